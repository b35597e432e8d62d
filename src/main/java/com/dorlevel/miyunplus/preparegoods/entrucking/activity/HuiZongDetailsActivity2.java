/*
 * Shows the goods summary for one loading and lets the user search it by category or goods name,
 * flip the storage-location sort order and print the list on a Bluetooth receipt printer. The
 * loading id and customer names come from the launching Intent. Server requests run as
 * DifferentAsyncTaskRequestCode tasks on the AsyncTask thread pool and report back through
 * basehandler: message 1 fills the main list, 2 fills the search list, and 3 filters cached
 * categories on the device and opens a popup. typeSearch and strSort decide which request a sort
 * tap repeats, and the one pop field holds whichever popup is open. Printing opens the chosen
 * printer on a serial thread, then sends a receipt built from the last parsed response.
 */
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gprinter.command.EscCommand;
import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.preparegoods.base.pojo.SearchCategoryPojo;
import com.dorlevel.miyunplus.preparegoods.entrucking.adapter.AdapterForHuiZongSearchCategory;
import com.dorlevel.miyunplus.preparegoods.entrucking.adapter.AdapterForZJHuiZongDetailsListItem;
import com.dorlevel.miyunplus.preparegoods.entrucking.adapter.AdapterForZJHuiZongSearchListItem;
import com.dorlevel.miyunplus.preparegoods.entrucking.pojo.ZhuangCheDetailsListPojo;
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
import com.dorlevel.util.search.SearchFragment;
import com.dorlevel.util.search.custom.IOnSearchClickListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Acts as its own pull-to-refresh listener (onRefresh) and popup dismiss listener (onDismiss), so
 * every popup created here restores the window through the same method.
 */
