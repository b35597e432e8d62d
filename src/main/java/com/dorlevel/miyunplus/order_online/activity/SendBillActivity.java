/*
 * Lists the sales bills created for one online order, whose id, customer name and creator details
 * arrive as intent extras. getData requests the bills for that order id, and handlMessage replaces
 * the whole list on success or shows the error text. Pull-to-refresh repeats the same request,
 * with no paging.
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
import com.dorlevel.miyunplus.order_online.adapter.AdapterForSendBillList;
import com.dorlevel.miyunplus.order_online.pojo.XSCKBillListPojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.asynctask.AsyncTaskForGetXSCKBillListForOrderOnline;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 订单开单页
 */
public class SendBillActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    Onclick oc = new Onclick();
    View back;
    /**
     * Hold the intent extras; they are public, and the adapter is constructed with this activity.
     */
    public String kehuname, create_user_name, create_user_phone;
    TextView kehunametv;
    String orderid;
    RecyclerView rv;
    SwipeRefreshLayout swipe;
    AdapterForSendBillList adapterForSendBillList;
    /**
     * Shared with the adapter by reference, so handlMessage refills it in place.
     */
    ArrayList<XSCKBillListPojo.Sales_list> data = new ArrayList<>();

    @Override
    protected void handlMessage(Message message) {
        // Runs for every message without checking what, and hides the spinner on both outcomes.
        changeSwipeRefreshLayout(swipe, false);
        // An arg1 of 0 means obj is an XSCKBillListPojo; any other value means obj is an error
        // string.
        if (message.arg1 == 0) {
            XSCKBillListPojo obj = (XSCKBillListPojo) message.obj;
            data.clear();
            data.addAll(obj.sales_list);
            adapterForSendBillList.notifyDataSetChanged();
        } else {
            Toast.makeText(SendBillActivity.this, (String) message.obj, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderbillonline_sendbill);
        // Read once here and reused by every refresh in getData.
        orderid = getIntent().getStringExtra("orderid");
        kehuname = getIntent().getStringExtra("kehuname");
        create_user_name = getIntent().getStringExtra("create_user_name");
        create_user_phone = getIntent().getStringExtra("create_user_phone");
        initView();
        getData();
    }

    private void initView() {
        back = findViewById(R.id.back);
        back.setOnClickListener(oc);
        kehunametv = (TextView) findViewById(R.id.kehuname);
        kehunametv.setText(kehuname);
        swipe = (SwipeRefreshLayout) findViewById(R.id.swipe);
        swipe.setProgressViewOffset(true, 0, Constant.dip2px(SendBillActivity.this, 40));
        swipe.setOnRefreshListener(this);
        swipe.setColorSchemeColors(getResources().getColor(R.color.blue_light));
        rv = (RecyclerView) findViewById(R.id.rv);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(llm);
        adapterForSendBillList = new AdapterForSendBillList(this, data);
        rv.setAdapter(adapterForSendBillList);
    }

    @Override
    public void onRefresh() {
        getData();
    }

    class Onclick extends NoFastClickListener {
        @Override
        public void click(View v) {
            if (v == back) {
                finish();
            }
        }
    }

    private void getData() {
        // When there is no network, the current list is left as it is and only a toast is shown.
        if (IsWebCanBeUse.isWebCanBeUse(SendBillActivity.this)) {
            changeSwipeRefreshLayout(swipe, true);
            HashMap<String, Object> parammap = new HashMap<String, Object>();
            parammap.put("order_id", orderid);
            // Queries the sales list for this order id with the domain cookie. The what of 0 is
            // not checked by handlMessage.
            new AsyncTaskForGetXSCKBillListForOrderOnline(Constant.getCookie(SendBillActivity.this, Constant.domain), "", "onlineOrder/sales/list" + Constant.assembleParam(parammap, "GET"), basehandler.obtainMessage(0)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            changeSwipeRefreshLayout(swipe, false);
            Toast.makeText(SendBillActivity.this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }
}
