/*
 * Shows the orders of the chosen route for RemovePeiListActivity as rows with a check box. The
 * box's background depends on isAdd and its checked state follows isCheck. Tapping a row toggles
 * isCheck, clears the activity's rightPojosSearch and calls refreshBottomContent with the new
 * state. Each row sits in a horizontal scroll view that can be swiped open to show a cancel
 * button. The touch listeners snap rows open or closed and share openedposition and openmvh, which
 * they use to close the previously open row; the cancel branch removes its row from the list.
 */
package com.dorlevel.miyunplus.preparegoods.entrucking.adapter;

import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.preparegoods.entrucking.activity.RemovePeiListActivity;
import com.dorlevel.miyunplus.preparegoods.picking.pojo.DiaoduPojo;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.myutils.CommonUtils;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 卸车右
 */

public class AdapterForRemoveRight extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private RemovePeiListActivity context;
    private List<DiaoduPojo.DataBean.DataListBean> mData;

    /**
     * Disabled while a row is dragged sideways and enabled again when the finger lifts, so a
     * horizontal swipe does not start a pull-to-refresh.
     */
    private SwipeRefreshLayout swipe;
    /**
     * -1 means no row is recorded as open; otherwise this is the position of the open row, always
     * set or cleared together with openmvh.
     */
    private int openedposition = -1;
    private int screenWidth;

    /**
     * Static, so it refers to the handler of the most recently constructed adapter.
     */
    public static AdapterForRemoveRight.MyHandler handler;

    public AdapterForRemoveRight(RemovePeiListActivity context, List<DiaoduPojo.DataBean.DataListBean> mData,RecyclerView rv,SwipeRefreshLayout swipe) {
        this.mData = mData;
        this.context = context;
        this.swipe=swipe;
        this.inflater = LayoutInflater.from(context);
        this.handler = new AdapterForRemoveRight.MyHandler(this);
        screenWidth = CommonUtils.getWidth(context);
    }

    private void handlMessage(Message msg){
        int msgId=msg.what;
    }

    public static class MyHandler extends Handler {
        /**
         * Held weakly, so a pending message does not keep the adapter alive. Being static, it also
         * points to the most recently constructed adapter.
         */
        private static WeakReference<AdapterForRemoveRight> weakReference;

        private MyHandler(AdapterForRemoveRight fragment) {
            this.weakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            AdapterForRemoveRight adapter = weakReference.get();
            if (adapter != null) {
                adapter.handlMessage(msg);
            }
        }
    }


    /**
     * rv的触摸监听行为
     */
    private class RvTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // DOWN is not consumed, so the touch reaches the rows and the list as usual.
                    return false;
                case MotionEvent.ACTION_MOVE:
                    // A move while a row is open scrolls that row back, clears the open state and
                    // is consumed. Later moves return false once openedposition is -1, so the list
                    // scrolls again.
                    if (openedposition != -1) {
                        if (openmvh != null) {//说明这个ViewHolder已经处于打开状态，那么，我们就要做的工作，是要关闭它
                            //平滑滚动,返回到打开前的位置
                            openmvh.hsv.smoothScrollTo(openmvh.canclebutton.getLeft() - openmvh.linearLayoutInHsv.getRight(), 0);
                            openedposition = -1;//重置打开位置
                            openmvh = null;//因为此ViewHolder已经不再是打开状态了，所以置空

                        }
                        return true;//rv拦截之后的工作

                    }
                    return false;

            }
            return false;
        }
    }


    class ItemTouchListener implements View.OnTouchListener {
        public int position;
        public AdapterForRemoveRight.CutomHolder mvh;

        public ItemTouchListener(AdapterForRemoveRight.CutomHolder mvh, int position) {
            this.position = position;
            this.mvh = mvh;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    //如果不是手指拖动的时候偏到了右边，停靠在左边
                    if (mvh.hsv.getScrollX() < mvh.canclebutton.getLayoutParams().width / 2) {
                        //平滑滚动,
                        mvh.hsv.smoothScrollTo(0, 0);
                        //只关闭控件，但是不能忘记重置处理不同的viewholder的变量
                        openedposition = -1;//重置打开位置
                        openmvh = null;//因为此ViewHolder已经不再是打开状态了，置空
                    }
                    //手指抬起时，偏移量大于取消按钮宽度的一半，则自动偏移到最右边
                    if (mvh.hsv.getScrollX() >= mvh.canclebutton.getLayoutParams().width / 2) {
                        //平滑滚动
                        mvh.hsv.smoothScrollTo(mvh.linearLayoutInHsv.getRight() - mvh.mainlayout.getRight(), 0);

                        //记录当前打开的位置以及viewholder
                        openedposition = position;//first click position
                        openmvh = mvh;
                    }
                    swipe.setEnabled(true);
                    // UP or CANCEL is consumed here, so the scroll view itself does not receive it
                    // after the snap.
                    return true;

                case MotionEvent.ACTION_MOVE:
                    if (openedposition != -1) {//说明，此hsv不是新的滑动view
                        //另一种情况，上一个打开的是别的hsv，得先把它关上
                        if (openedposition != position && openmvh != null) {
                            //平滑滚动,返回到打开前的位置
                            openmvh.hsv.smoothScrollTo(0, 0);
                            //但是不能忘记重置打开位置
                            openedposition = -1;//重置打开位置
                            openmvh = null;//因为此ViewHolder已经不再是打开状态了，所以置空
                        }
                    }
                    swipe.setEnabled(false);
                    break;


            }

            // Returning false on MOVE leaves the drag to the scroll view, so the row follows the
            // finger.
            return false;
        }
    }

    private AdapterForRemoveRight.CutomHolder openmvh;


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CutomHolder(inflater.inflate(R.layout.item_adapter_removeright, parent, false));
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CutomHolder viewHolder = (CutomHolder) holder;
        viewHolder.tvOrderName.setText(mData.get(position).getCustomerName());
        viewHolder.tvOrderNo.setText(mData.get(position).getOrderno());

        if(mData.get(position).isAdd()){
            // The background is picked by isAdd on every bind because a reused holder may still
            // carry the other drawable.
            viewHolder.cb.setBackground(context.getResources().getDrawable(R.drawable.icon_add_check_selector));
        }else{
            viewHolder.cb.setBackground(context.getResources().getDrawable(R.drawable.icon_remove_check_selector));
        }


        viewHolder.mainlayout.setOnClickListener(new AdapterForRemoveRight.ItemClickListener(position, viewHolder));

        // The checked state is set from isCheck on every bind, so a reused holder does not keep
        // the previous row's state.
        if(mData.get(position).isCheck()){
            viewHolder.cb.setChecked(true);
        }else{
            viewHolder.cb.setChecked(false);
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }


    class CutomHolder extends RecyclerView.ViewHolder {

        private TextView tvOrderName,tvOrderNo;
        private LinearLayout mainlayout;
        private LinearLayout rlMain;//可以滑动的主体
        private HorizontalScrollView hsv;//控制滑动的类
        private LinearLayout linearLayoutInHsv;//装操作按钮的viewgroup
        private CheckBox cb;

        private TextView canclebutton;//取消


        public CutomHolder(View itemView) {
            super(itemView);
            mainlayout = (LinearLayout) itemView.findViewById(R.id.mainlayout);
            linearLayoutInHsv = (LinearLayout) itemView.findViewById(R.id.linearLayoutInHsv);
            hsv = (HorizontalScrollView) itemView.findViewById(R.id.hrv);
            rlMain = (LinearLayout) itemView.findViewById(R.id.relative_main);
            tvOrderName = (TextView) itemView.findViewById(R.id.orderName);
            tvOrderNo = (TextView) itemView.findViewById(R.id.orderNo);
            cb = (CheckBox) itemView.findViewById(R.id.cb);

            canclebutton = (TextView) itemView.findViewById(R.id.canclebutton);
        }
    }


    private class ItemClickListener extends NoFastClickListener {

        private int position;
        private CutomHolder mvh;

        public ItemClickListener(int position, CutomHolder mvh) {
            this.position = position;
            this.mvh = mvh;
        }

        @Override
        public void click(View view) {
            if(view==mvh.mainlayout){
                if(mData.get(position).isCheck()){//已经被选中了，点击之后就取消选中了
                    mData.get(position).setCheck(false);
                    // Unchecking a row also unchecks the activity's select-all box and greys its
                    // label; checking a row leaves both untouched.
                    context.allchosecb.setChecked(false);
                    context.allchosetv.setTextColor(Color.parseColor("#DBDBDB"));
                    // Redraws every row, then clears rightPojosSearch and passes the new checked
                    // state to refreshBottomContent.
                    notifyDataSetChanged();

                    context.rightPojosSearch.clear();
                    context.refreshBottomContent(false);
                }else{//没被选中，点击之后就变成选中了
                    mData.get(position).setCheck(true);
                    notifyDataSetChanged();

                    context.rightPojosSearch.clear();
                    context.refreshBottomContent(true);
                }
            }

            if(view==mvh.canclebutton){
                //记录关闭位置
                openedposition = -1;
                openmvh = null;

                mData.remove(position);

                notifyItemRemoved(position);
                // Rows after the removed one shift up by one and their listeners captured old
                // positions, so they are rebound. With 5 rows and position 2 removed, the size
                // becomes 4 and rows 2 to 3 are refreshed. Removing the last row skips this step.
                if (position != mData.size()) {
                    notifyItemRangeChanged(position, mData.size() - position);
                }

                context.refreshBottomContent(false);

            }
        }
    }


}
