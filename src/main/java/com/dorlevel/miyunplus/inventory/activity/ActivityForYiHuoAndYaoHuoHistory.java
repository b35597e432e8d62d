/*
 * Shows a paged history of one of two record kinds, chosen by the boolean extra type, with
 * pull-to-refresh and loading more at the end of the list. onCreate picks the title, the list
 * endpoint and the warehouse parameter name, then requests page 1. goRequest either restarts at
 * page 1 or advances one page and sends the request on the thread pool. handlMessage receives the
 * parsed result, replacing or appending rows and storing the page total. isloading keeps the
 * refresh gesture and the scroll listener from starting a second request while one is in flight.
 */
package com.dorlevel.miyunplus.inventory.activity;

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
import com.dorlevel.miyunplus.inventory.adapter.AdapterForYaoHuoAndYiHuoHistoryListRv;
import com.dorlevel.miyunplus.inventory.pojo.WantGoods_List_Order_Info;
import com.dorlevel.miyunplus.inventory.pojo.YaoHuoDanAndYiHuoDanListPojo;
import com.dorlevel.recyclerviewdivider.HorizontalDividerItemDecoration;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.USERPojo;
import com.dorlevel.util.asynctask.AsyncTaskForGetYaoHuoDanAndYiHuoDanList;

import java.util.ArrayList;
import java.util.HashMap;

