/*
 * Shows delivery sequence rows whose horizontal scroll views slide left to reveal a cancel button,
 * and marks a row cancelled after the user confirms in a full-screen popup. The
 * openedposition/openmvh pair records the single row left open. ItemTouchListener sets that pair
 * when a swipe ends past half the button width, and closes another open row when a different row
 * is dragged. RvTouchListener closes the open row when the list itself is dragged, and a cancel
 * tap clears the pair. Confirming calls setCancle(true) on the item, rebinds that row with
 * strike-through styling, and calls the activity's onRefreshTop(true). The popup dims the window
 * to half alpha, and onDismiss restores full alpha.
 */
package com.dorlevel.miyunplus.delivery.adapter;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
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
import com.dorlevel.miyunplus.delivery.activity.DeliveryPSCiXuActivity;
import com.dorlevel.miyunplus.delivery.activity.DeliveryPSDetailsActivity;
import com.dorlevel.miyunplus.delivery.pojo.DeliveryPSCiXuPojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.myutils.CommonUtils;

import java.util.ArrayList;

public class AdapterForDeliveryPSCiXu extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements PopupWindow.OnDismissListener {
    private DeliveryPSCiXuActivity context;
    private ArrayList<DeliveryPSCiXuPojo.DeliveryMyList> mData;
    private LayoutInflater lf;
    private int screenWidth;
    private PopupWindow pop;

