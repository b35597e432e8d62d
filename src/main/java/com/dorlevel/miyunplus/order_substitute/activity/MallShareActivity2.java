/*
 * Shows a paged grid of shareable mall goods, lets the user set a quantity for each good, and
 * keeps the chosen goods in a cart list saved to SharedPreferences. Goods can be filtered by a
 * three-level category tree or by a tag. A second panel searches customers and keeps a search
 * history. Each network request runs as an AsyncTask on the thread pool and posts its result to
 * basehandler, and handlMessage branches on msg.what: 0 categories, 1 first page, 2 next page, 3
 * customer search, 4 delayed search check, 5 tags. onCreate restores state before initView,
 * because initView builds the grid adapter from choseGoodData and starts the first goods load.
 */
package com.dorlevel.miyunplus.order_substitute.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lankton.flowlayout.FlowLayout;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.order_substitute.adapter.AdapterForAddOrderGoodClass1Rv;
import com.dorlevel.miyunplus.order_substitute.adapter.AdapterForAddOrderGoodClass2Rv;
import com.dorlevel.miyunplus.order_substitute.adapter.AdapterForAddOrderGoodClass3Rv;
import com.dorlevel.miyunplus.order_substitute.adapter.AdapterForMallShareGoodListRv2;
import com.dorlevel.miyunplus.order_substitute.adapter.AdapterForMallShareSearchCustomerRv2;
import com.dorlevel.miyunplus.order_substitute.adapter.AdapterForMallShareTags2;
import com.dorlevel.miyunplus.order_substitute.pojo.GoodClassPojo;
import com.dorlevel.miyunplus.order_substitute.pojo.MallGoodPojo;
import com.dorlevel.miyunplus.order_substitute.pojo.TagsPojo;
import com.dorlevel.miyunplus.sell.pojo.KehuLianXiRenPojo;
import com.dorlevel.miyunplus.sell.pojo.KehuList;
import com.dorlevel.miyunplus.sell.pojo.KehuListFilter;
import com.dorlevel.miyunplus.sell.pojo.KehuPojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.USERPojo;
import com.dorlevel.util.asynctask.AsyncTaskForChoseKehu;
import com.dorlevel.util.asynctask.AsyncTaskForGetGoodClassData;
import com.dorlevel.util.asynctask.AsyncTaskForMallGetGoodDataPages;
import com.dorlevel.util.asynctask.AsyncTaskForMallGetTags;
import com.dorlevel.util.longclick.ItemLongClickMaskHelper;
import com.dorlevel.util.longclick.ScrollCallbackRecyclerView;
import com.dorlevel.util.myutils.GridSpacingItemDecoration;
import com.dorlevel.util.myutils.ShareData;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The activity is its own callback target: swipe refresh, item clicks from the goods grid adapter
 * (which also reads the chosen category ids through the getters below), the long-press mask
 * buttons, and scroll notifications from the goods RecyclerView.
 */
