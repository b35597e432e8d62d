/*
 * Single-method listener handed the view holder whose drag should begin.
 */
package com.dorlevel.util.itemtouchhelperUtil;

import android.support.v7.widget.RecyclerView;

public interface OnStartDragListener {

    void onStartDrag(RecyclerView.ViewHolder viewHolder);

}
