/*
 * Shows a customer's mall orders as swipeable rows. Each row is a HorizontalScrollView whose main
 * content is stretched to the screen width, so the cancel button after it shows only when the row
 * is dragged left. Row touch listeners decide on release whether a row snaps open or shut, and the
 * list's own touch listener closes an open row when the list is moved. The shared openmvh and
 * openedposition pair tracks at most one open row; binding, clicks, both touch listeners and
 * refresh all read and reset it. Tapping a row opens order details, and the cancel button hands
 * the order id to the activity.
 */
package com.dorlevel.miyunplus.order_substitute.adapter;

import android.content.Intent;
import android.graphics.Color;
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
import com.dorlevel.miyunplus.order_substitute.activity.MallContactOrderDetailsActivity;
import com.dorlevel.miyunplus.order_substitute.activity.MallContactOrderListActivity;
import com.dorlevel.miyunplus.order_substitute.pojo.MallContactOrderPojo;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.myutils.CommonUtils;
import com.dorlevel.util.myutils.DateUtil;

import java.util.List;

public class AdapterForMallCotactOrder extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<MallContactOrderPojo.Orders> list;
    private LayoutInflater inflater;
    private int screenWidth;
    private MallContactOrderListActivity activity;
    /**
     * Holder of the row currently swiped open, or null. It is kept in step with openedposition,
     * which holds that row's adapter position or -1 when no row is open.
     */
    private CutomHolder openmvh;
    private int openedposition = -1;
    /**
     * May be null; every use is guarded. The row touch listener turns it off while dragging and
     * back on at release.
     */
    private SwipeRefreshLayout swipe;

    public AdapterForMallCotactOrder(MallContactOrderListActivity activity, List<MallContactOrderPojo.Orders> list, RecyclerView rv, SwipeRefreshLayout swipe) {
        this.list = list;
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        screenWidth = CommonUtils.getWidth(activity);
        // Installed on the RecyclerView itself so a drag over the list can close whichever row is
        // open.
        rv.setOnTouchListener(new RvTouchListener());
        this.swipe = swipe;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new CutomHolder(inflater.inflate(R.layout.item_mallcotact_order, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CutomHolder customHolder = (CutomHolder) holder;
        // Holders are recycled, so each bind first scrolls the row back to its closed position.
        customHolder.hsv.smoothScrollTo(0, 0);
        // If the recycled holder was the open one, it now shows a different order, so the open-row
        // state is dropped before it can close or cancel the wrong row.
        if (openmvh == customHolder) {
            openedposition = -1;
            openmvh = null;
        }
        //让内容宽度扩充到屏幕宽
        ViewGroup.LayoutParams itemParam = customHolder.mainlayout.getLayoutParams();
        // Because the main content fills the viewport, whatever follows it inside the scroll view,
        // such as the cancel button, stays off-screen until the row is scrolled.
        itemParam.width = screenWidth;
        customHolder.mainlayout.setLayoutParams(itemParam);


        // Each bind creates a new listener that captures this position. When positions shift, the
        // listener must be rebound, which refresh does through notifyItemRangeChanged.
        customHolder.hsv.setOnTouchListener(new ItemTouchListener(customHolder, position));

        // Hidden by default so that a holder recycled from a status-4 row doesn't keep showing it.
        // Only status 4 makes it visible again.
        customHolder.canclebutton.setVisibility(View.GONE);


        customHolder.id.setText(list.get(position).getOrderno());
        customHolder.customerName.setText(list.get(position).getCustomerName());
        customHolder.date.setText(DateUtil.dateToYMDHMS(list.get(position).getOrderdt()));
        //0-未处理,1-已处理,2-已完成,3-已取消,4-未查看 , 5待支付, 6未下单
        if (list.get(position).getStatus() == 0) {
            customHolder.statu.setText("未处理");
            customHolder.statu.setTextColor(Color.parseColor("#777777"));
        } else if (list.get(position).getStatus() == 1) {
            customHolder.statu.setText("已处理");
            customHolder.statu.setTextColor(Color.parseColor("#777777"));
        } else if (list.get(position).getStatus() == 2) {
            customHolder.statu.setText("已完成");
            customHolder.statu.setTextColor(Color.parseColor("#00B9E7"));
        } else if (list.get(position).getStatus() == 3) {
            customHolder.statu.setText("已取消");
            customHolder.statu.setTextColor(Color.parseColor("#777777"));
        } else if (list.get(position).getStatus() == 4) {
            customHolder.statu.setText("未查看");
            customHolder.statu.setTextColor(Color.parseColor("#777777"));
            // Status 4 is the only case that shows the cancel button and gives it a click handler.
            // A status outside 0–6 leaves the status text from the holder's previous bind.
            customHolder.canclebutton.setVisibility(View.VISIBLE);
            customHolder.canclebutton.setOnClickListener(new ItemOnclick(position));
        } else if (list.get(position).getStatus() == 5) {
            customHolder.statu.setText("待支付");
            customHolder.statu.setTextColor(Color.parseColor("#FF3F4A"));
        } else if (list.get(position).getStatus() == 6) {
            customHolder.statu.setText("未下单");
            customHolder.statu.setTextColor(Color.parseColor("#777777"));
        }


        // The same ItemOnclick class serves both the row and the cancel button and tells them
        // apart by view id.
        customHolder.mainlayout.setOnClickListener(new ItemOnclick(position));
    }

    public class CutomHolder extends RecyclerView.ViewHolder {


        private TextView id, date, statu, customerName;
        private RelativeLayout relativeLayout;
        private RelativeLayout mainlayout;
        private LinearLayout linearLayoutInHsv;
        private HorizontalScrollView hsv;
        private TextView canclebutton;

        public CutomHolder(@NonNull View itemView) {
            super(itemView);

            relativeLayout = (RelativeLayout) itemView.findViewById(R.id.relative_order);
            id = (TextView) itemView.findViewById(R.id.order_id);
            date = (TextView) itemView.findViewById(R.id.order_date);
            statu = (TextView) itemView.findViewById(R.id.order_status);
            customerName = (TextView) itemView.findViewById(R.id.customername);

            mainlayout = itemView.findViewById(R.id.mainlayout);
            linearLayoutInHsv = itemView.findViewById(R.id.linearLayoutInHsv);
            hsv = itemView.findViewById(R.id.hrv);
            canclebutton = itemView.findViewById(R.id.canclebutton);
        }
    }

    /**
     * Implements NoFastClickListener's click hook; position is the row index captured when the row
     * was bound.
     */
    private class ItemOnclick extends NoFastClickListener {
        private int position;

        public ItemOnclick(int position) {
            this.position = position;
        }

        @Override
        public void click(View v) {
            switch (v.getId()) {
                case R.id.mainlayout:
                    // A tap while any row is open only closes that row, so the first tap after a
                    // swipe never opens the details screen.
                    if (openedposition != -1) {
                        if (openmvh != null) {
                            openmvh.hsv.smoothScrollTo(0, 0);
                            openmvh = null;
                            openedposition = -1;
                        }
                    } else {
                        // Uses request code 1. The kehu and customerName extras are forwarded from
                        // this list activity's own intent, along with the tapped order's id and
                        // status.
                        activity.startActivityForResult(new Intent(activity, MallContactOrderDetailsActivity.class)
                                .putExtra("kehu", activity.getIntent().getSerializableExtra("kehu"))
                                .putExtra("orderId", list.get(position).getOrderid())
                                .putExtra("status", list.get(position).getSatus())
                                .putExtra("customerName", activity.getIntent().getStringExtra("customerName"))
                                , 1);
                    }
                    break;
                case R.id.canclebutton:
                    // The row stays marked open here. Refresh later removes the row at
                    // openedposition, which is this row.
                    activity.deletesharebill(list.get(position).getOrderid());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Attached to each row's scroll view; position and mvh identify the row this listener was
     * bound to.
     */
    private class ItemTouchListener implements View.OnTouchListener {
        public int position;
        public CutomHolder mvh;

        public ItemTouchListener(CutomHolder mvh, int position) {
            this.position = position;
            this.mvh = mvh;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    // Dragging a row other than the open one closes the open one first, so only
                    // one row is open at a time.
                    if (openedposition != -1 && openedposition != position) {
                        if (openmvh != null) {
                            openmvh.hsv.smoothScrollTo(0, 0);
                            openedposition = -1;
                            openmvh = null;
                        }
                    }
                    // Pull-to-refresh is off while a row is dragged so the gesture stays with the
                    // row; it is turned back on at ACTION_UP or ACTION_CANCEL.
                    if (swipe != null) {
                        swipe.setEnabled(false);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    if (openedposition != -1 && openedposition != position) {
                        if (openmvh != null) {
                            openmvh.hsv.smoothScrollTo(0, 0);
                            openedposition = -1;
                            openmvh = null;
                        }
                    }
                    //当手指抬起时候，根据滚动的距离来判断是完全展开还是收回
                    if (mvh.hsv.getScrollX() >= (mvh.canclebutton.getLayoutParams().width / 2)) {
                        // The fully open offset is the gap between the right edges of the inner
                        // linear layout and the screen-wide main layout.
                        mvh.hsv.smoothScrollTo(mvh.linearLayoutInHsv.getRight() - mvh.mainlayout.getRight(), 0);
                        openedposition = position;
                        openmvh = mvh;
                    }
                    if (mvh.hsv.getScrollX() < (mvh.canclebutton.getLayoutParams().width / 2)) {
                        mvh.hsv.smoothScrollTo(0, 0);
                        openedposition = -1;
                        openmvh = null;
                    }
                    if (swipe != null) {
                        swipe.setEnabled(true);
                    }
                    // Returning true consumes the release, so the scroll view's own touch handling
                    // does not run for it and the snap above sets the final position.
                    return true;

                default:
                    break;
            }
            // Other actions, including ACTION_DOWN and ACTION_MOVE after the bookkeeping above,
            // return false so the scroll view still follows the finger.
            return false;
        }

    }

    /**
     * When the list receives a move while a row is open, this closes that row and consumes the
     * move. With no row open, every event passes through.
     */
    private class RvTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    if (openedposition != -1) {
                        if (openmvh != null) {
                            openmvh.hsv.smoothScrollTo(openmvh.canclebutton.getLeft() - openmvh.linearLayoutInHsv.getRight(), 0);
                            openedposition = -1;
                            openmvh = null;
                        }
                        return true;
                    }
                default:
                    break;
            }
            return false;
        }

    }

    /**
     * Removes the open row after its order is cancelled, so it must run while a row is open and
     * openedposition is a valid index. Example: with five orders and row 2 open, the list shrinks
     * to four and rows 2 and 3 are rebound so their listeners hold the new positions. If row 4 was
     * open, nothing follows it and the range update is skipped.
     */
    public void refresh() {
        list.remove(openedposition);
        notifyItemRemoved(openedposition);

        if (openedposition != list.size()) {
            notifyItemRangeChanged(openedposition, list.size() - openedposition);
        }
        openedposition = -1;
        openmvh = null;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


}
