/*
 * Shows a swipeable list of passageway entries, each with an adjacent-passage label, and handles
 * the swipe-to-reveal delete flow. Binding gives each row's main layout the full screen width, so
 * a cancel button sits just off screen and a horizontal drag reveals it. The touch listeners keep
 * at most one row open through openedposition and openmvh. Tapping a row opens the edit screen.
 * Tapping its cancel button shows a confirmation popup, whose OK button sends the delete request.
 * The reply comes back through the static handler, which removes the row.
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
import android.text.TextUtils;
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
import com.dorlevel.miyunplus.caiji.activity.CaijiTongDaoActivity;
import com.dorlevel.miyunplus.caiji.activity.CaijiTongDaoAddActivity;
import com.dorlevel.miyunplus.caiji.pojo.GoodTongDaoInfoPojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.asynctask.DifferentAsyncTaskRequestInfoM;
import com.dorlevel.util.myutils.CommonUtils;
import com.dorlevel.util.myutils.LocalData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The adapter is also the popup's dismiss listener, so window dimming is undone however the
 * confirmation popup closes.
 */
public class AdapterForCaijiTongDaoItem extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements PopupWindow.OnDismissListener {
    /**
     * This is the caller's list itself, not a copy, so a successful delete also removes the entry
     * from the activity's list.
     */
    public ArrayList<GoodTongDaoInfoPojo.Info> mData;
    private LayoutInflater lf;
    private CaijiTongDaoActivity context;
    /**
     * A value of -1 means no row is swiped open; whenever it is set or cleared, openmvh is set or
     * cleared with it.
     */
    private int openedposition = -1;
    private MyViewHolder openmvh;
    private SwipeRefreshLayout swipe;
    /**
     * This holds the confirmation popup while it is showing; onDismiss sets it back to null.
     */
    private PopupWindow pop;
    /**
     * pos is static, so it is shared by every adapter instance. The cancel button sets it, and
     * removeData reads it. The delete reply finds its row through deletingInfo instead.
     */
    private static int pos;
    /**
     * This is the entry captured when the delete request is sent. The reply finds it again with
     * indexOf, so a list that changed in the meantime still removes the right row, or none.
     */
    private GoodTongDaoInfoPojo.Info deletingInfo;
    /**
     * Each row's main layout is given this width, which pushes the cancel button past the right
     * edge of the screen until the row is swiped.
     */
    private int screenWidth;
    /**
     * Each new adapter replaces this static handler, and removeData takes its reply message from
     * it.
     */
    public static MyHandler handler;


    public AdapterForCaijiTongDaoItem(CaijiTongDaoActivity context, ArrayList<GoodTongDaoInfoPojo.Info> info, RecyclerView rv, SwipeRefreshLayout swipe) {
        this.context = context;
        this.mData = info;
        lf = LayoutInflater.from(context);
        this.swipe = swipe;
        handler = new MyHandler(this);
        screenWidth = CommonUtils.getWidth(AdapterForCaijiTongDaoItem.this.context);
        rv.setOnTouchListener(new RvTouchListener());
    }

    /**
     * The adapter is held only weakly, so a pending reply does not keep it alive. If it has been
     * collected, the message is dropped. The reference is static, so constructing another handler
     * retargets it.
     */
    public static class MyHandler extends Handler{
        private static WeakReference<AdapterForCaijiTongDaoItem> weakReference;

        private MyHandler(AdapterForCaijiTongDaoItem fragment){
            weakReference=new WeakReference<AdapterForCaijiTongDaoItem>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            AdapterForCaijiTongDaoItem adapter = weakReference.get();
            if (adapter != null) {
                adapter.handlMessage(msg);
            }
        }
    }