    public AdapterForDeliveryPSCiXu(DeliveryPSCiXuActivity context, ArrayList<DeliveryPSCiXuPojo.DeliveryMyList> mData, RecyclerView rv) {
        this.context = context;
        this.mData = mData;
        this.lf = LayoutInflater.from(context);
        // The screen width is read once here. Each row's main layout is set to this width, so the
        // content fills the visible width and the cancel button starts just past the right edge
        // inside the scroll view.
        screenWidth = CommonUtils.getWidth(context);

        // A touch listener on the RecyclerView itself lets a drag of the whole list close an open
        // row.
        rv.setOnTouchListener(new RvTouchListener());

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CutomHolder(lf.inflate(R.layout.item_adapter_pscixulist, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CutomHolder cutomHolder = ((CutomHolder) holder);
        ViewGroup.LayoutParams layoutParams = cutomHolder.mainlayout.getLayoutParams();
        layoutParams.width = screenWidth;

        cutomHolder.mainlayout.setLayoutParams(layoutParams);
        // All three listeners are recreated on each bind, so they capture the current position and
        // this holder instead of a recycled one.
        cutomHolder.hsv.setOnTouchListener(new ItemTouchListener(cutomHolder, position));
        cutomHolder.canclebutton.setOnClickListener(new ItemClickListener(position, cutomHolder));
        cutomHolder.mainlayout.setOnClickListener(new ItemClickListener(position, cutomHolder));
        // Only the last row hides its bottom divider; INVISIBLE keeps the divider's space in the
        // layout.
        if (position == mData.size() - 1) {
            cutomHolder.lineBot.setVisibility(View.INVISIBLE);
        } else {
            cutomHolder.lineBot.setVisibility(View.VISIBLE);
        }
        // For cancelled rows, setFlags replaces every paint flag on both names with just the
        // strike-through flag. The status and time texts are shown, and the dot and cancel button
        // are hidden.
        if (mData.get(position).isCancle()) {
            cutomHolder.fanganName.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            cutomHolder.kehuName.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            cutomHolder.viewPoint.setVisibility(View.GONE);
            cutomHolder.linearLine.setVisibility(View.VISIBLE);
            cutomHolder.tvStatusQX.setVisibility(View.VISIBLE);
            cutomHolder.tvTime.setVisibility(View.VISIBLE);

            cutomHolder.canclebutton.setVisibility(View.GONE);
            // The width of 3 is in pixels, not dp. A height of 0 lets the 0.8 weight size the line
            // within its LinearLayout.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(3, 0, 0.8f);
            cutomHolder.viewLine1.setLayoutParams(params);
            // dip2px converts the paddings, so -11 and 12 are dp values; the negative left padding
            // pulls the layout's content leftward.
            cutomHolder. linearLayout.setPadding(Constant.dip2px(context,-11),0,0,0);
            cutomHolder. linearContent.setPadding(Constant.dip2px(context,12),0,0,0);

        }else {
            // Active rows undo the cancelled styling because the holder may have last shown a
            // cancelled item. Masking with ~STRIKE_THRU_TEXT_FLAG clears only that bit and keeps
            // the other paint flags.
            cutomHolder.viewPoint.setVisibility(View.VISIBLE);
            cutomHolder.linearLine.setVisibility(View.GONE);
            cutomHolder.fanganName.getPaint().setFlags(cutomHolder.fanganName.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            cutomHolder.kehuName.getPaint().setFlags(cutomHolder.kehuName.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            cutomHolder.tvStatusQX.setVisibility(View.GONE);
            cutomHolder.tvTime.setVisibility(View.GONE);
            cutomHolder.canclebutton.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * This holder and position identify the row whose cancel button is revealed; null and -1 mean
     * no row is open. The handlers below always set and clear the two together.
     */
    private CutomHolder openmvh;
    private int openedposition = -1;


    private class RvTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only ACTION_MOVE is acted on. While a row is open the move is consumed by returning
            // true, so the list does not scroll until the row has been closed.
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                if (openedposition != -1) {
                    if (openmvh != null) {//已经打开的item隐藏
                        // The target is canclebutton.getLeft() minus linearLayoutInHsv.getRight();
                        // HorizontalScrollView clamps a negative target to 0, which fully closes
                        // the row.
                        openmvh.hsv.smoothScrollTo(openmvh.canclebutton.getLeft() - openmvh.linearLayoutInHsv.getRight(), 0);
                        openedposition = -1;
                        openmvh = null;
                    }
                    return true;//拦截事件
                }
            }
            return false;
        }

    }


    private class CutomHolder extends RecyclerView.ViewHolder {
        private LinearLayout mainlayout;
        private TextView fanganName;
        private TextView kehuName;
        private View lineBot;
        private TextView canclebutton;
        private LinearLayout linearLayoutInHsv;
        private HorizontalScrollView hsv;
        private View viewPoint;
        private TextView tvTime;
        private TextView tvStatusQX;
        private TextView tvStatusSD;
        private View viewLine1;
        private LinearLayout linearContent;
        private LinearLayout linearLine;
        private LinearLayout linearLayout;

        public CutomHolder(View itemView) {
            super(itemView);
            linearLayout = itemView.findViewById(R.id.linear);
            fanganName = itemView.findViewById(R.id.tv_fanganName);
            kehuName = itemView.findViewById(R.id.tv_kehuName);
            lineBot = itemView.findViewById(R.id.linebot);
            canclebutton = itemView.findViewById(R.id.canclebutton);
            mainlayout = itemView.findViewById(R.id.mainlayout);
            linearLayoutInHsv = itemView.findViewById(R.id.linearLayoutInHsv);
            hsv = itemView.findViewById(R.id.hrv);
            tvStatusQX = itemView.findViewById(R.id.tvStatusQX);
            tvStatusSD = itemView.findViewById(R.id.tvStatusSD);
            tvTime = itemView.findViewById(R.id.tvTime);
            viewLine1 = itemView.findViewById(R.id.view_line1);
            viewPoint = itemView.findViewById(R.id.view_point);
            linearContent = itemView.findViewById(R.id.linear_content);
            linearLine = itemView.findViewById(R.id.linear_line);

        }

    }

    /**
     * 侧滑展开或收起取消按钮
     */
    private class ItemTouchListener implements View.OnTouchListener {
        public int position;
        public CutomHolder ch;

        public ItemTouchListener(CutomHolder ch, int position) {
            this.position = position;
            this.ch = ch;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // DOWN and MOVE return false, so the scroll view still handles them and the row
            // follows the finger.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Dragging a different row snaps the previously open row closed and forgets
                    // it.
                    if (openedposition != -1 && openedposition != position) {
                        if (openmvh != null) {//已经打开的item隐藏
                            openmvh.hsv.smoothScrollTo(0, 0);
                            openedposition = -1;
                            openmvh = null;
                        }
                    }
                    break;
                // Returning true on release keeps the scroll view from handling UP itself, so the
                // snap below alone decides where the row settles.
                case MotionEvent.ACTION_UP://手指抬起
                    if (openedposition != -1 && openedposition != position) {
                        if (openmvh != null) {//已经打开的item隐藏
                            openmvh.hsv.smoothScrollTo(0, 0);
                            openedposition = -1;
                            openmvh = null;
                        }
                    }
                    // The threshold is half the cancel button's layout width. With a width of 120,
                    // a release at scrollX 60 or more opens the row, and one at 59 or less closes
                    // it. The width therefore has to be a fixed pixel size.
                    if (ch.hsv.getScrollX() >= ch.canclebutton.getLayoutParams().width / 2) {
                        // The open target is how far the inner layout's right edge extends past
                        // mainlayout's right edge. For example, 1200 - 1080 scrolls to 120,
                        // exposing the button.
                        ch.hsv.smoothScrollTo(ch.linearLayoutInHsv.getRight() - ch.mainlayout.getRight(), 0);
                        openedposition = position;
                        openmvh = ch;
                    }
                    // A release short of half the button width slides the row back and clears the
                    // open record.
                    if (ch.hsv.getScrollX() < ch.canclebutton.getLayoutParams().width / 2) {
                        ch.hsv.smoothScrollTo(0, 0);
                        openedposition = -1;
                        openmvh = null;
                    }
                    return true;
            }

            return false;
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
        public void click(View v) {
            // A tap on the main area opens the detail screen with no extras attached.
            if (v == mvh.mainlayout) {
                Intent intent = new Intent(context, DeliveryPSDetailsActivity.class);
                context.startActivity(intent);

            }
            // A cancel tap forgets the open row before the confirmation appears; no scroll-back is
            // issued here.
            if (v == mvh.canclebutton) {

                openedposition = -1;
                openmvh = null;
                cancleAllChe(position);

            }
        }
    }

    /**
     * Shows a confirmation popup for the item at position: OK marks it cancelled, and the cancel
     * view only dismisses. Both paths end in onDismiss.
     */
    public void cancleAllChe(int position) {
        // The window is dimmed before the popup is shown and is brightened again only in
        // onDismiss.
        Constant.changeWindowAlpha(context, 0.5f);
        View inflate = context.getLayoutInflater().inflate(R.layout.popwindowfordeliverypscixu, null, false);
        TextView okView = (TextView) inflate.findViewById(R.id.ok);
        inflate.findViewById(R.id.cancle).setOnClickListener(new NoFastClickListener() {
            @Override
            public void click(View v) {
                pop.dismiss();
            }
        });
        inflate.findViewById(R.id.ok).setOnClickListener(new NoFastClickListener() {
            @Override
            public void click(View v) {
                // This mutates the list item shared with the activity, then rebinds just that row
                // so the cancelled styling appears, before asking the activity to refresh.
                mData.get(position).setCancle(true);
                notifyItemChanged(position);
                context.onRefreshTop(true);
                pop.dismiss();

            }
        });

        //弹出popwindow
        pop = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        //设置可触摸
        pop.setTouchable(true);
        //设置点击窗口外区域不可解散
        pop.setOutsideTouchable(false);
        //popu消失时监听
        pop.setOnDismissListener(this);
        pop.setAnimationStyle(R.style.popupAnimation);
        pop.setBackgroundDrawable(new BitmapDrawable());
        //在父布局的正中央弹出
        pop.showAtLocation(context.rlMain, Gravity.CENTER, 0, 0);

    }

    /**
     * Runs for each dismissal of the popup, whether from OK, Cancel or the back key, restoring
     * full window alpha and releasing the popup.
     */
    @Override
    public void onDismiss() {
        Constant.changeWindowAlpha(context, 1);
        pop = null;
    }


}
