/*
 * Shows a paged list of offline recharge records with status tabs, plus a customer search panel
 * used to pick the customer for a new record. Tab clicks, pull-to-refresh and scrolling to the
 * bottom call getGoodData, which posts a request whose reply comes back to handlMessage as what 1
 * (replace the list) or 2 (append a page). Typing in the search box posts a delayed what 4 message
 * that starts searchCustomer, whose reply comes back as what 3. Picking a customer stores its id
 * and name for the add screen, and records the query in a ";"-joined history kept in ShareData.
 * The isloading flag and the static search counter keep overlapping requests from corrupting the
 * shown data.
 */
package com.dorlevel.miyunplus.unlinepay.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lankton.flowlayout.FlowLayout;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.sell.pojo.KehuLianXiRenPojo;
import com.dorlevel.miyunplus.sell.pojo.KehuList;
import com.dorlevel.miyunplus.sell.pojo.KehuListFilter;
import com.dorlevel.miyunplus.sell.pojo.KehuPojo;
import com.dorlevel.miyunplus.unlinepay.adapter.AdapterForAddUnlineSearchCustomerRv;
import com.dorlevel.miyunplus.unlinepay.adapter.AdapterForUnlineOrderList;
import com.dorlevel.miyunplus.unlinepay.pojo.UnlineListPojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.USERPojo;
import com.dorlevel.util.asynctask.AsyncTaskFoUnLineGetData;
import com.dorlevel.util.asynctask.AsyncTaskForChoseKehu;
import com.dorlevel.util.myutils.LocalData;
import com.dorlevel.util.myutils.ProgressUtil;
import com.dorlevel.util.myutils.ShareData;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements onRefresh for the SwipeRefreshLayout and onDismiss to restore window alpha when the
 * popup closes.
 */
