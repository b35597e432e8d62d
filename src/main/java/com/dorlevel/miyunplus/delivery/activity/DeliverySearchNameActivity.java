/*
 * Shows a paged, pull-to-refresh list of delivery people for the loadingId passed in the launching
 * intent, optionally filtered by a name typed into the search box. Every load goes through
 * getPersonList, which builds the POST parameters and posts the reply back to handlMessage as
 * message 1 (replace the list with page one) or message 2 (append the next page). Paging state
 * lives in pageNo, isloading and isLoadMore, which getPersonList, handlMessage and the scroll
 * listener all share. typeSearch records whether the shown list is a name search, so later pages
 * keep the same filter. The search icon, the keyboard action, the clear icon and pull-to-refresh
 * all restart from page one.
 */
package com.dorlevel.miyunplus.delivery.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.delivery.adapter.AdapterForDeliveryNameSearch;
import com.dorlevel.miyunplus.delivery.pojo.DeliveryPSPersonPojo;
import com.dorlevel.recyclerviewdivider.HorizontalDividerItemDecoration;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.asynctask.DifferentAsyncTaskRequest;
import com.dorlevel.util.myutils.ProgressUtil;
import com.dorlevel.util.myutils.ShareData;

import java.util.ArrayList;

//配送人员姓名筛选的activity
public class DeliverySearchNameActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.titlelayout)
    CardView titlelayout;
    @BindView(R.id.searched)
    public EditText searched;
    @BindView(R.id.ivsearch)
    ImageView ivsearch;
    @BindView(R.id.clearsearch)
    ImageView clearsearch;
    @BindView(R.id.searchlayout)
    RelativeLayout searchlayout;
    @BindView(R.id.searchcustomerrv)
    RecyclerView searchcustomerrv;
    @BindView(R.id.searchcustomerlayout)
    RelativeLayout searchcustomerlayout;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    /**
     * Shown in place of the list when a page-one reply holds no users, with a text that depends on
     * typeSearch.
     */
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    /**
     * 筛选结果
     */
    private ArrayList<DeliveryPSPersonPojo.UserList> searchListData = new ArrayList<>();
    /**
     * 线性布局管理器
     */
    private LinearLayoutManager layoutManager;
    /**
     * 第几页
     */
    private int pageNo = 1;
    /**
     * 总页数
     */
    private int pageCount = -1;
    private int pageSize = 1;
    /**
     * 是否正在加载数据
     */
    private boolean isloading = false;
    //每页条数
    private int pageNum = 13;
    /**
     * 配送人员集合
     */
    private DeliveryPSPersonPojo personPojo;
    /**
     * 1.全部配送人员
     * 2.按名字搜索
     */
    private int typeSearch = 1;
    /**
     * 加载数据的适配器
     */
    private AdapterForDeliveryNameSearch adapter;
    /**
     * 上一个页面传递过来的loadingId
     */
    private String loadingId;
    /**
     * 是否已没有更多数据
     */
    private boolean isLoadMore = false;


    /**
     * Receives replies from getPersonList through the base handler: what 1 is a page-one load and
     * what 2 is a next-page load. An arg1 of 0 means msg.obj holds the JSON reply; any other value
     * means msg.obj is a message text, which is shown as a toast.
     */
    @Override
    protected void handlMessage(Message msg) {
        switch (msg.what) {
            case 1:
                //查找符合筛选策略的所有数据
                ProgressUtil.hide();
                // Stops the refresh spinner on every reply, whether or not the load was started by
                // a pull.
                changeSwipeRefreshLayout(swipe, false);
                if (msg.arg1 == 0) {
                    final String result = String.valueOf(msg.obj);
                    personPojo = Constant.gson.fromJson(result, DeliveryPSPersonPojo.class);
                    if (personPojo != null && personPojo.getUserList().size() > 0) {
                        // Page one replaces the old rows instead of appending to them, so a new
                        // search never mixes with earlier results.
                        searchListData.clear();
                        searchListData.addAll(personPojo.getUserList());
                        adapter.notifyDataSetChanged();
                        // True means the last page has been reached. With pageNum 13, a full page
                        // of 13 keeps paging open, while a page of 7 closes it.
                        isLoadMore = personPojo.getUserList().size() < pageNum;
                        searchcustomerrv.setVisibility(View.VISIBLE);
                        tvNoData.setVisibility(View.GONE);
                    } else {
                        // On an empty or unparsed reply the list is hidden, but searchListData
                        // keeps its earlier rows until the next non-empty page one.
                        searchcustomerrv.setVisibility(View.GONE);
                        tvNoData.setVisibility(View.VISIBLE);
                        if (typeSearch == 2) {
                            tvNoData.setText("暂无该配送人员");
                        } else {
                            tvNoData.setText("暂无配送人员");
                        }
                    }

                } else {
                    final String result = (String) msg.obj;
                    Constant.showToast(this, result);
                }

                break;
            case 2://加载更多
                ProgressUtil.hide();
                // Clears the flag that getPersonList set for type 2, so the scroll listener may
                // ask for another page.
                isloading = false;
                changeSwipeRefreshLayout(swipe, false);
                if (msg.arg1 == 0) {
                    final String result = String.valueOf(msg.obj);
                    personPojo = Constant.gson.fromJson(result, DeliveryPSPersonPojo.class);
                    // The next page is appended after the rows already shown.
                    searchListData.addAll(personPojo.getUserList());
                    adapter.notifyDataSetChanged();

                    //如果该页请求到的数据少于每页条数，则表示没有下一页了，不能上拉加载更多数据
                    if (personPojo.getUserList().size() < pageNum) {
                        isLoadMore = true;
                    } else {
                        isLoadMore = false;
                    }
                } else {
                    // Undoes the pageNo++ from getPersonList, so the next scroll retries the same
                    // page instead of skipping it.
                    pageNo--;
                    final String result = (String) msg.obj;
                    Constant.showToast(this, result);
                }
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_searchname);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout, and it must precede initView, which uses them.
        ButterKnife.bind(this);
        initView();
        // The first load asks for page one of all delivery people, with no name filter.
        getPersonList(1, "");
    }

    //初始化页面控件
    private void initView() {
        // setElevation is only available from API 21, so older devices keep the card's default
        // shadow.
        if (Build.VERSION.SDK_INT >= 21) {
            titlelayout = (CardView) findViewById(R.id.titlelayout);
            titlelayout.setElevation(Constant.dip2px(this, 5));
        }
        // Moves the refresh spinner 40dp down from the top edge of the list.
        swipe.setProgressViewOffset(true, 0, Constant.dip2px(this, 40));
        swipe.setOnRefreshListener(this);
        swipe.setColorSchemeColors(getResources().getColor(R.color.blue_light));
        //上一个页面传递过来的loadingId
        loadingId = getIntent().getStringExtra("loadingId");

        back.setOnClickListener(oc);
        clearsearch.setOnClickListener(oc);
        ivsearch.setOnClickListener(oc);
        searched.addTextChangedListener(new SearchEDTextWatcher());
        // The keyboard's action key runs the same name search as the search icon, after a network
        // check.
        searched.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //隐藏键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(searched.getWindowToken(), 0);
                }
                if (TextUtils.isEmpty(searched.getText().toString().trim())) {
                    Toast.makeText(DeliverySearchNameActivity.this, "请输入配送人名字", Toast.LENGTH_SHORT).show();
                } else {
                    if (IsWebCanBeUse.isWebCanBeUse(DeliverySearchNameActivity.this)) {
                        ProgressUtil.show(DeliverySearchNameActivity.this, "请稍等...", true);
                        typeSearch = 2;
                        getPersonList(1, searched.getText().toString().trim());
                    } else {
                        Toast.makeText(DeliverySearchNameActivity.this, "当前网络不可用", Toast.LENGTH_SHORT).show();
                    }
                }
                // Returning true marks the editor action as handled.
                return true;
            }
        });
        //设置列表数据
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        searchcustomerrv.setLayoutManager(layoutManager);
        // The scroll listener triggers next-page loads when the user drags at the bottom of the
        // list.
        searchcustomerrv.addOnScrollListener(new OnScrollingListener2());
        adapter = new AdapterForDeliveryNameSearch(this, searchListData);
        searchcustomerrv.setAdapter(adapter);
        // Draws a 1dp divider between rows, inset 25dp on the left and 0 on the right.
        searchcustomerrv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(this.getResources().getColor(R.color.rvdevider1))
                .size(this.getResources().getDimensionPixelSize(R.dimen.dip1))
                .margin(this.getResources().getDimensionPixelSize(R.dimen.dip25)
                        , this.getResources().getDimensionPixelSize(R.dimen.dip0))
                .build());
    }

    @Override
    public void btnOnClick(View v) {
        super.btnOnClick(v);
        switch (v.getId()) {
            // Hides the keyboard before finishing, so it does not stay over the previous screen.
            case R.id.back: {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(searched.getWindowToken(), 0);
                }
                finish();
                break;
            }
            case R.id.ivsearch:
                if (TextUtils.isEmpty(searched.getText().toString().trim())) {
                    Constant.showToast(this, "请先填写配送人名字");
                } else {
                    //隐藏键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(searched.getWindowToken(), 0);
                    }
                    // Marks the list as a name search, so later pages send the same name.
                    typeSearch = 2;
                    getPersonList(1, searched.getText().toString().trim());
                }
                break;
            case R.id.clearsearch:
                // Emptying the text also makes the text watcher hide this icon; the reload then
                // fetches page one of all people.
                searched.setText("");
                typeSearch = 1;
                getPersonList(1, searched.getText().toString().trim());
                break;
        }
    }

    /**
     * 获取配送人员列表，type=1：加载第一页；type=2：加载下一页
     */
    private void getPersonList(int type, String userName) {
        // Type 1 resets pageNo to 1 and replies with message 1; type 2 sets isloading, moves
        // pageNo on by one and replies with message 2. When the network is unavailable, only a
        // toast is shown, and no state changes.
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            ProgressUtil.show(this, "请稍等...", true);
            String url = null;
            int what = 1;
            switch (type) {
                case 1:
                    pageNo = 1;
                    what = 1;
                    break;
                case 2:
                    what = 2;
                    isloading = true;
                    pageNo++;
                    break;
            }
            // The name parameter is only sent when it is non-empty, so an empty name lists
            // everyone. A page-two load of all people sends companyId, loadingId, pageNo=2 and
            // pageSize=13.
            if (!TextUtils.isEmpty(userName)) {
                url = "companyId=" + ShareData.getShareStringData("company_id")
                        + "&loadingId=" + loadingId
                        + "&name=" + userName
                        + "&pageNo=" + pageNo + "&pageSize=" + pageNum;
            } else {
                url = "companyId=" + ShareData.getShareStringData("company_id")
                        + "&loadingId=" + loadingId
                        + "&pageNo=" + pageNo + "&pageSize=" + pageNum;
            }
            // The reply message is taken from basehandler with the chosen what value. The thread
            // pool lets this request run alongside other AsyncTasks rather than queuing behind
            // them.
            new DifferentAsyncTaskRequest(Constant.getCookie(DeliverySearchNameActivity.this,
                    Constant.domain), "POST", url, "user/getUserList",
                    basehandler.obtainMessage(what)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRefresh() {
        // A pull always drops any name filter and reloads page one of all people.
        typeSearch = 1;
        // The text is only cleared when it is non-empty; clearing it also hides the clear icon
        // through the watcher.
        if (!TextUtils.isEmpty(searched.getText().toString())) {
            searched.setText("");
        }
        getPersonList(1, "");
    }

    //RecyclerView滚动监听器，内部类
    private class OnScrollingListener2 extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        /**
         * Paging is only checked when a new drag starts, so the user must drag again once the list
         * is at its bottom.
         */
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            switch (newState) {
                case SCROLL_STATE_DRAGGING://拖动
                {
                    //列表已滚动到底部时，判断最后一个完全可见项是否为最后一条数据，如果是，则去加载数据。
                    final boolean canScrollVertically = recyclerView.computeVerticalScrollOffset() > 0;

                    // An offset above 0 requires the list to have scrolled, and extent plus offset
                    // equal to range means it sits at its bottom. A list that fits on screen
                    // without scrolling therefore never asks for more pages.
                    final boolean scrollable = recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                            == recyclerView.computeVerticalScrollRange();
                    if (canScrollVertically && scrollable) {
                        //不是没有更多数据并且最后可见的Item部位是倒数最后，并且没有正在加载其他页的数据
                        if (!isLoadMore
                                && layoutManager.findLastCompletelyVisibleItemPosition() == searchListData.size() - 1
                                && !isloading) {
                            //增加下一页的数据
                            getPersonList(2, typeSearch == 2 ? searched.getText().toString().trim() : "");
                            // The name filter is reused only while typeSearch is 2; otherwise the
                            // next page is fetched unfiltered.
                            return;
                        } else if (!isloading) {
                            Constant.showToast(DeliverySearchNameActivity.this, "没有更多数据了");
                            return;
                        }
                    }
                }
            }
        }
    }

    //内部类，监听搜索框
    private class SearchEDTextWatcher implements TextWatcher {

        //这个方法在text改变后被调
        @Override
        public void afterTextChanged(Editable editable) {
            // Shows the clear icon only while the trimmed text is non-empty.
            if (editable.toString().trim().equals("")) {
                clearsearch.setVisibility(View.GONE);
            } else {
                clearsearch.setVisibility(View.VISIBLE);
            }
        }

        //当输入框里的文本改变时，会调用该方法
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        //当输入框里的文本改变之前，会调用该方法
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

    }
}
