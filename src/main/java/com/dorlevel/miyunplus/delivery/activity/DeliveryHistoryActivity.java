/*
 * Shows a company's delivery history as a paged, pull-to-refresh list. onCreate, pull-to-refresh
 * and a RESULT_OK from a child activity each reset to page 1 and call data(), which checks the
 * network and has delivery() request one page of 30 rows. Reaching the last row while scrolling
 * asks for the next page. handlMessage takes the reply, passes the rows to the adapter through
 * setData or setList, and toggles the empty view. pageNo, prePageNo, pagecount and isloading are
 * shared by these paths to keep one request in flight and to roll back a failed page.
 */
package com.dorlevel.miyunplus.delivery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.delivery.adapter.AdapterForDeliveryHistoryRv;
import com.dorlevel.miyunplus.delivery.pojo.DeliveryList;
import com.dorlevel.miyunplus.net.ClientParams;
import com.dorlevel.miyunplus.net.NetTask;
import com.dorlevel.miyunplus.net.ResponseBody;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.myutils.CommonUtils;
import com.dorlevel.util.myutils.ShareData;

public class DeliveryHistoryActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.gobackbuttonlayout)
    View gobackbuttonlayout;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.nodatalayout)
    View nodatalayout;
    /**
     * Page being requested; it is moved back to prePageNo when a request cannot start or returns
     * an error.
     */
    private int pageNo = 1;
    /**
     * Last page that loaded successfully. After page 2 loads, a failed load of page 3 puts pageNo
     * back to 2, so the next scroll retries page 3.
     */
    private int prePageNo = 1;
    /**
     * Total pages reported by the last successful reply; it stays 0 until then, which blocks
     * scroll paging.
     */
    private int pagecount=0;
    private AdapterForDeliveryHistoryRv adapter;
    private LinearLayoutManager llm;
    /**
     * True from delivery() until handlMessage runs, so scroll events cannot start a second
     * request.
     */
    private boolean isloading=false;

    @Override
    protected void handlMessage(Message msg) {
        // The spinner and loading flag are reset before the result is checked, so both success and
        // error end the busy state.
        changeSwipeRefreshLayout(swipe,false);
        isloading=false;
        ResponseBody resp= (ResponseBody) msg.obj;
        if (resp.base.code!=0){
            // On the error path this undoes the page bump made by the scroll listener or a
            // refresh.
            pageNo=prePageNo;
            CommonUtils.showToast(this,resp.base.msg);
        }else {
            // The same message object is read again as DeliveryList for its page total and rows.
            DeliveryList data= (DeliveryList) msg.obj;
            pagecount=data.pages;
            prePageNo=pageNo;
            // Page 1 goes to setData and any later page to setList, so a refresh and a next-page
            // load feed the adapter through different calls.
            if (pageNo!=1){
                adapter.setList(data.list);
            }else {
                adapter.setData(data.list);
            }
            // The empty view follows the adapter's total count after the update, not just the rows
            // of this page.
            if (adapter.getItemCount()<1){
                nodatalayout.setVisibility(View.VISIBLE);
            }else nodatalayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deliveryhistory);
        ButterKnife.bind(this);
        Onclick onClick=new Onclick();
        gobackbuttonlayout.setOnClickListener(onClick);

        swipe.setProgressViewOffset(true, 0, Constant.dip2px(this,40));
        swipe.setOnRefreshListener(this);
        swipe.setColorSchemeColors(getResources().getColor(R.color.blue_light));
        llm=new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(llm);
        rv.setOnScrollListener(new Rvonscrolllistener());

        adapter=new AdapterForDeliveryHistoryRv(this);
        rv.setAdapter(adapter);
        pageNo=1;
        data();
    }

    @Override
    public void onRefresh() {
        pageNo=1;
        data();
    }

    private void data(){
        try {
            // Without a network no request starts, so the spinner is stopped and pageNo is rolled
            // back here; isloading stays false.
            if(IsWebCanBeUse.isWebCanBeUse(this)){
                delivery();
            }else {
                CommonUtils.showToast(this,R.string.net_error);
                changeSwipeRefreshLayout(swipe,false);
                pageNo=prePageNo;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void delivery() {
        isloading=true;
        changeSwipeRefreshLayout(swipe,true);
        ClientParams clientParams=new ClientParams();
        clientParams.http_method="GET";
        // Query parameters are built as a JSON string: company_id from shared data, the current
        // page_no and a fixed page_size of 30.
        clientParams.params="{\"company_id\":\""+ShareData.getShareStringData("company_id")+"\"," +
                "\"page_no\":"+pageNo+",\"page_size\":30}";
        // The url passes clientParams.toString() as the param query value.
        clientParams.url="v1/delivery/history/list?param="+clientParams.toString();
        // NetTask gets a Message from basehandler with what = 1 and the DeliveryList class for the
        // reply.
        new NetTask(basehandler.obtainMessage(1),clientParams, DeliveryList.class).execution();
    }

    class Rvonscrolllistener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // This fires only when the last adapter row is fully visible. With pagecount 3, pageNo
            // 2 moves to 3, while at pageNo 3 the check pageNo + 1 <= pagecount stops further
            // loads.
            if (llm.findLastCompletelyVisibleItemPosition() == adapter.getItemCount()-1) {
                if (pageNo + 1 <= pagecount) {
                    if (!isloading) {
                        pageNo++;
                        data();
                    }
                }
            }
        }
    }

    class Onclick extends NoFastClickListener{
        @Override
        public void click(View v) {
            switch (v.getId()){
                case R.id.gobackbuttonlayout:
                    finish();
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so any child returning RESULT_OK triggers this. The
        // result is passed on to this activity's caller, and the list reloads from page 1.
        switch (resultCode){
            case RESULT_OK:
                setResult(RESULT_OK,getIntent());
                pageNo=1;
                data();
                break;
        }
    }
}
