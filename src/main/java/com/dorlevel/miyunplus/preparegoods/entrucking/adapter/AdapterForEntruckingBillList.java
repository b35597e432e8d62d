/*
 * Shows entrucking bills in a RecyclerView; a row tap either toggles that bill's selection or
 * fetches the bill's customer list and opens CustomerListActivity with it. The bill list and the
 * selected-id collection chosedata belong to EntruckingBillListActivity, and the adapter reads and
 * edits them directly, along with the activity's select-all checkbox and current location. A fetch
 * starts in getCustomers, which stores the row in clickposition and runs
 * AsyncTaskForGetEntruckingCustomersList with a message from MyHandler. The reply comes back
 * through MyHandler to handlmessage, which closes the progress dialog and reads clickposition to
 * fill the Intent.
 */
package com.dorlevel.miyunplus.preparegoods.entrucking.adapter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.preparegoods.entrucking.activity.CustomerListActivity;
import com.dorlevel.miyunplus.preparegoods.entrucking.activity.EntruckingBillListActivity;
import com.dorlevel.miyunplus.preparegoods.entrucking.pojo.EntruckingCustomersAndDetails;
import com.dorlevel.miyunplus.preparegoods.entrucking.pojo.EntruckingListPojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.asynctask.AsyncTaskForGetEntruckingCustomersList;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class AdapterForEntruckingBillList extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<EntruckingListPojo> data;
    private LayoutInflater lf;
    private EntruckingBillListActivity context;
    private ProgressDialog pd;
    private int clickposition=0;//装车单的点击position 在获取客户列表时赋值
    /**
     * When true, rows show checkboxes and taps toggle selection instead of fetching customers.
     * setIsedit only stores the flag, so rows change mode only when they are bound again.
     */
    private boolean isedit=false;
    public void setIsedit(boolean isedit) {
        this.isedit = isedit;
    }

    /**
     * Month-day hour:minute only, with no year.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * Static and replaced by every constructor. It holds the adapter only weakly, so a reply that
     * arrives after the adapter is gone is dropped instead of keeping the adapter alive.
     */
    private static MyHandler myHandler;

    public AdapterForEntruckingBillList(EntruckingBillListActivity context, ArrayList<EntruckingListPojo> data) {
        myHandler = new MyHandler(this);
        this.context = context;
        this.data = data;
        lf = LayoutInflater.from(context);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(lf.inflate(R.layout.item_entruckingbilllist_rv, null, false));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {
        private View mainlayout;
        private TextView entruckingbillno,warehouse;
        private View bottomline;
        private CheckBox cb;
        private TextView date;
        private TextView salesman;

        public MyViewHolder(View itemView) {
            super(itemView);
            mainlayout=itemView.findViewById(R.id.mainlayout);
            entruckingbillno = (TextView) itemView.findViewById(R.id.entruckingbillno);
            warehouse = (TextView) itemView.findViewById(R.id.warehouse);
            bottomline = itemView.findViewById(R.id.bottomline);
            cb=(CheckBox)itemView.findViewById(R.id.cb);
            date=(TextView)itemView.findViewById(R.id.date);
            salesman=(TextView)itemView.findViewById(R.id.saleman);
        }
    }

    /**
     * Delivers async-task replies to handlmessage on the Looper thread that created the handler;
     * any exception while handling is printed and swallowed.
     */
    private static class MyHandler extends Handler {

        private WeakReference<AdapterForEntruckingBillList> weakReference;

        private MyHandler(AdapterForEntruckingBillList context) {
            weakReference = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                AdapterForEntruckingBillList context = weakReference.get();
                // Null once the adapter has been garbage-collected; the message is then ignored.
                if (context != null) {
                    context.handlmessage(msg);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder myViewHolder = ((MyViewHolder) holder);
        myViewHolder.mainlayout.setOnClickListener(new ItemClickListener(position, myViewHolder));
        // Only the last row hides its divider, e.g. with 5 bills only position 4 has none.
        if (position == data.size() - 1) {
            myViewHolder.bottomline.setVisibility(View.GONE);
        } else {
            myViewHolder.bottomline.setVisibility(View.VISIBLE);
        }
        myViewHolder.entruckingbillno.setText(data.get(position).getOrderno());
        myViewHolder.warehouse.setText(data.get(position).getWarehouse());
        myViewHolder.salesman.setText(data.get(position).getSaleMan());
        // The stamp is in seconds. Zero shows an empty date; any other value is multiplied by 1000
        // to give the milliseconds Date expects, e.g. 90 becomes 90000 ms.
        if(data.get(position).getCreate_date_time_stamp()==0L){
            myViewHolder.date.setText("");
        }else{
            myViewHolder.date.setText(simpleDateFormat.format(new Date(data.get(position).getCreate_date_time_stamp()*1000)));
        }
        //赋值checkbox的状态
        if(isedit){
            myViewHolder.cb.setVisibility(View.VISIBLE);
            // The checked state comes from the activity's chosedata by bill id, not from the
            // recycled view, so a reused view shows the right selection.
            if(context.chosedata.contains(data.get(position).getId())){
                myViewHolder.cb.setChecked(true);
            }else {
                myViewHolder.cb.setChecked(false);
            }
        }else{
            myViewHolder.cb.setVisibility(View.GONE);
        }

    }


    /**
     * Keeps the position from bind time. A new listener is set on every bind, so it follows the
     * row currently shown.
     */
    private class ItemClickListener extends NoFastClickListener {

        private int position;
        private MyViewHolder myViewHolder;

        public ItemClickListener(int position, MyViewHolder myViewHolder) {
            this.position = position;
            this.myViewHolder = myViewHolder;
        }

        @Override
        public void click(View v) {
            if(isedit){
                // The checkbox and chosedata change together, so what is shown matches the ids the
                // activity holds. Checking a row never sets the select-all box.
                if(myViewHolder.cb.isChecked()){
                    myViewHolder.cb.setChecked(false);
                    context.chosedata.remove(data.get(position).getId());
                    context.allchosecb.setChecked(false);//只要某一个被取消勾选了 全选框就要取消勾选
                }else{
                    myViewHolder.cb.setChecked(true);
                    context.chosedata.add(data.get(position).getId());
                }
            }else{
                //先获取此装车单下的客户列表
                getCustomers(position);
            }
        }

    }

    //一 获取客户列表
    private void getCustomers(int clickposition) {
        // Without network only a toast is shown, and clickposition keeps its old value.
        if (IsWebCanBeUse.isWebCanBeUse(context)) {
            pd = new ProgressDialog(context);
            // Because the dialog cannot be cancelled, it blocks further taps until handlmessage
            // dismisses it.
            pd.setCancelable(false);
            pd.setMessage("获取客户列表...");
            pd.show();
            // Stored before the request so that handlmessage reads the same bill when the reply
            // arrives.
            this.clickposition = clickposition;
            HashMap<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("id", data.get(clickposition).getId());
            // Coordinates are sent only when the activity has a current point; otherwise only the
            // bill id is posted.
            if(context.nowpoint!=null){
                paramsMap.put("origin_lat", context.nowpoint.latitude);//纬度
                paramsMap.put("origin_long", context.nowpoint.longitude);//经度
            }
            // The message carries what 0, which handlmessage treats as the customer-list reply.
            // The task runs on the shared thread pool.
            new AsyncTaskForGetEntruckingCustomersList(Constant.getCookie(context, Constant.domain), Constant.assembleParam(paramsMap, "POST"), "loading/getCustomers", myHandler.obtainMessage(0)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            Toast.makeText(context, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }

    private void handlmessage(Message msg) {
        // Dismissed for every message, whether it reports success or failure.
        if (pd != null) {
            pd.dismiss();
        }
        if (msg.what == 0) {
            //获取客户列表 回调
            if (msg.arg1 == 0) {
                // arg1 0 means success. obj then holds the customers and details, which are passed
                // on with fields of the clicked bill, and request code 1 sends the result back to
                // the activity.
                Intent in=new Intent(context,CustomerListActivity.class);
                in.putExtra("alldata", (EntruckingCustomersAndDetails) msg.obj);
                in.putExtra("warehouse_user", data.get(clickposition).getWarehouse_user());
                in.putExtra("warehouse_user_id", data.get(clickposition).getWarehouse_user_id());
                in.putExtra("billid", data.get(clickposition).getId());
                in.putExtra("orderno",data.get(clickposition).getOrderno());
                in.putExtra("salesman",data.get(clickposition).getSaleMan());
                context.startActivityForResult(in,1);
            } else {
                // Any other arg1 carries an error text in obj.
                Toast.makeText(context, (String) msg.obj, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
