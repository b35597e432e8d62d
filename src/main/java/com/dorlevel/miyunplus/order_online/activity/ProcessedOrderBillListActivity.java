/*
 * Shows a paged list of processed online orders for the company id held in shared data, with
 * pull-to-refresh and load-more on scroll. getData requests one page and posts the reply to the
 * base handler with what set to 1 (reload from page 1) or 2 (append the next page). handlMessage
 * then either replaces or extends the data list that the adapter renders. The page and pages
 * fields tie these together: getData moves page forward, a failed append moves it back, and the
 * scroll listener asks for more only while page + 1 is within pages.
 */
package com.dorlevel.miyunplus.order_online.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.order_online.adapter.AdapterForProcessedOrderBillList;
import com.dorlevel.miyunplus.order_online.pojo.OrderListPojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.asynctask.AsyncTaskForGetOrderBillList_online;
import com.dorlevel.util.myutils.ShareData;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 订单列表页
 */
public class ProcessedOrderBillListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    ProcessedOrderBillListActivity.Onclick oc = new ProcessedOrderBillListActivity.Onclick();
    View back;
    RecyclerView rv;
    TextView nodatatv;
    SwipeRefreshLayout swipe;
    AdapterForProcessedOrderBillList adapterForProcessedOrderBillList;
    LinearLayoutManager llm;
    /**
     * Shared with the adapter by reference, so it is cleared and refilled in place rather than
     * replaced.
     */
    ArrayList<OrderListPojo.OrderBillPojo> data = new ArrayList<>();
    //页数
    int pages = 0;
    /**
     * Last page requested; getData resets it to 1 on reload and increments it before each append
     * request.
     */
    int page = 1;
    boolean isloading = false;

    @Override
    protected void handlMessage(Message message) {
        // The what value is the onwhat argument that getData gave to obtainMessage: 1 for a full
        // reload, 2 for the next page.
        switch (message.what) {
            case 1:
                changeSwipeRefreshLayout(swipe, false);
                // An arg1 of 0 is read as success with an OrderListPojo in obj; any other value
                // means obj holds a message string, which is shown as a toast.
                if (message.arg1 == 0) {
                    OrderListPojo obj = (OrderListPojo) message.obj;
                    data.clear();
                    data.addAll(obj.order_list);
                    pages = obj.pages;
                    // Shows the empty-state label only when a reload returns no orders.
                    if (data.size() < 1) {
                        nodatatv.setVisibility(View.VISIBLE);
                    } else {
                        nodatatv.setVisibility(View.GONE);
                    }
                    adapterForProcessedOrderBillList.notifyDataSetChanged();
                } else {
                    Toast.makeText(ProcessedOrderBillListActivity.this, (String) message.obj, Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                changeSwipeRefreshLayout(swipe, false);
                if (message.arg1 == 0) {
                    OrderListPojo obj = (OrderListPojo) message.obj;
                    data.addAll(obj.order_list);
                    pages = obj.pages;
                    adapterForProcessedOrderBillList.notifyDataSetChanged();
                } else {
                    // Takes back the increment getData made before the request, so the next scroll
                    // to the bottom asks for the same page again.
                    page--;
                    Toast.makeText(ProcessedOrderBillListActivity.this, (String) message.obj, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_processedorderbilllist);
        initView();
        getData(1);
    }

    private void initView() {
        nodatatv = (TextView) findViewById(R.id.nodatatv);
        back = findViewById(R.id.back);
        back.setOnClickListener(oc);
        swipe = (SwipeRefreshLayout) findViewById(R.id.swipe);
        // Offsets the refresh spinner by 40dp, converted to pixels for this screen.
        swipe.setProgressViewOffset(true, 0, Constant.dip2px(ProcessedOrderBillListActivity.this, 40));
        swipe.setOnRefreshListener(this);
        swipe.setColorSchemeColors(getResources().getColor(R.color.blue_light));
        rv = (RecyclerView) findViewById(R.id.rv);
        llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(llm);
        rv.addOnScrollListener(new OnScrollingListener());
        adapterForProcessedOrderBillList = new AdapterForProcessedOrderBillList(this, data);
        rv.setAdapter(adapterForProcessedOrderBillList);
    }

    @Override
    public void onRefresh() {
        getData(1);
    }

    class Onclick extends NoFastClickListener {
        @Override
        public void click(View v) {
            if (v == back) {
                finish();
            }
        }
    }

    /**
     * An onwhat of 1 restarts at page 1, and any other value moves to the next page. Connectivity
     * is checked first, so when offline the page number stays as it was and the spinner is hidden.
     */
    private void getData(int onwhat) {
        if (IsWebCanBeUse.isWebCanBeUse(ProcessedOrderBillListActivity.this)) {
            changeSwipeRefreshLayout(swipe, true);
            if (onwhat == 1) {
                page = 1;
            } else {
                page++;
            }
            HashMap<String, Object> parammap = new HashMap<String, Object>();
            parammap.put("company_id", ShareData.getShareStringData("company_id"));
            parammap.put("page_no", page);
            parammap.put("page_size", 50);
            // Requests 50 orders per page for the stored company with the domain cookie. The
            // message's what is onwhat, so the reply lands in the matching case of handlMessage.
            new AsyncTaskForGetOrderBillList_online(Constant.getCookie(ProcessedOrderBillListActivity.this, Constant.domain), "", "onlineOrder/list/processed" + Constant.assembleParam(parammap, "GET"), basehandler.obtainMessage(onwhat)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            changeSwipeRefreshLayout(swipe, false);
            Toast.makeText(ProcessedOrderBillListActivity.this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }

    class OnScrollingListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Fires when the last row is fully visible. Example: with pages 3 and page 2, 3 <= 3
            // holds and page 3 is fetched; at page 3, 4 <= 3 fails and no request is sent.
            if (llm.findLastCompletelyVisibleItemPosition() == data.size() - 1) {
                if (!isloading) {
                    if (page + 1 <= pages) {
                        getData(2);
                    }
                }
            }
        }
    }
}
