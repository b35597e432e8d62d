/*
 * Shows the delivery stops of a route as draggable rows, followed by one footer row that repeats
 * the customer name already shown on the host activity. The activity's drag listener starts a drag
 * when a row's handle is pressed. onItemMove reorders the shared list in place as the row passes
 * other rows. onItemClear then hands that same list to the activity so it can redraw its map
 * overlay and offer to update the delivery plan. Row numbers come from the adapter position at
 * bind time, so they change only when rows are rebound.
 */
package com.dorlevel.miyunplus.preparegoods.base.adapter;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.preparegoods.base.activity.PeiSongMapActivity;
import com.dorlevel.miyunplus.preparegoods.picking.pojo.DiaoduJisuanPojo;
import com.dorlevel.util.itemtouchhelperUtil.ItemTouchHelperAdapter;
import com.dorlevel.util.itemtouchhelperUtil.ItemTouchHelperViewHolder;
import com.dorlevel.util.itemtouchhelperUtil.OnStartDragListener;

import java.util.ArrayList;
import java.util.Collections;

public class AdapterForFanganListOne extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchHelperAdapter {
    private LayoutInflater layoutInflater;
    private PeiSongMapActivity context;
    private ArrayList<DiaoduJisuanPojo.Deliveries> mData;
    private ProgressDialog progressDialog;
    /**
     * View types from getItemViewType: every data row is TYPE_CONTENT, and the single extra row
     * after the data is TYPE_FOOTER.
     */
    private static final int TYPE_CONTENT = 1;
    private static final int TYPE_FOOTER = 2;
    private OnStartDragListener mDragStartListener;

    public AdapterForFanganListOne(final PeiSongMapActivity context, final ArrayList<DiaoduJisuanPojo.Deliveries> data, final OnStartDragListener dragListener) {
        this.context = context;
        this.mData = data;
        this.layoutInflater = LayoutInflater.from(context);
        this.mDragStartListener = dragListener;
    }

    /**
     * Removes one stop and animates its removal. Later rows must then be rebound, or they would
     * keep showing their old position-based numbers.
     */
    public void refreshItem(int postion) {
        mData.remove(postion);
        notifyItemRemoved(postion);
        // Example with 5 stops and position 1 removed: the size becomes 4 and rows 1..3 are
        // rebound (count 3). Removing the last stop makes position equal the new size, so there is
        // nothing after it to rebind.
        if (postion != mData.size()) {
            notifyItemRangeChanged(postion, mData.size() - postion);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_CONTENT) {
            holder = new MyViewHolder(layoutInflater.inflate(R.layout.item_adapter_fanganlist, parent, false));
        } else {
            holder = new FootHolder(layoutInflater.inflate(R.layout.item_adapter_fanganbottom, parent, false));
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The holder type decides the branch, which matches the view type chosen in
        // getItemViewType.
        if (holder instanceof MyViewHolder) {
            final MyViewHolder myHolder = (MyViewHolder) holder;
            // The marker number is the 1-based position, so the first stop shows 1.
            myHolder.tv_mapmarket.setText(position + 1 + "");
            myHolder.fanganName.setText(mData.get(position).getRouteName());
            myHolder.kehuName.setText(mData.get(position).getName());
            // Pressing down on the handle starts the drag. Returning false leaves the touch event
            // unconsumed.
            myHolder.reorder.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        mDragStartListener.onStartDrag(myHolder);
                    }
                    return false;
                }
            });
            // 只有一条时不显示拖动排序按钮
            if (mData.size() > 1) {
                myHolder.reorder.setVisibility(View.VISIBLE);
            } else {
                myHolder.reorder.setVisibility(View.GONE);
            }
        } else {
            FootHolder footerHolder = (FootHolder) holder;
            // The footer copies whatever text the activity's tvKehuName shows at bind time.
            footerHolder.tvKehuName.setText(context.tvKehuName.getText().toString());
        }
    }

    @Override
    public int getItemCount() {
        // The +1 reserves the footer slot, so an empty list still has one row.
        return mData.size() + 1;
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Moving one step at a time with adjacent swaps shifts every item in between by one place.
        // Example from 0 to 2 on [A,B,C]: swap(0,1) gives [B,A,C], then swap(1,2) gives [B,C,A].
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(mData, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(mData, i, i - 1);
            }
        }
        // setNum is called only on the entries now at the two end positions. Each gets its new
        // 1-based position as text.
        mData.get(fromPosition).setNum((fromPosition + 1 + ""));
        mData.get(toPosition).setNum((toPosition + 1 + ""));
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onItemDismiss(int position) {
        // Removes the entry and animates the removal. The other rows are not rebound here.
        mData.remove(position);
        notifyItemRemoved(position);
    }

    private class MyViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
        private View reorder;
        private View touchlayout;
        private TextView tv_mapmarket;
        private TextView fanganName;
        private TextView kehuName;

        public MyViewHolder(View itemView) {
            super(itemView);
            reorder = itemView.findViewById(R.id.reorder);
            touchlayout = itemView.findViewById(R.id.touchlayout);
            tv_mapmarket = (TextView) itemView.findViewById(R.id.tv_mapmarket);
            fanganName = (TextView) itemView.findViewById(R.id.tv_fanganName);
            kehuName = (TextView) itemView.findViewById(R.id.tv_kehuName);
        }

        @Override
        public void onItemClear() {
            // Both bottom bars are hidden every time, whatever branch follows.
            context.linearBottomfangan.setVisibility(View.GONE);
            context.linearBottomjisuan.setVisibility(View.GONE);
            // With more than one stop and neither flagNo nor flagMeiyou in the launching intent,
            // the orange "order adjusted, update plan" bar is shown and the reordered list is
            // passed to the activity.
            if (mData.size() > 1 && TextUtils.isEmpty(context.getIntent().getStringExtra("flagNo")) && TextUtils.isEmpty(context.getIntent().getStringExtra("flagMeiyou"))) {
                context.relativeBottom.setVisibility(View.VISIBLE);
                context.relativeBottom.setBackgroundColor(Color.parseColor("#FF9A03"));
                context.ivBottom.setVisibility(View.GONE);
                context.tvBottomSet.setTextColor(Color.parseColor("#FFFFFF"));
                context.tvBottomSet.setText("配送顺序已调整，更新配送方案");
                context.ivRefreshLoct.setVisibility(View.VISIBLE);
                context.isBottom = true;
                // Assigns the adapter's own list reference, so the activity and the adapter share
                // one list afterward.
                context.fanganPojoList2 = mData;
                context.setOverlay2();
            } else if (mData.size() > 1 && !TextUtils.isEmpty(context.getIntent().getStringExtra("flagNo"))) {
                context.isBottom = true;
                context.fanganPojoList2 = mData;
                context.setOverlay2();
            }
            try {
                // A full rebind refreshes every row's position-based number after a drag.
                notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onItemSelected() {
        }

    }

    private class FootHolder extends RecyclerView.ViewHolder {
        private TextView tvKehuName;

        public FootHolder(View itemView) {
            super(itemView);
            tvKehuName = (TextView) itemView.findViewById(R.id.tv_kehuNameBottom);
        }


    }

    /**
     * 返回实际数据的条目数
     */
    public int getContentSize() {
        int size = mData.size();
        return size;

    }

    @Override
    public int getItemViewType(int position) {
        // 判断当前位置是否是底部条目
        if (position == getContentSize()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_CONTENT;
        }
    }
}
