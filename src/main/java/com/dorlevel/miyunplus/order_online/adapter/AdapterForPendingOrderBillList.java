/*
 * Lists pending orders with customer name, order number and order time. A tap, if the network is
 * up, shows a non-cancelable progress dialog kept in the activity's pd field, stores the row in
 * clickposition and starts AsyncTaskForGetOrderBillGoods_WareHouseList for the order's goods ids.
 * The reply comes through the static handler to handlMessage, which dismisses the dialog and, on
 * success, opens OrderBillDetailActivity with request code 100. Each new adapter replaces both the
 * static handler and the weak reference it forwards to, so replies reach only the most recently
 * built adapter.
 */
package com.dorlevel.miyunplus.order_online.adapter;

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
import com.dorlevel.miyunplus.order_online.activity.PendingOrderBillListActivity;
import com.dorlevel.miyunplus.order_online.pojo.Good_WareHouseListPojo;
import com.dorlevel.miyunplus.order_online.pojo.OrderListPojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.asynctask.AsyncTaskForGetOrderBillGoods_WareHouseList;
import com.dorlevel.util.myutils.ShareData;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class AdapterForPendingOrderBillList extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<OrderListPojo.OrderBillPojo> data;
    public static MyHandler handler;
    private PendingOrderBillListActivity context;
    private LayoutInflater lf;
    private int clickposition;
    /**
     * new Date(long) takes milliseconds since the epoch, so order_time must hold milliseconds.
     */
    private SimpleDateFormat simpleDateFormat=new SimpleDateFormat("MM月dd日 HH:mm");

    public AdapterForPendingOrderBillList(PendingOrderBillListActivity context, ArrayList<OrderListPojo.OrderBillPojo> data) {
        handler=new MyHandler(this);
        this.context = context;
        this.data = data;
        lf=LayoutInflater.from(context);
    }

    /**
     * arg1 0 is success, with obj cast to Good_WareHouseListPojo; any other value treats obj as a
     * String to show in a toast.
     */
    private void handlMessage(Message msg){
        if(context.pd!=null){
            context.pd.dismiss();
        }
        if(msg.arg1==0){
            Good_WareHouseListPojo good_wareHouseListPojo=(Good_WareHouseListPojo)msg.obj;
            // With no warehouse at all, the detail screen is not opened and a toast asks for one
            // to be created.
            if(good_wareHouseListPojo.warehouse_count<1){
                Toast.makeText(context,"请至后台创建至少一个仓库",Toast.LENGTH_SHORT).show();
            }else {
                Intent intent=new Intent();
                intent.putExtra("type",0);
                // clickposition was stored at click time, so data must keep the same order until
                // the reply arrives.
                intent.putExtra("billdetail",data.get(clickposition));
                intent.putExtra("warehouse",good_wareHouseListPojo);
                intent.setClass(context,OrderBillDetailActivity.class);
                context.startActivityForResult(intent,100);
            }
        }else {
            Toast.makeText(context,(String)msg.obj,Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(lf.inflate(R.layout.item_adapterforpendingorderbilllist,null,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myHolder = (MyViewHolder) holder;
        myHolder.mainlayout.setOnClickListener(new OnItemclick(position));
        // A blank or "0" time shows as empty text; any other value goes to Long.parseLong, which
        // throws on non-digits.
        if(data.get(position).order_time.equals("")||data.get(position).order_time.equals("0")){
            myHolder.date.setText("");
        }else {
            myHolder.date.setText(simpleDateFormat.format(new Date(Long.parseLong(data.get(position).order_time))));
        }
        myHolder.kehuname.setText(data.get(position).shop_name);
        myHolder.orderno.setText(data.get(position).order_no);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class OnItemclick extends NoFastClickListener {
        public int position;

        public OnItemclick(int position) {
            this.position=position;
        }

        @Override
        public void click(View view) {
            if (IsWebCanBeUse.isWebCanBeUse(context)){
                context.pd=new ProgressDialog(context);
                context.pd.setCancelable(false);
                context.pd.setMessage("获取单据详情...");
                context.pd.show();
                // Kept in the adapter because handlMessage needs it when the reply comes back
                // later.
                clickposition=position;
                Goodidlist goodidlist=new Goodidlist();
                goodidlist.company_id= ShareData.getShareStringData("company_id");
                // Collects every goods id of the order, in list order, for the stock query.
                for(int i=0;i<data.get(position).order_goods.size();i++){
                    goodidlist.goods_id.add(data.get(position).order_goods.get(i).goods_id);
                }
                // The path carries the JSON of goodidlist, built by
                // Constant.assembleParamWithOutReq_map with "GET". THREAD_POOL_EXECUTOR lets the
                // task run in parallel instead of waiting behind other AsyncTasks on the default
                // serial executor.
                new AsyncTaskForGetOrderBillGoods_WareHouseList(Constant.getCookie(context,Constant.domain), ""
                        , "onlineOrder/warehouse/goodsCount"+ Constant.assembleParamWithOutReq_map(Constant.g.toJson(goodidlist),"GET"),handler.obtainMessage(0)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,1);
            }else {
                Toast.makeText(context, "当前网络不可用", Toast.LENGTH_SHORT).show();
            }
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        TextView kehuname;
        TextView date;
        TextView orderno;
        View mainlayout;
        public MyViewHolder(View itemView) {
            super(itemView);
            kehuname=itemView.findViewById(R.id.kehuname);
            date=itemView.findViewById(R.id.date);
            orderno=itemView.findViewById(R.id.orderno);
            mainlayout=itemView.findViewById(R.id.mainlayout);
        }
    }
    /**
     * Request body: Constant.g.toJson serializes it, so the field names become the JSON keys.
     */
    class Goodidlist{
        public String company_id;
        public ArrayList<String> goods_id=new ArrayList<>();
    }
    public static class MyHandler extends Handler{

        /**
         * Static, so all MyHandler instances share one reference, and each new handler overwrites
         * it. It is weak so a pending message does not keep the adapter and its activity alive.
         */
        private static WeakReference<AdapterForPendingOrderBillList> adapterForPendingOrderBillListWeakReference;

        private MyHandler(AdapterForPendingOrderBillList adapterForPendingOrderBillList) {
            adapterForPendingOrderBillListWeakReference = new WeakReference<AdapterForPendingOrderBillList>(adapterForPendingOrderBillList);
        }

        @Override
        public void handleMessage(Message msg) {
            // Once the adapter has been collected the message is dropped, and any exception while
            // handling it is only printed.
            try {
                AdapterForPendingOrderBillList activity = adapterForPendingOrderBillListWeakReference.get();
                if (activity != null) {
                    activity.handlMessage(msg);
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }
}
