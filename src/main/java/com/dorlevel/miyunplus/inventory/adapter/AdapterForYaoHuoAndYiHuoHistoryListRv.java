/*
 * Lists history orders and, when a row is tapped, fetches that order's detail in the background
 * and opens the detail screen. Each row shows the order number, the date cut to its first 10
 * characters, and an image for the approval status. A tap checks the network, shows a progress
 * dialog held in the activity's pd field, and puts the order id into the shared req_map. It then
 * hands AsyncTaskForGetYaoHuoDanAndYiHuoDanDetail a message with what 0 and the row position in
 * arg2. The reply comes back through MyHandler to handlMessage, which closes the dialog and either
 * starts ActivityForYiHuoAndYaoHuoHistoryDetail or shows a failure toast. The adapter reads pd,
 * isyaohuodan, user and interfacedetailstring from the activity.
 */
package com.dorlevel.miyunplus.inventory.adapter;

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
import com.dorlevel.miyunplus.inventory.activity.ActivityForYiHuoAndYaoHuoHistory;
import com.dorlevel.miyunplus.inventory.activity.ActivityForYiHuoAndYaoHuoHistoryDetail;
import com.dorlevel.miyunplus.inventory.pojo.WantGoods_Detail_Info;
import com.dorlevel.miyunplus.inventory.pojo.WantGoods_List_Order_Info;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.asynctask.AsyncTaskForGetYaoHuoDanAndYiHuoDanDetail;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * RecyclerView的适配器，适配的是历史单据页面的list数据
 */
