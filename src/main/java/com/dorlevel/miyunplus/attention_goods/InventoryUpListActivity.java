/*
 * Shows one customer's reports, named by the customer_id extra, fetched page by page from
 * report/list and grouped under their dates. onRefresh loads page 1, and scrolling until the last
 * item is fully visible loads the next page while pages remain and no request is running. The
 * reply comes back as message 0 and is parsed into InventoryUpPojo. sortDate then puts the rows
 * into date buckets, flags the first row of each date, and rebuilds data, which the adapter
 * shares. The add button opens InventoryUploadActivity, and a successful return from it reloads
 * the list.
 */
package com.dorlevel.miyunplus.attention_goods;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.asynctask.AsyncTaskForCommon;
import com.dorlevel.util.myutils.ShareData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InventoryUpListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.backword)
    TextView backword;
    @BindView(R.id.gobackbuttonlayout)
    RelativeLayout gobackbuttonlayout;
    @BindView(R.id.add)
    ImageView add;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.nodata)
    TextView nodata;
    private InventoryUpListAdapter adapter;
    private LinearLayoutManager manager;
    private List<InventoryListPojo> list = new ArrayList<>();
    /**
     * Flattened rows shown by the adapter; it is cleared and refilled in place so the adapter's
     * reference stays valid.
     */
    private List<InventoryListPojo> data = new ArrayList<>();
    /**
     * timeList holds the date keys in the order first seen and sets the group order; map holds the
     * rows of each date.
     */
    private ArrayList<String> timeList = new ArrayList<>();
    private HashMap<String, List<InventoryListPojo>> map = new HashMap<>();

    /**
     * pageno is the page last requested, pagecount the number of pages from the last reply, and
     * count the total from the last reply.
     */
    int pageno = 1;
    int pagecount = 0;
    int count = 0;
    private int pagesize = 8;

    /**
     * loadmode is true for a refresh and false for a next-page load; isloading stops the scroll
     * listener from starting a second request.
     */
    boolean loadmode = true;
    boolean isloading = false;


    @Override
    protected void handlMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // The spinner and the loading flag are reset on both success and failure.
                changeSwipeRefreshLayout(swipe, false);
                isloading = false;
                if (msg.arg1 == 0) {
                    InventoryUpPojo upPojo = Constant.g.fromJson(String.valueOf(msg.obj), InventoryUpPojo.class);
                    pagecount = upPojo.pages;
                    count = upPojo.count;
                    sortDate(upPojo.list);
                } else {
                    // A failed refresh shows the empty notice; a failed next page undoes the
                    // increment so the next scroll asks for the same page again.
                    if (loadmode){
                        nodata.setVisibility(View.VISIBLE);
                    }else {
                        pageno--;
                    }
                    Toast.makeText(InventoryUpListActivity.this,"数据加载失败",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inventory_up_list);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        swipe.setProgressViewOffset(true, 0, Constant.dip2px(InventoryUpListActivity.this, 40));
        swipe.setOnRefreshListener(this);
        swipe.setColorSchemeColors(getResources().getColor(R.color.blue_light));
        gobackbuttonlayout.setOnClickListener(oc);
        add.setOnClickListener(oc);
        adapter = new InventoryUpListAdapter(this, data);
        manager = new LinearLayoutManager(this);
        rv.setLayoutManager(manager);
        rv.addOnScrollListener(new OnscrollingListenerForRv());
        rv.setAdapter(adapter);
        // Starts the first load as soon as the views are set up.
        onRefresh();
    }

    class OnscrollingListenerForRv extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int lastVisibleItem = manager.findLastCompletelyVisibleItemPosition();
            // For example, at pageno 2 with pagecount 3, reaching the last item loads page 3; at
            // pageno 3 no further request is made.
            if (lastVisibleItem == adapter.getItemCount() - 1 && pageno + 1 <= pagecount && !isloading) {
                getInventoryList(false);
            }
        }
    }

    /**
     * 根据时间日期分类
     * @param upPojos
     */
    private void sortDate(ArrayList<InventoryListPojo> upPojos) {
        // Page 1 resets the buckets so a refresh starts over; later pages add to them, and a row
        // whose date already has a bucket from an earlier page joins it with type 0.
        if (pageno==1){
            map.clear();
            timeList.clear();
        }
        for (int i = 0; i < upPojos.size(); i++) {
            InventoryListPojo the = upPojos.get(i);
            // The first row seen for a date opens its bucket, adds the date to timeList and gets
            // type 1; later rows of that date get type 0.
            if (map.get(InventoryListPojo.toDate(the.getTime())) == null) {
                map.put(InventoryListPojo.toDate(the.getTime()), new ArrayList<>());
                timeList.add(InventoryListPojo.toDate(the.getTime()));
                the.setType(1);
            } else {
                the.setType(0);
            }
            map.get(InventoryListPojo.toDate(the.getTime())).add(the);
        }

        // data is rebuilt from all buckets, not only the new page, so the groups stay together in
        // timeList order.
        data.clear();
        for (int i = 0; i < timeList.size(); i++) {
            data.addAll(map.get(timeList.get(i)));
        }
        if (data.size()>0){
            nodata.setVisibility(View.GONE);
        }else {
            nodata.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();

    }

    /**
     * 获取巡防列表
     * @param mode
     */
    private void getInventoryList(boolean mode) {
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            isloading = true;
            loadmode=mode;
            // A refresh resets to page 1; otherwise the page is incremented before the request,
            // which is why the failure branch decrements it.
            if (loadmode) {
                pageno = 1;
            } else
                pageno++;
            changeSwipeRefreshLayout(swipe, true);
            // The query uses the stored company and user ids, the customer_id extra and the paging
            // values; the reply message has what 0, the case handled in handlMessage.
            AsyncTaskForCommon task = new AsyncTaskForCommon(Constant.getCookie(this, Constant.domain),
                    "?company_id=" + ShareData.getShareStringData("company_id") +
                            "&user_id=" + ShareData.getShareStringData("id") +
                            "&customer_id=" + getIntent().getStringExtra("customer_id") +
                            "&page_no=" + pageno +
                            "&page_size=" + pagesize,
                    "report/list", basehandler.obtainMessage(0));
            // Runs on the thread pool executor instead of the default serial executor, so it is
            // not queued behind other AsyncTasks.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[]{1});
        } else {
            Constant.showToast(this, "当前网络不可用");
        }
    }

    @Override
    public void onRefresh() {
        // Checking the network here as well lets the pull-to-refresh spinner stop when offline,
        // since getInventoryList alone would only show a toast.
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            getInventoryList(true);
        } else {
            changeSwipeRefreshLayout(swipe, false);
            Toast.makeText(InventoryUpListActivity.this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void btnOnClick(View v) {
        super.btnOnClick(v);
        switch (v.getId()) {
            case R.id.gobackbuttonlayout:
                finish();
                break;
            case R.id.add:
                // Request code 1 is the one onActivityResult checks before reloading.
                startActivityForResult(new Intent(this, InventoryUploadActivity.class)
                        .putExtra("customer_id",getIntent().getStringExtra("customer_id")), 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 1 reloads the list from page 1.
        if (resultCode==RESULT_OK){
            if (requestCode==1){
                onRefresh();
            }
        }
    }
}
