/*
 * Searches orders of one document status by customer phone or name and pages through the results
 * in a list. A search from the keyboard action or the search icon calls getCheList with type 0,
 * which resets to page 1 and asks for reply message 1. handlMessage then replaces the list and
 * derives the page limit from the total count. Dragging at the bottom of the list calls getCheList
 * with type 2, which advances pageNo and asks for message 2, whose reply is appended. isloading
 * holds back another page request until a reply arrives, and emptying the search box clears the
 * list.
 */
package com.dorlevel.miyunplus.cduan;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.dorlevel.miyunplus.cduan.adapter.AdapterForCDuanSearchItem;
import com.dorlevel.miyunplus.cduan.pojo.GoodListPojo;
import com.dorlevel.recyclerviewdivider.HorizontalDividerItemDecoration;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.asynctask.DifferentAsyncTaskRequestCDList;
import com.dorlevel.util.myutils.ProgressUtil;
import com.dorlevel.util.myutils.ShareData;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * C端搜索订单的页面
 */
public class CDSearchActivity  extends BaseActivity {

    @BindView(R.id.clearsearch)
    ImageView clearsearch;
    @BindView(R.id.searched)
    public EditText searched;
    @BindView(R.id.ivsearch)
    ImageView ivsearch;
    @BindView(R.id.searchlayout)
    RelativeLayout searchlayout;
    @BindView(R.id.searchcustomerrv)
    RecyclerView searchcustomerrv;
    @BindView(R.id.searchcustomerlayout)
    RelativeLayout searchcustomerlayout;
    @BindView(R.id.back)
    LinearLayout back;
    /**
     * True when the last non-empty query was all digits, which selects a phone search; an empty
     * query leaves the previous value in place.
     */
    public boolean isNum = false;
    @BindView(R.id.titlelayout)
    CardView titlelayout;
    @BindView(R.id.tvNodata)
    TextView tvNodata;

    private LinearLayoutManager layoutManager;
    private AdapterForCDuanSearchItem adapter;
    private GoodListPojo goodListPojo;

    private ArrayList<GoodListPojo.OrderList> gooddata = new ArrayList<>();

    /**
     * Page last requested; it starts at 1 and is stepped back when a next-page request fails.
     */
    private int pageNo = 1;
    /**
     * Total order count from the last successful search that returned results.
     */
    private int pageCount = -1;
    private int pageSize = 1;//总页数
    private int state;//订单状态
    /**
     * Set when a request starts and cleared by either reply, so scrolling cannot start another
     * page while one is pending.
     */
    private boolean isloading = false;
    private int pageNum = 10;//请求的json中的当前页包含几条数据，默认为10条，分页加载

