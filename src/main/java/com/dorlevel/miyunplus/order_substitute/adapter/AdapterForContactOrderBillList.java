/*
 * Shows a mall's contact orders as rows of shop name, order number and order time, and opens an
 * order's detail screen after fetching warehouse stock for that order's goods. A row tap checks
 * the network, shows a blocking progress dialog, records the tapped position in clickposition and
 * starts an async query that replies through this adapter's own handler. MyHandler holds the
 * adapter weakly and passes the reply to handlMessage. handlMessage dismisses the dialog and, on
 * success, launches OrderBillDetailActivity for data.get(clickposition). clickposition is the only
 * link between the tap and the reply, so it is set before the query starts.
 */
package com.dorlevel.miyunplus.order_substitute.adapter;

import android.annotation.SuppressLint;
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
import com.dorlevel.miyunplus.order_online.activity.OrderBillDetailActivity;
import com.dorlevel.miyunplus.order_online.pojo.Good_WareHouseListPojo;
import com.dorlevel.miyunplus.order_online.pojo.OrderListPojo;
import com.dorlevel.miyunplus.order_substitute.activity.MallContactOrderListActivity;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.asynctask.AsyncTaskForGetOrderBillGoods_WareHouseList;
import com.dorlevel.util.myutils.ShareData;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 描述： 商场订单的List
 */
public class AdapterForContactOrderBillList extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The pattern gives month, day, hour and minute with no year, so two orders a year apart on
     * the same day and time show the same text.
     */
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日 HH:mm");
    private MallContactOrderListActivity context;
    private ArrayList<OrderListPojo.OrderBillPojo> data;
    private LayoutInflater lf;
    private int clickposition;//当前的点击item的position
    /**
     * Each constructor call replaces this static handler. Warehouse replies are delivered through
     * each adapter's own handler, so they reach the adapter that sent the query.
     */
    public static MyHandler handler;
    private final MyHandler ownHandler;

    public AdapterForContactOrderBillList(MallContactOrderListActivity context, ArrayList<OrderListPojo.OrderBillPojo> data) {
        ownHandler = new MyHandler(this);
        handler = ownHandler;
        this.context = context;
        this.data = data;
        lf = LayoutInflater.from(context);
    }

    /**
     * Runs on the main thread for each warehouse reply. It dismisses the dialog first so that the
     * dialog closes on both success and failure. An arg1 of 0 means msg.obj is a
     * Good_WareHouseListPojo; any other arg1 means msg.obj is the error text to toast.
     */
    private void handlMessage(Message msg) {
        if (context.pd != null) {
            context.pd.dismiss();
        }
        if (msg.arg1 == 0) {//查询所有的仓库

            Good_WareHouseListPojo wareHouseListPojo = (Good_WareHouseListPojo) msg.obj;
            // A count of 0 stops here with a toast, so the detail screen is never opened without
            // at least one warehouse.
            if (wareHouseListPojo.warehouse_count < 1) {
                Toast.makeText(context, "请至后台创建至少一个仓库", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("type", 0);
            // The order comes from clickposition, saved at tap time, so the reply opens the row
            // that was tapped as long as data was not reordered in between.
            intent.putExtra("billdetail", data.get(clickposition));
            intent.putExtra("warehouse", wareHouseListPojo);
            intent.setClass(context, OrderBillDetailActivity.class);
            // Passes type 0 with the order and the warehouse list; the result returns to the
            // activity under request code 100.
            context.startActivityForResult(intent, 100);
        } else {//查询所有的仓库失败
            Toast.makeText(context, (String) msg.obj, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        MyViewHolder mvh = new MyViewHolder(lf.inflate(R.layout.item_adapterforpendingorderbilllist, null, false));
        return mvh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder mvh = (MyViewHolder) holder;
        // Each bind installs a new listener holding this position, so a recycled holder always
        // opens the row it currently shows.
        mvh.mainlayout.setOnClickListener(new OnItemclick(position));
        // order_time holds epoch milliseconds as text; an empty value or "0" leaves the date blank
        // instead of formatting the 1970 epoch.
        if (!data.get(position).order_time.equals("") && !data.get(position).order_time.equals("0")) {
            mvh.date.setText(simpleDateFormat.format(new Date(Long.parseLong(data.get(position).order_time))));
        } else {
            mvh.date.setText("");
        }
        mvh.kehuname.setText(data.get(position).shop_name);
        mvh.orderno.setText(data.get(position).order_no);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView kehuname;
        TextView date;
        TextView orderno;
        View mainlayout;

        public MyViewHolder(View itemView) {
            super(itemView);
            kehuname = (TextView) itemView.findViewById(R.id.kehuname);
            date = (TextView) itemView.findViewById(R.id.date);
            orderno = (TextView) itemView.findViewById(R.id.orderno);
            mainlayout = itemView.findViewById(R.id.mainlayout);
        }
    }

    class OnItemclick extends NoFastClickListener {
        public int position;

        public OnItemclick(int position) {
            this.position = position;
        }

        @Override
        public void click(View v) {
            // When offline, only a toast appears; no dialog is shown and no request is sent.
            if (!IsWebCanBeUse.isWebCanBeUse(context)) {
                Toast.makeText(context, "当前网络不可用", Toast.LENGTH_SHORT).show();
            } else {
                context.pd = new ProgressDialog(context);
                // The dialog cannot be cancelled, so it stays up until handlMessage dismisses it
                // when the reply arrives.
                context.pd.setCancelable(false);
                context.pd.setMessage("获取单据详情...");
                context.pd.show();
                clickposition = position; //记录点击item的position
                Goodidlist goodidlist = new Goodidlist();
                goodidlist.company_id = ShareData.getShareStringData("company_id");
                // Adds one goods_id per order line, in line order, keeping duplicates; an order
                // with no lines sends an empty list. The request path is built from this list
                // through Constant.g.toJson, and the reply is sent as what 0 on ownHandler.
                for (int i = 0; i < data.get(position).order_goods.size(); i++) {
                    goodidlist.goods_id.add(data.get(position).order_goods.get(i).goods_id);
                }
                //装配请求路径
                new AsyncTaskForGetOrderBillGoods_WareHouseList(Constant.getCookie(context, Constant.domain),
                        "", "onlineOrder/warehouse/goodsCount" + Constant.assembleParamWithOutReq_map(Constant.g.toJson(goodidlist), "GET"),
                        ownHandler.obtainMessage(0)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
            }
        }
    }

    /**
     * Query payload: the company id read from shared data and the tapped order's goods ids.
     */
    class Goodidlist {
        public String company_id;
        public ArrayList<String> goods_id = new ArrayList<>();

    }


    public static class MyHandler extends Handler {

        /**
         * Each MyHandler instance targets the adapter it was constructed with.
         */
        private WeakReference<AdapterForContactOrderBillList> adapterForPendingOrderBillListWeakReference;

        private MyHandler(AdapterForContactOrderBillList adapterForPendingOrderBillList) {
            adapterForPendingOrderBillListWeakReference = new WeakReference<>(adapterForPendingOrderBillList);
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                AdapterForContactOrderBillList adapterForPendingOrderBillList = adapterForPendingOrderBillListWeakReference.get();
                if (adapterForPendingOrderBillList != null) {
                    adapterForPendingOrderBillList.handlMessage(msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
