/*
 * Pages through a fixed list of pre-built views and writes "n/total" into each page's index
 * TextView, e.g. the third of five pages shows "3/5". Every page view must contain an R.id.index
 * TextView. The views are reused across instantiate and destroy calls rather than created anew.
 */
package com.dorlevel.miyunplus.preparegoods.picking.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;

import java.util.ArrayList;

public class AdapterForPickingGoodHistoryViewPager extends PagerAdapter {

    ArrayList<View> viewlist;

    public AdapterForPickingGoodHistoryViewPager(ArrayList<View> viewlist) {
        this.viewlist = viewlist;
    }

    @Override
    public int getCount() {
        return viewlist.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes only the page at this position from the container.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(viewlist.get(position));

        TextView index = (TextView) viewlist.get(position).findViewById(R.id.index);
        // The label is rebuilt each time a page is added, so it uses the list size at that moment.
        index.setText((position + 1) + "/" + viewlist.size());
        return viewlist.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged, so
        // all pages are destroyed and re-added.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Pages are the views themselves, so identity comparison is enough.
        return arg0 == arg1;
    }
}
