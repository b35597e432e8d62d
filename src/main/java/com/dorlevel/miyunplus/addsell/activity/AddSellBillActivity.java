/*
 * Lets the user pick goods for a sell bill. It pages a goods list from the server, filtered by the
 * current warehouse, a three-level category filter and a search keyword, and sets each good's
 * quantity and price in a popup that has its own keypad. Network results return through
 * handlMessage as message 1 (a goods page), 0 (the category tree) or 2 (the warehouse list).
 * Confirming the popup writes the good into choselist or chosegiftlist, and its counts into
 * goodchosekucun or goodgiftchosekucun, all keyed by good_id. Those four maps go to
 * SellSubmitActivity and are replaced by what it returns. The warehouse name and id are kept in
 * ShareData under localhouse and localhouseid, and every goods request reads them.
 */
package com.dorlevel.miyunplus.addsell.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.addsell.adapter.AdapterForSellGoodListRv;
import com.dorlevel.miyunplus.addsell.adapter.AdapterForSellKuCunChosePopWindowRv;
import com.dorlevel.miyunplus.kuguan.activity.WarehouseListActivity;
import com.dorlevel.miyunplus.kuguan.pojo.Warehouse;
import com.dorlevel.miyunplus.net.ClientParams;
import com.dorlevel.miyunplus.net.NetTask;
import com.dorlevel.miyunplus.net.ResponseBody;
import com.dorlevel.miyunplus.order_substitute.adapter.AdapterForAddOrderGoodClass1Rv;
import com.dorlevel.miyunplus.order_substitute.adapter.AdapterForAddOrderGoodClass2Rv;
import com.dorlevel.miyunplus.order_substitute.adapter.AdapterForAddOrderGoodClass3Rv;
import com.dorlevel.miyunplus.order_substitute.pojo.GoodClassPojo;
import com.dorlevel.miyunplus.sell.pojo.KehuPojo;
import com.dorlevel.miyunplus.transfer.pojo.SellGoodInfo;
import com.dorlevel.miyunplus.transfer.pojo.SellGoodItem;
import com.dorlevel.recyclerviewdivider.HorizontalDividerItemDecoration;
import com.dorlevel.util.BigImageActivity;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.USERPojo;
import com.dorlevel.util.asynctask.AsyncTaskForGetGoodClassData;
import com.dorlevel.util.asynctask.DifferentAsyncTaskRequest;
import com.dorlevel.util.myutils.CommonUtils;
import com.dorlevel.util.myutils.ProgressUtil;
import com.dorlevel.util.myutils.ShareData;
import com.dorlevel.util.search.SearchFragment;
import com.dorlevel.util.search.custom.IOnSearchClickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddSellBillActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, PopupWindow.OnDismissListener {
    @BindView(R.id.ivSearch)
    ImageView ivSearch;
    private ImageButton homebutton;
    @BindView(R.id.title)
    TextView title;
    private RelativeLayout querendanbutton;

    private RecyclerView goodlistrv;

    private SwipeRefreshLayout swipe;


    /**
     * Paging state: pagenum is the page being requested, prepagenum is the last page that loaded,
     * and pagecount is the server's page total from the last good response. A failed request rolls
     * pagenum back to prepagenum so the same page can be fetched again.
     */
    private int pagenum = 1, prepagenum = 1, pagecount = 0;
    /**
     * Set when a goods request starts and cleared at the top of handlMessage for every message it
     * handles. The scroll listener checks it to avoid asking for the next page twice.
     */
    private boolean isloading = false;

    /**
     * The rows shown in the goods list. The list adapter receives this same list in initView, so
     * it is cleared or appended in place and never reassigned. nowchoseposition and the position
     * arguments below are indexes into it.
     */
    public ArrayList<SellGoodInfo> goodlist = new ArrayList();

    private PopupWindow pop;

    /**
     * Each value put here is the goodlist element itself, not a copy, so later edits to that row's
     * fields also change the stored entry.
     */
    public HashMap<String, SellGoodInfo> choselist = new HashMap<String, SellGoodInfo>();          //保存选择列表
    public HashMap<String, SellGoodInfo> chosegiftlist = new HashMap<String, SellGoodInfo>();          //保存赠送列表

    /**
     * For each good_id, the counts chosen in the popup. The "car" key is read as the quantity when
     * the popup is confirmed. An entry is added or removed together with the matching choselist
     * entry.
     */
    public HashMap<String, HashMap<String, Integer>> goodchosekucun = new HashMap<String, HashMap<String, Integer>>();        //保存各个货物选择的库存
    /**
     * The same kind of map as goodchosekucun, for the goods kept in chosegiftlist.
     */
    public HashMap<String, HashMap<String, Integer>> goodgiftchosekucun = new HashMap<String, HashMap<String, Integer>>();        //保存各个货物选择的库存

    private AdapterForSellKuCunChosePopWindowRv poprvadapter;                       //弹出窗口适配器

    private TextView carkucun;
    private TextView alertTv;
    private RelativeLayout alertll;
    /**
     * The popup's keypad panel. onBackPressed hides it first, before it dismisses the popup.
     */
    public RelativeLayout popwindowjianpan;

    private JianpanClickListener jianpanlistener = new JianpanClickListener();

    /**
     * Set by callers before choseKucunPop runs. The popup's unit check, starting price, stock map
     * and confirm step all read the row at this index.
     */
    public int nowchoseposition = 0;                                                //哪一个货物被选中弹出Popwindow，传在选择成功时传值用


    /**
     * 当前仓库
     */
    private Warehouse currentWp;

    private USERPojo user;                                             //用户登录信息

    private AdapterForSellGoodListRv adapterforgoodsrv;
    private LinearLayoutManager goodlistrvllm;

    @BindView(R.id.linearNoData)
    LinearLayout linearNoData;

    /**
     * Registered for the "SCR" action in initView and unregistered in onDestroy.
     */
    private SellbillCompleteReceiver scr = new SellbillCompleteReceiver();

    /**
     * Read from the intent. When true, the home button is restyled as a back arrow. Tapping it
     * still calls finish.
     */
    private boolean notmainpage = false;


    /**
     * Id of the category root, taken as the first category in the loaded tree whose parent_id is
     * "0". Level-one categories are the children of this id.
     */
    private String goodclasschoselevelgen = "0";
    private TextView goodClassLevel1AllButton, goodClassLevel2AllButton, goodClassLevel3AllButton;
    /**
     * "0" means that level is not filtered (the All button is active). Picking a level resets
     * every deeper level to "0".
     */
    private String choseLevel1ClassId = "0", choseLevel2ClassId = "0", choseLevel3ClassId = "0";

    private RecyclerView class1rv, class2rv, class3rv;
    private View level1rvLayout, level2rvLayout, level3rvLayout;
    /**
     * allgoodclassdata keeps the whole flat tree. class1data, class2data and class3data hold the
     * children of the selected parent at each level and are refilled from it in place, because the
     * level adapters hold these same lists.
     */
    private ArrayList<GoodClassPojo> allgoodclassdata = new ArrayList<>(), class1data = new ArrayList<>(), class2data = new ArrayList<>(), class3data = new ArrayList<>();
    private AdapterForAddOrderGoodClass1Rv class1RvAdapter;
    private AdapterForAddOrderGoodClass2Rv class2RvAdapter;
    private AdapterForAddOrderGoodClass3Rv class3RvAdapter;
    private CardView level1rvCardView;
    private CardView level2rvCardView;
    private CardView level3rvCardView;
    private CardView titleCardView;

    /**
     * When false, starting prices for unpicked goods are multiplied by compute_unit[0].changrate,
     * and a picked good's price mode is brought in line with sale_price_type before the popup
     * opens.
     */
    public boolean bigFlag = true;      //判断是否显示弹框

    public boolean ischanged = false;

    /**
     * Static, so the last confirmed price mode carries over to later instances of this screen in
     * the same process until the SCR broadcast resets it to false.
     */
    public static boolean sale_price_type = false;

    SearchFragment searchFragment = SearchFragment.newInstance();

    @Override
    protected void handlMessage(Message msg) {
        // Any reply stops the pull-to-refresh spinner and clears isloading, whichever request it
        // answers.
        changeSwipeRefreshLayout(swipe, false);
        isloading = false;
        switch (msg.what) {
            case 1:
                ProgressUtil.hide();
                // Goods page reply. On failure it restores the last good page number and shows the
                // server message.
                ResponseBody rb = (ResponseBody) msg.obj;
                if (rb.base.code != 0) {
                    pagenum = prepagenum;
                    CommonUtils.showToast(AddSellBillActivity.this, rb.base.msg);
                } else {
                    SellGoodItem sellGoodItem = (SellGoodItem) rb;
                    pagecount = sellGoodItem.pages;
                    prepagenum = pagenum;
                    // Page 1 replaces the list and later pages append. For example, after pages 1
                    // and 2 of 30 rows each, page 3 adds rows 61 onward.
                    if (pagenum == 1) {
                        goodlist.clear();
                        goodlist.addAll(sellGoodItem.list);
                    } else {
                        goodlist.addAll(sellGoodItem.list);
                    }
                    adapterforgoodsrv.notifyDataSetChanged();
                    // An empty result swaps the list for the no-data view.
                    if (goodlist.size() > 0) {
                        goodlistrv.setVisibility(View.VISIBLE);
                        linearNoData.setVisibility(View.GONE);
                    } else {
                        goodlistrv.setVisibility(View.GONE);
                        linearNoData.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 0:                     //商品分类数据
                // arg1 is a status where non-zero means failure and obj holds the error text. On
                // success obj is the flat category list.
                if (msg.arg1 != 0) {
                    Constant.showToast(this, (String) msg.obj);
                } else {
                    allgoodclassdata.clear();
                    allgoodclassdata.addAll((ArrayList<GoodClassPojo>) msg.obj);
                    // Only the first root found is used. If there is none, goodclasschoselevelgen
                    // keeps its previous value, which starts as "0".
                    for (GoodClassPojo pojo : allgoodclassdata) {
                        if (pojo.getParent_id().equals("0")) {
                            goodclasschoselevelgen = pojo.getId();
                            break;
                        }
                    }
                    class1data.clear();
                    for (GoodClassPojo pojo : allgoodclassdata) {
                        if (pojo.getParent_id().equals(goodclasschoselevelgen)) {
                            class1data.add(pojo);
                        }
                    }
                    class1RvAdapter.notifyDataSetChanged();
                    // The level-one bar is shown only when the root has children. It is not hidden
                    // here when there are none.
                    if (class1data.size() > 0) {
                        level1rvLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 2:
                if (msg.arg1 == 0) {
                    // Warehouse reply. On success obj is a JSON string that Gson parses into
                    // Warehouse.WP.
                    Warehouse.WP wp = Constant.g.fromJson(String.valueOf(msg.obj), Warehouse.WP.class);
                    warehouseList.clear();
                    warehouseList.addAll(wp.list);
                    // A warehouse is picked automatically only when none is stored yet. It takes
                    // the last one in the list, saves its name and id, and loads goods. When a
                    // warehouse is already stored, initView has already requested goods.
                    if (warehouseList.size() > 0 && TextUtils.isEmpty(ShareData.getShareStringData("localhouse"))) {
                        currentWp = warehouseList.get(warehouseList.size() - 1);
                        title.setText(currentWp.getWarhouseName());
                        ShareData.setShareStringData("localhouse", currentWp.getWarhouseName());
                        ShareData.setShareStringData("localhouseid", currentWp.getWarhouseId());
                        getData("");
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sell_new);
        ButterKnife.bind(this);
        // The kehu extra supplies the customer id that every goods request sends, and is forwarded
        // with user to the submit screen.
        user = (USERPojo) getIntent().getSerializableExtra("user");
        kehu = (KehuPojo) getIntent().getSerializableExtra("kehu");
        notmainpage = getIntent().getBooleanExtra("notmainpage", false);
        initView();
    }

    public void initView() {
        // The SCR broadcast reloads the list from page 1. The receiver must stay registered until
        // onDestroy.
        IntentFilter intentFilter = new IntentFilter();                                         //注册动态广播订单完成
        intentFilter.addAction("SCR");
        registerReceiver(scr, intentFilter);

        // This local Onclick handles the home, confirm, title and search views. The category All
        // buttons are wired in getSort to the separate field also named oc.
        Onclick oc = new Onclick();

        querendanbutton = (RelativeLayout) findViewById(R.id.querendanbutton);
        querendanbutton.setOnClickListener(oc);
        title.setOnClickListener(oc);
        ivSearch.setOnClickListener(oc);

        swipe = (SwipeRefreshLayout) findViewById(R.id.swipe);
        swipe.setProgressViewOffset(true, 0, Constant.dip2px(this, 40));
        swipe.setOnRefreshListener(this);
        swipe.setColorSchemeColors(getResources().getColor(R.color.blue_light));
        // A search starts again from page 1 with the entered key. Refresh and load-more later
        // request with an empty keyword.
        searchFragment.setOnSearchClickListener(new IOnSearchClickListener() {
            @Override
            public void OnSearchClick(String key) {
                pagenum = 1;
                getData(key);
            }
        });

        homebutton = (ImageButton) findViewById(R.id.homebutton);
        homebutton.setOnClickListener(oc);

        goodlistrv = (RecyclerView) findViewById(R.id.goodlistrv);
        goodlistrv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).
                color(getResources().getColor(R.color.rvdevider1)).size(getResources().getDimensionPixelSize(R.dimen.dip1)).margin(getResources().getDimensionPixelSize(R.dimen.dip0), getResources().getDimensionPixelSize(R.dimen.dip0)).build());
        goodlistrvllm = new LinearLayoutManager(this);
        goodlistrv.setLayoutManager(goodlistrvllm);
        adapterforgoodsrv = new AdapterForSellGoodListRv(this, goodlistrv, swipe, goodlist);
        goodlistrv.setAdapter(adapterforgoodsrv);
        goodlistrv.setOnScrollListener(new Rvonscrolllistener());

        // Adds 15dp of padding and the back-arrow image when this screen was opened from somewhere
        // other than the main page.
        if (notmainpage) {
            int tempberjutop2 = Constant.dip2px(this, 15);
            homebutton.setPadding(tempberjutop2, tempberjutop2, tempberjutop2, tempberjutop2);
            homebutton.setScaleType(ImageView.ScaleType.CENTER_CROP);
            homebutton.setImageDrawable(getResources().getDrawable(R.drawable.imageselectorforgoback));
        }
        // getSort must run before getGoodClassData, because the category reply writes to
        // class1RvAdapter and level1rvLayout, which are created there.
        getSort();
        pagenum = 1;
        getGoodClassData();

        // Goods load at once when a warehouse is stored. Otherwise they wait for the warehouse
        // reply in message 2 to pick one.
        getWarehouseList();
        if (!TextUtils.isEmpty(ShareData.getShareStringData("localhouse"))) {
            title.setText(ShareData.getShareStringData("localhouse"));
            getData("");
        }
    }

    private void getSort() {

        // View.setElevation exists only from API 21, so the card views are looked up and raised
        // only on those versions.
        if (Build.VERSION.SDK_INT >= 21) {
            level1rvCardView = (CardView) findViewById(R.id.level1rvCardView);
            level2rvCardView = (CardView) findViewById(R.id.level2rvCardView);
            level3rvCardView = (CardView) findViewById(R.id.level3rvCardView);
            level1rvCardView.setElevation(Constant.dip2px(this, 2));
            level2rvCardView.setElevation(Constant.dip2px(this, 2));
            level3rvCardView.setElevation(Constant.dip2px(this, 2));
            titleCardView = (CardView) findViewById(R.id.titlelayout_card);
            titleCardView.setElevation(Constant.dip2px(this, 5));
        }
        level1rvLayout = findViewById(R.id.level1rvLayout);
        level2rvLayout = findViewById(R.id.level2rvLayout);
        level3rvLayout = findViewById(R.id.level3rvLayout);
        class1rv = (RecyclerView) findViewById(R.id.level1rv);
        // Each category level is a horizontal list whose adapter is given this activity and that
        // level's data list.
        LinearLayoutManager llmrv = new LinearLayoutManager(this);
        llmrv.setOrientation(LinearLayoutManager.HORIZONTAL);
        class1rv.setLayoutManager(llmrv);
        class1RvAdapter = new AdapterForAddOrderGoodClass1Rv(this, class1data);
        class1rv.setAdapter(class1RvAdapter);
        class2rv = (RecyclerView) findViewById(R.id.level2rv);
        LinearLayoutManager llmrv2 = new LinearLayoutManager(this);
        llmrv2.setOrientation(LinearLayoutManager.HORIZONTAL);
        class2rv.setLayoutManager(llmrv2);
        class2RvAdapter = new AdapterForAddOrderGoodClass2Rv(this, class2data);
        class2rv.setAdapter(class2RvAdapter);
        class3rv = (RecyclerView) findViewById(R.id.level3rv);
        LinearLayoutManager llmrv3 = new LinearLayoutManager(this);
        llmrv3.setOrientation(LinearLayoutManager.HORIZONTAL);
        class3rv.setLayoutManager(llmrv3);
        class3RvAdapter = new AdapterForAddOrderGoodClass3Rv(this, class3data);
        class3rv.setAdapter(class3RvAdapter);

        goodClassLevel1AllButton = (TextView) findViewById(R.id.goodClassLevel1AllButton);
        goodClassLevel2AllButton = (TextView) findViewById(R.id.goodClassLevel2AllButton);
        goodClassLevel3AllButton = (TextView) findViewById(R.id.goodClassLevel3AllButton);
        // These buttons use the field oc, not the local Onclick from initView. Each one calls its
        // level's selection method with -1, meaning all.
        goodClassLevel1AllButton.setOnClickListener(oc);
        goodClassLevel2AllButton.setOnClickListener(oc);
        goodClassLevel3AllButton.setOnClickListener(oc);
    }

    /**
     * A NoFastClickListener subclass, so clicks go through click(View) and not onClick. It only
     * handles the three All buttons.
     */
    private View.OnClickListener oc = new NoFastClickListener() {
        @Override
        public void click(View v) {
            switch (v.getId()) {
                //选择商品一级分类
                case R.id.goodClassLevel1AllButton:
                    choseGoodClassLevel1(-1);
                    break;
                //选择商品二级分类
                case R.id.goodClassLevel2AllButton:
                    choseGoodClassLevel2(-1);
                    break;
                //选择商品三级分类
                case R.id.goodClassLevel3AllButton:
                    choseGoodClassLevel3(-1);
                    break;
            }
        }
    };

    //选择商品一级分类
    @Override
    public void choseGoodClassLevel1(int position) {
        // -1 selects all at level one, which highlights the All button. Any other position selects
        // that class1data entry and greys the All button.
        if (position == -1) {
            choseLevel1ClassId = "0";
            goodClassLevel1AllButton.setBackgroundResource(R.drawable.goodclassbg);
            goodClassLevel1AllButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            choseLevel1ClassId = class1data.get(position).getId();
            goodClassLevel1AllButton.setBackgroundResource(R.drawable.goodclassbg_white);
            goodClassLevel1AllButton.setTextColor(getResources().getColor(android.R.color.darker_gray));
        }
        // Changing level one always clears the level two and level three selections and hides the
        // level three bar.
        choseLevel2ClassId = "0";
        choseLevel3ClassId = "0";
        goodClassLevel2AllButton.setBackgroundResource(R.drawable.goodclassbg);
        goodClassLevel2AllButton.setTextColor(getResources().getColor(R.color.white));
        goodClassLevel3AllButton.setBackgroundResource(R.drawable.goodclassbg);
        goodClassLevel3AllButton.setTextColor(getResources().getColor(R.color.white));
        level3rvLayout.setVisibility(View.GONE);
        // Level two is refilled with the children of the new level-one id and shown only if it has
        // any. Selecting all at level one hides it.
        if (choseLevel1ClassId.equals("0")) {
            level2rvLayout.setVisibility(View.GONE);

        } else {
            class2data.clear();
            for (GoodClassPojo pojo : allgoodclassdata) {
                if (pojo.getParent_id().equals(choseLevel1ClassId)) {
                    class2data.add(pojo);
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
        // Every selection change reloads the goods list from page 1 with the new filter.
        getGoodData();
    }

    //选择商品二级分类
    @Override
    public void choseGoodClassLevel2(int position) {
        // Changing level two always clears the level three selection first.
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
            // The id is read from class2data, so position must index the current level two list.
            choseLevel2ClassId = class2data.get(position).getId();
        }
        if (choseLevel2ClassId.equals("0")) {
            level3rvLayout.setVisibility(View.GONE);
        } else {
            class3data.clear();
            Constant.print("选择的" + choseLevel2ClassId);
            for (GoodClassPojo pojo : allgoodclassdata) {
                if (pojo.getParent_id().equals(choseLevel2ClassId)) {
                    Constant.print("选择后" + pojo.getParent_id());
                    class3data.add(pojo);
                }
            }
            // The level three bar is shown only when the selected level two category has at least
            // two children. With one or none it stays hidden.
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

    //选择商品三级分类
    @Override
    public void choseGoodClassLevel3(int position) {
        // -1 restores the All state. Level three has no deeper level to reset, so only its own
        // list is redrawn.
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

    //当前选中的分类Id
    private String checkedID = "";

    //通过选择的品类Id获取商品
    private void getGoodData() {
        // The deepest level that is not "0" wins. For example, level1 "12", level2 "34" and level3
        // "0" give checkedID "34".
        checkedID = "";
        if (!choseLevel3ClassId.equals("0")) {
            //查询三级类目信息
            checkedID = choseLevel3ClassId;
        } else if (!choseLevel2ClassId.equals("0")) {
            //查询二级类目信息
            checkedID = choseLevel2ClassId;
        } else if (!choseLevel1ClassId.equals("0")) {
            //查询一级类目信息
            checkedID = choseLevel1ClassId;
        }
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh, category changes, warehouse changes and the SCR broadcast all land
        // here: page 1 with an empty keyword.
        pagenum = 1;
        getData("");
    }

    public void setCucun(Spanned cucun) {
        // carkucun is assigned only when a popup is built, so this can be called only while one is
        // open.
        carkucun.setText(cucun);
    }

    public synchronized void choseKucunPop(final ImageView view, final int position) {
        // Only one popup at a time. pop is set back to null in onDismiss, which lets the next tap
        // open a new popup.
        if (pop != null) return;
        // A good with no units cannot be priced or counted, so the popup is not opened for it.
        if (goodlist.get(nowchoseposition).all_unit == null || goodlist.get(nowchoseposition).all_unit.size() == 0) {
            Constant.showToast(this, "此商品未设置计量单位");
            return;
        }
        // Dims the screen behind the popup. onDismiss sets it back to full opacity.
        Constant.changeWindowAlpha(this, 0.5f);
        View pwview = getLayoutInflater().inflate(R.layout.popwindowforsellbillkucunchose, null, false);

        alertTv = (TextView) pwview.findViewById(R.id.alert);
        alertll = (RelativeLayout) pwview.findViewById(R.id.alertll);

        PopClickListener listenter = new PopClickListener();
        ImageButton pwclosebutton = (ImageButton) pwview.findViewById(R.id.close);
        Button pwsurebutton = (Button) pwview.findViewById(R.id.queding);
        pwclosebutton.setOnClickListener(listenter);
        pwsurebutton.setOnClickListener(listenter);

        TextView goodname = (TextView) pwview.findViewById(R.id.goodname);
        TextView unit = (TextView) pwview.findViewById(R.id.unit);
        TextView baozhuang = (TextView) pwview.findViewById(R.id.baozhuang);
        carkucun = (TextView) pwview.findViewById(R.id.carkucun);
        TextView shijishoujia = (TextView) pwview.findViewById(R.id.shijishoujia);

        //查找键盘的各个选项
        TextView num0 = (TextView) pwview.findViewById(R.id.num0);
        TextView num1 = (TextView) pwview.findViewById(R.id.num1);
        TextView num2 = (TextView) pwview.findViewById(R.id.num2);
        TextView num3 = (TextView) pwview.findViewById(R.id.num3);
        TextView num4 = (TextView) pwview.findViewById(R.id.num4);
        TextView num5 = (TextView) pwview.findViewById(R.id.num5);
        TextView num6 = (TextView) pwview.findViewById(R.id.num6);
        TextView num7 = (TextView) pwview.findViewById(R.id.num7);
        TextView num8 = (TextView) pwview.findViewById(R.id.num8);
        TextView num9 = (TextView) pwview.findViewById(R.id.num9);
        TextView numdot = (TextView) pwview.findViewById(R.id.point);
        TextView numclear = (TextView) pwview.findViewById(R.id.numClear);
        ImageView up = (ImageView) pwview.findViewById(R.id.up);
        ImageView down = (ImageView) pwview.findViewById(R.id.down);

        numdot.setOnClickListener(jianpanlistener);
        num0.setOnClickListener(jianpanlistener);
        num1.setOnClickListener(jianpanlistener);
        num2.setOnClickListener(jianpanlistener);
        num3.setOnClickListener(jianpanlistener);
        num4.setOnClickListener(jianpanlistener);
        num5.setOnClickListener(jianpanlistener);
        num6.setOnClickListener(jianpanlistener);
        num7.setOnClickListener(jianpanlistener);
        num8.setOnClickListener(jianpanlistener);
        num9.setOnClickListener(jianpanlistener);
        numclear.setOnClickListener(jianpanlistener);
        up.setOnClickListener(jianpanlistener);
        down.setOnClickListener(jianpanlistener);
        // The keypad digits, C, the point, up and down all go to the popup's list adapter through
        // JianpanClickListener.
        popwindowjianpan = (RelativeLayout) pwview.findViewById(R.id.jianpan);

        RecyclerView cangkurv = (RecyclerView) pwview.findViewById(R.id.cangkurv);
        // Screens 800 pixels tall or less get a list limited to 100dp. The popup height below is
        // also reduced by 60dp on them.
        if (Constant.getDisplay(this).heightPixels <= 800) {
            ViewGroup.LayoutParams lp = cangkurv.getLayoutParams();
            lp.height = Constant.dip2px(this, 100);
            cangkurv.setLayoutParams(lp);
        }
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        cangkurv.setLayoutManager(llm);

        // Name, standard and photo come from position, while units, prices and stock come from
        // nowchoseposition.
        goodname.setText(goodlist.get(position).name);

        unit.setText(goodlist.get(position).standard);
        baozhuang.setVisibility(View.GONE);
        //根据显示类型的不同而切换
        if (!bigFlag) {
            // Only for a good already picked, and only when its stored price mode differs from the
            // last confirmed sale_price_type. The price is then converted by the first compute
            // unit's rate. With rate 12, a stored price of 2.5 in mode true becomes 30 in mode
            // false, and 30 in mode false becomes 2.5 in mode true.
            if (choselist.get(goodlist.get(nowchoseposition).good_id) != null) {
                if (choselist.get(goodlist.get(nowchoseposition).good_id).pricemode != sale_price_type) {
                    if (choselist.get(goodlist.get(nowchoseposition).good_id).pricemode) {
                        //原来是大单位的价格，切换为小类型
                        goodlist.get(nowchoseposition).pricemode = false;
                        choselist.get(goodlist.get(nowchoseposition).good_id).pricemode = false;
                        goodlist.get(nowchoseposition).sellprice = (choselist.get(goodlist.get(nowchoseposition).good_id).sellprice) * (goodlist.get(nowchoseposition).compute_unit.get(0).changrate);
                        choselist.get(goodlist.get(nowchoseposition).good_id).sellprice = goodlist.get(nowchoseposition).sellprice;
                    } else {
                        //原来是小单位的价格,切换为大单位
                        goodlist.get(nowchoseposition).pricemode = true;
                        choselist.get(goodlist.get(nowchoseposition).good_id).pricemode = true;
                        goodlist.get(nowchoseposition).sellprice = (choselist.get(goodlist.get(nowchoseposition).good_id).sellprice) / (goodlist.get(nowchoseposition).compute_unit.get(0).changrate);
                        choselist.get(goodlist.get(nowchoseposition).good_id).sellprice = goodlist.get(nowchoseposition).sellprice;
                    }
                }
            }
        }
        // The starting price is chosen in three cases. An unpicked good in this mode gets
        // sell_price × changrate, for example 2 × 10 = 20. Any other unpicked good gets
        // sell_price. A picked good gets its stored sellprice. The value is then rounded through
        // Constant.df0000's pattern before the adapter receives it.
        double startprice = !bigFlag && choselist.get(goodlist.get(nowchoseposition).good_id) == null ? goodlist.get(nowchoseposition).sell_price * goodlist.get(nowchoseposition).compute_unit.get(0).changrate :
                choselist.get(goodlist.get(nowchoseposition).good_id) == null ? goodlist.get(nowchoseposition).sell_price : choselist.get(goodlist.get(nowchoseposition).good_id).sellprice;
        //赋值适配器和传参
        poprvadapter = new AdapterForSellKuCunChosePopWindowRv(this,
                cangkurv,
                llm,
                goodchosekucun.get(goodlist.get(nowchoseposition).good_id),
                Double.parseDouble(Constant.df0000.format(startprice)),
                choselist.get(goodlist.get(nowchoseposition).good_id) == null ? false : choselist.get(goodlist.get(nowchoseposition).good_id).pricemode,
                shijishoujia

        );
        cangkurv.setAdapter(poprvadapter);

        // -1 is MATCH_PARENT in both dimensions. Outside touches do not dismiss it, and dismissal
        // always calls back into onDismiss.
        pop = new PopupWindow(pwview, -1, -1);
        pop.setOutsideTouchable(false);
        pop.setOnDismissListener(this);

        pwview.findViewById(R.id.goodphoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddSellBillActivity.this, BigImageActivity.class);
                intent.putExtra("imageView", goodlist.get(position).imgaddress);
                startActivity(intent);
            }
        });
        // 420dp, or 360dp on screens 800 pixels tall or less.
        int bjheight = Constant.getDisplay(this).heightPixels <= 800 ? Constant.dip2px(this, 420) - Constant.dip2px(this, 60) : Constant.dip2px(this, 420);
        Constant.setPopwindowAnim(this, view, pop, pwview, 1.666666f, bjheight, Constant.dip2px(this, 10));
    }

    //弹出框的监听器
    class PopClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.close:
                    pop.dismiss();
                    break;
                case R.id.queding:
                    if (ischanged) {      //如果发生了改变  键盘输入或其他地方
                        // Gift goods go into chosegiftlist and goodgiftchosekucun, and other goods
                        // into choselist and goodchosekucun. Each good is handled only in the map
                        // that matches the adapter's current gift state.
                        if (poprvadapter.isgift) {
                            //商品处于赠品状态
                            if ((poprvadapter.cache.get("car") == null ? 0 : poprvadapter.cache.get("car")) < 1) {
                                chosegiftlist.remove(goodlist.get(nowchoseposition).good_id);               //删除记录
                                goodgiftchosekucun.remove(goodlist.get(nowchoseposition).good_id);
                                //设置计量单位为小
                                goodlist.get(nowchoseposition).pricemode = false;                           //设置标志位为小单位
                            } else {
                                // Outside the default display mode, the price mode confirmed here
                                // also becomes the static sale_price_type that later popups
                                // follow.
                                if (!bigFlag) {
                                    sale_price_type = poprvadapter.pricemodecache;
                                    goodlist.get(nowchoseposition).pricemode = poprvadapter.pricemodecache;     //设置标志位为缓存区的标志位
                                }
                                goodlist.get(nowchoseposition).all_unit = poprvadapter.getAllunit();
                                goodlist.get(nowchoseposition).sellprice = poprvadapter.getSellPrice();     //缓存区的价格
                                goodlist.get(nowchoseposition).selectUnit = poprvadapter.selectUnit;     //缓存区的单位
                                chosegiftlist.put(goodlist.get(nowchoseposition).good_id, goodlist.get(nowchoseposition));
                                // The stored count map is the adapter's cache object itself.
                                goodgiftchosekucun.put(goodlist.get(nowchoseposition).good_id, poprvadapter.cache);
                            }
                        } else {
                            //处于非赠品状态
                            if ((poprvadapter.cache.get("car") == null ? 0 : poprvadapter.cache.get("car")) < 1) {
                                goodlist.get(nowchoseposition).sellprice = 0;
                                choselist.remove(goodlist.get(nowchoseposition).good_id);               //删除记录
                                goodchosekucun.remove(goodlist.get(nowchoseposition).good_id);
                                //设置计量单位为小
                                goodlist.get(nowchoseposition).pricemode = false;                           //设置标志位为小单位
                            } else {
                                if (!bigFlag) {
                                    sale_price_type = poprvadapter.pricemodecache;
                                    goodlist.get(nowchoseposition).pricemode = poprvadapter.pricemodecache;     //设置标志位为缓存区的标志位
                                }
                                goodlist.get(nowchoseposition).all_unit = poprvadapter.getAllunit();
                                goodlist.get(nowchoseposition).sellprice = poprvadapter.getSellPrice();     //缓存区的价格
                                goodlist.get(nowchoseposition).selectUnit = poprvadapter.selectUnit;     //缓存区的单位
                                choselist.put(goodlist.get(nowchoseposition).good_id, goodlist.get(nowchoseposition));
                                goodchosekucun.put(goodlist.get(nowchoseposition).good_id, poprvadapter.cache);
                            }
                        }
                    }
                    pop.dismiss();
                    break;
            }
        }
    }

    //获取选择的此商品的库存值合计
    public int getGoodChoseKuCun(int position) {
        // Sums every count saved for a picked, non-gift good. For example, {"car": 3, "w1": 2}
        // gives 5. A good not in choselist gives 0. The method relies on goodchosekucun having an
        // entry for every key in choselist.
        int kucuntemp = 0;
        ArrayList<Integer> kucun = new ArrayList<Integer>();
        if (choselist.get(goodlist.get(position).good_id) != null) {
            kucun.addAll(goodchosekucun.get(goodlist.get(position).good_id).values());           //获取库存值列表
            for (int i = 0; i < kucun.size(); i++) {
                kucuntemp += kucun.get(i);
            }
        }
        return kucuntemp;
    }

    //获取已经选择的商品
    public SellGoodInfo getChoise(int position) {
        // Returns the choselist entry for the row's good, or null. Gift selections are not
        // returned here.
        if (choselist.get(goodlist.get(position).good_id) != null) {
            return choselist.get(goodlist.get(position).good_id);
        }
        return null;
    }

    public void hideShowXiaoHongDian() {
        // INVISIBLE rather than GONE, so the layout does not shift when the dot toggles.
        if (choselist.size() > 0 || chosegiftlist.size() > 0) {
            xiaohongdian.setVisibility(View.VISIBLE);
        } else {
            xiaohongdian.setVisibility(View.INVISIBLE);
        }
    }

    @BindView(R.id.xiaohongdian)
    ImageView xiaohongdian;

    @Override
    public void onDismiss() {
        // Runs for both close and confirm. A redraw happens only after a change, and clearing
        // ischanged here means the next popup starts unchanged.
        Constant.changeWindowAlpha(this, 1.0f);
        if (ischanged) {
            adapterforgoodsrv.notifyDataSetChanged();
            ischanged = false;
            hideShowXiaoHongDian();
        }
        // Clearing pop lets choseKucunPop open again.
        pop = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 1 from the submit screen replaces all four selection maps with the ones it
        // sends back, so edits made there show in this list.
        if (requestCode == 1 && resultCode == 1) {
            choselist = (HashMap<String, SellGoodInfo>) data.getSerializableExtra("choselist");
            goodchosekucun = (HashMap<String, HashMap<String, Integer>>) data.getSerializableExtra("goodchosekucun");
            chosegiftlist = (HashMap<String, SellGoodInfo>) data.getSerializableExtra("chosegiftlist");
            goodgiftchosekucun = (HashMap<String, HashMap<String, Integer>>) data.getSerializableExtra("goodgiftchosekucun");
            adapterforgoodsrv.notifyDataSetChanged();
            hideShowXiaoHongDian();

        }

        // The warehouse picker's choice becomes current and is saved to ShareData, then goods
        // reload from page 1 for that warehouse.
        if (requestCode == 10 && resultCode == RESULT_OK) {
            currentWp = (Warehouse) data.getSerializableExtra("warehouse");
            title.setText(currentWp.getWarhouseName());
            ShareData.setShareStringData("localhouse", currentWp.getWarhouseName());
            ShareData.setShareStringData("localhouseid", currentWp.getWarhouseId());
            onRefresh();
        }

    }


    //点击事件
    class Onclick extends NoFastClickListener {
        @Override
        public void click(View v) {
            if (v == homebutton) {
                AddSellBillActivity.this.finish();
            }
            if (v == querendanbutton) {
                // Request code 1 pairs with the handler in onActivityResult that takes the updated
                // maps back.
                Intent confirmorder = new Intent(AddSellBillActivity.this, SellSubmitActivity.class);
                //传入参数
                confirmorder.putExtra("choselist", choselist);
                confirmorder.putExtra("goodchosekucun", goodchosekucun);
                confirmorder.putExtra("chosegiftlist", chosegiftlist);
                confirmorder.putExtra("goodgiftchosekucun", goodgiftchosekucun);
                confirmorder.putExtra("user", user);
                confirmorder.putExtra("kehu", kehu);
                Constant.print("1选择" + Constant.g.toJson(choselist));
                Constant.print("2选择" + goodchosekucun.toString());
                Constant.print("3选择" + Constant.g.toJson(chosegiftlist));
                Constant.print("4选择" + Constant.g.toJson(goodgiftchosekucun));
                startActivityForResult(confirmorder, 1);
            }
            if (v == title) {
                // Request code 10 pairs with the warehouse branch in onActivityResult. The
                // currently loaded warehouse list is passed along.
                startActivityForResult(new Intent(AddSellBillActivity.this, WarehouseListActivity.class).
                        putExtra("list", (Serializable) warehouseList), 10);
            }

            if (v == ivSearch) {
                searchFragment.showFragment(getSupportFragmentManager(), "SearchFragment");
            }

        }
    }

    /**
     * Set only from the launching intent in onCreate. getData reads its id.
     */
    private KehuPojo kehu;

    class Rvonscrolllistener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Loads the next page when the last row is fully visible, another page exists and no
            // request is running. For example, with pagecount 3 and pagenum 2, reaching the bottom
            // requests page 3.
            if (goodlistrvllm.findLastCompletelyVisibleItemPosition() == adapterforgoodsrv.getItemCount() - 1) {
                if (pagenum + 1 <= pagecount) {
                    if (!isloading) {
                        pagenum++;
                        getData("");
                    }
                }
            }
        }
    }

    /**
     * Keypad buttons inside the popup. Digits and C edit the adapter's current value with the
     * source "jianpan". Up and down call changeInputTv with an empty string.
     */
    class JianpanClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.down:
                    poprvadapter.changeInputTv("");
                    break;
                case R.id.up:
                    poprvadapter.changeInputTv("");
                    break;
                case R.id.numClear:
                    poprvadapter.biangengShuliang("C", "jianpan");
                    break;
                case R.id.num0:
                    poprvadapter.biangengShuliang("0", "jianpan");
                    break;
                case R.id.num1:
                    poprvadapter.biangengShuliang("1", "jianpan");
                    break;
                case R.id.num2:
                    poprvadapter.biangengShuliang("2", "jianpan");
                    break;
                case R.id.num3:
                    poprvadapter.biangengShuliang("3", "jianpan");
                    break;
                case R.id.num4:
                    poprvadapter.biangengShuliang("4", "jianpan");
                    break;
                case R.id.num5:
                    poprvadapter.biangengShuliang("5", "jianpan");
                    break;
                case R.id.num6:
                    poprvadapter.biangengShuliang("6", "jianpan");
                    break;
                case R.id.num7:
                    poprvadapter.biangengShuliang("7", "jianpan");
                    break;
                case R.id.num8:
                    poprvadapter.biangengShuliang("8", "jianpan");
                    break;
                case R.id.num9:
                    poprvadapter.biangengShuliang("9", "jianpan");
                    break;
                case R.id.point:
                    // The decimal point is accepted only while the adapter reports price input.
                    // Otherwise a toast is shown and the point is ignored.
                    if (poprvadapter.isinputprice) {
                        poprvadapter.biangengShuliang(".", "jianpan");
                    } else {
                        CommonUtils.showToast(AddSellBillActivity.this, "非散称商品");
                    }
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes layers one at a time: first the visible keypad, then the open popup, and
        // only then the screen.
        if (popwindowjianpan != null && popwindowjianpan.isShown()) {
            popwindowjianpan.setVisibility(View.GONE);
            return;
        }
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
            return;
        }
        super.onBackPressed();
    }

    /**
     * 获取商品分类数据
     *
     */
    private void getGoodClassData() {
        Constant.print(ShareData.getShareStringData("office_id") + "历史\n" + ShareData.getShareStringData("company_id"));
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            // The category request sends an empty parameter map by POST. Its reply arrives in
            // handlMessage as message 0.
            HashMap<String, Object> param = new HashMap<String, Object>(1);

            AsyncTaskForGetGoodClassData asyncTaskForGetGoodClassData =
                    new AsyncTaskForGetGoodClassData(Constant.getCookie(this, Constant.domain),
                            Constant.assembleParam(param, "POST"),
                            "mall/mallOrder/getMallSellCategory", basehandler.obtainMessage(0));
            // Run on the thread pool executor so it does not queue behind other AsyncTasks.
            asyncTaskForGetGoodClassData.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 获取售货商品列表
     *
     * @param keyWord 搜索关键字
     */
    private void getData(String keyWord) {
        try {
            // With no network, only a toast is shown and isloading stays unchanged.
            if (IsWebCanBeUse.isWebCanBeUse(AddSellBillActivity.this)) {
                isloading = true;
                ProgressUtil.show(this, "加载中...");
                ClientParams clientParams = new ClientParams();
                clientParams.http_method = "GET";
                // The JSON parameter is built by string concatenation: 30 rows per page, the
                // trimmed keyword, the page, the stored warehouse id and the customer id. sort_id
                // is added only when a category is selected.
                if (TextUtils.isEmpty(checkedID)) {
                    //查询所有
                    clientParams.params = "{\"page_size\":30,\"keyWords\":\"" + keyWord.trim() + "\",\"page_no\":" + pagenum + ",\"wh_id\":\"" + ShareData.getShareStringData("localhouseid") + "\",\"is_present\":false,\"customer_id\":\"" + kehu.id + "\"}";
                } else {
                    //根据分类查询
                    clientParams.params = "{\"page_size\":30,\"keyWords\":\"" + keyWord.trim() + "\",\"page_no\":" + pagenum + ",\"wh_id\":\"" + ShareData.getShareStringData("localhouseid") + "\",\"sort_id\":\"" + checkedID + "\",\"is_present\":false,\"customer_id\":\"" + kehu.id + "\"}";
                }
                clientParams.url = "v1/user/storeGoods/list?param=" + clientParams.toString();
                // The reply is parsed as SellGoodItem and delivered to handlMessage as message 1.
                NetTask nettask = new NetTask(basehandler.obtainMessage(1), clientParams, SellGoodItem.class);
                nettask.execution();
            } else {
                CommonUtils.showToast(this, R.string.net_error);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Filled from message 2 and passed to the warehouse picker when the title is tapped.
     */
    private List<Warehouse> warehouseList = new ArrayList<>();
    /**
     * 查询所有的仓库
     */
    private void getWarehouseList() {
        if (IsWebCanBeUse.isWebCanBeUse(AddSellBillActivity.this)) {
            // Asks for the first page of up to 50 warehouses for the stored company_id, with the
            // filter flags fixed in the query string. The reply arrives as message 2.
            String time = "?sysOfficeId="+ShareData.getShareStringData("company_id")+"&losewareFlag=1&pageNo=1&pageSize=50&warehouseType=1&usable=1";
            DifferentAsyncTaskRequest differentAsyncTaskRequest = new DifferentAsyncTaskRequest(Constant.getCookie(
                    AddSellBillActivity.this, Constant.domain), "GET", time,
                    "wisdom/tWarhouse/list", basehandler.obtainMessage(2));
            differentAsyncTaskRequest.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            Toast.makeText(AddSellBillActivity.this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * On the SCR broadcast, resets the shared price mode to false and reloads goods from page 1.
     * It does not touch the selection maps.
     */
    class SellbillCompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            sale_price_type = false;
            pagenum = 1;
            getData("");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registerReceiver call in initView.
        unregisterReceiver(scr);
    }
}
