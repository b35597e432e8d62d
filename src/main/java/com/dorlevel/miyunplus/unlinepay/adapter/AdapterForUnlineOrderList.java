/*
 * Shows recharge records in a RecyclerView where each row is a HorizontalScrollView that can be
 * dragged left to reveal edit and revoke buttons. The row touch listeners, the list touch listener
 * and the click listeners share openedposition and openmvh to track the row whose buttons are slid
 * out, and close it when another row moves, the list scrolls or a button is used. The edit and
 * revoke buttons act only while that open-row state is set. A revoke or delete request runs
 * through AsyncTaskForMallBase carrying a Message from the static handler. The reply returns
 * through MyHandler to handlMessage, which hides the progress dialog, shows a toast and updates
 * the list or asks the activity to refresh.
 */
package com.dorlevel.miyunplus.unlinepay.adapter;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.unlinepay.activity.UnlineOrderDetailsActivity;
import com.dorlevel.miyunplus.unlinepay.activity.UnlineOrderDetailsEditActivity;
import com.dorlevel.miyunplus.unlinepay.activity.UnlineOrderListActivity;
import com.dorlevel.miyunplus.unlinepay.pojo.UnlineListPojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.asynctask.AsyncTaskForMallBase;
import com.dorlevel.util.myutils.CommonUtils;
import com.dorlevel.util.myutils.LocalData;
import com.dorlevel.util.myutils.ProgressUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

/**
 *  糖豆充值订单
 */

