/*
 * Lists two tabs for one customer: an unpaged customer-bill list in rv under swipe, and a paged,
 * status-filtered list of mall contact orders in rv2 under swipe2. Each request runs as an
 * AsyncTask that is given a message from basehandler with what code 0 (orders), 1 (customer bills)
 * or 2 (delete), and handlMessage applies the result by that code. getdataOfsharebill must set
 * loadmode, pageno and isloading before its request, because the handler reads them to choose
 * between replacing and appending and to roll back a failed page. The status filter popup built in
 * showMenu writes status and reloads the orders from page 1.
 */
package com.dorlevel.miyunplus.order_substitute.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.order_online.pojo.OrderListPojo;
import com.dorlevel.miyunplus.order_substitute.adapter.AdapterForContactOrderBillList;
import com.dorlevel.miyunplus.order_substitute.adapter.AdapterForMallCotactOrder;
import com.dorlevel.miyunplus.order_substitute.pojo.MallContactOrderPojo;
import com.dorlevel.miyunplus.sell.pojo.KehuPojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.asynctask.AsyncTaskForGetOrderBillList_online;
import com.dorlevel.util.asynctask.AsyncTaskForMallContactOrderData;
import com.dorlevel.util.asynctask.AsyncTaskForMallshopingData;
import com.dorlevel.util.myutils.ShareData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements OnDismissListener so that closing the filter popup undoes the window dimming through
 * onDismiss.
 */