public class HuiZongDetailsActivity2 extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, PopupWindow.OnDismissListener {
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvTopName)
    TextView tvTopName;
    @BindView(R.id.searchTop)
    public EditText searchTop;
    @BindView(R.id.clearsearch)
    ImageView clearsearch;
    @BindView(R.id.ivsearch)
    ImageView ivsearch;
    @BindView(R.id.linearMenu)
    LinearLayout linearMenu;
    @BindView(R.id.ivUpDown)
    ImageView ivUpDown;
    @BindView(R.id.linearHuowei)
    LinearLayout linearHuowei;
    @BindView(R.id.ivSearch)
    ImageView ivSearch;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.recycler)
    public RecyclerView recycler;
    @BindView(R.id.recyclerRoute)
    RecyclerView recyclerSearch;
    @BindView(R.id.newadd_scroll1)
    NestedScrollView newaddScroll1;
    @BindView(R.id.relativeSearch)
    RelativeLayout relativeSearch;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.customerlayout)
    LinearLayout customerlayout;
    @BindView(R.id.titlelayout)
    CardView titlelayout;
    @BindView(R.id.tvPrint)
    TextView tvPrint;
    @BindView(R.id.relative)
    RelativeLayout relative;
    @BindView(R.id.tvNodata)
    TextView tvNodata;

    /**
     * Holds 0 before any search or after the clear icon is tapped; with 0, a sort tap reloads the
     * full summary rather than repeating a search.
     */
    int typeSearch;//1为搜索分类  2为搜索商品名称
    public String loadingId;
    /**
     * Read from the "customerNames" extra and concatenated into every request body without URL
     * encoding.
     */
    private String customNames;
    /**
     * Read from the "customerIds" extra; public, so other classes can read it.
     */
    public String customerIds;

    AdapterForZJHuiZongDetailsListItem adapter;

    //搜索
    AdapterForZJHuiZongSearchListItem adapterSearch;
    SearchFragment searchFragment = SearchFragment.newInstance();//搜索的弹窗
    private AdapterForHuiZongSearchCategory adapterForSearchCategory;
    /**
     * Shared with adapterForSearchCategory; message 3 clears it and refills it in place, so the
     * adapter keeps seeing the same list.
     */
    private ArrayList<SearchCategoryPojo.GoodsTypeList> searchListData = new ArrayList<>();//搜索到的分类
    /**
     * Replaced by each successful message 1 or 2. getReceipt prints from this object, so after a
     * goods-name search the receipt holds the search hits, not the full summary.
     */
    private ZhuangCheDetailsListPojo zhuangCheDetailsListPojo;

    /**
     * Backs adapter in recycler; it is cleared and refilled in place rather than reassigned, so
     * the adapter's reference stays valid.
     */
    public ArrayList<ZhuangCheDetailsListPojo.ZJList> pojoZJList = new ArrayList<>();
    /**
     * Backs adapterSearch in recyclerSearch, refilled the same way by message 2.
     */
    public ArrayList<ZhuangCheDetailsListPojo.ZJList> pojoSearchList = new ArrayList<>();
    /**
     * Either the menu from showMenu or the category popup from showSearchShop; onDismiss sets it
     * back to null.
     */
    private PopupWindow pop;
    private LinearLayout linearSearchCate;
    private LinearLayout linearSearchKeHu;
    private RecyclerView mainSearchRv;
    private TextView tvSearchNoData;
    private ImageView popClose;
    private TextView tvTitlePop;
    private List<ZhuangCheDetailsListPojo.Route> topName = new ArrayList<>();
    /**
     * One "route：stops" string per route, rebuilt by each message 1.
     */
    private List<String> topNameAll = new ArrayList<>();

    /**
     * onRefresh also sets it to "", which is sent as an empty goodsLocation.
     */
    private String strSort;//货位排序：ESC或DESC
    /**
     * Last category id stored by getShopCategory; a sort tap in category mode sends it again.
     */
    String goodTypeId;
    private TextView tvJianHuo;

    @Override
    protected void handlMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Message 1 answers both the full summary and a category request, and either may
                // come from a pull-to-refresh, so the swipe spinner is stopped here.
                BaseActivity.changeSwipeRefreshLayout(swipe, false);
                ProgressUtil.hide();
                if (msg.arg1 == 0) {
                    // Parses the reply into ZhuangCheDetailsListPojo and keeps it for printing.
                    zhuangCheDetailsListPojo = Constant.g.fromJson(String.valueOf(msg.obj), ZhuangCheDetailsListPojo.class);
                    pojoZJList.clear();
                    // Category results and the full summary both appear in the main recycler, so
                    // the search recycler is hidden.
                    recyclerSearch.setVisibility(View.GONE);
                    recycler.setVisibility(View.VISIBLE);

                    tvTopName.setText("");
                    topNameAll.clear();
                    // Builds one header line per route. Each stop is followed by "、", and
                    // substring drops the last one: route "A" with stops ["x","y"] gives "x、y、",
                    // then "A：x、y". Each routeList must hold at least one entry, because
                    // substring(0, length - 1) is taken.
                    for (int i = 0; i < zhuangCheDetailsListPojo.getRoute().size(); i++) {
                        StringBuffer sb = new StringBuffer();
                        String[] routeList = zhuangCheDetailsListPojo.getRoute().get(i).getRouteList();
                        for (String str : routeList) {
                            sb.append(str);
                            sb.append("、");
                        }
                        topNameAll.add(zhuangCheDetailsListPojo.getRoute().get(i).getRoute() + "：" + sb.substring(0, sb.length() - 1));
                    }
                    // Sets the route header; getReceipt later prints this same text as the first
                    // line of the receipt.
                    tvTopName.setText(Constant.ListToStringDunhao(topNameAll));
                    pojoZJList.addAll(zhuangCheDetailsListPojo.getZj().getzJList());
                    // A non-empty list shows the scroll area, sort bar and more icon. An empty
                    // list shows tvNodata in black on white instead. This branch does not set
                    // tvNodata's text, so it keeps the layout text or whatever message 2 last
                    // wrote.
                    if (pojoZJList.size() > 0) {
                        tvNodata.setVisibility(View.GONE);
                        newaddScroll1.setVisibility(View.VISIBLE);
                        linearMenu.setVisibility(View.VISIBLE);
                        ivMore.setVisibility(View.VISIBLE);
                    } else {
                        newaddScroll1.setVisibility(View.GONE);
                        linearMenu.setVisibility(View.GONE);
                        tvNodata.setVisibility(View.VISIBLE);
                        tvNodata.setTextColor(getResources().getColor(R.color.black));
                        ivMore.setVisibility(View.GONE);
                        swipe.setBackgroundColor(getResources().getColor(R.color.white));
                    }
                    // Needed because pojoZJList was changed in place.
                    adapter.notifyDataSetChanged();
                } else {
                    Constant.showToast(HuiZongDetailsActivity2.this, (String) msg.obj);
                }
                break;
            case 2:
                ProgressUtil.hide();
                if (msg.arg1 == 0) {
                    // Goods-name results go only to recyclerSearch; ivMore's visibility is not
                    // changed here.
                    zhuangCheDetailsListPojo = Constant.g.fromJson(String.valueOf(msg.obj), ZhuangCheDetailsListPojo.class);
                    recyclerSearch.setVisibility(View.VISIBLE);
                    recycler.setVisibility(View.GONE);

                    pojoSearchList.clear();
                    pojoSearchList.addAll(zhuangCheDetailsListPojo.getZj().getzJList());
                    if (pojoSearchList.size() > 0) {
                        tvNodata.setVisibility(View.GONE);
                        newaddScroll1.setVisibility(View.VISIBLE);
                        linearMenu.setVisibility(View.VISIBLE);
                    } else {
                        newaddScroll1.setVisibility(View.GONE);
                        linearMenu.setVisibility(View.GONE);
                        tvNodata.setVisibility(View.VISIBLE);
                        // Shown when the name search matched nothing.
                        tvNodata.setText("暂无该商品");
                        swipe.setBackgroundColor(getResources().getColor(R.color.white));
                        tvNodata.setTextColor(getResources().getColor(R.color.black));
                    }
                    adapterSearch.notifyDataSetChanged();
                } else {
                    Constant.showToast(HuiZongDetailsActivity2.this, (String) msg.obj);
                }
                break;
            case 3:
                ProgressUtil.hide();
                // No server data is used here: the category list comes from the object cached
                // under "PeiHuoPage". A category is kept when its name contains the trimmed query
                // (String.contains, so "果" keeps both "水果" and "果干").
                SearchCategoryPojo searchCategoryPojo = (SearchCategoryPojo) Constant.getObjectFromShare(HuiZongDetailsActivity2.this, "PeiHuoPage");
                searchListData.clear();
                for (SearchCategoryPojo.GoodsTypeList list : searchCategoryPojo.getGoodsList()) {
                    if (list.getGoodsTypeName().contains(searchTop.getText().toString().trim())) {
                        searchListData.add(list);
                    }
                }
                // The popup opens even with no matches; showSearchShop then shows its no-data
                // text.
                showSearchShop();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // ButterKnife.bind must run before any bound view is used, and initView must fill
        // loadingId before getHuiZongDetails builds its request.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huizong_details);
        ButterKnife.bind(this);

        // Draws the refresh spinner 40dp from the top.
        swipe.setProgressViewOffset(true, 0, Constant.dip2px(HuiZongDetailsActivity2.this, 40));
        swipe.setOnRefreshListener(this);
        swipe.setColorSchemeColors(getResources().getColor(R.color.titlebg));

        initView();
        getHuiZongDetails();

    }

    /**
     * Reads the Intent extras, sets the default sort and attaches the adapters and listeners. Two
     * recyclers are wired: recycler for the summary and category results, and recyclerSearch for
     * goods-name hits.
     */
    void initView() {
        // setElevation exists only from API 21 onward, so older devices skip the card shadow.
        if (Build.VERSION.SDK_INT >= 21) {
            CardView cv = findViewById(R.id.titlelayout);
            cv.setElevation(Constant.dip2px(HuiZongDetailsActivity2.this, 5));
        }

        loadingId = getIntent().getStringExtra("loadingId");
        customNames = getIntent().getStringExtra("customerNames");
        customerIds = getIntent().getStringExtra("customerIds");

        // The first request is sent in ascending ("ESC") location order.
        strSort = "ESC";
        adapter = new AdapterForZJHuiZongDetailsListItem(this, pojoZJList);
        adapterSearch = new AdapterForZJHuiZongSearchListItem(this, pojoSearchList);
        adapterForSearchCategory = new AdapterForHuiZongSearchCategory(this, searchListData);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
        recyclerSearch.setLayoutManager(new LinearLayoutManager(this));
        recyclerSearch.setAdapter(adapterSearch);
        back.setOnClickListener(oc);
        ivMore.setOnClickListener(oc);
        clearsearch.setOnClickListener(oc);
        ivsearch.setOnClickListener(oc);
        linearHuowei.setOnClickListener(oc);
        tvPrint.setOnClickListener(oc);

        // Only toggles the clear icon; the text watcher does not trigger a search.
        searchTop.addTextChangedListener(new SearchEDTextWatcher());
        // A non-empty keyword does nothing in this listener; only an empty one shows a toast.
        searchFragment.setOnSearchClickListener(new IOnSearchClickListener() {
            @Override
            public void OnSearchClick(String keyWord) {
                //搜索
                boolean empty = TextUtils.isEmpty(keyWord);
                if (empty) {
                    Constant.showToast(HuiZongDetailsActivity2.this, "请先输入关键字");
                    return;
                }
            }
        });

        // 监听输入法回车搜索
        searchTop.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //隐藏输入法
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(searchTop.getWindowToken(), 0);
                }
                String searchStr = searchTop.getText().toString().trim();
                if (TextUtils.isEmpty(searchStr)) {
                    // The hint text depends on the mode: category mode asks for a category name,
                    // every other mode asks for a goods name.
                    if (typeSearch == 1) {
                        Constant.showToast(HuiZongDetailsActivity2.this, "请输入商品的分类名称");
                    } else {
                        Constant.showToast(HuiZongDetailsActivity2.this, "请输入商品的名称");
                    }
                    return true;
                }
                if (IsWebCanBeUse.isWebCanBeUse(HuiZongDetailsActivity2.this)) {
                    ProgressUtil.show(HuiZongDetailsActivity2.this, "请稍等...", true);
                    // Category mode filters cached data through searchShop; any other mode,
                    // including 0, asks the server by goods name.
                    if (typeSearch == 1) {
                        searchShop();
                    } else {
                        getHuiZongSearch();
                    }
                } else {
                    Toast.makeText(HuiZongDetailsActivity2.this, "当前网络不可用", Toast.LENGTH_SHORT).show();
                }
                return true;
            }
        });

    }

    @Override
    public void btnOnClick(View v) {
        // Calls the base handler first, then acts on the view id.
        super.btnOnClick(v);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.clearsearch:
                searchTop.setText("");
                // Resets the mode to 0, so the next sort tap reloads the full summary. The search
                // bar stays visible.
                typeSearch = 0;
                break;
            case R.id.ivsearch:
                //搜索
                String searchStr = searchTop.getText().toString().trim();
                if (TextUtils.isEmpty(searchStr)) {
                    if (typeSearch == 1) {
                        Constant.showToast(HuiZongDetailsActivity2.this, "请输入商品的分类名称");
                    } else {
                        Constant.showToast(HuiZongDetailsActivity2.this, "请输入商品的名称");
                    }
                    return;
                }

                //隐藏输入法
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(searchTop.getWindowToken(),
                            0);
                }
                // The search below runs even when this check fails, because searchShop and
                // getHuiZongSearch each check the network themselves and show the toast.
                if (IsWebCanBeUse.isWebCanBeUse(HuiZongDetailsActivity2.this)) {
                    ProgressUtil.show(HuiZongDetailsActivity2.this, "请稍等...", true);
                }
                if (typeSearch == 1) {
                    searchShop();
                } else {
                    getHuiZongSearch();
                }
                break;
            case R.id.iv_more:
                //点击右侧更多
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
                // Repeats the current mode's query in the new order: category mode resends the
                // text and goodTypeId, name mode resends the text, and mode 0 reloads the summary.
                if (typeSearch == 1) {
                    getShopCategory(searchTop.getText().toString().trim(), goodTypeId);
                } else if (typeSearch == 2) {
                    getHuiZongSearch();
                } else {
                    getHuiZongDetails();
                }
                break;
            // The menu items close the menu, switch mode, clear the old query and show the search
            // bar with a hint for that mode.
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
                // The chosen device comes back in onActivityResult under BLUETOOTH_REQUEST_CODE.
                Intent intent = new Intent(this, BluetoothDeviceList.class);
                startActivityForResult(intent, Constant.BLUETOOTH_REQUEST_CODE);
                break;
        }
    }

    //============================popupwindow菜单1
    private void showMenu() {
        // Dims the window to half alpha; onDismiss sets it back to 1.
        Constant.changeWindowAlpha(HuiZongDetailsActivity2.this, 0.5f);
        //创建布局
        View v = HuiZongDetailsActivity2.this.getLayoutInflater().inflate(R.layout.popwindowforpeisongmenu, null, false);
        linearSearchCate = v.findViewById(R.id.linearSearch);
        linearSearchKeHu = v.findViewById(R.id.linearSearchKeHu);
        v.findViewById(R.id.view_line3).setVisibility(View.VISIBLE);

        TextView kehuName = v.findViewById(R.id.tv_kehuName);
        // Reuses popwindowforpeisongmenu and relabels this item as a goods search.
        kehuName.setText("搜索商品");
        tvJianHuo = v.findViewById(R.id.tvJianHuoSort);

        linearSearchCate.setVisibility(View.VISIBLE);
        linearSearchCate.setOnClickListener(oc);
        linearSearchKeHu.setVisibility(View.VISIBLE);
        linearSearchKeHu.setOnClickListener(oc);

        // A new popup is built on each call. Outside-touchable, focusable and a background
        // drawable together let a tap outside close it.
        pop = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOnDismissListener(this);
        pop.showAsDropDown(ivMore);
    }


    //=======================弹出搜索框
    public void showSearchShop() {
        // Opens a full-screen popup listing searchListData. The RecyclerView is inflated anew each
        // time, so the divider decoration is added to a fresh view and does not stack up.
        Constant.changeWindowAlpha(HuiZongDetailsActivity2.this, 0.5f);
        //创建布局
        View v = HuiZongDetailsActivity2.this.getLayoutInflater().inflate(R.layout.popwindowforsearchpei, null, false);
        mainSearchRv = v.findViewById(R.id.rv);
        tvSearchNoData = v.findViewById(R.id.tvNodata);
        popClose = v.findViewById(R.id.popClose);
        tvTitlePop = v.findViewById(R.id.tvTitlePop);
        // The title repeats the trimmed query from the search box.
        tvTitlePop.setText("搜索内容：" + searchTop.getText().toString().trim());
        popClose.setOnClickListener(oc);

        mainSearchRv.setLayoutManager(new LinearLayoutManager(this));
        mainSearchRv.setAdapter(adapterForSearchCategory);
        mainSearchRv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(HuiZongDetailsActivity2.this).
                color(getResources().getColor(R.color.rvdevider1))
                .size(getResources().getDimensionPixelSize(R.dimen.dip1))
                .margin(getResources().getDimensionPixelSize(R.dimen.dip0),
                        getResources().getDimensionPixelSize(R.dimen.dip0))
                .build());

        adapterForSearchCategory.notifyDataSetChanged();
        // An empty filter result hides the list and shows "该分类下没有数据".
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
        // Centered over relativeSearch and uses the popupAnimationdownup style.
        pop.showAtLocation(relativeSearch, Gravity.CENTER, 0, 0);
    }


    void getHuiZongDetails() {
        // Requests the full summary from LoadingApp/getSalesCustomerSummary. The body looks like
        // companyId=…&loadingId=…&customerNames=…&goodsLocation=ESC, and the reply arrives as
        // message 1.
        if (IsWebCanBeUse.isWebCanBeUse(HuiZongDetailsActivity2.this)) {
            ProgressUtil.show(HuiZongDetailsActivity2.this, "请稍等...", true);
            String param = "companyId=" + ShareData.getShareStringData("company_id") + "&loadingId=" + loadingId + "&customerNames=" + customNames + "&goodsLocation=" + strSort;
            DifferentAsyncTaskRequestCode dataAsyncTask = new DifferentAsyncTaskRequestCode(Constant.getCookie(HuiZongDetailsActivity2.this, Constant.domain), "POST", param, "LoadingApp/getSalesCustomerSummary", basehandler.obtainMessage(1));
            dataAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[]{1});
        } else {
            Toast.makeText(HuiZongDetailsActivity2.this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }

    private void searchShop() {
        // Sends no request: it posts message 3, so the filtering runs later on the main thread.
        // The progress dialog the caller opened is hidden in that case.
        if (IsWebCanBeUse.isWebCanBeUse(HuiZongDetailsActivity2.this)) {
            Message msg = new Message();
            msg.what = 3;
            basehandler.sendMessage(msg);
        } else {
            Toast.makeText(HuiZongDetailsActivity2.this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }

    //    按分类ID请求汇总数据
    public void getShopCategory(String categoryName, String goodTypeId) {
        // Closes any popup first, so choosing a category leaves the popup.
        if (pop != null && pop.isShowing())
            pop.dismiss();
        // With a non-empty name, the search box shows it with the cursor at the end and the id is
        // stored for later sort taps. The request below always uses the goodTypeId parameter, not
        // the field.
        if (!TextUtils.isEmpty(categoryName)) {
            searchTop.setText(categoryName);
            searchTop.setSelection(categoryName.length());
            this.goodTypeId = goodTypeId;
        }

        if (IsWebCanBeUse.isWebCanBeUse(HuiZongDetailsActivity2.this)) {
            ProgressUtil.show(HuiZongDetailsActivity2.this, "请稍等...", true);
            // Sends goodsTypeId to LoadingApp/getZHdetail. The reply comes as message 1, so it
            // replaces the main list and the route header.
            String param = "companyId=" + ShareData.getShareStringData("company_id") + "&loadingId=" + loadingId + "&customerNames=" + customNames + "&goodsTypeId=" + goodTypeId + "&goodsLocation=" + strSort;
            DifferentAsyncTaskRequestCode dataAsyncTask = new DifferentAsyncTaskRequestCode(Constant.getCookie(HuiZongDetailsActivity2.this, Constant.domain), "POST", param, "LoadingApp/getZHdetail", basehandler.obtainMessage(1));
            dataAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[]{1});
        } else {
            Toast.makeText(HuiZongDetailsActivity2.this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }

    // AdapterForHuiZongSearchCategory calls this while the list of a goods-name search shows: the category fills the main list
    public void getShopCategoryRoute(String categoryName, String goodTypeId) {
        getShopCategory(categoryName, goodTypeId);
    }

    void getHuiZongSearch() {
        // Same endpoint as the category request, but with goodsName. The reply comes as message 2,
        // so it appears only in recyclerSearch.
        if (IsWebCanBeUse.isWebCanBeUse(HuiZongDetailsActivity2.this)) {
            ProgressUtil.show(HuiZongDetailsActivity2.this, "请稍等...", true);
            // Only goodsName is URL-encoded, because it is free text typed by the user.
            String param = "companyId=" + ShareData.getShareStringData("company_id") + "&loadingId=" + loadingId + "&customerNames=" + customNames + "&goodsName=" + encodeParam(searchTop.getText().toString().trim()) + "&goodsLocation=" + strSort;
            DifferentAsyncTaskRequestCode dataAsyncTask = new DifferentAsyncTaskRequestCode(Constant.getCookie(HuiZongDetailsActivity2.this, Constant.domain), "POST", param, "LoadingApp/getZHdetail", basehandler.obtainMessage(2));
            dataAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[]{1});
        } else {
            Toast.makeText(HuiZongDetailsActivity2.this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }

    private static String encodeParam(String value) {
        // URLEncoder uses form encoding, so "a&b c" becomes "a%26b+c". UTF-8 is always supported,
        // so the catch returns the raw text only in theory.
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    //    后退键监听
    @Override
    public void onBackPressed() {
        // Back closes an open popup before it can leave the screen.
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDismiss() {
        // Restores full alpha and clears pop, so the later isShowing checks skip it.
        Constant.changeWindowAlpha(HuiZongDetailsActivity2.this, 1f);
        pop = null;
    }


    /**
     * Shows the clear icon only when the box holds something other than whitespace.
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
        // Sends an empty goodsLocation and always reloads the full summary. typeSearch is not
        // reset, so the next sort tap still follows the old search mode.
        strSort = "";
        getHuiZongDetails();

    }


    /**
     * Index into DeviceConnFactoryManager's array; always 0 here, so only one printer slot is
     * used.
     */
    private int id = 0;//设备的ID
    /**
     * Created on the first print job and stopped in onDestroy.
     */
    private ThreadPool threadPool;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any open port is closed before a new device is connected. Only device names containing
        // "C062" or "4E1F" are connected; any other pick does nothing.
        if (resultCode == RESULT_OK && requestCode == Constant.BLUETOOTH_REQUEST_CODE) {
            closeport();
            String address = data.getStringExtra("address");
            final String name = data.getStringExtra("name");
            if (name.contains("C062") || name.contains("4E1F")) {
                // Registers a Bluetooth manager at index id for the chosen MAC address, so the
                // tasks below can find it in the array.
                new DeviceConnFactoryManager.Build()
                        .setId(id)
                        //设置连接方式
                        .setConnMethod(DeviceConnFactoryManager.CONN_METHOD.BLUETOOTH)
                        //设置连接的蓝牙mac地址
                        .setMacAddress(address)
                        .build();
                threadPool = ThreadPool.getInstantiation();
                // Serial tasks run in the order they were added, so the port is opened before the
                // receipt is sent. Both run off the main thread.
                threadPool.addSerialTask(new Runnable() {
                    @Override
                    public void run() {
                        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].openPort();
                    }
                });
                threadPool.addSerialTask(new Runnable() {
                    @Override
                    public void run() {
                        // The receipt is sent only when the printer reports the ESC command set.
                        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].getCurrentPrinterCommand() == PrinterCommand.ESC) {
                            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].sendDataImmediately(getReceipt());
                        }
                    }
                });
            }
        }
    }

    /**
     * Builds the printer command bytes: route header, a separator, a column heading, then three
     * lines per item. It runs on the pool thread and reads tvTopName and zhuangCheDetailsListPojo
     * there.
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
            esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);  // 设置打印居中
            esc.addText("============================================\n");
            esc.addText("品名          货位         规格         数量\n");          //表头
            esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);  // 设置打印居左
            if (zhuangCheDetailsListPojo.getZj().getzJList().size() > 0) {
                for (int i = 0, len = zhuangCheDetailsListPojo.getZj().getzJList().size(); i < len; i++) {
                    ZhuangCheDetailsListPojo.ZJList zjList = zhuangCheDetailsListPojo.getZj().getzJList().get(i);
                    String juLi;
                    // With a location, for example "A-01", spec "500g", count 3 and unit "箱", the
                    // line is "     A-01         500g         3箱" right-aligned. A missing
                    // location prints "无".
                    if (!TextUtils.isEmpty(zjList.getGoodLocation())) {
                        juLi = "     " + zjList.getGoodLocation() + "         " + zjList.getGoodsStandard() + "         " + zjList.getSaleNum() + zjList.getSale();
                    } else {
                        juLi = "         无         " + zjList.getGoodsStandard() + "         " + zjList.getSaleNum() + zjList.getSale();
                    }
                    esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
                    // Items are numbered from 1, and the goods name is printed left-aligned on its
                    // own line.
                    esc.addText((i + 1) + ". " + zjList.getGoodsName() + "\n");       //输出品名
                    esc.addSelectJustification(EscCommand.JUSTIFICATION.RIGHT);
                    esc.addText(juLi + "    \n");       //货位 规格 数量
                    esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);  // 设置打印居中
                    esc.addText("--------------------------------------------\n");          //间隔线
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Five blank lines are fed before the cut command.
        esc.addText("\n\n\n\n\n");
        esc.addCutPaper();                    //切纸
        byte[] bytes = {29, 114, 1};
        esc.addUserCommand(bytes);                //发送票据状态指令
        Vector<Byte> data = esc.getCommand(); //获取指令数据
        return data;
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
        // Closes every printer port and stops the pool if a print job created it.
        super.onDestroy();
        DeviceConnFactoryManager.closeAllPort();
        if (threadPool != null) {
            threadPool.stopThreadPool();
        }
    }


}
