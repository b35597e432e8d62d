/*
 * Lists the stock of one warehouse as pages of goods fetched from the server, filtered by a search
 * keyword and by a three-level goods category chosen in a popup, and opens the opening-balance and
 * stocktaking popups. initView fires three requests whose replies all arrive in handlMessage,
 * keyed by msg.what: 0 for the category tree, 2 for the warehouse list and 1 for a goods page. The
 * warehouse reply picks a default warehouse and loads page 1. After that, the search box, history
 * chips, pull-to-refresh, end-of-list scrolling, category confirm and warehouse picker each end in
 * data(). These paths share the paging state (pagenum, prepagenum, pagecount, isloading), the
 * chosen category ids, where "0" means none, and the single pop field that holds whichever popup
 * is open.
 */
package com.dorlevel.miyunplus.kuguan.inventory.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lankton.flowlayout.FlowLayout;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.kuguan.activity.WarehouseListActivity;
import com.dorlevel.miyunplus.kuguan.goodsrecord.adapter.AdapterForGoodsRecordGoodClass1Rv;
import com.dorlevel.miyunplus.kuguan.goodsrecord.adapter.AdapterForGoodsRecordGoodClass2Rv;
import com.dorlevel.miyunplus.kuguan.goodsrecord.adapter.AdapterForGoodsRecordGoodClass3Rv;
import com.dorlevel.miyunplus.kuguan.inventory.adapter.AdapterForInventoryRv;
import com.dorlevel.miyunplus.kuguan.inventory.adapter.AdapterForPopPandianFanweiRv;
import com.dorlevel.miyunplus.kuguan.inventory.adapter.AdapterForPopPandianRv;
import com.dorlevel.miyunplus.kuguan.pojo.WareGoods;
import com.dorlevel.miyunplus.kuguan.pojo.Warehouse;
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
import java.util.HashMap;
import java.util.List;

public class InventoryActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, PopupWindow.OnDismissListener {
    /**
     * The screen swaps between two states: a history state, where this layout and scannerButton
     * show while swipe and otherOption are hidden, and a list state, which is the reverse. Each
     * search path below sets all four views together.
     */
    @BindView(R.id.searchcustomerlayout)
    RelativeLayout searchcustomerlayout;
    @BindView(R.id.searched)
    EditText searched;
    @BindView(R.id.flowlayout)
    FlowLayout flowlayout;
    @BindView(R.id.clearhistory)
    LinearLayout clearhistory;
    @BindView(R.id.searchhistorylayout)
    RelativeLayout searchhistorylayout;
    @BindView(R.id.main_relative)
    RelativeLayout mainRelative;
    @BindView(R.id.replace_inventory)
    TextView replaceInventory;
    @BindView(R.id.qichubutton)
    TextView qichubutton;
    @BindView(R.id.pandianbutton)
    TextView pandianbutton;
    /**
     * The warehouse whose goods are listed. It is null until the warehouse list reply or the
     * picker result sets it, and data() sends nothing while it is null.
     */
    private Warehouse currentWp;
    @BindView(R.id.title_right_text2)
    TextView titleRightText2;
    @BindView(R.id.title_right2)
    LinearLayout titleRight2;
    @BindView(R.id.goodlistrv)
    RecyclerView goodlistrv;//商品
    /**
     * Kept so Rvonscrolllistener can ask for the last completely visible position when deciding to
     * load the next page.
     */
    private LinearLayoutManager goodlistrvllm;//商品linearlayoutmanager
    @BindView(R.id.llinear_nodata)
    LinearLayout llinearNodata;//无数据时的状态显示
    /**
     * Built over goodlist itself, so handlMessage only edits goodlist and then calls
     * notifyDataSetChanged.
     */
    private AdapterForInventoryRv adapterforgoodsrv;//商品适配器
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    private TextView alertTv; //确认框
    private TextView goodClassLevel1AllButton;
    private RelativeLayout alertll;
    /**
     * Holds the popup currently shown: the category filter, a stocktaking sheet or the
     * opening-balance confirm. onDismiss resets it to null, and onKeyDown treats a non-null value
     * as an open popup.
     */
    public PopupWindow pop;//建立的popwindow弹窗之类的
    public boolean ischanged = false;
    /**
     * 1-based page to request. Example: page 2 loaded, a scroll raises it to 3, that request
     * fails, and handlMessage restores it from prepagenum back to 2.
     */
    private int pagenum = 1;//当前页数
    /**
     * Last page that loaded successfully. It changes only on a successful reply 1 and is the value
     * pagenum rolls back to on failure or when no network is available.
     */
    private int prepagenum = 1;
    /**
     * Total pages from the last successful reply. The scroll listener stops asking once pagenum
     * reaches it.
     */
    private int pagecount = 0;//总页数
    /**
     * Set by data() when a request is sent and cleared by handlMessage on any reply 1, so
     * scrolling cannot start a second request while one is in flight.
     */
    private boolean isloading = false;//判断是否正在加载

    public ArrayList<String> goodlist2 = new ArrayList<>();//已选择的商品id
    /**
     * Rows shown in the list. A reply for page 1 replaces them and a reply for any later page
     * appends.
     */
    public ArrayList<WareGoods> goodlist = new ArrayList<>();//商品对象集合

    public HashMap<String, WareGoods> choselist = new HashMap<>();//选中的商品集合
    public HashMap<String, WareGoods> chosegiftlist = new HashMap<>();//选中的赠品集合
    public HashMap<String, HashMap<String, Integer>> goodchosekucun = new HashMap<>();  //存储对象id和对象所选中的仓库
    public HashMap<String, HashMap<String, Integer>> goodgiftchosekucun = new HashMap<>();  //存储对象id和对象所选中的仓库

    private FlowLayout popFlowLayout;
    public int nowchoseposition = 0;//当前选择的商品
    /**
     * Read from the intent. When true, initView gives homebutton a back-arrow look with 15dp
     * padding.
     */
    private boolean notmainpage = false;//判断是否为主页跳转过来的.true不是主页跳转过来的,false是主页跳转过来的
    /**
     * Id of the first category in the tree whose parent_id is "0". Its direct children form
     * class1data.
     */
    private String goodclasschoselevelgen = "0";//商品分类的根分类id
    /**
     * The three selections use "0" for none or all. Choosing a level clears the levels below it to
     * "0".
     */
    private String choseLevel1ClassId = "0";//一级分类的选择id
    private String choseLevel2ClassId = "0";//二级分类的选择id
    private String choseLevel3ClassId = "0";//三级分类的选择id
    /**
     * Flat category tree from reply 0. The three lists below are filtered from it by parent id and
     * passed by reference to the popup adapters, so they are cleared and refilled in place.
     */
    private ArrayList<GoodClassPojo> allgoodclassdata = new ArrayList<>();
    private ArrayList<GoodClassPojo> class1data = new ArrayList<>();
    private ArrayList<GoodClassPojo> class2data = new ArrayList<>();
    private ArrayList<GoodClassPojo> class3data = new ArrayList<>();
    public boolean bigFlag = true;
    @BindView(R.id.searchlogo)
    ImageView searchlogo;//搜索图标
    @BindView(R.id.searchdelete)
    ImageView searchdelete;//搜索清空
    @BindView(R.id.scanner_button)
    ImageView scannerButton;//跳转到扫码界面
    /**
     * SharedPreferences-style key under which the search history is stored as one string, newest
     * first, each entry followed by ";".
     */
    private static final String addShopSearchHistoryShare = "addShopSearchHistoryShare";//商品搜索历史share
    //商品筛选相关==================================================================================================================================
    private RecyclerView class1rv;//商品分类第一级布局的recyclerview
    private RecyclerView class2rv;//商品分类第二级布局的recyclerview
    private RecyclerView class3rv;//商品分类第三级布局的recyclerview