public class MallContactOrderListActivity extends BaseActivity implements PopupWindow.OnDismissListener {
    @BindView(R.id.linear_back)
    LinearLayout linear_back;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.nodata)
    TextView nodata;
    @BindView(R.id.customerbillbutton)
    TextView customerbillbutton;
    @BindView(R.id.subsharebillbutton)
    TextView subsharebillbutton;
    @BindView(R.id.typelayout)
    LinearLayout typelayout;
    @BindView(R.id.customerbillbuttonline)
    View customerbillbuttonline;
    @BindView(R.id.subsharebillbuttonline)
    View subsharebillbuttonline;
    @BindView(R.id.deliverLineLayout)
    LinearLayout deliverLineLayout;
    @BindView(R.id.rv2)
    RecyclerView rv2;
    @BindView(R.id.nodata2)
    TextView nodata2;
    @BindView(R.id.swipe2)
    SwipeRefreshLayout swipe2;
    @BindView(R.id.ivDown)
    ImageView ivDown;
    @BindView(R.id.menu)
    TextView menu;
    private KehuPojo kehu;
    private ArrayList<OrderListPojo.OrderBillPojo> dataCustomerBill = new ArrayList<>();
    private AdapterForContactOrderBillList adapter;
    private List<MallContactOrderPojo.Orders> list = new ArrayList<>();
    private AdapterForMallCotactOrder adapter2;
    private Handler handler = new Handler();
    /**
     * 1-based page number sent as page; it is reset to 1 on refresh and advanced before each
     * load-more request, so it already names the page in flight.
     */
    private int pageno = 1;
    /**
     * Total page count from the last successful order response; it stays 0 until one arrives,
     * which makes pageno + 1 <= pagecount false and so blocks load-more until then.
     */
    private int pagecount = 0;
    private int count = 0;
    /**
     * Orders per page, sent as pageSize.
     */
    private int pagesize = 30;
    /**
     * True when the current order request is a refresh, so its result replaces list; false for a
     * load-more, so the result is appended.
     */
    private boolean loadmode = true;
    /**
     * Set when an order request starts and cleared only in the what-0 handler case, so the scroll
     * listener won't start a second page while one is pending.
     */
    private boolean isloading = false;
    public ProgressDialog pd;
    private LinearLayoutManager manager;
    private PopupWindow pop;
    /**
     * -1 means all; 0 to 6 are the filter choices set in btnOnClick and checked in showMenu; the
     * value is sent unchanged, -1 included, under the key satus.
     */
    private int status = -1;//筛选状态

    /**
     * Loads the next order page when the user starts dragging rv2 while it is already scrolled to
     * its end.
     */
    class OnscrollingListenerForRv extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Only the start of a drag is checked, so a fling that lands at the bottom loads
            // nothing until the user drags again.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {

                // Offset plus extent equal to range means the end of the content is on screen;
                // offset above 0 excludes a list too short to scroll. Example: with pageno 2 and
                // pagecount 3 the next page loads; at pageno 3 the next drag shows the toast
                // instead.
                if (recyclerView.computeVerticalScrollOffset() > 0 && (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() == recyclerView.computeVerticalScrollRange())) {
                    // All three must hold: a further page exists, the last item is fully visible,
                    // and no request is in flight. Any other case with no request in flight shows
                    // the "no more data" toast.
                    if (pageno + 1 <= pagecount && manager.findLastCompletelyVisibleItemPosition() == list.size() - 1 && !isloading) {
                        getdataOfsharebill(false);
                    } else if (!isloading) {
                        Constant.showToast(MallContactOrderListActivity.this, "没有更多数据了");
                    }

                }
            }
        }
    }

    @Override
    protected void handlMessage(Message msg) {
        switch (msg.what) {
            case 0://获取商圈订单数据
                // Success and failure both clear isloading and the spinner, so the next drag or
                // pull can start another request.
                changeSwipeRefreshLayout(swipe2, false);
                isloading = false;
                if (msg.arg1 == 0) {
                    MallContactOrderPojo tempPojo = (MallContactOrderPojo) msg.obj;
                    // pagecount and count follow each response, so a filter change can shrink the
                    // number of pages.
                    pagecount = tempPojo.getPages();
                    count = tempPojo.getCount();
                    // loadmode was set by the getdataOfsharebill call that issued this request.
                    if (loadmode) {
                        list.clear();
                        list.addAll(tempPojo.getOrders());
                        adapter2.notifyDataSetChanged();
                    } else {
                        list.addAll(tempPojo.getOrders());
                        adapter2.notifyDataSetChanged();
                    }
                    // Judged by the whole list, not by the size of the page just received.
                    if (list.size() > 0) {
                        nodata2.setVisibility(View.GONE);
                    } else {
                        nodata2.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (!loadmode) {
                        // Undoes the increment made for the failed load-more, so the next drag
                        // asks for the same page again; example: pageno 2 goes to 3, the request
                        // fails, and it returns to 2.
                        pageno--;
                    }

                    nodata2.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                changeSwipeRefreshLayout(swipe, false);
                // Customer bills are not paged: each success replaces the whole list, and on
                // failure obj is the message text that is shown.
                if (msg.arg1 == 0) {

                    OrderListPojo tempdatas = (OrderListPojo) msg.obj;
                    dataCustomerBill.clear();
                    dataCustomerBill.addAll(tempdatas.order_list);
                    adapter.notifyDataSetChanged();
                    if (dataCustomerBill.size() > 0) {
                        nodata.setVisibility(View.GONE);
                    } else {
                        nodata.setVisibility(View.VISIBLE);
                    }
                } else {
                    Toast.makeText(this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                }
                break;
            case 2://删除分担单
                // On success the order adapter is told to refresh; on failure obj holds the
                // message that is shown.
                if (msg.arg1 == 0) {
                    adapter2.refresh();
                } else {
                    Constant.showToast(MallContactOrderListActivity.this, (String) msg.obj);
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mallcontact_order_list);
        // Views are bound before initView uses them, and both lists are requested at once because
        // each reports under its own message code and spinner.
        ButterKnife.bind(this);
        kehu = (KehuPojo) getIntent().getSerializableExtra("kehu");
        initView();
        getdataOfsharebill(true);
        getdataOfcustomerbill();
    }

    private void initView() {
        // customerName, customerId and type come from the starting intent; customerId is read
        // again on every order request.
        name.setText(getIntent().getStringExtra("customerName"));
        linear_back.setOnClickListener(oc);
        customerbillbutton.setOnClickListener(oc);//客单
        subsharebillbutton.setOnClickListener(oc);//分担
        menu.setOnClickListener(oc);
        // A type of 1 opens on the customer-bill tab; any other value keeps the tab state the
        // layout starts with.
        if (getIntent().getIntExtra("type", 0) == 1) {
            showCustomerPage();
        }

        // Both spinners sit 40dp from the top, converted to pixels by Constant.dip2px.
        swipe.setProgressViewOffset(true, 0, Constant.dip2px(this, 40));
        swipe.setOnRefreshListener(new OnRefreshListenerOfCustomerBill());
        swipe.setColorSchemeColors(getResources().getColor(R.color.blue_light));


        swipe2.setProgressViewOffset(true, 0, Constant.dip2px(this, 40));
        swipe2.setOnRefreshListener(new OnRefreshListenerOfSubstituteBill());
        swipe2.setColorSchemeColors(getResources().getColor(R.color.blue_light));
        adapter2 = new AdapterForMallCotactOrder(MallContactOrderListActivity.this, list, rv2, swipe2);
        // Kept in a field because the scroll listener asks it for the last fully visible position.
        manager = new LinearLayoutManager(MallContactOrderListActivity.this);
        rv2.setLayoutManager(manager);
        rv2.addItemDecoration(new DividerItemDecoration(MallContactOrderListActivity.this, LinearLayout.VERTICAL));
        rv2.setAdapter(adapter2);
        rv2.addOnScrollListener(new MallContactOrderListActivity.OnscrollingListenerForRv());


        adapter = new AdapterForContactOrderBillList(MallContactOrderListActivity.this, dataCustomerBill);
        LinearLayoutManager customerManager = new LinearLayoutManager(MallContactOrderListActivity.this);
        rv.setLayoutManager(customerManager);
        rv.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 with result code 5 passes the chosen order list back to this activity's
        // caller under the same key and result code, then closes; other results are ignored.
        if (requestCode == 1 && resultCode == 5) {
            Intent intent = new Intent();
            intent.putExtra("choseOrderData", (ArrayList) data.getSerializableExtra("choseOrderData"));
            setResult(5, intent);
            finish();
        }
    }

    @Override
    public void btnOnClick(View v) {
        super.btnOnClick(v);
        switch (v.getId()) {
            case R.id.linear_back:
                finish();
                break;
            case R.id.customerbillbutton:
                // The filter label and its arrow show only on the order tab.
                ivDown.setVisibility(View.GONE);
                menu.setVisibility(View.GONE);
                showCustomerPage();
                break;
            case R.id.subsharebillbutton:
                ivDown.setVisibility(View.VISIBLE);
                menu.setVisibility(View.VISIBLE);
                showSubstitutePage();
                break;
            case R.id.menu:
                showMenu();
                break;
            case R.id.linearAll:
                menu.setText("全部");
                status = -1;
                pop.dismiss();
                getdataOfsharebill(true);
                break;
            case R.id.linearNoXiaDan://未下单
                menu.setText("未下单");
                status = 6;
                pop.dismiss();
                getdataOfsharebill(true);
                break;
            case R.id.linearNoChaKan://未查看
                menu.setText("未查看");
                status = 4;
                pop.dismiss();
                getdataOfsharebill(true);
                break;
            case R.id.linearDaiZhiFu://待支付
                menu.setText("待支付");
                status = 5;
                pop.dismiss();
                getdataOfsharebill(true);
                break;
            case R.id.linearNoChuLi://未处理
                menu.setText("未处理");
                status = 0;
                pop.dismiss();
                getdataOfsharebill(true);
                break;
            case R.id.linearYiChuLi://已处理
                menu.setText("已处理");
                status = 1;
                pop.dismiss();
                getdataOfsharebill(true);
                break;
            case R.id.linearYiWanCheng://已完成
                menu.setText("已完成");
                status = 2;
                pop.dismiss();
                getdataOfsharebill(true);
                break;
            case R.id.linearYiQuXiao://已取消
                menu.setText("已取消");
                status = 3;
                pop.dismiss();
                getdataOfsharebill(true);
                break;
        }
    }

    /**
     * 获取分担单数据
     *
     * @param loadmode 是否是刷新  true表示是刷新，false表示为加载更多
     */
    private void getdataOfsharebill(boolean loadmode) {
        // When offline only the spinner and a toast change, so pageno, loadmode and isloading keep
        // their values.
        if (IsWebCanBeUse.isWebCanBeUse(MallContactOrderListActivity.this)) {
            changeSwipeRefreshLayout(swipe2, true);
            isloading = true;
            // Stored for handlMessage, which reads it when the response arrives.
            this.loadmode = loadmode;
            // Example: a refresh sets pageno to 1; a load-more from page 2 asks for page 3.
            if (!this.loadmode) {//如果是加载更多，则页数+1
                pageno += 1;
            } else {
                pageno = 1;
            }
            HashMap<String, Object> map = new HashMap<>();
            // officeId and userId come from ShareData under company_id and id.
            map.put("officeId", ShareData.getShareStringData("company_id"));
            map.put("userId", ShareData.getShareStringData("id"));
            map.put("customerId", getIntent().getStringExtra("customerId"));
            map.put("satus", status);
            map.put("page", pageno);
            map.put("pageSize", pagesize);
            // The cookie for Constant.domain and the assembled POST body go to order/list; the
            // result comes back under what 0.
            new AsyncTaskForMallContactOrderData(Constant.getCookie(this, Constant.domain), Constant.assembleParamMall(map, "POST"), "order/list", basehandler.obtainMessage(0)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            changeSwipeRefreshLayout(swipe2, false);
            Toast.makeText(MallContactOrderListActivity.this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 客单数据
     */
    private void getdataOfcustomerbill() {
        if (IsWebCanBeUse.isWebCanBeUse(MallContactOrderListActivity.this)) {
            changeSwipeRefreshLayout(swipe, true);
            HashMap<String, Object> map = new HashMap<>();
            map.put("company_id", ShareData.getShareStringData("company_id"));
            map.put("is_replace", "0");
            // The GET parameters are appended to the path and the body argument is empty; the
            // result comes back under what 1.
            new AsyncTaskForGetOrderBillList_online(Constant.getCookie(this, Constant.domain), "", "onlineOrder/list/unprocessed" + Constant.assembleParam(map, "GET"),
                    basehandler.obtainMessage(1)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            changeSwipeRefreshLayout(swipe, false);
            Toast.makeText(MallContactOrderListActivity.this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 删除分担单
     *
     * @param orderId
     */
    public void deletesharebill(String orderId) {
        // Deletes one order by id for the saleman stored under id; the result comes back under
        // what 2, where success refreshes the order adapter.
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("orderId", orderId);
            map.put("salemanId", ShareData.getShareStringData("id"));
            new AsyncTaskForMallshopingData(Constant.getCookie(this, Constant.domain), Constant.assembleParamMall(map, "POST"), "order/delete", basehandler.obtainMessage(2)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            changeSwipeRefreshLayout(swipe2, false);
            Toast.makeText(MallContactOrderListActivity.this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 展示客单页
     */
    private void showCustomerPage() {
        //客单按钮和对应的横线
        customerbillbutton.setTextColor(getResources().getColor(R.color.titlebg));
        customerbillbuttonline.setBackgroundColor(getResources().getColor(R.color.titlebg));
        //分担按钮和对应的横线
        subsharebillbutton.setTextColor(getResources().getColor(R.color.transfer_all));
        subsharebillbuttonline.setBackgroundColor(getResources().getColor(R.color.gainsboro));
        // The two pages share the screen, so whichever SwipeRefreshLayout is visible decides which
        // list the user sees; showSubstitutePage is the mirror image of this.
        swipe.setVisibility(View.VISIBLE);//显示客单页
        swipe2.setVisibility(View.GONE);//隐藏分担页
    }

    /**
     * 显示分担页
     */
    private void showSubstitutePage() {
        //客单按钮和对应的横线
        customerbillbutton.setTextColor(getResources().getColor(R.color.transfer_all));
        customerbillbuttonline.setBackgroundColor(getResources().getColor(R.color.gainsboro));
        //分担按钮和对应的横线
        subsharebillbutton.setTextColor(getResources().getColor(R.color.titlebg));
        subsharebillbuttonline.setBackgroundColor(getResources().getColor(R.color.titlebg));
        swipe2.setVisibility(View.VISIBLE);//显示分担页
        swipe.setVisibility(View.GONE);//隐藏客单页
    }

    //弹出状态筛选
    public void showMenu() {
        // Dims the window to half alpha; onDismiss sets it back to full.
        Constant.changeWindowAlpha(MallContactOrderListActivity.this, 0.5f);
        // A fresh popup view and window are built on each call.
        View view = getLayoutInflater().inflate(R.layout.popwindowforpandianlistmenu, null, false);
        LinearLayout linearAll = view.findViewById(R.id.linearAll);
        LinearLayout linearNoChaKan = view.findViewById(R.id.linearNoChaKan);
        LinearLayout linearNoXiaDan = view.findViewById(R.id.linearNoXiaDan);
        LinearLayout linearDaiZhiFu = view.findViewById(R.id.linearDaiZhiFu);
        LinearLayout linearNoChuLi = view.findViewById(R.id.linearNoChuLi);
        LinearLayout linearYiChuLi = view.findViewById(R.id.linearYiChuLi);
        LinearLayout linearYiWanCheng = view.findViewById(R.id.linearYiWanCheng);
        LinearLayout linearYiQuXiao = view.findViewById(R.id.linearYiQuXiao);

        ImageView ivduihao1 = view.findViewById(R.id.ivduihao1);
        ImageView ivduihao2 = view.findViewById(R.id.ivduihao2);
        ImageView ivduihao3 = view.findViewById(R.id.ivduihao3);
        ImageView ivduihao4 = view.findViewById(R.id.ivduihao4);
        ImageView ivduihao5 = view.findViewById(R.id.ivduihao5);
        ImageView ivduihao6 = view.findViewById(R.id.ivduihao6);
        ImageView ivduihao7 = view.findViewById(R.id.ivduihao7);
        ImageView ivduihao8 = view.findViewById(R.id.ivduihao8);

        // Checkmarks map to statuses as follows: 1 all, 2 status 4, 3 status 6, 4 status 5, 5
        // status 0, 6 status 1, 7 status 2, 8 status 3. Any other status leaves the marks as the
        // layout inflates them.
        if (status == -1) {
            ivduihao1.setVisibility(View.VISIBLE);
            ivduihao2.setVisibility(View.INVISIBLE);
            ivduihao3.setVisibility(View.INVISIBLE);
            ivduihao4.setVisibility(View.INVISIBLE);
            ivduihao5.setVisibility(View.INVISIBLE);
            ivduihao6.setVisibility(View.INVISIBLE);
            ivduihao7.setVisibility(View.INVISIBLE);
            ivduihao8.setVisibility(View.INVISIBLE);

        } else if (status == 0) {//未处理
            ivduihao5.setVisibility(View.VISIBLE);
            ivduihao1.setVisibility(View.INVISIBLE);
            ivduihao2.setVisibility(View.INVISIBLE);
            ivduihao3.setVisibility(View.INVISIBLE);
            ivduihao4.setVisibility(View.INVISIBLE);
            ivduihao6.setVisibility(View.INVISIBLE);
            ivduihao7.setVisibility(View.INVISIBLE);
            ivduihao8.setVisibility(View.INVISIBLE);

        } else if (status == 1) {//已处理
            ivduihao6.setVisibility(View.VISIBLE);
            ivduihao1.setVisibility(View.INVISIBLE);
            ivduihao2.setVisibility(View.INVISIBLE);
            ivduihao3.setVisibility(View.INVISIBLE);
            ivduihao4.setVisibility(View.INVISIBLE);
            ivduihao5.setVisibility(View.INVISIBLE);
            ivduihao7.setVisibility(View.INVISIBLE);
            ivduihao8.setVisibility(View.INVISIBLE);

        } else if (status == 2) {//已完成
            ivduihao7.setVisibility(View.VISIBLE);
            ivduihao1.setVisibility(View.INVISIBLE);
            ivduihao2.setVisibility(View.INVISIBLE);
            ivduihao3.setVisibility(View.INVISIBLE);
            ivduihao4.setVisibility(View.INVISIBLE);
            ivduihao5.setVisibility(View.INVISIBLE);
            ivduihao6.setVisibility(View.INVISIBLE);
            ivduihao8.setVisibility(View.INVISIBLE);

        } else if (status == 3) {//已取消
            ivduihao8.setVisibility(View.VISIBLE);
            ivduihao1.setVisibility(View.INVISIBLE);
            ivduihao2.setVisibility(View.INVISIBLE);
            ivduihao3.setVisibility(View.INVISIBLE);
            ivduihao4.setVisibility(View.INVISIBLE);
            ivduihao5.setVisibility(View.INVISIBLE);
            ivduihao6.setVisibility(View.INVISIBLE);
            ivduihao7.setVisibility(View.INVISIBLE);

        } else if (status == 4) {//未查看
            ivduihao2.setVisibility(View.VISIBLE);
            ivduihao1.setVisibility(View.INVISIBLE);
            ivduihao3.setVisibility(View.INVISIBLE);
            ivduihao4.setVisibility(View.INVISIBLE);
            ivduihao5.setVisibility(View.INVISIBLE);
            ivduihao6.setVisibility(View.INVISIBLE);
            ivduihao7.setVisibility(View.INVISIBLE);
            ivduihao8.setVisibility(View.INVISIBLE);

        } else if (status == 5) {//待支付
            ivduihao4.setVisibility(View.VISIBLE);
            ivduihao1.setVisibility(View.INVISIBLE);
            ivduihao2.setVisibility(View.INVISIBLE);
            ivduihao3.setVisibility(View.INVISIBLE);
            ivduihao5.setVisibility(View.INVISIBLE);
            ivduihao6.setVisibility(View.INVISIBLE);
            ivduihao7.setVisibility(View.INVISIBLE);
            ivduihao8.setVisibility(View.INVISIBLE);

        } else if (status == 6) {//未下单
            ivduihao3.setVisibility(View.VISIBLE);
            ivduihao1.setVisibility(View.INVISIBLE);
            ivduihao2.setVisibility(View.INVISIBLE);
            ivduihao4.setVisibility(View.INVISIBLE);
            ivduihao5.setVisibility(View.INVISIBLE);
            ivduihao6.setVisibility(View.INVISIBLE);
            ivduihao7.setVisibility(View.INVISIBLE);
            ivduihao8.setVisibility(View.INVISIBLE);

        }

        // The rows use the shared oc listener, so their clicks arrive in btnOnClick under the row
        // ids.
        linearAll.setOnClickListener(oc);
        linearNoChaKan.setOnClickListener(oc);
        linearNoXiaDan.setOnClickListener(oc);
        linearDaiZhiFu.setOnClickListener(oc);
        linearNoChuLi.setOnClickListener(oc);
        linearYiChuLi.setOnClickListener(oc);
        linearYiWanCheng.setOnClickListener(oc);
        linearYiQuXiao.setOnClickListener(oc);

        // Focusable and outside-touchable, so a tap outside or the back key closes it, which calls
        // onDismiss.
        pop = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOnDismissListener(MallContactOrderListActivity.this);
        // Drops down beneath the filter label.
        pop.showAsDropDown(menu);
    }

    @Override
    public void onDismiss() {
        Constant.changeWindowAlpha(MallContactOrderListActivity.this, 1f);
        pop = null;
    }

    private class OnRefreshListenerOfCustomerBill implements SwipeRefreshLayout.OnRefreshListener {


        @Override
        public void onRefresh() {
            getdataOfcustomerbill();
        }
    }

    private class OnRefreshListenerOfSubstituteBill implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            getdataOfsharebill(true);
        }
    }
}
