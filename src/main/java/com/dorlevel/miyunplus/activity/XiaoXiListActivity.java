/*
 * Shows a pull-to-refresh list of system messages fetched from "sysMsg/list". onCreate sets up the
 * RecyclerView, its adapter and the swipe layout, then starts a fetch. onRefresh starts the same
 * fetch when the user swipes. Each fetch is given a message with what 0 from basehandler, and
 * handlMessage treats what 0 as the result. That handler stops the spinner, then either replaces
 * the list contents or shows a failure toast. When the network check fails, no fetch is made and
 * only a toast is shown.
 */
package com.dorlevel.miyunplus.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.adapter.AdapterForNewsActivityRV;
import com.dorlevel.miyunplus.pojo.NewsPoJo;
import com.dorlevel.recyclerviewdivider.HorizontalDividerItemDecoration;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.USERPojo;
import com.dorlevel.util.asynctask.AsyncTaskForGetSystemNews;

import java.util.ArrayList;
import java.util.HashMap;

public class XiaoXiListActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.homebutton)
    ImageButton homebutton;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.rv)
    RecyclerView rv;
    USERPojo user;
    private AdapterForNewsActivityRV adapter;
    /**
     * Passed to the adapter in onCreate and afterwards only changed in place, never reassigned.
     */
    private ArrayList<NewsPoJo> newslist = new ArrayList<>();

    @Override
    protected void handlMessage(Message message) {
        // A what of 1000 only stops the spinner and leaves the list unchanged.
        if (message.what == 1000) {
            changeSwipeRefreshLayout(swipe, false);
        }
        if (message.what == 0) {
            changeSwipeRefreshLayout(swipe, false);
            // An arg1 of 0 means success, with obj holding the new list. Any other arg1 keeps the
            // current rows and shows a load-failure toast.
            if (message.arg1 == 0) {
                // Clearing before addAll makes each successful reply replace the rows instead of
                // appending to them.
                newslist.clear();
                newslist.addAll((ArrayList) message.obj);
                adapter.notifyDataSetChanged();
            } else {
                Toast.makeText(this, "消息加载失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newsservice);
        ButterKnife.bind(this);
        // Null if the starting intent carries no "user" extra.
        user = (USERPojo) getIntent().getSerializableExtra("user");
        homebutton.setOnClickListener(this);
        LinearLayoutManager LayoutManagerNS = new LinearLayoutManager(this);
        LayoutManagerNS.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(LayoutManagerNS);
        // The spinner's end offset is 40 converted by Constant.dip2px for this context.
        swipe.setProgressViewOffset(true, 0, Constant.dip2px(XiaoXiListActivity.this, 40));
        swipe.setOnRefreshListener(this);
        swipe.setColorSchemeColors(getResources().getColor(R.color.blue_light));
        rv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).color(getResources().getColor(R.color.rvdevider1)).size(getResources().getDimensionPixelSize(R.dimen.dip1)).margin(getResources().getDimensionPixelSize(R.dimen.dip0), getResources().getDimensionPixelSize(R.dimen.dip0)).build());
        adapter = new AdapterForNewsActivityRV(this, newslist);
        rv.setAdapter(adapter);
        // When no request is sent, the spinner is never started here, so nothing has to stop it.
        if (!IsWebCanBeUse.isWebCanBeUse(this)) {
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        } else {
            // Turned on before the request. The what 0 branch of handlMessage turns it off when
            // the reply arrives.
            changeSwipeRefreshLayout(swipe, true);
            HashMap<String, Object> param = new HashMap<>();
            // Sends a GET with an empty parameter map. Running on THREAD_POOL_EXECUTOR lets the
            // task run alongside other AsyncTasks instead of waiting on the default serial
            // executor.
            new AsyncTaskForGetSystemNews(Constant.getCookie(this, Constant.domain), Constant.assembleParam(param, "GET"), "sysMsg/list", basehandler.obtainMessage(0)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == homebutton) {
            finish();
        }
    }

    @Override
    public void onRefresh() {
        if (!IsWebCanBeUse.isWebCanBeUse(this)) {
            // The swipe gesture has already shown the spinner, so it has to be hidden here because
            // no reply will come to hide it.
            changeSwipeRefreshLayout(swipe, false);
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        } else {
            HashMap<String, Object> param = new HashMap<>();
            // Sends the same request as onCreate, and its reply goes through the same what 0
            // branch.
            new AsyncTaskForGetSystemNews(Constant.getCookie(this, Constant.domain), Constant.assembleParam(param, "GET"), "sysMsg/list", basehandler.obtainMessage(0)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        }
    }
}
