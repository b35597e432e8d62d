/*
 * Lets a view holder react when a drag or swipe starts and ends.
 */
package com.dorlevel.util.itemtouchhelperUtil;

public interface ItemTouchHelperViewHolder {

    void onItemSelected();

    void onItemClear();
}
