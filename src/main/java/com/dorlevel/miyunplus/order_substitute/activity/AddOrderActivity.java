/*
 * Lets a user pick a customer, browse that customer's goods by a three-level category tree, page
 * through the goods list, and set a quantity and price per good in a popup with an on-screen
 * keypad. Chosen goods live in choseGoodData. That list is shared with the goods adapter, stored
 * in default SharedPreferences as Base64 of a Java-serialized list under "DaiXiaDan", and summed
 * into a count kept under "topAllChoseNumDaiXia". Network work runs as AsyncTasks on the thread
 * pool, and each task is given a message from basehandler whose what code (0 to 3) picks the
 * branch in handlMessage that applies the reply. In modify-order mode the customer is fixed, and
 * leaving returns the chosen goods through setResult(1, ...) instead of opening the cart screen.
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
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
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
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.lankton.flowlayout.FlowLayout;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.order_substitute.adapter.AdapterForAddOrderGoodClass1Rv;
import com.dorlevel.miyunplus.order_substitute.adapter.AdapterForAddOrderGoodClass2Rv;
import com.dorlevel.miyunplus.order_substitute.adapter.AdapterForAddOrderGoodClass3Rv;
import com.dorlevel.miyunplus.order_substitute.adapter.AdapterForAddOrderGoodListRv;
import com.dorlevel.miyunplus.order_substitute.adapter.AdapterForAddOrderSearchCustomerRv;
import com.dorlevel.miyunplus.order_substitute.pojo.GoodClassPojo;
import com.dorlevel.miyunplus.order_substitute.pojo.GoodPojo;
import com.dorlevel.miyunplus.sell.pojo.KehuLianXiRenPojo;
import com.dorlevel.miyunplus.sell.pojo.KehuList;
import com.dorlevel.miyunplus.sell.pojo.KehuListFilter;
import com.dorlevel.miyunplus.sell.pojo.KehuPojo;
import com.dorlevel.util.BigImageActivity;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.USERPojo;
import com.dorlevel.util.asynctask.AsyncTaskForAddOrderGetGoodData;
import com.dorlevel.util.asynctask.AsyncTaskForChoseKehu;
import com.dorlevel.util.asynctask.AsyncTaskForGetGoodClassData;
import com.dorlevel.util.myutils.ShareData;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Registered as the SwipeRefreshLayout listener in initView, so a pull on the goods list calls
 * onRefresh.
 */