    /**
     * Only what 1, the delete reply, is handled, and arg1 0 means success. For example, with 3
     * rows and the deleted entry at index 1, row 1 is removed and rows 1 to 1 are rebound. The
     * rebind is needed because every row's listeners captured their position at bind time.
     * Removing index 2 leaves size 2, so no rebind is needed.
     */
    private void handlMessage(Message msg) {
        if(msg.what==1){
            int removed = mData.indexOf(deletingInfo);
            if(msg.arg1==0 && removed != -1){
                mData.remove(removed);
                notifyItemRemoved(removed);
                if (removed != mData.size()) { // 如果移除的是最后一个，忽略
                    notifyItemRangeChanged(removed, mData.size() - removed);
                }
                // An emptied list triggers the activity's refresh to reload the data.
                if(mData.size()==0){//删除的是最后一个,刷新
                    context.onRefresh();
                    Constant.showToast(context,"删除成功");
                }else {
                    Constant.showToast(context,"删除成功");
                }
            }else if(msg.arg1==0){
                Constant.showToast(context,"删除成功");
            }else {
                // On failure, obj is cast to String and shown as the error text.
                Constant.showToast(context,(String)msg.obj);
            }

        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(lf.inflate(R.layout.item_caijizhuangche_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder mvh = (MyViewHolder) holder;
        mvh.hsv.smoothScrollTo(0,0);
        ViewGroup.LayoutParams lp = mvh.mainlayout.getLayoutParams();
        lp.width = screenWidth;
        mvh.mainlayout.setLayoutParams(lp);
        mvh.hsv.setOnTouchListener(new ItemTouchListener(mvh, position));
        mvh.canclebutton.setOnClickListener(new ItemClickListener(position,mvh));
        mvh.mainlayout.setOnClickListener(new ItemClickListener(position,mvh));
        mvh.tvName2.setVisibility(View.VISIBLE);
        // An empty adjacent-passage text shows a blank second line instead of the wrapping words.
        if(!TextUtils.isEmpty(mData.get(position).getAdjacentPassAgeWayTextInfo())){
            mvh.tvName2.setText("与"+mData.get(position).getAdjacentPassAgeWayTextInfo()+"相邻");
        }else {
            mvh.tvName2.setText("");
        }
        mvh.tvName.setText(mData.get(position).getName());

    }

    /**
     * 删除数据元素
     */
    private void removeData() {
        if (IsWebCanBeUse.isWebCanBeUse(context)) {
            deletingInfo = mData.get(pos);
            String value = "id=" + mData.get(pos).getId() + "&updateBy.id=" + LocalData.getUserInfo().id+
                    "&updateBy.name=" + LocalData.getUserInfo().name;
            String LocalId=Constant.getCookie(context, Constant.domain);
            new DifferentAsyncTaskRequestInfoM(LocalId, "POST", value
                    , "passAgeWayInfo/deletePassAgeWayInfo", handler.obtainMessage(1)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            Constant.showToast(context, "当前网络不可用");
        }
    }

    /**
     * The position and holder are fixed when the row is bound, which is why handlMessage rebinds
     * the rows after a removal.
     */
    private class ItemClickListener extends NoFastClickListener {

        private int position;
        private MyViewHolder mvh;

        public ItemClickListener(int position,MyViewHolder mvh) {
            this.position = position;
            this.mvh=mvh;
        }

        @Override
        public void click(View v) {
            if (v == mvh.mainlayout) {
                // The tapped entry is sent as the extra named tongdaoName, with request code 104
                // for the activity's result.
                Intent intent = new Intent(context, CaijiTongDaoAddActivity.class);
                intent.putExtra("tongdaoName", mData.get(position));
                context.startActivityForResult(intent, 104);
            }
            if(v==mvh.canclebutton){
                // Open-row tracking is cleared before the popup appears, so a later drag does not
                // try to close this row.
                openedposition = -1;
                openmvh=null;
                pos = position;
                cancleAllChe();
            }
        }
    }

    /**
     * While a row is open, any move over the list scrolls that row shut. The move is consumed by
     * returning true, so that gesture does not also scroll the list. With no open row, events pass
     * through.
     */
    private class RvTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if(event.getAction()== MotionEvent.ACTION_MOVE){
                // 列表滑动时关闭已展开的条目
                if(openedposition!=-1){
                    if(openmvh!=null){
                        openmvh.hsv.smoothScrollTo(openmvh.canclebutton.getLeft() - openmvh.linearLayoutInHsv.getRight(), 0);
                        openedposition=-1;
                        openmvh=null;
                    }
                    return true;
                }else {
                    return false;
                }
            }else {
                return false;
            }
        }

    }

    private class ItemTouchListener implements View.OnTouchListener {

        public int position;
        public MyViewHolder ch;

        public ItemTouchListener(MyViewHolder ch, int position) {
            this.position = position;
            this.ch = ch;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    //只要和展开的不是同一个就关闭展开的
                    if (openedposition != -1 && openedposition != position) {
                        if(openmvh!=null){
                            openmvh.hsv.smoothScrollTo(0, 0);
                            openedposition=-1;
                            openmvh=null;
                        }
                    }
                    // Pull-to-refresh is off during a horizontal drag and is turned back on at UP
                    // or CANCEL.
                    swipe.setEnabled(false);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    swipe.setEnabled(true);
                    break;
                case MotionEvent.ACTION_UP:
                    //只要和展开的不是同一个就关闭展开的
                    if (openedposition != -1 && openedposition != position) {
                        if(openmvh!=null){
                            openmvh.hsv.smoothScrollTo(0, 0);
                            openedposition=-1;
                            openmvh=null;
                        }
                    }
                    // The row snaps by threshold. If the button is 200 px wide and the row is
                    // scrolled 120 px, then 120 is at least 100, so the row scrolls fully open.
                    // The full offset is how far the inner layout extends past the main layout,
                    // and the row becomes the open one. At 80 px it snaps shut instead.
                    if (ch.hsv.getScrollX() >= ch.canclebutton.getLayoutParams().width / 2) {
                        ch.hsv.smoothScrollTo(ch.linearLayoutInHsv.getRight() - ch.mainlayout.getRight(), 0);
                        openedposition=position;
                        openmvh=ch;
                    }
                    if (ch.hsv.getScrollX() < ch.canclebutton.getLayoutParams().width / 2) {
                        ch.hsv.smoothScrollTo(0, 0);
                        openedposition = -1;
                        openmvh=null;
                    }
                    swipe.setEnabled(true);
                    // Consuming the release stops the scroll view's own handling of the release,
                    // so this snap decides where the row ends up.
                    return true;
            }
            // Down and other unlisted actions are not consumed, so the scroll view still follows
            // the finger.
            return false;
        }

    }

    private class MyViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout linearMain,mainlayout,linearLayoutInHsv;
        private TextView tvName, tvName2, canclebutton;
        private HorizontalScrollView hsv;

        public MyViewHolder(View itemView) {
            super(itemView);
            linearMain = (LinearLayout) itemView.findViewById(R.id.linearMain);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvName2 = (TextView) itemView.findViewById(R.id.tvName2);
            canclebutton = (TextView) itemView.findViewById(R.id.canclebutton);
            mainlayout = (LinearLayout) itemView.findViewById(R.id.mainlayout);
            linearLayoutInHsv = (LinearLayout) itemView.findViewById(R.id.linearLayoutInHsv);
            hsv= (HorizontalScrollView) itemView.findViewById(R.id.hrv);
        }
    }

