/*
 * Lists delivery orders in a RecyclerView, showing each row's order number, customer name and
 * formatted order date. Tapping a row fetches that order's processed detail over the network and
 * then opens the bill detail screen. A click builds a GET query from the stored company id and the
 * row's order id, shows a progress dialog, and runs the detail task with a message taken from the
 * shared handler h. The reply arrives at MyHandler, which reaches the adapter through a weak
 * reference and calls handlMessage to close the dialog. handlMessage then either starts the detail
 * activity or toasts a failure. The pd field is shared by the click and the reply, so the dialog
 * dismissed is the one created by the latest click.
 */
package com.dorlevel.miyunplus.delivery.adapter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.delivery.activity.DeliveryInfoOrderList;
import com.dorlevel.miyunplus.delivery.pojo.DeliveryInfoOrders;
import com.dorlevel.miyunplus.order_online.activity.OrderBillDetailActivity;
import com.dorlevel.miyunplus.order_online.pojo.OrderListPojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.asynctask.AsyncTaskForGetOrderBillList_online;
import com.dorlevel.util.myutils.ShareData;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class AdapterForDeliveryOrderList extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    DeliveryInfoOrderList context;
    ArrayList<DeliveryInfoOrders> data;
    LayoutInflater lf;
    ProgressDialog pd;
    public static MyHandler h;
    /**
     * The pattern renders month, day, hour and minute in the device's default locale and time
     * zone; the literal characters in the pattern are printed as they are.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日 HH:mm");


    public AdapterForDeliveryOrderList(DeliveryInfoOrderList context, ArrayList<DeliveryInfoOrders> data) {
        // Creating the handler here ties h to this adapter; the click listeners obtain their reply
        // messages from it.
        h = new MyHandler(this);
        this.context = context;
        this.data = data;
        lf = LayoutInflater.from(context);
    }

    /**
     * Handles message 0 from the detail task. arg1 0 means success, and obj must then be an
     * OrderListPojo. Any other arg1 shows a failure toast. An empty order_list throws on get(0),
     * which is caught and printed, and shows the same toast; no screen opens.
     */
    private void handlMessage(Message msg) {
        try {
            if (msg.what == 0) {
                // pd stays null until a click starts a fetch, so this check keeps a stray message
                // from dismissing nothing.
                if (pd != null) {
                    pd.dismiss();
                }
                if (msg.arg1 == 0) {
                    OrderListPojo pojo = (OrderListPojo) msg.obj;
                    Intent intent = new Intent();
                    // These extras tell the detail screen it was opened from the delivery order
                    // list. Only the first entry of the reply's order_list is passed, as
                    // billdetail.
                    intent.putExtra("type", 1);
                    intent.putExtra("isfromdelivery", true);
                    intent.putExtra("isfromorderlist", true);
                    intent.putExtra("billdetail", pojo.order_list.get(0));
                    intent.setClass(context, OrderBillDetailActivity.class);
                    context.startActivity(intent);
                } else {
                    Toast.makeText(context, "订单获取失败", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "订单获取失败", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root means the item XML's layout_ attributes are not resolved
        // against the RecyclerView.
        return new MyViewHolder(lf.inflate(R.layout.item_adapterforprocessedorderbilllist, null, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        // A fresh listener on each bind captures this bind's position, so a recycled holder's tap
        // fetches the order it now shows.
        myViewHolder.mainlayout.setOnClickListener(new OnItemClick(position));
        // order_date is text holding epoch milliseconds, and both "" and "0" mean no date, which
        // blanks the field. It must be non-null, and any other value must parse with
        // Long.parseLong.
        if (data.get(position).order_date.equals("") || data.get(position).order_date.equals("0")) {
            myViewHolder.date.setText("");
        } else {
            myViewHolder.date.setText(simpleDateFormat.format(new Date(Long.parseLong(data.get(position).order_date))));

        }
        myViewHolder.kehuname.setText(data.get(position).customer_name);
        myViewHolder.orderno.setText(data.get(position).order_no);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView orderno;
        TextView kehuname;
        TextView date;
        View mainlayout;

        public MyViewHolder(View itemView) {
            super(itemView);
            orderno = itemView.findViewById(R.id.orderno);
            kehuname = itemView.findViewById(R.id.kehuname);
            date = itemView.findViewById(R.id.date);
            mainlayout = itemView.findViewById(R.id.mainlayout);
        }
    }


    class OnItemClick extends NoFastClickListener {
        public int position;

        public OnItemClick(int position) {
            this.position = position;
        }

        @Override
        public void click(View v) {
            // With no usable network, no dialog is shown and no request is sent; the user only
            // sees the toast.
            if (IsWebCanBeUse.isWebCanBeUse(context)) {
                pd = new ProgressDialog(context);
                pd.setMessage("获取订单详情...");
                pd.show();
                // The raw map is turned into a query by Constant.assembleParam with "GET", and the
                // result is appended to the endpoint path.
                HashMap params = new HashMap();
                params.put("company_id", ShareData.getShareStringData("company_id"));
                params.put("order_id", data.get(position).order_id);
                // The arguments are the cookie for Constant.domain, an empty string, the path with
                // its query, and message 0 from h. handlMessage then receives the reply as what 0.
                AsyncTaskForGetOrderBillList_online asyncTaskForGetOrderBillList_online = new AsyncTaskForGetOrderBillList_online(
                        Constant.getCookie(context, Constant.domain),
                        "",
                        "onlineOrder/detail/processed" + Constant.assembleParam(params, "GET"),
                        h.obtainMessage(0));
                // THREAD_POOL_EXECUTOR lets this fetch run without waiting behind other AsyncTasks
                // in the default serial queue.
                asyncTaskForGetOrderBillList_online.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);

            } else {
                Toast.makeText(context, "当前网络不可用", Toast.LENGTH_SHORT).show();

            }
        }
    }


    /**
     * The handler is a static nested class holding only a weak reference, so queued messages do
     * not keep the adapter and its activity reachable. The reference field is static, so it is
     * shared by every MyHandler and set by the latest construction.
     */
    public static class MyHandler extends Handler {
        private static WeakReference<AdapterForDeliveryOrderList> adapterForDeliveryOrderListWeakReference;

        private MyHandler(AdapterForDeliveryOrderList context) {
            adapterForDeliveryOrderListWeakReference = new WeakReference<AdapterForDeliveryOrderList>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            AdapterForDeliveryOrderList adapterForDeliveryOrderList = adapterForDeliveryOrderListWeakReference.get();
            // If the adapter has already been collected, the message is dropped without any
            // action.
            if (adapterForDeliveryOrderList != null) {
                adapterForDeliveryOrderList.handlMessage(msg);
            }
        }
    }
}
