/*
 * Shows a pull-to-refresh list of LuXianPojo.Res items for the company id saved in shared
 * preferences, fetched from the "route/list" endpoint by a background task. onCreate binds the
 * views, builds the adapter over the list field and starts the first fetch, and each swipe runs
 * the same fetch again. The task answers through basehandler with message what 0. handlMessage
 * then either replaces the list contents and redraws, or shows the returned text as a toast. An
 * optional "isChecked" intent extra is handed to the adapter.
 */
package com.dorlevel.miyunplus.sell.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.sell.adapter.AdapterForChooseLuxian;
import com.dorlevel.miyunplus.sell.pojo.LuXianPojo;
import com.dorlevel.recyclerviewdivider.HorizontalDividerItemDecoration;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.asynctask.AsyncTaskForLuXianAddList;
import com.dorlevel.util.myutils.ShareData;

import java.util.ArrayList;
import java.util.List;

public class AddLuXianListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{

    private AdapterForChooseLuxian adapter;

    /**
     * The adapter holds this same list object, so it is only ever cleared and refilled in place,
     * never reassigned; a new list would leave the adapter showing stale rows.
     */
    private List<LuXianPojo.Res> list = new ArrayList<>();

    public ProgressDialog pd;

    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;

    /**
     * Stays null unless the "isChecked" extra is non-empty. It is given to the adapter once, at
     * construction, so setting it later would not reach the adapter.
     */
    private String checkedName;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.imgBack)
    ImageView imgBack;
    private LinearLayoutManager manager;

    @Override
    protected void handlMessage(Message msg) {
        // Only what 0 is handled, which is the code getdataLuxian pre-fills into the message it
        // passes to the task.
        if (msg.what == 0) {
            // The spinner is stopped before branching, so it stops on failure as well as on
            // success.
            BaseActivity.changeSwipeRefreshLayout(swipe,false);
            // arg1 0 marks success and obj is the parsed pojo; any other arg1 makes obj be cast to
            // a String and shown as a toast.
            if (msg.arg1 == 0) {
                LuXianPojo luXianPojo = (LuXianPojo) msg.obj;
                // Clearing before addAll makes each refresh replace the rows rather than append to
                // them.
                list.clear();
                list.addAll(luXianPojo.getRes());
                adapter.notifyDataSetChanged();
            } else {
                Constant.showToast(this, (String) msg.obj);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_luxian);
        ButterKnife.bind(this);
        initView();
        getdataLuxian();
    }

    private void initView() {
        // TextUtils.isEmpty is true for both null and "", so an absent or empty extra leaves
        // checkedName null.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("isChecked"))) {
            checkedName = getIntent().getStringExtra("isChecked");
        }
        imgBack.setOnClickListener(oc);
        // The spinner's end position is 40dp, converted to pixels for this screen's density.
        swipe.setProgressViewOffset(true, 0, Constant.dip2px(this, 40));
        swipe.setOnRefreshListener(this);
        swipe.setColorSchemeColors(getResources().getColor(R.color.blue_light));
        // The adapter is built after checkedName is read, because it takes the value only here.
        adapter = new AdapterForChooseLuxian(this,list,checkedName);
        manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(this)
                        .color(getResources().getColor(R.color.rvdevider1))
                        .size(getResources().getDimensionPixelSize(R.dimen.dip1))
                        .margin(getResources().getDimensionPixelSize(R.dimen.dip15),
                                getResources().getDimensionPixelSize(R.dimen.dip0))
                        .build());
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void btnOnClick(View view) {
        super.btnOnClick(view);
        if (view.getId() == R.id.imgBack) {
            finish();
        }
    }

    private void getdataLuxian() {
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            BaseActivity.changeSwipeRefreshLayout(swipe,true);
            // The query becomes "?companyId=" followed by the saved company_id, and is passed to
            // the task separately from the "route/list" path.
            StringBuilder builder = new StringBuilder();
            builder.append("?companyId=");
            builder.append(ShareData.getShareStringData("company_id"));
            AsyncTaskForLuXianAddList taskForLuXianAddList = new AsyncTaskForLuXianAddList(
                    Constant.getCookie(this,Constant.domain), builder.toString(), "route/list",
                    basehandler.obtainMessage(0));
            // With the thread pool executor, this task can run alongside other AsyncTasks instead
            // of waiting in the default serial queue.
            taskForLuXianAddList.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            // When offline the spinner is switched off explicitly, because a pull gesture may
            // already have turned it on.
            BaseActivity.changeSwipeRefreshLayout(swipe,false);
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRefresh() {
        getdataLuxian();
    }
}
