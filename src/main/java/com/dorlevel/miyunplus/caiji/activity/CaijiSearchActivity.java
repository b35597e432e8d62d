/*
 * Searches collected goods by keyword and shows the results in a paged list that supports
 * pull-to-refresh and loading on scroll. A search from the keyboard action, the search icon or a
 * pull calls searchCustomer with load type 1. Reaching the last row of a full page calls it with
 * type 2. Each call posts an asynchronous POST, and the reply comes back through the base handler
 * as message 1 or 2. handlMessage then replaces or extends searchListData, which the adapter
 * shares, and updates pageNo, pageCount and pageSize, the paging state the scroll listener reads
 * before asking for another page.
 */
package com.dorlevel.miyunplus.caiji.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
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
import com.dorlevel.miyunplus.caiji.adapter.AdapterForCaijiSearch;
import com.dorlevel.miyunplus.caiji.pojo.GoodSearchInfoPojo;
import com.dorlevel.recyclerviewdivider.HorizontalDividerItemDecoration;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.asynctask.DifferentAsyncTaskRequestInfoSearch;
import com.dorlevel.util.myutils.ProgressUtil;
import com.dorlevel.util.myutils.ShareData;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Acts as its own pull-to-refresh listener, so a pull reruns the current text from page one.
 */
public class CaijiSearchActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.titlelayout)
    CardView titlelayout;
    @BindView(R.id.searched)
    EditText searched;
    @BindView(R.id.ivsearch)
    ImageView ivsearch;
    @BindView(R.id.clearsearch)
    ImageView clearsearch;
    @BindView(R.id.searchlayout)
    RelativeLayout searchlayout;

    @BindView(R.id.searchcustomerrv)
    RecyclerView searchcustomerrv;
    private AdapterForCaijiSearch adapterForCaijiSearch;
    private GoodSearchInfoPojo goodInfoPojo;

    @BindView(R.id.searchcustomerlayout)
    RelativeLayout searchcustomerlayout;

    @BindView(R.id.tvNodata)
    TextView tvNodata;
    @BindView(R.id.ivCaijiScan)
    ImageView ivCaijiScan;

    /**
     * The adapter receives this same list object at construction, so replies clear and refill it
     * in place instead of reassigning the field.
     */
    private ArrayList<GoodSearchInfoPojo.Info> searchListData = new ArrayList<>();
    private int pageNo = 1;
    /**
     * Number of rows in the last successful reply. It is -1 until the first reply, so the scroll
     * listener requests no extra page before then, and any value other than pageNum (a short page)
     * stops further loading.
     */
    private int pageCount = -1;//当前页数据量
    /**
     * Set to pageNo after each successful reply, so it holds the last page loaded; the scroll
     * listener only loads when pageNo <= pageSize.
     */
    private int pageSize = 1;//总页
    /**
     * True from the moment a request is sent until its reply is handled, which keeps repeated
     * scroll callbacks from starting a second page load.
     */
    private boolean isloading = false;
    /**
     * Dialog shown only by the keyboard search path; handlMessage dismisses it on any reply,
     * alongside the ProgressUtil indicator that every request shows.
     */
    private ProgressDialog pd;

    /**
     * Rows per page, sent as page.pageSize; a reply with exactly this many rows is taken to mean
     * another page may follow.
     */
    private int pageNum = 10;//条数
    private LinearLayoutManager linearLayoutManager;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;

    /**
     * Receives replies posted for searchCustomer's task: what 1 is a first-page load that replaces
     * the list, what 2 is a next-page load that appends to it. When arg1 is 0, obj is a
     * GoodSearchInfoPojo; any other arg1 carries an error text in obj.
     */
    @Override
    protected void handlMessage(Message msg) {
        if (pd != null) {
            pd.dismiss();
        }
        switch (msg.what) {
            case 1:
                BaseActivity.changeSwipeRefreshLayout(swipe, false);
                ProgressUtil.hide();
                if (msg.arg1 == 0) {
                    isloading = false;
                    swipe.setVisibility(View.VISIBLE);

                    goodInfoPojo = (GoodSearchInfoPojo) msg.obj;

                    // Clearing first keeps rows from a previous keyword or page from surviving a
                    // new search or a pull.
                    searchListData.clear();
                    searchListData.addAll(goodInfoPojo.getInfo());
                    pageCount = goodInfoPojo.getInfo().size();
                    // Example: a first page of 10 rows leaves pageCount 10 and pageSize 1, so
                    // reaching row 9 asks for page 2; a first page of 4 rows leaves pageCount 4,
                    // and no more pages are requested.
                    pageSize = pageNo;

                    // The empty label appears only for a successful reply with no rows; a failed
                    // search keeps the old rows and label.
                    if (searchListData.size() > 0) {
                        tvNodata.setVisibility(View.GONE);
                    } else {
                        tvNodata.setVisibility(View.VISIBLE);
                    }
                    adapterForCaijiSearch.notifyDataSetChanged();
                } else {
                    isloading = false;
                    Constant.showToast(CaijiSearchActivity.this, (String) msg.obj);
                }
                break;
            case 2:
                isloading = false;
                BaseActivity.changeSwipeRefreshLayout(swipe, false);
                ProgressUtil.hide();
                if (msg.arg1 == 0) {
                    swipe.setVisibility(View.VISIBLE);

                    goodInfoPojo = (GoodSearchInfoPojo) msg.obj;

                    // Appends to the rows already shown. For example, 10 existing rows plus 4 new
                    // ones give 14 rows, pageCount 4 and pageSize 2, after which the pageCount
                    // check halts paging.
                    searchListData.addAll(goodInfoPojo.getInfo());
                    pageCount = goodInfoPojo.getInfo().size();
                    pageSize = pageNo;
                    adapterForCaijiSearch.notifyDataSetChanged();
                } else {
                    // Undoes the increment made in searchCustomer so the next scroll to the bottom
                    // retries the same page.
                    pageNo--;
                    Constant.showToast(CaijiSearchActivity.this, (String) msg.obj);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind has to follow setContentView because the views are looked up in the
        // inflated layout, and initView then relies on them being set.
        setContentView(R.layout.activity_caiji_search);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // 给TitleLayout添加阴影效果
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Elevation is applied only from API 21, where View.setElevation exists; the shadow
            // depth is 5dp converted to pixels.
            titlelayout = (CardView) findViewById(R.id.titlelayout);
            titlelayout.setElevation(Constant.dip2px(CaijiSearchActivity.this, 5.0F));
        }

        // Places the refresh spinner 40dp from the top and colours it with the title colour.
        swipe.setProgressViewOffset(true, 0, Constant.dip2px(CaijiSearchActivity.this, 40.0F));
        swipe.setOnRefreshListener(this);
        swipe.setColorSchemeColors(getResources().getColor(R.color.titlebg));

        back.setOnClickListener(oc);
        clearsearch.setOnClickListener(oc);
        ivsearch.setOnClickListener(oc);
        ivCaijiScan.setOnClickListener(oc);
        // Shows or hides the clear icon and hides stale results whenever the text becomes blank.
        searched.addTextChangedListener(new SearchEDTextWatcher());
        //监听软键盘的回车键
        searched.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            // Handles every editor action, not only Enter, and always returns true so the
            // keyboard's default action does not run. The keyboard is hidden first, even when the
            // search is then refused.
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // 隐藏软键盘
                if (imm != null) {
                    imm.hideSoftInputFromWindow(searched.getWindowToken(), 0);
                }

                // Checks the raw text, without the trim the search icon applies.
                if (TextUtils.isEmpty(searched.getText().toString())) {
                    Toast.makeText(CaijiSearchActivity.this, "请输入商品名称", Toast.LENGTH_SHORT).show();
                    return true;
                }

                // Any dialog from an earlier search is dismissed before a new one is shown, so
                // only one is open at a time; searchCustomer checks the network again itself.
                if (IsWebCanBeUse.isWebCanBeUse(CaijiSearchActivity.this)) {
                    if (pd != null) {
                        pd.dismiss();
                    }
                    pd = new ProgressDialog(CaijiSearchActivity.this);
                    pd.setMessage("请稍等...");
                    pd.setCancelable(true);
                    pd.show();
                    searchCustomer(searched.getText().toString(), 1);
                } else {
                    Toast.makeText(CaijiSearchActivity.this, "当前网络不可用", Toast.LENGTH_SHORT).show();
                }
                return true;
            }
        });
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        searchcustomerrv.setLayoutManager(linearLayoutManager);

        // This listener drives both the enabled state of pull-to-refresh and next-page loading.
        searchcustomerrv.addOnScrollListener(new OnScrollingListener());

        adapterForCaijiSearch = new AdapterForCaijiSearch(CaijiSearchActivity.this, searchListData);
        searchcustomerrv.setAdapter(adapterForCaijiSearch);

        // Draws 1dp dividers in the rvdevider1 colour between rows, inset by the dip25 and dip0
        // margins.
        searchcustomerrv.addItemDecoration(new
                HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.rvdevider1))
                .size(getResources().getDimensionPixelSize(R.dimen.dip1))
                .margin(getResources().getDimensionPixelSize(R.dimen.dip25), getResources().getDimensionPixelSize(R.dimen.dip0))
                .build());

    }


    @Override
    public void btnOnClick(View v) {
        super.btnOnClick(v);
        switch (v.getId()) {
            case R.id.back://返回键

                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // 隐藏软键盘
                if (imm != null) {
                    imm.hideSoftInputFromWindow(searched.getWindowToken(), 0);
                }
                finish();
                break;

            // The scan icon just closes this screen, returning to the one beneath it, without
            // hiding the keyboard as back does.
            case R.id.ivCaijiScan://扫码
                finish();
                break;

            case R.id.ivsearch://搜索
                //商品名为空，则无法进行查询
                if (TextUtils.isEmpty(searched.getText().toString().trim())) {
                    Toast.makeText(CaijiSearchActivity.this, "请输入商品名称", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The keyboard is hidden only after the empty check passes; this path shows no
                // ProgressDialog, only the ProgressUtil indicator from searchCustomer.
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(searched.getWindowToken(), 0);
                }

                searchCustomer(searched.getText().toString(), 1);

                break;

            case R.id.clearsearch:
                // Emptying the text also fires afterTextChanged, which hides the clear icon; the
                // list and label are hidden here as well.
                searched.setText("");
                swipe.setVisibility(View.GONE);
                tvNodata.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }

    private class SearchEDTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * Text that is empty or only spaces hides the clear icon, the list and the empty label, so
         * old results vanish when the keyword is erased. searchListData itself keeps its rows
         * until the next reply.
         */
        @Override
        public void afterTextChanged(Editable s) {
            if (s.toString().trim().equals("")) {
                clearsearch.setVisibility(View.GONE);
                swipe.setVisibility(View.GONE);
                tvNodata.setVisibility(View.GONE);
            } else {
                clearsearch.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Splits the current text on single spaces. For example, "red  tea" gives ["red", "", "tea"],
     * and empty text gives one empty string, since String.split drops only trailing empty strings.
     */
    public String[] getKeyWord() {
        return this.stringToList(searched.getText().toString());
    }

    private String[] stringToList(String string) {
        return string.split(" ");
    }

    /**
     * 按关键字分页查询采集的商品信息
     *
     * @param name     关键字
     * @param loadType 1 刷新，2 加载下一页
     */
    private void searchCustomer(String name, int loadType) {
        // Without a network it only shows a toast and stops the refresh spinner, leaving isloading
        // and pageNo unchanged.
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            isloading = true;
            ProgressUtil.show(CaijiSearchActivity.this, "请稍等...", true);

            String params;
            String uRL;
            int sendmsg = 1;

            // Type 1 resets pageNo to 1 and falls through to type 0, which keeps the current page;
            // both reply as message 1. Type 2 advances pageNo and replies as message 2. Any other
            // type keeps pageNo and uses message 1.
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

            // Builds a form body. For example, keyword "green tea" on page 2 gives
            // keyWord=green+tea&company.id=<stored company_id>&page.pageNo=2&page.pageSize=10.
            params = "keyWord=" + encodeParam(name)
                    + "&company.id=" + ShareData.getShareStringData("company_id")
                    + "&page.pageNo=" + pageNo
                    + "&page.pageSize=" + pageNum;

            uRL = "tGoodsCollectInfo/getCollectInfoByKeyWord";

            // The task is handed a message from basehandler whose what is sendmsg, and
            // handlMessage tells the load types apart by that value.
            DifferentAsyncTaskRequestInfoSearch task = new DifferentAsyncTaskRequestInfoSearch(Constant.getCookie(CaijiSearchActivity.this, Constant.domain), "POST", params, uRL, true,
                    this.basehandler.obtainMessage(sendmsg));

            // Runs on the shared thread pool rather than AsyncTask's default serial executor, so
            // it does not queue behind other tasks in the app.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            Toast.makeText(CaijiSearchActivity.this, "当前网络不可用", Toast.LENGTH_SHORT).show();
            BaseActivity.changeSwipeRefreshLayout(swipe, false);
        }

    }

    /**
     * Percent-encodes the keyword as UTF-8 so that spaces, & and = cannot break the form body.
     * Every Java platform must support UTF-8, so the fallback to the raw value is not expected to
     * run.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * Invoked by a pull; reloads page one for the current text, which this path does not check for
     * being empty.
     */
    @Override
    public void onRefresh() {
        searchCustomer(searched.getText().toString(), 1);

    }

    private class OnScrollingListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Pull-to-refresh is enabled only while the first row is fully visible or no row is
            // (position -1), so a pull made mid-list scrolls instead of refreshing.
            LinearLayoutManager mlayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int firstVisibleItem = mlayoutManager.findFirstCompletelyVisibleItemPosition();
            if (firstVisibleItem <= 0) {
                // 判断是否滚动到顶部
                swipe.setEnabled(true);
            } else {
                swipe.setEnabled(false);
            }

            // Only a full last page can have a successor; a short page, or pageCount still at -1,
            // stops loading here.
            if (pageCount != pageNum) {
                return;
            }
            int lastVisiblePos;
            lastVisiblePos = linearLayoutManager.findLastCompletelyVisibleItemPosition();

            // Asks for the next page when the last row is fully visible and no request is pending;
            // pageNo <= pageSize holds after each successful reply.
            if (pageNo <= pageSize
                    && (lastVisiblePos == searchListData.size() - 1)
                    && !isloading) {
                searchCustomer(searched.getText().toString(), 2);

            }
        }
    }
}
