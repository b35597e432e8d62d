/*
 * Shows a paged coupon list for the customer whose id arrives in the "customer_id" intent extra.
 * getData builds the POST parameters, picks a handler message by request type, and hands both to
 * AsyncTaskForMallGetKaQuanData. handlMessage then handles the reply: what 0 replaces the list and
 * what 1 appends a page. Pull-to-refresh reloads page 1, and the scroll listener asks for the next
 * page when a drag starts at the bottom of the list. pageno, pagecount and isloading are shared by
 * these paths and keep page requests in step.
 */
package com.dorlevel.miyunplus.sell.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.order_substitute.adapter.AdapterForKaQuanListItem;
import com.dorlevel.miyunplus.order_substitute.pojo.KaQuanPojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.asynctask.AsyncTaskForMallGetKaQuanData;
import com.dorlevel.util.myutils.ProgressUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class KaQuanActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
  @BindView(R.id.back) LinearLayout back;
  @BindView(R.id.tvTitle) TextView tvTitle;
  @BindView(R.id.tvAdd) TextView tvAdd;
  @BindView(R.id.tvSmallTitle) TextView tvSmallTitle;
  @BindView(R.id.addLl) RelativeLayout addLl;
  @BindView(R.id.titlelayout) CardView titlelayout;
  @BindView(R.id.recycler) RecyclerView recycler;
  @BindView(R.id.swipe) SwipeRefreshLayout swipe;
  /**
   * The activity owns this list and passes it to the adapter in initView, so it is always changed
   * in place and followed by a notify call rather than replaced.
   */
  private ArrayList<KaQuanPojo.Data> kaQuanData = new ArrayList<>();
  @BindView(R.id.nodata) TextView nodata;
  private LinearLayoutManager linearLayoutManager;

  @BindView(R.id.relativeMain) public RelativeLayout relativeMain;

  /**
   * pageno is the last page requested. pagecount is refreshed from the server's getPages on every
   * first-page reply and caps how far loading more can go.
   */
  private int pageno = 1;//当前页码
  private int pagecount = 1;//一共有多少页
  private int pageSize = 1;
  /**
   * True from the moment a request is sent until handlMessage handles its reply. The scroll
   * listener checks it so a drag cannot start a second page request while one is outstanding.
   */
  private boolean isloading = false;

  private KaQuanPojo kaQuanPojo;

  private int pageNum = 10;

  /**
   * Expects arg1 0 with a KaQuanPojo in obj on success, and any other arg1 with an error String in
   * obj.
   */
  @Override protected void handlMessage(Message msg) {
    ProgressUtil.hide();
    switch (msg.what) {
      case 0:
        changeSwipeRefreshLayout(swipe, false);
        isloading = false;
        ProgressUtil.hide();
        if (msg.arg1 == 0) {
          // A first-page reply replaces the whole list rather than merging into it, so rows from
          // earlier pages do not survive a refresh.
          kaQuanPojo = (KaQuanPojo) msg.obj;
          kaQuanData.clear();
          kaQuanData.addAll(kaQuanPojo.getRes().getData());
          pagecount = kaQuanPojo.getRes().getPages();

          if (kaQuanData.size() < 1) {
            nodata.setVisibility(View.VISIBLE);
            nodata.setText("暂无数据");
          } else {
            nodata.setVisibility(View.GONE);
          }

          kaquanAdapter.notifyDataSetChanged();
        } else {
          kaQuanData.clear();
          kaquanAdapter.notifyDataSetChanged();
          Constant.showToast(this, (String) msg.obj);
        }
        break;
      case 1:
        changeSwipeRefreshLayout(swipe, false);
        isloading = false;
        ProgressUtil.hide();
        if (msg.arg1 == 0) {
          kaQuanData.addAll(((KaQuanPojo) msg.obj).getRes().getData());
          kaquanAdapter.notifyDataSetChanged();
        } else {
          // A failed next-page request undoes the increment made in getData(2), so the following
          // drag retries the same page instead of skipping it.
          pageno--;
          Constant.showToast(this, (String) msg.obj);
        }
        break;
    }
  }

  private AdapterForKaQuanListItem kaquanAdapter;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_caiji_tools);
    ButterKnife.bind(this);
    initView();
    // Loads page 1 at once. initView must run first because handlMessage uses kaquanAdapter, which
    // initView creates.
    getData(1);
  }

  private void initView() {
    swipe.setProgressViewOffset(true, 0, Constant.dip2px(this, 40));
    swipe.setOnRefreshListener(this);
    swipe.setColorSchemeColors(getResources().getColor(R.color.blue_light));
    back.setOnClickListener(oc);
    tvTitle.setText("查看卡券");
    tvAdd.setVisibility(View.GONE);
    tvSmallTitle.setVisibility(View.GONE);

    linearLayoutManager = new LinearLayoutManager(this);
    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    recycler.setLayoutManager(linearLayoutManager);
    recycler.addOnScrollListener(new OnScrollingListener());
    kaquanAdapter = new AdapterForKaQuanListItem(this, kaQuanData);
    recycler.setAdapter(kaquanAdapter);
  }

  @Override public void btnOnClick(View view) {
    super.btnOnClick(view);
    switch (view.getId()) {
      case R.id.back:
        finish();
        break;
    }
  }

  @Override public void onRefresh() {
    getData(1);
  }

  /***
   * 获取卡券列表，
   * @param type 1 刷新，2加载更多，3刷新
   */
  private void getData(final int type) {
    // Without a network connection only a toast is shown, and pageno, isloading and the list stay
    // unchanged.
    if (IsWebCanBeUse.isWebCanBeUse(this)) {
      isloading = true;
      Message msg = null;
      HashMap<String, Object> map = new HashMap<>(7);
      map.put("pageSize", 10);
      map.put("customerId", getIntent().getStringExtra("customer_id"));
      map.put("state", 1);
      switch (type) {
        case 1://下拉刷新
          ProgressUtil.show(this, "正在获取数据...", true);
          pageno = 1;
          map.put("page", pageno);
          // what 0 routes the reply to the replace-list branch of handlMessage; type 2 below uses
          // what 1 for the append branch.
          msg = basehandler.obtainMessage(0);
          break;
        case 2://上拉加载
          ProgressUtil.show(this, "正在获取数据...", true);
          // The page is advanced before the request is sent; handlMessage reverses this if the
          // request fails.
          pageno += 1;
          map.put("page", pageno);
          msg = basehandler.obtainMessage(1);
          break;
        case 3:
          pageno = 1;
          map.put("page", pageno);
          ProgressUtil.show(this, "正在获取数据...", true);
          msg = basehandler.obtainMessage(0);
          break;
        default:
          msg = basehandler.obtainMessage(0);
          break;
      }
      new AsyncTaskForMallGetKaQuanData(Constant.getCookie(this, Constant.domain),
          Constant.assembleParamMall(map, "POST"), "coupon/customerlist",
          msg).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
    } else {
      Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Requests more data only when a drag begins while the list is already scrolled to its end.
   */
  private class OnScrollingListener extends RecyclerView.OnScrollListener {
    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
      super.onScrollStateChanged(recyclerView, newState);
      switch (newState) {
        // The end is detected when the scroll offset plus the visible extent equals the total
        // range. The offset > 0 check keeps a list that fits on one screen, where the offset is 0,
        // from counting as scrolled to the end.
        case RecyclerView.SCROLL_STATE_DRAGGING:
          // 开始拖动时判断是否已滚动到底部
          if (recyclerView.computeVerticalScrollOffset() > 0
              && recyclerView.computeVerticalScrollExtent()
              + recyclerView.computeVerticalScrollOffset()
              == recyclerView.computeVerticalScrollRange()) {
            //最后一个可见元素的位置索引
            if (pageno + 1 <= pagecount
                && linearLayoutManager.findLastCompletelyVisibleItemPosition()
                == kaQuanData.size() - 1 && !isloading) {
              // The request also needs the last adapter item to be fully visible. For example,
              // pageno 2 and pagecount 3 give 3 <= 3 and load page 3. At pageno 3 the check fails
              // and the no-more-data toast shows instead.
              getData(2);
            } else if (!isloading) {
              Constant.showToast(KaQuanActivity.this, "没有更多数据了");
            }
          }

          break;
      }
    }
  }
}
