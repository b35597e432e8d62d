/*
 * Shows the stock goods of one warehouse as a paged list, 30 rows per page, filtered by search
 * text and a three-level goods class tree. Setup starts three requests: goods classes (reply what
 * 0), warehouses (what 2) and, once a warehouse is known, goods (what 1). Replies reach
 * handlMessage through basehandler, where arg1 0 means success. data(), the scroll listener and
 * handlMessage share pagenum, prepagenum, pagecount and isloading. Picking a class clears the
 * levels below it, refills the child row from allgoodclassdata, then reloads from page 1 with the
 * deepest chosen id.
 */
package com.dorlevel.miyunplus.kuguan.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.kuguan.adapter.AdapterForInventoryQueryRv;
import com.dorlevel.miyunplus.kuguan.pojo.WareGoods;
import com.dorlevel.miyunplus.kuguan.pojo.Warehouse;
import com.dorlevel.miyunplus.order_substitute.adapter.AdapterForAddOrderGoodClass1Rv;
import com.dorlevel.miyunplus.order_substitute.adapter.AdapterForAddOrderGoodClass2Rv;
import com.dorlevel.miyunplus.order_substitute.adapter.AdapterForAddOrderGoodClass3Rv;
import com.dorlevel.miyunplus.order_substitute.pojo.GoodClassPojo;
import com.dorlevel.miyunplus.sell.activity.AddSellBillNewPrintActivity;
import com.dorlevel.miyunplus.sell.pojo.KehuPojo;
import com.dorlevel.recyclerviewdivider.HorizontalDividerItemDecoration;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.USERPojo;
import com.dorlevel.util.asynctask.AsyncTaskForGetGoodClassData;
import com.dorlevel.util.asynctask.DifferentAsyncTaskRequest;
import com.dorlevel.util.myutils.CommonUtils;
import com.dorlevel.util.myutils.ShareData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * 现在只是显示货物的列表
 */
