/*
 * Receives item moves and swipe dismissals by adapter position.
 */
package com.dorlevel.util.itemtouchhelperUtil;

public interface ItemTouchHelperAdapter {

    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);

}
