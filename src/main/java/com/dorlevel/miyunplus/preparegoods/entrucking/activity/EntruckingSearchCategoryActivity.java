/*
 * Shows a paged list of loading bills filtered by the goodsTypeId intent extra, with
 * pull-to-refresh, load-more on scroll, and a selection mode for merging bills. getCheList sends
 * GET requests whose replies come back through basehandler to handlMessage: what 1 replaces the
 * list with page 1, and what 2 appends the next page. The adapter shares listBeanList and reads
 * each row's check state, and refreshBottomContent turns that state into the bottom button's
 * label. Tapping that button collects the checked loadingIds and posts them to the merge endpoint
 * through heCheList. A successful merge (what 3) leaves selection mode and reloads page 1.
 */
package com.dorlevel.miyunplus.preparegoods.entrucking.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.preparegoods.entrucking.adapter.AdapterForEntryckSearchCategory;
import com.dorlevel.miyunplus.preparegoods.entrucking.pojo.EntruckListRightPojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.asynctask.DifferentAsyncTaskRequest;
import com.dorlevel.util.asynctask.DifferentAsyncTaskRequestEntry;
import com.dorlevel.util.myutils.LocalData;
import com.dorlevel.util.myutils.ProgressUtil;
import com.dorlevel.util.myutils.ShareData;

import java.util.ArrayList;
import java.util.List;

/**
 * 按商品类别查询的装车单列表页
 */
public class EntruckingSearchCategoryActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
  PopupWindow.OnDismissListener {


  @BindView(R.id.back)
  LinearLayout back;
  @BindView(R.id.titlelayout)
  CardView titlelayout;
  @BindView(R.id.swipe)
  SwipeRefreshLayout swipe;//主页的刷新layout
  @BindView(R.id.main_right_rv)
  RecyclerView mainRightRv;//主页中右边显示的recycleview
  @BindView(R.id.linear)
  LinearLayout linear;
  @BindView(R.id.iv_checkbox)
  ImageView ivCheckbox;
  @BindView(R.id.tvBottom)
  TextView tvBottom;
  @BindView(R.id.iv_refesh_location)
  ImageView ivRefeshLocation;
  @BindView(R.id.tvNodata)
  TextView tvNodata;//没有数据
  @BindView(R.id.linear_main)
  LinearLayout linearMain;
  @BindView(R.id.iv_history)
  ImageView ivHistory;
  @BindView(R.id.rl_right)
  RelativeLayout rlRight;
  @BindView(R.id.iv_more)
  ImageView ivMore;

  /**
   * Views inside the popup menu; showMenu replaces them on every call, so btnOnClick always
   * compares against the current popup's views.
   */
  private LinearLayout linearHistory, linearTiaoZheng, linearSearchCate;//历史记录和调整装车单
  private PopupWindow pop;
  private EntruckListRightPojo entruckListRightItemPojo;
  /**
   * The one list that the adapter displays; it is refilled or appended in place so the adapter
   * keeps the same reference.
   */
  private List<EntruckListRightPojo.EntruckListRightItemPojo> listBeanList = new ArrayList<>();//右边list数据集合
  /**
   * Scratch lists reused on each merge tap: the checked rows, then their loadingIds.
   */
  private List<EntruckListRightPojo.EntruckListRightItemPojo> rightPojos3 = new ArrayList<>();
  private List<String> rightPojos4 = new ArrayList<>();
  private AdapterForEntryckSearchCategory adapter;
  /**
   * pageNo is the last page requested; pageSize is recomputed from the server count as count / 10,
   * e.g. count 25 gives pageSize 2.
   */
  private int pageNo = 1, pageCount = -1, pageSize = 1;//分页加载
  /**
   * True while a list request is in flight, so the scroll listener does not start a second
   * load-more.
   */
  private boolean isloading = false;
  private LinearLayoutManager linearLayoutManager;
  private int pageNum = 10;
  /**
   * Public selection-mode flag; it is set by ivCheckbox or linearTiaoZheng and cleared by
   * ivRefeshLocation, by a new first page, or by a successful merge.
   */
  public boolean flag;//是否处于调整（勾选合并）装车单状态
  private String loadingId, goodsTypeId;

  //返回值处理
  @Override
  protected void handlMessage(Message msg) {
    // An arg1 of 0 is treated as success, with the parsed result in obj; any other value is
    // treated as failure, with an error text in obj.
    switch (msg.what) {
      case 1://刷新加载数据
        changeSwipeRefreshLayout(swipe, false);
        ProgressUtil.hide();
        // A new first page clears the old rows and also leaves selection mode, because any earlier
        // check marks belonged to rows that are now gone.
        if (msg.arg1 == 0) {
          isloading = false;
          entruckListRightItemPojo = (EntruckListRightPojo) msg.obj;
          listBeanList.clear();
          listBeanList.addAll(entruckListRightItemPojo.getRes().getLoad());
          if (listBeanList.size() > 0) {
            pageCount = entruckListRightItemPojo.getRes().getCount();
            // Integer division, e.g. count 25 gives 2; the scroll listener then keeps fetching
            // pages while pageNo is 1 or 2, so pages 2 and 3 are loaded.
            pageSize = pageCount / 10;
            tvNodata.setVisibility(View.GONE);
            mainRightRv.setVisibility(View.VISIBLE);
            // Merging needs at least two bills, so the selection toggle is hidden when only one
            // row exists.
            if (listBeanList.size() == 1) {
              ivCheckbox.setVisibility(View.GONE);
            } else {
              ivCheckbox.setVisibility(View.VISIBLE);
            }
            //退出勾选状态
            linearMain.setPadding(0, 0, 0, Constant.dip2px(EntruckingSearchCategoryActivity.this, 0));
            // Same exit from selection mode as ivRefeshLocation in btnOnClick: bottom padding goes
            // to 0, the merge bar is hidden, and flag is set to false.
            tvBottom.setVisibility(View.GONE);
            ivRefeshLocation.setVisibility(View.GONE);
            ivHistory.setVisibility(View.VISIBLE);
            flag = false;
            adapter.notifyDataSetChanged();
          } else {
            tvNodata.setVisibility(View.VISIBLE);
            mainRightRv.setVisibility(View.GONE);
            ivCheckbox.setVisibility(View.GONE);
          }
          adapter.notifyDataSetChanged();
        } else {
          isloading = false;
          Constant.showToast(this, (String) msg.obj);
        }
        break;
      case 2:
        // isloading is reset on both success and failure, so scrolling can trigger load-more
        // again.
        isloading = false;
        changeSwipeRefreshLayout(swipe, false);
        ProgressUtil.hide();
        if (msg.arg1 == 0) {
          entruckListRightItemPojo = (EntruckListRightPojo) msg.obj;
          // Appends to the existing rows, so check marks on earlier rows survive a page load.
          listBeanList.addAll(entruckListRightItemPojo.getRes().getLoad());
          adapter.notifyDataSetChanged();
        } else {
          // Undoes the increment made in getCheList, so the next load-more asks for the same page
          // again.
          pageNo--;
          Constant.showToast(this, (String) msg.obj);
        }
        break;
      case 3://合并装车单回调
        changeSwipeRefreshLayout(swipe, false);
        ProgressUtil.hide();
        if (msg.arg1 == 0) {
          // On success the UI leaves selection mode, and onRefresh reloads page 1 so the merged
          // bills show up.
          Constant.showToast(this, "装车单合并成功");
          ivCheckbox.setVisibility(View.VISIBLE);
          ivHistory.setVisibility(View.VISIBLE);
          tvBottom.setVisibility(View.GONE);
          ivRefeshLocation.setVisibility(View.GONE);
          flag = false;
          adapter.notifyDataSetChanged();
          onRefresh();
        } else {
          Constant.showToast(this, (String) msg.obj);
        }
        break;
    }
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_entruck_billlist);
    // Views must be bound before initView, which sets listeners on them and builds the adapter.
    ButterKnife.bind(this);
    initView();
    getCheList(1);
  }

  /**
   * 初始化布局
   */
  private void initView() {
    // setElevation exists only from API 21, so older devices skip the title shadow.
    if (Build.VERSION.SDK_INT >= 21) {
      titlelayout = (CardView) findViewById(R.id.titlelayout);
      titlelayout.setElevation(Constant.dip2px(EntruckingSearchCategoryActivity.this, 5));
    }
    //下拉刷新及其设置颜色
    swipe.setProgressViewOffset(true, 0, Constant.dip2px(this, 40));
    swipe.setOnRefreshListener(this);
    swipe.setColorSchemeColors(getResources().getColor(R.color.titlebg));


    // goodsTypeId is sent in every list request; it is taken from the intent only when the extra
    // is non-empty.
    if (!TextUtils.isEmpty(getIntent().getStringExtra("goodsTypeId"))) {
      goodsTypeId = getIntent().getStringExtra("goodsTypeId");
    }

    //设置监听
    back.setOnClickListener(oc);
    ivCheckbox.setOnClickListener(oc);
    ivRefeshLocation.setOnClickListener(oc);
    tvBottom.setOnClickListener(oc);
    ivHistory.setOnClickListener(oc);
    ivMore.setOnClickListener(oc);
    //滚动监听
    mainRightRv.addOnScrollListener(new OnScrollingListener());

    //设置RV适配器
    adapter = new AdapterForEntryckSearchCategory(this, listBeanList, mainRightRv, swipe);
    // The adapter receives this activity together with the shared list, the RecyclerView and the
    // refresh layout.
    mainRightRv.setAdapter(adapter);
    linearLayoutManager = new LinearLayoutManager(this);
    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    mainRightRv.setLayoutManager(linearLayoutManager);
    // Scrolling is handled by the RecyclerView itself, so its onScrolled callbacks keep driving
    // load-more.
    mainRightRv.setNestedScrollingEnabled(false);
  }

  @Override
  public void btnOnClick(View view) {
    // Views registered with the inherited oc listener land here and are matched by identity; each
    // check is a separate if, not else-if.
    super.btnOnClick(view);
    if (view == back) {
      finish();
    }
    if (view == ivMore) {
      showMenu();//点击更多的选项事件
    }
    if (view == linearHistory) {//历史
      // Closing the popup calls onDismiss, which restores window alpha and sets pop to null.
      if (pop.isShowing()) {
        pop.dismiss();
      }
      startActivity(new Intent(EntruckingSearchCategoryActivity.this, EntruckingBillListHistoryActivity.class));
    }
    if (view == linearTiaoZheng) {//调整装车单
      if (pop.isShowing()) {
        pop.dismiss();
      }
      // Enters selection mode: a 50dp bottom padding keeps the last row clear of the merge bar,
      // and flag = true makes the adapter redraw the rows.
      ivCheckbox.setVisibility(View.GONE);
      ivHistory.setVisibility(View.GONE);
      ivRefeshLocation.setVisibility(View.VISIBLE);
      tvBottom.setVisibility(View.VISIBLE);
      //显示合并装车单的布局控件
      linearMain.setPadding(0, 0, 0, Constant.dip2px(EntruckingSearchCategoryActivity.this, 50));
      flag = true;
      adapter.notifyDataSetChanged();
    }
    if (view == ivHistory) {//装车单历史页
      startActivity(new Intent(EntruckingSearchCategoryActivity.this, EntruckingBillListHistoryActivity.class));
    }
    if (view == ivCheckbox) {//勾选调整装车单
      ivCheckbox.setVisibility(View.GONE);
      ivHistory.setVisibility(View.GONE);
      ivRefeshLocation.setVisibility(View.VISIBLE);
      tvBottom.setVisibility(View.VISIBLE);
      linearMain.setPadding(0, 0, 0, Constant.dip2px(EntruckingSearchCategoryActivity.this, 50));
      flag = true;
      adapter.notifyDataSetChanged();
    }
    // Leaves selection mode without merging and removes the bottom padding.
    if (view == ivRefeshLocation) {
      ivCheckbox.setVisibility(View.VISIBLE);
      ivHistory.setVisibility(View.VISIBLE);
      tvBottom.setVisibility(View.GONE);
      ivRefeshLocation.setVisibility(View.GONE);
      linearMain.setPadding(0, 0, 0, 0);
      flag = false;
      adapter.notifyDataSetChanged();
    }
    if (view == tvBottom) {
      // The merge request is sent only when the bar's current label contains the merge word;
      // refreshBottomContent keeps that label in sync with the checked rows.
      if (tvBottom.getText().toString().contains("合并")) {//合并装车单
        rightPojos3.clear();
        rightPojos4.clear();
        // The checked rows are collected in list order, and their loadingIds are kept in the same
        // order.
        for (int index = 0; index < listBeanList.size(); index++) {
          if (listBeanList.get(index).isCheck()) {
            rightPojos3.add(listBeanList.get(index));
          }
        }

        for (int loadingindex = 0; loadingindex < rightPojos3.size(); loadingindex++) {
          rightPojos4.add(rightPojos3.get(loadingindex).getLoadingId());
        }
        // Constant.ListToString turns the id list into the string sent as the loadingIds
        // parameter.
        loadingId = Constant.ListToString(rightPojos4);
        heCheList(loadingId);
      }
    }
  }

  /**
   * 弹出菜单
   */
  private void showMenu() {
    // The window is dimmed to half alpha while the popup is open; onDismiss sets it back to 1.
    Constant.changeWindowAlpha(this, 0.5f);
    View view = getLayoutInflater().inflate(R.layout.popwindowforpeisongmenu, null, false);
    linearHistory = (LinearLayout) view.findViewById(R.id.linearHistory);
    linearTiaoZheng = (LinearLayout) view.findViewById(R.id.linearTiaoZheng);
    linearSearchCate = (LinearLayout) view.findViewById(R.id.linearSearch);
    //顶部显示的是historycar，如果装车单只有一条，则不显示“调整装车单”的功能
    linearHistory.setVisibility(View.VISIBLE);
    // With exactly one bill, the adjust-bill entry is hidden, because a merge needs two or more.
    if (listBeanList.size() == 1) {
      linearTiaoZheng.setVisibility(View.GONE);
    } else {
      linearTiaoZheng.setVisibility(View.VISIBLE);
    }
    linearSearchCate.setVisibility(View.GONE);
    linearHistory.setOnClickListener(oc);
    linearTiaoZheng.setOnClickListener(oc);
    pop = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    pop.setOutsideTouchable(true);
    pop.setFocusable(true);
    // Giving the popup a background lets touches outside it dismiss it together with
    // setOutsideTouchable.
    pop.setBackgroundDrawable(new BitmapDrawable());
    pop.setOnDismissListener(this);
    pop.showAsDropDown(ivMore);
  }


  @Override
  public void onDismiss() {
    // Clears pop after any dismissal, whether from an outside touch or from a menu item.
    Constant.changeWindowAlpha(this, 1f);
    pop = null;
  }

  /**
   * 下拉刷新
   */
  @Override
  public void onRefresh() {
    // Pull-to-refresh and post-merge reloads both restart from page 1, which replaces the whole
    // list.
    getCheList(1);
  }

  /**
   * Counts the checked rows and sets the merge bar's text and colours, e.g. 1 gives a grey
   * at-least-two hint, and 3 gives an orange label that merges three bills.
   */
  public void refreshBottomContent() {
    int checkNums = 0;
    for (int index = 0; index < listBeanList.size(); index++) {
      if (listBeanList.get(index).isCheck()) {
        checkNums++;
      }
    }

    if (checkNums == 1) {
      tvBottom.setText("当前已选择" + checkNums + "条装车单（至少2条）");
      tvBottom.setTextColor(Color.parseColor("#9F9F9F"));
      tvBottom.setBackgroundColor(Color.parseColor("#F2F2F2"));
    } else if (checkNums > 1) {
      tvBottom.setText("合并" + checkNums + "条装车单");
      tvBottom.setTextColor(Color.parseColor("#FFFFFF"));
      tvBottom.setBackgroundColor(Color.parseColor("#FF9A03"));
    } else {
      tvBottom.setText("请选择要合并的装车单（至少2条）");
      tvBottom.setTextColor(Color.parseColor("#9F9F9F"));
      tvBottom.setBackgroundColor(Color.parseColor("#F2F2F2"));
    }
  }


  //获取调整装车单
  private void getCheList(int caozuo) {

    // When the network is unavailable, only a toast is shown, and isloading and pageNo stay
    // unchanged.
    if (IsWebCanBeUse.isWebCanBeUse(this)) {
      isloading = true;
      String urlcheList = "";
      String companyId = ShareData.getShareStringData("company_id");
      ProgressUtil.show(this, "请稍等...", true);
      int what = 1;

      // caozuo 1 resets pageNo to 1 and replies with what 1 (replace); caozuo 2 increments pageNo
      // and replies with what 2 (append).
      switch (caozuo) {
        case 1://搜索、下拉刷新、加载
          what = 1;
          pageNo = 1;
          break;
        case 2:
          what = 2;
          pageNo++;
          break;
      }

      // Every page requests pageNum (10) rows, while pageSize in this class counts pages.
      urlcheList = "?companyId=" + companyId + "&pageNo=" + pageNo + "&pageSize=" + pageNum + "&goodsTypeId=" + goodsTypeId;

      DifferentAsyncTaskRequestEntry mytask6 = new DifferentAsyncTaskRequestEntry(Constant.getCookie(this, Constant.domain),
        "GET", urlcheList, "LoadingApp/get", basehandler.obtainMessage(what));
      // The request runs on the shared thread pool, and its reply is delivered to handlMessage
      // through the message built from basehandler.
      mytask6.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
    } else {
      Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * 列表滚动监听：控制下拉刷新是否可用并在滚动到底部时分页加载
   */
  private class OnScrollingListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {//dy的偏移量
      super.onScrolled(recyclerView, dx, dy);
      LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
      int firstCompletelyVisibleItemPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();//当前屏幕显示第一条item的位置
      // Pull-to-refresh is allowed only when the first row is fully visible, or when no row is
      // fully visible (position -1), so a downward swipe in mid-list scrolls instead of
      // refreshing.
      if (firstCompletelyVisibleItemPosition <= 0) {
        swipe.setEnabled(true);
      } else {
        swipe.setEnabled(false);
      }

      // Load-more fires once the last loaded row is fully visible, pages remain by pageSize, and
      // no request is in flight.
      if (pageCount != pageNum) {
        if (pageNo <= pageSize) {//还有未加载的页，可显示翻页效果
          int lastCompletelyVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();//当前屏幕所看到的子项中最后一个的position
          if (lastCompletelyVisibleItemPosition == listBeanList.size() - 1) {//当屏幕所看到的子项中最后一个的position等于总的item条数：滚动到了底部
            if (!isloading) {
              getCheList(2);
            }
          }
        }
      }
    }
  }

  /**
   * 合并装车单
   */
  private void heCheList(String jsonStr) {
    if (IsWebCanBeUse.isWebCanBeUse(this)) {
      String urlcheList = "";
      ProgressUtil.show(this, "请稍等...", true);
      String companyId = ShareData.getShareStringData("company_id");

      // Sent as a form-style POST body that carries the company id, the current user's id and the
      // joined loadingIds; the reply arrives as message 3.
      urlcheList = "companyId=" + companyId + "&userId=" + LocalData.getUserInfo().id + "&loadingIds=" + jsonStr;

      DifferentAsyncTaskRequest mytask6 = new DifferentAsyncTaskRequest(Constant.getCookie(this, Constant.domain),
        "POST", urlcheList, "LoadingApp/merge", basehandler.obtainMessage(3));
      mytask6.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
    } else {
      Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Each flag in ShareData is removed before refreshing, so it triggers only one reload, on the
    // first resume after it was set.
    if (!TextUtils.isEmpty(ShareData.getShareStringData("zhuangche"))) {
      ShareData.remove("zhuangche");
      onRefresh();
    }
    if (!TextUtils.isEmpty(ShareData.getShareStringData("saveFanganZC"))) {
      ShareData.remove("saveFanganZC");
      onRefresh();
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A result of 101 for request code 101 reloads page 1.
    if (requestCode == 101) {
      if (resultCode == 101) {
        getCheList(1);
      }
    }
  }
}
