/*
 * Shows a paged history list of one of two order kinds for the user's warehouse, the kind chosen
 * by the boolean "type" extra. onCreate picks the endpoint path, the warehouse query key and the
 * titles, wires the list, then loads page 1. Pull-to-refresh calls goRequest(true) and scrolling
 * to the last fully visible row calls goRequest(false). Each request runs on a background task
 * whose what-0 reply reaches handlMessage, which replaces or appends rows. The fields isloading,
 * loadmode, pagenum and pagecount are shared by these paths to keep one request in flight and to
 * track paging.
 */
package com.dorlevel.miyunplus.yaohuo_nanhe.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.dorlevel.miyunplus.inventory.pojo.WantGoods_List_Order_Info;
import com.dorlevel.miyunplus.inventory.pojo.YaoHuoDanAndYiHuoDanListPojo;
import com.dorlevel.miyunplus.yaohuo_nanhe.adapter.AdapterForYaoHuoAndYiHuoHistoryListRv;
import com.dorlevel.recyclerviewdivider.HorizontalDividerItemDecoration;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.USERPojo;
import com.dorlevel.util.asynctask.AsyncTaskForGetYaoHuoDanAndYiHuoDanList;

import java.util.ArrayList;
import java.util.HashMap;

public class ActivityForYiHuoAndYaoHuoHistory extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{
    /**
     * Hides the refresh spinner for every message, but only what==0 is processed. arg1==0 is
     * success: a refresh clears the old rows first, pagecount takes the server's page total, and
     * the new rows are appended. On failure during load-more, pagenum is stepped back so the next
     * scroll asks for the same page again. isloading is cleared only inside the what==0 branch.
     */
    @Override
    protected void handlMessage(Message msg){
        changeSwipeRefreshLayout(swipe, false);
        if(msg.what==0){
            isloading = false;
            if(msg.arg1==0){
                if(loadmode){
                    list.clear();
                }
                YaoHuoDanAndYiHuoDanListPojo yaohuopojo = (YaoHuoDanAndYiHuoDanListPojo)msg.obj;
                pagecount = yaohuopojo.pages;
                list.addAll(yaohuopojo.list);
                adapter.notifyDataSetChanged();
                // Runs after a successful reply, so it fires only when the whole list, not just
                // this page, is empty.
                if(list.size() < 1){
                    Toast.makeText(ActivityForYiHuoAndYaoHuoHistory.this, "未检索到历史单据", Toast.LENGTH_SHORT).show();
                }
            }else{
                if(!loadmode){
                    pagenum--;
                }
                Toast.makeText(ActivityForYiHuoAndYaoHuoHistory.this, "历史单据获取失败", Toast.LENGTH_SHORT).show();
            }

        }

    }

