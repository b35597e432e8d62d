/*
 * Gives the dispatch page its left route list by reusing the add-delivery-point adapter unchanged,
 * with the same BaseActivity and DiaoduPojo.DataBean list arguments.
 */
package com.dorlevel.miyunplus.preparegoods.picking.adapter;

import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.preparegoods.entrucking.adapter.AdapterForAddLeft;
import com.dorlevel.miyunplus.preparegoods.picking.pojo.DiaoduPojo;

import java.util.List;

/**
 * 调度左侧的线路列表：和添加配送点页的线路列表相同。
 */
public class AdapterForDiaoDuLeft extends AdapterForAddLeft {

    public AdapterForDiaoDuLeft(BaseActivity context, List<DiaoduPojo.DataBean> mData) {
        super(context, mData);
    }
}