public class ActivityForYiHuoAndYaoHuoHistory extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.gobackbuttonlayout)
    LinearLayout gobackbuttonlayout;
    @BindView(R.id.titleTv)
    TextView titletv;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.typetv)
    TextView typetv;
    /**
     * Defaults to true when the extra is missing; decides the endpoints and the key sent with each
     * request.
     */
    public boolean isyaohuodan = true;
    public AdapterForYaoHuoAndYiHuoHistoryListRv adapter;
    /**
     * Set when a request starts and cleared when its what-0 reply arrives.
     */
    public boolean isloading = false;
    /**
     * true means refresh (page 1, rows replaced); false means append the next page. handlMessage
     * reads it to choose between clearing and rolling back.
     */
    public boolean loadmode = true;
    public int pagenum = 1;
    /**
     * Total pages from the last successful reply; 0 before that, so scrolling loads nothing more
     * until page 1 succeeds.
     */
    int pagecount = 0;
    public ArrayList<WantGoods_List_Order_Info> list = new ArrayList<>();
    public String interfacestring = "";
    public String interfacedetailstring = "";
    /**
     * Name of the warehouse parameter, in_wh_id or out_wh_id depending on the record kind.
     */
    public String key = "";
    ActivityForYiHuoAndYaoHuoHistory.Onclick oc = new Onclick();
    LinearLayoutManager llm;
    public ProgressDialog pd;
    public USERPojo user;

    @Override
    protected void handlMessage(Message msg) {
        // The refresh spinner is stopped for any incoming message.
        changeSwipeRefreshLayout(swipe, false);
        switch (msg.what) {
            case 0:
                isloading = false;
                // On success obj is already a parsed list object, not raw text.
                if (msg.arg1 == 0) {
                    if (loadmode) {
                        list.clear();
                    }
                    YaoHuoDanAndYiHuoDanListPojo h = (YaoHuoDanAndYiHuoDanListPojo) msg.obj;
                    pagecount = h.pages;
                    list.addAll(h.list);
                    adapter.notifyDataSetChanged();
                    // A successful but empty reply still updates the list, then shows a notice.
                    if (list.size() < 1) {
            Toast.makeText(ActivityForYiHuoAndYaoHuoHistory.this, "未检索到历史单据", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if(!loadmode){
                        // A failed append undoes the page advance; e.g. page 2 fails, pagenum
                        // returns to 1, and the next scroll to the bottom asks for page 2 again.
                        pagenum--;
                    }
                    Toast.makeText(ActivityForYiHuoAndYaoHuoHistory.this, "历史单据获取失败", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yaohuoandyihuo_history);
        ButterKnife.bind(this);
        // The user object must be supplied; its warehouse id is sent with every request.
        user = (USERPojo) getIntent().getSerializableExtra("user");
        gobackbuttonlayout.setOnClickListener(oc);

        swipe.setProgressViewOffset(true, 0, Constant.dip2px(this, 40));
        swipe.setOnRefreshListener(this);
        swipe.setColorSchemeColors(getResources().getColor(R.color.blue_light));
        rv.addOnScrollListener(new RvONScrollingListener());
        rv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(ActivityForYiHuoAndYaoHuoHistory.this).color(this.getResources().getColor(R.color.rvdevider1)).size(getResources().getDimensionPixelSize(R.dimen.dip1)).build());
        isyaohuodan = getIntent().getBooleanExtra("type", true);
        if (isyaohuodan) {
            titletv.setText("要货单历史");
            typetv.setText("要货单");
            interfacestring = "wantGoods/history/list";
            interfacedetailstring = "wantGoods/over/info";
            key = "in_wh_id";
        } else {
            titletv.setText("移货单历史");
            typetv.setText("移货单");
            interfacestring = "transGoods/history/list";
            interfacedetailstring = "transGoods/over/info";
            key = "out_wh_id";
        }
        llm = new LinearLayoutManager(ActivityForYiHuoAndYaoHuoHistory.this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(llm);
        adapter = new AdapterForYaoHuoAndYiHuoHistoryListRv(ActivityForYiHuoAndYaoHuoHistory.this, list);
        rv.setAdapter(adapter);
        goRequest(true);
    }

    /**
     * Reused for every request; the same three keys are overwritten each time.
     */
    HashMap<String, Object> req_map = new HashMap<>();

    public void goRequest(boolean loadmode) {
        if (IsWebCanBeUse.isWebCanBeUse(ActivityForYiHuoAndYaoHuoHistory.this)) {
            isloading = true;
            this.loadmode = loadmode;
            changeSwipeRefreshLayout(swipe, true);
            // The page number changes only inside the online branch, so an offline attempt leaves
            // pagenum as it was.
            if (this.loadmode) {
                pagenum = 1;
            } else {
                pagenum++;
            }
            req_map.put(key, user.wh_id);
            req_map.put("page_no", pagenum);
            // Fixed page size of 30 rows.
            req_map.put("page_size", 30);
            AsyncTaskForGetYaoHuoDanAndYiHuoDanList asy = new AsyncTaskForGetYaoHuoDanAndYiHuoDanList(Constant.getCookie(ActivityForYiHuoAndYaoHuoHistory.this, Constant.domain), interfacestring, Constant.assembleParam(req_map, "GET"), basehandler.obtainMessage(0));
            asy.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            // Offline, only a refresh had a visible spinner to stop; isloading is not touched
            // because no request was started.
            if(loadmode){
                changeSwipeRefreshLayout(swipe, false);
            }
            Toast.makeText(ActivityForYiHuoAndYaoHuoHistory.this, "当前网络可不用", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRefresh() {
        // A pull during a request starts nothing new; the spinner is stopped when the pending
        // reply reaches handlMessage.
        if (isloading) {
            return;
        }
        goRequest(true);
    }

    class Onclick extends NoFastClickListener {

        @Override
        public void click(View v) {
            if (v == gobackbuttonlayout) {
                finish();
            }
        }
    }

    class RvONScrollingListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Loading is considered only when the final row is fully on screen.
            int llmData = llm.findLastCompletelyVisibleItemPosition();
            if (llmData == list.size() - 1) {
                // Another page exists only while pagenum + 1 <= pagecount; e.g. with 3 pages and
                // pagenum 3, 4 > 3 and nothing is requested.
                if (pagenum + 1 <= pagecount && !isloading) {
                    goRequest(false);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Everything still queued on the adapter's handler is dropped here so nothing runs
        // against a destroyed screen.
        if (adapter != null && adapter.h != null) {
            adapter.h.removeCallbacksAndMessages(null);
        }
    }
}
