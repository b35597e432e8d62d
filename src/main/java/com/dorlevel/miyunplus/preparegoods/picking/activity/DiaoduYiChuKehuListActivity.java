/*
 * Shows a list handed in by the caller and lets the user either return with a result code or
 * leave. initView reads a serialized DiaoduRemoveKehuPojo from the intent extra "dianduRemove",
 * passes its loaded list to the adapter, and draws divider lines between rows. Tapping the bottom
 * bar finishes with result code 555, while back just finishes.
 */
package com.dorlevel.miyunplus.preparegoods.picking.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.preparegoods.picking.adapter.AdapterForDiaoduYiChuListItem;
import com.dorlevel.miyunplus.preparegoods.picking.pojo.DiaoduRemoveKehuPojo;
import com.dorlevel.recyclerviewdivider.HorizontalDividerItemDecoration;
import com.dorlevel.util.Constant;

import java.util.ArrayList;
import java.util.List;

public class DiaoduYiChuKehuListActivity extends BaseActivity {
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.titlelayout)
    CardView titlelayout;
    @BindView(R.id.main_left_rv)
    RecyclerView mainLeftRv;
    @BindView(R.id.tvRecord)
    TextView tvRecord;
    @BindView(R.id.tvBottom)
    TextView tvBottom;
    @BindView(R.id.relative_bottom)
    RelativeLayout relativeBottom;
    private AdapterForDiaoduYiChuListItem adapter;
    private DiaoduRemoveKehuPojo diaoduRemoveKehuPojo;
    /**
     * Empty by default, and replaced by the extra's list when one is passed.
     */
    private List<DiaoduRemoveKehuPojo.LoadedList> pojoList = new ArrayList<>();

    @Override
    protected void handlMessage(Message msg) {
        // No message is acted on; every what value falls through to default.
        switch (msg.what) {
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diandu_yichulist);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            titlelayout = findViewById(R.id.titlelayout);
            titlelayout.setElevation(Constant.dip2px(this, 5));
        }
        back.setOnClickListener(oc);
        relativeBottom.setOnClickListener(oc);

        // Checked for null first, so a missing extra leaves pojoList as the empty default instead
        // of failing on the getter.
        if (getIntent().getSerializableExtra("dianduRemove") != null) {
            diaoduRemoveKehuPojo = (DiaoduRemoveKehuPojo) getIntent().getSerializableExtra("dianduRemove");
            pojoList = diaoduRemoveKehuPojo.getLoadedList();
        }
        // The adapter is built after pojoList may have been swapped, so it holds the extra's list
        // rather than the empty default.
        adapter = new AdapterForDiaoduYiChuListItem(this, pojoList);
        mainLeftRv.setAdapter(adapter);
        mainLeftRv.setLayoutManager(new LinearLayoutManager(this));
        mainLeftRv.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(this)
                        .color(getResources().getColor(R.color.rvdevider1))
                        .size(getResources().getDimensionPixelSize(R.dimen.dip1))
                        .margin(getResources().getDimensionPixelSize(R.dimen.dip15)
                                , getResources().getDimensionPixelSize(R.dimen.dip0))
                        .build());
        adapter.notifyDataSetChanged();
    }

    private void initD() {
    }

    @Override
    public void btnOnClick(View v) {
        super.btnOnClick(v);
        // back finishes without setResult, so the caller receives the activity default of
        // RESULT_CANCELED.
        if (v == back) {
            finish();
        }
        if (v == relativeBottom) {
            Intent intent = new Intent();
            // The caller tells this exit apart by result code 555; the intent carries no extras.
            setResult(555, intent);
            finish();
        }
    }
}
