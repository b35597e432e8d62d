/*
 * Shows a list of order summaries and opens the detail screen of a tapped order once its details
 * have been loaded in the background. Binding shows each row's order number, date and approval
 * icon, and sets a click listener that remembers the row position. A click checks the network,
 * then shows a progress dialog stored on the activity and puts the row's id into the shared
 * req_map. It then starts AsyncTaskForGetYaoHuoDanAndYiHuoDanDetail with a message from h that
 * carries the position in arg2. The reply goes through MyHandler to handlMessage, which closes the
 * dialog and either starts ActivityForYiHuoAndYaoHuoHistoryDetail or shows a failure toast.
 */
package com.dorlevel.miyunplus.yaohuo_nanhe.adapter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.inventory.pojo.WantGoods_Detail_Info;
import com.dorlevel.miyunplus.inventory.pojo.WantGoods_List_Order_Info;
import com.dorlevel.miyunplus.yaohuo_nanhe.activity.ActivityForYiHuoAndYaoHuoHistory;
import com.dorlevel.miyunplus.yaohuo_nanhe.activity.ActivityForYiHuoAndYaoHuoHistoryDetail;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.asynctask.AsyncTaskForGetYaoHuoDanAndYiHuoDanDetail;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class AdapterForYaoHuoAndYiHuoHistoryListRv extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    ActivityForYiHuoAndYaoHuoHistory cont;
    ArrayList<WantGoods_List_Order_Info> list;
    LayoutInflater inflater;

    /**
     * The background task posts to it without holding the adapter; each adapter gets its own
     * replies.
     */
    public MyHandler h;
    /**
     * Shared by all clicks: each click overwrites "order_id", so the map only ever holds the
     * latest id before Constant.assembleParam turns it into GET parameters.
     */
    HashMap<String, Object> req_map = new HashMap<>();

    /**
     * The list is kept by reference, so changes the activity makes to it show up only after the
     * adapter is notified.
     */
    public AdapterForYaoHuoAndYiHuoHistoryListRv(ActivityForYiHuoAndYaoHuoHistory cont, ArrayList<WantGoods_List_Order_Info> list) {
        h = new MyHandler(this);
        this.cont = cont;
        this.list = list;
        inflater = LayoutInflater.from(cont);
    }

    /**
     * Only what == 0 is handled, on the thread whose Looper h was created on. Success is arg1 == 0
     * with obj a WantGoods_Detail_Info. Any exception, such as a bad cast or an index no longer in
     * list, is printed and swallowed.
     */
    private void handlMessage(Message msg) {
        try {
            if (msg.what == 0) {
                // Dismissing before the arg1 branch closes the dialog on both success and failure.
                // The null check covers a reply that arrives when no dialog was set.
                if (cont.pd != null) {
                    cont.pd.dismiss();
                }

                if (msg.arg1 == 0) {
                    WantGoods_Detail_Info pojo = (WantGoods_Detail_Info) msg.obj;
                    Intent in = new Intent();

                    in.putExtra("isyaohuodan", cont.isyaohuodan);
                    in.putExtra("pojo", pojo);
                    // The order number is read from list at the position captured at click time
                    // (arg2), not carried in the message, so the list must still hold that row.
                    in.putExtra("orderno", list.get(msg.arg2).orderno);
                    in.putExtra("user", cont.user);

                    in.setClass(cont, ActivityForYiHuoAndYaoHuoHistoryDetail.class);
                    cont.startActivity(in);

                } else {
                    Toast.makeText(cont, "单据获取失败", Toast.LENGTH_SHORT).show();
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(inflater.inflate(R.layout.item_yaohuodan_yihuodan_history_rv, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder tholder = (MyViewHolder) holder;

        WantGoods_List_Order_Info pojo = list.get(position);

        tholder.yikudanno.setText(pojo.orderno);
        // Long dates are cut to their first 10 characters, so a "yyyy-MM-dd HH:mm:ss" value of 19
        // characters shows as "yyyy-MM-dd". Shorter values are shown whole.
        if (pojo.order_date.length() >= 11) {
            tholder.time.setText(pojo.order_date.substring(0, 10));
        } else {
            tholder.time.setText(pojo.order_date);
        }


        // "1", "3" and "4" pick the audit_prepare, audit_success and audit_failure icons. Any
        // other value clears the icon.
        if ("1".equals(pojo.approve_status)) {
            tholder.stateimage.setImageDrawable(cont.getResources().getDrawable(R.drawable.audit_prepare));

        } else if ("3".equals(pojo.approve_status)) {
            tholder.stateimage.setImageDrawable(cont.getResources().getDrawable(R.drawable.audit_success));

        } else if ("4".equals(pojo.approve_status)) {
            tholder.stateimage.setImageDrawable(cont.getResources().getDrawable(R.drawable.audit_failure));
        } else {
            tholder.stateimage.setImageDrawable(null);
        }

        // A new listener is made on each bind so it holds the row's current position.
        tholder.mainlayout.setOnClickListener(new Onclick(position));
    }


    /**
     * Holds the position of the row it was bound to and starts the detail request for that row.
     */
    class Onclick extends NoFastClickListener {
        public int position;

        public Onclick(int position) {
            this.position = position;
        }

        @Override
        public void click(View v) {
            // Without a network the request is skipped and only a toast is shown, so no dialog is
            // left open.
            if (IsWebCanBeUse.isWebCanBeUse(cont)) {
                //获取单据详情
                cont.pd = new ProgressDialog(cont);
                cont.pd.setMessage("获取单据详情...");
                cont.pd.setCancelable(false);
                cont.pd.show();

                req_map.put("order_id", list.get(position).id);

                // obtainMessage(0) sets what to 0 and targets h, which matches the only case
                // handlMessage handles.
                Message getyikudetailmsg = h.obtainMessage(0);
                getyikudetailmsg.arg2 = position;

                // THREAD_POOL_EXECUTOR lets several detail requests run in parallel instead of one
                // at a time. The cookie for Constant.domain and the activity's detail endpoint
                // string go with the parameters.
                new AsyncTaskForGetYaoHuoDanAndYiHuoDanDetail(Constant.getCookie(cont, Constant.domain), cont.interfacedetailstring, Constant.assembleParam(req_map, "GET"), getyikudetailmsg).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
            } else {
                Toast.makeText(cont, "当前网络不可用", Toast.LENGTH_SHORT).show();
            }
        }
    }


    @Override
    public int getItemCount() {
        return list.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout mainlayout;
        ImageView stateimage;
        TextView time, yikudanno;

        public MyViewHolder(View itemView) {
            super(itemView);
            mainlayout = (RelativeLayout) itemView.findViewById(R.id.mainlayout);
            stateimage = (ImageView) itemView.findViewById(R.id.stateimage);
            time = (TextView) itemView.findViewById(R.id.time);
            yikudanno = (TextView) itemView.findViewById(R.id.yikudanno);
        }
    }

    /**
     * 使用弱引用
     */
    public static class MyHandler extends Handler {
        /**
         * Weak, so a pending reply does not keep the adapter, and through it the activity,
         * reachable. If the adapter is gone, the reply is dropped.
         */
        private final WeakReference<AdapterForYaoHuoAndYiHuoHistoryListRv> adapterForYaoHuoAndYiHuoHistoryListRvWeakReference;

        private MyHandler(AdapterForYaoHuoAndYiHuoHistoryListRv adapterForYaoHuoAndYiHuoHistoryListRv) {
            adapterForYaoHuoAndYiHuoHistoryListRvWeakReference = new WeakReference<AdapterForYaoHuoAndYiHuoHistoryListRv>(adapterForYaoHuoAndYiHuoHistoryListRv);
        }

        @Override
        public void handleMessage(Message msg) {
            AdapterForYaoHuoAndYiHuoHistoryListRv adapterForYaoHuoAndYiHuoHistoryListRv = adapterForYaoHuoAndYiHuoHistoryListRvWeakReference.get();
            if (adapterForYaoHuoAndYiHuoHistoryListRv != null) {
                adapterForYaoHuoAndYiHuoHistoryListRv.handlMessage(msg);
            }
        }

    }

}