    private View level1rvLayout;//商品分类第一级布局view
    private View level2rvLayout;//商品分类第二级布局view
    private View level3rvLayout;//商品分类第三级布局view

    private AdapterForGoodsRecordGoodClass1Rv class1RvAdapter;//商品分类第一级的适配器
    private AdapterForGoodsRecordGoodClass2Rv class2RvAdapter;//商品分类第二级的适配器
    private AdapterForGoodsRecordGoodClass3Rv class3RvAdapter;//商品分类第三级的适配器
    private TextView sure;//确认按钮
    private TextView back;//返回按钮
    /**
     * Looked up only on API 21 and above, so every use of it is guarded by the same version check.
     */
    private CardView titleCardView;//title,用于5.0调整阴影

    private View view_line;//空白线
    private View view_line1;//空白线
    private View view_line2;//空白线
    /**
     * Names of the last category picked at each level, used to build the title_right label when
     * the filter is confirmed.
     */
    private String nametext1;//层级名称
    private String nametext2;
    private String nametext3;
    /**
     * Created each time showPop inflates the popup. It is read only in the confirm branch, which
     * is reachable only after showPop has run.
     */
    private Switch mPopSwitch; //  筛选弹窗切换组件
    private TextView switch1_text;//  三级联动侧滑开关文字
    //商品筛选==========================================================================================================================================
    public static boolean sale_price_type;//售价类型
    private KehuPojo kehu;//客户
    private USERPojo user;
    /**
     * Records whether the gift switch was on at the last category confirm.
     */
    private boolean switchFlag = false; //商品筛选时的赠品开关

    private RecyclerView popRecycler;//商品盘点按品牌盘点
    private AdapterForPopPandianRv popPandianRvAdapter;
    private RecyclerView popRecyclerfanwei;//商品盘点按商品范围盘点
    private AdapterForPopPandianFanweiRv popPandianfanweiRvAdapter;
    private RecyclerView popRecyclerfangshi;//商品盘点按盘点方式盘点

    /**
     * Anchor for the category popup, which drops down below it.
     */
    @BindView(R.id.titlelayout2)
    LinearLayout titlelayout2;
    @BindView(R.id.title)
    TextView title; //仓库title
    @BindView(R.id.title_right)
    LinearLayout titleRight;
    @BindView(R.id.title_right_text)
    TextView titleRightText;
    /**
     * Filled by reply 2 and passed as a whole to WarehouseListActivity as the "list" extra.
     */
    private List<Warehouse> warehouseList = new ArrayList<>();
    /**
     * The deepest chosen category id, or "" when none is chosen. data() adds goodsTypeId only when
     * this is non-empty.
     */
    private String checkedID = "";
    @BindView(R.id.otherOption)
    ImageView otherOption;
    /**
     * Its visibility doubles as the open or closed state of the quick-option menu behind
     * otherOption.
     */
    @BindView(R.id.translucentBackground)
    View translucentBackground;
    @BindView(R.id.homebutton)
    ImageButton homebutton;
    //按品牌盘点选择的分类id
    private String choosePandianId = "0";