public class MallShareActivity2 extends BaseActivity
        implements SwipeRefreshLayout.OnRefreshListener, AdapterForMallShareGoodListRv2.OnItemClickCallback, ItemLongClickMaskHelper.ItemMaskClickListener, ScrollCallbackRecyclerView.ScrollCallbackListener {
    /**
     * ShareData key for the customer search history, stored as one string of entries each followed
     * by ";", with the newest entry first.
     */
    private static final String addOrderSearchCustomerHistoryShareKey = "addOrderSearchCustomerHistoryShareKey";
    private TextView customername;
    private ImageView customernamelogo;
    private FlowLayout flowlayout;
    private EditText searched;
    public PopupWindow pop;
    private ProgressDialog pd;
    private View searchcustomerlayout;
    private TextView shoppingtrolleycount;
    private RecyclerView searchcustomerrv;
    private RecyclerView class1rv, class2rv, class3rv;
    @BindView(R.id.sort)
    TextView sort;
    @BindView(R.id.biaoqian)
    TextView biaoqian;
    /**
     * A single instance handles clicks for every toolbar and panel button in initView and also
     * acts as the popup's dismiss listener.
     */
    private Onclick oc = new Onclick();
    /**
     * Handles every key of the quantity popup's keypad, and is attached each time showGoodChosePop
     * builds a popup.
     */
    private OnclickForChoseGoodPop ofcp = new OnclickForChoseGoodPop();
    private TextView price, totalOnChoseGoodPopWindow;
    private TextView goodClassLevel1AllButton, goodClassLevel2AllButton, goodClassLevel3AllButton;
    /**
     * Goods shown in the grid. Adapter positions, choseposition and mItemLongClickPosition are all
     * indexes into this list. Page 1 replaces it and later pages append to it.
     */
    private ArrayList<MallGoodPojo> gooddata = new ArrayList<>();
    /**
     * The cart. The adapter and onSaveInstanceState use it, and it is saved under
     * "YiXuanNumShare". Entries are matched to goods by gid, and a good that is added or changed
     * is inserted at index 0.
     */
    private ArrayList<MallGoodPojo> choseGoodData = new ArrayList<>();
    private ArrayList<TagsPojo.Tags> tagsdata = new ArrayList<>();

    /**
     * Flat list of every category from the server. The tree is rebuilt by matching parent_id to
     * id, and the three level lists below are filtered from it.
     */
    private ArrayList<GoodClassPojo> allgoodclassdata = new ArrayList<>();
    private ArrayList<GoodClassPojo> class1data = new ArrayList<>();
    private ArrayList<GoodClassPojo> class2data = new ArrayList<>();
    private ArrayList<GoodClassPojo> class3data = new ArrayList<>();

    private AdapterForMallShareGoodListRv2 goodAdapter;
    private AdapterForAddOrderGoodClass1Rv class1RvAdapter;
    private AdapterForAddOrderGoodClass2Rv class2RvAdapter;
    private AdapterForAddOrderGoodClass3Rv class3RvAdapter;
    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager llm1;
    private View coordinatorlayout;
    private SwipeRefreshLayout swipe;
    private View shoppingtrolley;
    private View nodata;
    /**
     * pageno is the page last requested. pagecount is the total page count, taken from msg.arg2 of
     * a first-page reply. Load-more runs only while pageno + 1 <= pagecount.
     */
    private int pageno = 1, pagecount = 1;
    /**
     * True from the start of a goods request until handlMessage case 1 or 2 handles the reply, or
     * until the empty-tag early return. While it is true, load-more and switching between category
     * and tag mode are blocked.
     */
    private boolean isloading = false;
    /**
     * Index into gooddata of the good being edited, either in the popup or through numJia/numJian.
     * setCartNum and the confirm handler read it.
     */
    public int choseposition;
    /**
     * Id of the first root category, the first entry whose parent_id is "0". The level-1 strip
     * lists the children of this category.
     */
    private String goodclasschoselevelgen = "0";
    /**
     * The three ids hold "0" when "all" is chosen at that level. getGoodData sends the deepest id
     * that is not "0".
     */
    private String choseLevel1ClassId = "0";
    private String choseLevel2ClassId = "0";
    private String choseLevel3ClassId = "0";
    /**
     * Set only by setChoiceTag. In tag mode, a null or empty value stops getGoodData before any
     * request.
     */
    private String choicetagsId;
    private boolean isModifyOrder = false;
    private View translucentBackground;
    @BindView(R.id.order_detail)
    ImageView orderDetail;
    private AdapterForMallShareSearchCustomerRv2 adapterForAddOrderSearchCustomerRv;
    public USERPojo user;
    private KehuPojo kehu;
    private ArrayList<KehuPojo> kehulist = new ArrayList<>();
    /**
     * Chooses which popup field the digit keys write to: true writes to price, false writes to
     * num. The +/- keys always force it back to num.
     */
    private boolean whitchedit = false;
    /**
     * When true, the next digit or decimal point replaces the field's text instead of being
     * appended. It is set when the popup opens and whenever the target field changes.
     */
    private boolean isFirstInput = false;
    private boolean showAddContact = false;
    private ImageView otherOption, historyGood, searchGood;
    private TextView num;
    private CardView titleLayout;
    private CardView level1rvCardView, level2rvCardView, level3rvCardView;
    @BindView(R.id.biaoqianCardView)
    CardView biaoqianCardView;
    private View jianpanlayout, level1rvLayout, level2rvLayout, level3rvLayout;
    /**
     * Watcher added to a grid cell's EditText only for the length of one numJia/numJian call.
     */
    public GoodCountTextWatcher2 watcher;
    /**
     * Cart count of the good at the moment its popup opened. It is set only when the good is
     * already in the cart, so confirming the same count closes the popup without changes.
     */
    private int lastCount = 0;

    private int choiceType = 0;//0分类,1标签
    private TagsPojo tagsPojo;
    private AdapterForMallShareTags2 adapterForMallTags;
    @BindView(R.id.biaoqianRv)
    RecyclerView biaoqianRv;
    @BindView(R.id.biaoqianLayout)
    LinearLayout biaoqianLayout;
    @BindView(R.id.sortLayout)
    LinearLayout sortLayout;


    @Override
    protected void handlMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (msg.arg1 == 0) {
                    allgoodclassdata.clear();
                    allgoodclassdata.addAll((ArrayList<GoodClassPojo>) msg.obj);
                    // Takes the first category with parent_id "0" as the root. Example: with {id
                    // 5, parent 0}, {id 7, parent 5} and {id 9, parent 7}, the root is 5 and the
                    // level-1 strip shows only 7.
                    for (GoodClassPojo goodClassPojo : allgoodclassdata) {
                        if (goodClassPojo.getParent_id().equals("0")) {
                            goodclasschoselevelgen = goodClassPojo.getId();
                            break;
                        }
                    }

                    class1data.clear();
                    for (GoodClassPojo goodClassPojo : allgoodclassdata) {
                        if (goodClassPojo.getParent_id().equals(goodclasschoselevelgen)) {
                            class1data.add(goodClassPojo);
                        }
                    }
                    class1RvAdapter.notifyDataSetChanged();
                    level1rvLayout.setVisibility(View.VISIBLE);
                } else {
                    Constant.showToast(this, (String) msg.obj);
                }
                break;
            case 1:
                // First-page reply, for loadType 1 or 3. It clears the loading flag, closes the
                // dialog and stops the refresh spinner before it looks at the result.
                isloading = false;
                if (pd != null) pd.dismiss();
                BaseActivity.changeSwipeRefreshLayout(swipe, false);

                if (msg.arg1 == 0) {
                    // arg2 carries the total page count, which the load-more check compares
                    // against pageno.
                    pagecount = msg.arg2;
                    gooddata.clear();
                    gooddata.addAll((ArrayList<MallGoodPojo>) msg.obj);
                    goodAdapter.notifyDataSetChanged();

                    if (gooddata.size() < 1) {
                        nodata.setVisibility(View.VISIBLE);
                    } else {
                        nodata.setVisibility(View.GONE);
                    }
                } else {
                    // On failure the grid is emptied. The nodata view is not changed on this path.
                    gooddata.clear();
                    goodAdapter.notifyDataSetChanged();
                    Constant.showToast(this, (String) msg.obj);
                }
                break;
            case 2:
                isloading = false;
                if (pd != null) pd.dismiss();
                BaseActivity.changeSwipeRefreshLayout(swipe, false);

                if (msg.arg1 == 0) {
                    // Next-page reply: items are appended. pagecount is not updated here.
                    gooddata.addAll((ArrayList<MallGoodPojo>) msg.obj);
                    goodAdapter.notifyDataSetChanged();
                } else {
                    // Undoes the increment made by getGoodData(2), so the next scroll asks for the
                    // same page again. Example: a failed request for page 3 sets pageno back to 2.
                    pageno--;
                    Constant.showToast(this, (String) msg.obj);
                }
                break;
            case 3:
                // Each search stamps arg2 with the newest searchCustomerAjaxIndex. Only the reply
                // that matches it closes the dialog and fills the list. Example: typing "ab" and
                // then "abc" sends requests 2 and 3, and the late reply for 2 is dropped.
                if (msg.arg2 == searchCustomerAjaxIndex && pd != null) pd.dismiss();
                if (msg.arg1 == 0) {
                    if (msg.arg2 != searchCustomerAjaxIndex) return;
                    KehuList list = (KehuList) msg.obj;
                    kehulist.clear();
                    kehulist.addAll(list.list);
                    adapterForAddOrderSearchCustomerRv.notifyDataSetChanged();
                }
                break;
            case 4:
                // Delayed search check posted 500 ms after a text change. obj is the text at that
                // moment, and the search runs only if the field still holds that same non-empty
                // text, so only the last of a quick burst of keystrokes triggers a request.
                String urgency = (String) msg.obj;
                String url = searched.getText().toString().trim();
                if (!(url.equals("")) && urgency.equals(url)) {
                    searchCustomer();
                }
                break;
            case 5:
                if (msg.arg1 == 0) {
                    // On success the first tag is selected by default. The tag strip is hidden
                    // when the list is empty or the request fails.
                    tagsPojo = (TagsPojo) msg.obj;
                    tagsdata.clear();
                    tagsdata.addAll(tagsPojo.tags);
                    if (tagsdata.size() > 0) {
                        biaoqianCardView.setVisibility(View.VISIBLE);
                        setChoiceTag(0);
                    } else {
                        biaoqianCardView.setVisibility(View.GONE);
                    }

                } else {
                    biaoqianCardView.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mallshare);
        ButterKnife.bind(this);

        // A recreated activity reads cart, customer, user and mode from the saved Bundle. A fresh
        // start reads the same keys from the launching Intent.
        if (savedInstanceState != null) {
            isModifyOrder = savedInstanceState.getBoolean("isModifyOrder");
            kehu = (KehuPojo) savedInstanceState.getSerializable("kehu");
            user = (USERPojo) savedInstanceState.getSerializable("user");
            ArrayList<MallGoodPojo> choseGoodData2 = (ArrayList<MallGoodPojo>) savedInstanceState.getSerializable("choseGoodData");
            if (choseGoodData2 != null) {
                choseGoodData.clear();
                choseGoodData.addAll(choseGoodData2);
            }
        } else {
            isModifyOrder = getIntent().getBooleanExtra("isModifyOrder", false);
            kehu = (KehuPojo) getIntent().getSerializableExtra("kehu");
            user = (USERPojo) getIntent().getSerializableExtra("user");
            ArrayList<MallGoodPojo> choseGoodData2 = (ArrayList<MallGoodPojo>) getIntent().getSerializableExtra("choseGoodData");
            if (choseGoodData2 != null) {
                choseGoodData.clear();
                choseGoodData.addAll(choseGoodData2);
            }
        }


        // Order matters: initView needs the restored choseGoodData and isModifyOrder, and it
        // starts the first goods load before the tags request is sent.
        initView();
        getGoodTags();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("user", user);
        outState.putSerializable("kehu", kehu);
        outState.putSerializable("isModifyOrder", isModifyOrder);
        // Saving choseGoodData lets the cart survive recreation even when nothing has been written
        // to SharedPreferences yet.
        outState.putSerializable("choseGoodData", choseGoodData);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The "isShareSuccess" flag is read once and removed, so a share that succeeded causes
        // exactly one reload of page 1 when this screen comes back into view.
        if (!TextUtils.isEmpty(ShareData.getShareStringData("isShareSuccess"))) {
            ShareData.remove("isShareSuccess");
            onRefresh();
        }
    }

    private void initView() {
        // Elevation exists only from API 21. titleLayout and the three category CardViews are
        // looked up only inside this block, and the later uses of titleLayout in the quick-option
        // animations carry the same version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            titleLayout = (CardView) findViewById(R.id.titlelayout);
            level1rvCardView = (CardView) findViewById(R.id.level1rvCardView);
            level2rvCardView = (CardView) findViewById(R.id.level2rvCardView);
            level3rvCardView = (CardView) findViewById(R.id.level3rvCardView);
            titleLayout.setElevation(Constant.dip2px(this, 5));
            level1rvCardView.setElevation(Constant.dip2px(this, 2));
            level2rvCardView.setElevation(Constant.dip2px(this, 2));
            level3rvCardView.setElevation(Constant.dip2px(this, 2));
            biaoqianCardView.setElevation(Constant.dip2px(this, 2));
        }
        sort.setOnClickListener(oc);
        biaoqian.setOnClickListener(oc);
        findViewById(R.id.share).setOnClickListener(oc);
        findViewById(R.id.homebutton).setOnClickListener(oc);
        findViewById(R.id.chosecustomer).setOnClickListener(oc);
        orderDetail.setOnClickListener(oc);
        otherOption = (ImageView) findViewById(R.id.otherOption);
        historyGood = (ImageView) findViewById(R.id.historyGood);
        searchGood = (ImageView) findViewById(R.id.searchGood);
        otherOption.setOnClickListener(oc);
        historyGood.setOnClickListener(oc);
        searchGood.setOnClickListener(oc);

        translucentBackground = findViewById(R.id.translucentBackground);
        // The visibility of this overlay doubles as the open/closed state of the quick-option
        // menu. otherOption and onBackPressed both test it.
        translucentBackground.setVisibility(View.GONE);

        level1rvLayout = findViewById(R.id.level1rvLayout);
        level2rvLayout = findViewById(R.id.level2rvLayout);
        level3rvLayout = findViewById(R.id.level3rvLayout);
        goodClassLevel1AllButton = (TextView) findViewById(R.id.goodClassLevel1AllButton);
        goodClassLevel2AllButton = (TextView) findViewById(R.id.goodClassLevel2AllButton);
        goodClassLevel3AllButton = (TextView) findViewById(R.id.goodClassLevel3AllButton);
        goodClassLevel1AllButton.setOnClickListener(oc);
        goodClassLevel2AllButton.setOnClickListener(oc);
        goodClassLevel3AllButton.setOnClickListener(oc);

        customernamelogo = (ImageView) findViewById(R.id.customernamelogo);
        nohistorytv = findViewById(R.id.nohistorytv);
        clearsearch = findViewById(R.id.clearsearch);
        clearsearch.setOnClickListener(oc);
        searched = (EditText) findViewById(R.id.searched);
        searched.addTextChangedListener(new SearchEDTextWatcher());
        // The keyboard search action hides the keyboard, rejects empty input with a toast, saves
        // the text to history, and searches only when the network is available. It returns true so
        // the action counts as handled.
        searched.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searched.getWindowToken(), 0);

                String customerName = searched.getText().toString().trim();
                if (customerName.equals("")) {
                    Toast.makeText(MallShareActivity2.this, "请输入客户名称", Toast.LENGTH_SHORT).show();
                } else {
                    addNewSearchHistory();
                    if (IsWebCanBeUse.isWebCanBeUse(MallShareActivity2.this)) {
                        pd = new ProgressDialog(MallShareActivity2.this);
                        pd.setMessage("搜索客户中...");
                        pd.setCancelable(true);
                        pd.show();
                        searchCustomer();
                    } else {
                        Toast.makeText(MallShareActivity2.this, "当前网络不可用", Toast.LENGTH_SHORT).show();
                    }

                }
                return true;
            }
        });
        flowlayout = (FlowLayout) findViewById(R.id.flowlayout);
        clearhistory = findViewById(R.id.clearhistory);
        clearhistory.setOnClickListener(oc);

        shoppingtrolley = findViewById(R.id.shoppingtrolley);
        shoppingtrolley.setOnClickListener(oc);

        searchcustomerlayout = findViewById(R.id.searchcustomerlayout);
        coordinatorlayout = findViewById(R.id.coordinatorlayout);
        customername = (TextView) findViewById(R.id.customername);
        nodata = findViewById(R.id.nodata);

        shoppingtrolleycount = (TextView) findViewById(R.id.shoppingtrolleycount);
        // The cart badge and cart are restored from ShareData: "topAllChoseNumShare" holds the
        // total count as text and "YiXuanNumShare" holds the serialized cart. When the count is
        // "0" or missing, the cart from the Intent or Bundle is kept.
        if (!TextUtils.isEmpty(ShareData.getShareStringData("topAllChoseNumShare"))) {
            if (ShareData.getShareStringData("topAllChoseNumShare").equals("0")) {
                shoppingtrolleycount.setVisibility(View.GONE);
            } else {
                ArrayList<MallGoodPojo> datas = (ArrayList<MallGoodPojo>) getObjectFromShare(this, "YiXuanNumShare");
                if (datas == null) {
                    shoppingtrolleycount.setVisibility(View.GONE);
                } else {
                    shoppingtrolleycount.setVisibility(View.VISIBLE);
                    shoppingtrolleycount.setText(ShareData.getShareStringData("topAllChoseNumShare"));
                    // Replaces the cart from the Intent or Bundle with the saved one. This runs
                    // before the goods adapter is constructed below, so the adapter is given this
                    // list.
                    choseGoodData = (ArrayList<MallGoodPojo>) getObjectFromShare(this, "YiXuanNumShare");
                    if (choseGoodData == null) {
                        shoppingtrolleycount.setVisibility(View.GONE);
                    }
                }
            }
        }

        swipe = (SwipeRefreshLayout) findViewById(R.id.swipe);
        // Places the refresh spinner 40 dp from the top so it clears the header.
        swipe.setProgressViewOffset(true, 0, Constant.dip2px(this, 40));
        swipe.setOnRefreshListener(this);
        swipe.setColorSchemeColors(getResources().getColor(R.color.blue_light));

        ScrollCallbackRecyclerView goodrv = (ScrollCallbackRecyclerView) findViewById(R.id.goodrv);


        llm1 = new LinearLayoutManager(this);
        llm1.setOrientation(RecyclerView.VERTICAL);

        // Tablets use a 5-column grid, and getGoodData asks for 20 items per page there. Phones
        // use 3 columns and 12 items. Apart from the column count, both branches set up the grid
        // the same way.
        if (Constant.isPad(this)) {
            gridLayoutManager = new GridLayoutManager(this, 5);

            goodrv.setLayoutManager(gridLayoutManager);
            goodrv.addOnScrollListener(new OnScrollingListener());
            goodAdapter = new AdapterForMallShareGoodListRv2(this, goodrv, swipe, gooddata, choseGoodData);
            goodrv.setScrollCallbackListener(this);

            // The long-press mask helper reports its button taps back through btnClear.
            mMaskHelper = new ItemLongClickMaskHelper(this);
            mMaskHelper.setMaskItemListener(this);
            goodAdapter.setOnItemClickCallback(this);

            goodrv.setAdapter(goodAdapter);
            goodrv.addItemDecoration(new GridSpacingItemDecoration(5, Constant.dip2px(this, 5), true));
        } else {
            gridLayoutManager = new GridLayoutManager(this, 3);

            goodrv.setLayoutManager(gridLayoutManager);
            goodrv.addOnScrollListener(new OnScrollingListener());
            goodAdapter = new AdapterForMallShareGoodListRv2(this, goodrv, swipe, gooddata, choseGoodData);
            goodrv.setScrollCallbackListener(this);

            mMaskHelper = new ItemLongClickMaskHelper(this);
            mMaskHelper.setMaskItemListener(this);
            goodAdapter.setOnItemClickCallback(this);

            goodrv.setAdapter(goodAdapter);
            goodrv.addItemDecoration(new GridSpacingItemDecoration(3, Constant.dip2px(this, 5), true));
        }

        LinearLayoutManager llm5 = new LinearLayoutManager(this);
        llm5.setOrientation(RecyclerView.HORIZONTAL);
        biaoqianRv.setLayoutManager(llm5);
        adapterForMallTags = new AdapterForMallShareTags2(this, tagsdata);
        biaoqianRv.setAdapter(adapterForMallTags);

        class1rv = (RecyclerView) findViewById(R.id.level1rv);
        LinearLayoutManager llm2 = new LinearLayoutManager(this);
        llm2.setOrientation(RecyclerView.HORIZONTAL);
        class1rv.setLayoutManager(llm2);
        class1RvAdapter = new AdapterForAddOrderGoodClass1Rv(this, class1data);
        class1rv.setAdapter(class1RvAdapter);

        class2rv = (RecyclerView) findViewById(R.id.level2rv);
        LinearLayoutManager llm3 = new LinearLayoutManager(this);
        llm3.setOrientation(RecyclerView.HORIZONTAL);
        class2rv.setLayoutManager(llm3);
        class2RvAdapter = new AdapterForAddOrderGoodClass2Rv(this, class2data);
        class2rv.setAdapter(class2RvAdapter);

        class3rv = (RecyclerView) findViewById(R.id.level3rv);
        LinearLayoutManager llm4 = new LinearLayoutManager(this);
        llm4.setOrientation(RecyclerView.HORIZONTAL);
        class3rv.setLayoutManager(llm4);
        class3RvAdapter = new AdapterForAddOrderGoodClass3Rv(this, class3data);
        class3rv.setAdapter(class3RvAdapter);

        searchcustomerrv = (RecyclerView) findViewById(R.id.searchcustomerrv);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(RecyclerView.VERTICAL);
        searchcustomerrv.setLayoutManager(llm);
        adapterForAddOrderSearchCustomerRv = new AdapterForMallShareSearchCustomerRv2(this, kehulist);
        searchcustomerrv.setAdapter(adapterForAddOrderSearchCustomerRv);

        // Fills the history chips once at startup. addNewSearchHistory refreshes them later.
        showSearchCustomerHistory();

        coordinatorlayout.setVisibility(View.VISIBLE);
        shoppingtrolley.setVisibility(View.VISIBLE);
        searchcustomerlayout.setVisibility(View.GONE);


        // The first load uses loadType 1, which also starts the category request because
        // class1data is still empty.
        getGoodData(1);


        // In modify-order mode the back label changes and the badge is recomputed from the cart
        // passed in.
        if (isModifyOrder) {
            ((TextView) findViewById(R.id.backword)).setText("购物车");
            refreshActivityTotal();
        }
    }

    private View clearsearch;
    private View clearhistory;
    private View nohistorytv;

    /**
     * Watches the customer search field. Clearing it hides and empties the results. Any other text
     * schedules a what=4 check 500 ms later; earlier pending checks are not cancelled, and case 4
     * filters out those that are out of date.
     */
    private class SearchEDTextWatcher implements TextWatcher {
        @Override
        public void afterTextChanged(Editable s) {
            String trim = s.toString().trim();
            if (trim.equals("")) {
                clearsearch.setVisibility(View.GONE);
                searchcustomerrv.setVisibility(View.GONE);
                kehulist.clear();
                adapterForAddOrderSearchCustomerRv.notifyDataSetChanged();
            } else {
                clearsearch.setVisibility(View.VISIBLE);
                searchcustomerrv.setVisibility(View.VISIBLE);
                Message message = basehandler.obtainMessage();
                message.what = 4;
                message.obj = trim;
                basehandler.sendMessageDelayed(message, 500);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }


    /**
     * Tapping a history chip copies its text into the search field. The text watcher then
     * schedules a search, so no request is sent here directly.
     */
    private class FlowLayoutItemOnclickListener extends NoFastClickListener {
        @Override
        public void click(View v) {
            TextView historyItem = (TextView) v;
            searched.setText(historyItem.getText().toString());
            searchcustomerrv.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Loads the next page when the user starts dragging the grid while it is already scrolled to
     * the bottom.
     */
    private class OnScrollingListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                // A zero offset means the list is at the top or cannot scroll, so no load is
                // tried.
                if (recyclerView.computeVerticalScrollOffset() > 0) {
                    // The list is at the bottom when the visible extent plus the offset equals the
                    // range. Example: range 3000, extent 1200 and offset 1800 match, while offset
                    // 1799 does not.
                    boolean isSlideToBottom = recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() == recyclerView.computeVerticalScrollRange();
                    if (isSlideToBottom) {
                        // All three conditions must hold. Any failure other than a load already
                        // running shows the "no more data" toast instead.
                        if (pageno + 1 <= pagecount && gridLayoutManager.findLastCompletelyVisibleItemPosition() == gooddata.size() - 1 && !isloading) {
                            // loadType 2 raises pageno and posts the reply as what=2, which
                            // appends to the grid.
                            getGoodData(2);
                        } else if (!isloading) {
                            Constant.showToast(MallShareActivity2.this, "没有更多数据了");
                        }
                    }
                }
            }
        }
    }

    private ItemLongClickMaskHelper mMaskHelper;
    private int mItemLongClickPosition;

    @Override
    public void itemLongClick(View view, int position) {
        this.mItemLongClickPosition = position;
        mMaskHelper.setRootFrameLayout((FrameLayout) view);
        if (choiceType != 3 && choiceType != 4) {
            mMaskHelper.btn_clear.setText("清空");
        } else {
            mMaskHelper.btn_clear.setText("移除");
        }
    }

    @Override
    public void btnClear() {
        try {
            if (choseGoodData != null && choseGoodData.size() > 0) {
                for (MallGoodPojo mallGoodPojo : choseGoodData) {
                    if (mallGoodPojo.getGid().equals(gooddata.get(mItemLongClickPosition).getGid())) {
                        choseGoodData.remove(mallGoodPojo);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        gooddata.get(mItemLongClickPosition).setChoseCount(0);
        gooddata.get(mItemLongClickPosition).setChose(false);
        goodAdapter.notifyItemChanged(mItemLongClickPosition);
        setObjectToShare(this, choseGoodData, "YiXuanNumShare");
        refreshActivityTotal();
    }

    @Override
    public void scrollChanged() {
        mMaskHelper.dismissMaskLayout();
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
     * Selection is exclusive: every tag's flag is cleared before the one at position is set, and
     * position must be a valid index. This does not reload goods.
     */
    public void setChoiceTag(int position) {
        for (int i = 0; i < tagsdata.size(); i++) {
            tagsdata.get(i).isChoice = false;
        }
        tagsdata.get(position).isChoice = true;

        choicetagsId = tagsdata.get(position).tagId;
        adapterForMallTags.notifyDataSetChanged();
    }


    @Override
    public void choseGoodClassLevel1(int position) {
        if (position == -1) {
            choseLevel1ClassId = "0";
            // The style marks which choice is active: the coloured background with white text
            // means "all" is selected, and the white background with grey text means a specific
            // category is.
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
            level2rvLayout.setVisibility(View.GONE);
        } else {
            class2data.clear();
            for (GoodClassPojo classPojo : allgoodclassdata) {
                if (classPojo.getParent_id().equals(choseLevel1ClassId)) {
                    class2data.add(classPojo);
                }
            }
            // A level-1 category with no children leaves the level-2 strip hidden.
            if (class2data.size() > 0) {
                level2rvLayout.setVisibility(View.VISIBLE);
            } else {
                level2rvLayout.setVisibility(View.GONE);
            }
        }
        class1RvAdapter.notifyDataSetChanged();
        class2RvAdapter.notifyDataSetChanged();

        getGoodData(3);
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
            for (GoodClassPojo classPojo : allgoodclassdata) {
                if (classPojo.getParent_id().equals(choseLevel2ClassId)) {
                    class3data.add(classPojo);
                }
            }
            if (class3data.size() > 0) {
                level3rvLayout.setVisibility(View.VISIBLE);
            } else {
                level3rvLayout.setVisibility(View.GONE);
            }
        }
        class2RvAdapter.notifyDataSetChanged();
        class3RvAdapter.notifyDataSetChanged();

        getGoodData(3);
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

        getGoodData(3);
    }


    /**
     * Sends the cart, user, customer and mode to the search screen with request code 1.
     * onActivityResult handles result codes 1, 2 and 3 from it.
     */
    private void goSearchGood() {
        Intent intent = new Intent();
        intent.putExtra("choseGoodData", choseGoodData);
        intent.putExtra("user", user);
        intent.putExtra("kehu", kehu);
        intent.putExtra("isModifyOrder", isModifyOrder);
        intent.setClass(this, SearchShareMallGoodActivity.class);
        startActivityForResult(intent, 1);
    }

    /**
     * Builds the same extras and request code as goSearchGood, for the history screen.
     */
    private void gohistoryGood() {
        Intent intent = new Intent();
        intent.putExtra("choseGoodData", choseGoodData);
        intent.putExtra("user", user);
        intent.putExtra("kehu", kehu);
        intent.putExtra("isModifyOrder", isModifyOrder);
        intent.setClass(this, HistoryGoodActivity.class);
        startActivityForResult(intent, 1);
    }

    /**
     * The +1 button in a grid cell. The watcher is attached before the value changes, so a stock
     * or limit clamp rewrites the text before setCartNum reads it. The watcher is removed
     * afterwards so that typing in the cell is not checked.
     */
    public void numJia(EditText title, int choseposition, ImageButton ibJia) {
        whitchedit = false;

        this.choseposition = choseposition;
        title.setBackgroundResource(R.drawable.kucunshuliangchosebg);
        watcher = new GoodCountTextWatcher2(gooddata.get(choseposition), title, ibJia);
        title.addTextChangedListener(watcher);

        inputNum(4, 1, title);
        setCartNum(title);
        title.removeTextChangedListener(watcher);
    }

    /**
     * Same as numJia with -1. inputNum does not let the value go below 0.
     */
    public void numJian(EditText title, int choseposition, ImageButton ibJia) {
        whitchedit = false;

        this.choseposition = choseposition;
        title.setBackgroundResource(R.drawable.kucunshuliangchosebg);
        watcher = new GoodCountTextWatcher2(gooddata.get(choseposition), title, ibJia);
        title.addTextChangedListener(watcher);

        inputNum(4, -1, title);
        setCartNum(title);
        title.removeTextChangedListener(watcher);
    }

    /**
     * Writes the quantity in title into the cart for gooddata[choseposition]: any existing entry
     * with the same gid is removed, then the good is added back at index 0 if the count is above
     * 0. Example: text "3" stores count 3 and marks the good chosen, while "0" leaves it out.
     * title must hold an integer string.
     */
    public void setCartNum(EditText title) {
        if (choseGoodData != null && choseGoodData.size() > 0) {
            for (MallGoodPojo mallGoodPojo : choseGoodData) {
                if (mallGoodPojo.getGid().equals(gooddata.get(choseposition).getGid())) {
                    choseGoodData.remove(mallGoodPojo);
                    break;
                }
            }
        }

        gooddata.get(choseposition).setChose(false);
        gooddata.get(choseposition).setChoseCount(0);


        int num = Integer.parseInt(title.getText().toString());
        if (num > 0) {
            gooddata.get(choseposition).setChoseCount(num);
            gooddata.get(choseposition).setChose(true);
            choseGoodData.add(0, gooddata.get(choseposition));
        }
        // Each change saves the whole cart, so the saved copy always matches the in-memory list.
        setObjectToShare(this, choseGoodData, "YiXuanNumShare");
        refreshActivityTotal();
    }

    /**
     * Sums the counts in the cart, shows the sum on the badge, and saves it as text under
     * "topAllChoseNumShare", which initView reads at the next start. Example: counts 2 and 5 give
     * "7". A total of 0 hides the badge.
     */
    public void refreshActivityTotal() {
        int count = 0;
        if (choseGoodData != null && choseGoodData.size() > 0) {
            for (MallGoodPojo mallGoodPojo : choseGoodData) {
                count = count + mallGoodPojo.getChoseCount();
            }
        }
        shoppingtrolleycount.setText(String.valueOf(count));
        ShareData.setShareStringData("topAllChoseNumShare", String.valueOf(count));
        if (count > 0) {
            shoppingtrolleycount.setVisibility(View.VISIBLE);
        } else {
            shoppingtrolleycount.setVisibility(View.GONE);
        }

    }


    /**
     * Keypad logic of the quantity popup. Digit keys write to price or num depending on
     * whitchedit. The decimal point is accepted only for price. Both up and down toggle the target
     * field.
     */
    private class OnclickForChoseGoodPop implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.close:
                    popWindowDismiss(pop);
                    break;
                case R.id.price:
                    // Switching to the price field marks the next key as a fresh input and shows
                    // the keypad.
                    if (!whitchedit) {
                        whitchedit = true;
                        isFirstInput = true;
                        num.setBackgroundResource(R.drawable.kucunshuliangunchosebg);
                        jianpanlayout.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.num:
                    if (whitchedit) {
                        whitchedit = false;
                        isFirstInput = true;
                        num.setBackgroundResource(R.drawable.kucunshuliangchosebg);
                        jianpanlayout.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.jian:
                    // The +/- keys always act on num and drop price editing. inputNum mode 4 adds
                    // or subtracts 1 and never goes below 0.
                    whitchedit = false;
                    num.setBackgroundResource(R.drawable.kucunshuliangchosebg);
                    inputNum(4, -1, num);
                    break;
                case R.id.jia:
                    whitchedit = false;
                    num.setBackgroundResource(R.drawable.kucunshuliangchosebg);
                    inputNum(4, 1, num);
                    break;
                case R.id.num0:
                    inputNum(1, 0, whitchedit ? price : num);
                    break;
                case R.id.num1:
                    inputNum(1, 1, whitchedit ? price : num);
                    break;
                case R.id.num2:
                    inputNum(1, 2, whitchedit ? price : num);
                    break;
                case R.id.num3:
                    inputNum(1, 3, whitchedit ? price : num);
                    break;
                case R.id.num4:
                    inputNum(1, 4, whitchedit ? price : num);
                    break;
                case R.id.num5:
                    inputNum(1, 5, whitchedit ? price : num);
                    break;
                case R.id.num6:
                    inputNum(1, 6, whitchedit ? price : num);
                    break;
                case R.id.num7:
                    inputNum(1, 7, whitchedit ? price : num);
                    break;
                case R.id.num8:
                    inputNum(1, 8, whitchedit ? price : num);
                    break;
                case R.id.num9:
                    inputNum(1, 9, whitchedit ? price : num);
                    break;
                case R.id.numClear:
                    if (whitchedit) {
                        price.setText("0");
                    } else {
                        num.setText("0");
                    }
                    break;
                case R.id.point:
                    if (whitchedit) {
                        inputNum(0, 0, price);
                    }
                    break;
                case R.id.up:
                    isFirstInput = true;
                    if (whitchedit) {
                        whitchedit = false;

                        num.setBackgroundResource(R.drawable.kucunshuliangchosebg);
                        price.setBackgroundResource(R.drawable.kucunshuliangunchosebg);
                    } else {
                        whitchedit = true;
                        num.setBackgroundResource(R.drawable.kucunshuliangunchosebg);
                        price.setBackgroundResource(R.drawable.kucunshuliangchosebg);
                    }
                    break;
                case R.id.down:
                    isFirstInput = true;
                    if (whitchedit) {
                        whitchedit = false;

                        num.setBackgroundResource(R.drawable.kucunshuliangchosebg);
                        price.setBackgroundResource(R.drawable.kucunshuliangunchosebg);
                    } else {
                        whitchedit = true;
                        num.setBackgroundResource(R.drawable.kucunshuliangunchosebg);
                        price.setBackgroundResource(R.drawable.kucunshuliangchosebg);
                    }
                    break;
                case R.id.comfirmchose:
                    // Confirm refuses a price of zero, and an empty price counts as 0. The price
                    // is only checked here and is not stored in the good.
                    if (Double.parseDouble(price.getText().length() == 0 ? "0" : price.getText().toString()) == 0) {
                        Constant.showToast(MallShareActivity2.this, "订购价格不能为0");
                        return;
                    }
                    if (choseGoodData != null && choseGoodData.size() > 0) {
                        for (MallGoodPojo mallGoodPojo : choseGoodData) {
                            if (mallGoodPojo.getGid().equals(gooddata.get(choseposition).getGid())) {
                                // count unchanged: nothing to update
                                if (lastCount == Integer.parseInt(num.getText().length() == 0 ? "0" : num.getText().toString())) {
                                    popWindowDismiss(pop);
                                    return;
                                }

                                choseGoodData.remove(mallGoodPojo);
                                break;
                            }
                        }
                    }

                    gooddata.get(choseposition).setChose(false);
                    gooddata.get(choseposition).setChoseCount(0);
                    // An empty num counts as 0, which leaves the good out of the cart. A positive
                    // count puts it back at index 0.
                    int count = Integer.parseInt(num.getText().length() == 0 ? "0" : num.getText().toString());
                    if (count > 0) {
                        gooddata.get(choseposition).setChoseCount(count);
                        gooddata.get(choseposition).setChose(true);
                        choseGoodData.add(0, gooddata.get(choseposition));
                    }
                    // Refreshes only the edited cell, then saves the cart, updates the badge, and
                    // closes the popup.
                    goodAdapter.notifyItemChanged(choseposition);
                    setObjectToShare(MallShareActivity2.this, choseGoodData, "YiXuanNumShare");
                    refreshActivityTotal();
                    popWindowDismiss(pop);
                    break;

            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 1 from a child started with request 1 is passed up as result 1, and this
        // screen closes too.
        if (requestCode == 1 && resultCode == 1) {
            setResult(1);
            finish();
        }
        // Result code 2 replaces the cart with the child's list. The list is saved only when the
        // child did not report success.
        if (requestCode == 1 && resultCode == 2) {
            choseGoodData.clear();
            choseGoodData.addAll((ArrayList<MallGoodPojo>) data.getSerializableExtra("choseGoodData"));

            //如果下单成功,则不保存数据
            boolean isSuccess = data.getBooleanExtra("isSuccess", false);
            if (!isSuccess) {
                setObjectToShare(this, choseGoodData, "YiXuanNumShare");
            }

            // Goods whose gid is absent from the returned cart are reset to 0 and unchosen. Goods
            // that are still in it keep whatever count they already had in gooddata.
            if (choseGoodData.size() > 0) {
                for (int x = 0; x < gooddata.size(); x++) {
                    boolean inCart = false;
                    for (int i = 0; i < choseGoodData.size(); i++) {
                        if (choseGoodData.get(i).getGid().equals(gooddata.get(x).getGid())) {
                            inCart = true;
                            break;
                        }
                    }
                    if (!inCart) {
                        gooddata.get(x).setChoseCount(0);
                        gooddata.get(x).setChose(false);
                    }
                }
            } else {
                // An empty returned cart resets every loaded good.
                for (MallGoodPojo mallGoodPojo : gooddata) {
                    mallGoodPojo.setChoseCount(0);
                    mallGoodPojo.setChose(false);
                }
            }

            goodAdapter.notifyDataSetChanged();
            refreshActivityTotal();
        }
        // Result code 3 passes the child's cart up to the caller as result 1 and closes this
        // screen.
        if (requestCode == 1 && resultCode == 3) {
            Intent datas = new Intent();
            datas.putExtra("choseGoodData", (ArrayList<MallGoodPojo>) data.getSerializableExtra("choseGoodData"));
            setResult(1, datas);
            finish();
        }

        //新增联系人
        if (requestCode == 100 && resultCode == 100) {
            // Request 100 returns a new contact. It is added to the matching customer in the
            // search results, and that customer is selected. The contact and customer id are then
            // broadcast with the action "addContactSuccessed".
            if (data.getSerializableExtra("lianxiren") != null) {
                KehuLianXiRenPojo addContact = (KehuLianXiRenPojo) data.getSerializableExtra("lianxiren");
                for (KehuPojo kehuPojo : kehulist) {
                    if (kehuPojo.id.equals(adapterForAddOrderSearchCustomerRv.addContactCustomerID)) {
                        kehuPojo.getMaster().add(addContact);
                        choseCustomer(kehuPojo);
                        break;
                    }
                }

                Intent addContactSuccessed = new Intent();
                addContactSuccessed.setAction("addContactSuccessed");
                addContactSuccessed.putExtra("lianxiren", (KehuLianXiRenPojo) data.getSerializableExtra("lianxiren"));
                addContactSuccessed.putExtra("addContactCustomerID", adapterForAddOrderSearchCustomerRv.addContactCustomerID);
                sendBroadcast(addContactSuccessed);
            }
        }
    }

    @Override
    public void onRefresh() {
        getGoodData(1);
    }

    /**
     * loadType 1加载第一页数据,2加载更多数据,3重新加载第一页数据
     */
    private void getGoodData(int loadType) {
        // Nothing is sent without network, and only a toast is shown. Otherwise isloading is set
        // first so that the scroll and mode-switch handlers can see a request is running.
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            isloading = true;
            HashMap<String, Object> paramMap = new HashMap<>(7);
            paramMap.put("officeId", ShareData.getShareStringData("company_id"));
            if (Constant.isPad(this)) {
                paramMap.put("pageSize", 20);
            } else {
                paramMap.put("pageSize", 12);

            }
            paramMap.put("isAll", 1);

            String api = "";
            // Category mode sends the deepest chosen id as tpid, and no tpid at all when every
            // level is "0". Example: level1 "12", level2 "30", level3 "0" sends tpid "30".
            if (choiceType == 0) {
                if (!choseLevel3ClassId.equals("0")) {
                    paramMap.put("tpid", choseLevel3ClassId);
                } else if (!choseLevel2ClassId.equals("0")) {
                    paramMap.put("tpid", choseLevel2ClassId);
                } else if (!choseLevel1ClassId.equals("0")) {
                    paramMap.put("tpid", choseLevel1ClassId);
                }
            } else {
                paramMap.put("tagId", choicetagsId);
                // Tag mode with no tag selected empties the grid and clears isloading, so the
                // mode-switch buttons keep working. No dialog is shown and no request is sent.
                if (TextUtils.isEmpty(choicetagsId)) {
                    gooddata.clear();
                    goodAdapter.notifyDataSetChanged();
                    Constant.showToast(this, "暂无商品标签");
                    isloading = false;
                    return;
                }
            }

            // what selects the handler branch: 1 replaces the grid and 2 appends. loadType 3 also
            // uses 1 and differs from 1 only in skipping the category fetch.
            int what = 1;
            switch (loadType) {
                case 1:
                    // Categories are fetched only in category mode, and only while the level-1
                    // list is still empty.
                    if (class1data.size() < 1 && choiceType == 0) {
                        getGoodClassData();
                    }

                    // The dialog cannot be cancelled and is closed by handlMessage case 1 or 2.
                    // Each call replaces pd with a new dialog.
                    pd = new ProgressDialog(this);
                    pd.setMessage("正在获取商品...");
                    pd.setCancelable(false);
                    pd.show();
                    pageno = 1;
                    paramMap.put("page", pageno);
                    break;
                case 2:
                    what = 2;
                    pd = new ProgressDialog(this);
                    pd.setMessage("正在获取商品...");
                    pd.setCancelable(false);
                    pd.show();
                    pageno++;
                    paramMap.put("page", pageno);
                    break;
                case 3:
                    pageno = 1;
                    paramMap.put("page", pageno);

                    pd = new ProgressDialog(this);
                    pd.setMessage("正在获取商品...");
                    pd.setCancelable(false);
                    pd.show();
                    break;
            }
            // Category mode and tag mode use different endpoints. The parameter map is shared
            // apart from tpid/tagId.
            if (choiceType == 0) {
                api = "share/goods/list";
            } else {
                api = "share/goods/shareTagGoodslist";
            }

            new AsyncTaskForMallGetGoodDataPages(Constant.getCookie(this, Constant.domain), Constant.assembleParamMall(paramMap, "POST"), api, basehandler.obtainMessage(what)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requests the tag list for the company id and delivers it as what=5. This is called once from
     * onCreate.
     */
    private void getGoodTags() {
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            HashMap<String, Object> paramMap = new HashMap<>(1);
            paramMap.put("officeId", ShareData.getShareStringData("company_id"));
            new AsyncTaskForMallGetTags(Constant.getCookie(this, Constant.domain), Constant.assembleParamMall(paramMap, "GET"), "share/goods/shareTaglist", basehandler.obtainMessage(5)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requests the whole category list as what=0. It uses a different parameter key and
     * assembleParam instead of assembleParamMall.
     */
    private void getGoodClassData() {
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            HashMap<String, Object> paramMap = new HashMap<>(1);
            paramMap.put("sys_office_id", ShareData.getShareStringData("company_id"));
            new AsyncTaskForGetGoodClassData(Constant.getCookie(this, Constant.domain), Constant.assembleParam(paramMap, "POST"), "mall/mallOrder/getMallGoodsCategory", basehandler.obtainMessage(0)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Static counter stamped on each customer search. Only the reply whose arg2 equals the current
     * value is used.
     */
    private static int searchCustomerAjaxIndex = 1;

    /**
     * Searches with the trimmed text currently in the field. With no network nothing happens and
     * no toast is shown.
     */
    private void searchCustomer() {
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            searchCustomerAjaxIndex++;
            KehuListFilter kehuListFilter = new KehuListFilter(1, ShareData.getShareStringData("company_id"), 0.0, 0.0, 0, 50, searched.getText().toString().trim());
            Message message = basehandler.obtainMessage(3);
            message.arg2 = searchCustomerAjaxIndex;
            new AsyncTaskForChoseKehu(Constant.getCookie(this, Constant.domain), Constant.assembleParamWithOutReq_map(Constant.g.toJson(kehuListFilter), "GET"), "customer/list", message).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        }
    }


    public void showGoodChosePop(ImageView lefticon, int choseposition) {
        // Returns at once while a popup is open. pop goes back to null only in Onclick.onDismiss.
        // The window is dimmed to 0.5 and restored to 1 on dismiss.
        synchronized (this) {
            if (pop != null) return;
            whitchedit = false;
            isFirstInput = true;
            Constant.changeWindowAlpha(this, 0.5f);
            this.choseposition = choseposition;

            View pview = getLayoutInflater().inflate(R.layout.popwindow_mallgoods_chosegoodnum, null, false);
            pview.findViewById(R.id.close).setOnClickListener(new NoFastClickListener() {
                @Override
                public void click(View v) {
                    popWindowDismiss(pop);
                }
            });
            TextView goodname = (TextView) pview.findViewById(R.id.goodname);
            TextView standard = (TextView) pview.findViewById(R.id.standard);
            TextView barcode = (TextView) pview.findViewById(R.id.barcode);
            TextView unit = (TextView) pview.findViewById(R.id.unit);
            TextView bigprice = (TextView) pview.findViewById(R.id.bigUnitPrice);
            TextView countandunit = (TextView) pview.findViewById(R.id.stock);
            TextView smallprice = (TextView) pview.findViewById(R.id.smallPrice);
            price = (TextView) pview.findViewById(R.id.price);

            // Promotion type "1" starts the price field at the limit price. Any other type starts
            // it at the order price.
            if ("1".equals(gooddata.get(choseposition).getPromotionType())) {
                price.setText(Constant.df.format(gooddata.get(choseposition).getLimitPrice()));
            } else {
                price.setText(Constant.df.format(gooddata.get(choseposition).getgOrderPrice()));
            }


            jianpanlayout = pview.findViewById(R.id.jianpanlayout);
            num = (TextView) pview.findViewById(R.id.num);
            num.setOnClickListener(ofcp);
            totalOnChoseGoodPopWindow = (TextView) pview.findViewById(R.id.total);
            // A good not yet in the cart opens with count 0 and a total of 0.00.
            num.setText("0");
            totalOnChoseGoodPopWindow.setText("合计:¥0.00");

            pview.findViewById(R.id.comfirmchose).setOnClickListener(ofcp);
            pview.findViewById(R.id.num0).setOnClickListener(ofcp);
            pview.findViewById(R.id.num1).setOnClickListener(ofcp);
            pview.findViewById(R.id.num2).setOnClickListener(ofcp);
            pview.findViewById(R.id.num3).setOnClickListener(ofcp);
            pview.findViewById(R.id.num4).setOnClickListener(ofcp);
            pview.findViewById(R.id.num5).setOnClickListener(ofcp);
            pview.findViewById(R.id.num6).setOnClickListener(ofcp);
            pview.findViewById(R.id.num7).setOnClickListener(ofcp);
            pview.findViewById(R.id.num8).setOnClickListener(ofcp);
            pview.findViewById(R.id.num9).setOnClickListener(ofcp);
            pview.findViewById(R.id.numClear).setOnClickListener(ofcp);
            pview.findViewById(R.id.up).setOnClickListener(ofcp);
            pview.findViewById(R.id.down).setOnClickListener(ofcp);
            pview.findViewById(R.id.point).setOnClickListener(ofcp);
            pview.findViewById(R.id.jia).setOnClickListener(ofcp);
            pview.findViewById(R.id.jian).setOnClickListener(ofcp);

            goodname.setText(gooddata.get(choseposition).getName());
            barcode.setText("条码:" + gooddata.get(choseposition).getCode());
            standard.setText(gooddata.get(choseposition).getgStandard());
            unit.setText(gooddata.get(choseposition).getSellUnit());
            bigprice.setText("元/" + gooddata.get(choseposition).getSellUnit());
            countandunit.setText("库存:" + gooddata.get(choseposition).getgCount() + " " + gooddata.get(choseposition).getSellUnit());
            // This watcher checks the count against stock and limit and updates the total as num
            // changes.
            final GoodCountTextWatcher watcher = new GoodCountTextWatcher(gooddata.get(choseposition));
            num.addTextChangedListener(watcher);

            // If the good is already in the cart, the first watcher is removed before the saved
            // count is written, and a new watcher bound to the cart entry is attached afterwards.
            // The total is computed directly from the entry, and lastCount records the count for
            // the unchanged-count check.
            if (choseGoodData != null && choseGoodData.size() > 0) {
                for (MallGoodPojo mallGoodPojo : choseGoodData) {
                    if (mallGoodPojo.getGid().equals(gooddata.get(choseposition).getGid())) {
                        num.removeTextChangedListener(watcher);
                        num.setText(String.valueOf(mallGoodPojo.getChoseCount()));
                        lastCount = mallGoodPojo.getChoseCount();
                        if ("1".equals(mallGoodPojo.getPromotionType())) {
                            totalOnChoseGoodPopWindow.setText("合计:¥" + Constant.df00.format(mallGoodPojo.getLimitPrice() * mallGoodPojo.getChoseCount()));
                        } else {
                            totalOnChoseGoodPopWindow.setText("合计:¥" + Constant.df00.format(mallGoodPojo.getgOrderPrice() * mallGoodPojo.getChoseCount()));
                        }
                        num.addTextChangedListener(new GoodCountTextWatcher(mallGoodPojo));
                    }
                }
            }

            // Full-screen and not focusable. Taps are handled by the popup's own keypad, so no
            // soft keyboard is needed.
            pop = new PopupWindow(pview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
            pop.setTouchable(true);
            pop.setBackgroundDrawable(new BitmapDrawable());
            pop.setOnDismissListener(oc);
            // Height passed to the show animation helper, 526.4 dp converted to pixels.
            int height = Constant.dip2px(this, 526.4f);

            Constant.setPopwindowAnim(this, lefticon, pop, pview, 1, height, 0);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing the popup here keeps a window from staying attached after the activity is
        // destroyed.
        super.onDestroy();
        popWindowDismiss(pop);
    }

    private void popWindowDismiss(PopupWindow pop) {
        if (pop != null) pop.dismiss();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }


    /**
     * Stores any Serializable object under key as Base64 text of its Java serialized bytes. A null
     * object removes the key. commit writes synchronously and returns whether it succeeded, and
     * false is also returned when serialization throws.
     */
    protected boolean setObjectToShare(Context context, Object obj, String key) {
        SharedPreferences userInfo = PreferenceManager.getDefaultSharedPreferences(context);
        if (obj == null) {
            return userInfo.edit().remove(key).commit();
        }
        String productBase64 = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(baos);
            oos.writeObject(obj);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        productBase64 = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
        try {
            baos.close();
            oos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        SharedPreferences.Editor et = userInfo.edit();
        et.putString(key, productBase64);
        return et.commit();
    }

    /**
     * Reverses setObjectToShare. A missing or empty value, and any read or class error, give null,
     * so callers must check before casting and using the result.
     */
    public static Object getObjectFromShare(Context context, String key) {
        SharedPreferences userInfo = PreferenceManager.getDefaultSharedPreferences(context);
        try {
            String productBase64 = userInfo.getString(key, "");
            if (productBase64 == null || productBase64.equals("")) return null;

            byte[] base64 = Base64.decode(productBase64.getBytes(), Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(base64);
            ObjectInputStream bis = new ObjectInputStream(bais);
            Object obj = bis.readObject();
            bais.close();
            bis.close();
            return obj;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * NoFastClickListener calls click, so quick repeated taps on these buttons are ignored by the
     * base class. It is also the popup dismiss listener.
     */
    private class Onclick extends NoFastClickListener implements PopupWindow.OnDismissListener {
        @Override
        public void click(View v) {
            switch (v.getId()) {
                case R.id.sort:
                    // Switching between category and tag mode is ignored while a goods request is
                    // running. The new mode then reloads page 1.
                    if (isloading) return;
                    choiceType = 0;
                    sort.setTextColor(getResources().getColor(R.color.titlebg));
                    biaoqian.setTextColor(getResources().getColor(R.color.black_word));
                    sortLayout.setVisibility(View.VISIBLE);
                    biaoqianLayout.setVisibility(View.GONE);
                    onRefresh();
                    break;
                case R.id.biaoqian:
                    if (isloading) return;
                    choiceType = 1;
                    biaoqian.setTextColor(getResources().getColor(R.color.titlebg));
                    sort.setTextColor(getResources().getColor(R.color.black_word));
                    sortLayout.setVisibility(View.GONE);
                    biaoqianLayout.setVisibility(View.VISIBLE);
                    onRefresh();
                    break;
                case R.id.share:
                    Constant.share(MallShareActivity2.this);
                    break;
                case R.id.historyGood:
                    Constant.showToast(MallShareActivity2.this, "开发中,敬请期待...");
                    break;
                case R.id.searchGood:
                    goSearchGood();
                    break;
                // The cart screen is told this is share mode and uses request code 1, so its
                // results go through onActivityResult.
                case R.id.shoppingtrolley:
                    Intent intent = new Intent();
                    intent.putExtra("choseGoodData", choseGoodData);
                    intent.putExtra("user", user);
                    intent.putExtra("share", true);
                    intent.setClass(MallShareActivity2.this, ShoppingMallActivity.class);
                    startActivityForResult(intent, 1);
                    break;
                case R.id.order_detail:
                    // kehu must be set here, because its id and name are read directly.
                    startActivity(new Intent(MallShareActivity2.this, MallContactOrderListActivity.class)
                            .putExtra("customerId", kehu.id)
                            .putExtra("customerName", kehu.name));
                    break;
                case R.id.homebutton:
                    // In modify-order mode the cart goes back to the caller as result 1 before the
                    // screen closes.
                    if (isModifyOrder) {
                        Intent data = new Intent();
                        data.putExtra("choseGoodData", choseGoodData);
                        setResult(1, data);
                    }
                    finish();
                    break;
                case R.id.chosecustomer:
                    // The customer cannot be changed while modifying an order. Otherwise the
                    // button switches between the goods panel and the search panel, and only when
                    // a customer is already set.
                    if (isModifyOrder) {
                        Constant.showToast(MallShareActivity2.this, "修改订单不能变更客户");
                    } else {
                        if (kehu != null) {
                            if (coordinatorlayout.getVisibility() != View.GONE) {
                                customernamelogo.setImageResource(R.drawable.xiangshangjiantou);
                                coordinatorlayout.setVisibility(View.GONE);
                                searchcustomerlayout.setVisibility(View.VISIBLE);
                            } else {
                                customernamelogo.setImageResource(R.drawable.xiangxiajiantou);
                                coordinatorlayout.setVisibility(View.VISIBLE);
                                searchcustomerlayout.setVisibility(View.GONE);
                            }
                        }
                    }
                    break;
                case R.id.clearsearch:
                    searched.setText("");
                    clearsearch.setVisibility(View.GONE);
                    kehulist.clear();
                    adapterForAddOrderSearchCustomerRv.notifyDataSetChanged();
                    break;
                case R.id.clearhistory:
                    // Clears the stored history and removes every chip, showing the no-history
                    // text.
                    ShareData.remove(addOrderSearchCustomerHistoryShareKey);
                    flowlayout.removeAllViews();
                    nohistorytv.setVisibility(View.VISIBLE);
                    clearhistory.setVisibility(View.GONE);
                    break;
                case R.id.goodClassLevel1AllButton:
                    choseGoodClassLevel1(-1);
                    break;
                case R.id.goodClassLevel2AllButton:
                    choseGoodClassLevel2(-1);
                    break;
                case R.id.goodClassLevel3AllButton:
                    choseGoodClassLevel3(-1);
                    break;
                case R.id.translucentBackground:
                    closeQuickOption();
                    break;
                case R.id.otherOption:
                    if (translucentBackground.getVisibility() == View.GONE) {
                        openQuickOption();
                    } else {
                        closeQuickOption();
                    }
                    break;
            }
        }

        @Override
        public void onDismiss() {
            Constant.changeWindowAlpha(MallShareActivity2.this, 1f);
            pop = null;
        }

    }

    /**
     * Opens the quick-option menu over 300 ms: the search button moves 60 dp up and left, the
     * history button 60 dp up and right, and the otherOption icon turns 225 degrees.
     */
    private synchronized void openQuickOption() {
        ObjectAnimator translationXGood = ObjectAnimator.ofFloat(searchGood, "translationX", 0, -Constant.dip2px(this, 60));
        translationXGood.setDuration(300);
        ObjectAnimator translationYGood = ObjectAnimator.ofFloat(searchGood, "translationY", 0, -Constant.dip2px(this, 60));
        translationYGood.setDuration(300);


        ObjectAnimator translationXHistory = ObjectAnimator.ofFloat(historyGood, "translationX", 0, Constant.dip2px(this, 60));
        translationXHistory.setDuration(300);
        ObjectAnimator translationYHistory = ObjectAnimator.ofFloat(historyGood, "translationY", 0, -Constant.dip2px(this, 60));
        translationYHistory.setDuration(300);

        ObjectAnimator rotation = ObjectAnimator.ofFloat(otherOption, "rotation", 0f, 225f);
        rotation.setDuration(300);
        rotation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                historyGood.setVisibility(View.VISIBLE);
                searchGood.setVisibility(View.VISIBLE);
                otherOption.setAlpha(1);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    titleLayout.setElevation(0);
                }
                translucentBackground.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The overlay's tap-to-close listener is attached only when the opening animation
                // ends, so a tap while it is still moving cannot start a close at the same time.
                translucentBackground.setOnClickListener(oc);
            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(rotation).with(translationXGood).with(translationYGood).with(translationXHistory).with(translationYHistory);
        animatorSet.start();

    }

    private synchronized void closeQuickOption() {
        // The overlay listener is removed first, so further taps during the closing animation do
        // nothing.
        translucentBackground.setOnClickListener(null);
        ObjectAnimator translationXGood = ObjectAnimator.ofFloat(searchGood, "translationX", -Constant.dip2px(this, 60), 0);
        translationXGood.setDuration(300);
        ObjectAnimator translationYGood = ObjectAnimator.ofFloat(searchGood, "translationY", -Constant.dip2px(this, 60), 0);
        translationYGood.setDuration(300);


        ObjectAnimator translationXHistory = ObjectAnimator.ofFloat(historyGood, "translationX", Constant.dip2px(this, 60), 0);
        translationXHistory.setDuration(300);
        ObjectAnimator translationYHistory = ObjectAnimator.ofFloat(historyGood, "translationY", -Constant.dip2px(this, 60), 0);
        translationYHistory.setDuration(300);

        ObjectAnimator rotation = ObjectAnimator.ofFloat(otherOption, "rotation", -225f, 0f);
        rotation.setDuration(300);
        rotation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                historyGood.setVisibility(View.GONE);
                searchGood.setVisibility(View.GONE);
                otherOption.setAlpha(0.7f);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    titleLayout.setElevation(Constant.dip2px(MallShareActivity2.this, 5));
                }
                translucentBackground.setVisibility(View.GONE);
            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(rotation).with(translationXGood).with(translationYGood).with(translationXHistory).with(translationYHistory);
        animatorSet.start();


    }

    @Override
    public void onBackPressed() {
        // Back first closes the quick-option menu, then an open popup, and only then leaves the
        // screen. In modify-order mode it returns the cart as result 1, the same as the home
        // button.
        if (translucentBackground.getVisibility() == View.VISIBLE) {
            closeQuickOption();
            return;
        }
        if (pop != null && pop.isShowing()) {
            popWindowDismiss(pop);
            return;
        }
        if (isModifyOrder) {
            Intent data = new Intent();
            data.putExtra("choseGoodData", choseGoodData);
            setResult(1, data);
        }
        finish();
    }

    public void choseCustomer(KehuPojo kehu) {

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searched.getWindowToken(), 0);

        this.kehu = kehu;
        customername.setText(this.kehu.name);
        customernamelogo.setImageResource(R.drawable.xiangxiajiantou);
        searchcustomerlayout.setVisibility(View.GONE);
        coordinatorlayout.setVisibility(View.VISIBLE);
        shoppingtrolley.setVisibility(View.VISIBLE);


        addNewSearchHistory();
        searched.setText("");

        getGoodData(3);
    }

    public void addNewSearchHistory() {
        // Empty text is not stored, and text already in the history is not added again. A new
        // entry goes in front. Example: history "b;" plus "c" becomes "c;b;", which split(";")
        // reads back as c, b.
        if ("".equals(searched.getText().toString().trim())) return;
        String Historys = ShareData.getShareStringData(addOrderSearchCustomerHistoryShareKey);
        String[] historys = Historys.split(";");
        for (String history : historys) {
            if (history.equals(searched.getText().toString().trim()) && !history.equals("")) {
                return;
            }
        }
        ShareData.setShareStringData(addOrderSearchCustomerHistoryShareKey, searched.getText().toString().trim() + ";" + Historys);

        showSearchCustomerHistory();
    }

    private void showSearchCustomerHistory() {
        // Rebuilds every chip from the stored string. An empty string shows the no-history text
        // and hides the clear button.
        String historyList = ShareData.getShareStringData(addOrderSearchCustomerHistoryShareKey);
        String[] historys = null;
        if (!historyList.equals("")) {
            historys = historyList.split(";");
        }
        flowlayout.removeAllViews();
        if (historys != null) {
            int height = Constant.dip2px(this, 30);
            int margin = Constant.dip2px(this, 15);
            int padding = Constant.dip2px(this, 10);

            for (String history : historys) {
                // Each chip is 30 dp high with a 15 dp right margin and 10 dp side padding, on a
                // single line cut with an ellipsis.
                ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
                layoutParams.setMargins(0, 0, margin, 0);

                TextView historyitem = new TextView(this);
                historyitem.setPadding(padding, 0, padding, 0);
                historyitem.setTextColor(getResources().getColor(R.color.titlebg));
                historyitem.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                historyitem.setText(history);
                historyitem.setGravity(Gravity.CENTER);
                historyitem.setLines(1);
                historyitem.setEllipsize(TextUtils.TruncateAt.END);
                historyitem.setBackgroundResource(R.drawable.salesearcedbg);
                historyitem.setOnClickListener(new FlowLayoutItemOnclickListener());

                flowlayout.addView(historyitem, layoutParams);
            }
            // Realigns the FlowLayout once, after all chips have been added.
            flowlayout.relayoutToAlign();
            nohistorytv.setVisibility(View.GONE);
            clearhistory.setVisibility(View.VISIBLE);
        } else {
            nohistorytv.setVisibility(View.VISIBLE);
            clearhistory.setVisibility(View.GONE);
        }
    }


    private void inputNum(int i, int num, TextView title) {
        // Empty text counts as "0". Mode 4 parses it as an integer, so that mode is used only on
        // count fields.
        String n = title.getText().toString().equals("") ? "0" : title.getText().toString();
        switch (i) {
            case 0://小数点
                // The first key after a field change starts a new "0." in place of the old text. A
                // later point is appended only if none is present.
                if (isFirstInput) {
                    isFirstInput = false;
                    title.setText("0.");
                    return;
                }
                if (n.equals("")) return;
                if (n.contains(".")) {
                    return;
                } else {
                    title.setText(String.valueOf(n + "."));
                }
                return;
            case 1://键盘输入
                // Digits: the first key replaces the field. A 0 typed on "0" is ignored, another
                // digit replaces the "0", and anything else is appended. Example: "12" followed by
                // 3 gives "123".
                if (isFirstInput) {
                    isFirstInput = false;
                    title.setText(String.valueOf(num));
                    return;
                }
                if (n.equals("0") && num == 0) {
                    return;
                } else if (n.equals("0") && num != 0) {
                    title.setText(String.valueOf(num));
                } else {
                    title.setText(String.valueOf(n + num));
                }
                return;
            case 2://backspace
                if (n.length() > 1) {
                    title.setText(n.substring(0, n.length() - 1));
                } else if (n.length() == 1) {
                    title.setText("");
                }
                return;
            case 3://收起键盘
                jianpanlayout.setVisibility(View.GONE);
                break;
            case 4://加减
                // Adds num and floors the result at 0. Example: "0" with -1 stays "0", and "5"
                // with +1 gives "6".
                int result = Integer.parseInt(n) + num;
                if (result < 0) {
                    title.setText("0");
                } else {
                    title.setText(String.valueOf(Integer.parseInt(n) + num));
                }
                return;
        }
    }

    /**
     * Popup count watcher bound to one good. The upper bound is the purchase limit when the good
     * is limited and its stock is above that limit, and the stock otherwise. A count above the
     * bound is replaced by the bound, or by 0 if the bound is negative.
     */
    private class GoodCountTextWatcher implements TextWatcher {
        private MallGoodPojo goodPojo;

        private GoodCountTextWatcher(MallGoodPojo goodPojo) {
            this.goodPojo = goodPojo;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String num = s.toString();
            num = num.equals("") ? "0" : num;
            int goodCount = Integer.parseInt(num);

            boolean isQuantityLimit = goodPojo.isQuantityLimit();
            if (isQuantityLimit) {
                if (goodPojo.getgCount() > goodPojo.getLimitQuantity()) {
                    if (goodCount > goodPojo.getLimitQuantity() && goodCount != 0) {
                        Constant.showToast(MallShareActivity2.this, "订购数量不能超过限购数量");
                        // Writing the bound into the popup's num field runs this watcher again
                        // with the bound, which then passes the check and updates the total.
                        // Example: stock 10, limit 4, typing 6 gives "4" and a total of price × 4.
                        MallShareActivity2.this.num.setText(String.valueOf(goodPojo.getLimitQuantity() > 0 ? goodPojo.getLimitQuantity() : 0));
                        return;
                    }
                } else {
                    if (goodCount > goodPojo.getgCount() && goodCount != 0) {
                        Constant.showToast(MallShareActivity2.this, "订购数量不能超过库存数量");
                        MallShareActivity2.this.num.setText(String.valueOf(goodPojo.getgCount() > 0 ? goodPojo.getgCount() : 0));
                        return;
                    }
                }
            } else {
                if (goodCount > goodPojo.getgCount() && goodCount != 0) {
                    Constant.showToast(MallShareActivity2.this, "订购数量不能超过库存数量");
                    MallShareActivity2.this.num.setText(String.valueOf(goodPojo.getgCount() > 0 ? goodPojo.getgCount() : 0));
                    return;
                }
            }

            // The total uses the limit price for promotion type "1" and the order price otherwise,
            // formatted with df00.
            if ("1".equals(goodPojo.getPromotionType())) {
                totalOnChoseGoodPopWindow.setText("合计:¥" + Constant.df00.format(goodPojo.getLimitPrice() * goodCount));
            } else {
                totalOnChoseGoodPopWindow.setText("合计:¥" + Constant.df00.format(goodPojo.getgOrderPrice() * goodCount));
            }
        }
    }


    /**
     * Grid-cell count watcher used by numJia/numJian. It uses the same bound as
     * GoodCountTextWatcher, swaps the plus button image to the disabled one when the count equals
     * the bound, and rewrites the cell when the count is over the bound. It computes no total.
     */
    private class GoodCountTextWatcher2 implements TextWatcher {
        private MallGoodPojo goodPojo;
        private EditText tvNum;
        private ImageButton ibJia;

        private GoodCountTextWatcher2(MallGoodPojo goodPojo, EditText tvNum, ImageButton ibJia) {
            this.goodPojo = goodPojo;
            this.tvNum = tvNum;
            this.ibJia = ibJia;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty text is skipped, so clearing the cell changes neither the plus button image
            // nor the text.
            if (!s.toString().equals("")) {
                String num = s.toString();
                num = num.equals("") ? "0" : num;
                int goodCount = Integer.parseInt(num);

                boolean isQuantityLimit = goodPojo.isQuantityLimit();
                if (isQuantityLimit) {
                    if (goodPojo.getgCount() > goodPojo.getLimitQuantity()) {
                        if (goodCount == goodPojo.getLimitQuantity() && goodCount != 0) {
                            ibJia.setImageResource(R.drawable.icon_jia_un);
                        } else {
                            ibJia.setImageResource(R.drawable.icon_jia);
                        }

                        if (goodCount > goodPojo.getLimitQuantity() && goodCount != 0) {
                            Constant.showToast(MallShareActivity2.this, "订购数量不能超过限购数量");
                            tvNum.setText(String.valueOf(goodPojo.getLimitQuantity() > 0 ? goodPojo.getLimitQuantity() : 0));
                            return;
                        }
                    } else {
                        if (goodCount == goodPojo.getgCount() && goodCount != 0) {
                            ibJia.setImageResource(R.drawable.icon_jia_un);
                        } else {
                            ibJia.setImageResource(R.drawable.icon_jia);
                        }

                        if (goodCount > goodPojo.getgCount() && goodCount != 0) {
                            Constant.showToast(MallShareActivity2.this, "订购数量不能超过库存数量");
                            tvNum.setText(String.valueOf(goodPojo.getgCount() > 0 ? goodPojo.getgCount() : 0));
                            return;
                        }
                    }
                } else {
                    if (goodCount == goodPojo.getgCount() && goodCount != 0) {
                        ibJia.setImageResource(R.drawable.icon_jia_un);
                    } else {
                        ibJia.setImageResource(R.drawable.icon_jia);
                    }

                    if (goodCount > goodPojo.getgCount() && goodCount != 0) {
                        Constant.showToast(MallShareActivity2.this, "订购数量不能超过库存数量");
                        tvNum.setText(String.valueOf(goodPojo.getgCount() > 0 ? goodPojo.getgCount() : 0));
                        return;
                    }
                }
            }
        }
    }


    private class GoodPriceTextWatcher implements TextWatcher {
        private TextView smallPrice;
        private MallGoodPojo goodPojo;

        public GoodPriceTextWatcher(TextView smallPrice, MallGoodPojo goodPojo) {
            this.smallPrice = smallPrice;
            this.goodPojo = goodPojo;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

}
