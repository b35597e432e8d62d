/*
 * Shows the customers behind one summarised loading entry as a vertical list. onCreate binds the
 * views, reads the loadingId, goodsId and customerIds extras, and sets up the list and
 * pull-to-refresh. It then posts those extras as form parameters to LoadingApp/findCustomerDetail
 * on a background task. The reply returns through the inherited handler as message 1, and
 * handlMessage parses it, refills the shared list and switches between the list and the no-data
 * text.
 */
package com.dorlevel.miyunplus.preparegoods.entrucking.activity;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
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
import com.dorlevel.miyunplus.preparegoods.entrucking.adapter.AdapterForZJHuiZongLookKehuListItem;
import com.dorlevel.miyunplus.preparegoods.entrucking.pojo.HuiZongLookKehuListPojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.asynctask.DifferentAsyncTaskRequest;
import com.dorlevel.util.myutils.ProgressUtil;

import java.util.ArrayList;

/**
 * 查看汇总的客户明细的列表
 */

public class HuiZongLookKeHuListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.linear_main)
    LinearLayout linearMain;
    @BindView(R.id.main_right_rv)
    RecyclerView mainRightRv;
    @BindView(R.id.tvNodata)
    TextView tvNodata;
    @BindView(R.id.linear)
    LinearLayout linear;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.titlelayout)
    CardView titlelayout;

    private String loadingId;
    private String goodsId;
    private String customerIds;
    /**
     * Created once and never reassigned; this same object is passed to the adapter in initView and
     * is later only cleared and refilled.
     */
    private ArrayList<HuiZongLookKehuListPojo.CustomerLsit> customerLsits = new ArrayList<>();
    private AdapterForZJHuiZongLookKehuListItem adapter;
    private LinearLayoutManager linearLayoutManager;
    private HuiZongLookKehuListPojo huiZongLookKehuListPojo;

    @Override
    protected void handlMessage(Message msg) {
        // Only message 1 is handled, which is the one obtained from basehandler in getData.
        if (msg.what == 1) {
            // The refresh spinner and progress dialog are closed for success and failure alike,
            // before the result is examined.
            changeSwipeRefreshLayout(swipe, false);
            ProgressUtil.hide();
            // arg1 of 0 means success with a JSON body in obj; any other value carries an error
            // text in obj, which is shown as a toast.
            if (msg.arg1 == 0) {
                huiZongLookKehuListPojo = Constant.g.fromJson(String.valueOf(msg.obj), HuiZongLookKehuListPojo.class);
                // Clearing before addAll replaces the previous result instead of appending to it,
                // so a pull-to-refresh does not duplicate rows.
                customerLsits.clear();
                customerLsits.addAll(huiZongLookKehuListPojo.getCustomerLsit());
                if (customerLsits.size() > 0) {
                    tvNodata.setVisibility(View.GONE);
                    mainRightRv.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();
                } else {
                    tvNodata.setVisibility(View.VISIBLE);
                    mainRightRv.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
            } else {
                Constant.showToast(this, (String) msg.obj);
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huizonglook_list);
        // bind must come after setContentView so the ids exist, and initView must run before
        // getData because the request needs the extras read there and the reply needs the adapter.
        ButterKnife.bind(this);
        initView();
        getData();
    }

    private void initView() {
        // setElevation exists only from API 21, so older devices skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            titlelayout = findViewById(R.id.titlelayout);
            titlelayout.setElevation(Constant.dip2px(this, 5));
        }
        //下拉刷新
        swipe.setProgressViewOffset(true, 0, Constant.dip2px(this, 40));
        swipe.setOnRefreshListener(this);
        //设置下拉刷新的按钮的颜色
        swipe.setColorSchemeColors(getResources().getColor(R.color.titlebg));
        loadingId = getIntent().getStringExtra("loadingId");
        goodsId = getIntent().getStringExtra("goodsId");
        customerIds = getIntent().getStringExtra("customerIds");
        back.setOnClickListener(oc);
        adapter = new AdapterForZJHuiZongLookKehuListItem(this, customerLsits);
        mainRightRv.setAdapter(adapter);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mainRightRv.setLayoutManager(linearLayoutManager);
        mainRightRv.setNestedScrollingEnabled(false);
    }

    @Override
    public void btnOnClick(View v) {
        super.btnOnClick(v);
        // back is registered with the inherited listener oc in initView, and the match here is by
        // object identity.
        if (v == back) {
            finish();
        }
    }

    private void getData() {
        // Without a usable network, the refresh spinner is stopped, a toast is shown and no request is sent.
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            ProgressUtil.show(HuiZongLookKeHuListActivity.this, "请稍等...", true);
            // With customerIds 1,2, loadingId 7 and goodsId 3, this yields
            // customerIds=1,2&loadingId=7&goodsId=3.
            String params = "customerIds=" + customerIds + "&loadingId=" + loadingId + "&goodsId=" + goodsId;
            // THREAD_POOL_EXECUTOR lets this request run alongside other AsyncTasks instead of
            // queuing on the default serial executor; message 1 routes the reply to handlMessage.
            new DifferentAsyncTaskRequest(Constant.getCookie(HuiZongLookKeHuListActivity.this, Constant.domain), "POST", params, "LoadingApp/findCustomerDetail", basehandler.obtainMessage(1))
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            changeSwipeRefreshLayout(swipe, false);
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRefresh() {
        getData();
    }
}
