package com.dorlevel.miyunplus.preparegoods.entrucking.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gprinter.command.EscCommand;
import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.preparegoods.base.pojo.SearchCategoryPojo;
import com.dorlevel.miyunplus.preparegoods.entrucking.adapter.AdapterForHuiZongRouteList;
import com.dorlevel.miyunplus.preparegoods.entrucking.adapter.AdapterForHuiZongSearchCategory;
import com.dorlevel.miyunplus.preparegoods.entrucking.adapter.AdapterForZJHuiZongDetailsListItem;
import com.dorlevel.miyunplus.preparegoods.entrucking.adapter.AdapterForZJHuiZongSearchListItem;
import com.dorlevel.miyunplus.preparegoods.entrucking.pojo.ZhuangCheDetailsListPojo;
import com.dorlevel.miyunplus.preparegoods.entrucking.pojo.ZhuangCheHuiZongListPojo;
import com.dorlevel.recyclerviewdivider.HorizontalDividerItemDecoration;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.asynctask.DifferentAsyncTaskRequestCode;
import com.dorlevel.util.myutils.ProgressUtil;
import com.dorlevel.util.myutils.ShareData;
import com.dorlevel.util.print.BluetoothDeviceList;
import com.dorlevel.util.print.DeviceConnFactoryManager;
import com.dorlevel.util.print.PrinterCommand;
import com.dorlevel.util.print.ThreadPool;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * 装车汇总：所选配送点（extras loadingId、customerNames、customerIds）要装的商品。
 * switch1 关为按商品汇总（recycler），开为按客户分列（recyclerRoute）；两种都可按分类或商品名筛选，
 * 点商品看要送哪些客户，并可打印商品汇总。
 */
