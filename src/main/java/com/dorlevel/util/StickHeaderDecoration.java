package com.dorlevel.util;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Keeps the header row of the section at the top of the list pinned while its rows scroll under
 * it; the next header pushes it up. The list's adapter says which rows are headers through
 * StickHeaderInterface. The pinned copy is a holder of the header's view type, bound to the header.
 */
public class StickHeaderDecoration extends RecyclerView.ItemDecoration {

    private RecyclerView.ViewHolder headerHolder;
    private int headerViewType = -1;

    public StickHeaderDecoration(RecyclerView recyclerView) {
    }

    public interface StickHeaderInterface {
        boolean isStick(int position);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (!(adapter instanceof StickHeaderInterface) || parent.getChildCount() == 0) {
            return;
        }
        StickHeaderInterface stickAdapter = (StickHeaderInterface) adapter;
        int firstPosition = parent.getChildAdapterPosition(parent.getChildAt(0));
        if (firstPosition == RecyclerView.NO_POSITION) {
            return;
        }
        int headerPosition = -1;
        for (int i = firstPosition; i >= 0; i--) {
            if (stickAdapter.isStick(i)) {
                headerPosition = i;
                break;
            }
        }
        if (headerPosition < 0) {
            return;
        }
        View header = getHeaderView(parent, adapter, headerPosition);
        // The next header on screen pushes the pinned one up once it reaches its bottom.
        int offset = 0;
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION && position > headerPosition && stickAdapter.isStick(position)) {
                if (child.getTop() < header.getHeight()) {
                    offset = child.getTop() - header.getHeight();
                }
                break;
            }
        }
        c.save();
        c.translate(parent.getPaddingLeft(), offset);
        header.draw(c);
        c.restore();
    }

    @SuppressWarnings("unchecked")
    private View getHeaderView(RecyclerView parent, RecyclerView.Adapter adapter, int position) {
        int viewType = adapter.getItemViewType(position);
        if (headerHolder == null || headerViewType != viewType) {
            headerHolder = adapter.createViewHolder(parent, viewType);
            headerViewType = viewType;
        }
        adapter.bindViewHolder(headerHolder, position);
        View header = headerHolder.itemView;
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        header.measure(widthSpec, heightSpec);
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        return header;
    }
}
