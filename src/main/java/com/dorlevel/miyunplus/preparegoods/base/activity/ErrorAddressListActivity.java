/*
 * A screen that lists the LoseDeliveryPonint entries taken from a DiaoduJisuanPojo passed in the
 * "errorKehu" extra, or shows a no-data label when there are none. The entries are copied into a
 * list that the adapter also holds. When a child screen returns 1000 for request 1000, the entry
 * at pos is removed. When the last entry goes, the screen returns 1001 and closes.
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
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.preparegoods.base.adapter.AdapterForErrorAddrListItem;
import com.dorlevel.miyunplus.preparegoods.picking.pojo.DiaoduJisuanPojo;
import com.dorlevel.recyclerviewdivider.HorizontalDividerItemDecoration;
import com.dorlevel.util.Constant;

import java.util.ArrayList;

public class ErrorAddressListActivity extends BaseActivity{

    @BindView(R.id.titlelayout)
    CardView titlelayout;
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.recycler)
    RecyclerView mainRv;
    @BindView(R.id.linear_layout)
    LinearLayout linearLayout;
    @BindView(R.id.tvNodata)
    TextView tvNodata;

    /**
     * fanganErrorPojoList is the same instance given to the adapter, so removing an entry here and
     * calling notifyDataSetChanged is enough to refresh the rows.
     */
    private DiaoduJisuanPojo fanganPojo;
    private ArrayList<DiaoduJisuanPojo.LoseDeliveryPonint> fanganErrorPojoList = new ArrayList<>();
    private AdapterForErrorAddrListItem adapter;

    /**
     * Index of the entry to drop when a child screen reports success. It must be a valid index
     * into fanganErrorPojoList at that moment, or remove throws IndexOutOfBoundsException.
     */
    public int pos;

    @Override
    protected void handlMessage(Message msg) {

        // Only what == 1 shows the toast; any other message is ignored.
        if(msg.what==1){

            Constant.showToast(ErrorAddressListActivity.this,"已使用配送方案 安排装车次序");

        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_errorkehu_list);

        ButterKnife.bind(this);

        initView();
    }

    private void initD() {
    }

    private void initView() {
        // setElevation exists only from API 21, so older devices keep a flat title bar.
        if(Build.VERSION.SDK_INT>=21){
            titlelayout = (CardView)findViewById(R.id.titlelayout);
            titlelayout.setElevation(Constant.dip2px(this,5));
        }
        // If the extra is absent, neither view's visibility is changed, so the layout defaults
        // show and the adapter gets an empty list.
        if(getIntent().getSerializableExtra("errorKehu")!=null){
            fanganPojo = (DiaoduJisuanPojo)getIntent().getSerializableExtra("errorKehu");
            // A null list and an empty list both hide the list layout and show tvNodata; only a
            // non-empty list is copied in.
            if(fanganPojo.getLoseDeliveryPonint()!=null) {
                if (fanganPojo.getLoseDeliveryPonint().size() > 0) {
                    linearLayout.setVisibility(View.VISIBLE);
                    tvNodata.setVisibility(View.GONE);
                    fanganErrorPojoList.addAll(fanganPojo.getLoseDeliveryPonint());
                } else {
                    linearLayout.setVisibility(View.GONE);
                    tvNodata.setVisibility(View.VISIBLE);
                }
            }else{
                linearLayout.setVisibility(View.GONE);
                tvNodata.setVisibility(View.VISIBLE);
            }


        }
        back.setOnClickListener(oc);

        // The adapter is built even for an empty list, so later removals always have an adapter to
        // notify.
        adapter = new AdapterForErrorAddrListItem(this,fanganErrorPojoList);
        mainRv.setAdapter(adapter);
        mainRv.setLayoutManager(new LinearLayoutManager(this));

        HorizontalDividerItemDecoration h = new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.rvdevider1))
                .size(getResources().getDimensionPixelSize(R.dimen.dip1))
                .margin(getResources().getDimensionPixelSize(R.dimen.dip15),getResources().getDimensionPixelSize(R.dimen.dip0))
                .build();
        mainRv.addItemDecoration(h);
    }


    @Override
    public void btnOnClick(View v) {
        super.btnOnClick(v);
        if(v==back){
            finish();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 1000. For example, with 2 entries and pos 0 the first return leaves 1
        // entry and the screen stays open. A second return with pos 0 leaves 0 entries, so the
        // screen sets result 1001 with an empty Intent and finishes.
        if(requestCode==1000&& resultCode==1000){
            fanganErrorPojoList.remove(pos);
            adapter.notifyDataSetChanged();
            if(fanganErrorPojoList.size()==0){
                setResult(1001, new Intent());
                finish();
            }
        }

    }
}
