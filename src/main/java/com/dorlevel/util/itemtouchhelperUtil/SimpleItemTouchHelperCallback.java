/*
 * Sets up RecyclerView touch handling for reordering and dismissing rows. Linear lists allow moves
 * up and down; grid and staggered-grid layouts allow all four directions. Swipe flags are 0 in
 * both cases. Long-press drag is off, so a drag begins only through an explicit
 * ItemTouchHelper.startDrag call. Moves and swipes are forwarded to the ItemTouchHelperAdapter by
 * adapter position. A selected row is dimmed to half alpha and told onItemSelected, and clearView
 * restores full alpha and calls onItemClear.
 */
package com.dorlevel.util.itemtouchhelperUtil;

import android.graphics.Canvas;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;

public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final ItemTouchHelperAdapter mAdapter;
    /**
     * ALPHA_FULL is the resting opacity; ALPHA_DRAG is applied while a row is selected.
     */
    private final float ALPHA_FULL = 1.0f;
    private final float ALPHA_DRAG = 0.5f;

    public SimpleItemTouchHelperCallback(ItemTouchHelperAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Returning false means ItemTouchHelper never starts a drag on long press.
        return false;
    }


    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if(recyclerView.getLayoutManager() instanceof GridLayoutManager
                || recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager){
            // The second argument to makeMovementFlags is the swipe flags, passed as 0 here.
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN
                    | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
        } else {
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN,0);
        }
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Rows of different view types never swap. Returning false tells ItemTouchHelper no move
        // happened, so it keeps looking for a target.
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }

        // The adapter's boolean result is ignored; the move is always reported as done, so the
        // adapter must update its data and notify in onItemMove.
        mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The adapter must remove the row at this position itself; the callback only reports it.
        mAdapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE){
            // Opacity fades linearly with horizontal travel. For a 400-pixel-wide row swiped 100
            // pixels, alpha is 1 - 100/400 = 0.75, and it reaches 0 at a full-width swipe.
            float alpha = ALPHA_FULL - Math.abs(dX) / (float)viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
            viewHolder.itemView.setTranslationX(dX);
        }else {
            // Drag and idle states keep the default translation drawing.
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // Only a drag or swipe start counts. The idle callback on release is skipped, and
        // clearView handles the reset instead.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            // Holders that do not implement ItemTouchHelperViewHolder are neither notified nor
            // dimmed.
            if (viewHolder instanceof ItemTouchHelperViewHolder) {
                ItemTouchHelperViewHolder itemViewHolder =
                        (ItemTouchHelperViewHolder) viewHolder;
                itemViewHolder.onItemSelected();
                viewHolder.itemView.setAlpha(ALPHA_DRAG);
            }
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Called once the interaction and its animation finish; this undoes the half alpha set in
        // onSelectedChanged.
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof ItemTouchHelperViewHolder) {
            ItemTouchHelperViewHolder itemViewHolder =
                    (ItemTouchHelperViewHolder) viewHolder;
            itemViewHolder.onItemClear();
            viewHolder.itemView.setAlpha(ALPHA_FULL);
        }
    }


}
