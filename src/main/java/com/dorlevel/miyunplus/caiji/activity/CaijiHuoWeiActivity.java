/*
 * Shows a paged list of loading-pick locations for the current company and lets the user open an
 * add screen. onCreate binds the views, sets up the swipe layout and list, then requests page 1.
 * getData sends the request in the background with a Message from basehandler, and handlMessage
 * takes the reply: what 1 replaces the list and what 2 appends to it. getData, handlMessage and
 * the scroll listener share pageNo, pageSize and isloading, and the listener asks for the next
 * page only when the list is dragged at its bottom. Returning from the add screen with result 103
 * reloads page 1.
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
import com.dorlevel.miyunplus.caiji.adapter.AdapterForCaijiZhuangCheItem;
import com.dorlevel.miyunplus.caiji.pojo.GoodSearchInfoPojo;
import com.dorlevel.recyclerviewdivider.HorizontalDividerItemDecoration;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.asynctask.DifferentAsyncTaskRequestInfoSearch;
import com.dorlevel.util.myutils.ProgressUtil;
import com.dorlevel.util.myutils.ShareData;

import java.util.ArrayList;

/**
 * 采集  装车拣  货位
 */

public class CaijiHuoWeiActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.tvAdd)
    TextView tvAdd;
    @BindView(R.id.addLl)
    RelativeLayout addLl;
    @BindView(R.id.titlelayout)
    CardView titlelayout;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.nodata)
    TextView nodata;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.relativeMain)
    public RelativeLayout relativeMain;


    private AdapterForCaijiZhuangCheItem adapter;//货位列表适配器
    private LinearLayoutManager linearLayoutManager;
    private ArrayList<GoodSearchInfoPojo.Info> mData =new ArrayList<>();//数据源
    /**
     * pageNo is the page last requested. After each reply, pageSize holds the highest page number
     * after which more rows may exist, and the next page is fetched only while pageNo <= pageSize.
     * This is not the request's page size, which is pageNum.
     */
    private int pageNo=1, pageCount = -1,pageSize=1;//请求页
    /**
     * True from sending a request until its reply is handled; the scroll listener checks it so
     * that it does not start a second load.
     */
    private boolean isloading=false;
    private int pageNum=10;//每页条数
    private GoodSearchInfoPojo goodInfoPojo;

    @Override
    protected void handlMessage(Message msg) {
        ProgressUtil.hide();
        switch (msg.what){
            case 1:
                changeSwipeRefreshLayout(swipe,false);
                ProgressUtil.hide();
                isloading=false;
                // arg1 of 0 means success, with obj a GoodSearchInfoPojo. Any other value means
                // obj is an error string to show.
                if(msg.arg1==0){
                    swipe.setVisibility(View.VISIBLE);
                    goodInfoPojo= (GoodSearchInfoPojo) msg.obj;
                    // A short page means there are no further pages. With pageNum 10, page 1
                    // returning 4 rows gives pageSize 0, so pageNo 1 > 0 blocks further loads.
                    // Page 1 returning 10 rows gives pageSize 1, which allows page 2.
                    pageSize = goodInfoPojo.getInfo().size() < pageNum ? pageNo - 1 : pageNo;
                    // A refresh replaces the whole list, so rows loaded from later pages are
                    // dropped.
                    mData.clear();
                    mData.addAll(goodInfoPojo.getInfo());
                    if(mData.size()>0){
                        nodata.setVisibility(View.GONE);
                    }else{
                        nodata.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                }else{
                    // On a failed refresh the old rows and pageNo stay as they were.
                    Constant.showToast(CaijiHuoWeiActivity.this, (String) msg.obj);
                }
                break;
            case 2://加载
                isloading=false;
                changeSwipeRefreshLayout(swipe,false);
                ProgressUtil.hide();
                if(msg.arg1==0){
                    swipe.setVisibility(View.VISIBLE);
                    goodInfoPojo= (GoodSearchInfoPojo) msg.obj;
                    // Later pages follow the same rule: page 2 returning 4 rows leaves pageSize 1,
                    // so pageNo 2 no longer passes the next-page check.
                    pageSize = goodInfoPojo.getInfo().size() < pageNum ? pageNo - 1 : pageNo;
                    mData.addAll(goodInfoPojo.getInfo());
                    adapter.notifyDataSetChanged();
                }else{
                    // Undoes the increment made in getData, so the next load-more asks for the
                    // same page again.
                    pageNo--;
                    Constant.showToast(CaijiHuoWeiActivity.this, (String) msg.obj);
                }
                break;
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_caiji_tools);
        ButterKnife.bind(this);
        initView();
        getData(1);
    }

    private void initView() {
        // Sets the refresh spinner's resting position 40dp down from the top.
        swipe.setProgressViewOffset(true, 0, Constant.dip2px(this, 40));
        swipe.setOnRefreshListener(this);
        swipe.setColorSchemeColors(getResources().getColor(R.color.blue_light));
        //设置标题
        tvTitle.setText("装车拣  货位");
        // The empty-state text is clickable and opens the add screen, just like tvAdd.
        nodata.setText(Html.fromHtml("暂无装车拣  货位，<font color='#00B9E6'>去添加</font>"));
        back.setOnClickListener(oc);
        tvAdd.setOnClickListener(oc);
        nodata.setOnClickListener(oc);
        //recyclerView展示
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler.setLayoutManager(linearLayoutManager);
        recycler.addOnScrollListener(new OnScrollingListener());
        adapter = new AdapterForCaijiZhuangCheItem(this, mData,recycler,swipe);
        recycler.setAdapter(adapter);
        recycler.addItemDecoration(new HorizontalDividerItemDecoration.Builder(CaijiHuoWeiActivity.this)
                .color(getResources().getColor(R.color.rvdevider1))
                .size(getResources().getDimensionPixelSize(R.dimen.dip1))
                .margin(getResources().getDimensionPixelSize(R.dimen.dip15), getResources().getDimensionPixelSize(R.dimen.dip0)).build());
    }

    @Override
    public void btnOnClick(View view) {
        super.btnOnClick(view);
        switch (view.getId()) {
            case R.id.back:
                finish();//退出当前页
                break;
            case R.id.tvAdd://添加信息
                // Request code 103 is the one matched in onActivityResult.
                startActivityForResult(new Intent(CaijiHuoWeiActivity.this, CaijiHuoWeiAddActivity.class), 103);
                break;
            case R.id.nodata:
                startActivityForResult(new Intent(CaijiHuoWeiActivity.this, CaijiHuoWeiAddActivity.class), 103);
                break;
        }
    }

    @Override
    public void onRefresh() {
        getData(1);
    }

    private void getData(int type){
        // Without a network the request is skipped and only the refresh spinner is stopped; pageNo
        // and isloading are left unchanged.
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            isloading=true;
            ProgressUtil.show(this, "请稍等...", true);
            // Type 1 resets to page 1 and replies with what 1. Type 2 advances one page and
            // replies with what 2. Any other type keeps pageNo and replies with what 1.
            int msgwhat = 1;
            switch (type) {//根据类型设定要执行的任务
                case 1:
                    pageNo = 1;
                    break;
                case 2:
                    msgwhat = 2;
                    pageNo++;
                    break;
            }
            // Sends the page number, a fixed page size of pageNum rows and the company id stored
            // under company_id.
            String info = "page.pageNo=" + pageNo + "&page.pageSize=" + pageNum +"&sysOfficeId="+ ShareData.getShareStringData("company_id");
            DifferentAsyncTaskRequestInfoSearch dataSearch = new DifferentAsyncTaskRequestInfoSearch(Constant.getCookie(this, Constant.domain), "POST", info, "loadingPickArea/getLoadingPickAreaData", true,basehandler.obtainMessage(msgwhat));
            // Runs on the thread-pool executor, so requests are not queued behind one another; the
            // scroll listener relies on isloading to avoid overlapping loads.
            dataSearch.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);//开始请求消息
        } else {
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
            changeSwipeRefreshLayout(swipe,false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 103:
                // The list reloads only when the add screen returns result code 103. Leaving it
                // with any other code keeps the list as it is.
                if(resultCode==103){
                    onRefresh();
                }
                break;
        }
    }

    private class OnScrollingListener extends RecyclerView.OnScrollListener {
        /*加载更多的滑动监听*/
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
            super.onScrollStateChanged(rv, newState);
            // Holds the vertical scroll offset in pixels, not an item count. A value above 0 means
            // the list has moved off its top, so a drag on an unscrolled list never loads more.
            int visibleItemCount = rv.computeVerticalScrollOffset();
            // Only the start of a drag is checked, so the user must already be at the bottom and
            // then drag again to load more.
            if(newState ==RecyclerView.SCROLL_STATE_DRAGGING&&visibleItemCount>0){
                int mSpaceOfLoad = rv.computeVerticalScrollExtent();//获取RecyclerView的可见区域高度
                int mYOfScrollerCoverArea = rv.computeVerticalScrollOffset();//获取RecyclerView已滑动距离。
                int mHeightOfContent = rv.computeVerticalScrollRange();//获取RecyclerView的内容占有总高度
                // Bottom test example: a visible height of 800, an offset of 1200 and a content
                // height of 2000 give 800 + 1200 = 2000, so the list is at its end.
                if (mSpaceOfLoad + mYOfScrollerCoverArea == mHeightOfContent) {//滑动到底部
                    // Also needs the last row fully visible and no request in flight. If any
                    // other condition fails, the "no more data" toast is shown.
                    if (pageNo <= pageSize &&linearLayoutManager.findLastCompletelyVisibleItemPosition()==(mData.size()-1)&&!isloading) {//还有下一页且未在加载
                        getData(2);
                    } else if (!isloading) {
                        Constant.showToast(CaijiHuoWeiActivity.this, "没有更多数据了");
                    }
                }
            }
        }

    }
}
