/*
 * Serves a fixed list of pre-built views as pager pages, adding a view when its page is shown and
 * removing it when the page is dropped. A view must not already have a parent when it is added, so
 * removal on destroy is needed before the page can be shown again.
 */
package com.dorlevel.miyunplus.preparegoods.picking.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class AdapterForPickingPopwindowViewPager extends PagerAdapter {
    private ArrayList<View> viewlist;

    public AdapterForPickingPopwindowViewPager(ArrayList<View> viewlist) {
        this.viewlist = viewlist;
    }

    @Override
    public int getCount() {
        return viewlist.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes only this page's view.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        container.addView(viewlist.get(position));
        return viewlist.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE forces every page to be rebuilt whenever the adapter is notified of a
        // change.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }
}
