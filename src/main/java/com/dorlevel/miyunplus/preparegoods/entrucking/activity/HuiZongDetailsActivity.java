/*
 * Adds a by-customer layout to the parent summary page. switch1 chooses the layout. handlMessage
 * sends what 3, and every message while the switch is off, to the parent, and treats all others as
 * customer lists. Toggling the switch swaps the views, then re-runs the current search so the
 * reply lands in the new layout.
 */
package com.dorlevel.miyunplus.preparegoods.entrucking.activity;

import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.preparegoods.entrucking.adapter.AdapterForHuiZongRouteList;
import com.dorlevel.miyunplus.preparegoods.entrucking.pojo.ZhuangCheHuiZongListPojo;
import com.dorlevel.recyclerviewdivider.HorizontalDividerItemDecoration;
import com.dorlevel.util.Constant;
import com.dorlevel.util.myutils.ProgressUtil;

import java.util.ArrayList;

/**
 * 装车汇总：所选配送点（extras loadingId、customerNames、customerIds）要装的商品。
 * switch1 关为按商品汇总（recycler），开为按客户分列（recyclerRoute）；两种都可按分类或商品名筛选，
 * 点商品看要送哪些客户，并可打印商品汇总。
 * 比 HuiZongDetailsActivity2 多了按客户分列，商品名称的搜索结果也显示在 recycler 里。
 */
public class HuiZongDetailsActivity extends HuiZongDetailsActivity2 {
    @BindView(R.id.newadd_scroll1)
    NestedScrollView newaddScrollAll;
    @BindView(R.id.recyclerRoute)
    RecyclerView recyclerRoute;
    @BindView(R.id.nestedScroll)
    NestedScrollView nestedScroll;
    @BindView(R.id.linearSwitch)
    LinearLayout linearSwitch;
    @BindView(R.id.switch1)
    Switch switch1;
    @BindView(R.id.switchText)
    TextView switchText;

    //按客户
    private AdapterForHuiZongRouteList adapterRoute;
    /**
     * Owned here and handed to adapterRoute. It is cleared and refilled in place so the adapter
     * keeps the same reference.
     */
    private ArrayList<ZhuangCheHuiZongListPojo.CustomerList> customerLists = new ArrayList<>();

    @Override
    protected void handlMessage(Message msg) {
        // With the switch on, only what 3 still reaches the parent. For example, what 1 then falls
        // through to the customer branch below.
        if (msg.what == 3 || !switch1.isChecked()) {
            super.handlMessage(msg);
            // 按商品：汇总（消息 1）和商品名称的结果（消息 2）都在 recycler 里
            if ((msg.what == 1 || msg.what == 2) && msg.arg1 == 0) {
                recycler.setVisibility(View.VISIBLE);
                recycler.setAdapter(msg.what == 1 ? adapter : adapterSearch);
            }
            return;
        }
        // 按客户分列（全部、某分类或某商品）
        BaseActivity.changeSwipeRefreshLayout(swipe, false);
        ProgressUtil.hide();
        if (msg.arg1 == 0) {
            ZhuangCheHuiZongListPojo huiZongListPojo = Constant.g.fromJson(String.valueOf(msg.obj), ZhuangCheHuiZongListPojo.class);
            customerLists.clear();
            // Contents are replaced, not the list, so notifyDataSetChanged shows the new rows.
            customerLists.addAll(huiZongListPojo.getCustomerList());
            // An empty result hides the scroll area and shows the no-data text in black on a white
            // background.
            if (customerLists.size() > 0) {
                tvNodata.setVisibility(View.GONE);
                nestedScroll.setVisibility(View.VISIBLE);
            } else {
                nestedScroll.setVisibility(View.GONE);
                tvNodata.setVisibility(View.VISIBLE);
                tvNodata.setText("暂无数据");
                tvNodata.setTextColor(getResources().getColor(R.color.black));
                swipe.setBackgroundColor(getResources().getColor(R.color.white));
            }
            adapterRoute.notifyDataSetChanged();
        } else {
            // On failure msg.obj is cast to String, so error messages must carry text there.
            Constant.showToast(HuiZongDetailsActivity.this, (String) msg.obj);
        }
    }

    /**
     * The parent's two fields are assigned before super.initView, so the parent's setup already
     * works on these views.
     */
    @Override
    void initView() {
        // 绑定填的是 newaddScrollAll、recyclerRoute，HuiZongDetailsActivity2 的代码读的是 newaddScroll1、recyclerSearch
        newaddScroll1 = newaddScrollAll;
        recyclerSearch = recyclerRoute;
        super.initView();
        linearSwitch.setOnClickListener(oc);

        recycler.setNestedScrollingEnabled(false);
        recycler.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.rvdevider1))
                .size(getResources().getDimensionPixelSize(R.dimen.dip1))
                .margin(getResources().getDimensionPixelSize(R.dimen.dip15), getResources().getDimensionPixelSize(R.dimen.dip0))
                .build());

        adapterRoute = new AdapterForHuiZongRouteList(this, customerLists);
        recyclerRoute.setNestedScrollingEnabled(false);
        recyclerRoute.setAdapter(adapterRoute);

        // 开始按商品汇总
        switch1.setChecked(false);
        switchText.setText("按商品");
        nestedScroll.setVisibility(View.GONE);
        recyclerRoute.setVisibility(View.GONE);
        // Views are swapped before reloading, so the reply sees the new switch state in
        // handlMessage.
        switch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                showMode(isChecked);
                reload();
            }
        });
    }

    /**
     * true 为按客户（recyclerRoute），false 为按商品（recycler）。AdapterForHuiZongSearchCategory 按 recycler
     * 是否可见决定调哪个分类请求。
     */
    private void showMode(boolean byCustomer) {
        // Besides the lists, customer mode hides linearMenu and the goods scroll area; goods mode
        // restores all three.
        if (byCustomer) {
            switchText.setText("按客户");
            newaddScrollAll.setVisibility(View.GONE);
            recycler.setVisibility(View.GONE);
            linearMenu.setVisibility(View.GONE);
            nestedScroll.setVisibility(View.VISIBLE);
            recyclerRoute.setVisibility(View.VISIBLE);
        } else {
            switchText.setText("按商品");
            nestedScroll.setVisibility(View.GONE);
            recyclerRoute.setVisibility(View.GONE);
            newaddScrollAll.setVisibility(View.VISIBLE);
            recycler.setVisibility(View.VISIBLE);
            linearMenu.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 按当前搜索条件重新请求，结果按当前模式显示
     */
    private void reload() {
        // With typeSearch 1 and a category id, reloads that category using the search text. With 2
        // and non-empty text, repeats the name search. Otherwise it loads the full summary, so
        // typeSearch 2 with an empty box falls back to the full list.
        if (typeSearch == 1 && !TextUtils.isEmpty(goodTypeId)) {
            getShopCategory(searchTop.getText().toString().trim(), goodTypeId);
        } else if (typeSearch == 2 && !TextUtils.isEmpty(searchTop.getText().toString().trim())) {
            getHuiZongSearch();
        } else {
            getHuiZongDetails();
        }
    }

    @Override
    public void btnOnClick(View v) {
        super.btnOnClick(v);
        switch (v.getId()) {
            case R.id.clearsearch:
                // 清空搜索后重新加载全部
                goodTypeId = "";
                getHuiZongDetails();
                break;
            case R.id.linearSwitch:
                // Toggling fires the listener, giving the same swap and reload as touching the
                // switch directly.
                switch1.toggle();
                break;
        }
    }
}
