/*
 * Drives a drag-to-reorder list of categories for SortPickingBillClassActivity. The activity is
 * also the drag listener, so a touch-down on a row's reorder handle asks it to start dragging that
 * holder. The ItemTouchHelperAdapter callbacks then change the shared list directly: a move swaps
 * two entries and a dismiss removes one, each followed by the matching notify call. The holder
 * pads a selected row and clears the padding when it is released.
 */
package com.dorlevel.miyunplus.preparegoods.picking.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.preparegoods.picking.activity.SortPickingBillClassActivity;
import com.dorlevel.miyunplus.preparegoods.picking.pojo.GoodType;
import com.dorlevel.util.itemtouchhelperUtil.ItemTouchHelperAdapter;
import com.dorlevel.util.itemtouchhelperUtil.ItemTouchHelperViewHolder;
import com.dorlevel.util.itemtouchhelperUtil.OnStartDragListener;

import java.util.ArrayList;
import java.util.Collections;

public class AdapterForSortPickingBillClass extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements ItemTouchHelperAdapter {
    private LayoutInflater lf;
    private OnStartDragListener mDragStartListener;
    private ArrayList<GoodType> data;
    private SortPickingBillClassActivity cont;

    public AdapterForSortPickingBillClass(SortPickingBillClassActivity cont, ArrayList<GoodType> data) {
        this.cont = cont;
        this.data = data;
        // Assigning the activity here requires it to implement OnStartDragListener.
        this.mDragStartListener = cont;
        lf = LayoutInflater.from(cont);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(lf.inflate(R.layout.item_sortpickingbillclass_rv, null, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder myViewHolder = (MyViewHolder) holder;
        myViewHolder.reOrder.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mDragStartListener.onStartDrag(myViewHolder);
                }
                // Returning false leaves the touch unconsumed, so other handling of the handle
                // still receives it.
                return false;
            }
        });
        myViewHolder.className.setText(data.get(position).getName());

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Swapping fits the step-by-step moves of a drag, e.g. from 2 to 3 exchanges those two
        // entries; the caller's list is reordered in place.
        Collections.swap(data, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        // true reports that the move was carried out.
        return true;
    }

    @Override
    public void onItemDismiss(int position) {
        // The item is dropped from the caller's list itself, and the removal is then animated.
        data.remove(position);
        notifyItemRemoved(position);
    }

    private class MyViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
        private TextView className;
        private View reOrder, mainLayout;

        private MyViewHolder(View view) {
            super(view);
            className = (TextView) view.findViewById(R.id.classname);
            reOrder = view.findViewById(R.id.reorder);
            mainLayout = view.findViewById(R.id.mainlayout);
        }

        @Override
        public void onItemSelected() {
            // Converts 5dp to pixels, e.g. density 2.0 gives 10 px; the cast truncates any
            // fraction.
            int fivedp = (int) (cont.getResources().getDisplayMetrics().density * 5);
            mainLayout.setPadding(fivedp, fivedp, fivedp, fivedp);
        }

        @Override
        public void onItemClear() {
            mainLayout.setPadding(0, 0, 0, 0);
        }
    }
}
