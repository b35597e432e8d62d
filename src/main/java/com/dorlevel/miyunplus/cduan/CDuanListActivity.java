/*
 * Shows a paged list of orders, filtered by a two-tab status switch, and loads each page from the
 * server in the background. getCheList builds the request and starts
 * DifferentAsyncTaskRequestCDList with a basehandler message whose what is 1 for a fresh first
 * page or 2 for the next page. handlMessage handles those two codes, replacing or appending
 * gooddata, which the adapter holds by reference. pageNo, pageSize and isloading are shared by the
 * request code, the reply handler and the scroll listener, which asks for the next page when a
 * drag starts at the bottom. Pull-to-refresh, the status tabs and a result code of 100 each reload
 * page one.
 */
package com.dorlevel.miyunplus.cduan;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.cduan.adapter.AdapterForCDuanItem;
import com.dorlevel.miyunplus.cduan.pojo.GoodListPojo;
import com.dorlevel.recyclerviewdivider.HorizontalDividerItemDecoration;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.asynctask.DifferentAsyncTaskRequestCDList;
import com.dorlevel.util.myutils.ProgressUtil;
import com.dorlevel.util.myutils.ShareData;
import com.dorlevel.util.search.SearchFragment;
import com.dorlevel.util.search.custom.IOnSearchClickListener;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CDuanListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, PopupWindow.OnDismissListener {

    @BindView(R.id.homebutton)
    ImageButton homebutton;
    @BindView(R.id.customername)
    TextView customername;
    @BindView(R.id.chosecustomer)
    LinearLayout chosecustomer;
    @BindView(R.id.ivSearch)
    ImageView ivSearch;
    @BindView(R.id.titlelayout)
    CardView titlelayout;
    @BindView(R.id.daishenhe)
    TextView daishenhe;
    @BindView(R.id.tongguo)
    TextView tongguo;
    @BindView(R.id.choiceLl)
    CardView choiceLl;
    @BindView(R.id.goodclasslayout)
    LinearLayout goodclasslayout;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.goodrv)
    RecyclerView goodrv;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.coordinatorlayout)
    CoordinatorLayout coordinatorlayout;
    @BindView(R.id.nodata)
    TextView nodata;

    /**
     * Last successful reply, read only for its order list and total count.
     */
    private GoodListPojo goodListPojo;
    /**
     * Shared with the adapter by reference, so it must be cleared or appended in place, never
     * reassigned, and each change must be followed by notifyDataSetChanged.
     */
    private ArrayList<GoodListPojo.OrderList> gooddata = new ArrayList<>();
    /**
     * Page number sent in the next request: reset to 1 for first loads, incremented before each
     * next-page request and decremented if that request fails.
     */
    private int pageNo = 1;
    /**
     * Total order count from the server; it stays -1 until a first load returns orders.
     */
    private int pageCount = -1;
    /**
     * Highest pageNo from which another page may still be requested; derived from pageCount in
     * handlMessage.
     */
    private int pageSize = 1;

    /**
     * True from the moment a request is sent until its reply is handled; tab switches and further
     * next-page loads are refused meanwhile.
     */
    private boolean isloading = false;
    /**
     * Items per page, sent as the pageSize request parameter.
     */
    private int pageNum = 10;


    @Override
    protected void handlMessage(Message msg) {
        // Hides the progress dialog that getCheList showed, whatever the outcome.
        ProgressUtil.hide();
        switch (msg.what) {
            case 1://初次加载
                isloading = false;
                BaseActivity.changeSwipeRefreshLayout(swipe, false);
                // An arg1 of 0 means success with a GoodListPojo in obj; any other value means obj
                // carries an error message to show.
                if (msg.arg1 == 0) {
                    goodListPojo = (GoodListPojo) msg.obj;
                    gooddata.clear();
                    gooddata.addAll(goodListPojo.getInfo().getOrderList());
                    if (gooddata.size() > 0) {
                        pageCount = goodListPojo.getInfo().getCount();
                        // Integer division: a count of 35 gives pageSize 3, so loads continue
                        // while pageNo is 1, 2 or 3, fetching pages 2, 3 and 4, and page 4 holds
                        // orders 31 to 35.
                        pageSize = pageCount / 10;
                        nodata.setVisibility(View.GONE);
                        goodrv.setVisibility(View.VISIBLE);
                        ivSearch.setVisibility(View.VISIBLE);
                        adapter.notifyDataSetChanged();
                    } else {
                        // With no orders, the list and the search icon are hidden and the empty
                        // message is shown in their place.
                        nodata.setText("暂无订单");
                        nodata.setVisibility(View.VISIBLE);
                        goodrv.setVisibility(View.GONE);
                        ivSearch.setVisibility(View.GONE);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // On a failed first load the old rows are dropped rather than kept beside the
                    // error toast.
                    gooddata.clear();
                    adapter.notifyDataSetChanged();
                    Constant.showToast(this, (String) msg.obj);
                }
                break;
            case 2:
                isloading = false;
                BaseActivity.changeSwipeRefreshLayout(swipe, false);
                if (msg.arg1 == 0) {
                    goodListPojo = (GoodListPojo) msg.obj;
                    // Appended rather than replaced, so earlier pages stay in place.
                    gooddata.addAll(goodListPojo.getInfo().getOrderList());
                    adapter.notifyDataSetChanged();
                } else {
                    // Undoes the increment made in getCheList, so the same page is requested again
                    // next time.
                    pageNo--;
                    Constant.showToast(this, (String) msg.obj);
                }
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cduan_list);
        ButterKnife.bind(this);
        initView();
        // The initial load asks for page one of status 0.
        getCheList(1, false, "");
    }

    private LinearLayoutManager layoutManager;
    private AdapterForCDuanItem adapter;

    public PopupWindow pop;// popupwindow
    /**
     * Status filter sent as documentStatus: 0 for the daishenhe tab and 1 for the tongguo tab,
     * starting at 0.
     */
    public int state = 0;

    private void initView() {
        // setElevation exists only from API 21, so older devices get no shadow.
        if (Build.VERSION.SDK_INT >= 21) {
            titlelayout.setElevation(Constant.dip2px(this, 5));
        }
        // The refresh spinner scales in and travels from offset 0 to 40dp.
        swipe.setProgressViewOffset(true, 0, Constant.dip2px(this, 40));
        swipe.setOnRefreshListener(this);
        swipe.setColorSchemeColors(getResources().getColor(R.color.blue_light));
        // All five views share one listener; btnOnClick below switches on their IDs.
        chosecustomer.setOnClickListener(oc);
        homebutton.setOnClickListener(oc);
        daishenhe.setOnClickListener(oc);
        tongguo.setOnClickListener(oc);
        ivSearch.setOnClickListener(oc);

        layoutManager = new LinearLayoutManager(CDuanListActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        goodrv.setLayoutManager(layoutManager);
        goodrv.addOnScrollListener(new OnScrollingListener2());
        // The adapter gets gooddata itself, along with the list and the refresh layout.
        adapter = new AdapterForCDuanItem(this, gooddata, goodrv, swipe);
        goodrv.setAdapter(adapter);
        goodrv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).color(getResources().getColor(R.color.rvdevider1)).size(getResources().getDimensionPixelSize(R.dimen.dip1)).margin(getResources().getDimensionPixelSize(R.dimen.dip15), getResources().getDimensionPixelSize(R.dimen.dip0)).build());


        // searchFragment is created by its field initializer, which runs before onCreate, so it
        // already exists here. An empty keyword shows a prompt instead of starting a search.
        searchFragment.setOnSearchClickListener(new IOnSearchClickListener() {
            @Override
            public void OnSearchClick(String keyword) {
                if (!TextUtils.isEmpty(keyword)) {
                    getCheList(1, true, keyword);
                } else {
                    Constant.showToast(CDuanListActivity.this, "请先输入客户名称或者手机号");
                }
            }
        });
    }

    @Override
    public void btnOnClick(View v) {
        super.btnOnClick(v);
        switch (v.getId()) {
            case R.id.homebutton:
                finish();
                break;
            case R.id.tongguo:
                // A tab tap while a request is running is ignored, so replies for two statuses
                // cannot interleave.
                if (isloading) {
                    return;
                }
                // Selects status 1, highlights its tab and reloads from page one.
                state = 1;
                daishenhe.setTextColor(getResources().getColor(R.color.black_word));
                tongguo.setTextColor(getResources().getColor(R.color.titlebg));
                getCheList(1, false, "");
                break;
            case R.id.daishenhe:
                if (isloading) {
                    return;
                }
                state = 0;
                daishenhe.setTextColor(getResources().getColor(R.color.titlebg));
                tongguo.setTextColor(getResources().getColor(R.color.black_word));
                getCheList(1, false, "");
                break;
            case R.id.ivSearch:
                Intent intentsearch = new Intent(this, CDSearchActivity.class);
                // Passes the current status under the extra key "state".
                intentsearch.putExtra("state", state);
                startActivity(intentsearch);
                break;
        }
    }


    // 加载订单数据 cpoer/order/getList
    // officeId 门店id
    // documentStatus 订单状态
    // pageNo 当前页
    // pageSize 分页条数
    private void getCheList(int type, boolean isneedtoshowdata, String keyword) {

        // When offline, this stops the refresh spinner and returns before isloading is set, so
        // nothing is left blocked.
        if (!IsWebCanBeUse.isWebCanBeUse(this)) {
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
            BaseActivity.changeSwipeRefreshLayout(swipe, false);
            return;
        }
        ProgressUtil.show(CDuanListActivity.this, "请稍等...", true);
        isloading = true;
        // 1 初次加载，2 下一页加载
        int handlertype = 1;
        // Type 1 restarts at page one; type 2 advances pageNo first, so after page 2 is shown the
        // request sends pageNo=3.
        switch (type) {
            case 1:
                pageNo = 1;
                handlertype = 1;
                break;
            case 2:
                handlertype = 2;
                pageNo++;
                break;
        }
        // 判断关键词是否全部为数字
        if (!TextUtils.isEmpty(keyword)) {
            Pattern pattern = Pattern.compile("[0-9]*");
            Matcher m = pattern.matcher(keyword);
            if (m.matches()) {
            }
        }
        // Form-encoded body: officeId comes from the stored "company_id" value, and the pageSize
        // parameter carries pageNum, not the pageSize field.
        String callback = "officeId=" + ShareData.getShareStringData("company_id") +
                "&documentStatus=" + state +
                "&pageNo=" + pageNo +
                "&pageSize=" + pageNum;
        // The message's what equals handlertype, so the reply reaches the matching case of
        // handlMessage; the cookie for Constant.domain goes with the request.
        DifferentAsyncTaskRequestCDList task = new DifferentAsyncTaskRequestCDList(Constant.getCookie(CDuanListActivity.this, Constant.domain), "POST", callback, "cpoer/order/getList", basehandler.obtainMessage(handlertype));
        // The thread-pool executor lets this task run alongside other AsyncTasks instead of
        // waiting in the default serial queue.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of 100 for request code 100 reloads the list.
        if (requestCode == 100 && resultCode == 100) {
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        getCheList(1, false, "");
    }

    @Override
    public void onDismiss() {
        // Restores full window opacity when the popup closes.
        Constant.changeWindowAlpha(CDuanListActivity.this, 1f);
    }

    SearchFragment searchFragment = SearchFragment.newInstance();

    // 加载监听
    private class OnScrollingListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The refresh gesture is enabled only while the first item is fully visible or the
            // list is empty (position -1).
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager.findFirstCompletelyVisibleItemPosition() <= 0) {
                swipe.setEnabled(true);
            } else {
                swipe.setEnabled(false);
            }
            // When the total count equals the page size of 10, no further page is requested.
            if (pageCount == pageNum) {
                return;
            }
            // The next page is requested only while pages remain, the last order is fully visible
            // and nothing is loading; otherwise a no-more-data toast appears unless a load is
            // running.
            if (pageNo <= pageSize && layoutManager.findLastCompletelyVisibleItemPosition() == gooddata.size() - 1 && !isloading) {
                getCheList(2, false, "");
            } else if (!isloading) {
                Constant.showToast(CDuanListActivity.this, "没有更多数据了");
            }
        }
    }

    // 加载监听
    private class OnScrollingListener2 extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Checked only when a drag starts, so one gesture at the bottom triggers at most one
            // load.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                // 判断是否到达了底部
                if (recyclerView.computeVerticalScrollOffset() > 0) {
                    // At the bottom, extent plus offset equals range: for example, a range of
                    // 2000, an extent of 800 and an offset of 1200.
                    if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() == recyclerView.computeVerticalScrollRange()) {
                        // The last fully visible item must also be the last order in gooddata. If
                        // the check fails while nothing is loading, dragging at the bottom shows
                        // "no more data".
                        if (pageNo <= pageSize && layoutManager.findLastCompletelyVisibleItemPosition() == gooddata.size() - 1 && !isloading) {
                            getCheList(2, false, "");
                        } else if (!isloading) {
                            Constant.showToast(CDuanListActivity.this, "没有更多数据了");
                        }
                    }
                }
            }
        }
    }

}
