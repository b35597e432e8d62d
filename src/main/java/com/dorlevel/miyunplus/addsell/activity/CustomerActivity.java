/*
 * Shows customers in a RecyclerView and lets the user search the server and page through the
 * results. The list starts from one saved under the "localcustom" key. A search from
 * SearchFragment, or scrolling to the last row, calls goRequest, which queues an
 * AsyncTaskForChoseKehu with a message from the static MyHandler. The handler hands the reply to
 * handlMessage, which replaces or extends localKehulist and refreshes the adapter. Pull-to-refresh
 * leaves search mode and restores the saved list without a request. pagenum, pagecount, loadmode
 * and isloading are shared by goRequest, handlMessage and the scroll listener, and must change
 * together.
 */
package com.dorlevel.miyunplus.addsell.activity;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.addsell.adapter.AdapterForLocalKehuList;
import com.dorlevel.miyunplus.sell.pojo.KehuList;
import com.dorlevel.miyunplus.sell.pojo.KehuListFilter;
import com.dorlevel.miyunplus.sell.pojo.KehuPojo;
import com.dorlevel.recyclerviewdivider.HorizontalDividerItemDecoration;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.asynctask.AsyncTaskForChoseKehu;
import com.dorlevel.util.myutils.ProgressUtil;
import com.dorlevel.util.myutils.ShareData;
import com.dorlevel.util.search.SearchFragment;
import com.dorlevel.util.search.custom.IOnSearchClickListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class CustomerActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Read from the "keuid" extra in initview; JieSuaActivity puts the current customer's id
     * there.
     */
    public String kehuId;
    /**
     * Built in initview over localKehulist; later changes clear or add to that same list and then
     * call notifyDataSetChanged.
     */
    public AdapterForLocalKehuList adapterLocal;
    //以下为布局设计
    @BindView(R.id.shaixuanbutton)
    ImageButton shaixuanbutton;
    @BindView(R.id.homebutton)
    ImageButton homebutton;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.titlelayout)
    RelativeLayout titlelayout;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.nearlistrv)
    RecyclerView nearlistrv;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.ivSearch)
    ImageView ivSearch;
    @BindView(R.id.cardView)
    CardView cardView;
    @BindView(R.id.linearNoData)
    LinearLayout linearNoData;
    /**
     * Set in goRequest when a request is queued and cleared in handlMessage when its reply
     * arrives; the scroll listener checks it so a second page request is not queued while one is
     * pending.
     */
    public boolean isloading = false;
    /**
     * true makes the next reply replace the list (first page or new search); false makes it append
     * (a following page).
     */
    public boolean loadmode = true;
    /**
     * 1-based page sent to the server; goRequest resets it to 1 or increments it, and handlMessage
     * undoes a failed increment.
     */
    public int pagenum = 1;
    /**
     * Total pages from the last reply; it stays 0 until a reply arrives, so before that pagenum +
     * 1 <= pagecount is false and the scroll listener never pages.
     */
    private int pagecount = 0;
    private ArrayList<KehuPojo> localKehulist = new ArrayList<>();
    /**
     * Total number of customers reported by the last reply, shown by refreshShuoMing.
     */
    private int counts = 0;
    private LinearLayoutManager linearLayoutManager;
    private Onclick clickListener = new Onclick();
    private String queryall = "customer/listAll";
    private String querymine = "customer/list";
    /**
     * Set by the search callback and cleared by onRefresh.
     */
    private boolean isSearch = false;
    /**
     * Last query text; the scroll listener passes it again so later pages keep the same filter.
     */
    private String searchData = "";

    SearchFragment searchFragment = SearchFragment.newInstance();

    @SuppressLint("StaticFieldLeak")
    private static MyHandler myHandler;

    @Override
    protected void handlMessage(Message msg) {
        if (msg.what == 0) {
            // The spinner, progress dialog and loading flag are reset before either outcome is
            // handled, so a failure also lets the next page be requested.
            changeSwipeRefreshLayout(swipe, false);
            ProgressUtil.hide();
            isloading = false;
            if (msg.arg1 == 0) {
                if (isSearch) {//如果查询，查询到则隐藏图片
                    cardView.setVisibility(View.GONE);
                }else {
                    if (localKehulist.size() == 0) {
                        //如果本地客户为空隐藏图片
                        cardView.setVisibility(View.GONE);
                    }

                }


                // Example: after a first page, a scroll fetch with loadmode false adds page 2's
                // rows after page 1's; a new search with loadmode true first drops every row
                // already shown.
                if (loadmode) {
                    localKehulist.clear();
                }
                KehuList kehuList = (KehuList) msg.obj;
                // pagecount and counts are overwritten by each reply, so they always describe the
                // latest query.
                pagecount = kehuList.pages;
                counts = kehuList.count;
                localKehulist.addAll(kehuList.list);
                adapterLocal.notifyDataSetChanged();
                nearlistrv.setVisibility(View.VISIBLE);


            } else {
                // A failed following page takes back the increment from goRequest, so the next
                // scroll asks for the same page again; a failed first page leaves pagenum at 1.
                if (!loadmode) {
                    pagenum--;
                }
                Toast.makeText(CustomerActivity.this, "数据加载失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler must exist before any goRequest call, and ButterKnife.bind must run before
        // initview because initview uses the bound views.
        myHandler = new MyHandler(this);
        setContentView(R.layout.activity_customer);
        ButterKnife.bind(this);
        initview();
    }


    public void initview() {
        kehuId = this.getIntent().getStringExtra("keuid");
        homebutton.setOnClickListener(clickListener);
        ivSearch.setOnClickListener(clickListener);
        swipe.setOnRefreshListener(this);
        swipe.setProgressViewOffset(true, 0, Constant.dip2px(this, 40.0F));
        swipe.setColorSchemeColors(getResources().getColor(R.color.blue_light));
        // A search restarts at page 1 and keeps the query, so pages fetched later by scrolling
        // repeat it.
        searchFragment.setOnSearchClickListener(new IOnSearchClickListener() {
            @Override
            public void OnSearchClick(String data) {
                pagenum = 1;
                isSearch = true;
                searchData = data;
                goRequest(true, data);
            }
        });


        // The saved list must replace the empty default before the adapter is built below, because
        // the adapter is handed this list.
        if (Constant.getObjectFromShare(this, "localcustom") != null) {
            localKehulist = (ArrayList<KehuPojo>) Constant.getObjectFromShare(this, "localcustom");
        }
        nearlistrv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).color(getResources().getColor(R.color.rvdevider1)).size(getResources().getDimensionPixelSize(R.dimen.dip1)).build());
        nearlistrv.addOnScrollListener(new OnscrollingListener());
        linearLayoutManager = new LinearLayoutManager(this);
        nearlistrv.setLayoutManager(linearLayoutManager);
        adapterLocal = new AdapterForLocalKehuList(this, localKehulist);
        nearlistrv.setAdapter(adapterLocal);
        // With nothing saved, the empty-state view is shown and the search fragment opens at once,
        // so the user starts by searching.
        if (localKehulist.size() > 0) {
            cardView.setVisibility(View.VISIBLE);
            nearlistrv.setVisibility(View.VISIBLE);
            linearNoData.setVisibility(View.GONE);
        } else {
            cardView.setVisibility(View.GONE);
            nearlistrv.setVisibility(View.GONE);
            linearNoData.setVisibility(View.VISIBLE);
            searchFragment.showFragment(getSupportFragmentManager(), "SearchFragment");

        }
    }

    private void refreshShuoMing() {
        // Example: counts 12 yields text with 12 in the colour #00B9E6 between the two fixed
        // phrases; Html.fromHtml turns the font tag into styled text.
        String html = new String("为您查询到" + "<" + "font color=#00B9E6" + ">" + counts + "</" + "font>" + "家客户信息");
        content.setText(Html.fromHtml(html));
    }

    @Override
    public void onRefresh() {
        isSearch = false;
        pagenum = 1;
        pagecount = 0;
        if (Constant.getObjectFromShare(this, "localcustom") != null) {
            localKehulist.clear();
            localKehulist.addAll((ArrayList<KehuPojo>) Constant.getObjectFromShare(this, "localcustom"));

        }
        if (localKehulist.size() > 0) {
            cardView.setVisibility(View.VISIBLE);
            nearlistrv.setVisibility(View.VISIBLE);
            linearNoData.setVisibility(View.GONE);
        } else {
            cardView.setVisibility(View.GONE);
            nearlistrv.setVisibility(View.GONE);
            linearNoData.setVisibility(View.VISIBLE);
        }

        adapterLocal.notifyDataSetChanged();
        changeSwipeRefreshLayout(swipe, false);
    }

    /**
     * islaodmode true fetches page 1 and false fetches pagenum + 1. TextUtils.isEmpty treats null
     * and "" alike, so a null query is sent as "".
     */
    public void goRequest(boolean islaodmode, String data) {
        try {

            if (IsWebCanBeUse.isWebCanBeUse(CustomerActivity.this)) {
                isloading = true;
                // Stored so handlMessage knows whether this reply replaces or appends.
                loadmode = islaodmode;
                if (loadmode) {
                    pagenum = 1;
                } else {
                    pagenum++;
                }
                ProgressUtil.show(this, "加载中...");
                KehuListFilter listFilter = null;
                if (!TextUtils.isEmpty(data)) {
                    listFilter = new KehuListFilter(pagenum, ShareData.getShareStringData("company_id"), 0, 0, 0, 30, data);
                } else {
                    listFilter = new KehuListFilter(pagenum, ShareData.getShareStringData("company_id"), 0, 0, 0, 30, "");
                }
                String queryurl = queryall;
                String caheid = Constant.getCookie(this, Constant.domain);
                // The reply returns as message what 0 on myHandler; running on the thread pool
                // lets this task overlap other AsyncTasks.
                new AsyncTaskForChoseKehu(caheid, Constant.assembleParamWithOutReq_map(Constant.g.toJson(listFilter), "GET"), queryurl, myHandler.obtainMessage(0)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
            } else {
                // When offline, the spinner is stopped and the paging fields are not touched.
                changeSwipeRefreshLayout(swipe, false);
                Toast.makeText(CustomerActivity.this, "当前网络不可用", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards messages only while the activity is still referenced and not finishing, so a reply
     * that arrives after the screen closes is dropped.
     */
    private static class MyHandler extends Handler {
        /**
         * Static, so all MyHandler instances share one reference and the most recently built
         * handler decides which activity receives replies.
         */
        private static WeakReference<CustomerActivity> shopActivityWeakReference;

        private MyHandler(CustomerActivity shopActivity) {
            shopActivityWeakReference = new WeakReference<>(shopActivity);
        }

        @Override
        public void handleMessage(Message msg) {

            try {
                CustomerActivity shopActivity = shopActivityWeakReference.get();
                if (shopActivity != null && !shopActivity.isFinishing()) {
                    shopActivity.handlMessage(msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * onScrolled fires many times per fling; isloading and the page check keep it to one request
     * per page. Example: with pagenum 2 and pagecount 3, 3 <= 3 holds and page 3 loads; at pagenum
     * 3 nothing more is fetched.
     */
    private class OnscrollingListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (linearLayoutManager.findLastCompletelyVisibleItemPosition() == localKehulist.size() - 1) {
                if (pagenum + 1 <= pagecount && !isloading) {
                    goRequest(false, searchData);
                }
            }

        }
    }

    /**
     * The home button closes the screen; the search icon opens the search fragment again.
     */
    private class Onclick extends NoFastClickListener {
        @Override
        public void click(View v) {
            if (v.getId() == R.id.homebutton) {
                finish();
            }

            if (v.getId() == R.id.ivSearch) {
                searchFragment.showFragment(getSupportFragmentManager(), "SearchFragment");

            }
        }
    }
}
