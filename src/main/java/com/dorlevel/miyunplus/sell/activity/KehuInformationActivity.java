/*
 * Lets the user drill through a two-level place list and returns the choice to the caller. rvChild
 * shows the current level's entries, and rvParent is a horizontal breadcrumb that starts with a
 * "全部" entry. get(position), reached through getDate, appends the picked entry to the breadcrumb
 * and swaps rvChild to that entry's five children. The back button and system back both return
 * adaperForSearch.get() under the "pojo" extra; system back first pops breadcrumb entries.
 */
package com.dorlevel.miyunplus.sell.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.sell.adapter.AdaperForSearch;
import com.dorlevel.miyunplus.sell.adapter.AdapeterForAll;
import com.dorlevel.miyunplus.sell.pojo.SearchPojo;
import com.dorlevel.recyclerviewdivider.HorizontalDividerItemDecoration;
import com.dorlevel.util.Constant;

import java.util.ArrayList;

public class KehuInformationActivity extends BaseActivity {
  @BindView(R.id.recycleview_parent) RecyclerView rvParent;
  @BindView(R.id.recycleview_child) RecyclerView rvChild;
  @BindView(R.id.gobackbuttonlayout) LinearLayout back;
  private AdaperForSearch adaperForSearch;
  private AdapeterForAll adapeterForAll;
  /**
   * data is the adapter's list for rvChild, list holds the current level's entries that get
   * indexes into, and allDate holds the breadcrumb shown in rvParent.
   */
  private ArrayList<SearchPojo> data = new ArrayList<>();
  private ArrayList<SearchPojo> list = new ArrayList<>();
  private ArrayList<SearchPojo> allDate = new ArrayList<>();
  @BindView(R.id.titleTv) TextView titleTv;

  @Override protected void handlMessage(Message msg) {
  }

  @BindView(R.id.searched) TextView searchTv;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_kehu_information);
    ButterKnife.bind(this);
    searchTv.setOnClickListener(oc);
    titleTv.setText(getIntent().getStringExtra("title"));

    rvChild.setLayoutManager(new LinearLayoutManager(this));
    rvChild.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).color(
        getResources().getColor(R.color.rvdevider1))
        .size(getResources().getDimensionPixelSize(R.dimen.dip1))
        .build());
    adaperForSearch = new AdaperForSearch(this, data);
    rvChild.setAdapter(adaperForSearch);

    // Starting level: five entries with ids "1" to "5" and names "平山1" to "平山5".
    for (int i = 1; i < 6; i++) {
      SearchPojo searchPojo = new SearchPojo();
      searchPojo.id = i + "";
      searchPojo.name = "平山" + i;
      list.add(searchPojo);
    }

    data.addAll(list);
    adaperForSearch.notifyDataSetChanged();
    back.setOnClickListener(oc);

    //列表线性布局
    mLayoutManager =
        new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
          @Override public void smoothScrollToPosition(RecyclerView recyclerView,
              RecyclerView.State state, int position) {
            LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(
                recyclerView.getContext()) {
              // Durations are computed as if the distance were 2000 px for any dx up to 3000, and
              // 3000 px beyond that. So a 200 px hop takes as long as a 2000 px one, and
              // breadcrumb scrolls take nearly the same time.
              @Override protected int calculateTimeForScrolling(int dx) {

                Constant.print("当前的" + dx);
                return super.calculateTimeForScrolling(dx <= 3000 ? 2000 : 3000);
              }

              // mLayoutManager is assigned before any smooth scroll can run, so the scroller can
              // ask it for the direction toward the target.
              @Override public PointF computeScrollVectorForPosition(int targetPosition) {
                return mLayoutManager.computeScrollVectorForPosition(targetPosition);
              }

              @Override
              protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return super.calculateSpeedPerPixel(displayMetrics);
              }
            };

            linearSmoothScroller.setTargetPosition(position);
            startSmoothScroll(linearSmoothScroller);
          }
        };
    // Overrides the VERTICAL orientation given to the constructor, so the breadcrumb scrolls
    // sideways.
    mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    rvParent.setLayoutManager(mLayoutManager);
    adapeterForAll = new AdapeterForAll(this, allDate);
    rvParent.setAdapter(adapeterForAll);
    SearchPojo all = new SearchPojo();
    all.id = "all";
    all.name = "全部";
    allDate.add(all);

    adapeterForAll.notifyDataSetChanged();
    DefaultItemAnimator defaultItemAnimator = new DefaultItemAnimator();
  }

  /**
   * position must index list, which is 0 to 4 here, because list is read before it is rebuilt.
   */
  public void get(int position) {
    allDate.add(list.get(position));
    adapeterForAll.notifyItemInserted(allDate.size() - 1);
    // Rebinds the previous last breadcrumb entry together with the newly inserted one.
    adapeterForAll.notifyItemRangeChanged(allDate.size() - 2, 2);
    rvParent.smoothScrollToPosition(allDate.size() - 1);

    list.clear();
    for (int i = 1; i < 6; i++) {
      SearchPojo searchPojo = new SearchPojo();
      searchPojo.id = i + "";
      // Children are named from the picked position; for example, position 1 gives "平山2子类1" to
      // "平山2子类5".
      searchPojo.name = "平山" + (position + 1) + "子类" + i;
      list.add(searchPojo);
    }
    data.clear();
    data.addAll(list);
    adaperForSearch.notifyDataSetChanged();
  }

  @Override public void getDate(int position) {
    super.getDate(position);
    get(position);
  }

  private LinearLayoutManager mLayoutManager;

  @Override public void btnOnClick(View v) {
    super.btnOnClick(v);
    switch (v.getId()) {
      case R.id.gobackbuttonlayout:
        setResult(Activity.RESULT_OK,
            new Intent().putExtra("pojo", adaperForSearch.get()));
        finish();
        break;
      case R.id.searched:
        startActivity(new Intent(this, SearchActivity.class));
        break;
    }
  }

  @Override public void onBackPressed() {
    if (allDate.size() >= 2) {
      // Pops one breadcrumb level while more than the "全部" root remains. For example, with three
      // entries index 2 is removed and notifyItemRemoved receives 2, the new size. The root entry
      // is never removed here, so a press with only the root left closes the screen.
      allDate.remove(allDate.size() - 1);
      adapeterForAll.notifyItemRemoved(allDate.size());
      adapeterForAll.notifyItemRangeChanged(allDate.size() - 1, 2);
    } else {
      setResult(Activity.RESULT_OK,
          new Intent().putExtra("pojo", adaperForSearch.get()));
      finish();
    }
  }
}
