/*
 * Gives the dispatch page its right-hand delivery-point list by reusing the category-search
 * adapter without changes.
 */
package com.dorlevel.miyunplus.preparegoods.picking.adapter;

import com.dorlevel.miyunplus.preparegoods.picking.activity.DiaoDuListActivity;
import com.dorlevel.miyunplus.preparegoods.picking.pojo.DiaoduPojo;

import java.util.List;

/**
 * 调度右侧所选线路的配送点（订单）：和按分类调度的配送点列表相同。
 */
public class AdapterForDiaoDuRight extends AdapterForDiaoDuRightSearchCategory {

    /**
     * Accepts only a DiaoDuListActivity and the route's DataListBean rows, and passes both to the
     * parent.
     */
    public AdapterForDiaoDuRight(DiaoDuListActivity context, List<DiaoduPojo.DataBean.DataListBean> mData) {
        super(context, mData);
    }
}
