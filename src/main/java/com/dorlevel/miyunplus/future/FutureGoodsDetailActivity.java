/*
 * Shows one forecast goods item. The header text comes straight from intent extras, and the
 * customer list comes from the FuturePojo passed as data, bound through FutureGoodsDetailAdaper in
 * type 1. Whether the gid extra is present decides both the adapter's status flag and the
 * visibility of the header status image.
 */
package com.dorlevel.miyunplus.future;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;

public class FutureGoodsDetailActivity extends BaseActivity {


    @BindView(R.id.back) ImageButton back;
    @BindView(R.id.statusImage) ImageView statusImage;
    @BindView(R.id.goods_name) TextView goodsName;
    @BindView(R.id.goods_standard) TextView goodsStandard;
    @BindView(R.id.count) TextView count;
    @BindView(R.id.unit) TextView unit;
    @BindView(R.id.rv) RecyclerView rv;
    @BindView(R.id.empty) TextView empty;

    private FuturePojo futureGoods;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.future_nextday_layout);
        // Must follow setContentView, because binding looks the views up in the inflated layout;
        // the fields stay null until it runs.
        ButterKnife.bind(this);
        back.setOnClickListener(oc);



        count.setText(getIntent().getStringExtra("count"));
        unit.setText(getIntent().getStringExtra("unitname"));
        goodsName.setText(getIntent().getStringExtra("goodsName"));

        goodsStandard.setText(getIntent().getStringExtra("standard"));

        rv.setLayoutManager(new LinearLayoutManager(this));
        // The data extra must hold a FuturePojo; if it is absent the cast yields null and the next
        // line throws.
        futureGoods = (FuturePojo) getIntent().getSerializableExtra("data");
        FutureGoodsDetailAdaper adaper = new FutureGoodsDetailAdaper(this, futureGoods.customersToForecast, 1);

        // A non-empty gid extra passes true and the id extra to the adapter and hides the status
        // image; otherwise false is passed and the image shows.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("gid"))) {
            adaper.setStatus(true,getIntent().getStringExtra("id"));
            statusImage.setVisibility(View.GONE);
        }else {
            adaper.setStatus(false,getIntent().getStringExtra("id"));
            statusImage.setVisibility(View.VISIBLE);
        }
        rv.setAdapter(adaper);
    }


    public String getGoodsName(){
        return getIntent().getStringExtra("goodsName");
    }


    /**
     * Reads futureGoods, so it is only valid after onCreate has set it.
     */
    public String getNextDate(){
        return futureGoods.nextDate;
    }


    @Override
    protected void handlMessage(Message msg) {

    }

    @Override
    public void btnOnClick(View v) {
        // The base class handles the click first; the only case handled here is back, which closes
        // the screen.
        super.btnOnClick(v);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }
}
