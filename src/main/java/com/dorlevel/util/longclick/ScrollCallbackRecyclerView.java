/*
 * Subclasses RecyclerView so that one registered listener hears about every scroll of its content;
 * setScrollCallbackListener stores it, and onScrolled calls it after the base handling.
 */
package com.dorlevel.util.longclick;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A RecyclerView that tells its listener whenever its content scrolls (used to take away the
 * long-press mask).
 */
public class ScrollCallbackRecyclerView extends RecyclerView {

    /**
     * Only one listener is held at a time; setting another replaces it, and setting null stops the
     * callbacks.
     */
    private ScrollCallbackListener mScrollCallbackListener;

    public interface ScrollCallbackListener {
        void scrollChanged();
    }

    public ScrollCallbackRecyclerView(Context context) {
        super(context);
    }

    public ScrollCallbackRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollCallbackRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollCallbackListener(ScrollCallbackListener listener) {
        this.mScrollCallbackListener = listener;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Skipped while no listener is set, so the list scrolls normally without one.
        if (mScrollCallbackListener != null) {
            mScrollCallbackListener.scrollChanged();
        }
    }
}
