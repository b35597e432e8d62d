/*
 * Sets up a delivery history screen: it binds its views, wires the back button and
 * pull-to-refresh, and fills a RecyclerView through AdapterForDeliveryListHistory with seven empty
 * strings. getPeisongInfoList sends a GET for delivery/undo/list with a message from basehandler.
 * handlMessage stops the refresh spinner and, for any arg1 other than 0, shows msg.obj as a toast.
 */
package com.dorlevel.miyunplus.delivery.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.delivery.adapter.AdapterForDeliveryListHistory;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.asynctask.DifferentAsyncTaskRequest;
import com.dorlevel.util.myutils.ShareData;

import java.util.ArrayList;
import java.util.List;

public class DeliveryListHistoryActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.tvRecord)
    TextView tvRecord;
    @BindView(R.id.main_left_rv)
    RecyclerView mainLeftRv;
    @BindView(R.id.linear)
    LinearLayout linear;
    @BindView(R.id.titlelayout)
    CardView titlelayout;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;

    private AdapterForDeliveryListHistory adapter;
    private List<String> list = new ArrayList<>();

    @Override
    protected void handlMessage(Message msg) {
        // The spinner is stopped before the result is examined, so every message ends the refresh
        // state.
        BaseActivity.changeSwipeRefreshLayout(swipe,false);
        switch (msg.arg1) {
            // An arg1 of 0 does nothing further; any other value treats msg.obj as a String to
            // show.
            case 0:
                break;
            default:
                Constant.showToast(this, (String) msg.obj);
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deliveryhistory_list);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        back.setOnClickListener(oc);
        swipe.setProgressViewOffset(true, 0, Constant.dip2px(this,40));
        swipe.setOnRefreshListener(this);
        swipe.setColorSchemeColors(getResources().getColor(R.color.blue_light));
        mainLeftRv.setLayoutManager(new LinearLayoutManager(this));
        // The bound i <= 6 runs i from 0 through 6, adding seven entries.
        for (int i = 0; i <=6; i++) {
            list.add("");
        }
        adapter = new AdapterForDeliveryListHistory(this, list);
        mainLeftRv.setAdapter(adapter);

    }

    @Override
    public void btnOnClick(View v) {
        super.btnOnClick(v);
        // super.btnOnClick runs first for any view; only the bound back view closes the screen.
        if(v==back){
            this.finish();
        }
    }

    @Override
    public void onRefresh() {
    }
    private void getPeisongInfoList(){
      if(IsWebCanBeUse.isWebCanBeUse(this)){
                // The query is fixed: company_id from shared data, always page 1 with 30 rows, and
                // the string carries its own leading '?'.
                String params="?company_id="+ ShareData.getShareStringData("company_id")+"&page_no=1&page_size=30";
                // The request gets the cookie for Constant.domain, the method, the query, the path
                // and a basehandler message with what = 1.
                DifferentAsyncTaskRequest asyncTaskRequests=
                        new DifferentAsyncTaskRequest(Constant.getCookie(this,Constant.domain),
                                "GET",params,"delivery/undo/list",
                                basehandler.obtainMessage(1));
                // THREAD_POOL_EXECUTOR runs this task in parallel with other AsyncTasks instead of
                // on the default serial executor.
                asyncTaskRequests.
                        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[]{1});
            }else {
                // Without a network no request is made, and only a short toast is shown.
                Toast.makeText(DeliveryListHistoryActivity.this,"当前网络不可用",Toast.LENGTH_SHORT).show();
            }
    }
}
