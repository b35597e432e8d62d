/*
 * Lists delivery schemes as swipeable rows: each row's main layout is stretched to the screen
 * width, so its cancel button sits off screen until the row's horizontal scroll view is dragged
 * open. Tapping a row opens TruckLoadingListActivity for that scheme; tapping its cancel button
 * posts a delete request and, on reply, removes the row, refreshes the host activity's title and
 * closes the activity once no scheme is left. openedposition and openmvh record the single row
 * that is currently swiped open, and both the row touch listener and the list touch listener close
 * it before another gesture proceeds.
 */
package com.dorlevel.miyunplus.preparegoods.base.adapter;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.preparegoods.base.activity.TruckLoadingListActivity;
import com.dorlevel.miyunplus.preparegoods.base.activity.TruckRouteListActivity;
import com.dorlevel.miyunplus.preparegoods.picking.pojo.DiaoduMorePojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.asynctask.DifferentAsyncTaskRequest;
import com.dorlevel.util.myutils.CommonUtils;
import com.dorlevel.util.myutils.LocalData;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 线路方案：装车单item的adapter
 */
public class AdapterForTruckRouteListItem extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private int screenWidth;
    private List<DiaoduMorePojo.Deliveries> mData;
    private TruckRouteListActivity context;
    /**
     * Static, so each new adapter replaces it.
     */
    public static MyHandler handler;
    /**
     * Static position of the row being deleted; when a reply arrives it is set again from that
     * reply's item.
     */
    private static int selectPos;
    /**
     * -1 means no row is open; otherwise it is the bound position of the open row, and openmvh
     * holds that row's holder.
     */
    private int openedposition = -1;
    private AdapterForTruckRouteListItem.CutomHolder openmvh;

    public AdapterForTruckRouteListItem(TruckRouteListActivity context, List<DiaoduMorePojo.Deliveries> mData, RecyclerView rv) {
        this.mData = mData;
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Stored once so every bound row can be set to exactly this width, which pushes the cancel
        // button past the right edge.
        screenWidth = CommonUtils.getWidth(context);
        // Installed on the RecyclerView itself, so a drag on the list can close an open row.
        rv.setOnTouchListener(new RvTouchListener());
        handler = new AdapterForTruckRouteListItem.MyHandler(this);

    }

    //handler的处理机制
    private void handlMessage(Message msg) {
        // Only what == 0 is handled. arg1 == 0 counts as a successful delete; any other arg1 shows
        // msg.obj, cast to String, as the error text.
        switch (msg.what) {
            case 0:
                if (msg.arg1 == 0) {
                    mData.remove(selectPos);
                    // Removal is announced to the list before the following rows are rebound, so
                    // the removal animation still applies.
                    notifyItemRemoved(selectPos);
                    // Later rows must be rebound because their click and touch listeners captured
                    // their old positions. For example, deleting row 2 of 5 leaves 4 rows, so rows
                    // 2 and 3 are rebound (start 2, count 2). Deleting row 4 of 5 leaves size 4,
                    // equal to selectPos, so nothing follows it and the call is skipped.
                    if (selectPos != (mData.size())) {// 如果移除的是最后一个，忽略
                        notifyItemRangeChanged(selectPos, mData.size() - selectPos);
                    }
                    Constant.showToast(context, "装车单废弃成功");
                    // 标题栏根据数据集个数动态变化
                    context.tvTitle.setText("选择" + context.totalLuxxian + "条线路,共" + context.totalKKehu + "配送点,查到"
                            + mData.size() + "条配送方案");
                    // With no scheme left the screen is closed.
                    if (mData.size() == 0) {
                        context.finish();
                    }
                } else {
                    Constant.showToast(context, (String) msg.obj);
                }
                break;
        }

    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AdapterForTruckRouteListItem.CutomHolder(inflater.inflate(R.layout.item_adapter_truckroute_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AdapterForTruckRouteListItem.CutomHolder h = (AdapterForTruckRouteListItem.CutomHolder) holder;
        // Recycled holders may still be scrolled open from an earlier row, so every bind starts
        // the row closed.
        h.hsv.smoothScrollTo(0, 0);
        ViewGroup.LayoutParams params = h.mainlayout.getLayoutParams();
        params.width = screenWidth;
        h.mainlayout.setLayoutParams(params);
        // Both listeners capture the bind-time position, which is why later rows are rebound after
        // a removal.
        h.hsv.setOnTouchListener(new AdapterForTruckRouteListItem.ItemTouchListener(h, position));
        h.canclebutton.setOnClickListener(new AdapterForTruckRouteListItem.ItemClickListener(position, h));
        h.tvName.setText(mData.get(position).getName());
        h.tvTimeName.setText(mData.get(position).getUpdateDate() + " " + mData.get(position).getUpdateName());
        h.mainlayout.setOnClickListener(new AdapterForTruckRouteListItem.ItemClickListener(position, h));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class CutomHolder extends RecyclerView.ViewHolder {
        private LinearLayout rlMain;
        private TextView tvName, tvTimeName, canclebutton;
        private LinearLayout mainlayout, linearLayoutInHsv;
        private HorizontalScrollView hsv;

        public CutomHolder(View itemView) {
            super(itemView);
            rlMain = (LinearLayout) itemView.findViewById(R.id.relative_main);
            tvName = (TextView) itemView.findViewById(R.id.name);
            tvTimeName = (TextView) itemView.findViewById(R.id.timeName);
            canclebutton = (TextView) itemView.findViewById(R.id.canclebutton);
            mainlayout = (LinearLayout) itemView.findViewById(R.id.mainlayout);
            linearLayoutInHsv = (LinearLayout) itemView.findViewById(R.id.linearLayoutInHsv);
            hsv = (HorizontalScrollView) itemView.findViewById(R.id.hrv);
        }
    }

    private class ItemClickListener extends NoFastClickListener {
        private int position;
        private AdapterForTruckRouteListItem.CutomHolder ch;

        public ItemClickListener(int position, AdapterForTruckRouteListItem.CutomHolder ch) {
            this.position = position;
            this.ch = ch;
        }

        @Override
        public void click(View v) {
            // The same listener instance type serves the main layout and the cancel button; the
            // clicked view decides which branch runs.
            if (v == ch.mainlayout) {// 点击item
                Intent intent = new Intent(context, TruckLoadingListActivity.class);
                intent.putExtra("flagMore", "多种方案");
                //跳转并将数据带上
                intent.putExtra("dianduMore", (Serializable) mData.get(position));
                intent.putExtra("ordernos", context.ordernos);
                intent.putExtra("totalLuxxian", context.totalLuxxian);
                intent.putExtra("totalKKehu", context.totalKKehu);
                intent.putExtra("tDeliverySchemeId", mData.get(position).gettDeliverySchemeId());
                // The scheme is passed as a Serializable extra together with the host activity's
                // order numbers and totals, and the result comes back to the activity under this
                // request code.
                context.startActivityForResult(intent, 321);

            }
            if (v == ch.canclebutton) {// 点击删除
                // The open-row record is cleared before the delete so a pending reply or a later
                // drag does not act on a holder that is about to be removed.
                openedposition = -1;
                openmvh = null;
                selectPos = position;
                removeFangan(mData.get(position).getId());

            }

        }
    }

    private class RvTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // A drag on the list while a row is open is consumed by returning true, and that row
            // is scrolled back and forgotten; with no open row, the event passes through.
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // 当最大化显示的item发生move事件时，自动归位该最大化显示的item

                if (openedposition != -1) {
                    if (openmvh != null) {
                        openmvh.hsv.smoothScrollTo(
                                (openmvh.canclebutton.getLeft() - openmvh.linearLayoutInHsv.getRight()), 0);
                        openedposition = -1;
                        openmvh = null;
                    }
                    return true;
                }
            }
            return false;

        }
    }

    private class ItemTouchListener implements View.OnTouchListener {
        public int position;
        public AdapterForTruckRouteListItem.CutomHolder ch;

        public ItemTouchListener(AdapterForTruckRouteListItem.CutomHolder ch, int position) {
            this.position = position;
            this.ch = ch;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Dragging a different row closes the row that was open; dragging the open row
                    // itself leaves it alone.
                    if (openedposition != -1 && openedposition != position
                            && openmvh != null) {
                        openmvh.hsv.smoothScrollTo(0, 0);
                        openedposition = -1;
                        openmvh = null;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (openedposition != -1 && openedposition != position
                            && openmvh != null) {
                        openmvh.hsv.smoothScrollTo(0, 0);
                        openedposition = -1;
                        openmvh = null;
                    }

                    // Release snaps the row open or shut by a half-button threshold. For example,
                    // with a cancel button 200 px wide the threshold is 100, so releasing at
                    // scrollX 120 scrolls to linearLayoutInHsv's right edge minus the main
                    // layout's right edge, marking this row open, while releasing at 80 scrolls
                    // back to 0. The second test reads scrollX again after the first
                    // smoothScrollTo has been started.
                    if (ch.hsv.getScrollX() >= (ch.canclebutton.getLayoutParams().width) / 2) {
                        ch.hsv.smoothScrollTo(ch.linearLayoutInHsv.getRight() - ch.mainlayout.getRight(), 0);
                        openedposition = position;
                        openmvh = ch;

                    }
                    if (ch.hsv.getScrollX() < (ch.canclebutton.getLayoutParams().width) / 2) {
                        ch.hsv.smoothScrollTo(0, 0);
                        openedposition = -1;
                        openmvh = null;
                    }
                    // Consuming the release means the scroll view's own handling of the lifted
                    // finger is skipped, and the snap above decides where the row rests.
                    return true;

                default:
                    break;
            }
            return false;

        }
    }


    /**
     * 移除方案
     */
    private void removeFangan(String id) {

        if (IsWebCanBeUse.isWebCanBeUse(context)) {
            // The request is a form-encoded body of the scheme id plus the logged-in user's id and
            // name.
            String paramData = "id=" + id + "&userId=" + LocalData.getUserInfo().id + "&userName=" + LocalData.getUserInfo().name;
            // The element is captured now because other rows may be removed before the reply
            // arrives, which would make the stored index point elsewhere.
            final DiaoduMorePojo.Deliveries item = mData.get(selectPos);
            DifferentAsyncTaskRequest dataAsyncTaskRequest = new DifferentAsyncTaskRequest
                    (Constant.getCookie(context, Constant.domain), "POST",
                            paramData, "dispatching/deleteDelivery",
                            new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    // The row index is looked up again from the captured element
                                    // when the reply arrives. A success whose element is already
                                    // gone (index -1) is dropped so that no other row is removed,
                                    // while an error reply is always shown.
                                    selectPos = mData.indexOf(item);
                                    if (selectPos >= 0 || msg.arg1 != 0) {
                                        // This inline handler calls handlMessage on this adapter
                                        // directly and does not go through the static MyHandler.
                                        handlMessage(msg);
                                    }
                                }
                            }.obtainMessage(0));
            // The task runs on the shared thread pool, so it does not queue behind other
            // AsyncTasks run serially.
            dataAsyncTaskRequest.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[]{1});
        } else {
            Constant.showToast(context, "当前网络不可用");
        }
    }

    /**
     * 通过弱引用把消息交给adapter处理
     */
    public static class MyHandler extends Handler {
        /**
         * Static field: constructing a MyHandler replaces the reference for every instance, so any
         * MyHandler forwards to the adapter created last. The weak reference lets that adapter be
         * collected, in which case messages are dropped.
         */
        private static WeakReference<AdapterForTruckRouteListItem> weakReference;

        private MyHandler(AdapterForTruckRouteListItem adapter) {
            weakReference = new WeakReference<>(adapter);
        }

        @Override
        public void handleMessage(Message msg) {
            AdapterForTruckRouteListItem adapter = weakReference.get();
            if (null != adapter) {
                adapter.handlMessage(msg);
            }

        }

    }
}
