/*
 * Decides for each touch gesture whether this refresh layout may take it over from a child. The
 * gesture starts at ACTION_DOWN, where the start point is stored. Once a move runs farther
 * sideways than up or down and past the touch slop, the layout stops intercepting until the
 * gesture ends. Otherwise it defers to SwipeRefreshLayout's own logic.
 */
package com.dorlevel.util;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * A SwipeRefreshLayout that leaves sideways drags to its children (the home page's pager), so only
 * a mainly vertical pull starts a refresh.
 */
public class CustomSwipeRefreshLayout extends SwipeRefreshLayout {

    private final int touchSlop;
    private float startX;
    private float startY;
    /**
     * Stays true from the first sideways decision until ACTION_UP, ACTION_CANCEL or the next
     * ACTION_DOWN.
     */
    private boolean draggingSideways;

    public CustomSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public CustomSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                draggingSideways = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (draggingSideways) {
                    return false;
                }
                float distanceX = Math.abs(ev.getX() - startX);
                float distanceY = Math.abs(ev.getY() - startY);
                // With a slop of 8 px, a move of 20 px across and 5 px down counts as sideways,
                // while 6 px across stays undecided.
                if (distanceX > touchSlop && distanceX > distanceY) {
                    draggingSideways = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                draggingSideways = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