    @BindView(R.id.titleTv)
    TextView titletv;
    @BindView(R.id.typetv)
    TextView typetv;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.gobackbuttonlayout)
    LinearLayout gobackbuttonlayout;

    public AdapterForYaoHuoAndYiHuoHistoryListRv adapter;
    public ProgressDialog pd;
    public USERPojo user;
    public boolean isyaohuodan = true;
    public boolean isloading=false;
    public boolean loadmode = true; //true表示刷新数据  false 表示加载更多数据
    /**
     * 1-based number of the page most recently requested; goRequest sets or bumps it before
     * sending.
     */
    public int pagenum = 1;
    /**
     * Stays 0 until the first successful reply, which keeps the load-more test in the scroll
     * listener false (1+1 <= 0 fails).
     */
    int pagecount = 0;
    public ArrayList<WantGoods_List_Order_Info> list = new ArrayList<>();
    LinearLayoutManager llm;
    /**
     * Endpoint path passed to the list task; chosen in onCreate from the order kind.
     */
    public String interfacestring="";
    public String interfacedetailstring = "";
    /**
     * Query parameter name under which user.wh_id is sent; differs per order kind.
     */
    public String key = "";
    Onclick oc = new Onclick();
    /**
     * Reused across requests; each call overwrites the same three keys, so nothing from an earlier
     * page lingers.
     */
    HashMap<String,Object> req_map = new HashMap<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yaohuoandyihuo_history);
        ButterKnife.bind(this);
        user = (USERPojo) getIntent().getSerializableExtra("user");
        gobackbuttonlayout.setOnClickListener(oc);
        swipe.setProgressViewOffset(true, 0, Constant.dip2px(this, 40));
        swipe.setOnRefreshListener(this);
        swipe.setColorSchemeColors(this.getResources().getColor(R.color.blue_light));
        rv.addOnScrollListener(new RvONScrollingListener());
        rv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).color(getResources().getColor(R.color.rvdevider1)).size(getResources().getDimensionPixelSize(R.dimen.dip1)).build());
        // Defaults to true when the extra is missing, giving the first branch below.
        isyaohuodan = getIntent().getBooleanExtra("type",true);
        if(isyaohuodan){
            titletv.setText("要货单历史");
            typetv.setText("要货单");
            interfacestring="wantGoods/history/list";
            interfacedetailstring = "wantGoods/over/info";
            key = "in_wh_id";
        }else{
            titletv.setText("移货单历史");
            typetv.setText("移货单");
            interfacestring="transGoods/history/list";
            interfacedetailstring = "transGoods/over/info";
            key = "out_wh_id";
        }

        llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(llm);
        adapter = new AdapterForYaoHuoAndYiHuoHistoryListRv(this, list);
        rv.setAdapter(adapter);
        // Initial load as a refresh, so pagenum becomes 1 and the list starts empty.
        goRequest(true);

    }

    /**
     * m true reloads from page 1; m false asks for pagenum+1. For example, with pagenum 2 a
     * load-more sends page_no 3, and a failed reply puts pagenum back to 2. With no network
     * nothing is sent and isloading is left unchanged; the spinner is hidden only for a refresh.
     */
    public void goRequest( boolean m){
        if(IsWebCanBeUse.isWebCanBeUse(this)){
            isloading = true;
            this.loadmode = m;//参数值赋值
            changeSwipeRefreshLayout(swipe, true);
            if(this.loadmode){
                pagenum = 1;
            }else{
                pagenum++;
            }
            req_map.put(key, user.wh_id);
            req_map.put("page_no",pagenum);
            req_map.put("page_size",30);
            // Hands the task a message with what 0 from basehandler, the only case handlMessage
            // processes.
            AsyncTaskForGetYaoHuoDanAndYiHuoDanList newGoodAsync = new AsyncTaskForGetYaoHuoDanAndYiHuoDanList(Constant.getCookie(this, Constant.domain), interfacestring, Constant.assembleParam(req_map, "GET"),basehandler.obtainMessage(0));
            // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of
            // queuing behind them on the serial executor.
            newGoodAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            if(m){
                changeSwipeRefreshLayout(swipe, false);
            }
            Toast.makeText(this, "当前网络可不用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Ignored while a request is in flight, so a refresh cannot race a load-more; the spinner then
     * stays up until the running reply arrives.
     */
    @Override
    public void onRefresh(){
        if(isloading){
            return;
        }
        goRequest(true);
    }

    class RvONScrollingListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Loads more only when the last row is fully visible, a further page exists and
            // nothing is loading. For example, with 30 rows, last = 29, pagenum 1 and pagecount 3,
            // page 2 is requested. On an empty list both sides are -1, but pagecount 0 blocks the
            // call.
            int last = llm.findLastCompletelyVisibleItemPosition();
            if(last == list.size()-1 && pagenum+1<= pagecount && !isloading){//加载更多数据
                goRequest( false);
            }
        }
    }
    /**
     * Uses the click method of NoFastClickListener; only the back layout is handled here.
     */
    class Onclick extends NoFastClickListener {

        @Override
        public void click(View v) {
            if(v==gobackbuttonlayout){
                ActivityForYiHuoAndYaoHuoHistory.this.finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Callbacks and messages queued on the adapter's handler would otherwise still be pending
        // after this activity is gone.
        if(adapter!=null && adapter.h!=null)
            adapter.h.removeCallbacksAndMessages(null);
    }

}
