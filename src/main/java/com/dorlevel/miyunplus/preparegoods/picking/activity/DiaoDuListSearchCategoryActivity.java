/*
 * Reuses the dispatch list page but loads only the routes and delivery points for the category
 * passed in extras, shows that category's name and keeps the more button hidden.
 */
package com.dorlevel.miyunplus.preparegoods.picking.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dorlevel.miyunplus.R;

/**
 * 调度——按商品分类：只列出含该分类商品的线路和配送点（extras "goodTypeName"、"goodTypeId"），
 * 其余和调度页一样；分类已选定，本页没有搜索菜单。
 */
public class DiaoDuListSearchCategoryActivity extends DiaoDuListActivity {

    @BindView(R.id.searched)
    TextView searched;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // 本类的绑定不含调度页搜索栏的控件，先按调度页绑定一次
        new DiaoDuListActivity_ViewBinding(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searched.setText(getIntent().getStringExtra("goodTypeName"));
        ivMore.setVisibility(View.GONE);
    }

    @Override
    protected void getPeisongDian() {
        // Replaces the base page's no-argument load with the category-filtered call, so every
        // reload reads both extras again.
        getPeisongDian(getIntent().getStringExtra("goodTypeName"), getIntent().getStringExtra("goodTypeId"));
    }

    @Override
    protected void handlMessage(Message msg) {
        super.handlMessage(msg);
        // Hidden again after the base handling of every message, so the more button stays hidden
        // whatever that handling does with it.
        ivMore.setVisibility(View.GONE);
    }
}