public class AddOrderActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener
{
    /**
     * Key for the customer-search history, stored as one string of entries each followed by ';',
     * with the newest first.
     */
    private static final String addOrderSearchCustomerHistoryShareKey = "addOrderSearchCustomerHistoryShareKey";
    /**
     * Stamp for customer searches: searchCustomer increments it and copies it into the reply's
     * arg2, and handlMessage case 3 applies only a reply whose arg2 still equals it, so a slow
     * reply to an older search cannot overwrite newer results. Being static, the counter is shared
     * by every instance of the activity in the process.
     */
    private static int searchCustomerAjaxIndex = 1;
    private Onclick onClickListener = new Onclick();
    private AdapterForAddOrderGoodClass1Rv class1RvAdapter;
    //数据
    //商品数据
    private ArrayList<GoodPojo> gooddata = new ArrayList<>();
    /**
     * Goods the user has put in the order, each carrying its chosen count and price. The goods
     * adapter gets this same list in initView, so after that point the code changes it with
     * clear/addAll/remove rather than assigning a new list.
     */
    private ArrayList<GoodPojo> choseGoodData = new ArrayList<>();
    //商品分类数据
    private ArrayList<GoodClassPojo> allgoodclassdata = new ArrayList<>();
    /**
     * Built from allgoodclassdata: class1data holds the children of the root, class2data the
     * children of the chosen level-1 id, and class3data the children of the chosen level-2 id.
     * Each is bound to its own horizontal adapter.
     */
    private ArrayList<GoodClassPojo> class1data = new ArrayList<>();
    private ArrayList<GoodClassPojo> class2data = new ArrayList<>();
    private ArrayList<GoodClassPojo> class3data = new ArrayList<>();
    /**
     * pageno is the goods page last requested; pagecount is the total page count taken from arg2
     * of a page-1 reply. OnScrollingListener compares the two to decide whether another page
     * exists.
     */
    private int pageno = 1;
    private int pagecount = 1;
    //商品是否正在加载
    private boolean isloading = false;
    //根分类id
    private String goodclasschoselevelgen = "0";
    /**
     * "0" at any level means no specific category is chosen ("All"). getGoodData filters by the
     * deepest level that is not "0".
     */
    private String choseLevel1ClassId = "0";
    //选择的分类id
    private String choseLevel2ClassId = "0";
    private String choseLevel3ClassId = "0";
    //修改订单模式，不能选择客户而必须用选择的，需回传修改后的商品清单
    private boolean isModifyOrder = false;
    //搜索客户缓存
    private ArrayList<KehuPojo> kehulist = new ArrayList<>();
    //列表
    private RecyclerView class1rv, class2rv, class3rv;
    private AdapterForAddOrderGoodClass2Rv class2RvAdapter;
    private AdapterForAddOrderGoodClass3Rv class3RvAdapter;
    private AdapterForAddOrderGoodListRv goodAdapter;
    private TextView goodClassLevel1AllButton, goodClassLevel2AllButton, goodClassLevel3AllButton, customername, num, totalOnChoseGoodPopWindow, price, shoppingtrolleycount;
    //选择客户
    //需要判断选择框状态
    private boolean whitchedit = false;//true：编辑价格，false：编辑数量
    /**
     * When true, the next keypad digit or point replaces the field's text instead of appending to
     * it. It is set when the popup opens and whenever editing switches between price and quantity.
     */
    private boolean isFirstInput = false;
    //popwindow
    public PopupWindow pop;
    private KehuPojo kehu;
    public USERPojo user;
    //打开快捷功能插值动画
    private ImageView otherOption, historyGood, searchGood;
    private CardView titleLayout, level1rvCardView, level2rvCardView, level3rvCardView;
    private View translucentBackground, clearsearch, level1rvLayout, level2rvLayout, level3rvLayout, searchcustomerlayout, coordinatorlayout, nodata, jianpanlayout, shoppingtrolley, clearhistory, nohistorytv;
    private ImageView customernamelogo;
    private EditText searched;
    private ProgressDialog pd;
    private FlowLayout flowlayout;
    private RecyclerView searchcustomerrv;
    private AdapterForAddOrderSearchCustomerRv adapterForAddOrderSearchCustomerRv;
    private LinearLayoutManager llm1;
    /**
     * Index into gooddata of the good shown in the popup. The confirm button uses it to update
     * that row and the cart.
     */
    private int choseposition;
    private SwipeRefreshLayout swipe;
    /**
     * Makes onWindowFocusChanged act only on the first focus gain; both of its branches set it to
     * true.
     */
    private boolean showAddContact = false;
    private OnclickForChoseGoodPop modifyGoodPopListener = new OnclickForChoseGoodPop();
    @Override
    protected void handlMessage(Message message)
    {
        //关闭进度框
        if (pd != null)
            pd.dismiss();
        // Every reply closes pd first, so the dialogs shown for a customer search or a category
        // switch are closed by whichever reply arrives.
        switch (message.what)
        {
            // Category tree reply (what 0 from getGoodClassData). arg1 0 means success with the
            // full list in obj; any other arg1 carries an error text in obj.
            case 0:
                if (message.arg1 == 0)
                {
                    allgoodclassdata.clear();
                    allgoodclassdata.addAll((ArrayList<GoodClassPojo>) message.obj);
                    // The root is the first entry whose parent is "0". If none is found,
                    // goodclasschoselevelgen keeps its old value (initially "0"), and the level-1
                    // row then shows the entries whose parent is "0".
                    for (GoodClassPojo pojo : allgoodclassdata)
                    {
                        if (pojo.getParent_id().equals("0"))
                        {
                            goodclasschoselevelgen = pojo.getId();
                            break;
                        }
                    }
                    class1data.clear();
                    for (GoodClassPojo pojo : allgoodclassdata)
                    {
                        if (pojo.getParent_id().equals(goodclasschoselevelgen))
                        {
                            class1data.add(pojo);
                        }
                    }
                    class1RvAdapter.notifyDataSetChanged();
                    level1rvLayout.setVisibility(View.VISIBLE);
                } else
                    Constant.showToast(this, (String) message.obj);
                break;
            // First-page reply (what 1, used by getGoodData modes 1 and 3). It replaces the list
            // and records the total page count from arg2; clearing isloading lets the scroll
            // listener request more pages.
            case 1:
                isloading = false;
                changeSwipeRefreshLayout(swipe, false);
                if (message.arg1 == 0)
                {
                    pagecount = message.arg2;
                    gooddata.clear();
                    gooddata.addAll((ArrayList<GoodPojo>) message.obj);
                    goodAdapter.notifyDataSetChanged();
                    if (gooddata.size() < 1)
                        nodata.setVisibility(View.VISIBLE);
                    else
                        nodata.setVisibility(View.GONE);
                } else
                    Constant.showToast(this, (String) message.obj);
                break;
            // Next-page reply (what 2). On failure pageno is stepped back, because getGoodData
            // incremented it before sending; for example, a failed request for page 3 leaves
            // pageno at 2, so the next scroll to the bottom asks for page 3 again.
            case 2:
                isloading = false;
                changeSwipeRefreshLayout(swipe, false);
                if (message.arg1 == 0)
                {
                    gooddata.addAll((ArrayList<GoodPojo>) message.obj);
                    goodAdapter.notifyDataSetChanged();
                } else
                {
                    pageno--;
                    Constant.showToast(this, (String) message.obj);
                }
                break;
            // Customer search reply. Replies stamped with an older searchCustomerAjaxIndex are
            // dropped, and failed searches are not reported to the user.
            case 3:
                if (message.arg1 == 0)
                    if (message.arg2 == searchCustomerAjaxIndex)
                    {
                        KehuList list = (KehuList) message.obj;
                        kehulist.clear();
                        kehulist.addAll(list.list);
                        adapterForAddOrderSearchCustomerRv.notifyDataSetChanged();
                    }
                break;
            // Debounce check for the search box. SearchEDTextWatcher posts one message per edit
            // carrying the text at that moment; only a message whose text still matches the box
            // searches. For example, after typing "ab" then "abc" within 500 ms, the message for
            // "ab" finds "abc" in the box and does nothing, while the later one searches.
            case 4:
                //输入停止500毫秒后文本未变则搜索
                String now = (String) message.obj;
                String nowserch = searched.getText().toString().trim();
                if (!nowserch.equals(""))
                    if (now.equals(nowserch))
                        searchCustomer();
                break;
        }
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addorder);
        // A saved bundle takes precedence over the launching intent. kehu and user may be null in
        // both, and a null kehu leaves the screen on customer search.
        if (savedInstanceState != null)
        {
            isModifyOrder = savedInstanceState.getBoolean("isModifyOrder");
            kehu = (KehuPojo) savedInstanceState.getSerializable("kehu");
            user = (USERPojo) savedInstanceState.getSerializable("user");
            ArrayList<GoodPojo> temp = (ArrayList<GoodPojo>) savedInstanceState.getSerializable("choseGoodData");
            if (temp != null)
            {
                choseGoodData.clear();
                choseGoodData.addAll(temp);
            }
        } else
        {
            isModifyOrder = getIntent().getBooleanExtra("isModifyOrder", false);
            kehu = (KehuPojo) getIntent().getSerializableExtra("kehu");
            user = (USERPojo) getIntent().getSerializableExtra("user");
            ArrayList<GoodPojo> temp = (ArrayList<GoodPojo>) getIntent().getSerializableExtra("choseGoodData");
            if (temp != null)
            {
                choseGoodData.clear();
                choseGoodData.addAll(temp);
            }
        }
        // initView may still replace choseGoodData with the copy stored in SharedPreferences.
        initView();
    }
    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Saves the same four keys that onCreate reads back after the activity is recreated.
        outState.putSerializable("user", user);
        outState.putSerializable("kehu", kehu);
        outState.putSerializable("isModifyOrder", isModifyOrder);
        outState.putSerializable("choseGoodData", choseGoodData);
    }
    private void initView()
    {
        // setElevation exists only from API 21. These four cards are looked up only here, so
        // titleLayout is null on older devices and every other use of it sits behind the same
        // version check.
        if (Build.VERSION.SDK_INT >= 21)
        {
            titleLayout = (CardView) findViewById(R.id.titlelayout);
            level1rvCardView = (CardView) findViewById(R.id.level1rvCardView);
            level2rvCardView = (CardView) findViewById(R.id.level2rvCardView);
            level3rvCardView = (CardView) findViewById(R.id.level3rvCardView);
            titleLayout.setElevation(Constant.dip2px(this, 5));
            level1rvCardView.setElevation(Constant.dip2px(this, 2));
            level2rvCardView.setElevation(Constant.dip2px(this, 2));
            level3rvCardView.setElevation(Constant.dip2px(this, 2));
        }
        findViewById(R.id.share).setOnClickListener(onClickListener);
        findViewById(R.id.gobackbuttonlayout).setOnClickListener(onClickListener);
        findViewById(R.id.chosecustomer).setOnClickListener(onClickListener);
        otherOption = (ImageView) findViewById(R.id.otherOption);
        historyGood = (ImageView) findViewById(R.id.historyGood);
        searchGood = (ImageView) findViewById(R.id.searchGood);
        otherOption.setOnClickListener(onClickListener);
        historyGood.setOnClickListener(onClickListener);
        searchGood.setOnClickListener(onClickListener);
        translucentBackground = findViewById(R.id.translucentBackground);
        translucentBackground.setVisibility(View.GONE);
        level1rvLayout = findViewById(R.id.level1rvLayout);
        level2rvLayout = findViewById(R.id.level2rvLayout);
        level3rvLayout = findViewById(R.id.level3rvLayout);
        goodClassLevel1AllButton = (TextView) findViewById(R.id.goodClassLevel1AllButton);
        goodClassLevel2AllButton = (TextView) findViewById(R.id.goodClassLevel2AllButton);
        goodClassLevel3AllButton = (TextView) findViewById(R.id.goodClassLevel3AllButton);
        goodClassLevel1AllButton.setOnClickListener(onClickListener);
        goodClassLevel2AllButton.setOnClickListener(onClickListener);
        goodClassLevel3AllButton.setOnClickListener(onClickListener);
        //选择客户-----------------------------------------------------------------------------------
        customernamelogo = (ImageView) findViewById(R.id.customernamelogo);
        //无搜索历史
        nohistorytv = findViewById(R.id.nohistorytv);
        //清空搜索框
        clearsearch = findViewById(R.id.clearsearch);
        clearsearch.setOnClickListener(onClickListener);
        //输入框
        searched = (EditText) findViewById(R.id.searched);
        searched.addTextChangedListener(new SearchEDTextWatcher());
        searched.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searched.getWindowToken(), 0);
                if (searched.getText().toString().trim().equals(""))
                {
                    Toast.makeText(AddOrderActivity.this, "请输入客户名称", Toast.LENGTH_SHORT).show();
                    return true;
                }
                addNewSearchHistory();
                if (IsWebCanBeUse.isWebCanBeUse(AddOrderActivity.this))
                {
                    pd = new ProgressDialog(AddOrderActivity.this);
                    pd.setMessage("搜索客户中...");
                    pd.setCancelable(true);
                    pd.show();
                    searchCustomer();
                } else
                    Toast.makeText(AddOrderActivity.this, "当前网络不可用", Toast.LENGTH_SHORT).show();
                return true;
            }
        });
        flowlayout = (FlowLayout) findViewById(R.id.flowlayout);
        //清空搜索历史
        clearhistory = findViewById(R.id.clearhistory);
        clearhistory.setOnClickListener(onClickListener);
        //购物车
        shoppingtrolley = findViewById(R.id.shoppingtrolley);
        shoppingtrolley.setOnClickListener(onClickListener);
        //已经选择了客户
        searchcustomerlayout = findViewById(R.id.searchcustomerlayout);
        coordinatorlayout = findViewById(R.id.coordinatorlayout);
        customername = (TextView) findViewById(R.id.customername);
        nodata = findViewById(R.id.nodata);
        //购物车商品数量
        shoppingtrolleycount = (TextView) findViewById(R.id.shoppingtrolleycount);

        //数据初始化
        if (!TextUtils.isEmpty(ShareData.getShareStringData("topAllChoseNumDaiXia")))
        {
            if (ShareData.getShareStringData("topAllChoseNumDaiXia").equals("0"))
                shoppingtrolleycount.setVisibility(View.GONE);
            else
            {
                //从本地缓存恢复已选商品
                ArrayList<GoodPojo> temp = (ArrayList<GoodPojo>) getObjectFromShare(AddOrderActivity.this, "DaiXiaDan");
                if (temp == null)
                    shoppingtrolleycount.setVisibility(View.GONE);
                else
                {
                    shoppingtrolleycount.setVisibility(View.VISIBLE);
                    shoppingtrolleycount.setText(ShareData.getShareStringData("topAllChoseNumDaiXia"));
                    // Reads the stored list a second time and assigns the result to the field; a
                    // null result hides the badge again.
                    choseGoodData = (ArrayList<GoodPojo>) getObjectFromShare(AddOrderActivity.this, "DaiXiaDan");
                    if (choseGoodData == null)
                        shoppingtrolleycount.setVisibility(View.GONE);
                }
            }
        }

        //下拉刷新
        swipe = (SwipeRefreshLayout) findViewById(R.id.swipe);
        // Moves the refresh spinner 40dp down so it does not sit under the title bar.
        swipe.setProgressViewOffset(true, 0, Constant.dip2px(this, 40));
        swipe.setOnRefreshListener(this);
        swipe.setColorSchemeColors(getResources().getColor(R.color.blue_light));
        //主列表
        RecyclerView rv = (RecyclerView) findViewById(R.id.goodrv);
        llm1 = new LinearLayoutManager(AddOrderActivity.this);
        llm1.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(llm1);
        rv.addOnScrollListener(new OnScrollingListener());
        // The adapter receives gooddata and choseGoodData by reference. It must be created after
        // the cart restore above has settled which list choseGoodData points to.
        goodAdapter = new AdapterForAddOrderGoodListRv(this, rv, swipe, gooddata,choseGoodData);
        rv.setAdapter(goodAdapter);
        //分类列表
        class1rv = (RecyclerView) findViewById(R.id.level1rv);
        LinearLayoutManager llm1 = new LinearLayoutManager(this);
        llm1.setOrientation(LinearLayoutManager.HORIZONTAL);
        class1rv.setLayoutManager(llm1);
        class1RvAdapter = new AdapterForAddOrderGoodClass1Rv(this, class1data);
        class1rv.setAdapter(class1RvAdapter);
        class2rv = (RecyclerView) findViewById(R.id.level2rv);
        LinearLayoutManager llm2 = new LinearLayoutManager(this);
        llm2.setOrientation(LinearLayoutManager.HORIZONTAL);
        class2rv.setLayoutManager(llm2);
        class2RvAdapter = new AdapterForAddOrderGoodClass2Rv(this, class2data);
        class2rv.setAdapter(class2RvAdapter);
        class3rv = (RecyclerView) findViewById(R.id.level3rv);
        LinearLayoutManager llm3 = new LinearLayoutManager(this);
        llm3.setOrientation(LinearLayoutManager.HORIZONTAL);
        class3rv.setLayoutManager(llm3);
        class3RvAdapter = new AdapterForAddOrderGoodClass3Rv(this, class3data);
        class3rv.setAdapter(class3RvAdapter);
        //客户搜索
        searchcustomerrv = (RecyclerView) findViewById(R.id.searchcustomerrv);
        LinearLayoutManager llm4 = new LinearLayoutManager(this);
        llm4.setOrientation(LinearLayoutManager.VERTICAL);
        searchcustomerrv.setLayoutManager(llm4);
        adapterForAddOrderSearchCustomerRv = new AdapterForAddOrderSearchCustomerRv(this, kehulist);
        searchcustomerrv.setAdapter(adapterForAddOrderSearchCustomerRv);
        //装载客户历史数据
        showSearchCustomerHistory();
        //如果已经选择了客户的话，直接获取数据，否则只是显示客户选择界面
        if (kehu != null)
        {
            customername.setText(kehu.name);
            coordinatorlayout.setVisibility(View.VISIBLE);
            shoppingtrolley.setVisibility(View.VISIBLE);
            searchcustomerlayout.setVisibility(View.GONE);
            getGoodData(1);
        } else
        {
            customername.setText("选择下单客户");
            coordinatorlayout.setVisibility(View.GONE);
            shoppingtrolley.setVisibility(View.GONE);
            searchcustomerlayout.setVisibility(View.VISIBLE);
        }
        //修改订单时返回按钮文字显示为购物车
        if (isModifyOrder)
        {
            TextView temp = (TextView) findViewById(R.id.backword);
            temp.setText("购物车");
            refreshActivityTotal();
        }
    }
    @Override
    public String getChoseLevel1ClassId()
    {
        return choseLevel1ClassId;
    }
    //商品分类选择
    @Override
    public String getChoseLevel2ClassId()
    {
        return choseLevel2ClassId;
    }
    @Override
    public String getChoseLevel3ClassId()
    {
        return choseLevel3ClassId;
    }
    /**
     * p is an index into class1data, or -1 from the "All" button. The All button is drawn filled
     * while nothing specific is chosen and white otherwise. Choosing at level 1 resets levels 2
     * and 3 to "0", hides the level-3 row, and rebuilds class2data from the children of the new
     * id. It then reloads page 1 with a blocking progress dialog (mode 3).
     */
    @Override
    public void choseGoodClassLevel1(int p)
    {
        if (p == -1)
        {
            choseLevel1ClassId = "0";
            goodClassLevel1AllButton.setBackgroundResource(R.drawable.goodclassbg);
            goodClassLevel1AllButton.setTextColor(getResources().getColor(R.color.white));
        } else
        {
            choseLevel1ClassId = class1data.get(p).getId();
            goodClassLevel1AllButton.setBackgroundResource(R.drawable.goodclassbg_white);
            goodClassLevel1AllButton.setTextColor(getResources().getColor(android.R.color.darker_gray));
        }
        //重置二级类别
        choseLevel2ClassId = "0";
        choseLevel3ClassId = "0";
        goodClassLevel2AllButton.setBackgroundResource(R.drawable.goodclassbg);
        goodClassLevel2AllButton.setTextColor(getResources().getColor(R.color.white));
        goodClassLevel3AllButton.setBackgroundResource(R.drawable.goodclassbg);
        goodClassLevel3AllButton.setTextColor(getResources().getColor(R.color.white));
        level3rvLayout.setVisibility(View.GONE);
        //重置二级类别列表
        if (choseLevel1ClassId.equals("0"))
            level2rvLayout.setVisibility(View.GONE);
        else
        {
            class2data.clear();
            for (GoodClassPojo pojo : allgoodclassdata)
                if (pojo.getParent_id()
                        .equals(choseLevel1ClassId))
                    class2data.add(pojo);
            // The level-2 row is shown only when the chosen level-1 category has children.
            if (class2data.size() > 0)
                level2rvLayout.setVisibility(View.VISIBLE);
            else
                level2rvLayout.setVisibility(View.GONE);
        }
        class1RvAdapter.notifyDataSetChanged();
        class2RvAdapter.notifyDataSetChanged();
        getGoodData(3);
    }
    /**
     * Same pattern one level down: position indexes class2data or is -1. Level 3 is reset,
     * class3data is rebuilt from the children of the new level-2 id, and page 1 is reloaded with
     * the new filter.
     */
    @Override
    public void choseGoodClassLevel2(int position)
    {
        //重置三级类别
        choseLevel3ClassId = "0";
        goodClassLevel3AllButton.setBackgroundResource(R.drawable.goodclassbg);
        goodClassLevel3AllButton.setTextColor(getResources().getColor(R.color.white));
        if (position == -1)
        {
            choseLevel2ClassId = "0";
            goodClassLevel2AllButton.setBackgroundResource(R.drawable.goodclassbg);
            goodClassLevel2AllButton.setTextColor(getResources().getColor(R.color.white));
        } else
        {
            goodClassLevel2AllButton.setBackgroundResource(R.drawable.goodclassbg_white);
            goodClassLevel2AllButton.setTextColor(getResources().getColor(android.R.color.darker_gray));
            choseLevel2ClassId = class2data.get(position).getId();
        }
        //重置三级类别列表
        if (choseLevel2ClassId.equals("0"))
            level3rvLayout.setVisibility(View.GONE);
        else
        {
            class3data.clear();
            for (GoodClassPojo pojo : allgoodclassdata)
                if (pojo.getParent_id()
                        .equals(choseLevel2ClassId))
                    class3data.add(pojo);
            if (class3data.size() > 0)
                level3rvLayout.setVisibility(View.VISIBLE);
            else
                level3rvLayout.setVisibility(View.GONE);
        }
        class2RvAdapter.notifyDataSetChanged();
        class3RvAdapter.notifyDataSetChanged();
        getGoodData(3);
    }
    /**
     * The deepest level only records the chosen id and reloads; it has no child row to rebuild.
     */
    @Override
    public void choseGoodClassLevel3(int position)
    {
        if (position == -1)
        {
            choseLevel3ClassId = "0";
            goodClassLevel3AllButton.setBackgroundResource(R.drawable.goodclassbg);
            goodClassLevel3AllButton.setTextColor(getResources().getColor(R.color.white));
        } else
        {
            goodClassLevel3AllButton.setBackgroundResource(R.drawable.goodclassbg_white);
            goodClassLevel3AllButton.setTextColor(getResources().getColor(android.R.color.darker_gray));
            choseLevel3ClassId = class3data.get(position).getId();
        }
        class3RvAdapter.notifyDataSetChanged();
        getGoodData(3);
    }
    /**
     * Opens the goods search screen with the cart, user, customer and mode. Request code 1 routes
     * its result through the resultCode 1/2/3 branches of onActivityResult.
     */
    private void goSearchGood()
    {
        Intent intent = new Intent();
        intent.putExtra("choseGoodData", choseGoodData);
        intent.putExtra("user", user);
        intent.putExtra("kehu", kehu);
        intent.putExtra("isModifyOrder", isModifyOrder);
        intent.setClass(this, SearchGoodActivity.class);
        startActivityForResult(intent, 1);
    }
    /**
     * Same hand-off as goSearchGood, but to the purchase-history screen; it shares request code 1
     * and the same result handling.
     */
    private void gohistoryGood()
    {
        Intent intent = new Intent();
        intent.putExtra("choseGoodData", choseGoodData);
        intent.putExtra("user", user);
        intent.putExtra("kehu", kehu);
        intent.putExtra("isModifyOrder", isModifyOrder);
        intent.setClass(this, HistoryGoodActivity.class);
        startActivityForResult(intent, 1);
    }
    /**
     * Sums getChoseCount over the cart and shows the sum on the badge, hiding the badge at 0. It
     * also stores the sum under the key initView checks. For example, counts of 3 and 2 show "5";
     * an empty cart stores "0", so the next initView skips restoring the list.
     */
    public void refreshActivityTotal()
    {
        int total = 0;
        for (GoodPojo pojo : choseGoodData)
            total += pojo.getChoseCount();
        shoppingtrolleycount.setText(String.valueOf(total));
        ShareData.setShareStringData("topAllChoseNumDaiXia", String.valueOf(total));
        if (total > 0)
            shoppingtrolleycount.setVisibility(View.VISIBLE);
        else
            shoppingtrolleycount.setVisibility(View.GONE);
    }
    //重要-订单修改数据回传
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        //搜索到下单了，然后直接返回给表单
        if (requestCode == 1 && resultCode == 1)
        {
            setResult(1);
            finish();
        }
        //更新已选商品
        if (requestCode == 1 && resultCode == 2)
        {
            choseGoodData.clear();
            choseGoodData.addAll((ArrayList<GoodPojo>) data.getSerializableExtra("choseGoodData"));
            setObjectToShare(AddOrderActivity.this, choseGoodData, "DaiXiaDan");
            goodAdapter.notifyDataSetChanged();
            refreshActivityTotal();
        }
        //回传已选商品并关闭
        if (requestCode == 1 && resultCode == 3)
        {
            Intent intent1 = new Intent();
            intent1.putExtra("choseGoodData", data.getSerializableExtra("choseGoodData"));
            setResult(1, intent1);
            finish();
        }
        //添加联系人的数据
        if (requestCode == 100 && resultCode == 100)
        {
            if (data.getSerializableExtra("lianxiren") != null)
            {
                KehuLianXiRenPojo temp = (KehuLianXiRenPojo) data.getSerializableExtra("lianxiren");
                for (KehuPojo pojo : kehulist)
                {
                    if (pojo.id.equals(adapterForAddOrderSearchCustomerRv.addContactCustomerID))
                    {
                        pojo.getMaster().add(temp);
                        choseCustomer(pojo);
                        break;
                    }
                }
                //通知订单列表重新绑定该联系人以及重绘客户栏信息
                Intent intent1 = new Intent();
                intent1.setAction("addContactSuccessed");
                intent1.putExtra("lianxiren", data.getSerializableExtra("lianxiren"));
                intent1.putExtra("addContactCustomerID", adapterForAddOrderSearchCustomerRv.addContactCustomerID);
                sendBroadcast(intent1);
            }
            return;
        }
    }
    /**
     * Pull-to-refresh reloads page 1, then drops chosen goods whose entry in gooddata has stock 0.
     * getGoodData only starts the request, so this stock check runs against the goods already
     * loaded, not the refreshed page. The Iterator is used because removing from the list inside a
     * for-each loop would throw.
     */
    @Override
    public void onRefresh()
    {
        if (kehu != null)
        {
            getGoodData(1);
            Iterator<GoodPojo> iterator = choseGoodData.iterator();
            while (iterator.hasNext())
            {
                GoodPojo chose = iterator.next();
                for (GoodPojo good : gooddata)
                    if (chose.getGoods_id().equals(good.getGoods_id()) && good.getStock() == 0)
                    {
                        iterator.remove();
                        break;
                    }
            }
            setObjectToShare(AddOrderActivity.this, choseGoodData, "DaiXiaDan");
            refreshActivityTotal();
        } else
        {
            // Without a customer there is nothing to load, so the spinner the swipe started is
            // stopped straight away.
            changeSwipeRefreshLayout(swipe, false);
            Constant.showToast(this, "请选择客户");
        }
    }
    //网络数据获取
    private void getGoodData(int mode)
    {
        if (IsWebCanBeUse.isWebCanBeUse(this))
        {
            isloading = true;
            //默认属性设置
            HashMap<String, Object> hashMap = new HashMap<>(7);
            hashMap.put("sys_office_id", ShareData.getShareStringData("company_id"));
            hashMap.put("key_word", "");
            hashMap.put("page_size", 50);
            hashMap.put("customer_id", kehu.id);
            //根据级别设置分类
            if (!choseLevel3ClassId.equals("0"))
            {
                hashMap.put("t_mall_goods_category_id", choseLevel3ClassId);
                for (GoodClassPojo pojo : allgoodclassdata)
                {
                    if (pojo.getId().equals(choseLevel3ClassId))
                    {
                        hashMap.put("code", "");
                        break;
                    }
                }
            } else if (!choseLevel2ClassId.equals("0"))
            {
                hashMap.put("t_mall_goods_category_id", choseLevel2ClassId);
                for (GoodClassPojo pojo : allgoodclassdata)
                {
                    if (pojo.getId().equals(choseLevel2ClassId))
                    {
                        hashMap.put("code", "");
                        break;
                    }
                }
            } else if (!choseLevel1ClassId.equals("0"))
            {
                hashMap.put("t_mall_goods_category_id", choseLevel1ClassId);
                for (GoodClassPojo pojo : allgoodclassdata)
                {
                    if (pojo.getId().equals(choseLevel1ClassId))
                    {
                        hashMap.put("code", "");
                        break;
                    }
                }
            }
            //判断设定pageno-pagesize-mode
            //加载中 - 下拉刷新 - 滑动到底部
            int mold = 1;
            switch (mode)
            {
                case 1:
                    mold = 1;
                    if (class1data.size() < 1)
                        getGoodClassData();
                    changeSwipeRefreshLayout(swipe, true);
                    pageno = 1;
                    hashMap.put("page_no", pageno);
                    break;
                case 2:
                    mold = 2;
                    changeSwipeRefreshLayout(swipe, true);
                    // pageno moves forward before the request; handlMessage case 2 moves it back
                    // if the request fails.
                    pageno++;
                    hashMap.put("page_no", pageno);
                    break;
                case 3:
                    pageno = 1;
                    hashMap.put("page_no", pageno);
                    pd = new ProgressDialog(this);
                    pd.setMessage("获取类别下商品...");
                    pd.setCancelable(false);
                    pd.show();
                    mold = 1;
                    break;
            }
            //开启ajax访问服务器
            AsyncTaskForAddOrderGetGoodData mTask = new AsyncTaskForAddOrderGetGoodData(Constant.getCookie(this, Constant.domain), Constant.assembleParam(hashMap, "POST"), "mall/mallOrder/getMallGoods", basehandler.obtainMessage(mold));
            mTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
    }
    /**
     * Fetches the whole category tree in one request; the reply arrives as what 0 and fills
     * allgoodclassdata.
     */
    private void getGoodClassData()
    {
        if (IsWebCanBeUse.isWebCanBeUse(this))
        {
            HashMap<String, Object> hashMap = new HashMap<>(1);
            hashMap.put("sys_office_id", ShareData.getShareStringData("company_id"));
            //数据下载
            AsyncTaskForGetGoodClassData asyncTaskForGetGoodClassData = new AsyncTaskForGetGoodClassData(Constant.getCookie(this, Constant.domain), Constant.assembleParam(hashMap, "POST"), "mall/mallOrder/getMallGoodsCategory", basehandler.obtainMessage(0));
            asyncTaskForGetGoodClassData.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
    }
    /**
     * Every call bumps the stamp before sending, so only the newest search can update the list.
     * Offline it does nothing; the editor-action path shows its own toast in that case.
     */
    private void searchCustomer()
    {
        if (IsWebCanBeUse.isWebCanBeUse(AddOrderActivity.this))
        {
            searchCustomerAjaxIndex++;
            // The filter carries the company id and the trimmed search text from the box.
            KehuListFilter kehuListFilter = new KehuListFilter(1, ShareData.getShareStringData("company_id"), 0.00, 0.00, 0, 50, searched.getText().toString().trim());
            Message message = basehandler.obtainMessage(3);
            message.arg2 = searchCustomerAjaxIndex;
            //获取客户列表数据，并保存到list中
            AsyncTaskForChoseKehu asyncTaskForChoseKehu = new AsyncTaskForChoseKehu(Constant.getCookie(AddOrderActivity.this, Constant.domain), Constant.assembleParamWithOutReq_map(Constant.g.toJson(kehuListFilter), "GET"), "customer/list", message);
            asyncTaskForChoseKehu.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        }
    }
    //显示修改商品popwindow————————————————————————————————————————————————————————————————————————————————————————————————————————————————————————————————————————————
    public synchronized void showGoodChosePop(ImageView v, final int position)
    {
        //__动画防抖
        if (pop != null)
            return;
        //动画防抖__
        whitchedit = false;
        isFirstInput = true;
        Constant.changeWindowAlpha(AddOrderActivity.this, 0.5f);
        choseposition = position;
        final View parent = getLayoutInflater().inflate(R.layout.popwindow_addorder_chosegoodnum, null, false);
        parent.findViewById(R.id.close).setOnClickListener(new NoFastClickListener()
        {
            @Override
            public void click(View v)
            {
                popWindowDismiss(pop);
            }
        });
        //名称
        TextView goodname = (TextView) parent.findViewById(R.id.goodname);
        //规格
        TextView standard = (TextView) parent.findViewById(R.id.standard);
        //条形码
        TextView barcode = (TextView) parent.findViewById(R.id.barcode);
        //单位名称
        TextView unit = (TextView) parent.findViewById(R.id.unit);
        //单价单位使用大单位
        TextView bigUnitPrice = (TextView) parent.findViewById(R.id.bigUnitPrice);
        //库存
        TextView stock = (TextView) parent.findViewById(R.id.stock);
        //相关小单位单价
        TextView smallPrice = (TextView) parent.findViewById(R.id.smallPrice);
        //输入单价
        price = (TextView) parent.findViewById(R.id.price);
        price.setOnClickListener(modifyGoodPopListener);
        //键盘布局
        jianpanlayout = parent.findViewById(R.id.jianpanlayout);
        //订购数量
        num = (TextView) parent.findViewById(R.id.num);
        num.setOnClickListener(modifyGoodPopListener);
        //合计
        totalOnChoseGoodPopWindow = (TextView) parent.findViewById(R.id.total);
        //设定初始值
        num.setText("0");
        // Text is set before any watcher is attached, so these initial values trigger no watcher
        // callbacks.
        price.setText(Constant.df00.format(gooddata.get(position).getSales_big_unit_price()));
        //设定相关小单位相关计价
        if (gooddata.get(position).getSales_small_unit_name() != null)
        {
            String small = gooddata.get(position).getSales_small_unit_name().length() > 1 ? gooddata.get(position).getSales_small_unit_name().substring(0, 1) + "..." : gooddata.get(position).getSales_small_unit_name();
            smallPrice.setText("(" + Constant.df00.format(gooddata.get(position).getSales_big_unit_price()
                                                                  .doubleValue() / gooddata.get(position).getChangrate_small_to_big().doubleValue()) + "元/" + small + ")");
        }
        totalOnChoseGoodPopWindow.setText("合计:¥0.00");
        //设定监听事件
        parent.findViewById(R.id.comfirmchose).setOnClickListener(modifyGoodPopListener);
        parent.findViewById(R.id.num0).setOnClickListener(modifyGoodPopListener);
        parent.findViewById(R.id.num1).setOnClickListener(modifyGoodPopListener);
        parent.findViewById(R.id.num2).setOnClickListener(modifyGoodPopListener);
        parent.findViewById(R.id.num3).setOnClickListener(modifyGoodPopListener);
        parent.findViewById(R.id.num4).setOnClickListener(modifyGoodPopListener);
        parent.findViewById(R.id.num5).setOnClickListener(modifyGoodPopListener);
        parent.findViewById(R.id.num6).setOnClickListener(modifyGoodPopListener);
        parent.findViewById(R.id.num7).setOnClickListener(modifyGoodPopListener);
        parent.findViewById(R.id.num8).setOnClickListener(modifyGoodPopListener);
        parent.findViewById(R.id.num9).setOnClickListener(modifyGoodPopListener);
        parent.findViewById(R.id.numClear).setOnClickListener(modifyGoodPopListener);
        parent.findViewById(R.id.up).setOnClickListener(modifyGoodPopListener);
        parent.findViewById(R.id.down).setOnClickListener(modifyGoodPopListener);
        parent.findViewById(R.id.point).setOnClickListener(modifyGoodPopListener);
        parent.findViewById(R.id.jia).setOnClickListener(modifyGoodPopListener);
        parent.findViewById(R.id.jian).setOnClickListener(modifyGoodPopListener);
        //数据初始化
        goodname.setText(gooddata.get(position).getGoods_name());
        barcode.setText("条码:" + gooddata.get(position).getBarcode());
        standard.setText(gooddata.get(position).getStandard());
        unit.setText(gooddata.get(position).getSales_big_unit_name());
        bigUnitPrice.setText("元/" + (gooddata.get(position).getSales_big_unit_name().length() > 1 ? gooddata.get(position).getSales_big_unit_name().substring(0, 1) : gooddata.get(position).getSales_big_unit_name()));
        stock.setText("库存:" + gooddata.get(position).getStock());
        //价格和数量输入监听
        TextWatcher textWatcher = new GoodPriceTextWatcher(smallPrice, gooddata.get(position));
        price.addTextChangedListener(textWatcher);
        GoodCountTextWatcher gwt = new GoodCountTextWatcher(gooddata.get(position));
        num.addTextChangedListener(gwt);
        //检查是否选择,则代替
        for (GoodPojo good : choseGoodData)
            if (good.getGoods_id().equals(gooddata.get(position).getGoods_id()) && gooddata.get(position).getStock() > 0)
            {
                num.removeTextChangedListener(gwt);
                num.setText(String.valueOf(good.getChoseCount()));
                price.setText(Constant.df00.format(good.getSales_big_unit_price()));
                totalOnChoseGoodPopWindow.setText("合计:¥" + Constant.df00.format(good.getSales_big_unit_price() * good.getChoseCount()));
                GoodCountTextWatcher goodCountTextWatcher = new GoodCountTextWatcher(good);
                num.addTextChangedListener(goodCountTextWatcher);
            }
        // Tapping the photo opens the image full size using the good's default image address.
        parent.findViewById(R.id.goodphoto).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(AddOrderActivity.this, BigImageActivity.class);
                intent.putExtra("imageView", gooddata.get(position).getDefault_imgaddress());
                startActivity(intent);
            }
        });
        pop = new PopupWindow(parent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        pop.setTouchable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        // Onclick.onDismiss restores full window alpha and clears pop, which re-enables
        // showGoodChosePop.
        pop.setOnDismissListener(onClickListener);
        // The popup's target height of 526.4dp is passed to the animation helper together with a
        // 10dp upward offset.
        final int height = Constant.dip2px(AddOrderActivity.this, 526.4f);
        Constant.setPopwindowAnim(AddOrderActivity.this, v, pop, parent, 1.0f, height, -Constant.dip2px(AddOrderActivity.this, 10));
    }
    //显示客户搜索历史
    private void showSearchCustomerHistory()
    {
        // An empty stored string means no history. Otherwise entries are split on ';', and Java's
        // split drops the trailing empty piece: "c;b;a;" gives three chips.
        String string = ShareData.getShareStringData(addOrderSearchCustomerHistoryShareKey);
        String[] datas = null;
        if (!string.equals(""))
            datas = string.split(";");
        flowlayout.removeAllViews();
        if (datas != null)
        {
            int temphight = Constant.dip2px(this, 30);
            int winiow = Constant.dip2px(this, 15);
            int scwindow = Constant.dip2px(this, 10);
            for (String data : datas)
            {
                // Each chip is 30dp tall with a 15dp right margin and 10dp side padding, is
                // limited to one line ending in an ellipsis, and fills the search box when tapped.
                ViewGroup.MarginLayoutParams param = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, temphight);
                param.setMargins(0, 0, winiow, 0);
                TextView tv = new TextView(AddOrderActivity.this);
                tv.setPadding(scwindow, 0, scwindow, 0);
                tv.setTextColor(getResources().getColor(R.color.titlebg));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                tv.setText(data);
                tv.setGravity(Gravity.CENTER);
                tv.setLines(1);
                tv.setEllipsize(TextUtils.TruncateAt.END);
                tv.setBackgroundResource(R.drawable.salesearcedbg);
                tv.setOnClickListener(new FlowLayoutItemOnclickListener());
                flowlayout.addView(tv, param);
            }
            flowlayout.relayoutToAlign();
            nohistorytv.setVisibility(View.GONE);
            clearhistory.setVisibility(View.VISIBLE);
        } else
        {
            nohistorytv.setVisibility(View.VISIBLE);
            clearhistory.setVisibility(View.GONE);
        }
    }
    //模拟虚拟键盘的输入效果
    private void inputNum(int action, int num, TextView input)
    {
        String temp = "0";
        if (input.getText()
                 .toString()
                 .equals(""))
            temp = "0";
        else
            temp = input.getText()
                        .toString();
        switch (action)
        {
            //点
            case 0:
                // The first key after a field switch turns the point into "0."; after that a
                // second point is ignored.
                if (isFirstInput)
                {
                    isFirstInput = false;
                    input.setText("0.");
                } else
                {
                    if (temp.equals(""))
                        return;
                    if (temp.contains("."))
                        return;
                    input.setText(String.valueOf(temp + "."));
                }
                break;
            //数字
            case 1:
                if (isFirstInput)
                {
                    isFirstInput = false;
                    input.setText(String.valueOf(num));
                } else
                {
                    // Leading-zero rules: "0" with digit 0 stays "0", "0" with 5 becomes "5", and
                    // "12" with 3 becomes "123". On first input, "24.00" with 7 becomes "7".
                    if (temp.equals("0") && num == 0)
                        return;
                    if (temp.equals("0") && num != 0)
                    {
                        input.setText(String.valueOf(num));
                    } else
                        input.setText(String.valueOf(temp + num));
                }
                break;
            //删除
            case 2:
                // "123" becomes "12" and "5" becomes ""; both watchers read an empty field as 0.
                if (temp.length() > 1)
                    input.setText(temp.substring(0, temp.length() - 1));
                else if (temp.length() == 1)
                    input.setText("");
                break;
            //关闭
            case 3:
                jianpanlayout.setVisibility(View.GONE);
                break;
            //加减
            case 4:
                //避免加减之后出现负数
                if (Integer.parseInt(temp) + num < 0)
                    input.setText("0");
                else
                    input.setText(String.valueOf(Integer.parseInt(temp) + num));
                break;
        }
    }
    //-动作-
    public void choseCustomer(KehuPojo kehu)
    {
        //选择客户 - 收起键盘
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searched.getWindowToken(), 0);
        //切换显示订单
        this.kehu = kehu;
        customername.setText(this.kehu.name);
        customernamelogo.setImageResource(R.drawable.xiangxiajiantou);
        searchcustomerlayout.setVisibility(View.GONE);
        coordinatorlayout.setVisibility(View.VISIBLE);
        shoppingtrolley.setVisibility(View.VISIBLE);
        //清楚搜索框
        addNewSearchHistory();
        searched.setText("");
        //获取数据刷新订单界面
        if (class1data.size() < 1)
            getGoodClassData();
        getGoodData(3);
    }
    //添加新的历史记录―――――――――――――――――――――――――――――――――――――――――――――――――――――――――――――――――
    public void addNewSearchHistory()
    {
        if ("".equals(searched.getText()
                              .toString()
                              .trim()))
            return;
        String string = ShareData.getShareStringData(addOrderSearchCustomerHistoryShareKey);
        //检查是否重复
        String[] datas = string.split(";");
        for (String d : datas)
        {
            if (d.equals(searched.getText()
                                 .toString()
                                 .trim()) && !d.equals(""))
                return;
        }
        ShareData.setShareStringData(addOrderSearchCustomerHistoryShareKey, searched.getText()
                                                                                   .toString()
                                                                                   .trim() + ";" + string);
        showSearchCustomerHistory();
    }

    //展开关闭快捷功能————————————————————————————————————————————————————————————————————————————————————————————————————————————————————————————————————————————————————————————————————————————————————————————————————
    private synchronized void openQuickOption()
    {
        ObjectAnimator searchGoodAnimX = ObjectAnimator.ofFloat(searchGood, View.TRANSLATION_X, 0, -Constant.dip2px(this, 60));
        searchGoodAnimX.setDuration(300);
        ObjectAnimator searchGoodAnimY = ObjectAnimator.ofFloat(searchGood, View.TRANSLATION_Y, 0, -Constant.dip2px(this, 60));
        searchGoodAnimY.setDuration(300);
        ObjectAnimator historyGoodAnimX = ObjectAnimator.ofFloat(historyGood, View.TRANSLATION_X, 0, Constant.dip2px(this, 60));
        historyGoodAnimX.setDuration(300);
        ObjectAnimator historyGoodAnimY = ObjectAnimator.ofFloat(historyGood, View.TRANSLATION_Y, 0, -Constant.dip2px(this, 60));
        historyGoodAnimY.setDuration(300);
        ObjectAnimator otherOptionAnimRotate = ObjectAnimator.ofFloat(otherOption, View.ROTATION, 0, 225);
        otherOptionAnimRotate.setDuration(300);
        otherOptionAnimRotate.addListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationStart(Animator animation)
            {
                super.onAnimationStart(animation);
                historyGood.setVisibility(View.VISIBLE);
                searchGood.setVisibility(View.VISIBLE);
                otherOption.setAlpha(1.0f);
                if (Build.VERSION.SDK_INT >= 21)
                    titleLayout.setElevation(0.00f);
                translucentBackground.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAnimationEnd(Animator animation)
            {
                super.onAnimationEnd(animation);
                // The tap-to-close listener is attached only after opening finishes, so a tap
                // during the animation does not start a close midway.
                translucentBackground.setOnClickListener(onClickListener);
            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(otherOptionAnimRotate)
                .with(searchGoodAnimX)
                .with(searchGoodAnimY)
                .with(historyGoodAnimX)
                .with(historyGoodAnimY);
        animatorSet.start();
    }
    private synchronized void closeQuickOption()
    {
        // The listener is detached first, so taps during closing do nothing. The buttons are
        // hidden and the background made GONE only when the animation ends, which is when the
        // open/closed flag flips back.
        translucentBackground.setOnClickListener(null);
        ObjectAnimator searchGoodAnimX = ObjectAnimator.ofFloat(searchGood, View.TRANSLATION_X, -Constant.dip2px(this, 60), 0);
        searchGoodAnimX.setDuration(300);
        ObjectAnimator searchGoodAnimY = ObjectAnimator.ofFloat(searchGood, View.TRANSLATION_Y, -Constant.dip2px(this, 60), 0);
        searchGoodAnimY.setDuration(300);
        ObjectAnimator historyGoodAnimX = ObjectAnimator.ofFloat(historyGood, View.TRANSLATION_X, Constant.dip2px(this, 60), 0);
        historyGoodAnimX.setDuration(300);
        ObjectAnimator historyGoodAnimY = ObjectAnimator.ofFloat(historyGood, View.TRANSLATION_Y, -Constant.dip2px(this, 60), 0);
        historyGoodAnimY.setDuration(300);
        ObjectAnimator otherOptionAnimRotate = ObjectAnimator.ofFloat(otherOption, View.ROTATION, -225, 0);
        otherOptionAnimRotate.setDuration(300);
        otherOptionAnimRotate.addListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd(Animator animation)
            {
                super.onAnimationEnd(animation);
                historyGood.setVisibility(View.GONE);
                searchGood.setVisibility(View.GONE);
                otherOption.setAlpha(0.7f);
                if (Build.VERSION.SDK_INT >= 21)
                    titleLayout.setElevation(Constant.dip2px(AddOrderActivity.this, 5));
                translucentBackground.setVisibility(View.GONE);
            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(otherOptionAnimRotate)
                .with(searchGoodAnimX)
                .with(searchGoodAnimY)
                .with(historyGoodAnimX)
                .with(historyGoodAnimY);
        animatorSet.start();
    }
    //返回键处理
    @Override
    public void onBackPressed()
    {
        // Back first closes the quick menu, then an open popup, then returns from the customer
        // panel to the goods view when a customer is already set. Only after those does it leave,
        // handing the cart back in modify mode.
        if (translucentBackground.getVisibility() == View.VISIBLE)
        {
            closeQuickOption();
            return;
        }
        if (pop != null && pop.isShowing())
        {
            popWindowDismiss(pop);
            return;
        }
        if (kehu != null && coordinatorlayout.getVisibility() == View.GONE)
        {
            coordinatorlayout.setVisibility(View.VISIBLE);
            searchcustomerlayout.setVisibility(View.GONE);
            return;
        }
        if (isModifyOrder)
        {
            Intent intent = new Intent();
            intent.putExtra("choseGoodData", choseGoodData);
            setResult(1, intent);
        }
        finish();
    }
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Dismisses a popup that is still showing, so its window does not outlive the activity.
        popWindowDismiss(pop);
    }
    private void popWindowDismiss(PopupWindow popupWindow)
    {
        if (popupWindow != null)
            popupWindow.dismiss();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        //客户没有联系人时，首次获得焦点自动走选择客户流程（修改订单模式除外）
        if (kehu != null && kehu.getMaster() != null && hasFocus && !showAddContact && !isModifyOrder && kehu.getMaster().size() < 1)
        {
            showAddContact = true;
            adapterForAddOrderSearchCustomerRv.choseCustomer(kehu);
        } else
            showAddContact = true;
    }
    //对象序列化后以Base64保存到SharedPreferences
    protected boolean setObjectToShare(Context context, Object object, String key)
    {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (object == null)
            return sharedPreferences.edit().remove(key).commit();
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        ObjectOutputStream objectStream;
        try
        {
            objectStream = new ObjectOutputStream(byteStream);
            objectStream.writeObject(object);
        } catch (IOException e)
        {
            e.printStackTrace();
            return false;
        }
        // The bytes are taken before the streams are closed, so closing cannot affect the encoded
        // text.
        String encoded = new String(Base64.encode(byteStream.toByteArray(), Base64.DEFAULT));
        try
        {
            byteStream.close();
            objectStream.close();
        } catch (IOException e)
        {
            e.printStackTrace();
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, encoded);
        return editor.commit();
    }
    //从SharedPreferences读取并反序列化对象
    public static Object getObjectFromShare(Context context, String key)
    {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        try
        {
            String string = sharedPreferences.getString(key, "");
            if (string != null && !string.equals(""))
            {
                byte[] bytes = Base64.decode(string.getBytes(), Base64.DEFAULT);
                ByteArrayInputStream byteStream = new ByteArrayInputStream(bytes);
                ObjectInputStream objectStream = new ObjectInputStream(byteStream);
                Object object = objectStream.readObject();
                byteStream.close();
                objectStream.close();
                return object;
            }
            return null;
        } catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }
    private class OnScrollingListener extends RecyclerView.OnScrollListener
    {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy)
        {
            super.onScrolled(recyclerView, dx, dy);
            // Asks for the next page when one exists, the last loaded item is fully visible, and
            // no load is pending. For example, with pagecount 3, pageno 2 loads page 3, and at
            // pageno 3 the check 4 <= 3 stops paging. With an empty list both positions are -1, so
            // only the page check blocks the call.
            if ((pageno + 1) <= pagecount && llm1.findLastCompletelyVisibleItemPosition() == gooddata.size() - 1)
                if (!isloading)
                    getGoodData(2);
        }
    }
    //PopwindowListener——————————————————————————————————————————————————————————————————————————————————————————————————————————————————————
    private class Onclick extends NoFastClickListener implements PopupWindow.OnDismissListener
    {
        @Override
        public void click(View v)
        {
            // Dispatches every top-level button and the quick-menu background by view id.
            switch (v.getId())
            {
                case R.id.share:
                    Constant.share(AddOrderActivity.this);
                    break;
                // The on-screen back button returns the cart in modify mode and leaves
                // immediately, without the quick-menu and popup steps of onBackPressed.
                case R.id.gobackbuttonlayout:
                    if (isModifyOrder)
                    {
                        Intent intent = new Intent();
                        intent.putExtra("choseGoodData", choseGoodData);
                        setResult(1, intent);
                    }
                    finish();
                    break;
                // In modify mode the cart button returns the chosen goods to the caller. Otherwise
                // it opens the cart screen under request code 1, whose results go through the same
                // onActivityResult branches as search and history.
                case R.id.shoppingtrolley:
                    if (isModifyOrder)
                    {
                        Intent intent = new Intent();
                        intent.putExtra("choseGoodData", choseGoodData);
                        setResult(1, intent);
                        finish();
                        return;
                    }
                    Intent intent = new Intent();
                    intent.putExtra("choseGoodData", choseGoodData);
                    intent.putExtra("user", user);
                    intent.putExtra("kehu", kehu);
                    intent.setClass(AddOrderActivity.this, ShoppingTrolleyActivity.class);
                    startActivityForResult(intent, 1);
                    break;
                case R.id.otherOption:
                    // translucentBackground is visible from the start of opening until the end of
                    // closing, so a tap during either animation runs closeQuickOption.
                    if (translucentBackground.getVisibility() == View.GONE)
                        openQuickOption();
                    else
                        closeQuickOption();
                    break;
                case R.id.historyGood:
                    gohistoryGood();
                    break;
                case R.id.searchGood:
                    goSearchGood();
                    break;
                case R.id.translucentBackground:
                    closeQuickOption();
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
                // Clearing the text also fires SearchEDTextWatcher. The explicit hide and clear
                // here match what that watcher does for an empty box.
                case R.id.clearsearch:
                    AddOrderActivity.this.searched.setText("");
                    AddOrderActivity.this.clearsearch.setVisibility(View.GONE);
                    kehulist.clear();
                    adapterForAddOrderSearchCustomerRv.notifyDataSetChanged();
                    break;
                case R.id.clearhistory:
                    ShareData.remove(addOrderSearchCustomerHistoryShareKey);
                    AddOrderActivity.this.flowlayout.removeAllViews();
                    nohistorytv.setVisibility(View.VISIBLE);
                    clearhistory.setVisibility(View.GONE);
                    break;
                // With a customer set, toggles between the goods view and the search panel and
                // flips the arrow icon. Without a customer the search panel is already showing, so
                // nothing changes. In modify mode the customer cannot be changed and a toast
                // explains it.
                case R.id.chosecustomer:
                    if (!isModifyOrder)
                    {
                        if (kehu != null)
                        {
                            //客户选择界面切换
                            if (AddOrderActivity.this.coordinatorlayout.getVisibility() != View.GONE)
                            {
                                AddOrderActivity.this.customernamelogo.setImageResource(R.drawable.xiangshangjiantou);
                                AddOrderActivity.this.coordinatorlayout.setVisibility(View.GONE);
                                searchcustomerlayout.setVisibility(View.VISIBLE);
                            } else
                            {
                                AddOrderActivity.this.customernamelogo.setImageResource(R.drawable.xiangxiajiantou);
                                AddOrderActivity.this.coordinatorlayout.setVisibility(View.VISIBLE);
                                searchcustomerlayout.setVisibility(View.GONE);
                            }
                        }
                    } else
                        Constant.showToast(AddOrderActivity.this, "修改订单不能变更客户");
                    break;
            }
        }
        @Override
        public void onDismiss()
        {
            Constant.changeWindowAlpha(AddOrderActivity.this, 1.0f);
            pop = null;
        }
    }
    private class SearchEDTextWatcher implements TextWatcher
    {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
        }
        @Override
        public void afterTextChanged(Editable e)
        {
            // A blank box hides the results and clear icon at once. Any other text schedules a
            // what-4 message 500 ms later carrying this text, and handlMessage searches only if
            // the box still holds it.
            String searchstring = e.toString()
                                   .trim();
            if (searchstring.equals(""))
            {
                //搜索内容为空时不显示列表
                AddOrderActivity.this.clearsearch.setVisibility(View.GONE);
                AddOrderActivity.this.searchcustomerrv.setVisibility(View.GONE);
                kehulist.clear();
                adapterForAddOrderSearchCustomerRv.notifyDataSetChanged();
            } else
            {
                //显示叉叉
                AddOrderActivity.this.clearsearch.setVisibility(View.VISIBLE);
                //显示列表
                AddOrderActivity.this.searchcustomerrv.setVisibility(View.VISIBLE);
                Message message = basehandler.obtainMessage();
                message.what = 4;
                message.obj = searchstring;
                basehandler.sendMessageDelayed(message, 500);
            }
        }
    }
    private class FlowLayoutItemOnclickListener extends NoFastClickListener
    {
        @Override
        public void click(View v)
        {
            // Filling the box from a chip goes through SearchEDTextWatcher, so a debounced search
            // follows.
            TextView tv = (TextView) v;
            searched.setText(tv.getText()
                               .toString());
            searchcustomerrv.setVisibility(View.VISIBLE);
        }
    }
    //点击和TextWatcher————————————————————————————————————————————————————————————————————————————————————————————————————————————————
    private class OnclickForChoseGoodPop implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            // whitchedit routes the keypad: true sends keys to price, false to quantity. up and
            // down switch the field unconditionally; tapping a field switches only when the other
            // one was active, and then also shows the keypad. Every switch sets isFirstInput so
            // the next key replaces the field.
            switch (v.getId())
            {
                case R.id.close:
                    popWindowDismiss(pop);
                    break;
                case R.id.down:
                case R.id.up:
                    isFirstInput = true;
                    if (whitchedit)
                    {
                        whitchedit = false;
                        num.setBackgroundResource(R.drawable.kucunshuliangchosebg);
                        price.setBackgroundResource(R.drawable.kucunshuliangunchosebg);
                    } else
                    {
                        whitchedit = true;
                        num.setBackgroundResource(R.drawable.kucunshuliangunchosebg);
                        price.setBackgroundResource(R.drawable.kucunshuliangchosebg);
                    }
                    break;
                case R.id.num:
                    if (whitchedit)
                    {
                        whitchedit = false;
                        isFirstInput = true;
                        num.setBackgroundResource(R.drawable.kucunshuliangchosebg);
                        price.setBackgroundResource(R.drawable.kucunshuliangunchosebg);
                        jianpanlayout.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.price:
                    if (!whitchedit)
                    {
                        whitchedit = true;
                        isFirstInput = true;
                        num.setBackgroundResource(R.drawable.kucunshuliangunchosebg);
                        price.setBackgroundResource(R.drawable.kucunshuliangchosebg);
                        jianpanlayout.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.comfirmchose:
                    // An empty price field counts as 0, and a zero price is refused before the
                    // cart is touched.
                    if (Double.parseDouble(price.getText().length() == 0 ? "0" : price.getText().toString()) == 0.0)
                    {
                        Constant.showToast(AddOrderActivity.this, "订购价格不能为0");
                        return;
                    }
                    // Removes this good's existing cart entry, matched by goods id. The loop
                    // breaks right after removing, so the for-each never advances over the changed
                    // list.
                    for (GoodPojo pojo : choseGoodData)
                        if (pojo.getGoods_id()
                                .equals(gooddata.get(choseposition).getGoods_id()))
                        {
                            choseGoodData.remove(pojo);
                            break;
                        }
                    //如果存在不太好处理，因为如果购物车又选择了一番，等于是又生成了一份数据，所以整体替换吧
                    gooddata.get(choseposition).setChose(false);
                    gooddata.get(choseposition).setChoseCount(0);
                    int chosecount = Integer.parseInt(num.getText().length() == 0 ? "0" : num.getText().toString());
                    if (chosecount > 0)
                    {
                        gooddata.get(choseposition).setChoseCount(chosecount);
                        gooddata.get(choseposition).setChose(true);
                        gooddata.get(choseposition).setSales_big_unit_price(Double.parseDouble(price.getText().toString()));
                        choseGoodData.add(gooddata.get(choseposition));
                    }
                    // The cart is persisted before the row and badge refresh, so a restart
                    // restores what is shown.
                    setObjectToShare(AddOrderActivity.this, choseGoodData, "DaiXiaDan");
                    goodAdapter.notifyItemChanged(choseposition);
                    //刷新header 总数量
                    refreshActivityTotal();
                    popWindowDismiss(pop);
                    break;
                case R.id.point:
                    // A point only works while editing price; quantity stays an integer because
                    // GoodCountTextWatcher parses it with Integer.parseInt.
                    if (whitchedit)//价格切换的时候才生效
                        inputNum(0, 0, price);
                    break;
                case R.id.num0:
                    inputNum(1, 0, whitchedit ? price : num);
                    break;
                case R.id.numClear:
                    // Clearing writes "0" rather than "", and the next digit replaces that "0"
                    // under the leading-zero rule in inputNum.
                    if (whitchedit)
                        price.setText("0");
                    else
                        num.setText("0");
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
                // Plus and minus always act on quantity, so the field highlight is switched to
                // quantity before adding 1 or -1.
                case R.id.jia:
                    whitchedit = false;
                    num.setBackgroundResource(R.drawable.kucunshuliangchosebg);
                    price.setBackgroundResource(R.drawable.kucunshuliangunchosebg);
                    inputNum(4, 1, num);
                    break;
                case R.id.jian:
                    whitchedit = false;
                    num.setBackgroundResource(R.drawable.kucunshuliangchosebg);
                    price.setBackgroundResource(R.drawable.kucunshuliangunchosebg);
                    inputNum(4, -1, num);
                    break;
            }
        }
    }
    //智能输入
    private class GoodPriceTextWatcher implements TextWatcher
    {
        private TextView smallPrice;
        private GoodPojo goodPojo;
        /**
         * Bound to the good being edited so the small-unit price can be recomputed from its unit
         * name and rate.
         */
        public GoodPriceTextWatcher(TextView smallPrice, GoodPojo goodPojo)
        {
            this.smallPrice = smallPrice;
            this.goodPojo = goodPojo;
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
        }
        @Override
        public void afterTextChanged(Editable s)
        {
            // An empty or blank field is read as 0.
            String tempprice = "0";
            tempprice = s.toString()
                         .trim()
                         .equals("") ? "0" : s.toString()
                                              .trim();
            //金额超过100000时提示并限制为100000
            if (Double.parseDouble(tempprice) > 100000)
            {
                Constant.showToast(AddOrderActivity.this, "您输入的金额过大");
                price.setText("100000");
                if (goodPojo.getSales_small_unit_name() != null)
                {
                    String small = goodPojo.getSales_small_unit_name().length() > 1 ? goodPojo.getSales_small_unit_name().substring(0, 1) + "..." : goodPojo.getSales_small_unit_name();
                    smallPrice.setText("(" + Constant.df00.format(100000 / goodPojo.getChangrate_small_to_big().doubleValue()) + "元/" + small + ")");
                }
                return;
            }
            //小数点后两位
            if (tempprice.contains("."))
                if (!(tempprice.lastIndexOf(".") == tempprice.length() - 1))
                {
                    String afterpoint = tempprice.substring(tempprice.lastIndexOf(".") + 1);
                    if (afterpoint.length() > 2)
                        price.setText(tempprice.substring(0, tempprice.length() - 1));
                }
            if (goodPojo.getSales_small_unit_name() != null)
            {
                String small = goodPojo.getSales_small_unit_name().length() > 1 ? goodPojo.getSales_small_unit_name().substring(0, 1) + "..." : goodPojo.getSales_small_unit_name();
                smallPrice.setText("(" + Constant.df00.format(Double.parseDouble(tempprice) / goodPojo.getChangrate_small_to_big().doubleValue()) + "元/" + small + ")");
            }
            // The total rereads both fields, so after a trim it uses the shortened price. For
            // example, 2.50 times a quantity of 4 shows 10.00.
            totalOnChoseGoodPopWindow.setText("合计:¥" + Constant.df00.format(Double.parseDouble(price.getText().length() == 0 ? "0" : price.getText().toString()) * Integer.parseInt(num.getText().length() == 0 ? "0" : num.getText().toString())));
        }
    }
    private class GoodCountTextWatcher implements TextWatcher
    {
        /**
         * The good whose stock limits the quantity. The popup swaps in the cart entry's copy when
         * the good is already in the cart.
         */
        private GoodPojo goodPojo;
        private GoodCountTextWatcher(GoodPojo goodPojo)
        {
            this.goodPojo = goodPojo;
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
        }
        @Override
        public void afterTextChanged(Editable s)
        {
            String tempcount = "0";
            tempcount = s.toString()
                         .equals("") ? "0" : s.toString();
            // An empty field counts as 0, and the field never holds a point because the point key
            // works only while editing price.
            int temp = Integer.parseInt(tempcount);
            // A quantity above stock is replaced by the stock, or by 0 when stock is not positive.
            // That setText re-enters this watcher with an allowed value and updates the total. For
            // example, with stock 5, typing "56" shows a toast and leaves "5". A quantity of 0 is
            // always accepted.
            if (temp > goodPojo.getStock() && temp != 0)
            {
                Constant.showToast(AddOrderActivity.this, "订购数量不能超过库存数量");
                num.setText(String.valueOf(goodPojo.getStock() > 0 ? goodPojo.getStock() : 0));
                return;
            }
            // The total is price times quantity, with an empty price field read as 0.
            totalOnChoseGoodPopWindow.setText("合计:¥" + Constant.df00.format(Double.parseDouble(price.getText().length() == 0 ? "0" : price.getText().toString()) * temp));
        }
    }
}
