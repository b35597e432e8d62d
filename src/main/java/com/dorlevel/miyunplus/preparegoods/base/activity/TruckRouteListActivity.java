/*
 * Shows a list of delivery plans to choose from, built from a serialized result object passed in
 * the launching Intent. onCreate inflates the layout, binds the annotated views with ButterKnife
 * and then calls initView. initView reads the extras, sets the title and attaches
 * AdapterForTruckRouteListItem to the RecyclerView. The screen closes from the back view, or when
 * a child activity returns with both request and result code equal to 321.
 */
package com.dorlevel.miyunplus.preparegoods.base.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.preparegoods.base.adapter.AdapterForTruckRouteListItem;
import com.dorlevel.miyunplus.preparegoods.picking.pojo.DiaoduMorePojo;
import com.dorlevel.recyclerviewdivider.HorizontalDividerItemDecoration;
import com.dorlevel.util.Constant;

import java.util.ArrayList;
import java.util.List;

public class TruckRouteListActivity extends BaseActivity {

    /**
     * Starts as an empty list so the adapter still gets a list when the flagMore extra is absent;
     * otherwise initView replaces it with the object's own list.
     */
    private List<DiaoduMorePojo.Deliveries> pojoList = new ArrayList<>();
    public int totalLuxxian, totalKKehu;
    private AdapterForTruckRouteListItem adapter;
    private DiaoduMorePojo diaoduMorePojo;
    public String ordernos;

    @Override
    protected void handlMessage(Message msg) {
        switch (msg.what) {
            case 0:
                break;
        }
    }

    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.main_rv)
    RecyclerView mainRv;
    @BindView(R.id.titlelayout)
    CardView titlelayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_truckroute_list);
        // Binding must follow setContentView, because the bound views are looked up in the
        // inflated layout, and must come before initView, which uses them.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // setElevation exists only from API 21, so older devices keep a flat title card.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            titlelayout = (CardView) findViewById(R.id.titlelayout);
            titlelayout.setElevation(Constant.dip2px(this, 5f));
        }
        back.setOnClickListener(oc);
        // The plan object is read, under the key dianduMore, only when flagMore is non-empty, and
        // the two totals default to 0 if missing; the title joins both totals with the list size,
        // so totals 3 and 12 with 5 plans give a title carrying 3, 12 and 5.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("flagMore"))) {
            diaoduMorePojo = (DiaoduMorePojo) getIntent().getSerializableExtra("dianduMore");
            pojoList = diaoduMorePojo.getRes();
            totalLuxxian = getIntent().getIntExtra("totalLuxxian", 0);
            totalKKehu = getIntent().getIntExtra("totalKKehu", 0);
            tvTitle.setText("选择" + totalLuxxian + "条线路,共" + totalKKehu + "配送点,查到" + pojoList.size() + "条配送方案");
        }
        // ordernos stays null when the extra is missing or empty.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("ordernos"))) {
            ordernos = getIntent().getStringExtra("ordernos");
        }

        adapter = new AdapterForTruckRouteListItem(this, pojoList, mainRv);
        mainRv.setAdapter(adapter);
        mainRv.setLayoutManager(new LinearLayoutManager(this));
        mainRv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.rvdevider1))
                .size(getResources().getDimensionPixelSize(R.dimen.dip1))
                .margin(getResources().getDimensionPixelSize(R.dimen.dip20), getResources().getDimensionPixelSize(R.dimen.dip0))
                .build());
    }

    private void initD() {

    }

    @Override
    public void btnOnClick(View v) {
        super.btnOnClick(v);
        // back is wired to the inherited listener oc, and this override closes the screen only for
        // that view.
        if (v == back) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 321; any other result returns here and leaves the list open.
        if (requestCode == 321 && resultCode == 321) {
            finish();
        }
    }
}