public class UnlineOrderListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, PopupWindow.OnDismissListener{
    @BindView(R.id.nodata)
    TextView nodata;
    @BindView(R.id.goodrv)
    RecyclerView goodrv;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.tvAddUnLine)
    TextView tvAddUnLine;
    @BindView(R.id.backword)
    TextView backword;
    @BindView(R.id.all)
    TextView all;
    @BindView(R.id.daishenhe)
    TextView daishenhe;
    @BindView(R.id.tongguo)
    TextView tongguo;
    @BindView(R.id.weitongguo)
    TextView weitongguo;
    @BindView(R.id.yichexiao)
    TextView yichexiao;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.goodclasslayout)
    LinearLayout goodclasslayout;
    @BindView(R.id.searchlayout)
    RelativeLayout searchlayout;
    @BindView(R.id.titlelayout)
    CardView titlelayout;
    @BindView(R.id.gobackbuttonlayout)
    RelativeLayout gobackbuttonlayout;
    @BindView(R.id.searchhistorylayout)
    RelativeLayout searchhistorylayout;
    @BindView(R.id.searchcustomerlayout)
    RelativeLayout searchcustomerlayout;
    @BindView(R.id.searchcustomerrv)
    RecyclerView searchcustomerrv;
    @BindView(R.id.searched)
    EditText searched;
    @BindView(R.id.clearsearch)
    ImageView clearsearch;
    @BindView(R.id.goback)
    ImageView goback;
    @BindView(R.id.flowlayout)
    FlowLayout flowlayout;
    @BindView(R.id.clearhistory)
    ImageView clearhistory;
    @BindView(R.id.nohistorytv)
    TextView nohistorytv;
    @BindView(R.id.choiceLl)
    CardView choiceLl;
    @BindView(R.id.customernamelogo)
    ImageView customernamelogo;
    @BindView(R.id.customername)
    TextView customername;
    @BindView(R.id.chosecustomer)
    LinearLayout chosecustomer;
    @BindView(R.id.coordinatorlayout)
    CoordinatorLayout coordinatorlayout;


    /**
     * Stays null until choseCustomer runs; onBackPressed uses it to decide whether back returns
     * from the search panel to the list.
     */
    private KehuPojo kehu;//选择的客户
    private static final String addUnLineOrderHistory = "addUnLineOrderHistory";//客户搜索历史记录的key

    private LinearLayoutManager layoutManager;
    private ArrayList<UnlineListPojo.Data> gooddata = new ArrayList<>();//列表的数据源
    private AdapterForUnlineOrderList adapter;
    public USERPojo user;
    public PopupWindow pop;
    @BindView(R.id.homebutton)
    ImageButton homebutton;
    @BindView(R.id.popwindowanchor)
    View popwindowanchor;

    /**
     * Every customer search increments this counter and sends its new value in the reply message's
     * arg2. Case 3 applies only the reply whose arg2 still equals the counter, so a slow earlier
     * reply is dropped. For example, "ab" sends 2 and "abc" sends 3; if the reply for 2 arrives
     * last, it is ignored. Because the field is static, the count carries over between instances
     * of this screen.
     */
    private static int searchCustomerAjaxIndex = 1;//搜索客户的异步访问下标
    private ArrayList<KehuPojo> kehulist = new ArrayList<>();
    private AdapterForAddUnlineSearchCustomerRv addUnlineSearchCustomerRv;

    /**
     * Incremented before a next-page request and decremented again in handlMessage if that request
     * fails, so it always names the last page actually loaded.
     */
    private int pageno = 1;//上拉访问，当前是第几页
    /**
     * Set from arg2 of a successful first-page reply. The scroll listener compares it with pageno
     * + 1 to decide whether another page exists.
     */
    private int pagecount = 1;//一个有多少页
    private boolean isloading = false;//当前是否正在浏览访问数据，如果正在等待服务器返回数据期间，
    // 会设置为true，点击时会阻止快速点击，当访问返回结果时，会设置为false

    private String customerId;

    public int state = 0;//10：全部；1：待审核；2：未通过；3：通过；4：已撤销

    /**
     * Runs on the UI thread for every reply. The progress dialog is hidden first for all message
     * types, including the what 4 debounce tick, which shows it again if it starts a search.
     */
    @Override
    protected void handlMessage(Message msg) {
        ProgressUtil.hide();
        switch (msg.what) {
            case 1: {//点击刷新、更改筛选条件会有一个新的请求
                isloading = false;
                changeSwipeRefreshLayout(swipe, false);
                // arg1 == 0 marks success; on success arg2 carries the total page count and obj
                // carries the rows of page 1.
                if (msg.arg1 == 0) {//返回了正常数据
                    pagecount = msg.arg2;
                    gooddata.clear();
                    gooddata.addAll((ArrayList<UnlineListPojo.Data>) msg.obj);
                    adapter.notifyDataSetChanged();
                    // An empty first page shows the no-data label instead of a blank list.
                    if (gooddata.size() < 1) {
                        nodata.setVisibility(View.VISIBLE);
                        nodata.setText("暂无数据");
                    } else {
                        nodata.setVisibility(View.GONE);
                    }
                } else {
                    // On failure the old rows are cleared, so rows from a previous status tab do
                    // not stay on screen under the new one.
                    gooddata.clear();
                    adapter.notifyDataSetChanged();
                    Constant.showToast(this, (String) msg.obj);
                }
            }
            break;
            case 2: {//上拉加载更多
                isloading = false;
                changeSwipeRefreshLayout(swipe, false);
                if (msg.arg1 == 0) {//返回了正常数据
                    // Appends without clearing, so rows from earlier pages stay above the new
                    // page.
                    gooddata.addAll((ArrayList<UnlineListPojo.Data>) msg.obj);
                    adapter.notifyDataSetChanged();
                } else {
                    // Reverses the pageno++ done in getGoodData(2). For example, if loading page 2
                    // fails, pageno drops from 2 back to 1 and the next pull asks for page 2
                    // again.
                    pageno--;
                    Constant.showToast(this, (String) msg.obj);
                }
            }
            break;
            case 3: {//返回搜索客户数据
                // Only the reply from the most recent search replaces the results; a failed or
                // stale reply leaves the current list unchanged.
                if (msg.arg1 == 0 && msg.arg2 == searchCustomerAjaxIndex) {//最后一次访问返回了正常结果
                    KehuList list = (KehuList) msg.obj;
                    kehulist.clear();
                    kehulist.addAll(list.list);
                    addUnlineSearchCustomerRv.notifyDataSetChanged();
                }
            }
            break;
            case 4: {//输入停顿后，搜索内容未变化时才发起搜索
                // obj holds the trimmed text as it was when the change happened 500 ms earlier. A
                // search starts only if the box still holds exactly that text, so a burst of
                // typing yields one request for the final text.
                String strstring = (String) msg.obj;
                String searchstr = searched.getText().toString().trim();
                if (!searchstr.equals("") && strstring.equals(searchstr)) {
                    searchCustomer();
                }
            }

            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unline_orderlist);

        ButterKnife.bind(this);
        initView();
    }


    /**
     * Binds listeners and both adapters before the first getGoodData(1), because the handler's
     * reply writes into gooddata through the adapter created here.
     */
    private void initView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            titlelayout.setElevation(Constant.dip2px(this, 5));
        }
        swipe.setProgressViewOffset(true, 0, Constant.dip2px(this, 40));//调整SwipeRefreshLayout头的显示区域
        swipe.setOnRefreshListener(this);
        swipe.setColorSchemeColors(getResources().getColor(R.color.blue_light));

        //默认显示全部
        state = 10;
        all.setOnClickListener(oc);
        chosecustomer.setOnClickListener(oc);
        homebutton.setOnClickListener(oc);
        daishenhe.setOnClickListener(oc);
        yichexiao.setOnClickListener(oc);
        tongguo.setOnClickListener(oc);
        weitongguo.setOnClickListener(oc);
        clearsearch.setOnClickListener(oc);
        clearhistory.setOnClickListener(oc);
        tvAddUnLine.setOnClickListener(oc);


        // The watcher drives the debounced search while typing; the editor action below searches
        // at once when the keyboard action key is pressed.
        searched.addTextChangedListener(new SearchEDTextWatcher());
        searched.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard is hidden in both branches, and true is returned so the key action
                // is consumed either way.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searched.getWindowToken(), 0);
                if ("".equals(searched.getText().toString().trim())) {
                    Toast.makeText(UnlineOrderListActivity.this, "请输入客户名称", Toast.LENGTH_SHORT).show();
                    return true;
                } else {
                    // The query is saved to history before the network check, so it is recorded
                    // even when the search cannot be sent.
                    addNewSearchHistory();
                    if (IsWebCanBeUse.isWebCanBeUse(UnlineOrderListActivity.this)) {
                        ProgressUtil.show(UnlineOrderListActivity.this, "搜索客户中...", true);
                        searchCustomer();
                    } else {
                        Toast.makeText(UnlineOrderListActivity.this, "当前网络不可用", Toast.LENGTH_SHORT).show();
                    }
                    return true;
                }

            }
        });

        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        goodrv.setLayoutManager(layoutManager);
        goodrv.addOnScrollListener(new OnScrollingListener());
        // The list adapter also receives the refresh layout and the RecyclerView along with the
        // shared gooddata list that handlMessage fills.
        adapter = new AdapterForUnlineOrderList(this, gooddata, swipe,goodrv);
        goodrv.setAdapter(adapter);
        searchcustomerrv = (RecyclerView) findViewById(R.id.searchcustomerrv);
        LinearLayoutManager search_customer_linearLayoutManager = new LinearLayoutManager(this);
        search_customer_linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        searchcustomerrv.setLayoutManager(search_customer_linearLayoutManager);
        // Shares kehulist with this activity; handlMessage case 3 and the clear actions change
        // that list and then notify this adapter.
        addUnlineSearchCustomerRv = new AdapterForAddUnlineSearchCustomerRv(this, kehulist);
        searchcustomerrv.setAdapter(addUnlineSearchCustomerRv);
        // Fills the history chips from stored data before the search panel is first shown.
        showSearchCustomerHistory();

        // Starts on the record list; the search panel only appears after the customer row is
        // tapped.
        coordinatorlayout.setVisibility(View.VISIBLE);
        searchcustomerlayout.setVisibility(View.GONE);

        //第一次启动显示所有
        getGoodData(1);
    }


    /**
     * Each status tab is ignored while a request is in flight, so state cannot change under a
     * pending reply. Otherwise the tab sets state, colors itself with the title color and the
     * others black, and reloads page 1.
     */
    @Override
    public void btnOnClick(View v) {
        super.btnOnClick(v);
        switch (v.getId()) {
            case R.id.all://全部
                if (isloading) return;
                state = 10;
                all.setTextColor(getResources().getColor(R.color.titlebg));
                daishenhe.setTextColor(getResources().getColor(R.color.black_word));
                tongguo.setTextColor(getResources().getColor(R.color.black_word));
                weitongguo.setTextColor(getResources().getColor(R.color.black_word));
                yichexiao.setTextColor(getResources().getColor(R.color.black_word));
                getGoodData(1);
                break;
            case R.id.chosecustomer://选择客户
                // Toggles between the record list and the customer search panel, flipping the
                // arrow icon so it shows which way the panel will move.
                if (coordinatorlayout.getVisibility() == View.VISIBLE) {
                    customernamelogo.setImageResource(R.drawable.xiangshangjiantou);
                    coordinatorlayout.setVisibility(View.GONE);
                    searchcustomerlayout.setVisibility(View.VISIBLE);
                } else {
                    customernamelogo.setImageResource(R.drawable.xiangxiajiantou);
                    coordinatorlayout.setVisibility(View.VISIBLE);
                    searchcustomerlayout.setVisibility(View.GONE);
                }
                break;
            case R.id.clearhistory://清空搜索记录
                // Removing the key makes the next read return an empty string, which
                // showSearchCustomerHistory treats as no history.
                ShareData.remove(addUnLineOrderHistory);
                flowlayout.removeAllViews();
                nohistorytv.setVisibility(View.VISIBLE);
                clearhistory.setVisibility(View.GONE);
                break;
            case R.id.clearsearch:
                // Setting empty text also runs afterTextChanged, which hides the results list.
                searched.setText("");
                clearsearch.setVisibility(View.GONE);
                kehulist.clear();
                addUnlineSearchCustomerRv.notifyDataSetChanged();
                break;
            case R.id.daishenhe://待审核
                if (isloading) return;
                state = 1;
                all.setTextColor(getResources().getColor(R.color.black_word));
                daishenhe.setTextColor(getResources().getColor(R.color.titlebg));
                tongguo.setTextColor(getResources().getColor(R.color.black_word));
                weitongguo.setTextColor(getResources().getColor(R.color.black_word));
                yichexiao.setTextColor(getResources().getColor(R.color.black_word));
                getGoodData(1);
                break;
            case R.id.homebutton:
                finish();
                break;
            case R.id.tongguo://已通过
                if (isloading) return;
                state = 3;
                all.setTextColor(getResources().getColor(R.color.black_word));
                daishenhe.setTextColor(getResources().getColor(R.color.black_word));
                tongguo.setTextColor(getResources().getColor(R.color.titlebg));
                weitongguo.setTextColor(getResources().getColor(R.color.black_word));
                yichexiao.setTextColor(getResources().getColor(R.color.black_word));
                getGoodData(1);
                break;
            case R.id.tvAddUnLine://新增
                // The label still showing its placeholder text is the test for no customer having
                // been chosen.
                if (customername.getText().toString().equals("选择充值客户")) {
                    Constant.showToast(this, "请先选择需要充值的客户");
                    return;
                }
                Intent intent = new Intent(this, UnlineOrderAddActivity.class);

                intent.putExtra("customerName", customername.getText().toString());
                intent.putExtra("customerId", customerId);
                // Request code 999 is matched in onActivityResult, which refreshes the list when
                // the add screen returns result 999.
                startActivityForResult(intent, 999);
                break;
            case R.id.weitongguo://未通过
                if (isloading) return;
                state = 2;
                all.setTextColor(getResources().getColor(R.color.black_word));
                daishenhe.setTextColor(getResources().getColor(R.color.black_word));
                tongguo.setTextColor(getResources().getColor(R.color.black_word));
                weitongguo.setTextColor(getResources().getColor(R.color.titlebg));
                yichexiao.setTextColor(getResources().getColor(R.color.black_word));
                getGoodData(1);
                break;
            case R.id.yichexiao://已撤销
                if (isloading) return;
                state = 4;
                all.setTextColor(getResources().getColor(R.color.black_word));
                daishenhe.setTextColor(getResources().getColor(R.color.black_word));
                tongguo.setTextColor(getResources().getColor(R.color.black_word));
                weitongguo.setTextColor(getResources().getColor(R.color.black_word));
                yichexiao.setTextColor(getResources().getColor(R.color.titlebg));
                getGoodData(1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        getGoodData(1);
    }

    /**
     * 获取列表数据
     *
     * @param type 1、3：刷新，加载第一页    2：加载下一页
     */
    private void getGoodData(int type) {
        // FLAG becomes the reply message's what: 1 replaces the list and 2 appends a page. Types 1
        // and 3 behave the same. Any other type uses FLAG 1 without putting a page and without
        // changing pageno.
        int FLAG = 0;
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            ProgressUtil.show(this, "请稍等...", true);
            // Set before the request is sent and cleared only in handlMessage cases 1 and 2, which
            // blocks tab switches and further page loads until the reply arrives.
            isloading = true;
            HashMap<String, Object> map = new HashMap<>(4);
            map.put("userId", LocalData.getUserInfo().id);
            map.put("pageSize", 10);
            // The all tab (state 10) sends no state parameter, so records of every status are
            // requested.
            if (state != 10) {
                map.put("state", state);
            }
            switch (type) {
                case 1: {
                    FLAG = 1;
                    pageno = 1;
                    map.put("page", pageno);
                    break;
                }
                case 2: {
                    FLAG = 2;
                    pageno++;
                    map.put("page", pageno);
                    break;
                }
                case 3: {
                    FLAG = 1;
                    pageno = 1;
                    map.put("page", pageno);
                    break;
                }
                default:
                    FLAG = 1;
                    break;
            }

            String methods = "POST";
            String url = "rechargeRecords/list";
            // The reply message is obtained here with what set to FLAG; handlMessage reads arg1,
            // arg2 and obj from it.
            new AsyncTaskFoUnLineGetData(Constant.getCookie(this, Constant.domain),
                    Constant.assembleParamMall(map, methods),
                    url, basehandler.obtainMessage(FLAG))
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            // Without a network the refresh spinner is stopped; isloading is not touched, because
            // it was never set for this call.
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
            changeSwipeRefreshLayout(swipe, false);
        }
    }

    /**
     * 请求搜索用户
     */
    private void searchCustomer() {
        // Without a network nothing happens here, unlike getGoodData, which shows a toast.
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            ProgressUtil.show(this, "请稍等...", true);
            // The counter is incremented before the message is built, so this request carries the
            // newest value and any earlier pending reply becomes stale.
            searchCustomerAjaxIndex++;
            // Asks for up to 50 customers of the stored company whose data matches the trimmed
            // search text.
            KehuListFilter filter = new KehuListFilter(1, ShareData.getShareStringData("company_id"),
                    0.0, 0.0, 0, 50,
                    searched.getText().toString().trim());
            Message msgmsg = basehandler.obtainMessage(3);
            msgmsg.arg2 = searchCustomerAjaxIndex;
            new AsyncTaskForChoseKehu(Constant.getCookie(this, Constant.domain),
                    Constant.assembleParamWithOutReq_map(Constant.g.toJson(filter), "GET"),
                    "customer/listAll",
                    msgmsg)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        }
    }

    /**
     * Stores the customer and its id, shows its name, and returns from the search panel to the
     * list. addNewSearchHistory must run before the text is cleared because it reads the search
     * box; clearing the box then runs the watcher, which empties the results.
     */
    public void choseCustomer(KehuPojo kopojo) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searched.getWindowToken(), 0);
        kehu = kopojo;
        customername.setText(kehu.name);

        customerId = kehu.id;

        customernamelogo.setImageResource(R.drawable.xiangxiajiantou);
        searchcustomerlayout.setVisibility(View.GONE);
        coordinatorlayout.setVisibility(View.VISIBLE);
        addNewSearchHistory();

        searched.setText("");
    }

    /**
     * 显示搜索历史
     */
    private void showSearchCustomerHistory() {
        // History is a single string of queries, newest first, each followed by ";", for example
        // "xyz;abc;".
        String historyStr = ShareData.getShareStringData(addUnLineOrderHistory);
        String[] historyArr = null;
        // An empty string leaves historyArr null, which shows the no-history label and hides the
        // clear button. split drops trailing empty pieces, so "xyz;abc;" gives two chips.
        if (!historyStr.equals("")) {
            historyArr = historyStr.split(";");
        }

        flowlayout.removeAllViews();
        if (historyArr != null) {
            final int itemViewHeight = Constant.dip2px(this, 30);
            int textViewHonLef = Constant.dip2px(this, 15);
            int textPaddLef = Constant.dip2px(this, 10);
            TextView tvtv = null;
            String tvstr = "";
            ViewGroup.MarginLayoutParams margin = null;
            for (String aHistoryArr : historyArr) {
                tvstr = aHistoryArr;
                // Each chip is 30dp tall with a 15dp right margin and 10dp side padding, and is
                // cut to one line with an ellipsis.
                margin = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, itemViewHeight);
                margin.setMargins(0, 0, textViewHonLef, 0);
                tvtv = new TextView(this);
                tvtv.setPadding(textPaddLef, 0, textPaddLef, 0);
                tvtv.setTextColor(getResources().getColor(R.color.titlebg));
                tvtv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                tvtv.setText(tvstr);
                tvtv.setGravity(Gravity.CENTER);
                tvtv.setLines(1);
                tvtv.setEllipsize(TextUtils.TruncateAt.END);
                tvtv.setBackgroundResource(R.drawable.salesearcedbg);
                tvtv.setOnClickListener(new FlowLayoutItemOnclickListener());
                flowlayout.addView(tvtv, margin);
            }
            // Called after all chips are added so the flow layout can align them.
            flowlayout.relayoutToAlign();
            nohistorytv.setVisibility(View.GONE);
            clearhistory.setVisibility(View.VISIBLE);
        } else {
            nohistorytv.setVisibility(View.VISIBLE);
            clearhistory.setVisibility(View.GONE);
        }
    }

    /**
     * 添加一条新的搜索历史
     */
    public void addNewSearchHistory() {
        // Empty text is not stored. A query already in the history returns early without being
        // moved to the front.
        if ("".equals(searched.getText().toString().trim())) return;
        String oldHistory = ShareData.getShareStringData(addUnLineOrderHistory);
        String[] oldHistoryArr = oldHistory.split(";");
        for (int i = 0; i < oldHistoryArr.length; i++) {
            if (oldHistoryArr[i].equals(searched.getText().toString().trim())&&!oldHistoryArr[i].equals("")) return;
        }
        // Prepends the new query. For example, "" becomes "abc;", then adding "xyz" gives
        // "xyz;abc;". The chips are then rebuilt from the stored string.
        oldHistory = searched.getText().toString().trim() + ";" + oldHistory;
        ShareData.setShareStringData(addUnLineOrderHistory, oldHistory);
        showSearchCustomerHistory();
    }


        @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request and result code 100 carry a new contact under "lianxiren". It is added to the
        // customer in kehulist whose id matches the adapter's addContactCustomerID, that customer
        // is chosen, and a broadcast "addContactSuccessed" sends the contact and customer id to
        // other receivers.
        if (requestCode == 100 && resultCode == 100 && data.getSerializableExtra("lianxiren") != null) {
            //新增联系人成功，刷新列表
            KehuLianXiRenPojo lianxiren = (KehuLianXiRenPojo) data.getSerializableExtra("lianxiren");
            for (KehuPojo k : kehulist) {
                if (k.id.equals(addUnlineSearchCustomerRv.addContactCustomerID)) {
                    k.getMaster().add(lianxiren);
                    choseCustomer(k);
                    break;
                }
            }
            Intent intent = new Intent();
            intent.setAction("addContactSuccessed");
            intent.putExtra("lianxiren", data.getSerializableExtra("lianxiren"));
            intent.putExtra("addContactCustomerID", addUnlineSearchCustomerRv.addContactCustomerID);
            sendBroadcast(intent);
        }
        //新增回来刷新列表
        switch (requestCode){
            case 999:
                // Only a 999 result from the add screen reloads page 1; cancelling leaves the list
                // as it is.
                if (resultCode==999){
                    onRefresh();
                }
                break;

        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the search panel, but only once a customer has been chosen. Next it
        // closes the popup if it is showing, and only then finishes. With no customer chosen, back
        // from the search panel finishes the activity.
        if (kehu != null && coordinatorlayout.getVisibility() == View.GONE) {//已选择客户且正在显示搜索界面
            coordinatorlayout.setVisibility(View.VISIBLE);
            searchcustomerlayout.setVisibility(View.GONE);
        } else {
            //判断popupwindow是否正在显示
            if (pop != null && pop.isShowing()) {
                popWindowDismiss(pop);
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // pop may never have been created, so the helper checks for null before dismissing it.
        popWindowDismiss(pop);
    }

    @Override
    public void onDismiss() {
        // Restores full window opacity once the popup has been dismissed.
        Constant.changeWindowAlpha(UnlineOrderListActivity.this, 1.0f);
    }

    private void popWindowDismiss(PopupWindow p) {
        if (p != null) {
            p.dismiss();
        }
    }

    /**
     * 列表滑动监听
     */
    private class OnScrollingListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {//判断滚动状态是拖动状态，而不滚动停止了或者动量，这样能更好的限制快速滚动时多次重复访问
                // extent + offset == range holds only when the visible part ends exactly at the
                // bottom of the content; offset > 0 excludes a list too short to scroll.
                if (recyclerView.computeVerticalScrollOffset() > 0//判断滚动距离大于0说明最顶端之下
                        && recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() == (recyclerView.computeVerticalScrollRange())//说明划到底部了
                        ) {
                    //还有下一页、已经显示到当前最后一条且不在加载中时，加载下一页
                    if (pageno + 1 <= pagecount
                            && layoutManager.findLastCompletelyVisibleItemPosition() == gooddata.size() - 1
                            && !isloading) {
                        // For example, with pageno 1 and pagecount 3 this asks for page 2, and the
                        // reply is appended through case 2.
                        getGoodData(2);
                    } else if (!isloading) {
                        // This toast also shows when the last row is not fully visible, not only
                        // when the last page has been reached; not while a load is in progress.
                        Constant.showToast(UnlineOrderListActivity.this, "没有更多数据了");
                    }
                }
            }
        }

    }

    /**
     * Tapping a history chip puts its text into the search box. That runs afterTextChanged, which
     * schedules the same 500 ms search as typing does.
     */
    private class FlowLayoutItemOnclickListener extends NoFastClickListener {

        @Override
        public void click(View view) {
            TextView tv = (TextView) view;
            searched.setText(tv.getText().toString());
            searchcustomerrv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reacts only after each edit. Empty text hides the results and clears them at once; non-empty
     * text shows the results list and schedules a delayed search check.
     */
    private class SearchEDTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String searchStr = s.toString().trim();
            if (searchStr.equals("")) {
                clearsearch.setVisibility(View.GONE);
                searchcustomerrv.setVisibility(View.GONE);
                // Clearing kehulist here also drops results from a search still in flight only
                // until its reply arrives; a reply whose arg2 matches the counter still refills
                // the list.
                kehulist.clear();
                addUnlineSearchCustomerRv.notifyDataSetChanged();
            } else {
                clearsearch.setVisibility(View.VISIBLE);
                searchcustomerrv.setVisibility(View.VISIBLE);
                final int delayMillis = 500;
                // The delayed message carries the text as typed now; handlMessage case 4 compares
                // it with the box after the delay, so earlier keystrokes whose text has since
                // changed start no search.
                Message msgMessage = basehandler.obtainMessage();
                msgMessage.what = 4;
                msgMessage.obj = searchStr;
                //延迟发送，避免连续快速输入时产生过多搜索请求
                basehandler.sendMessageDelayed(msgMessage, delayMillis);

            }
        }
    }

}
