package com.dorlevel.util.myutils;

import android.view.View;

/**
 * Adapter of MyLinearLayoutForListView: it gives the rows, and notifyDataSetChanged makes the
 * layout rebuild them through the interface that the layout registers.
 */
public abstract class LinearLayoutBaseAdapter {

    private MyLinearLayoutForListView.MNotifyDataSetChangedIF changedIF;

    public abstract int getCount();

    public abstract Object getItem(int position);

    public abstract View getView(int position);

    public void setNotifyDataSetChangedIF(MyLinearLayoutForListView.MNotifyDataSetChangedIF changedIF) {
        this.changedIF = changedIF;
    }

    public void notifyDataSetChanged() {
        if (changedIF != null) {
            changedIF.changed();
        }
    }
}
