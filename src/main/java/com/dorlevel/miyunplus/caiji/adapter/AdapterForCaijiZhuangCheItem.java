/*
 * Drives a list of loading pick areas in which each row slides sideways to reveal a remove button.
 * Each row's main part is screen-wide inside a horizontal scroll view. Touch listeners snap a
 * released row open or shut, and openedposition and openmvh record which row, if any, is open.
 * Tapping a row opens the edit screen, while the remove button shows a confirm popup whose OK
 * posts a delete request. The reply comes back through the static handler as message 1, and
 * handlMessage then removes the matching row and rebinds the rows after it.
 */
package com.dorlevel.miyunplus.caiji.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.caiji.activity.CaijiHuoWeiActivity;
import com.dorlevel.miyunplus.caiji.activity.CaijiHuoWeiAddActivity;
import com.dorlevel.miyunplus.caiji.pojo.GoodSearchInfoPojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.asynctask.DifferentAsyncTaskRequestInfoM;
import com.dorlevel.util.myutils.CommonUtils;
import com.dorlevel.util.myutils.LocalData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 采集管理装车项适配器
 */
public class AdapterForCaijiZhuangCheItem extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements PopupWindow.OnDismissListener{
    /**
     * Typed as the owning activity rather than a plain Context because the adapter calls its
     * onRefresh, anchors the popup on its relativeMain and starts the edit screen for a result
     * through it.
     */
    private CaijiHuoWeiActivity context;
    public ArrayList<GoodSearchInfoPojo.Info> mData;
    private LayoutInflater lf;
    private PopupWindow pop;
    private SwipeRefreshLayout swipe;
    /**
     * The row currently swiped open and its position, or null and -1 when none is open; every
     * listener that changes one resets the other with it.
     */
    private MyViewHolder openmvh;
    private int openedposition = -1;
    /**
     * Read once here and applied to every row's main layout, so the remove button starts just past
     * the right edge of the screen.
     */
    private int screenWidth;
    /**
     * Index of the row whose delete is pending. It is set by the cancel click, then read by
     * removeData for the request. Being static, it is shared by every adapter instance. The
     * response finds its row through deletingInfo instead.
     */
    private static int pos;
    /**
     * The row object a delete was sent for; the reply looks it up with indexOf, so the matching
     * row is removed even if positions shifted while the request ran.
     */
    private GoodSearchInfoPojo.Info deletingInfo;
    /**
     * Static, so each new adapter replaces it; removeData takes its reply message from here.
     */
    public static AdapterForCaijiZhuangCheItem.MyHandler handler;
    public AdapterForCaijiZhuangCheItem(CaijiHuoWeiActivity context,ArrayList<GoodSearchInfoPojo.Info> mData,RecyclerView rv,SwipeRefreshLayout swipe){
        this.context = context;
        this.mData = mData;
        lf = LayoutInflater.from(context);
        this.swipe = swipe;
        handler = new MyHandler(this);
        screenWidth = CommonUtils.getWidth(context);
        //滑动列表的任务滑动事件
        rv.setOnTouchListener(new RvTouchListener());
    }
    //滑动列表的滑动事件
    private class RvTouchListener implements View.OnTouchListener{
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // While a row is open, a finger move on the list closes that row and returns true,
            // consuming the move so the list does not scroll until the row is shut.
            if(motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                if(openedposition != -1){
                    if (openmvh != null) {
                        openmvh.hsv.smoothScrollTo(openmvh.canclebutton.getLeft() - openmvh.linearLayoutInHsv.getRight(), 0);
                        openedposition = -1;
                        openmvh = null;
                    }
                    return true;
                }
            }
            return false;
        }
    }
    /**
     * Holds the adapter only weakly so a pending reply does not keep it reachable; because the
     * reference is static, creating another handler points every handler at the newest adapter.
     */
    public static  class MyHandler extends Handler {
        private static WeakReference<AdapterForCaijiZhuangCheItem> weakReference;

        private MyHandler(AdapterForCaijiZhuangCheItem adapterForCaijiZhuangCheItem) {
            weakReference = new WeakReference<>(adapterForCaijiZhuangCheItem);
        }

        @Override
        public void handleMessage(Message msg) {
            AdapterForCaijiZhuangCheItem adapterForCaijiZhuangCheItem = AdapterForCaijiZhuangCheItem.MyHandler.weakReference
                    .get();
            // Null once the adapter has been collected, in which case the reply is dropped.
            if (adapterForCaijiZhuangCheItem != null) {
                adapterForCaijiZhuangCheItem.handlMessage(msg);
            }
        }

    }
    private void handlMessage(Message msg) {
        // Only message 1, the delete reply built in removeData, is handled; arg1 of 0 means
        // success, otherwise obj carries the error text that is shown.
        if(msg.what == 1){
            int removed = mData.indexOf(deletingInfo);
            if(msg.arg1 == 0 && removed != -1){
                //删除，刷新列表
                mData.remove(removed);
                notifyItemRemoved(removed);
                // Rows after the removed one hold listeners that captured their old positions at
                // bind time, so they are rebound. Example: with 5 rows and index 1 removed, the
                // size becomes 4 and rows 1 to 3 are rebound; removing the last row skips this.
                if (removed != mData.size()){
                    notifyItemRangeChanged(removed, mData.size()-removed);
                }
                // An emptied list asks the activity to reload from the server.
                if(mData.size() == 0){
                    context.onRefresh();
                    Constant.showToast(context,"删除成功");
                }else{
                    Constant.showToast(context,"删除成功");
                }
            }else if(msg.arg1 == 0){
                Constant.showToast(context,"删除成功");
            }else{
                Constant.showToast(context,(String)msg.obj);
            }
        }
    }
    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Each position is its own view type, so a holder is only ever reused for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder mvh = new MyViewHolder(lf.inflate(R.layout.item_caijizhuangche_item,parent,false));
        return mvh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder mvh = (MyViewHolder)holder;
        // A reused holder may still be scrolled open, so it is reset to closed before binding.
        mvh.hsv.smoothScrollTo(0,0);
        ViewGroup.LayoutParams params = mvh.mainlayout.getLayoutParams();
        // Making the main part exactly screen-wide pushes the remove button off to the right,
        // where only a sideways scroll reveals it.
        params.width = screenWidth;
        mvh.mainlayout.setLayoutParams(params);
        // The listeners capture the bound position, which is why handlMessage rebinds the rows
        // after a removal.
        mvh.hsv.setOnTouchListener(new ItemTouchListener(mvh,position));
        mvh.canclebutton.setOnClickListener(new ItemClickListener(position,mvh));
        mvh.mainlayout.setOnClickListener(new ItemClickListener(position,mvh));
        mvh.tvName.setText(mData.get(position).getArea());
    }
    //滑动列表的每个条目的手势监听器，用于滑动单个条目后，上次被打开的条目自动关闭
    private class ItemTouchListener implements View.OnTouchListener{
        public int position;
        public MyViewHolder ch;
        public ItemTouchListener(MyViewHolder ch,int position){
            this.position = position;
            this.ch = ch;
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:

                    break;
                case MotionEvent.ACTION_MOVE:
                    //禁止订单管理刷新控件
                    if(openedposition == -1){
                    }else{
                        // Dragging a different row closes the one already open; dragging the open
                        // row itself leaves it alone.
                        if(openedposition != position){
                            if (openmvh != null) {
                                openmvh.hsv.smoothScrollTo(0, 0);
                                openedposition = -1;
                                openmvh = null;
                            }
                        }
                    }
                    // Pull-to-refresh is off during a sideways drag so it cannot take the gesture.
                    // It is turned back on at ACTION_UP or ACTION_CANCEL.
                    swipe.setEnabled(false);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    //恢复订单管理刷新控件
                    swipe.setEnabled(true);
                    break;
                case MotionEvent.ACTION_UP:
                    if(openedposition == -1){
                    }else{
                        if(openedposition != position){
                            if (openmvh != null) {
                                openmvh.hsv.smoothScrollTo(0, 0);
                                openedposition = -1;
                                openmvh = null;
                            }
                        }
                    }
                    // Snap rule: at or past half the remove button's width the row opens fully,
                    // below it the row closes. With a 160px button, a release at 90 opens and at
                    // 70 closes. The full-open offset is how far the scroll content extends past
                    // the main layout.
                    if (ch.hsv.getScrollX() >= ch.canclebutton.getLayoutParams().width / 2) {
                        ch.hsv.smoothScrollTo(ch.linearLayoutInHsv.getRight() - ch.mainlayout.getRight(), 0);
                        openedposition = position;
                        openmvh = ch;
                    }
                    if (ch.hsv.getScrollX() < ch.canclebutton.getLayoutParams().width / 2) {
                        ch.hsv.smoothScrollTo(0, 0);
                        openedposition = -1;
                        openmvh = null;
                    }
                    //恢复订单管理刷新控件
                    swipe.setEnabled(true);
                    // Returning true keeps the scroll view from handling this ACTION_UP itself, so
                    // only the snap scroll above runs.
                    return true;
            }
            // Other actions fall through to the scroll view so it still follows the finger while
            // dragging.
            return false;
        }
    }
    //滑动列表每个条目的点击事件
    private class ItemClickListener extends NoFastClickListener{
        private int position;
        private MyViewHolder mvh;
        public ItemClickListener(int position,MyViewHolder mvh){
            this.position = position;
            this.mvh = mvh;
        }

        @Override
        public void click(View view) {
            // Tapping the row opens the add screen for this area with request code 103; the result
            // goes to the owning activity.
            if(view == mvh.mainlayout){
                Intent intent = new Intent(context, CaijiHuoWeiAddActivity.class);
                intent.putExtra("areaId",mData.get(position).getId());
                intent.putExtra("areaName",mData.get(position).getArea());

                context.startActivityForResult(intent,103);
            }
            // The remove button clears the open-row record and stores the position in the static
            // pos before the confirm popup appears, because removeData reads the row from there.
            if(view == mvh.canclebutton){
                openedposition = -1;
                openmvh = null;
                pos = position;
                cancleAllChe();
            }
        }
    }
    private class MyViewHolder extends RecyclerView.ViewHolder{
        private LinearLayout linearMain;
        private TextView tvName;
        private HorizontalScrollView hsv;
        private TextView canclebutton;
        private LinearLayout mainlayout;
        private LinearLayout linearLayoutInHsv;
        public MyViewHolder(View itemView) {
            super(itemView);
            linearMain = (LinearLayout) itemView.findViewById(R.id.linearMain);
            tvName = (TextView)itemView.findViewById(R.id.tvName);
            canclebutton = (TextView) itemView.findViewById(R.id.canclebutton);
            mainlayout = (LinearLayout) itemView.findViewById(R.id.mainlayout);
            linearLayoutInHsv = (LinearLayout) itemView.findViewById(R.id.linearLayoutInHsv);
            hsv = (HorizontalScrollView) itemView.findViewById(R.id.hrv);
        }
    }
    public void cancleAllChe() {
        // Dims the window to half opacity; both popup buttons dismiss the popup, which runs
        // onDismiss to restore full opacity.
        Constant.changeWindowAlpha(context, 0.5f);
        View contentView = context.getLayoutInflater().inflate(R.layout.popwindowforsaveaddshop, null, false);
        TextView  tishitv =(TextView) contentView.findViewById(R.id.tishitv);
        TextView ok =(TextView) contentView.findViewById(R.id.ok);
        tishitv.setText("移除选中的装车拣  货位");
        tishitv.setTextColor(Color.parseColor("#000000"));
        ok.setText("移    除");
        ok.setTextColor(Color.parseColor("#EC7574"));
        contentView.findViewById(R.id.cancle).setOnClickListener(new NoFastClickListener() {
            @Override
            public void click(View v) {
                pop.dismiss();
            }
        });
        contentView.findViewById(R.id.ok).setOnClickListener(new NoFastClickListener() {
            @Override
            public void click(View v) {
                //删除
               removeData();
                pop.dismiss();
            }
        });
        // Full-screen and focusable, so it takes input ahead of the dimmed list behind it.
        pop = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        pop.setTouchable(true);
        pop.setOutsideTouchable(false);
        pop.setOnDismissListener(this);
        pop.setAnimationStyle(R.style.popupAnimation); //设置加载动画
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.showAtLocation(context.relativeMain, Gravity.CENTER, 0, 0);
    }
    @Override
    public void onDismiss() {
        Constant.changeWindowAlpha(context, 1f);
        pop = null;
    }
    //从选中列表中移除
    private void removeData() {
        // With no network only a toast is shown and no delete is sent.
        if (IsWebCanBeUse.isWebCanBeUse(context)) {
            // Recorded before the request so the reply can find this row by object rather than by
            // a position that may be stale by then.
            deletingInfo = mData.get(pos);
            StringBuilder sb = new StringBuilder();
            // Form body: the row id plus the current user's id and name as the updater.
            sb.append("id=").append(mData.get(pos).getId())
                    .append("&updateBy.id=").append(LocalData.getUserInfo().id)
                    .append("&updateBy.name=").append(LocalData.getUserInfo().name);
            DifferentAsyncTaskRequestInfoM task = new DifferentAsyncTaskRequestInfoM
                    (Constant.getCookie(context, Constant.domain), "POST", sb.toString(), "loadingPickArea/deleteLoadingPickAreaData", handler.obtainMessage(1));
            // Runs on the shared thread pool so it is not queued behind other AsyncTasks on the
            // default serial executor.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            Constant.showToast(context, "当前网络不可用");
        }
    }
}
