/*
 * Serves a fixed list of ready-made views as the pages of a ViewPager, with page titles when they
 * are supplied. Each page is attached to the pager's container when it is instantiated and removed
 * when it is destroyed. The view itself serves as the page key. Because getItemPosition always
 * reports POSITION_NONE, every notifyDataSetChanged rebuilds all pages.
 */
package com.dorlevel.miyunplus.preparegoods.picking.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class JihuoPageAdapter extends PagerAdapter {

    private ArrayList<View> viewArrayList;

    private List<String> titleList;

    public JihuoPageAdapter(ArrayList<View> viewArrayList) {
        this.viewArrayList = viewArrayList;
    }
    public JihuoPageAdapter(ArrayList<View> viewArrayList,String[] titles) {
        this.viewArrayList = viewArrayList;
        // Only this constructor fills titleList, so getPageTitle works only when the adapter was
        // built this way, with one title per view.
        titleList = new ArrayList<>(Arrays.asList(titles));
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position);
    }

    @Override
    public int getCount() {//获得size
        return viewArrayList.size();
    }

    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) { //  这个方法用来实例化页卡
        // A view can have only one parent, so a view still attached elsewhere is detached before
        // addView. Note that removeAllViews clears every child of that old parent, not just this
        // view.
        ViewGroup parent = (ViewGroup) viewArrayList.get(position).getParent();
        if (parent != null) {
            parent.removeAllViews();
        }
        container.addView(viewArrayList.get(position));//添加页卡
        return viewArrayList.get(position);  // 返回该对象，作为key，这里直接返回view
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);//删除页卡
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE marks every page as moved, so the pager destroys and re-instantiates all
        // pages after a data change instead of keeping them.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) { //这个方法用来判断instantiateItem方法所返回来的key是否和这个页卡对应。
        // Plain identity works here because instantiateItem returns the page view itself as its
        // key.
        return view == object;
    }
}
