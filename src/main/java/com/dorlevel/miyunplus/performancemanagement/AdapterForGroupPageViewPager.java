package com.dorlevel.miyunplus.performancemanagement;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Pages are ready-made views taken from viewlist and added to the pager as they are.
 */
public class AdapterForGroupPageViewPager extends PagerAdapter {
    ArrayList<View> viewlist;

    public AdapterForGroupPageViewPager( ArrayList<View> viewlist) {

        this.viewlist = viewlist;
    }

    @Override
    public int getCount() {
        return viewlist.size();
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(viewlist.get(position));
        return viewlist.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged drop and re-add every page.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is the view itself.
        return view == object;
    }

}