public class InventoryQueryActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    public boolean ischanged = false;
    public static boolean sale_price_type;
    private TextView alertTv;
    private RelativeLayout alertll;
    private SwipeRefreshLayout swipe;
    private EditText searched;//搜索框
    private ImageButton homebutton;
    private int pagenum = 1;//分页查询的页码
    /**
     * Last page number that loaded successfully; when a request fails, pagenum is set back to it
     * so the next scroll to the bottom asks for the same page again.
     */
    private int prepagenum = 1;
    /**
     * Taken from the server's pages field; while it is 0 the scroll listener's check (pagenum + 1
     * <= pagecount) is false, so no further page is requested before the first reply.
     */
    private int pagecount = 0;//分页查询最大页码
    /**
     * Set true by data() only when a request is actually sent, and cleared when a what 1 reply
     * arrives.
     */
    private boolean isloading = false;//分页查询加载中
    private RecyclerView goodlistrv;
    private LinearLayoutManager goodlistrvllm;
    private AdapterForInventoryQueryRv adapterforgoodsrv;
    public ArrayList<WareGoods> goodlist = new ArrayList<>();
    public HashMap<String, WareGoods> choselist = new HashMap<>();     //普通商品明细列表
    public HashMap<String, WareGoods> chosegiftlist = new HashMap<>();//赠品明细列表
    public HashMap<String, HashMap<String, Integer>> goodchosekucun = new HashMap<>();//普通仓库明细缓存
    public HashMap<String, HashMap<String, Integer>> goodgiftchosekucun = new HashMap<>();//赠品仓库明细缓存
    public int nowchoseposition = 0;

    private KehuPojo kehu;// 客户
    private USERPojo user;
    /**
     * Read from the intent extra; when true the home button shows a back image, though clicking it
     * still just finishes the screen.
     */
    private boolean notmainpage = false;
    private TextView goodClassLevel1AllButton;
    private TextView goodClassLevel2AllButton;
    private TextView goodClassLevel3AllButton;
    /**
     * Id of the first class whose parent is "0"; level 1 lists only its direct children.
     */
    private String goodclasschoselevelgen = "0";//商品顶级分类id
    /**
     * At each level "0" means all classes, that is, no filter from that level.
     */
    private String choseLevel1ClassId = "0";
    private String choseLevel2ClassId = "0";
    private String choseLevel3ClassId = "0";

    private ArrayList<GoodClassPojo> allgoodclassdata = new ArrayList<>();//所有商品分类集合
    private ArrayList<GoodClassPojo> class1data = new ArrayList<>();//一级分类集合
    private ArrayList<GoodClassPojo> class2data = new ArrayList<>();
    private ArrayList<GoodClassPojo> class3data = new ArrayList<>();

    private AdapterForAddOrderGoodClass1Rv class1RvAdapter;
    private AdapterForAddOrderGoodClass2Rv class2RvAdapter;
    private AdapterForAddOrderGoodClass3Rv class3RvAdapter;

    private RecyclerView class1rv;//一级分类列表
    private RecyclerView class2rv;
    private RecyclerView class3rv;
    private CardView level1rvCardView;
    private CardView level2rvCardView;
    private CardView level3rvCardView;
    private View level1rvLayout;
    private View level2rvLayout;
    private View level3rvLayout;

    private CardView titleCardView;

    private View.OnClickListener goodClassClickListener;

    public boolean bigFlag = true;

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.empty)
    LinearLayout empty;
    @BindView(R.id.change)
    TextView change;
    @BindView(R.id.offlinedata)
    TextView offlinedata;
    /**
     * Filled by the what 2 reply and passed whole to WarehouseListActivity when the title is
     * tapped.
     */
    private List<Warehouse> warehouseList = new ArrayList<>();//仓库列表
    /**
     * Null until the warehouse list arrives or one is picked; data() sends nothing while it is
     * null.
     */
    private Warehouse currentWp;//当前选择仓库
    /**
     * Deepest chosen class id, or empty when every level is on all; when empty, goodsTypeId is
     * left out of the goods query.
     */
    private String checkedID = "";//商品类型id

    /**
     * The shared listener is built in the constructor so it already exists when initView and
     * getSort attach it to views.
     */
    public InventoryQueryActivity() {
        goodClassClickListener = new NoFastClickListener() {
            @Override
            public void click(View view) {
                switch (view.getId()) {
                    case R.id.goodClassLevel1AllButton:
                        // -1 stands for the all button of that level, as opposed to a row position
                        // in the class list.
                        choseGoodClassLevel1(-1);
                        break;
                    case R.id.goodClassLevel2AllButton:
                        choseGoodClassLevel2(-1);
                        break;
                    case R.id.goodClassLevel3AllButton:
                        choseGoodClassLevel3(-1);
                        break;

                    case R.id.selldayin:
                        // Opens the sell bill screen, passing on the customer and user this screen
                        // was started with.
                        Intent intent = new Intent(InventoryQueryActivity.this, AddSellBillNewPrintActivity.class);
                        intent.putExtra("kehu", kehu);
                        intent.putExtra("user", user);
                        startActivity(intent);
                    default:
                        break;
                }

            }
        };
    }

    /**
     * Dispatches on msg.what: 1 is a goods page, 0 the class tree, 2 the warehouse list; arg1 of 0
     * marks success and otherwise obj holds an error text.
     */
    @Override
    protected void handlMessage(Message msg) {
        // Every goods reply ends the loading state, failures included. Otherwise the scroll
        // listener would never request another page.
        if (msg.what == 1) {
            changeSwipeRefreshLayout(swipe, false);
            isloading = false;
        }

        switch (msg.what) {
            case 1://获取货物的列表
                if ((msg.arg1) != 0) {
                    // Rolls back the page counter; for example, if page 3 fails, pagenum returns
                    // to 2 and the next scroll requests page 3 again.
                    pagenum = prepagenum;
                    CommonUtils.showToast(this, (String) msg.obj);
                    // The empty view appears only when nothing was loaded before, so rows from
                    // earlier pages stay visible after a failed later page.
                    if (goodlist.isEmpty()) {
                        goodlistrv.setVisibility(View.GONE);
                        empty.setVisibility(View.VISIBLE);
                    }
                } else {
                    WareGoods.WG wg = Constant.g.fromJson(String.valueOf(msg.obj), WareGoods.WG.class);
                    // The hint shows the server's total count of goods, not the number of rows
                    // loaded so far.
                    searched.setHint("共" + wg.count + "种商品");
                    pagecount = wg.pages;
                    prepagenum = pagenum;
                    // Page 1 covers pull-to-refresh, a new search, a class change and a warehouse
                    // change, so it replaces the list; any later page is appended.
                    if (pagenum == 1) {// 下拉刷新
                        goodlist.clear();
                        goodlist.addAll(wg.list);
                    } else {// 上拉加载更多
                        goodlist.addAll(wg.list);
                    }
                    adapterforgoodsrv.notifyDataSetChanged();
                    if (goodlist.size() > 0) {
                        goodlistrv.setVisibility(View.VISIBLE);
                        empty.setVisibility(View.GONE);
                    } else {// 暂无数据
                        goodlistrv.setVisibility(View.GONE);
                        empty.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 0:
                if ((msg.arg1) == 0) {
                    allgoodclassdata.clear();
                    // The class task delivers obj as a ready collection of GoodClassPojo, not a
                    // JSON string.
                    allgoodclassdata.addAll((Collection<? extends GoodClassPojo>) msg.obj);

                    // Only the first class whose parent is "0" is taken as the root; any other
                    // class with parent "0" is ignored.
                    for (GoodClassPojo one : allgoodclassdata) {
                        if (one.getParent_id().equals("0")) {// 找到顶级分类
                            goodclasschoselevelgen = one.getId();
                            break;
                        }
                    }

                    class1data.clear();
                    for (GoodClassPojo one : allgoodclassdata) {
                        if (one.getParent_id().equals(goodclasschoselevelgen)) {//如果是顶级分类的子分类视为一级分类
                            class1data.add(one);
                        }
                    }
                    class1RvAdapter.notifyDataSetChanged();
                    // The level 1 row is shown here only when it has entries and is never hidden
                    // by this branch.
                    if (class1data.size() > 0) {
                        level1rvLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    Constant.showToast(this, (String) msg.obj);
                }
                break;
            // Warehouse reply; a failure is dropped without a message, and the screen then stays
            // without goods because currentWp remains unset.
            case 2:
                if (msg.arg1 == 0) {
                    Warehouse.WP wp =
                            Constant.g.fromJson(String.valueOf(msg.obj), Warehouse.WP.class);
                    warehouseList.clear();
                    warehouseList.addAll(wp.list);
                    if (warehouseList.size() > 0) {
                        // The last warehouse in the returned list becomes the default one.
                        currentWp = warehouseList.get(warehouseList.size() - 1);
                        title.setText(currentWp.getWarhouseName());
                        // This is where the first goods load starts, since the earlier calls could
                        // not send anything while currentWp was null.
                        data();// 获取货物信息
                    }
                }
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inventory_query);
        ButterKnife.bind(this);
        ButterKnife.bind(this);

        user = (USERPojo) getIntent().getSerializableExtra("user");
        kehu = (KehuPojo) getIntent().getSerializableExtra("kehu");
        notmainpage = getIntent().getBooleanExtra("notmainpage", false);

        initView();

    }

    /**
     * Wires the search box, the goods list and the class rows, then starts the class and warehouse
     * requests; the goods request waits for the warehouse reply.
     */
    public void initView() {
        Onclick onclick = new Onclick();
        change.setOnClickListener(onclick);
        findViewById(R.id.selldayin).setOnClickListener(goodClassClickListener);
        swipe = (SwipeRefreshLayout) this.findViewById(R.id.swipe);
        swipe.setProgressViewOffset(true, 0, Constant.dip2px(this, 40));// 设置进度条的出现的位置的偏移量
        swipe.setOnRefreshListener(this);// 设置事件监听
        swipe.setColorSchemeColors(getResources().getColor(R.color.blue_light));// 设置进度条的颜色主题
        searched = (EditText) this.findViewById(R.id.searched);

        // Any editor action on the search box hides the keyboard and reloads from page 1 with the
        // trimmed text; returning true marks the action as handled.
        searched.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                InputMethodManager imm =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searched.getWindowToken(), 0);
                pagenum = 1;
                data();

                return true;
            }
        });

        homebutton = (ImageButton) this.findViewById(R.id.homebutton);
        homebutton.setOnClickListener(onclick);
        final TextView shuoming = (TextView) findViewById(R.id.shuoming);
        shuoming.setText(Html.fromHtml("销售<font color=#000000>选择商品</font>"));

        // 商品列表
        goodlistrv = (RecyclerView) findViewById(R.id.goodlistrv);
        goodlistrv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).color(getResources().getColor(R.color.rvdevider1))
                .size(getResources().getDimensionPixelSize(R.dimen.dip1))
                .margin(getResources().getDimensionPixelSize(R.dimen.dip0), getResources().getDimensionPixelSize(R.dimen.dip0))
                .build());
        goodlistrvllm = new LinearLayoutManager(this);
        goodlistrv.setLayoutManager(goodlistrvllm);
        adapterforgoodsrv = new AdapterForInventoryQueryRv(this, goodlistrv, swipe, goodlist);
        goodlistrv.setAdapter(adapterforgoodsrv);
        // This listener is what drives paging; nothing else requests pages after the first.
        goodlistrv.setOnScrollListener(new Rvonscrolllistener());
        // The list is still empty here, so the hint reads 0 until the first goods reply replaces
        // it with the server count.
        searched.setHint("共" + goodlist.size() + "种商品");

        if (notmainpage) {
            int margin = Constant.dip2px(this, 15);
            homebutton.setPadding(margin, margin, margin, margin);
            homebutton.setScaleType(ImageView.ScaleType.CENTER_CROP);
            homebutton.setImageDrawable(this.getResources().getDrawable(R.drawable.imageselectorforgoback));
        }

        // The class tree and warehouse requests run in parallel; goods are fetched only after the
        // warehouse reply.
        getGoodClassData();
        getSort();
        getWarehouseList();
        pagenum = 1;
    }

    /**
     * Sets card elevation on Lollipop and later only, since View.setElevation needs API 21. It
     * then builds three horizontal class rows, each adapter bound to its own list; those lists are
     * only cleared and refilled, never reassigned, and each change is followed by
     * notifyDataSetChanged.
     */
    private void getSort() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            level1rvCardView = (CardView) findViewById(R.id.level1rvCardView);//一级分类CardView 背景
            level2rvCardView = (CardView) findViewById(R.id.level2rvCardView);
            level3rvCardView = (CardView) findViewById(R.id.level3rvCardView);
            level1rvCardView.setElevation(Constant.dip2px(this, 2));
            level2rvCardView.setElevation(Constant.dip2px(this, 2));
            level3rvCardView.setElevation(Constant.dip2px(this, 2));

            titleCardView = (CardView) findViewById(R.id.titlelayout_card);
            titleCardView.setElevation(Constant.dip2px(this, 5));
        }

        level1rvLayout = findViewById(R.id.level1rvLayout);//一级分类列表父布局
        level2rvLayout = findViewById(R.id.level2rvLayout);
        level3rvLayout = findViewById(R.id.level3rvLayout);

        // 商品一级分类
        class1rv = (RecyclerView) findViewById(R.id.level1rv);
        LinearLayoutManager llm_class1 = new LinearLayoutManager(this);
        llm_class1.setOrientation(LinearLayoutManager.HORIZONTAL);
        class1rv.setLayoutManager(llm_class1);
        class1RvAdapter = new AdapterForAddOrderGoodClass1Rv(this, class1data);
        class1rv.setAdapter(class1RvAdapter);

        // 商品二级分类
        class2rv = (RecyclerView) findViewById(R.id.level2rv);

        LinearLayoutManager llm_class2 = new LinearLayoutManager(this);
        llm_class2.setOrientation(LinearLayoutManager.HORIZONTAL);
        class2rv.setLayoutManager(llm_class2);
        class2RvAdapter = new AdapterForAddOrderGoodClass2Rv(this, class2data);
        class2rv.setAdapter(class2RvAdapter);

        // 商品三级分类
        class3rv = (RecyclerView) findViewById(R.id.level3rv);
        LinearLayoutManager llm_class3 = new LinearLayoutManager(this);
        llm_class3.setOrientation(LinearLayoutManager.HORIZONTAL);
        class3rv.setLayoutManager(llm_class3);
        class3RvAdapter = new AdapterForAddOrderGoodClass3Rv(this, class3data);
        class3rv.setAdapter(class3RvAdapter);

        goodClassLevel1AllButton = (TextView) findViewById(R.id.goodClassLevel1AllButton);
        goodClassLevel2AllButton = (TextView) findViewById(R.id.goodClassLevel2AllButton);
        goodClassLevel3AllButton = (TextView) findViewById(R.id.goodClassLevel3AllButton);

        goodClassLevel1AllButton.setOnClickListener(goodClassClickListener);
        goodClassLevel2AllButton.setOnClickListener(goodClassClickListener);
        goodClassLevel3AllButton.setOnClickListener(goodClassClickListener);
    }

    @Override
    public void choseGoodClassLevel1(int position) {
        if (position == -1) {
            choseLevel1ClassId = "0";
            goodClassLevel1AllButton.setBackgroundResource(R.drawable.goodclassbg);
            goodClassLevel1AllButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            choseLevel1ClassId = class1data.get(position).getId();
            goodClassLevel1AllButton.setBackgroundResource(R.drawable.goodclassbg_white);
            goodClassLevel1AllButton.setTextColor(getResources().getColor(android.R.color.darker_gray));
        }

        choseLevel2ClassId = "0";
        choseLevel3ClassId = "0";
        goodClassLevel2AllButton.setBackgroundResource(R.drawable.goodclassbg);
        goodClassLevel2AllButton.setTextColor(getResources().getColor(R.color.white));
        goodClassLevel3AllButton.setBackgroundResource(R.drawable.goodclassbg);
        goodClassLevel3AllButton.setTextColor(getResources().getColor(R.color.white));

        level3rvLayout.setVisibility(View.GONE);

        if (choseLevel1ClassId.equals("0")) {
            // With no level 1 class chosen there is no parent to list, so the level 2 row is
            // hidden and class2data is left as it was.
            level2rvLayout.setVisibility(View.GONE);
        } else {
            class2data.clear();
            for (GoodClassPojo one : allgoodclassdata) {
                if (one.getParent_id().equals(choseLevel1ClassId)) {
                    class2data.add(one);
                }
            }

            if (class2data.size() > 0) {
                level2rvLayout.setVisibility(View.VISIBLE);
            } else {
                level2rvLayout.setVisibility(View.GONE);
            }
        }

        class1RvAdapter.notifyDataSetChanged();
        class2RvAdapter.notifyDataSetChanged();

        getGoodData();
    }

    @Override
    public void choseGoodClassLevel2(int position) {
        choseLevel3ClassId = "0";
        goodClassLevel3AllButton.setBackgroundResource(R.drawable.goodclassbg);
        goodClassLevel3AllButton.setTextColor(getResources().getColor(R.color.white));

        if (position == -1) {
            choseLevel2ClassId = "0";
            goodClassLevel2AllButton.setBackgroundResource(R.drawable.goodclassbg);
            goodClassLevel2AllButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            goodClassLevel2AllButton.setBackgroundResource(R.drawable.goodclassbg_white);
            goodClassLevel2AllButton.setTextColor(getResources().getColor(android.R.color.darker_gray));
            choseLevel2ClassId = class2data.get(position).getId();
        }

        if (choseLevel2ClassId.equals("0")) {
            level3rvLayout.setVisibility(View.GONE);
        } else {
            class3data.clear();
            Constant.print("选择的" + choseLevel2ClassId);
            for (GoodClassPojo one : allgoodclassdata) {
                if (one.getParent_id().equals(choseLevel2ClassId)) {
                    Constant.print("选择后" + one.getParent_id());
                    class3data.add(one);
                }
            }

            // The level 3 row needs at least two children to appear, so a class with a single
            // child keeps the row hidden even though class3data holds that child.
            if (class3data.size() > 1) {
                level3rvLayout.setVisibility(View.VISIBLE);
            } else {
                level3rvLayout.setVisibility(View.GONE);
            }
        }

        class2RvAdapter.notifyDataSetChanged();
        class3RvAdapter.notifyDataSetChanged();

        getGoodData();
    }

    @Override
    public void choseGoodClassLevel3(int position) {

        if (position == -1) {
            choseLevel3ClassId = "0";
            goodClassLevel3AllButton.setBackgroundResource(R.drawable.goodclassbg);
            goodClassLevel3AllButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            goodClassLevel3AllButton.setBackgroundResource(R.drawable.goodclassbg_white);
            goodClassLevel3AllButton.setTextColor(getResources().getColor(android.R.color.darker_gray));
            choseLevel3ClassId = class3data.get(position).getId();
        }

        class3RvAdapter.notifyDataSetChanged();

        getGoodData();
    }

    @Override
    public String getChoseLevel1ClassId() {
        return choseLevel1ClassId;
    }

    @Override
    public String getChoseLevel2ClassId() {
        return choseLevel2ClassId;
    }

    @Override
    public String getChoseLevel3ClassId() {

        return choseLevel3ClassId;
    }

    /**
     * Picks the deepest level that is not "0"; for example, level 1 "12", level 2 "34" and level 3
     * "0" give checkedID "34". It then reloads from page 1.
     */
    private void getGoodData() {
        checkedID = "";
        if (!choseLevel3ClassId.equals("0")) {
            checkedID = choseLevel3ClassId;
        } else if (!choseLevel2ClassId.equals("0")) {
            checkedID = choseLevel2ClassId;
        } else if (!choseLevel1ClassId.equals("0")) {
            checkedID = choseLevel1ClassId;
        }
        onRefresh();
    }

    @Override
    public void onRefresh() {
        pagenum = 1;
        data();
    }

    /**
     * Posts an empty parameter map to the sell category endpoint; the reply comes back as what 0.
     */
    private void getGoodClassData() {
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            HashMap<String, Object> map = new HashMap<String, Object>(1);

            new AsyncTaskForGetGoodClassData(Constant.getCookie(this, Constant.domain), Constant.assembleParam(map, "POST"),
                    "mall/mallOrder/getMallSellCategory", basehandler
                    .obtainMessage(0)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            Toast.makeText(this, (CharSequence) "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The query carries the company id, the page, a fixed page size of 30, the current warehouse,
     * the trimmed search text and, when set, the class id. Nothing is sent while currentWp is unset.
     * isloading stays true until handlMessage clears it.
     */
    private void data() {
        // Stops the spinner so a swipe made before any warehouse is known does not leave it
        // running.
        if (currentWp == null) {
            changeSwipeRefreshLayout(swipe, false);
            return;
        }
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            isloading = true;
            changeSwipeRefreshLayout(swipe, true);
            // Both query strings are the same except for goodsTypeId; the search text is
            // URI-encoded so spaces and non-ASCII characters stay valid in the query.
            String url = TextUtils.isEmpty(checkedID) ? "?sysOfficeId=" +
                    ShareData.getShareStringData("company_id") + "&pageNo=" + pagenum +
                    "&pageSize=30&tWarehouseId=" + currentWp.getWarhouseId() +
                    "&warehouseType=1&usable=1&goodsName=" + Uri.encode(searched.getText().toString().trim())
                    + "&isStop=0"
                    : "?sysOfficeId=" + ShareData.getShareStringData("company_id") +
                            "&pageNo=" + pagenum + "&pageSize=30&tWarehouseId=" + currentWp
                            .getWarhouseId() + "&warehouseType=1&usable=1&goodsName=" +
                            Uri.encode(searched.getText().toString().trim()) + "&goodsTypeId=" + checkedID +
                            "&isStop=0";
            new DifferentAsyncTaskRequest(Constant.getCookie(this, Constant.domain), "GET", url, "wisdom/inventory/list",
                    basehandler.obtainMessage(1)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            CommonUtils.showToast(this, R.string.net_error);
            // Offline, isloading is never set, and pagenum returns to the last good page so a
            // later scroll can try again.
            pagenum = prepagenum;
            changeSwipeRefreshLayout(swipe, false);

        }
    }

    /**
     * 这个方法用于获取仓库列表。
     */
    public void getWarehouseList() {
        // Asks for page 1 only with a page size of 100, so at most 100 warehouses are loaded; the
        // reply comes back as what 2.
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            String url = "?sysOfficeId=" +
                    ShareData.getShareStringData("company_id") +
                    "&losewareFlag=1&pageNo=1&pageSize=100&warehouseType=1&usable=1";
            new DifferentAsyncTaskRequest(Constant.getCookie(this, Constant.domain), "GET", url, "wisdom/tWarhouse/list",
                    basehandler.obtainMessage(2)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            Toast.makeText(this, (CharSequence) "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }

    //给分页查询列表设置监听
    class Rvonscrolllistener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (goodlistrvllm.findLastCompletelyVisibleItemPosition() ==
                    adapterforgoodsrv.getItemCount() - 1) {// 到底部了
                if (pagenum + 1 <= pagecount && !isloading) {// 是否加载中
                    pagenum = pagenum + 1;
                    data();
                }
            }
        }
    }

    /**
     * The home button hides the keyboard and closes the screen; the title button opens the
     * warehouse picker with request code 1 and the loaded list.
     */
    class Onclick extends NoFastClickListener {

        @Override
        public void click(View v) {
            if (v == homebutton) {
                InputMethodManager imm =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searched.getWindowToken(), 0);
                InventoryQueryActivity.this.finish();
            }
            if (v == change) {
                startActivityForResult(new Intent(InventoryQueryActivity.this, WarehouseListActivity.class)
                        .putExtra("list", (Serializable) warehouseList), 1);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1) {
            currentWp = (Warehouse) data.getSerializableExtra("warehouse");
            title.setText(currentWp.getWarhouseName());
            onRefresh();
        }
    }
}
