/*
 * Shows a pull-to-refresh list of customers for the warehouse id passed in the "data" extra.
 * getDate checks the network and starts AsyncTaskForCommon on "picking/getPickUser" with the
 * office, user and warehouse ids. It hands the task a message with what 0 from basehandler, and
 * handlMessage processes that message. A success parses the JSON into CustomersPojo and refills
 * the list that CustomersAdapter reads. The list reloads on create, on swipe, and when the screen
 * opened with request code 1 returns RESULT_OK.
 */
package com.dorlevel.miyunplus.preparegoods.checking;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.asynctask.AsyncTaskForCommon;
import com.dorlevel.util.myutils.ShareData;

import java.util.ArrayList;
import java.util.List;

public class CustomersActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.empty)
    TextView empty;

    /**
     * Shared with the adapter by reference; it is cleared and refilled in place and never
     * replaced, so the adapter always sees current data.
     */
    private List<CustomersPojo> list = new ArrayList<>();
    private CustomersAdapter adapter;

    @Override
    protected void handlMessage(Message msg) {
        // The spinner is stopped before the message is checked, so it also stops after a failure.
        changeSwipeRefreshLayout(swipe, false);
        if (msg.what == 0) {
            if (msg.arg1 == 0) {
                // When arg1 is 0, obj holds a JSON array that Gson parses through the TypeToken
                // into CustomersPojo items.
                List<CustomersPojo> ll = Constant.g.fromJson(String.valueOf(msg.obj), new TypeToken<List<CustomersPojo>>() {
                }.getType());
                list.clear();
                list.addAll(ll);
                adapter.notifyDataSetChanged();
                if (list.size() > 0) {
                    empty.setVisibility(View.GONE);
                } else {
                    empty.setVisibility(View.VISIBLE);
                }
            } else {
                if (list.size() > 0) {
                    empty.setVisibility(View.GONE);
                } else {
                    empty.setVisibility(View.VISIBLE);
                }
                Constant.showToast(this, (String) msg.obj);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customers);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        back.setOnClickListener(oc);
        // Starts the refresh spinner 40dp from the top of the layout.
        swipe.setProgressViewOffset(true, 0, Constant.dip2px(this, 40f));
        swipe.setOnRefreshListener(this);
        swipe.setColorSchemeColors(getResources().getColor(R.color.blue_light));
        adapter = new CustomersAdapter(this, list);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        // The first load runs only after the adapter is attached, so the rows parsed from the
        // reply have a view to show them in.
        getDate();
    }

    @Override
    public void onRefresh() {
        getDate();
    }

    private void getDate() {
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            changeSwipeRefreshLayout(swipe, true);
            // Only the query string is built here, and the endpoint path is passed to the task
            // separately; the warehouse id comes from the "data" extra.
            String url = "?sysOfficeId=" + ShareData.getShareStringData("company_id") + "&relationId=" + ShareData.getShareStringData("id")
                    + "&warehouseId=" + getIntent().getStringExtra("data");
            AsyncTaskForCommon asyncTask = new AsyncTaskForCommon(Constant.getCookie(this, Constant.domain),
                    url, "picking/getPickUser", basehandler.obtainMessage(0));
            // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of
            // waiting in the default serial queue.
            asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            // Offline, the spinner that a swipe started is turned off and no request is made.
            changeSwipeRefreshLayout(swipe, false);
            Constant.showToast(this, "当前网络不可用");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the one CustomersAdapter uses when it opens GoodsOrderActivity,
        // so returning with RESULT_OK reloads the list.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            getDate();
        }
    }
}