    /**
     * A single listener serves every button on the screen and in the popups, dispatching on the
     * view id.
     */
    private View.OnClickListener buttonClickListener = new NoFastClickListener() {

        @Override
        public void click(View v) {
            switch (v.getId()) {
                // Clearing the text also returns the screen to the history state. The
                // TextWatcher's empty-text branch runs during setText, and the lines below then
                // override the views it set.
                case R.id.searchdelete: //清空搜索内容
                    searched.setText("");
                    swipe.setVisibility(View.GONE);
                    searchcustomerlayout.setVisibility(View.VISIBLE);
                    otherOption.setVisibility(View.GONE);
                    scannerButton.setVisibility(View.VISIBLE);
                    break;
                case R.id.clearhistory: //清空搜索历史
                    ShareData.remove(addShopSearchHistoryShare);
                    flowlayout.removeAllViews();
                    clearhistory.setVisibility(View.GONE);
                    break;
                // A non-empty keyword switches to the list state and records the keyword. This
                // handler does not itself request a new page.
                case R.id.searchlogo: //搜索
                    if (TextUtils.isEmpty(searched.getText().toString().trim())) {
                        Constant.showToast(InventoryActivity.this, "请输入关键字");
                        swipe.setVisibility(View.GONE);
                        searchcustomerlayout.setVisibility(View.VISIBLE);
                        otherOption.setVisibility(View.GONE);
                        scannerButton.setVisibility(View.VISIBLE);
                    } else {
                        swipe.setVisibility(View.VISIBLE);
                        searchcustomerlayout.setVisibility(View.GONE);
                        otherOption.setVisibility(View.VISIBLE);
                        scannerButton.setVisibility(View.GONE);
                        addNewSearchHistory();
                    }
                    break;
                // Both warehouse buttons start the picker with request code 1, and
                // onActivityResult handles the choice.
                case R.id.title_right_text2:
                    startActivityForResult(new Intent(InventoryActivity.this, WarehouseListActivity.class).putExtra("list", (Serializable) warehouseList), 1);
                    break;
                case R.id.replace_inventory:
                    startActivityForResult(new Intent(InventoryActivity.this, WarehouseListActivity.class).putExtra("list", (Serializable) warehouseList), 1);
                    break;
                // The keyboard is hidden before finishing so it does not linger over the previous
                // screen.
                case R.id.homebutton:
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(searched.getWindowToken(),
                                    0);
                    finish();
                    break;
                // The label doubles as state: "确定" means the category popup is open. The first tap
                // opens it and relabels the button. The second tap labels the filter after the
                // deepest chosen level, closes the popup and reloads. Example: level 1 "饮料", level
                // 2 "果汁", level 3 "0" gives "果汁", or "果汁(赠)" when the switch is on.
                case R.id.title_right:
                    //商品分类筛选
                    if (titleRightText.getText().toString().equals("确定")) {
                        // Neither deeper level is chosen. nametext1 is null only if no level-1
                        // choice, not even "全部", has been made since the activity started, in
                        // which case the label falls back to "全部".
                        if (choseLevel3ClassId.equals("0") && choseLevel2ClassId.equals("0")) {
                            if (nametext1 != null) {
                                if (mPopSwitch.isChecked()) {
                                    titleRightText.setText(nametext1 + "(赠)");
                                    switchFlag = true;
                                } else {
                                    titleRightText.setText(nametext1);
                                    switchFlag = false;
                                }
                            } else {
                                titleRightText.setText("全部");
                            }
                        } else if (choseLevel3ClassId.equals("0")) {
                            if (mPopSwitch.isChecked()) {
                                titleRightText.setText(nametext2 + "(赠)");
                                switchFlag = true;
                            } else {
                                titleRightText.setText(nametext2);
                                switchFlag = false;
                            }
                        } else {
                            if (mPopSwitch.isChecked()) {
                                titleRightText.setText(nametext3 + "(赠)");
                                switchFlag = true;
                            } else {
                                titleRightText.setText(nametext3);
                                switchFlag = false;
                            }
                        }
                        // dismiss runs onDismiss, which clears pop, before getGoodData converts
                        // the selections into checkedID and reloads page 1.
                        pop.dismiss();
                        swipe.setVisibility(View.VISIBLE);
                        searchcustomerlayout.setVisibility(View.GONE);
                        getGoodData();
                    } else {
                        showPop();
                        titleRightText.setText("确定");
                    }
                    break;
                case R.id.selldayin:
                    Intent intent = new Intent(InventoryActivity.this, AddSellBillNewPrintActivity.class);
                    intent.putExtra("kehu", kehu);
                    intent.putExtra("user", user);
                    startActivity(intent);
                    break;
                // Both buttons of the stocktaking sheets just close the sheet. onDismiss then
                // restores the window alpha.
                case R.id.sure:
                    pop.dismiss();
                    break;
                case R.id.back:
                    pop.dismiss();
                    break;
                // Index -1 stands for the "all" entry above the level-1 list.
                case R.id.goodClassLevel1AllButton:
                    choseGoodClassLevel1(-1);
                    break;
                case R.id.otherOption:
                    // GONE means the quick menu is closed, so this tap opens it.
                    if (translucentBackground.getVisibility() == View.GONE) {
                        openQuickOption();
                    } else {
                        closeQuickOption();
                    }
                    break;
                case R.id.translucentBackground:
                    closeQuickOption();
                    break;
                // The confirm dialog opens before the menu animates closed. Both happen on this
                // one tap.
                case R.id.qichubutton:
                    setQichuLuru();
                    closeQuickOption();
                    break;
                case R.id.pandianbutton:
                    //弹出多选盘点图标
                    showPopPandianDuoxuan();
                    closeQuickOption();
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Replies arrive here with msg.what set by the request (0 category tree, 1 goods page, 2
     * warehouse list). arg1 is 0 on success; otherwise obj carries an error text that cases 0 and
     * 1 show in a toast.
     */
    @Override
    protected void handlMessage(Message msg) {
        // This runs for every goods reply, success or failure, so the spinner stops and the
        // scroll listener may request again.
        if (msg.what == 1) {
            changeSwipeRefreshLayout(swipe, false);
            isloading = false;
        }
        switch (msg.what) {
            case 0://请求所有的一级二级三级层级分类
                if (msg.arg1 == 0) {
                    // Replaced in place because the level lists are rebuilt from it on every later
                    // category choice.
                    allgoodclassdata.clear();
                    allgoodclassdata.addAll((ArrayList<GoodClassPojo>) msg.obj);

                    // The first entry with parent "0" is taken as the root, and any later ones are
                    // ignored.
                    for (GoodClassPojo goodClassPojo : allgoodclassdata) {
                        if (goodClassPojo.getParent_id().equals("0")) {
                            //如果为第一级分类的父级id
                            goodclasschoselevelgen = goodClassPojo.getId();
                            //退出查询第一级分类id的循环
                            break;
                        }
                    }
                    // Example: root id "5" and entries whose parent_id is "5" become level 1,
                    // while their own children wait in allgoodclassdata for a level-1 choice.
                    class1data.clear();
                    for (GoodClassPojo goodClassPojo : allgoodclassdata) {
                        if (goodClassPojo.getParent_id().equals(goodclasschoselevelgen)) {
                            class1data.add(goodClassPojo);
                        }
                    }

                    //点击全部是没有传被选择的id
                    if (choseLevel1ClassId.equals("0")) {
                        // view_line and the "all" button exist only after showPop has inflated the
                        // popup. The reply to the request made in initView can arrive before that.
                        if (null != view_line) {
                            view_line.setBackgroundColor(getResources().getColor(R.color.titlebg));
                            goodClassLevel1AllButton.setTextColor(getResources().getColor(R.color.titlebg));

                        }
                    } else {
                        view_line.setBackgroundColor(getResources().getColor(R.color.white));
                        goodClassLevel1AllButton.setTextColor(getResources().getColor(android.R.color.darker_gray));
                    }
                    // The adapter is also created only by showPop, so before then only class1data
                    // is filled.
                    if (null != class1RvAdapter) {
                        class1RvAdapter.notifyDataSetChanged();
                    }
                    if (class1data.size() > 0 && null != level1rvLayout) {
                        level1rvLayout.setVisibility(View.VISIBLE);
                    }

                } else {
                    Constant.showToast(InventoryActivity.this, (String) msg.obj);
                }
                break;
            case 1:
                // On failure the page number rolls back, so the next scroll retries the same page.
                // The empty view is shown only if nothing was loaded before, so an error on page 3
                // keeps the rows already shown.
                if (msg.arg1 != 0) {
                    pagenum = prepagenum;
                    CommonUtils.showToast(InventoryActivity.this, (String) msg.obj);
                    if (goodlist.isEmpty()) {
                        goodlistrv.setVisibility(View.GONE);
                        llinearNodata.setVisibility(View.VISIBLE);
                    }
                    return;
                }
                // The reply body is parsed into WareGoods.WG, which supplies the total count, the
                // page count and this page's rows.
                WareGoods.WG wgp = Constant.g.fromJson(String.valueOf(msg.obj), WareGoods.WG.class);
                // The hint doubles as a result counter, using the server's total rather than the
                // rows loaded so far.
                searched.setHint("共" + wgp.count + "种商品");
                pagecount = wgp.pages;
                // The page is committed as loaded only after a successful parse.
                prepagenum = pagenum;
                if (pagenum == 1) {
                    goodlist.clear();
                    goodlist.addAll(wgp.list);
                } else {
                    goodlist.addAll(wgp.list);
                }
                adapterforgoodsrv.notifyDataSetChanged();
                // titleRight2 becomes INVISIBLE rather than GONE, so the title bar keeps its
                // layout when the list is empty.
                if (goodlist.size() > 0) {
                    goodlistrv.setVisibility(View.VISIBLE);
                    llinearNodata.setVisibility(View.GONE);
                    titleRight2.setVisibility(View.VISIBLE);
                } else {
                    goodlistrv.setVisibility(View.GONE);
                    llinearNodata.setVisibility(View.VISIBLE);
                    titleRight2.setVisibility(View.INVISIBLE);
                }
                break;
            case 2:
                // Only a successful reply with at least one warehouse changes anything. Otherwise
                // the screen keeps no warehouse and data() stays a no-op.
                if (msg.arg1 == 0) {
                    Warehouse.WP warehousePage = Constant.g.fromJson(String.valueOf(msg.obj), Warehouse.WP.class);
                    warehouseList.clear();
                    warehouseList.addAll(warehousePage.list);
                    if (warehouseList.size() > 0) {
                        // The last warehouse in the returned order becomes the default.
                        currentWp = warehouseList.get(warehouseList.size() - 1);
                        title.setText(currentWp.getWarhouseName());
                        // This is the first goods request of the screen. pagenum is still 1 here.
                        data();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * user and kehu come from the intent and are only forwarded to AddSellBillNewPrintActivity.
     * notmainpage changes the home button look in initView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_inventory);
        ButterKnife.bind(this);
        ButterKnife.bind(this);
        user = (USERPojo) getIntent().getSerializableExtra("user");
        kehu = (KehuPojo) getIntent().getSerializableExtra("kehu");
        notmainpage = getIntent().getBooleanExtra("notmainpage", false);
        initView();
    }

    /**
     * Wires listeners and the goods list, then starts the category and warehouse requests. Goods
     * are not requested here; the first page waits for reply 2 to set currentWp.
     */
    public void initView() {
        clearhistory.setOnClickListener(buttonClickListener);
        //forsearch
        searchlogo.setOnClickListener(buttonClickListener);
        searchdelete.setOnClickListener(buttonClickListener);
        titleRightText2.setOnClickListener(buttonClickListener);
        replaceInventory.setOnClickListener(buttonClickListener);

        translucentBackground.setOnClickListener(buttonClickListener);
        qichubutton.setOnClickListener(buttonClickListener);
        pandianbutton.setOnClickListener(buttonClickListener);


        swipe.setProgressViewOffset(true, 0, Constant.dip2px(InventoryActivity.this, 40));
        swipe.setOnRefreshListener(this);
        swipe.setColorSchemeColors(getResources().getColor(R.color.blue_light));
        // Gaining focus always switches to the history state and rebuilds the chips.
        searched.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    //隐藏滑动布局,显示搜索历史
                    swipe.setVisibility(View.GONE);
                    searchcustomerlayout.setVisibility(View.VISIBLE);
                    otherOption.setVisibility(View.GONE);
                    scannerButton.setVisibility(View.VISIBLE);
                    showSearchCustomerHistory();
                }
            }
        });
        searched.addTextChangedListener(new SearchEDTextWatcher());
        // Handles the keyboard's action key for any action id. Returning true consumes it, so the
        // default editor action does not also run.
        searched.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // An empty keyword shows a toast and stays in the history state without a request.
                if (searched.getText().toString().trim().equals("")) {
                    Constant.showToast(InventoryActivity.this, "请输入关键字");
                    swipe.setVisibility(View.GONE);
                    searchcustomerlayout.setVisibility(View.VISIBLE);
                    otherOption.setVisibility(View.GONE);
                    scannerButton.setVisibility(View.VISIBLE);
                } else {
                    searchcustomerlayout.setVisibility(View.GONE);
                    swipe.setVisibility(View.VISIBLE);
                    otherOption.setVisibility(View.VISIBLE);
                    scannerButton.setVisibility(View.GONE);

                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(searched.getWindowToken(),
                                    0);
                    // A new keyword restarts paging. The reply for page 1 replaces goodlist
                    // instead of appending.
                    pagenum = 1;
                    data();
                    addNewSearchHistory();
                }
                return true;
            }
        });
        homebutton.setOnClickListener(buttonClickListener);
        titleRight.setOnClickListener(buttonClickListener);
        otherOption.setOnClickListener(buttonClickListener);

        goodlistrv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(InventoryActivity.this)
                .color(getResources().getColor(R.color.rvdevider1))
                .size(getResources().getDimensionPixelSize(R.dimen.dip1))
                .margin(getResources().getDimensionPixelSize(R.dimen.dip15), getResources().getDimensionPixelSize(R.dimen.dip0))
                .build()
        );
        // The same manager is read by Rvonscrolllistener, so it must be the one installed on
        // goodlistrv.
        goodlistrvllm = new LinearLayoutManager(InventoryActivity.this);
        goodlistrv.setLayoutManager(goodlistrvllm);
        adapterforgoodsrv = new AdapterForInventoryRv(InventoryActivity.this, goodlistrv, swipe, goodlist);
        goodlistrv.setAdapter(adapterforgoodsrv);
        // Scrolling to the last fully visible row triggers the next page.
        goodlistrv.setOnScrollListener(new Rvonscrolllistener());
        // Shows "共0种商品" until the first goods reply replaces it with the server count.
        searched.setHint("共" + goodlist.size() + "种商品");

        if (notmainpage) {
            //不影响主页跳转过来的
            int newpadding = Constant.dip2px(InventoryActivity.this, 15);
            homebutton.setPadding(newpadding, newpadding, newpadding, newpadding);
            homebutton.setScaleType(ImageView.ScaleType.CENTER_CROP);
            homebutton.setImageDrawable(getResources().getDrawable(R.drawable.imageselectorforgoback));
        }
        //获取层级分类的全部数据
        getGoodClassData();
        getSort();
        getWarehouseList();
        pagenum = 1;
    }

    /**
     * 获取搜索框内内容
     *
     * @return
     */
    public String getKeyWord() {
        return searched.getText().toString().trim();
    }

    /**
     * 添加一条新的搜索历史
     */
    public void addNewSearchHistory() {
        // Reads the stored string and does nothing if the keyword is already there. Otherwise it
        // prepends the keyword and rebuilds the chips. Example: "" then "milk" stores "milk;",
        // then "tea" stores "tea;milk;", and "milk" again changes nothing.
        String sharehistory = ShareData.getShareStringData(addShopSearchHistoryShare);
        String[] s = sharehistory.split(";");
        for (int i = 0; i < s.length; i++) {
            // Empty pieces from the split never count as a match.
            if (s[i].equals(searched.getText().toString().trim()) && !s[i].equals("")) {
                return;
            }
        }
        ShareData.setShareStringData(addShopSearchHistoryShare, searched.getText().toString().trim() + ";" + sharehistory);
        showSearchCustomerHistory();
    }

    private void showSearchCustomerHistory() {
        // An empty stored string means no history: the chip area is cleared and the clear-all
        // button hides.
        String sharehistory = ShareData.getShareStringData(addShopSearchHistoryShare);

        final String[] s;
        if (!sharehistory.equals("")) {
            s = sharehistory.split(";");
        } else {
            s = null;
        }
        flowlayout.removeAllViews();
        if (s != null) {
            int height = Constant.dip2px(InventoryActivity.this, 40);
            int widthmargin = Constant.dip2px(InventoryActivity.this, 20);
            // Each entry becomes one chip. Tapping its text searches for it, and its clear icon
            // removes that entry from storage and from the layout.
            for (final String aS : s) {
                ViewGroup.MarginLayoutParams layoutParams = new
                        ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        height);
                final View layout = getLayoutInflater().inflate(R.layout.item_flowlayout, null);
                layoutParams.setMargins(0, 0, widthmargin, 0); //设置右边间距
                final TextView tv = (TextView) layout.findViewById(R.id.tv);
                ImageView clear = (ImageView) layout.findViewById(R.id.clear);
                tv.setText(aS);
                tv.setOnClickListener(new FlowLayoutItemOnclickListener());
                clear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //从搜索历史中删除这一条
                        String shareString = ShareData.getShareStringData(addShopSearchHistoryShare);
                        // A ";" is prepended so the first entry is also surrounded by separators,
                        // then the leading character is dropped. Example: "tea;milk;" minus "tea"
                        // becomes ";tea;milk;", then ";milk;", then "milk;".
                        String finalstring = (";" + shareString).replace(";" + tv.getText().toString() + ";", ";").substring(1);//有个问题，如果你的搜索包含;就不能很好的保存
                        ShareData.setShareStringData(addShopSearchHistoryShare, finalstring);
                        flowlayout.removeView(layout);
                    }
                });
                flowlayout.addView(layout, layoutParams);
            }
            flowlayout.relayoutToAlign();
            clearhistory.setVisibility(View.VISIBLE);
        } else {
            clearhistory.setVisibility(View.GONE);
        }
    }


    private void getSort() {
        // Elevation exists only from Lollipop on. Below that titleCardView stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            titleCardView = (CardView) findViewById(R.id.titlelayout_card);
            titleCardView.setElevation(Constant.dip2px(InventoryActivity.this, 5));
        }
    }

    /**
     * Requires the popup views, because view_line, the level layouts and all three adapters are
     * created in showPop. Every level-1 choice resets levels 2 and 3. Example: picking an entry
     * with id "12" fills class2data with the entries whose parent_id is "12".
     */
    @Override
    public void choseGoodClassLevel1(int index) {
        if (index == -1) {
            choseLevel1ClassId = "0";
            view_line.setBackgroundColor(getResources().getColor(R.color.titlebg));
            goodClassLevel1AllButton.setTextColor(getResources().getColor(R.color.titlebg));
            nametext1 = "全部";
        } else {
            //adapter传入的是position,根据position取分类id
            choseLevel1ClassId = class1data.get(index).getId();
            view_line.setBackgroundColor(getResources().getColor(R.color.white));
            goodClassLevel1AllButton.setTextColor(getResources().getColor(android.R.color.darker_gray));
            nametext1 = class1data.get(index).getName();
        }

        choseLevel2ClassId = "0";
        choseLevel3ClassId = "0";
        level3rvLayout.setVisibility(View.GONE);//3级消失
        // "All" hides level 2 and leaves class2data as it was. It is rebuilt on the next specific
        // choice.
        if (choseLevel1ClassId.equals("0")) {
            //如果点击的是全部
            level2rvLayout.setVisibility(View.GONE);
        } else {
            //如果点击的不是全部
            class2data.clear();
            for (GoodClassPojo g2 : allgoodclassdata) {
                if (g2.getParent_id().equals(choseLevel1ClassId)) {
                    class2data.add(g2);
                }
            }
            // Level 2 and its divider show only when the chosen category has children.
            if (class2data.size() > 0) {
                view_line1.setVisibility(View.VISIBLE);
                level2rvLayout.setVisibility(View.VISIBLE);
            } else {
                view_line1.setVisibility(View.GONE);
                level2rvLayout.setVisibility(View.GONE);
            }
        }
        class1RvAdapter.notifyDataSetChanged();
        class2RvAdapter.notifyDataSetChanged();
    }

    @Override
    public void choseGoodClassLevel2(int index) {
        // Any level-2 choice clears the level-3 selection before the new level-3 list is built.
        choseLevel3ClassId = "0";
        if (index == -1) {
            choseLevel2ClassId = "0";
        } else {
            choseLevel2ClassId = class2data.get(index).getId();
            nametext2 = class2data.get(index).getName();
        }
        if (choseLevel2ClassId.equals("0")) {
            //如果点击的是全部
            level3rvLayout.setVisibility(View.GONE);
        } else {
            //如果点击的不是全部
            class3data.clear();
            Constant.print("选择的" + choseLevel2ClassId);
            // Example: choosing a level-2 id "30" collects every entry whose parent_id is "30"
            // into class3data.
            for (GoodClassPojo g2 : allgoodclassdata) {
                if (g2.getParent_id().equals(choseLevel2ClassId)) {
                    Constant.print("选择后" + g2.getParent_id());
                    class3data.add(g2);
                }
            }
            if (class3data.size() > 1) {
                view_line2.setVisibility(View.VISIBLE);
                level3rvLayout.setVisibility(View.VISIBLE);
            } else {
                view_line2.setVisibility(View.GONE);
                level3rvLayout.setVisibility(View.GONE);
            }
        }
        class2RvAdapter.notifyDataSetChanged();
        class3RvAdapter.notifyDataSetChanged();

    }

    @Override
    public void choseGoodClassLevel3(int index) {
        // Index -1 resets level 3 to "0" and leaves nametext3 unchanged.
        if (index == -1) {
            choseLevel3ClassId = "0";
        } else {
            choseLevel3ClassId = class3data.get(index).getId();
            nametext3 = class3data.get(index).getName();
        }
        class3RvAdapter.notifyDataSetChanged();
    }

    /**
     * The three getters expose the current selections, with "0" meaning none.
     */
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
     * 根据层级分类查询商品
     */
    private void getGoodData() {
        // Picks the deepest non-"0" selection. Example: level 1 "12", level 2 "30", level 3 "0"
        // gives "30". All three "0" gives "", so data() sends no goodsTypeId.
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
        // Every reload starts at page 1. prepagenum keeps its old value until the reply succeeds,
        // so a failed refresh restores the earlier page number.
        pagenum = 1;
        data();
    }

    //显示弹窗
    private void showPop() {
        // Builds the category popup from scratch on each open. The three lists are rebound to the
        // shared class data lists, which keep earlier choices and their level layouts' visibility
        // until the next category reply or choice.
        View layout = getLayoutInflater().inflate(R.layout.popwindow_goods_record, null, false);
        mPopSwitch = (Switch) layout.findViewById(R.id.switch1);
        switch1_text = (TextView) layout.findViewById(R.id.switch1_text);
        // The label turns highlighted or grey to match the gift switch.
        mPopSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {    // 添加开关点击事件 使其显示文字切换
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    switch1_text.setTextColor(getResources().getColor(R.color.titlebg));
                } else {
                    switch1_text.setTextColor(getResources().getColor(R.color.text_graydb));
                }
            }
        });
        level1rvLayout = layout.findViewById(R.id.level1rvLayout);
        level2rvLayout = layout.findViewById(R.id.level2rvLayout);
        level3rvLayout = layout.findViewById(R.id.level3rvLayout);

        class1rv = (RecyclerView) layout.findViewById(R.id.level1rv);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(InventoryActivity.this);
        linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        class1rv.setLayoutManager(linearLayoutManager1);
        // Nested scrolling is turned off only for level 1.
        class1rv.setNestedScrollingEnabled(false);
        class1RvAdapter = new AdapterForGoodsRecordGoodClass1Rv(InventoryActivity.this, class1data);
        class1rv.setAdapter(class1RvAdapter);

        class2rv = (RecyclerView) layout.findViewById(R.id.level2rv);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(InventoryActivity.this);
        linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        class2rv.setLayoutManager(linearLayoutManager2);
        class2RvAdapter = new AdapterForGoodsRecordGoodClass2Rv(InventoryActivity.this, class2data);
        class2rv.setAdapter(class2RvAdapter);

        class3rv = (RecyclerView) layout.findViewById(R.id.level3rv);
        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(InventoryActivity.this);
        linearLayoutManager3.setOrientation(LinearLayoutManager.VERTICAL);
        class3rv.setLayoutManager(linearLayoutManager3);
        class3RvAdapter = new AdapterForGoodsRecordGoodClass3Rv(InventoryActivity.this, class3data);
        class3rv.setAdapter(class3RvAdapter);


        view_line = layout.findViewById(R.id.item_main_line);
        view_line1 = layout.findViewById(R.id.view_line1);
        view_line2 = layout.findViewById(R.id.view_line2);

        goodClassLevel1AllButton = (TextView) layout.findViewById(R.id.goodClassLevel1AllButton);
        goodClassLevel1AllButton.setOnClickListener(buttonClickListener);

        // Refreshes the tree now that the popup views exist. Reply 0 then highlights "all" when no
        // level-1 category is chosen and reveals level 1.
        getGoodClassData();

        // Not focusable and not outside-touchable, so the title bar stays usable and the second
        // tap on title_right can confirm. The popup is closed by that tap, back or the stocktaking
        // buttons.
        pop = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        pop.setFocusable(false);
        pop.setOutsideTouchable(false);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOnDismissListener(this);
        // On API 24 the popup is placed at the screen y of the bar's bottom edge instead of
        // dropping down from the anchor.
        if (Build.VERSION.SDK_INT != 24) {
            pop.showAsDropDown(titlelayout2);

        } else {
            int[] a = new int[2];
            titlelayout2.getLocationOnScreen(a);
            int x = a[0];
            int y = a[1];
            pop.showAtLocation(titlelayout2, Gravity.NO_GRAVITY, 0, y + titlelayout2.getHeight());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled in order: close an open popup, leave the history state, then finish.
        // When the category popup was open, its "确定" label reverts to "全部".
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            if (pop != null) {
                pop.dismiss();
                if (titleRightText.getText().toString().equals("确定")) {
                    titleRightText.setText("全部");
                }
            } else if (searchcustomerlayout.getVisibility() == View.VISIBLE) {
                searchcustomerlayout.setVisibility(View.GONE);
                swipe.setVisibility(View.VISIBLE);
                otherOption.setVisibility(View.VISIBLE);
                scannerButton.setVisibility(View.GONE);
            } else {
                finish();
            }

        }

        return false;
    }

    @Override
    public void onDismiss() {
        Constant.changeWindowAlpha(InventoryActivity.this, 1f);
        pop = null;
    }

    /**
     * 查询全部的层级分类
     */
    private void getGoodClassData() {
        // Posts an empty parameter map to the category endpoint. The reply comes back as message
        // 0, while an unavailable network only shows a toast.
        if (IsWebCanBeUse.isWebCanBeUse(InventoryActivity.this)) {
            HashMap<String, Object> param = new HashMap<>(1);
            String dataParam = Constant.assembleParam(param, "POST");
            String url = "mall/mallOrder/getMallSellCategory";
            AsyncTaskForGetGoodClassData adtg = new AsyncTaskForGetGoodClassData(Constant.getCookie(InventoryActivity.this, Constant.domain), dataParam, url, basehandler.obtainMessage(0));
            adtg.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            Toast.makeText(InventoryActivity.this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Tapping a history chip runs that keyword from page 1. setText fires the TextWatcher, which
     * switches to the history state for non-empty text, so the visibility lines must follow it to
     * end in the list state.
     */
    private class FlowLayoutItemOnclickListener extends NoFastClickListener {
        @Override
        public void click(View v) {
            TextView tv = (TextView) v;
            searched.setText(tv.getText().toString());
            searched.setSelection(tv.getText().toString().length());
            searchcustomerlayout.setVisibility(View.GONE); //隐藏搜索历史,显示滑动布局
            swipe.setVisibility(View.VISIBLE);
            otherOption.setVisibility(View.VISIBLE);
            scannerButton.setVisibility(View.GONE);
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(searched.getWindowToken(),
                            0);
            pagenum = 1;
            data();
        }
    }


    /**
     * 对搜索框进行的监听
     */
    private class SearchEDTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            // Chips are rebuilt before each text change, so removals made by a chip's clear icon
            // also show up here.
            showSearchCustomerHistory();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty text hides the delete icon and returns to the list, keeping the rows from the
            // last keyword.
            if (s.toString().trim().equals("")) {
                //整体为空
                searchdelete.setVisibility(View.GONE);
                searchcustomerlayout.setVisibility(View.GONE);
                swipe.setVisibility(View.VISIBLE);
                otherOption.setVisibility(View.VISIBLE);
                scannerButton.setVisibility(View.GONE);
            } else {
                //整体不为空
                swipe.setVisibility(View.GONE);
                searchdelete.setVisibility(View.VISIBLE);
                searchcustomerlayout.setVisibility(View.VISIBLE);
                otherOption.setVisibility(View.GONE);
                scannerButton.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * 对商品的recyclereview加入自动加载
     */
    class Rvonscrolllistener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Example: pagecount 3 and pagenum 2 loads page 3. At pagenum 3, 3 + 1 <= 3 fails and
            // nothing is sent.
            if (goodlistrvllm.findLastCompletelyVisibleItemPosition() == adapterforgoodsrv.getItemCount() - 1 && pagenum + 1 <= pagecount && !isloading) {
                pagenum++;
                data();
            }
        }
    }

    /**
     * Requests one page of 30 goods for the current warehouse, filtered by the search box text
     * and, when checkedID is not empty, by goodsTypeId. Nothing is sent while currentWp is unset.
     * isloading stays true until handlMessage receives reply 1.
     */
    private void data() {
        // A refresh before any warehouse is known only stops the spinner.
        if (currentWp == null) {
            changeSwipeRefreshLayout(swipe, false);
            return;
        }
        if (IsWebCanBeUse.isWebCanBeUse(InventoryActivity.this)) {
            isloading = true;
            changeSwipeRefreshLayout(swipe, true);
            String params;
            // The two queries differ only in the goodsTypeId filter. Page size is fixed at 30.
            if (TextUtils.isEmpty(checkedID)) {
                // The keyword is URI-encoded so spaces and non-ASCII text survive in the query
                // string.
                params = "?sysOfficeId=" + ShareData.getShareStringData("company_id") + "&pageNo=" + pagenum + "&pageSize=30&tWarehouseId=" + currentWp.getWarhouseId() + "&warehouseType=1&usable=1&goodsName=" + Uri.encode(searched.getText().toString().trim()) + "&isStop=0";
            } else {
                params = "?sysOfficeId=" + ShareData.getShareStringData("company_id") + "&pageNo=" + pagenum + "&pageSize=30&tWarehouseId=" + currentWp.getWarhouseId() + "&warehouseType=1&usable=1&goodsName=" + Uri.encode(searched.getText().toString().trim()) + "&goodsTypeId=" + checkedID + "&isStop=0";
            }
            DifferentAsyncTaskRequest task = new DifferentAsyncTaskRequest(Constant.getCookie(InventoryActivity.this, Constant.domain), "GET", params, "wisdom/inventory/list", basehandler.obtainMessage(1));
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);

        } else {
            CommonUtils.showToast(InventoryActivity.this, R.string.net_error);
            // With no network, pagenum rolls back so a later scroll asks for the same page again.
            // isloading is not set on this path.
            pagenum = prepagenum;
            changeSwipeRefreshLayout(swipe, false);
        }
    }

    public void getWarehouseList() {
        if (IsWebCanBeUse.isWebCanBeUse(InventoryActivity.this)) {
            // Asks for page 1 with a page size of 100 in one request, answered as message 2.
            String params = "?sysOfficeId=" + ShareData.getShareStringData("company_id") + "&losewareFlag=1&pageNo=1&pageSize=100&warehouseType=1&usable=1";
            DifferentAsyncTaskRequest task = new DifferentAsyncTaskRequest(Constant.getCookie(InventoryActivity.this, Constant.domain), "GET", params, "wisdom/tWarhouse/list", basehandler.obtainMessage(2));
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            Toast.makeText(InventoryActivity.this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes from either warehouse button. The chosen warehouse replaces
        // currentWp and page 1 reloads with the current keyword and category still applied.
        if (resultCode == RESULT_OK && requestCode == 1) {
            currentWp = (Warehouse) data.getSerializableExtra("warehouse");
            title.setText(currentWp.getWarhouseName());
            onRefresh();
        }
    }


    /**
     * 按品牌盘点弹窗
     */
    public void showPopPandian() {
        // Dims the window, which onDismiss undoes. The sheet shows level-1 categories in a
        // 3-column grid from the bottom. Being focusable and outside-touchable, it closes on an
        // outside tap. class1data is empty until a category reply has arrived.
        Constant.changeWindowAlpha(InventoryActivity.this, 0.5f); //屏幕背景半透明
        View layout = getLayoutInflater().inflate(R.layout.popwindow_inventory_pandian, null, false);
        popRecycler = (RecyclerView) layout.findViewById(R.id.recycler);
        popRecycler.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        popPandianRvAdapter = new AdapterForPopPandianRv(InventoryActivity.this, class1data);
        popRecycler.setAdapter(popPandianRvAdapter);

        back = (TextView) layout.findViewById(R.id.back);
        back.setOnClickListener(buttonClickListener);
        sure = (TextView) layout.findViewById(R.id.sure);            //确认按钮
        sure.setOnClickListener(buttonClickListener);

        pop = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOnDismissListener(this);
        pop.setAnimationStyle(R.style.popupAnimationdownup);
        pop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 按商品盘点
     */
    public void showPopPandianDuoxuan() {
        // Both grids show class1data. popPandianRvAdapter is reassigned to the second grid, so
        // choosePandian refreshes the grid created most recently.
        Constant.changeWindowAlpha(InventoryActivity.this, 0.5f); //屏幕背景半透明
        View layout = getLayoutInflater().inflate(R.layout.popwindow_inventory_pandianduoxuan, null, false);
        //盘点范围的布局
        popRecyclerfanwei = (RecyclerView) layout.findViewById(R.id.recyclerFanwei);
        popRecyclerfanwei.setNestedScrollingEnabled(false);
        popRecyclerfanwei.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        popPandianfanweiRvAdapter = new AdapterForPopPandianFanweiRv(InventoryActivity.this, class1data);
        popRecyclerfanwei.setAdapter(popPandianfanweiRvAdapter);
        //盘点方式的布局
        popRecyclerfangshi = (RecyclerView) layout.findViewById(R.id.recyclerFangshi);
        popRecyclerfangshi.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        popRecyclerfangshi.setNestedScrollingEnabled(false);
        popPandianRvAdapter = new AdapterForPopPandianRv(InventoryActivity.this, class1data);
        popRecyclerfangshi.setAdapter(popPandianRvAdapter);

        back = (TextView) layout.findViewById(R.id.back);
        back.setOnClickListener(buttonClickListener);
        sure = (TextView) layout.findViewById(R.id.sure);            //确认按钮
        sure.setOnClickListener(buttonClickListener);

        pop = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOnDismissListener(this);
        pop.setAnimationStyle(R.style.popupAnimationdownup);
        pop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 选择盘点的分类
     *
     * @param position
     */
    public void choosePandian(int position) {
        // Stores the id of the tapped level-1 category, with "0" until a choice is made. It then
        // refreshes whichever adapter popPandianRvAdapter currently is.
        choosePandianId = class1data.get(position).getId();
        popPandianRvAdapter.notifyDataSetChanged();
    }

    public String getChoosePandianId() {
        return choosePandianId;
    }

    //进行期初录入,先弹出一个确认界面
    public void setQichuLuru() {
        // A full-screen, focusable confirm dialog. Cancel only closes it, while confirm opens
        // InventoryQichuSearchActivity and then closes it. Either way onDismiss restores the alpha
        // set here.
        Constant.changeWindowAlpha(InventoryActivity.this, 0.5f);
        View vi = getLayoutInflater().inflate(R.layout.popwindowforsaveaddshop, null, false);
        TextView alerttiptv = (TextView) vi.findViewById(R.id.tishitv);
        TextView alertsure = (TextView) vi.findViewById(R.id.ok);
        alerttiptv.setText("修改商品的期初数据将影响当前库存成本，请谨慎操作");
        alerttiptv.setTextColor(Color.parseColor("#A30000"));
        alertsure.setText("确认操作");
        alertsure.setTextColor(Color.parseColor("#A30000"));
        vi.findViewById(R.id.cancle).setOnClickListener(new NoFastClickListener() {
            @Override
            public void click(View v) {
                pop.dismiss();
            }
        });
        vi.findViewById(R.id.ok).setOnClickListener(new NoFastClickListener() {
            @Override
            public void click(View v) {
                startActivity(new Intent(InventoryActivity.this, InventoryQichuSearchActivity.class));
                pop.dismiss();
            }
        });
        pop = new PopupWindow(vi, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        pop.setTouchable(true);
        pop.setOutsideTouchable(false);
        pop.setOnDismissListener(this);//设置这个监听回调，防止popwindow背景不会消失
        pop.setAnimationStyle(R.style.popupAnimation);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.showAtLocation(homebutton, Gravity.CENTER, 0, 0);
    }

    /**
     * 动画打开
     */
    private synchronized void openQuickOption() {
        // Over 300 ms the opening-balance button moves 70dp left, the stocktaking button moves
        // 30dp left and 60dp up, and otherOption rotates to 225 degrees. All run together through
        // the AnimatorSet.
        ObjectAnimator objectAnimatorqichubuttonx = ObjectAnimator.ofFloat(qichubutton, "translationX", 0, -Constant.dip2px(InventoryActivity.this, 70));
        objectAnimatorqichubuttonx.setDuration(300);
        ObjectAnimator objectAnimatorqichubuttony = ObjectAnimator.ofFloat(qichubutton, "translationY", 0, -Constant.dip2px(InventoryActivity.this, 0));
        objectAnimatorqichubuttony.setDuration(300);
        ObjectAnimator objectAnimatorpandianbuttonx = ObjectAnimator.ofFloat(pandianbutton, "translationX", 0, -Constant.dip2px(InventoryActivity.this, 30));
        objectAnimatorpandianbuttonx.setDuration(300);
        ObjectAnimator objectAnimatorpandianbuttony = ObjectAnimator.ofFloat(pandianbutton, "translationY", 0, -Constant.dip2px(InventoryActivity.this, 60));
        objectAnimatorpandianbuttony.setDuration(300);
        ObjectAnimator objectAnimatorbrush = ObjectAnimator.ofFloat(otherOption, "rotation", 0, 225);
        objectAnimatorbrush.setDuration(300);
        objectAnimatorbrush.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                pandianbutton.setVisibility(View.VISIBLE);
                qichubutton.setVisibility(View.VISIBLE);
                otherOption.setAlpha(1f);
                if (Build.VERSION.SDK_INT >= 21) {
                    titleCardView.setElevation(0);
                }
                translucentBackground.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The background is clickable again only after opening finishes, because
                // closeQuickOption detaches it first. A tap on the background during the animation
                // does nothing.
                translucentBackground.setOnClickListener(buttonClickListener);
            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(objectAnimatorbrush)
                .with(objectAnimatorqichubuttonx)
                .with(objectAnimatorqichubuttony)
                .with(objectAnimatorpandianbuttonx)
                .with(objectAnimatorpandianbuttony);
        animatorSet.start();
    }

    /**
     * 动画关闭
     */
    private synchronized void closeQuickOption() {
        // Detached first so background taps during the close are ignored until the next opening
        // finishes.
        translucentBackground.setOnClickListener(null);
        // Each animation runs from the offset used when opening back to 0, and the rotation runs
        // from -225 to 0.
        ObjectAnimator objectAnimatorqichubuttonx = ObjectAnimator.ofFloat(qichubutton, "translationX", -Constant.dip2px(InventoryActivity.this, 70), 0);
        objectAnimatorqichubuttonx.setDuration(300);
        ObjectAnimator objectAnimatorqichubuttony = ObjectAnimator.ofFloat(qichubutton, "translationY", -Constant.dip2px(InventoryActivity.this, 0), 0);
        objectAnimatorqichubuttony.setDuration(300);
        ObjectAnimator objectAnimatorpandianbuttonx = ObjectAnimator.ofFloat(pandianbutton, "translationX", -Constant.dip2px(InventoryActivity.this, 30), 0);
        objectAnimatorpandianbuttonx.setDuration(300);
        ObjectAnimator objectAnimatorpandianbuttony = ObjectAnimator.ofFloat(pandianbutton, "translationY", -Constant.dip2px(InventoryActivity.this, 60), 0);
        objectAnimatorpandianbuttony.setDuration(300);
        ObjectAnimator objectAnimatorbrush = ObjectAnimator.ofFloat(otherOption, "rotation", -225, 0);
        objectAnimatorbrush.setDuration(300);
        objectAnimatorbrush.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The buttons and the dim background are hidden only after the animation ends. The
                // title card's 5dp elevation returns on API 21 and above.
                super.onAnimationEnd(animation);
                pandianbutton.setVisibility(View.GONE);
                qichubutton.setVisibility(View.GONE);
                otherOption.setAlpha(0.7f);
                if (Build.VERSION.SDK_INT >= 21) {
                    titleCardView.setElevation(Constant.dip2px(InventoryActivity.this, 5));
                }
                translucentBackground.setVisibility(View.GONE);
            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(objectAnimatorbrush)
                .with(objectAnimatorqichubuttonx)
                .with(objectAnimatorqichubuttony)
                .with(objectAnimatorpandianbuttonx)
                .with(objectAnimatorpandianbuttony);
        animatorSet.start();
    }

    /**
     * Keeps a name and an id per chip. A tap restyles the tapped text as selected; there is no
     * code that switches it back.
     */
    private class PopFlowLayoutItemOnclickListener extends NoFastClickListener {
        private String name;
        private String id;

        public PopFlowLayoutItemOnclickListener(String name, String id) {
            this.name = name;
            this.id = id;
        }

        @Override
        public void click(View v) {
            TextView tv = (TextView) v;
            tv.setTextColor(Color.parseColor("#FFAE36"));
            tv.setBackgroundResource(R.drawable.shape_pop_pandian_selected);
        }
    }

}
