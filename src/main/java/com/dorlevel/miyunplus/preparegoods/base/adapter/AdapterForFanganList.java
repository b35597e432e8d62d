/*
 * Backs a drag-to-reorder list of delivery stops on PeiSongMapActivity, each row showing its
 * 1-based position, route name and customer name. Pressing a row's reorder handle asks the drag
 * listener to start a drag. onItemMove and onItemDismiss, from ItemTouchHelperAdapter, change
 * mData in place. Each holder's onItemClear updates the activity's bottom bar and hands the list
 * back through fanganPojoList2, while refreshItem removes a row outside the drag flow.
 */
package com.dorlevel.miyunplus.preparegoods.base.adapter;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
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

public class AdapterForFanganList extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchHelperAdapter {

    private ArrayList<DiaoduJisuanPojo.Deliveries> mData;
    private LayoutInflater lf;
    private PeiSongMapActivity context;
    private OnStartDragListener mDragStartListener;
    private ProgressDialog pd;

    public AdapterForFanganList(PeiSongMapActivity context, ArrayList<DiaoduJisuanPojo.Deliveries> mData, OnStartDragListener dragStartListener) {
        this.context = context;
        this.mData = mData;
        lf = LayoutInflater.from(context);
        mDragStartListener = dragStartListener;
    }

    /**
     * Rows after the removed one are rebound because their labels come from their position;
     * removing index 1 of 5 leaves 4 rows and refreshes positions 1 to 3. Removing the last row
     * skips this, since pos then equals the new size.
     */
    public void refreshItem(int pos) {
        mData.remove(pos);
        notifyItemRemoved(pos);
        if (pos != mData.size())
            notifyItemRangeChanged(pos, mData.size() - pos);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(lf.inflate(R.layout.item_adapter_fanganlist, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MyViewHolder myHolder = (MyViewHolder) holder;
        // The number label is the position plus one, not the item's num field.
        myHolder.tv_mapmarket.setText((position + 1) + "");
        myHolder.fanganName.setText(mData.get(position).getRouteName());
        myHolder.kehuName.setText(mData.get(position).getName());
        myHolder.reorder.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN starts the drag, and returning false leaves the event for other
                // handlers.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mDragStartListener.onStartDrag(myHolder);
                }
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Adjacent swaps walk the item one step at a time: moving from 1 to 3 swaps 1 with 2, then
        // 2 with 3, so it ends at 3 and the items that were at 2 and 3 move to 1 and 2.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(mData, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(mData, i, i - 1);
            }
        }
        // num is reset to the 1-based index only at the two end positions; in that example the
        // item now at 3 gets 3 and the one now at 1 gets 1.
        mData.get(fromPosition).setNum("" + (fromPosition + 1));
        mData.get(toPosition).setNum("" + (toPosition + 1));
        notifyItemMoved(fromPosition, toPosition);

        return true;
    }

    @Override
    public void onItemDismiss(int position) {
        mData.remove(position);
        notifyItemRemoved(position);
    }

    private class MyViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
        private View reorder, touchlayout;
        private TextView tv_mapmarket, fanganName, kehuName;

        public MyViewHolder(View itemView) {
            super(itemView);
            reorder = itemView.findViewById(R.id.reorder);
            touchlayout = itemView.findViewById(R.id.touchlayout);
            tv_mapmarket = (TextView) itemView.findViewById(R.id.tv_mapmarket);
            fanganName = (TextView) itemView.findViewById(R.id.tv_fanganName);
            kehuName = (TextView) itemView.findViewById(R.id.tv_kehuName);
        }

        @Override
        public void onItemSelected() {

        }

        @Override
        public void onItemClear() {
            // Both bottom bars are hidden, and the orange relativeBottom bar with its text appears
            // only when more than one stop remains.
            context.linearBottomfangan.setVisibility(View.GONE);
            context.linearBottomjisuan.setVisibility(View.GONE);

            if (mData.size() > 1) {
                context.relativeBottom.setVisibility(View.VISIBLE);
                context.relativeBottom.setBackgroundColor(Color.parseColor("#FF9A03"));
                context.ivBottom.setVisibility(View.GONE);
                context.tvBottomSet.setTextColor(Color.parseColor("#FFFFFF"));
                context.tvBottomSet.setText("配送顺序已调整，更新配送方案");
            }
            // A full refresh renumbers every label, which notifyItemMoved alone leaves unchanged;
            // mData is then handed over by reference, so later edits here also show in
            // fanganPojoList2.
            notifyDataSetChanged();
            context.fanganPojoList2 = mData;
        }
    }
}
