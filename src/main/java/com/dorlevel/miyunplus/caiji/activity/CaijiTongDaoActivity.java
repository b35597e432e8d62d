/*
 * Shows a paged list of entries from passAgeWayInfo/getPassAgeWayInfo for the stored company. The
 * list loads on creation, on each pull, and on return from the add screen. getData sends an
 * asynchronous POST for one page; its reply comes back through the base handler as message 1,
 * which replaces mData, or message 2, which appends to it, and the adapter is notified after each
 * change. pageSize is derived from each reply so that a short page stops further loading. The add
 * text and the empty label both open CaijiTongDaoAddActivity, and its result 104 triggers a
 * refresh.
 */
package com.dorlevel.miyunplus.caiji.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.caiji.adapter.AdapterForCaijiTongDaoItem;
import com.dorlevel.miyunplus.caiji.pojo.GoodTongDaoInfoPojo;
import com.dorlevel.recyclerviewdivider.HorizontalDividerItemDecoration;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.asynctask.DifferentAsyncTaskRequestInfoSearch;
import com.dorlevel.util.myutils.ProgressUtil;
import com.dorlevel.util.myutils.ShareData;

import java.util.ArrayList;

public class CaijiTongDaoActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvAdd)
    TextView tvAdd;
    @BindView(R.id.nodata)
    TextView nodata;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.titlelayout)
    CardView titlelayout;
    @BindView(R.id.addLl)
    RelativeLayout addLl;
    public @BindView(R.id.relativeMain)
    RelativeLayout relativeMain;

    private LinearLayoutManager linearLayoutManager;
    private GoodTongDaoInfoPojo goodInfoPojo;
    private AdapterForCaijiTongDaoItem adapter;

    /**
     * The adapter receives this list object at construction, so replies change it in place.
     */
    private ArrayList<GoodTongDaoInfoPojo.Info> mData = new ArrayList<>();
    private int pageNo = 1;
    private int pageCount = -1;//当前页数据量
    /**
     * Highest page from which a further page may be requested; handlMessage derives it from the
     * size of each reply.
     */
    private int pageSize = 1;//总页
    /**
     * True from sending a request until its reply is handled, so repeated drags cannot start a
     * second load.
     */
    private boolean isloading = false;

    /**
     * Rows per page, sent as page.pageSize; a reply shorter than this marks the last page.
     */
    private int pageNum = 10;//条数

    /**
     * Handles replies to getData: what 1 replaces the list and what 2 appends to it. When arg1 is
     * 0, obj is a GoodTongDaoInfoPojo; otherwise obj is an error text shown as a toast.
     */
    @Override
    protected void handlMessage(Message msg) {
        ProgressUtil.hide();
        switch (msg.what) {
            case 1:
                BaseActivity.changeSwipeRefreshLayout(swipe, false);
                ProgressUtil.hide();
                if (msg.arg1 == 0) {
                    isloading = false;
                    swipe.setVisibility(View.VISIBLE);

                    goodInfoPojo = (GoodTongDaoInfoPojo) msg.obj;
                    // A short page marks the end. Page 1 with 10 rows gives pageSize 1, so page 2
                    // may be requested; page 1 with 6 rows gives 0, so pageNo 1 <= 0 fails and no
                    // next page is requested.
                    pageSize = goodInfoPojo.getInfo().size() < pageNum ? pageNo - 1 : pageNo;

                    mData.clear();
                    mData.addAll(goodInfoPojo.getInfo());

                    // With no rows, the empty label appears and doubles as a link to the add
                    // screen.
                    if (mData.size() > 0) {
                        nodata.setVisibility(View.GONE);
                    } else {
                        nodata.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    isloading = false;
                    Constant.showToast(this, (String) msg.obj);
                }
                break;
            case 2:
                isloading = false;
                BaseActivity.changeSwipeRefreshLayout(swipe, false);
                ProgressUtil.hide();
                if (msg.arg1 == 0) {
                    swipe.setVisibility(View.VISIBLE);

                    goodInfoPojo = (GoodTongDaoInfoPojo) msg.obj;
                    // Example: page 2 returning 3 rows sets pageSize to 1 while pageNo is 2, so
                    // the next drag at the bottom shows the no-more-data toast instead of loading.
                    pageSize = goodInfoPojo.getInfo().size() < pageNum ? pageNo - 1 : pageNo;

                    mData.addAll(goodInfoPojo.getInfo());
                    adapter.notifyDataSetChanged();
                } else {
                    // Rolls back the increment from getData so the same page is retried on the
                    // next drag.
                    pageNo--;
                    Constant.showToast(this, (String) msg.obj);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_caiji_tools);
        ButterKnife.bind(this);
        initView();

        // Loads page one right after setup; a pull or a return from the add screen repeats this.
        getData(1);
    }

    private void initView() {
        swipe.setProgressViewOffset(true, 0, Constant.dip2px(this, 40.0F));
        swipe.setOnRefreshListener(this);
        swipe.setColorSchemeColors(getResources().getColor(R.color.blue_light));

        tvTitle.setText("相邻通道");
        // Part of the empty label is coloured through HTML, and because the label is clickable it
        // also opens the add screen.
        nodata.setText(Html.fromHtml("暂无相邻通道信息，<font color='#00B9E6'>去添加</font>"));

        back.setOnClickListener(oc);
        tvAdd.setOnClickListener(oc);
        nodata.setOnClickListener(oc);

        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler.setLayoutManager(linearLayoutManager);

        recycler.addOnScrollListener(new OnScrollingListener());

        adapter = new AdapterForCaijiTongDaoItem(this, mData, recycler, swipe);
        recycler.setAdapter(adapter);

        recycler.addItemDecoration(new
                HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.rvdevider1))
                .size(getResources().getDimensionPixelSize(R.dimen.dip1))
                .margin(getResources().getDimensionPixelSize(R.dimen.dip15), getResources().getDimensionPixelSize(R.dimen.dip0))
                .build());
    }

    @Override
    public void btnOnClick(View v) {
        super.btnOnClick(v);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.tvAdd:
            case R.id.nodata:
                // Both the add text and the empty label start the add screen with request code
                // 104, which onActivityResult matches; the isTongDao extra carries the title text.
                Intent tvAdd = new Intent(this, CaijiTongDaoAddActivity.class);
                tvAdd.putExtra("isTongDao", "相邻通道");
                startActivityForResult(tvAdd, 104);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        getData(1);
    }

    private class OnScrollingListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {  //用户正在拖动列表时判断
                if (recyclerView.computeVerticalScrollOffset() > 0) { //判断是否已滚动到底部
                    // The bottom is reached when the visible extent plus the scroll offset equals
                    // the total range. Because the offset must also be above zero, a list short
                    // enough not to scroll never triggers loading or the toast.
                    if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() == recyclerView.computeVerticalScrollRange()) {
                        // The "no more data" toast also appears when the last item is not fully
                        // visible, but not while a load is pending.
                        if (pageNo <= pageSize
                                && (linearLayoutManager.findLastCompletelyVisibleItemPosition() == mData.size() - 1)
                                && !isloading) {
                            // Further pages are requested only when a drag starts at the bottom,
                            // not during a fling.
                            getData(2);
                        } else if (!isloading) {
                            Constant.showToast(CaijiTongDaoActivity.this, "没有更多数据了");
                        }
                    }
                }
            }
        }
    }

    private void getData(int loadType) {
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            isloading = true;
            ProgressUtil.show(CaijiTongDaoActivity.this, "请稍等...", true);

            String params;
            String uRL;
            int sendmsg = 1;

            // Type 1 resets to page one and falls through to type 0, which keeps pageNo; type 2
            // advances it. Types 0 and 1 reply as message 1, type 2 as message 2.
            switch (loadType) {
                case 1:
                    pageNo = 1;
                case 0:
                    sendmsg = 1;
                    break;
                case 2:
                    sendmsg = 2;
                    pageNo++;
                    break;
            }

            // For example, the second page gives
            // page.pageNo=2&page.pageSize=10&sysOfficeId=<stored company_id>.
            params = "page.pageNo=" + pageNo//分页页码
                    + "&page.pageSize=" + pageNum //条数
                    + "&sysOfficeId=" + ShareData.getShareStringData("company_id");

            uRL = "passAgeWayInfo/getPassAgeWayInfo";

            DifferentAsyncTaskRequestInfoSearch task = new DifferentAsyncTaskRequestInfoSearch(Constant.getCookie(this, Constant.domain), "POST", params, uRL, false,
                    this.basehandler.obtainMessage(sendmsg));

            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            // Without a network the spinner stops, but isloading and pageNo keep their values.
            BaseActivity.changeSwipeRefreshLayout(swipe, false);
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes only when the add screen returns result code 104 for request 104; any other
        // result, including a back press, leaves the list unchanged.
        if (requestCode == 104 && resultCode == 104) {
            onRefresh();
        }
    }
}
