/*
 * Lists a customer's past bills, styling each row as a sale or a return, and opens a bill's detail
 * when tapped. A tap shows a blocking progress dialog and starts
 * AsyncTaskForGetKeHuHistoryBillDetail with the shared request map and a message from the static
 * handler h. MyHandler passes the reply through a weak reference to handlMessage, which closes the
 * dialog and, on success, starts HistoryDetailActivity via HistoryActivity.startActivityForResult
 * with request code 100. The request map, dialog and handler are shared by all rows, so each tap
 * overwrites the previous tap's values.
 */
package com.dorlevel.miyunplus.sell.adapter;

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
import com.dorlevel.miyunplus.sell.activity.HistoryActivity;
import com.dorlevel.miyunplus.sell.activity.HistoryDetailActivity;
import com.dorlevel.miyunplus.sell.pojo.KehuHistoryBillDetailPojo;
import com.dorlevel.miyunplus.sell.pojo.KehuHistoryListPojo2;
import com.dorlevel.miyunplus.sell.pojo.KehuPojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.asynctask.AsyncTaskForGetKeHuHistoryBillDetail;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class AdapterForKeHuHistoryListRv extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Static and reassigned by every constructor, so only the most recently created adapter
     * receives replies.
     */
    public static MyHandler h;
    private ProgressDialog pd;
    public static class MyHandler extends Handler {
        private MyHandler(AdapterForKeHuHistoryListRv adapterForKeHuHistoryListRv) {
            adapterForKeHuHistoryListRvWeakReference = new WeakReference<>(adapterForKeHuHistoryListRv);
        }

        /**
         * Also static: each new MyHandler repoints it. Being weak, it lets the adapter be
         * collected while a request is still running, and then the reply is dropped.
         */
        private static WeakReference<AdapterForKeHuHistoryListRv> adapterForKeHuHistoryListRvWeakReference;
        @Override
        public void handleMessage(Message msg) {
            AdapterForKeHuHistoryListRv siv = adapterForKeHuHistoryListRvWeakReference.get();
            if (siv != null) {
                siv.handlMessage(msg);
            }
        }
    }
    public void handlMessage(Message msg) {
        try {
            // The dialog is closed first for every message, whatever its what value or outcome.
            if (pd != null) {
                pd.dismiss();
            }
            switch (msg.what) {
                case 100:{
                    // arg1 of 0 is taken as success, with arg2 read as the row index into list,
                    // matching the position passed to the task on click; any other arg1 shows a
                    // failure toast.
                    if (msg.arg1==0){
                        int listp=msg.arg2;
                        KehuHistoryBillDetailPojo billdetailpojo=(KehuHistoryBillDetailPojo)msg.obj;
                        // The detail gets this adapter's customer attached before going into the
                        // intent, while the kehu and user extras come from the activity.
                        billdetailpojo.kehu=kehu;
                        Intent intent=new Intent(cont,HistoryDetailActivity.class);
                        intent.putExtra("billpojo", list.get(listp));
                        intent.putExtra("billdetailpojo", billdetailpojo);
                        intent.putExtra("type",list.get(listp).getType());
                        intent.putExtra("kehu",cont.kehu);
                        intent.putExtra("user",cont.user);
                        cont.startActivityForResult( intent,100);
                    }else {
                        Toast.makeText(cont,"详情获取失败", Toast.LENGTH_SHORT).show();
                    }
                    break;

                }
                default:{
                    break;
                }
            }
        } catch (Exception e) {
            // Any exception while building or starting the detail screen is printed and swallowed;
            // the dialog has already been closed by then.
            e.printStackTrace();
        }
    }
    private HistoryActivity cont;

    private LayoutInflater lf;
    private ArrayList<KehuHistoryListPojo2> list;
    private KehuPojo kehu;
    /**
     * customer_id is put once in the constructor, while bill_id and type are overwritten on each
     * tap, so the map holds the last tapped bill.
     */
    private HashMap<String,Object> req_map = new HashMap<>();
    public AdapterForKeHuHistoryListRv(HistoryActivity cont, ArrayList<KehuHistoryListPojo2> list, KehuPojo kehu) {
        h=new MyHandler(this);
        this.cont=cont;
        this.list=list;
        this.kehu=kehu;
        req_map.put("customer_id",cont.kehu.id);
        lf=LayoutInflater.from(cont);
    }
    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder h=new MyViewHolder(lf.inflate(R.layout.item_kehuhistory_rv,parent,false));
        return h;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder h=(MyViewHolder)holder;

        h.mainlayout.setOnClickListener(new Itemclicklistener(position));
        h.time.setText(list.get(position).getDate());
        h.kehuname.setText(kehu.name);
        // A zero balance hides both the balance label and the amount, but keeps their space
        // because INVISIBLE is used rather than GONE.
        if (list.get(position).getBalance()==0){
            h.balance.setVisibility(View.INVISIBLE);
            h.balancemoney.setVisibility(View.INVISIBLE);
        }else {
            h.balance.setVisibility(View.VISIBLE);
            h.balancemoney.setVisibility(View.VISIBLE);
        }
        // Only type BILL_SELL_BILL is styled as a sale, with green amounts and a receivable label;
        // every other type is styled as a return, in red with a payable label.
        if(list.get(position).getType().equals("BILL_SELL_BILL")){
            h.bgbg.setBackgroundColor(cont.getResources().getColor(R.color.historyxiaoshoudan));
            h.shouldmoney.setTextColor(cont.getResources().getColor(R.color.green00CC00));
            h.balancemoney.setTextColor(cont.getResources().getColor(R.color.green00CC00));
            h.state.setText("销售");
            h.balance.setText("待收款");
            h.shouldmoney.setText(list.get(position).getMoney()+"");
            h.balancemoney.setText(list.get(position).getBalance()+"");
        }else {
            h.bgbg.setBackgroundColor(cont.getResources().getColor(R.color.historytuihuodan));
            h.shouldmoney.setTextColor(cont.getResources().getColor(R.color.redCC0000));
            h.balancemoney.setTextColor(cont.getResources().getColor(R.color.redCC0000));
            h.state.setText("退货");
            h.balance.setText("待付款");
            h.shouldmoney.setText(list.get(position).getMoney()+"");
            h.balancemoney.setText(list.get(position).getBalance()+"");
        }
    }
    class Itemclicklistener extends NoFastClickListener{
        public int position;
        public Itemclicklistener(int p){
            position=p;
        }

        @Override
        public void click(View v) {
            // The dialog cannot be cancelled, so it stays until handlMessage dismisses it when the
            // reply arrives.
            pd=new ProgressDialog(cont);
            pd.setMessage("获取单据详情...");
            pd.setCancelable(false);
            pd.show();
            req_map.put("bill_id",list.get(position).getId());
            req_map.put("type",list.get(position).getType());
            // Sends the map, assembled for GET, to customer/busi/info with the domain cookie on
            // the thread pool; the task is handed the what-100 message and the row position for
            // its reply.
            new AsyncTaskForGetKeHuHistoryBillDetail(Constant.getCookie(cont, Constant.domain),Constant.assembleParam(req_map, "GET"),"customer/busi/info",h.obtainMessage(100),position).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,1);
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        public TextView time;
        public TextView kehuname;
        public TextView state;
        public TextView shouldmoney;
        public TextView balance;
        public TextView balancemoney;
        public View mainlayout;
        public View bgbg;
        public MyViewHolder(View itemView) {
            super(itemView);
            bgbg=itemView.findViewById(R.id.bgbg);
            kehuname=(TextView)itemView.findViewById(R.id.kehuname);
            time=(TextView)itemView.findViewById(R.id.time);
            state=(TextView)itemView.findViewById(R.id.state);
            shouldmoney=(TextView)itemView.findViewById(R.id.shouldmoney);
            balance=(TextView)itemView.findViewById(R.id.balance);
            balancemoney=(TextView)itemView.findViewById(R.id.balancemoney);
            mainlayout=itemView.findViewById(R.id.mainlayout);
        }
    }
}