    /**
     * The window is dimmed to half alpha, and a full-screen focusable popup is shown over the
     * activity's relativeMain. OK runs removeData before dismissing, and removeData reads the pos
     * set by the cancel tap.
     */
    public void cancleAllChe() {
        Constant.changeWindowAlpha(context, 0.5f);
        View view = context.getLayoutInflater().inflate(R.layout.popwindowforsaveaddshop, null, false);
        TextView tishitv = (TextView) view.findViewById(R.id.tishitv);
        TextView oktv = (TextView) view.findViewById(R.id.ok);
        tishitv.setText("移除选中的相邻通道");
        tishitv.setTextColor(Color.parseColor("#000000"));
        oktv.setText("移    除");
        oktv.setTextColor(Color.parseColor("#EC7574"));

        view.findViewById(R.id.cancle).setOnClickListener(new NoFastClickListener() {
            @Override
            public void click(View v) {
                pop.dismiss();
            }
        });
        view.findViewById(R.id.ok).setOnClickListener(new NoFastClickListener() {
            @Override
            public void click(View v) {
                removeData();
                pop.dismiss();
            }
        });
        // A width and height of -1 is MATCH_PARENT, and true makes the popup focusable.
        pop = new PopupWindow(view, -1, -1,
                true);
        pop.setTouchable(true);
        pop.setOutsideTouchable(false);
        pop.setOnDismissListener(AdapterForCaijiTongDaoItem.this);
        pop.setAnimationStyle(R.style.popupAnimation);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.showAtLocation(context.relativeMain, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onDismiss() {
        Constant.changeWindowAlpha(context, 1.0f);
        pop = null;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
