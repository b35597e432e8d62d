/*
 * Shows a paged, pull-to-refresh list of delivery vehicles for the current company and loads
 * further pages as the user drags at the bottom. getCheList posts a form request with pageNo and a
 * page length of pageNum, and tags the reply message as what 1 for a fresh first page or 2 for an
 * appended page. handlMessage parses the JSON into DeliveryPSCheInfoPojo, updates pojoList, which
 * the adapter was given at setup, and recomputes pageSize. The scroll listener compares pageNo
 * with pageSize to decide whether another page exists.
 */
package com.dorlevel.miyunplus.delivery.activity;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.delivery.adapter.AdapterForDeliveryChooseCP;
import com.dorlevel.miyunplus.delivery.pojo.DeliveryPSCheInfoPojo;
import com.dorlevel.recyclerviewdivider.HorizontalDividerItemDecoration;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.asynctask.DifferentAsyncTaskRequest;
import com.dorlevel.util.myutils.ProgressUtil;
import com.dorlevel.util.myutils.ShareData;

import java.util.ArrayList;

/**
 * 描述：选择车辆界面
 */

public class DeliveryChooseChePaiActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.goback)
    ImageView goback;
    @BindView(R.id.gobackbuttonlayout)
    LinearLayout gobackbuttonlayout;
    @BindView(R.id.iv_yichucp)
    ImageView ivYichucp;
    @BindView(R.id.titlelayout)
    RelativeLayout titlelayout;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.linear_fangan)
    LinearLayout linearFangan;
    @BindView(R.id.rlMain)
    RelativeLayout rlMain;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    /**
     * Only ever changed in place with clear and addAll, never reassigned, so the list instance
     * handed to the adapter in initView stays the one being filled.
     */
    private ArrayList<DeliveryPSCheInfoPojo.TVehicleList> pojoList = new ArrayList<>();
    private AdapterForDeliveryChooseCP adapter;

    private DeliveryPSCheInfoPojo cheInfoPojo;
    /**
     * Page number of the latest request: reset to 1 by a fresh load, raised by one before each
     * load-more request and lowered again if that request fails.
     */
    private int pageNo = 1;
    private int pageCount = -1;
    /**
     * Upper bound for pageNo in the scroll check. Load-more is only requested while pageNo <=
     * pageSize. Each reply sets it to the last page that came back full.
     */
    private int pageSize = 1;//默认为1
    private boolean isloading = false;
    private LinearLayoutManager layoutManager;
    /**
     * Rows requested per page, sent as the pageSize parameter; a reply shorter than this marks the
     * last page.
     */
    private int pageNum = 10;//默认为10

    @Override
    protected void handlMessage(Message msg) {
        // what 1 carries a first-page reply and what 2 a load-more reply; arg1 0 means success
        // with JSON text in obj, and any other value means obj is an error string shown as a
        // toast.
        switch (msg.what) {
            case 1:
                ProgressUtil.hide();
                BaseActivity.changeSwipeRefreshLayout(swipe, false);
                if (msg.arg1 == 0) {
                    cheInfoPojo = Constant.g.fromJson(String.valueOf(msg.obj), DeliveryPSCheInfoPojo.class);
                    // An empty first page hides the list and shows the no-data label without
                    // clearing pojoList.
                    if (cheInfoPojo != null && cheInfoPojo.gettVehicleList().size() > 0) {
                        pojoList.clear();
                        // With pageNum 10, a first page of 10 rows gives pageSize 1, so a later
                        // drag at the bottom requests page 2. A first page of 6 rows gives 0, so 1
                        // <= 0 fails and no further page is requested.
                        pageSize = cheInfoPojo.gettVehicleList().size() < pageNum ? pageNo - 1 : pageNo;
                        pojoList.addAll(cheInfoPojo.gettVehicleList());
                        adapter.notifyDataSetChanged();
                        recycler.setVisibility(View.VISIBLE);
                        tvNoData.setVisibility(View.GONE);
                    } else {
                        recycler.setVisibility(View.GONE);
                        tvNoData.setVisibility(View.VISIBLE);
                        tvNoData.setText("暂无配送车牌信息");
                    }
                } else {
                    Constant.showToast(this, (String) msg.obj);
                }
                break;
            case 2:
                ProgressUtil.hide();
                isloading = false;
                BaseActivity.changeSwipeRefreshLayout(swipe, false);
                if (msg.arg1 == 0) {
                    cheInfoPojo = Constant.g.fromJson(String.valueOf(msg.obj), DeliveryPSCheInfoPojo.class);
                    // Rows are appended, and an empty page is accepted too; its size 0 is below
                    // pageNum, so pageSize becomes pageNo - 1 and the next drag at the bottom
                    // loads nothing more.
                    if (cheInfoPojo != null && cheInfoPojo.gettVehicleList() != null) {
                        pageSize = cheInfoPojo.gettVehicleList().size() < pageNum ? pageNo - 1 : pageNo;
                        pojoList.addAll(cheInfoPojo.gettVehicleList());
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // Undoes the increment getCheList made, so the next drag at the bottom asks
                    // for the same page again.
                    pageNo--;
                    Constant.showToast(this, (String) msg.obj);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_choosecp);
        // bind must follow setContentView because it searches the inflated layout; initView then
        // uses the bound views and creates the adapter that handlMessage notifies.
        ButterKnife.bind(this);
        initView();
        getCheList(1);
    }

    private void initView() {
        // setElevation exists only from API 21, so older devices keep the title bar flat.
        if (Build.VERSION.SDK_INT >= 21) {
            titlelayout = (RelativeLayout) findViewById(R.id.titlelayout);
            titlelayout.setElevation(Constant.dip2px(this, 5.0F));
        }
        swipe.setProgressViewOffset(true, 0, Constant.dip2px(this, 40.0F));
        swipe.setOnRefreshListener(this);
        swipe.setColorSchemeColors(getResources().getColor(R.color.blue_light));
        gobackbuttonlayout.setOnClickListener(oc);
        ivYichucp.setOnClickListener(oc);
        adapter = new AdapterForDeliveryChooseCP(this, pojoList, recycler, swipe);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayout.VERTICAL);
        recycler.setLayoutManager(layoutManager);
        recycler.addOnScrollListener(new OnScrollingListener2());
        recycler.setAdapter(adapter);
        recycler.addItemDecoration(new HorizontalDividerItemDecoration.
                Builder(this).
                color(getResources().getColor(R.color.rvdevider1)).
                size(getResources().getDimensionPixelSize(R.dimen.dip1)).
                margin(getResources().getDimensionPixelSize(R.dimen.dip15), getResources().getDimensionPixelSize(R.dimen.dip0)).build()
        );
    }

    @Override
    public void btnOnClick(View v) {
        super.btnOnClick(v);
        // Only gobackbuttonlayout is handled here; any other id, such as ivYichucp, gets only what
        // super.btnOnClick does.
        switch (v.getId()) {
            case R.id.gobackbuttonlayout:
                finish();
                break;
        }
    }

    private void getCheList(int loadType) {
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            ProgressUtil.show(this, "请稍等...", true);
            int msgWhat = 1;
            // Any loadType other than 1 or 2 keeps the current pageNo and replies as what 1.
            switch (loadType) {
                case 1:
                    pageNo = 1;
                    msgWhat = 1;
                    break;
                case 2:
                    msgWhat = 2;
                    pageNo++;
                    break;
            }
            // The request's pageSize parameter gets pageNum, the rows per page, not the pageSize
            // field of this class.
            String sb = "companyId=" + ShareData.getShareStringData("company_id") +
                    "&pageNo=" + pageNo +
                    "&pageSize=" + pageNum;
            DifferentAsyncTaskRequest task = new DifferentAsyncTaskRequest(
                    Constant.getCookie(this, Constant.domain), "POST", sb, "tVehicleApp/list", basehandler.obtainMessage(msgWhat)
            );
            // THREAD_POOL_EXECUTOR lets this request run alongside other AsyncTasks instead of
            // waiting in the default serial queue.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onRefresh() {
        getCheList(1);
    }

    private class OnScrollingListener2 extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {//开始滑动
                // b1 is true once the list has scrolled away from the top, and b2 is true when the
                // visible extent reaches the end of the scroll range. Together they mean the drag
                // began at the bottom of a list taller than the view, so a list that fits on
                // screen never starts a load or shows the toast.
                boolean b1 = recyclerView.computeVerticalScrollOffset() > 0;
                boolean b2 = recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() ==
                        recyclerView.computeVerticalScrollRange();
                if (b1 && b2) {
                    // 滑到底部且未在加载时请求下一页
                    if (pageNo <= pageSize &&
                            layoutManager
                                    .findLastCompletelyVisibleItemPosition() == pojoList.size() - 1
                            && !isloading) {
                        getCheList(2);
                    } else if (!isloading) {
                        // Shown when the list is at the bottom and no load is running, but
                        // another load condition fails.
                        Constant.showToast(DeliveryChooseChePaiActivity.this, "没有更多数据了");
                    }
                }
            }
        }

    }
}