    @Override
    protected void handlMessage(Message msg) {
        // Hides the progress that getCheList showed, for both reply kinds.
        ProgressUtil.hide();
        switch (msg.what) {
            // Reply to a first-page search, which replaces the list.
            case 1:
                isloading = false;
                if (msg.arg1 == 0) {
                    goodListPojo = (GoodListPojo) msg.obj;

                    gooddata.clear();
                    gooddata.addAll(goodListPojo.getInfo().getOrderList());
                    if (gooddata.size() > 0) {
                        pageCount = goodListPojo.getInfo().getCount();
                        // Integer division by the page size of 10 gives the page limit used by the
                        // scroll check. For a count of 25 this is 2, so pages 2 and 3 can still be
                        // fetched, because the check allows pageNo up to and including 2 before it
                        // is incremented.
                        pageSize = pageCount / 10;
                        tvNodata.setVisibility(View.GONE);
                        searchcustomerrv.setVisibility(View.VISIBLE);
                        adapter.notifyDataSetChanged();
                    } else {
                        tvNodata.setText("未查询到数据");
                        tvNodata.setVisibility(View.VISIBLE);
                        searchcustomerrv.setVisibility(View.GONE);
                    }

                    adapter.notifyDataSetChanged();
                } else {
                    gooddata.clear();
                    adapter.notifyDataSetChanged();
                    Constant.showToast(CDSearchActivity.this, (String) msg.obj);

                }
                break;
            // Reply to a next-page request, which appends to the current results.
            case 2:
                isloading = false;
                if (msg.arg1 == 0) {
                    goodListPojo = (GoodListPojo) msg.obj;
                    gooddata.addAll(goodListPojo.getInfo().getOrderList());

                    adapter.notifyDataSetChanged();
                } else {
                    // Undoes the increment so the next scroll retries the same page.
                    pageNo--;
                    Constant.showToast(CDSearchActivity.this, (String) msg.obj);
                }
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cd_search);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
    // 如果手机系统>=21则设置titlelayout的Elevation
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            titlelayout = (CardView) findViewById(R.id.titlelayout);
            titlelayout.setElevation(Constant.dip2px(this, 5));
        }
        //获取传过来的状态标识
        state = getIntent().getIntExtra("state", 0);
        back.setOnClickListener(oc);
        clearsearch.setOnClickListener(oc);
        ivsearch.setOnClickListener(oc);
        searched.addTextChangedListener(new SearchEDTextWatcher());
        // The keyboard's action key runs the same search as the icon, first hiding the keyboard
        // and refusing a blank query; returning true marks the action as handled.
        searched.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                InputMethodManager imm = (InputMethodManager) CDSearchActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(searched.getWindowToken(), 0);
                }
                if (TextUtils.isEmpty(searched.getText().toString().trim())) {
                    Toast.makeText(CDSearchActivity.this, "请输入客户名或者手机号", Toast.LENGTH_SHORT).show();
                    return true;
                }
                if (IsWebCanBeUse.isWebCanBeUse(CDSearchActivity.this)) {
                    ProgressUtil.show(CDSearchActivity.this, "请稍等...", true);
                    getCheList(0,searched.getText().toString().trim());
                } else {
                    Toast.makeText(CDSearchActivity.this, "当前网络不可用", Toast.LENGTH_SHORT).show();
                }
                return true;
            }
        });
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        searchcustomerrv.setLayoutManager(layoutManager);
        searchcustomerrv.addOnScrollListener(new OnScrollingListener2());

        adapter = new AdapterForCDuanSearchItem(this, gooddata);
        searchcustomerrv.setAdapter(adapter);
        searchcustomerrv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.rvdevider1)).size(getResources().getDimensionPixelSize(R.dimen.dip1))
                .margin(getResources().getDimensionPixelSize(R.dimen.dip25), getResources().getDimensionPixelSize(R.dimen.dip0)).build());
    }

    @Override
    public void btnOnClick(View view) {
        super.btnOnClick(view);
        switch (view.getId()) {
            case R.id.back:
                InputMethodManager b = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (b != null) {
                    b.hideSoftInputFromWindow(searched.getWindowToken(), 0);
                }
                finish();
                break;
            case R.id.clearsearch:
                // Clearing the text also fires SearchEDTextWatcher, which hides this button.
                searched.setText("");
                gooddata.clear();
                adapter.notifyDataSetChanged();
                break;
            case R.id.ivsearch:
                // Same blank check and keyboard hiding as the keyboard action, then a first-page
                // search.
                if (TextUtils.isEmpty(searched.getText().toString().trim())) {
                    Toast.makeText(CDSearchActivity.this, "请输入客户名或者手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                InputMethodManager imm = (InputMethodManager) CDSearchActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(searched.getWindowToken(), 0);
                }
                getCheList(0,searched.getText().toString().trim());
                break;
        }
    }
    //搜索编辑框的文本改变监听
    private class SearchEDTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Whitespace alone counts as empty: the clear button is hidden and the shown results
            // are dropped, but no request is sent.
            if (s.toString().trim().equals("")) {
                clearsearch.setVisibility(View.GONE);
                //文本变为空的时候，列表中已经展示的数据要清空
                gooddata.clear();
                adapter.notifyDataSetChanged();
            } else {
                clearsearch.setVisibility(View.VISIBLE);
            }
        }
    }
    //网络请求
    private void getCheList( int type,String cusomername) {
        // Type 0 or 1 restarts at page 1 with reply message 1; type 2 advances pageNo and uses
        // message 2 so the reply is appended. Without a network nothing is sent and the paging
        // state is untouched.
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            ProgressUtil.show(this, "请稍等...", true);
            isloading = true;

            int i = 1;
            switch (type) {
                case 0:// 第一页数据
                    i = 1;
                    pageNo = 1;
                    break;
                case 1:
                    i = 1;
                    pageNo = 1;
                    break;
                case 2:// 获取更多数据
                    i = 2;
                    pageNo++;
                    break;
            }
            if (IsWebCanBeUse.isWebCanBeUse(this)) {

                // The regex must match the whole string, so a query such as 13800 is sent as
                // receivePhone and anything else, such as a name, as receiveName.
                if (!TextUtils.isEmpty(cusomername)) {
                    // 是否是数字
                    Pattern pattern = Pattern.compile("[0-9]*");
                    if (pattern.matcher(cusomername).matches()) {
                        isNum = true;
                    } else {
                        isNum = false;
                    }
                }

                String mess = null;
                //当是数字的时候是搜索手机号，否则是搜索姓名
                if (isNum) {
                    // Both queries send the company id from shared data, the status from the
                    // intent (0 if absent) and a page size of pageNum.
                    mess = "officeId=" + ShareData.getShareStringData("company_id") + "&receivePhone=" + cusomername+"&documentStatus="+state
                            + "&pageNo=" + pageNo + "&pageSize=" + pageNum;
                } else {
                    // Names are URI-encoded because they may contain spaces or non-ASCII
                    // characters; the digit-only phone query is sent as typed.
                    mess = "officeId=" + ShareData.getShareStringData("company_id") + "&receiveName=" + android.net.Uri.encode(cusomername)+"&documentStatus="+state
                            + "&pageNo=" + pageNo + "&pageSize=" + pageNum;
                }

                DifferentAsyncTaskRequestCDList task = new DifferentAsyncTaskRequestCDList(Constant.getCookie(this, Constant.domain), "POST", mess, "cpoer/order/getList"
                        , basehandler.obtainMessage(i));
                // Runs on the shared thread pool so it is not queued behind other AsyncTasks on
                // the default serial executor.
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
            } else {
                Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
            }
        }
    }
    //RecyclerView的滑动监听，用于分页加载
    private class OnScrollingListener2 extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // True only at the start of a drag while the list is already scrolled and its visible
            // extent reaches the end of the scroll range; a list short enough never to scroll
            // never loads more.
            boolean b = newState == RecyclerView.SCROLL_STATE_DRAGGING
                    && recyclerView.computeVerticalScrollOffset() > 0
                    && recyclerView.computeVerticalScrollExtent()
                    + recyclerView.computeVerticalScrollOffset() == recyclerView
                    .computeVerticalScrollRange();
            if (b) {
                // Loads the next page only while pageNo is within the page limit, the last item is
                // fully visible and no request is pending.
                if (pageNo <= pageSize
                        && layoutManager.findLastCompletelyVisibleItemPosition() == gooddata.size() - 1 && !isloading) {
                    getCheList( 2,searched.getText().toString().trim());
                } else if (!isloading) {
                    // The same toast appears whenever any of the other conditions fails.
                    Constant.showToast(CDSearchActivity.this, "没有更多数据了");
                }
            }
        }
    }
}