public class HuiZongDetailsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, PopupWindow.OnDismissListener {
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.relative)
    RelativeLayout relative;
    @BindView(R.id.tvTopName)
    TextView tvTopName;
    @BindView(R.id.customerlayout)
    LinearLayout customerlayout;
    @BindView(R.id.titlelayout)
    CardView titlelayout;
    @BindView(R.id.recycler)
    public RecyclerView recycler;
    @BindView(R.id.newadd_scroll1)
    NestedScrollView newaddScrollAll;
    @BindView(R.id.tvNodata)
    TextView tvNodata;
    @BindView(R.id.recyclerRoute)
    RecyclerView recyclerRoute;
    @BindView(R.id.ivSearch)
    ImageView ivSearch;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.searchTop)
    public EditText searchTop;
    @BindView(R.id.ivsearch)
    ImageView ivsearch;
    @BindView(R.id.clearsearch)
    ImageView clearsearch;
    @BindView(R.id.relativeSearch)
    RelativeLayout relativeSearch;
    @BindView(R.id.ivUpDown)
    ImageView ivUpDown;
    @BindView(R.id.linearHuowei)
    LinearLayout linearHuowei;
    @BindView(R.id.linearMenu)
    LinearLayout linearMenu;
    @BindView(R.id.tvPrint)
    TextView tvPrint;
    @BindView(R.id.nestedScroll)
    NestedScrollView nestedScroll;
    @BindView(R.id.linearSwitch)
    LinearLayout linearSwitch;
    @BindView(R.id.switch1)
    Switch switch1;
    @BindView(R.id.switchText)
    TextView switchText;

    /**
     * 0 不在搜索，1 搜索分类，2 搜索商品名称。决定排序和切换时重发哪个请求。
     */
    private int typeSearch;
    public String loadingId;
    private String customNames;
    public String customerIds;

    //按商品
    private AdapterForZJHuiZongDetailsListItem adapter;
    private AdapterForZJHuiZongSearchListItem adapterSearch;
    private ZhuangCheDetailsListPojo zhuangCheDetailsListPojo;
    public ArrayList<ZhuangCheDetailsListPojo.ZJList> pojoZJList = new ArrayList<>();
    public ArrayList<ZhuangCheDetailsListPojo.ZJList> pojoSearchList = new ArrayList<>();
    //按客户
    private AdapterForHuiZongRouteList adapterRoute;
    private ArrayList<ZhuangCheHuiZongListPojo.CustomerList> customerLists = new ArrayList<>();

    //分类搜索
    private AdapterForHuiZongSearchCategory adapterForSearchCategory;
    private ArrayList<SearchCategoryPojo.GoodsTypeList> searchListData = new ArrayList<>();

    private PopupWindow pop;
    private LinearLayout linearSearchCate;
    private LinearLayout linearSearchKeHu;
    private RecyclerView mainSearchRv;
    private TextView tvSearchNoData;
    private ImageView popClose;
    private TextView tvTitlePop;
    private List<String> topNameAll = new ArrayList<>();

    /**
     * 货位排序，作为 goodsLocation 发送：ESC 或 DESC，下拉刷新时为 ""
     */
    private String strSort;
    private String goodTypeId;

    @Override
    protected void handlMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // 按商品汇总（全部或某分类）
                BaseActivity.changeSwipeRefreshLayout(swipe, false);
                ProgressUtil.hide();
                if (msg.arg1 == 0) {
                    zhuangCheDetailsListPojo = Constant.g.fromJson(String.valueOf(msg.obj), ZhuangCheDetailsListPojo.class);
                    pojoZJList.clear();
                    recycler.setAdapter(adapter);
                    // 线路：配送点1、配送点2
                    topNameAll.clear();
                    for (int i = 0; i < zhuangCheDetailsListPojo.getRoute().size(); i++) {
                        StringBuffer sb = new StringBuffer();
                        String[] routeList = zhuangCheDetailsListPojo.getRoute().get(i).getRouteList();
                        for (String str : routeList) {
                            sb.append(str);
                            sb.append("、");
                        }
                        topNameAll.add(zhuangCheDetailsListPojo.getRoute().get(i).getRoute() + "：" + sb.substring(0, sb.length() - 1));
                    }
                    tvTopName.setText(Constant.ListToStringDunhao(topNameAll));
                    pojoZJList.addAll(zhuangCheDetailsListPojo.getZj().getzJList());
                    if (pojoZJList.size() > 0) {
                        tvNodata.setVisibility(View.GONE);
                        newaddScrollAll.setVisibility(View.VISIBLE);
                        linearMenu.setVisibility(View.VISIBLE);
                        ivMore.setVisibility(View.VISIBLE);
                    } else {
                        newaddScrollAll.setVisibility(View.GONE);
                        linearMenu.setVisibility(View.GONE);
                        tvNodata.setVisibility(View.VISIBLE);
                        tvNodata.setText("暂无数据");
                        tvNodata.setTextColor(getResources().getColor(R.color.black));
                        swipe.setBackgroundColor(getResources().getColor(R.color.white));
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    Constant.showToast(HuiZongDetailsActivity.this, (String) msg.obj);
                }
                break;
            case 2:
                // 按商品名称搜索
                ProgressUtil.hide();
                if (msg.arg1 == 0) {
                    zhuangCheDetailsListPojo = Constant.g.fromJson(String.valueOf(msg.obj), ZhuangCheDetailsListPojo.class);
                    recycler.setAdapter(adapterSearch);
                    pojoSearchList.clear();
                    pojoSearchList.addAll(zhuangCheDetailsListPojo.getZj().getzJList());
                    if (pojoSearchList.size() > 0) {
                        tvNodata.setVisibility(View.GONE);
                        newaddScrollAll.setVisibility(View.VISIBLE);
                        linearMenu.setVisibility(View.VISIBLE);
                    } else {
                        newaddScrollAll.setVisibility(View.GONE);
                        linearMenu.setVisibility(View.GONE);
                        tvNodata.setVisibility(View.VISIBLE);
                        tvNodata.setText("暂无该商品");
                        swipe.setBackgroundColor(getResources().getColor(R.color.white));
                        tvNodata.setTextColor(getResources().getColor(R.color.black));
                    }
                    adapterSearch.notifyDataSetChanged();
                } else {
                    Constant.showToast(HuiZongDetailsActivity.this, (String) msg.obj);
                }
                break;
            case 3:
                // 分类搜索不发请求，在 "PeiHuoPage" 缓存的分类里按名称查找
                ProgressUtil.hide();
                SearchCategoryPojo searchCategoryPojo = (SearchCategoryPojo) Constant.getObjectFromShare(HuiZongDetailsActivity.this, "PeiHuoPage");
                searchListData.clear();
                for (SearchCategoryPojo.GoodsTypeList list : searchCategoryPojo.getGoodsList()) {
                    if (list.getGoodsTypeName().contains(searchTop.getText().toString().trim())) {
                        searchListData.add(list);
                    }
                }
                showSearchShop();
                break;
            case 4:
                // 按客户分列（全部、某分类或某商品）
                BaseActivity.changeSwipeRefreshLayout(swipe, false);
                ProgressUtil.hide();
                if (msg.arg1 == 0) {
                    ZhuangCheHuiZongListPojo huiZongListPojo = Constant.g.fromJson(String.valueOf(msg.obj), ZhuangCheHuiZongListPojo.class);
                    customerLists.clear();
                    customerLists.addAll(huiZongListPojo.getCustomerList());
                    if (customerLists.size() > 0) {
                        tvNodata.setVisibility(View.GONE);
                        nestedScroll.setVisibility(View.VISIBLE);
                    } else {
                        nestedScroll.setVisibility(View.GONE);
                        tvNodata.setVisibility(View.VISIBLE);
                        tvNodata.setText("暂无数据");
                        tvNodata.setTextColor(getResources().getColor(R.color.black));
                        swipe.setBackgroundColor(getResources().getColor(R.color.white));
                    }
                    adapterRoute.notifyDataSetChanged();
                } else {
                    Constant.showToast(HuiZongDetailsActivity.this, (String) msg.obj);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huizong_details);
        ButterKnife.bind(this);

        swipe.setProgressViewOffset(true, 0, Constant.dip2px(HuiZongDetailsActivity.this, 40));
        swipe.setOnRefreshListener(this);
        swipe.setColorSchemeColors(getResources().getColor(R.color.titlebg));

        initView();
        getHuiZongDetails();
    }

    private void initView() {
        if (Build.VERSION.SDK_INT >= 21) {
            titlelayout.setElevation(Constant.dip2px(HuiZongDetailsActivity.this, 5));
        }

        loadingId = getIntent().getStringExtra("loadingId");
        customNames = getIntent().getStringExtra("customerNames");
        customerIds = getIntent().getStringExtra("customerIds");

        // 第一次按货位升序
        strSort = "ESC";
        back.setOnClickListener(oc);
        ivMore.setOnClickListener(oc);
        clearsearch.setOnClickListener(oc);
        ivsearch.setOnClickListener(oc);
        linearHuowei.setOnClickListener(oc);
        tvPrint.setOnClickListener(oc);
        linearSwitch.setOnClickListener(oc);

        adapter = new AdapterForZJHuiZongDetailsListItem(this, pojoZJList);
        adapterSearch = new AdapterForZJHuiZongSearchListItem(this, pojoSearchList);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setNestedScrollingEnabled(false);
        recycler.setAdapter(adapter);
        recycler.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.rvdevider1))
                .size(getResources().getDimensionPixelSize(R.dimen.dip1))
                .margin(getResources().getDimensionPixelSize(R.dimen.dip15), getResources().getDimensionPixelSize(R.dimen.dip0))
                .build());

        adapterRoute = new AdapterForHuiZongRouteList(this, customerLists);
        recyclerRoute.setLayoutManager(new LinearLayoutManager(this));
        recyclerRoute.setNestedScrollingEnabled(false);
        recyclerRoute.setAdapter(adapterRoute);

        adapterForSearchCategory = new AdapterForHuiZongSearchCategory(this, searchListData);

        // 开始按商品汇总
        switch1.setChecked(false);
        switchText.setText("按商品");
        nestedScroll.setVisibility(View.GONE);
        recyclerRoute.setVisibility(View.GONE);
        switch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                showMode(isChecked);
                reload();
            }
        });

        searchTop.addTextChangedListener(new SearchEDTextWatcher());
        // 输入法回车搜索
        searchTop.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(searchTop.getWindowToken(), 0);
                }
                search();
                return true;
            }
        });
    }

    /**
     * true 为按客户（recyclerRoute），false 为按商品（recycler）。AdapterForHuiZongSearchCategory 按 recycler
     * 是否可见决定调哪个分类请求。
     */
    private void showMode(boolean byCustomer) {
        if (byCustomer) {
            switchText.setText("按客户");
            newaddScrollAll.setVisibility(View.GONE);
            recycler.setVisibility(View.GONE);
            linearMenu.setVisibility(View.GONE);
            nestedScroll.setVisibility(View.VISIBLE);
            recyclerRoute.setVisibility(View.VISIBLE);
        } else {
            switchText.setText("按商品");
            nestedScroll.setVisibility(View.GONE);
            recyclerRoute.setVisibility(View.GONE);
            newaddScrollAll.setVisibility(View.VISIBLE);
            recycler.setVisibility(View.VISIBLE);
            linearMenu.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 按当前模式和搜索条件重新请求
     */
    private void reload() {
        if (typeSearch == 1 && !TextUtils.isEmpty(goodTypeId)) {
            if (switch1.isChecked()) {
                getShopCategoryRoute(searchTop.getText().toString().trim(), goodTypeId);
            } else {
                getShopCategory(searchTop.getText().toString().trim(), goodTypeId);
            }
        } else if (typeSearch == 2 && !TextUtils.isEmpty(searchTop.getText().toString().trim())) {
            getHuiZongSearch();
        } else if (switch1.isChecked()) {
            getHuiZongRoute();
        } else {
            getHuiZongDetails();
        }
    }

    /**
     * 搜索框的搜索：分类在本地查找，商品名称向服务器查
     */
    private void search() {
        if (TextUtils.isEmpty(searchTop.getText().toString().trim())) {
            if (typeSearch == 1) {
                Constant.showToast(HuiZongDetailsActivity.this, "请输入商品的分类名称");
            } else {
                Constant.showToast(HuiZongDetailsActivity.this, "请输入商品的名称");
            }
            return;
        }
        if (IsWebCanBeUse.isWebCanBeUse(HuiZongDetailsActivity.this)) {
            ProgressUtil.show(HuiZongDetailsActivity.this, "请稍等...", true);
            if (typeSearch == 1) {
                searchShop();
            } else {
                getHuiZongSearch();
            }
        } else {
            Toast.makeText(HuiZongDetailsActivity.this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void btnOnClick(View v) {
        super.btnOnClick(v);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.clearsearch:
                searchTop.setText("");
                typeSearch = 0;
                goodTypeId = "";
                reload();
                break;
            case R.id.ivsearch:
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(searchTop.getWindowToken(), 0);
                }
                search();
                break;
            case R.id.iv_more:
                showMenu();
                break;
            case R.id.linearHuowei:
                //货位排序
                if (strSort.equals("ESC")) {
                    strSort = "DESC";
                    ivUpDown.setImageResource(R.drawable.icon_sort_up);
                } else {
                    strSort = "ESC";
                    ivUpDown.setImageResource(R.drawable.icon_sort_down);
                }
                reload();
                break;
            case R.id.linearSwitch:
                switch1.toggle();
                break;
            case R.id.linearSearch:
                //搜索分类
                if (pop != null && pop.isShowing())
                    pop.dismiss();
                typeSearch = 1;
                relativeSearch.setVisibility(View.VISIBLE);
                searchTop.setText("");
                searchTop.setHint("请输入商品的分类名称");
                break;
            case R.id.linearSearchKeHu:
                //搜索商品名称
                if (pop != null && pop.isShowing())
                    pop.dismiss();
                typeSearch = 2;
                relativeSearch.setVisibility(View.VISIBLE);
                searchTop.setText("");
                searchTop.setHint("请输入商品名称");
                break;
            case R.id.popClose:
                if (pop != null && pop.isShowing())
                    pop.dismiss();
                break;
            case R.id.tvPrint:
                // 请求码 1：选好蓝牙打印机后在 onActivityResult 里连接并打印
                startActivityForResult(new Intent(this, BluetoothDeviceList.class), 1);
                break;
        }
    }

    //右上角菜单：搜索分类、搜索商品
    private void showMenu() {
        Constant.changeWindowAlpha(HuiZongDetailsActivity.this, 0.5f);
        View v = HuiZongDetailsActivity.this.getLayoutInflater().inflate(R.layout.popwindowforpeisongmenu, null, false);
        linearSearchCate = v.findViewById(R.id.linearSearch);
        linearSearchKeHu = v.findViewById(R.id.linearSearchKeHu);
        v.findViewById(R.id.view_line3).setVisibility(View.VISIBLE);
        TextView kehuName = v.findViewById(R.id.tv_kehuName);
        kehuName.setText("搜索商品");

        linearSearchCate.setVisibility(View.VISIBLE);
        linearSearchCate.setOnClickListener(oc);
        linearSearchKeHu.setVisibility(View.VISIBLE);
        linearSearchKeHu.setOnClickListener(oc);

        pop = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOnDismissListener(this);
        pop.showAsDropDown(ivMore);
    }

    //分类搜索结果
    public void showSearchShop() {
        Constant.changeWindowAlpha(HuiZongDetailsActivity.this, 0.5f);
        View v = HuiZongDetailsActivity.this.getLayoutInflater().inflate(R.layout.popwindowforsearchpei, null, false);
        mainSearchRv = v.findViewById(R.id.rv);
        tvSearchNoData = v.findViewById(R.id.tvNodata);
        popClose = v.findViewById(R.id.popClose);
        tvTitlePop = v.findViewById(R.id.tvTitlePop);
        tvTitlePop.setText("搜索内容：" + searchTop.getText().toString().trim());
        popClose.setOnClickListener(oc);

        mainSearchRv.setLayoutManager(new LinearLayoutManager(this));
        mainSearchRv.setAdapter(adapterForSearchCategory);
        mainSearchRv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(HuiZongDetailsActivity.this)
                .color(getResources().getColor(R.color.rvdevider1))
                .size(getResources().getDimensionPixelSize(R.dimen.dip1))
                .margin(getResources().getDimensionPixelSize(R.dimen.dip0), getResources().getDimensionPixelSize(R.dimen.dip0))
                .build());
        adapterForSearchCategory.notifyDataSetChanged();
        if (searchListData.size() > 0) {
            mainSearchRv.setVisibility(View.VISIBLE);
            tvSearchNoData.setVisibility(View.GONE);
        } else {
            mainSearchRv.setVisibility(View.GONE);
            tvSearchNoData.setVisibility(View.VISIBLE);
            tvSearchNoData.setText("该分类下没有数据");
        }
        pop = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOnDismissListener(this);
        pop.setAnimationStyle(R.style.popupAnimationdownup);
        pop.showAtLocation(relativeSearch, Gravity.CENTER, 0, 0);
    }

    private String baseParam() {
        return "companyId=" + ShareData.getShareStringData("company_id") + "&loadingId=" + loadingId + "&customerNames=" + customNames;
    }

    private void request(String param, String address, int what) {
        if (IsWebCanBeUse.isWebCanBeUse(HuiZongDetailsActivity.this)) {
            ProgressUtil.show(HuiZongDetailsActivity.this, "请稍等...", true);
            new DifferentAsyncTaskRequestCode(Constant.getCookie(HuiZongDetailsActivity.this, "192.168.2.11"), "POST", param, address, basehandler.obtainMessage(what))
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            BaseActivity.changeSwipeRefreshLayout(swipe, false);
            Toast.makeText(HuiZongDetailsActivity.this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }

    //按商品汇总，结果为消息 1
    private void getHuiZongDetails() {
        request(baseParam() + "&goodsLocation=" + strSort, "LoadingApp/getSalesCustomerSummary", 1);
    }

    //按客户分列，同一个汇总请求，结果为消息 4
    private void getHuiZongRoute() {
        request(baseParam() + "&goodsLocation=" + strSort, "LoadingApp/getSalesCustomerSummary", 4);
    }

    //在缓存的分类里查找，结果为消息 3
    private void searchShop() {
        if (IsWebCanBeUse.isWebCanBeUse(HuiZongDetailsActivity.this)) {
            Message msg = new Message();
            msg.what = 3;
            basehandler.sendMessage(msg);
        } else {
            Toast.makeText(HuiZongDetailsActivity.this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }

    private void chooseCategory(String categoryName, String goodTypeId) {
        if (pop != null && pop.isShowing())
            pop.dismiss();
        if (!TextUtils.isEmpty(categoryName)) {
            searchTop.setText(categoryName);
            searchTop.setSelection(categoryName.length());
            this.goodTypeId = goodTypeId;
        }
    }

    //按分类汇总商品，结果为消息 1
    public void getShopCategory(String categoryName, String goodTypeId) {
        chooseCategory(categoryName, goodTypeId);
        request(baseParam() + "&goodsTypeId=" + this.goodTypeId + "&goodsLocation=" + strSort, "LoadingApp/getZHdetail", 1);
    }

    //按分类、按客户分列，结果为消息 4
    public void getShopCategoryRoute(String categoryName, String goodTypeId) {
        chooseCategory(categoryName, goodTypeId);
        request(baseParam() + "&goodsTypeId=" + this.goodTypeId + "&goodsLocation=" + strSort, "LoadingApp/getZHdetail", 4);
    }

    //按商品名称：按商品时结果为消息 2，按客户时为消息 4
    private void getHuiZongSearch() {
        request(baseParam() + "&goodsName=" + searchTop.getText().toString().trim() + "&goodsLocation=" + strSort,
                "LoadingApp/getZHdetail", switch1.isChecked() ? 4 : 2);
    }

    @Override
    public void onBackPressed() {
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDismiss() {
        Constant.changeWindowAlpha(HuiZongDetailsActivity.this, 1f);
        pop = null;
    }

    private class SearchEDTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // 内容为空时clear按钮不可见
            if (s.toString().trim().equals("")) {
                clearsearch.setVisibility(View.GONE);
            } else {
                clearsearch.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onRefresh() {
        // 下拉刷新按当前模式重新加载全部，不带排序
        strSort = "";
        if (switch1.isChecked()) {
            getHuiZongRoute();
        } else {
            getHuiZongDetails();
        }
    }

    /**
     * DeviceConnFactoryManager 数组中的位置，始终为 0
     */
    private int id = 0;//设备的ID
    private ThreadPool threadPool;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1) {
            closeport();
            String address = data.getStringExtra("address");
            final String name = data.getStringExtra("name");
            // 只连接这两种打印机
            if (name.contains("C062") || name.contains("4E1F")) {
                new DeviceConnFactoryManager.Build()
                        .setId(id)
                        .setConnMethod(DeviceConnFactoryManager.CONN_METHOD.BLUETOOTH)
                        .setMacAddress(address)
                        .build();
                threadPool = ThreadPool.getInstantiation();
                threadPool.addSerialTask(new Runnable() {
                    @Override
                    public void run() {
                        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].openPort();
                    }
                });
                threadPool.addSerialTask(new Runnable() {
                    @Override
                    public void run() {
                        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].getCurrentPrinterCommand() == PrinterCommand.ESC) {
                            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].sendDataImmediately(getReceipt());
                        }
                    }
                });
            }
        }
    }

    /**
     * 打印商品汇总：线路，然后每个商品的品名、货位、规格、数量
     */
    public Vector<Byte> getReceipt() {
        EscCommand esc = new EscCommand();
        esc.addInitializePrinter();                   //初始化打印机
        esc.addSelectDefualtLineSpacing();              //选择默认行间距
        esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
        esc.addSetFontForHRICharacter(EscCommand.FONT.FONTA);
        esc.addText(tvTopName.getText().toString() + "\n");   //输出路线名称
        try {
            esc.addSetFontForHRICharacter(EscCommand.FONT.FONTB);
            esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
            esc.addText("============================================\n");
            esc.addText("品名          货位         规格         数量\n");          //表头
            esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
            for (int i = 0, len = zhuangCheDetailsListPojo.getZj().getzJList().size(); i < len; i++) {
                ZhuangCheDetailsListPojo.ZJList zjList = zhuangCheDetailsListPojo.getZj().getzJList().get(i);
                String juLi;
                if (!TextUtils.isEmpty(zjList.getGoodLocation())) {
                    juLi = "     " + zjList.getGoodLocation() + "         " + zjList.getGoodsStandard() + "         " + zjList.getSaleNum() + zjList.getSale();
                } else {
                    juLi = "         无         " + zjList.getGoodsStandard() + "         " + zjList.getSaleNum() + zjList.getSale();
                }
                esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
                esc.addText((i + 1) + ". " + zjList.getGoodsName() + "\n");       //输出品名
                esc.addSelectJustification(EscCommand.JUSTIFICATION.RIGHT);
                esc.addText(juLi + "    \n");       //货位 规格 数量
                esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
                esc.addText("--------------------------------------------\n");          //间隔线
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        esc.addText("\n\n\n\n\n");
        esc.addCutPaper();                    //切纸
        byte[] bytes = {29, 114, 1};
        esc.addUserCommand(bytes);                //发送票据状态指令
        return esc.getCommand();
    }

    /**
     * 关闭打印机端口
     */
    private void closeport() {
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id] != null && DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].mPort != null) {
            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].mPort.closePort();
            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].mPort = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DeviceConnFactoryManager.closeAllPort();
        if (threadPool != null) {
            threadPool.stopThreadPool();
        }
    }
}
