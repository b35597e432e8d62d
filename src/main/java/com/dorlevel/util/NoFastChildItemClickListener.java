package com.dorlevel.util;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * Child click listener of an ExpandableListView that lets through one click within
 * NoFastClickListener.MIN_CLICK_DELAY_TIME. Subclasses put their handling in onChildItemClick; the
 * click always counts as handled.
 */
public abstract class NoFastChildItemClickListener implements ExpandableListView.OnChildClickListener {

    private long lastClickTime = 0;

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime >= NoFastClickListener.MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onChildItemClick(parent, v, groupPosition, childPosition, id);
        }
        return true;
    }

    public abstract void onChildItemClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id);
}
