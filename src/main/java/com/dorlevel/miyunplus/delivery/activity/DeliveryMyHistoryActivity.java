/*
 * Shows a delivery history screen: a pull-to-refresh list whose rows are generated locally and
 * grouped under sticky headers. onCreate inflates the layout, binds the annotated view fields with
 * ButterKnife and then calls init. init wires the back button and swipe layout, fills the shared
 * list and only then hands it to the adapter. handlMessage, BaseActivity's message hook, stops the
 * swipe state and toasts any text the message carries.
 */
package com.dorlevel.miyunplus.delivery.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.delivery.adapter.AdapterForDeliveryMyHistory;
import com.dorlevel.miyunplus.delivery.pojo.DeliveryMyHistoryPojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.StickHeaderDecoration;
import com.dorlevel.util.asynctask.DifferentAsyncTaskRequest;
import com.dorlevel.util.myutils.ShareData;

import java.util.ArrayList;
import java.util.List;

public class DeliveryMyHistoryActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.tvRecord)
    TextView tvRecord;
    @BindView(R.id.titlelayout)
    CardView titlelayout;
    @BindView(R.id.main_left_rv)
    RecyclerView mainLeftRv;
    @BindView(R.id.linear)
    LinearLayout linear;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;

    /**
     * Row data shared with the adapter built in init; it starts empty and is filled before the
     * adapter receives it.
     */
    private List<DeliveryMyHistoryPojo.DeliveryMyList> list = new ArrayList<>();

    private AdapterForDeliveryMyHistory adapter;

    @Override
    protected void handlMessage(Message msg) {
        // Every message, whatever its what or arg1, first passes swipe to changeSwipeRefreshLayout
        // with false.
        BaseActivity.changeSwipeRefreshLayout(swipe, false);
        if (msg.arg1 != 0) {
            // A non-zero arg1 means obj holds text to show; the cast fails if obj is not a String.
            Constant.showToast(this, (String) msg.obj);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deliveryhistory_list);
        //绑定黄油刀
        ButterKnife.bind(this);

        // init reads the bound fields, so it has to follow ButterKnife.bind.
        init();
    }
        private void    init() {
        back.setOnClickListener(oc);

        // Places the refresh spinner 40dp from the top, converted to pixels for this screen's
        // density.
        swipe.setProgressViewOffset(true, 0, Constant.dip2px(this, 40));
            swipe.setOnRefreshListener(this);
            swipe.setColorSchemeColors(getResources().getColor(R.color.blue_light));

        mainLeftRv.setLayoutManager(new LinearLayoutManager(this));

        // Builds 51 rows, indexes 0 through 50; multiples of 7 get a month-style label, e.g. i=14
        // gives "2019年14月", while i=3 gives "3日".
        for (int i = 0; i <= 50; i++) {
            DeliveryMyHistoryPojo.DeliveryMyList listbean = new DeliveryMyHistoryPojo.DeliveryMyList();
            if (i % 7 == 0) {
                listbean.setDate("2019年" + i + "月");
            } else {
                listbean.setDate(i + "日");
            }
            list.add(listbean);
        }

        adapter = new AdapterForDeliveryMyHistory(this, list);
        mainLeftRv.setAdapter(adapter);
        // The header decoration is added after the adapter is set, on the same RecyclerView it is
        // given.
        mainLeftRv.addItemDecoration(new StickHeaderDecoration(mainLeftRv));
        }

        @Override
        public void btnOnClick(View v) {
            super.btnOnClick(v);
            // Compares by reference with the bound back view, so only that exact view finishes the
            // activity.
            if(v == back){
                finish();
            }
        }

        @Override
        public void onRefresh() {

        }

        private void getPeisongInfoList(){
            if (IsWebCanBeUse.isWebCanBeUse(this)) {
            String post_param="?company_id=" + ShareData.getShareStringData("company_id")+"&page_no=1&page_size=30";
            new DifferentAsyncTaskRequest(Constant.getCookie(this,Constant.domain), "GET",post_param, "delivery/undo/list", basehandler.obtainMessage(1)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
        }
    }
