/*
 * Shows a paged list of goods for one customer, loaded from the mall's "mark/list" endpoint. The
 * customer and user come from saved state or the intent, and then initView wires the list and asks
 * for page 1. getGoodData starts a background task with a message from basehandler, and the reply
 * returns to handlMessage: what=1 replaces the list and what=2 appends to it. pageno, pagecount
 * and isloading are shared by the request, the reply handler and the scroll listener, and together
 * they decide whether another page may be requested. Pull-to-refresh reloads page 1, and scrolling
 * to the last row loads the next page.
 */
package com.dorlevel.miyunplus.order_substitute.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.order_substitute.adapter.AdapterForDeletelGoodListRv;
import com.dorlevel.miyunplus.order_substitute.pojo.MallGoodPojo;
import com.dorlevel.miyunplus.sell.pojo.KehuPojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.USERPojo;
import com.dorlevel.util.asynctask.AsyncTaskForMallGetGoodData;
import com.dorlevel.util.myutils.ShareData;

import java.util.ArrayList;
import java.util.HashMap;

public class DeleteShopListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Its id is sent as customerId on every request, so it must be set before getGoodData runs.
     */
    private  KehuPojo kehu;//顾客
    public USERPojo user;

    private DeleteShopListActivity.Onclick onClickListener = new DeleteShopListActivity.Onclick();
    private ProgressDialog progressDialog;
    @BindView(R.id.goodrv)
    RecyclerView goodrv;

    private LinearLayoutManager layoutManager;
    private AdapterForDeletelGoodListRv goodAdapter;
    private TextView nodata;

    public PopupWindow pop;
    private CardView titleLayout;//标题的设置
    private SwipeRefreshLayout swipe;//刷新控件
    /**
     * The adapter is given this same list instance, so the handler changes it in place and then
     * notifies. Assigning a new list here would leave the adapter showing the old one.
     */
    private ArrayList<MallGoodPojo> gooddata = new ArrayList<>();//数据
    /**
     * The last requested page, counted from 1. It goes up before a load-more request and back down
     * if that request fails.
     */
    private int pageno = 1;
    /**
     * The total page count, taken from arg2 of a successful refresh reply. It starts at 1, so no
     * load-more happens before the first reply arrives.
     */
    private int pagecount = 1;
    /**
     * True from sending a request until its reply is handled. The scroll listener checks it so
     * repeated scroll events don't stack requests.
     */
    private boolean isloading = false;
    /**
     * arg1 == 0 means success with an ArrayList of goods in obj. Any other arg1 means obj holds an
     * error text to toast. In both cases the spinner stops and isloading is cleared.
     */
    @Override
    protected void handlMessage(Message msg) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        switch (msg.what) {
            case 1://类型为1时为 刷新的数据
                isloading = false;
                changeSwipeRefreshLayout(swipe, false);
                // A refresh success replaces the whole list and updates pagecount. An empty result
                // shows the "no goods" hint in place of the list.
                if (msg.arg1 == 0) {
                    pagecount = msg.arg2;
                    gooddata.clear();
                    gooddata.addAll((ArrayList<MallGoodPojo>) msg.obj);
                    goodAdapter.notifyDataSetChanged();
                    if (gooddata.size() < 1) {
                        nodata.setVisibility(View.VISIBLE);
                        nodata.setText("暂无商品");
                    } else {
                        nodata.setVisibility(View.GONE);
                    }
                } else {
                    // A refresh failure empties the list so rows from an earlier load are not left
                    // on screen.
                    gooddata.clear();
                    goodAdapter.notifyDataSetChanged();
                    Constant.showToast(this, (String) msg.obj);
                }
                break;
            case 2:
                isloading = false;
                changeSwipeRefreshLayout(swipe, false);
                if (msg.arg1 == 0) {
                    gooddata.addAll((ArrayList<MallGoodPojo>) msg.obj);
                    goodAdapter.notifyDataSetChanged();
                } else {
                    // Rolls back the increment from getGoodData so the next scroll asks for the
                    // same page again. For example, if page 3 fails, pageno returns to 2 and the
                    // next load requests 3.
                    pageno--;
                    Constant.showToast(this, (String) msg.obj);
                }
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete_shop);
        ButterKnife.bind(this);
        // The saved bundle is used only when it holds "kehu". Otherwise both objects come from the
        // launching intent.
        if (savedInstanceState != null && savedInstanceState.containsKey("kehu")) {
            kehu = (KehuPojo) savedInstanceState.getSerializable("kehu");
            user = (USERPojo) savedInstanceState.getSerializable("user");
        } else {
            kehu = (KehuPojo) getIntent().getSerializableExtra("kehu");
            user = (USERPojo) getIntent().getSerializableExtra("user");
        }
        initView();
    }

    private void initView() {
        // setElevation exists from API 21 on, so the title card is looked up and raised only
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            titleLayout = (CardView) findViewById(R.id.titlelayout);
            titleLayout.setElevation(Constant.dip2px(this, 5));
        }

        findViewById(R.id.homebutton).setOnClickListener(onClickListener);//返回按钮的监听

        nodata = (TextView) findViewById(R.id.nodata);//加载数据为空时提示的布局
        swipe = (SwipeRefreshLayout) findViewById(R.id.swipe); //下拉刷新
        // Shows the refresh spinner 40dp below the top edge.
        swipe.setProgressViewOffset(true, 0, Constant.dip2px(this, 40));
        swipe.setOnRefreshListener(this);
        swipe.setColorSchemeColors(getResources().getColor(R.color.blue_light)); //下拉刷新
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        goodrv.setLayoutManager(layoutManager);//商品列表
        goodrv.addOnScrollListener(new DeleteShopListActivity.OnScrollingListener());

        //商品列表
        goodAdapter = new AdapterForDeletelGoodListRv(this, goodrv, swipe, gooddata);
        // The adapter also gets the RecyclerView and the refresh layout along with the shared data
        // list.
        goodrv.setAdapter(goodAdapter);

        //初始化数据
        getGoodData(1);
    }

    @Override
    public void onRefresh() {
        // A pull-down always restarts from page 1 and replaces the current rows.
        getGoodData(1);
    }


    /**
     * 商品
     *
     * @param style 1刷新 2加载
     */
    private void getGoodData(int style){
        // When offline, only the spinner is stopped and a toast is shown. pageno and isloading
        // stay as they were.
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            HashMap<String, Object> map = new HashMap<>(7);
            //公司码
            map.put("officeId", ShareData.getShareStringData("company_id"));
            //每页大小
            map.put("pageSize", 10);
            map.put("customerId",kehu.id);//顾客的id

            // type becomes the message's what, so the reply reaches the matching branch of
            // handlMessage.
            int type = 1;
            switch (style) {
                case 1://第一次加载数据或者刷新清空原数据
                    type = 1;
                    changeSwipeRefreshLayout(swipe, true);
                    pageno = 1;
                    map.put("page", pageno);
                    break;
                case 2://加载更多
                    type = 2;
                    changeSwipeRefreshLayout(swipe, true);
                    // The page number goes up before sending. For example, with pageno 2 the
                    // request asks for page 3.
                    pageno++;
                    map.put("page", pageno);
                    break;
            }

            // Set before the task starts, so scroll events that arrive meanwhile can't trigger a
            // second load.
            isloading = true;
            //获取商城的数据
            AsyncTaskForMallGetGoodData getproinfo = new AsyncTaskForMallGetGoodData(Constant.getCookie(this, Constant.domain),
                    Constant.assembleParamMall(map, "POST"), "mark/list", basehandler.obtainMessage(type));
            // The task is started on the thread pool executor rather than the serial default.
            getproinfo.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            changeSwipeRefreshLayout(swipe, false);
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the popup, if any, when the screen is destroyed.
        popWindowDismiss(pop);
    }

    //本页面上的相关监听
    private class Onclick extends NoFastClickListener {
        /**
         * Handles only the back button. NoFastClickListener routes clicks through click().
         */
        @Override
        public void click(View view) {
            switch (view.getId()) {
                case R.id.homebutton://返回
                    DeleteShopListActivity.this.finish();
                    break;
            }

        }
    }


    /**
     * Does nothing when no popup exists.
     */
    private void popWindowDismiss(PopupWindow pop) {
        if (pop != null) {
            pop.dismiss();
        }
    }

    private class OnScrollingListener extends RecyclerView.OnScrollListener {


        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // Loads more only while pages remain. With pagecount 3, pageno 2 passes (3 <= 3) and
            // pageno 3 stops.
            if (pageno + 1 <= pagecount) {
                // Fires when the last row is fully visible. An empty list is skipped, since both
                // sides would be -1 (no position) there.
                if (!gooddata.isEmpty() && layoutManager.findLastCompletelyVisibleItemPosition() == gooddata.size() - 1) {
                    // Skipped while a request is in flight.
                    if (!isloading) {
                        getGoodData(2);
                    }
                }
            }

        }


    }
}