public class AdapterForUnlineOrderList extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference, not copied, so rows removed in handlMessage also disappear from the list
     * the activity passed in.
     */
    private List<UnlineListPojo.Data> mData;
    private  UnlineOrderListActivity context;
    private SwipeRefreshLayout swipe;
    private LayoutInflater inflater;
    private int screenWidth;
    /**
     * openmvh and openedposition are always set or cleared together; -1 and null mean no row is
     * slid open.
     */
    private CutomHolder openmvh;//打开的行
    private int openedposition=-1;//打开的行标

    /**
     * Static, so each newly constructed adapter replaces it, and messages obtained from it reach
     * the most recently built adapter.
     */
    public static AdapterForUnlineOrderList.MyHandler handler;
    /**
     * Static row index recorded by the edit and delete clicks; case 1 of handlMessage removes the
     * row at this index.
     */
    private static int selectPos;
    public AdapterForUnlineOrderList(UnlineOrderListActivity context, List<UnlineListPojo.Data> data, SwipeRefreshLayout swipe,RecyclerView recyclerview) {
        mData=data;
        this.context=context;
        this.swipe=swipe;
        inflater=LayoutInflater.from(context);
        // Used in onBindViewHolder to make the main row content exactly one screen wide, which
        // keeps the sliding buttons off-screen to the right until the row is dragged.
        screenWidth = CommonUtils.getWidth(context);
        // Installed once on the list so that scrolling the list closes any open row.
        recyclerview.setOnTouchListener(new AdapterForUnlineOrderList.rvtouchlistener());
        // The Handler's no-argument constructor binds it to the Looper of the thread that builds
        // the adapter, so async replies are handled on that thread.
        handler = new AdapterForUnlineOrderList.MyHandler(this);
    }

    /**
     * A new instance is attached on every bind and captures the adapter position at bind time,
     * which is what openedposition is compared against.
     */
    class ItemTouchListener implements View.OnTouchListener {
        public int position;
        public CutomHolder mvh;
        public ItemTouchListener(CutomHolder vh,int p) {
            position = p;
            mvh=vh;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if(event.getAction() == MotionEvent.ACTION_MOVE){
                // Dragging a different row snaps the previously open row shut first, so its
                // buttons are hidden before another row is opened.
                if(openedposition!= -1&&openedposition!=position){
                    if(openmvh!=null){
                        openmvh.hsv.smoothScrollTo(0, 0);
                        //设置打开的行标=-1
                        openedposition=-1;
                        openmvh=null;
                    }
                }
                // Pull-to-refresh is disabled while a row is dragged sideways so the horizontal
                // drag is not taken as a refresh. It is re-enabled on UP or CANCEL.
                swipe.setEnabled(false);
            }
            // On release, the row snaps open or closed depending on how far it was dragged. For
            // example, with a 200px button layout, a scrollX of 120 is at least 100 and snaps
            // open; a scrollX of 80 snaps closed.
            if(event.getAction()==MotionEvent.ACTION_UP || event.getAction()==MotionEvent.ACTION_CANCEL){
                if (mvh.hsv.getScrollX() >= mvh.slidingButtonLayout.getWidth() / 2) {
                    // The open target is how far the content inside the scroll view extends past
                    // the main layout's right edge, which exposes the buttons fully.
                    mvh.hsv.smoothScrollTo(mvh.linearLayoutInHsv.getRight() - mvh.mainlayout.getRight(), 0);
                    //设置打开的行标=position
                    openedposition=position;
                    openmvh=mvh;
                }
                if (mvh.hsv.getScrollX() < mvh.slidingButtonLayout.getWidth() / 2) {
                    mvh.hsv.smoothScrollTo(0, 0);
                    //设置打开的行标=-1
                    openedposition=-1;
                    openmvh=null;
                }
                swipe.setEnabled(true);
                // Returning true consumes the release, so the HorizontalScrollView's own
                // onTouchEvent does not handle it and the snap above sets the final position.
                return true;
            }
            return false;
        }
    }

    /**
     * While a row is open, a move anywhere on the list closes it and consumes that move, so the
     * list does not scroll on that event. With no open row, moves pass through.
     */
    private class rvtouchlistener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if(event.getAction()==MotionEvent.ACTION_MOVE){
                if(openedposition!=-1){
                    if(openmvh!=null){
                        openmvh.hsv.smoothScrollTo(0, 0);
                        //设置打开的行标=-1
                        openedposition=-1;
                        openmvh=null;
                    }
                    return true;
                }
                return false;
            }
            return false;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CutomHolder(inflater.inflate(R.layout.item_unline_order, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CutomHolder mholer= (CutomHolder) holder;
        // Holders are recycled, so a holder that was slid open for another record is scrolled back
        // shut before it is reused.
        mholer.hsv.smoothScrollTo(0, 0);
        ViewGroup.LayoutParams lp = mholer.mainlayout.getLayoutParams();
        lp.width = screenWidth;
        mholer.mainlayout.setLayoutParams(lp);

        // Each bind attaches fresh listeners that capture the current position; a stale position
        // would make clicks act on the wrong record.
        mholer.hsv.setOnTouchListener(new ItemTouchListener(mholer,position));
        mholer.tvEdit.setOnClickListener(new ItemClickListener(position,mholer));
        mholer.tvDelete.setOnClickListener(new ItemClickListener(position,mholer));
        mholer.mainlayout.setOnClickListener(new ItemClickListener(position,mholer));

        // Integral and payMoney arrive as strings; parseDouble throws on text that is not a
        // number, and this method does not catch the exception.
        mholer.tvTangdou.setText(Constant.df.format(Double.parseDouble(mData.get(position).getIntegral()))+"糖豆");
        mholer.tvPrice.setText(Constant.df.format(Double.parseDouble(mData.get(position).getPayMoney()))+"元");
        mholer.tvName.setText(mData.get(position).getCustomerName());
        mholer.tvTime.setText(Constant.stampToDate(mData.get(position).getCreatDate()));
        mholer.tvTiShi.setText(mData.get(position).getCode());
        // State codes: "1" is pending and offers a revoke button, "2" is rejected, "3" is
        // approved, and "4" is revoked and offers edit. Any other value leaves the status text and
        // button visibility from whatever record the recycled holder last showed.
        if(mData.get(position).getState().equals("1")){
            mholer.tvEdit.setVisibility(View.GONE);
            mholer.tvDelete.setText("撤销");
            mholer.tvDelete.setVisibility(View.VISIBLE);
            mholer.tvStatus.setText("待审核");
            mholer.tvStatus.setTextColor(context.getResources().getColor(R.color.news_content));
        }else if(mData.get(position).getState().equals("2")){
            mholer.tvEdit.setVisibility(View.GONE);
            mholer.tvDelete.setVisibility(View.GONE);
            mholer.tvStatus.setText("未通过");
            mholer.tvStatus.setTextColor(context.getResources().getColor(R.color.redCC0000));
        }else if(mData.get(position).getState().equals("3")){
            mholer.tvEdit.setVisibility(View.GONE);
            mholer.tvDelete.setVisibility(View.GONE);
            mholer.tvStatus.setText("通过");
            mholer.tvStatus.setTextColor(context.getResources().getColor(R.color.titlebg));
        }else if(mData.get(position).getState().equals("4")){
            mholer.tvEdit.setVisibility(View.VISIBLE);
            mholer.tvDelete.setVisibility(View.GONE);
            mholer.tvStatus.setText("已撤销");
            mholer.tvStatus.setTextColor(context.getResources().getColor(R.color.color_666666));
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    /**
     * mainlayout is the visible row body. hsv scrolls it sideways to uncover slidingButtonLayout,
     * which holds tvEdit and tvDelete.
     */
    class CutomHolder extends RecyclerView.ViewHolder {
        private TextView tvTangdou, tvPrice, tvName, tvTime,tvTiShi,tvStatus,
                tvEdit, tvDelete;
        private RelativeLayout rlMain;
        private LinearLayout mainlayout;//没有滑出去前的主layout
        private View slidingButtonLayout;
        private LinearLayout linearLayoutInHsv;//滑动出来的布局
        private HorizontalScrollView hsv;

        public CutomHolder(View itemView) {
            super(itemView);
            rlMain = (RelativeLayout) itemView.findViewById(R.id.relative_main);
            tvTangdou = (TextView) itemView.findViewById(R.id.tvTangdou);
            tvPrice = (TextView) itemView.findViewById(R.id.tvPrice);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvTime = (TextView)itemView.findViewById(R.id.tvTime);
            tvTiShi = (TextView)itemView.findViewById(R.id.tvTiShi);
            tvStatus = (TextView) itemView.findViewById(R.id.tvStatus);
            tvEdit=(TextView)itemView.findViewById(R.id.tvEdit);
            tvDelete=(TextView)itemView.findViewById(R.id.tvDelete);
            slidingButtonLayout=itemView.findViewById(R.id.slidingButtonLayout);
            mainlayout = (LinearLayout) itemView.findViewById(R.id.mainlayout);
            linearLayoutInHsv = (LinearLayout) itemView.findViewById(R.id.linearLayoutInHsv);
            hsv = (HorizontalScrollView) itemView.findViewById(R.id.hrv);
        }
    }


    //条目点击事件
    private class ItemClickListener extends NoFastClickListener {
        private int position;
        private CutomHolder ch;
        public ItemClickListener(int position, CutomHolder ch) {
            this.position=position;
            this.ch=ch;
        }
        @Override
        public void click(View v) {
            // Tapping the body while a row is open closes that row and then opens the details. If
            // openedposition is set but openmvh is null, the tap does nothing.
            if(v==ch.mainlayout) {
                if (openedposition!= -1) {
                    if(openmvh!=null){
                        openmvh.hsv.smoothScrollTo(0, 0);
                        //设置打开的行标=-1
                        openedposition=-1;
                        openmvh=null;
                        Intent intent = new Intent(context, UnlineOrderDetailsActivity.class);
                        intent.putExtra("recordsId",mData.get(position).getRecordsId());
                        context.startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(context, UnlineOrderDetailsActivity.class);
                    intent.putExtra("recordsId",mData.get(position).getRecordsId());
                    context.startActivity(intent);
                }
            }
            // Edit and revoke act only while a row is recorded as open. Edit starts the activity
            // for a result with request code 999, which the owning activity receives.
            if(v==ch.tvEdit) {
                selectPos=position;
                if (openedposition!= -1) {
                    if(openmvh!=null){
                        openmvh.hsv.smoothScrollTo(0, 0);
                        //设置打开的行标=-1
                        openedposition=-1;
                        openmvh=null;
                        //编辑
                        Intent intent = new Intent(context, UnlineOrderDetailsEditActivity.class);
                        intent.putExtra("recordsId",mData.get(position).getRecordsId());
                        context.startActivityForResult(intent,999);
                    }

                }
            }
            // tvDelete is labelled as revoke in onBindViewHolder and posts the revoke request,
            // whose reply arrives as what 2.
            if(v==ch.tvDelete) {
                selectPos=position;
                if (openedposition!= -1) {
                    if(openmvh!=null){
                        openmvh.hsv.smoothScrollTo(0, 0);
                        //设置打开的行标=-1
                        openedposition=-1;
                        openmvh=null;
                        //撤销
                        chexiaoData(mData.get(position).getRecordsId());
                    }

                }
            }
        }
    }

    /**
     * what 1 is the delete reply and what 2 is the revoke reply. arg1 of 0 means success;
     * otherwise obj is cast to String and shown as the error. Both 1 and 2 reach the status check
     * after the switch.
     */
    private void handlMessage(Message msg) {
        ProgressUtil.hide();
        switch (msg.what){
            case 1:
                if (msg.arg1 == 0) {
                    // Example: with 5 rows and selectPos 2, the row is removed, leaving 4, and
                    // rows 2 and 3 are rebound so their listeners capture the shifted positions.
                    // Removing the last row (selectPos 4, new size 4) needs no range update.
                    mData.remove(selectPos);
                    notifyItemRemoved(selectPos);
                    if(selectPos!=mData.size()){
                        notifyItemRangeChanged(selectPos, mData.size() - selectPos);
                    }
                    Constant.showToast(context, "删除成功");
                } else {
                    Constant.showToast(context, (String) msg.obj);
                }
                break;
            case 2:
                break;
            // Any other what value returns early, after the progress dialog has already been
            // hidden.
            default:
                return;
        }
        if (msg.arg1 == 0) {
            context.onRefresh();
            Constant.showToast(context, "撤销成功");
        } else {
            Constant.showToast(context, (String) msg.obj);
        }
    }

    /**
     * The adapter is held through a WeakReference, so a pending reply does not keep it alive. The
     * reference field is static, so every new MyHandler overwrites it.
     */
    public static class MyHandler extends Handler {
        private static WeakReference<AdapterForUnlineOrderList> weakReference;

        private MyHandler(AdapterForUnlineOrderList adapterForUnlineOrderList) {
            weakReference = new WeakReference<AdapterForUnlineOrderList>(adapterForUnlineOrderList);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the adapter has been collected, the message is dropped without calling
            // handlMessage.
            AdapterForUnlineOrderList adapterForUnlineOrderList = weakReference.get();
            if (adapterForUnlineOrderList != null) {
                adapterForUnlineOrderList.handlMessage(msg);
            }
        }
    }

    /**
     * UserId 	是 	string 	用户ID
     recordsId	是	string	充值记录id
     */
    private void removeData(String recordsId) {
        // Without a usable network, this only shows a toast and sends no request. Otherwise it
        // posts userId and recordsId to rechargeRecords/dele, and the reply comes back as what 1
        // on the static handler.
        if (IsWebCanBeUse.isWebCanBeUse(context)) {
            ProgressUtil.show(context, "请稍等...", true);
            HashMap<String, Object> neededQuery = new HashMap<String, Object>(2);
            neededQuery.put("userId", LocalData.getUserInfo().id);
            neededQuery.put("recordsId", recordsId);
            AsyncTaskForMallBase task = new AsyncTaskForMallBase(Constant.getCookie(context,Constant.domain), Constant.assembleParamMall(neededQuery,"POST"),"rechargeRecords/dele", handler.obtainMessage(1));
            // THREAD_POOL_EXECUTOR lets the request run alongside other AsyncTasks instead of
            // queuing behind them on the default serial executor.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            Constant.showToast(context, "当前网络不可用");
        }
    }

    /**
     *UserId 	是 	string 	用户ID
     recordsId	是	string	充值记录id
     */
    private void chexiaoData(String recordsId) {
        // Same request shape as removeData, but it calls rechargeRecords/revoke and replies as
        // what 2. The row is not removed locally; handlMessage asks the activity to refresh
        // instead.
        if (IsWebCanBeUse.isWebCanBeUse(context)) {
            ProgressUtil.show(context, "请稍等...", true);
            HashMap<String, Object> neededQuery = new HashMap<String, Object>(2);
            neededQuery.put("userId", LocalData.getUserInfo().id);
            neededQuery.put("recordsId", recordsId);
            AsyncTaskForMallBase task = new AsyncTaskForMallBase(Constant.getCookie(context,Constant.domain), Constant.assembleParamMall(neededQuery,"POST"),"rechargeRecords/revoke", handler.obtainMessage(2));
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            Constant.showToast(context, "当前网络不可用");
        }
    }
}