public class AdapterForYaoHuoAndYiHuoHistoryListRv extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Clicks post their replies through this field, so each adapter gets its own replies.
     */
    public MyHandler h;
    /**
     * Every click reuses this map and overwrites "order_id" before the request parameters are
     * built, so each request carries the id of the row just tapped.
     */
    HashMap<String, Object> req_map = new HashMap<String, Object>();
    LayoutInflater lf;
    ArrayList<WantGoods_List_Order_Info> list;
    ActivityForYiHuoAndYaoHuoHistory cont;

    /**
     * 构造函数
     * @param cont
     * @param list 适配的数据
     */
    public AdapterForYaoHuoAndYiHuoHistoryListRv(ActivityForYiHuoAndYaoHuoHistory cont, ArrayList<WantGoods_List_Order_Info> list) {
        // A Handler built with no Looper argument is bound to the Looper of the thread that builds
        // it. The adapter must therefore be constructed on a thread that has a Looper, and replies
        // are handled on that thread.
        h = new MyHandler(this);
        this.cont = cont;
        this.list = list;
        lf = LayoutInflater.from(cont);
    }

    /**
     * Holds the adapter only through a weak reference, so a pending reply does not keep it alive;
     * a reply that arrives after it is collected is dropped. Each handler keeps its own reference
     * to the adapter that built it.
     */
    public static class MyHandler extends Handler {
        private final WeakReference<AdapterForYaoHuoAndYiHuoHistoryListRv> adapterForYaoHuoAndYiHuoHistoryListRvWeakReference;

        private MyHandler(AdapterForYaoHuoAndYiHuoHistoryListRv adapterForYaoHuoAndYiHuoHistoryListRv) {
            adapterForYaoHuoAndYiHuoHistoryListRvWeakReference = new WeakReference<AdapterForYaoHuoAndYiHuoHistoryListRv>(adapterForYaoHuoAndYiHuoHistoryListRv);
        }

        @Override
        public void handleMessage(Message message) {
            AdapterForYaoHuoAndYiHuoHistoryListRv adapterForYaoHuoAndYiHuoHistoryListRv = adapterForYaoHuoAndYiHuoHistoryListRvWeakReference.get();
            if (adapterForYaoHuoAndYiHuoHistoryListRv != null)
                adapterForYaoHuoAndYiHuoHistoryListRv.handlMessage(message);
        }
    }

    /**
     * Handles only what == 0. arg1 == 0 means success, and obj must then be a
     * WantGoods_Detail_Info. arg2 is the row position that click stored. Any exception, such as a
     * failed cast, is printed and swallowed, so neither the toast nor the new activity follows.
     */
    private void handlMessage(Message message) {
        try {
            switch (message.what) {
                case 0:
                    // The dialog is dismissed before the branch, so it closes on both success and
                    // failure.
                    if (cont.pd != null)
                        cont.pd.dismiss();
                    if (message.arg1 == 0) {
                        WantGoods_Detail_Info wantGoods_detail_info = (WantGoods_Detail_Info) message.obj;
                        Intent intent = new Intent();
                        intent.putExtra("isyaohuodan", cont.isyaohuodan);
                        intent.putExtra("pojo", wantGoods_detail_info);
                        // The order number is read from the list when the reply arrives, using the
                        // position carried in arg2.
                        intent.putExtra("orderno", list.get(message.arg2).orderno);
                        intent.putExtra("user", cont.user);
                        intent.setClass(cont, ActivityForYiHuoAndYaoHuoHistoryDetail.class);
                        cont.startActivity(intent);
                    } else {
                        Toast.makeText(cont, "单据获取失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = lf.inflate(R.layout.item_yaohuodan_yihuodan_history_rv, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        WantGoods_List_Order_Info bean = list.get(position);
        myViewHolder.yikudanno.setText(bean.orderno);
        // With a threshold of 11, a 10-character date is shown whole, while a 19-character
        // date-time keeps only its first 10 characters.
        if (bean.order_date.length() >= 11) {
            myViewHolder.time.setText(bean.order_date.substring(0, 10));
        } else {
            myViewHolder.time.setText(bean.order_date);
        }
        //根据审核状态显示不同的状态指示图片
        if ("1".equals(bean.approve_status)) {
            // Statuses other than 1, 3 and 4 clear the image, so a recycled holder does not keep
            // the image of the row it showed before.
            myViewHolder.stateimage.setImageDrawable(cont.getResources().getDrawable(R.drawable.audit_prepare));
        } else if ("3".equals(bean.approve_status)) {
            myViewHolder.stateimage.setImageDrawable(cont.getResources().getDrawable(R.drawable.audit_success));
        } else if ("4".equals(bean.approve_status)) {
            myViewHolder.stateimage.setImageDrawable(cont.getResources().getDrawable(R.drawable.audit_failure));
        } else {
            myViewHolder.stateimage.setImageDrawable(null);
        }
        // A new listener is attached on every bind so that it captures this bind's position; a
        // recycled holder never keeps the position of an older row.
        myViewHolder.mainlayout.setOnClickListener(new Onclick(position));
    }

    /**
     * 列表点击事件
     */
    class Onclick extends NoFastClickListener {

        public int position;

        /**
         * The position is fixed when the row is bound and is used later to pick the order id.
         */
        public Onclick(int position) {
            this.position = position;
        }

        @Override
        public void click(View v) {
            //当前是否有网络可用
            boolean isWebCanBeUse = IsWebCanBeUse.isWebCanBeUse(cont);
            if (isWebCanBeUse) {
                // The dialog is stored on the activity so handlMessage can dismiss it. It is not
                // cancelable, so it stays up until a reply is handled.
                cont.pd = new ProgressDialog(cont);
                cont.pd.setMessage("获取单据详情...");
                cont.pd.setCancelable(false);
                cont.pd.show();
                //异步获取单据详情
                req_map.put("order_id", list.get(position).id);
                // obtainMessage(0) sets what to 0 and the target to h, which matches the only case
                // handlMessage handles.
                Message message = h.obtainMessage(0);
                message.arg2 = position;
                // THREAD_POOL_EXECUTOR lets this request run in parallel with other AsyncTasks
                // instead of waiting on the default serial executor.
                new AsyncTaskForGetYaoHuoDanAndYiHuoDanDetail(Constant.getCookie(cont, Constant.domain),
                        cont.interfacedetailstring, Constant.assembleParam(req_map, "GET"),
                        message).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
            } else {
                Toast.makeText(cont, "当前网络不可用", Toast.LENGTH_SHORT).show();
            }
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView stateimage;
        TextView time, yikudanno;
        RelativeLayout mainlayout;

        public MyViewHolder(View itemView) {
            super(itemView);
            mainlayout = (RelativeLayout) itemView.findViewById(R.id.mainlayout);
            stateimage = (ImageView) itemView.findViewById(R.id.stateimage);
            time = (TextView) itemView.findViewById(R.id.time);
            yikudanno = (TextView) itemView.findViewById(R.id.yikudanno);
        }
    }

}
