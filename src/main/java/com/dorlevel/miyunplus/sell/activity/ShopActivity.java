/*
 * Shows a paged customer list with pull-to-refresh, a search box and a drawer of filters: initial
 * letters, most-visited or nearest-first order, and the collector's own customers. goRequest reads
 * this filter state and starts a background query, either against local offline data (when the
 * stored "miclouddb" flag is nonzero) or against the server. The static MyHandler delivers each
 * result as message 0 to handlMessage, which replaces or extends the shared kehulist and updates
 * the paging counters the scroll listener relies on. A location listener keeps nowpoint current
 * for nearest-first queries and for route planning. Navigation setup is queued 2 seconds after
 * creation, and a popup shows a customer contact with dial and contact-list actions.
 */
package com.dorlevel.miyunplus.sell.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BNaviSettingManager;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.activity.OffLineDataActivity;
import com.dorlevel.miyunplus.baidunavi.BNDemoGuideActivity;
import com.dorlevel.miyunplus.baidunavi.BNEventHandler;
import com.dorlevel.miyunplus.sell.adapter.AdapterForKehuListRv_A;
import com.dorlevel.miyunplus.sell.adapter.AdapterForSearchKeHuListTiaoJianRv_A;
import com.dorlevel.miyunplus.sell.adapter.AdapterForShouZiPinYinRv_A;
import com.dorlevel.miyunplus.sell.pojo.KehuLianXiRenPojo;
import com.dorlevel.miyunplus.sell.pojo.KehuList;
import com.dorlevel.miyunplus.sell.pojo.KehuListFilter;
import com.dorlevel.miyunplus.sell.pojo.KehuListFilterMap;
import com.dorlevel.miyunplus.sell.pojo.KehuPojo;
import com.dorlevel.miyunplus.sell.pojo.ShouZiPinYinPojo;
import com.dorlevel.recyclerviewdivider.HorizontalDividerItemDecoration;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.USERPojo;
import com.dorlevel.util.asynctask.AsyncTaskForChoseKehu;
import com.dorlevel.util.asynctask.AsyncTaskForQueryKehuDataFromSqlite;
import com.dorlevel.util.myutils.ShareData;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 销售类型的客户展示界面
 */
public class ShopActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Back button; onCreate picks its icon from the "shitika" extra, and clicking it hides the
     * keyboard, sets result 1 when data changed, and finishes.
     */
    private ImageView homebutton;
    /**
     * Pull-to-refresh container; its spinner is switched on before each request and off in
     * handlMessage or on the early exits in goRequest.
     */
    public SwipeRefreshLayout swipe;
    /**
     * Guards against overlapping loads: goRequest sets it true, and handlMessage or an early exit
     * resets it, so the scroll listener cannot fire a second page request while one is in flight.
     */
    public boolean isloading = false;
    /**
     * Also decides what happens to the result: true clears kehulist before adding, and on failure
     * only false rolls pagenum back.
     */
    public boolean loadmode = true;//true为下拉加载或初次加载,false上拉加载
    /**
     * 1-based page index: set to 1 on refresh, raised by one before a load-more, and lowered again
     * if that load fails or is aborted.
     */
    public int pagenum = 1;
    /**
     * Total page count from the last successful response. It starts at 0, so no load-more can fire
     * before the first response arrives.
     */
    private int pagecount = 0;
    private RecyclerView kehulistrv;
    public AdapterForKehuListRv_A adapterkhl;
    private LinearLayoutManager kehulistrvllm;
    /**
     * Shared by reference with adapterkhl; it is only cleared or extended in place and then
     * announced with notifyDataSetChanged, so the adapter keeps seeing the same list.
     */
    private ArrayList<KehuPojo> kehulist = new ArrayList<>();
    /**
     * Labels of the filters applied with the OK button, shown as chips; a non-empty list switches
     * goRequest from plain paging to a filtered query.
     */
    private ArrayList<String> tiaojianlist = new ArrayList<>();
    private AdapterForSearchKeHuListTiaoJianRv_A adaptertiaojian;
    public DrawerLayout drawerLayout;
    private RelativeLayout rightmenu;
    private ImageButton shaixuanbutton, addkehu;
    private EditText searched;
    private TextView content, offlinecontent;
    private RecyclerView searchtiaojianrv;
    public RelativeLayout searchtiaojianrvlayout;
    private LinearLayoutManager searchtiaojianrvllm;
    private GridLayoutManager shouzipinyinglm;
    private RecyclerView shouzipinyinrv;
    /**
     * Filled by getdata with 36 entries, A to Z then 0 to 9, and shown in the drawer's six-column
     * grid.
     */
    private ArrayList<ShouZiPinYinPojo> zimulist = new ArrayList<>();

    /**
     * Letters are concatenated with no separator; for example, picking A and then C gives "AC",
     * which both query paths then use as one substring pattern.
     */
    private String zimus = "";//可选首字字母拼成此次请求的字符串

    public String getZimus() {
        return zimus;
    }

    /**
     * Appends with no duplicate check, so adding "A" twice gives "AA".
     */
    public void addZimus(String a) {
        this.zimus += a;
    }

    /**
     * String.replace removes every occurrence, so deleting "A" from "ABA" leaves "B". No-op when
     * the letter is absent.
     */
    public void deleteZimus(String a) {
        if (this.zimus.contains(a)) {
            this.zimus = this.zimus.replace(a, "");
        }
    }

    /**
     * Clears the selection; callers must notify adaptershouzipinyin themselves so the grid
     * redraws.
     */
    public void resetZimus() {
        this.zimus = "";
    }

    public AdapterForShouZiPinYinRv_A adaptershouzipinyin;
    /**
     * Only holds the checked button's label for the chip list; goRequest reads the radio buttons'
     * checked states directly, not this string.
     */
    public String distance = "";//筛选的距离
    public String pay = "";//筛选的付款方式
    /**
     * Copied from the "flag" intent extra when present; this class does not read it afterwards.
     */
    public String flag;
    private TextView clearalltiaojianbutton;
    private Button clear, resetshouzipinyinbutton;
    private USERPojo user;
    private ImageButton okbutton, rightMenushaoxuanbutton;

    private boolean ischanged = false;//表明是否已经改变(进入详情后修改数据)
    /**
     * Total matching customers from the last successful response, shown by refreshShuoMing.
     */
    private int counts = 0;
    /**
     * One click listener shared by every button; its click method tells the views apart by
     * identity or id.
     */
    private Onclick oc = new Onclick();
    public RadioGroup julirg;
    public RadioButton zuichangbaifangrb, youjinjiyuanrb;
    public RadioGroup yewurg;
    public RadioButton shoukuanrb, fukuanrb;
    /**
     * Endpoint used when the collector radio button is unchecked; querymine below is used when it
     * is checked.
     */
    private String queryall = "customer/listAll";
    private String querymine = "customer/list";
    /**
     * Replaced on each onCreate; goRequest takes its callback messages from it, so it must exist
     * before the first request.
     */
    private static MyHandler myHandler;
    /**
     * Set only when the "shitika" extra equals "shitika"; onCreate then shows the alternate back
     * icon.
     */
    public String shitika;

    /**
     * Forwards messages to the activity through a weak reference, and drops them when the activity
     * has been collected or is finishing.
     */
    private static class MyHandler extends Handler {
        /**
         * Static, so it is shared by every MyHandler; each new handler overwrites it, and messages
         * then reach the most recently created activity.
         */
        private static WeakReference<ShopActivity> shopActivityWeakReference;

        private MyHandler(ShopActivity shopActivity) {
            shopActivityWeakReference = new WeakReference<>(shopActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Any exception from handlMessage is printed here instead of propagating out of
            // handleMessage.
            try {
                ShopActivity sa = shopActivityWeakReference.get();
                if (sa != null) {
                    if (!sa.isFinishing()) {
                        sa.handlMessage(msg);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void handlMessage(Message msg) {
        switch (msg.what) {
            case 0://请求的回调
                // Runs for success and failure alike, so the spinner always stops and later
                // scrolls can request again.
                changeSwipeRefreshLayout(swipe, false);
                isloading = false;
                if (msg.arg1 == 0) {
                    // A refresh replaces the list, while a load-more appends the new page to what
                    // is already shown.
                    if (loadmode) {
                        kehulist.clear();
                    }
                    KehuList kehulistobj = (KehuList) msg.obj;
                    // pages feeds the scroll listener's limit, and count feeds the summary line.
                    pagecount = kehulistobj.pages;
                    counts = kehulistobj.count;
                    kehulist.addAll(kehulistobj.list);
                    adapterkhl.notifyDataSetChanged();
                    refreshShuoMing();
                } else {
                    // A failed load-more undoes the increment made in goRequest, so the next
                    // scroll retries the same page; a failed refresh leaves pagenum at 1.
                    if (!loadmode) {
                        pagenum--;
                    }
                    Toast.makeText(ShopActivity.this, "数据加载失败", Toast.LENGTH_SHORT).show();
                }
                break;
            case 1://可以初始化百度导航
                initNavi();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myHandler = new MyHandler(ShopActivity.this);
        setContentView(R.layout.activity_shop);
        user = (USERPojo) getIntent().getSerializableExtra("user");
        initview();
        // Read after initview, so the first request runs before flag is set.
        if (getIntent().getStringExtra("flag") != "" && getIntent().getStringExtra("flag") != null) {
            flag = getIntent().getStringExtra("flag");
        }
        // Coming from the stock-preparation screen, marked by the extra value "shitika", swaps the
        // back button icon.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("shitika")) && getIntent().getStringExtra("shitika").equals("shitika")) {//表示从备货界面来得
            shitika = getIntent().getStringExtra("shitika");
            homebutton.setImageResource(R.drawable.preparegoodsback);
        } else {
            homebutton.setImageResource(R.drawable.imageselectorfornewsactivityhomebutton);
        }

        // Created after initview, so the first request runs without a location fix; fixes only
        // start arriving once onResume calls start.
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener); //注册监听函数
        LocationClientOption option = Constant.getBaiduLocOption(true);
        mLocClient.setLocOption(option);
        //百度导航开始
        if (initDirs()) {
            // Navigation setup is queued only when the external storage folder is usable, and
            // delayed by 2000 ms; message 1 is the what value that handlMessage routes to
            // initNavi.
            basehandler.sendMessageDelayed(basehandler.obtainMessage(1), 2000);
        }
    }

    /**
     * getdata runs before initRightMenu so the letter grid's adapter is built over a filled list;
     * the method ends by drawing the summary and loading page 1.
     */
    public void initview() {
        homebutton = (ImageView) findViewById(R.id.homebutton);
        homebutton.setOnClickListener(oc);
        swipe = (SwipeRefreshLayout) findViewById(R.id.swipe);
        swipe.setOnRefreshListener(this);
        swipe.setProgressViewOffset(true, 0, Constant.dip2px(this, 40));//设置刷新图标的相对图标的开始和结束的长度
        swipe.setColorSchemeColors(getResources().getColor(R.color.blue_light));//设置刷新图标的颜色
        drawerLayout = (DrawerLayout) findViewById(R.id.DrawerLayout);
        rightmenu = (RelativeLayout) findViewById(R.id.rightmenu);
        content = (TextView) findViewById(R.id.content);
        offlinecontent = (TextView) findViewById(R.id.offlinecontent);
        searchtiaojianrvlayout = (RelativeLayout) findViewById(R.id.searchtiaojianrvlayout);
        clearalltiaojianbutton = (TextView) findViewById(R.id.clearalltiaojianbutton);
        clearalltiaojianbutton.setOnClickListener(oc);
        searched = (EditText) findViewById(R.id.searched);
        // Any editor action, not only a search key, hides the keyboard and reloads from page 1
        // with the current text; returning true consumes the event.
        searched.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //键盘相关可以收起
                InputMethodManager m =
                        (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                m.hideSoftInputFromWindow(searched.getWindowToken(), 0);

                goRequest(true);
                return true;
            }
        });
        shaixuanbutton = (ImageButton) findViewById(R.id.shaixuanbutton);
        shaixuanbutton.setOnClickListener(oc);
        addkehu = (ImageButton) findViewById(R.id.addkehu);
        addkehu.setOnClickListener(oc);
        getdata();
        initRightMenu();
        kehulistrv = (RecyclerView) findViewById(R.id.kehulistrv);
        kehulistrv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.rvdevider1))
                .size(getResources().getDimensionPixelSize(R.dimen.dip1))
                .build());
        kehulistrv.addOnScrollListener(new OnscrollingListener());
        kehulistrvllm = new LinearLayoutManager(this);
        kehulistrvllm.setOrientation(LinearLayoutManager.VERTICAL);
        kehulistrv.setLayoutManager(kehulistrvllm);
        // The adapter gets the list, the RecyclerView, the refresh layout and the user, so it
        // works on the same list instance that handlMessage fills.
        adapterkhl = new AdapterForKehuListRv_A(this, kehulist, kehulistrv, swipe, user);
        kehulistrv.setAdapter(adapterkhl);
        //搜索条件列表
        searchtiaojianrv = (RecyclerView) findViewById(R.id.searchtiaojianrv);
        searchtiaojianrvllm = new LinearLayoutManager(this);
        searchtiaojianrvllm.setOrientation(LinearLayoutManager.HORIZONTAL);
        searchtiaojianrv.setLayoutManager(searchtiaojianrvllm);
        adaptertiaojian = new AdapterForSearchKeHuListTiaoJianRv_A(this, tiaojianlist);
        searchtiaojianrv.setAdapter(adaptertiaojian);

        refreshShuoMing();
        goRequest(true);
    }

    /**
     * Builds an HTML summary with the count in blue. For example, counts = 25 renders
     * "为您查询到25家客户信息" with 25 colored. The offline banner is shown only while a stored offline
     * version string is non-empty.
     */
    private void refreshShuoMing() {
        String message = new String("为您查询到<font color=#00B9E6>" + counts + "</font>家客户信息");
        if (!ShareData.getShareStringData(OffLineDataActivity.offlinedataversion_basedata).equals("")) {
            String offlinemessage = "正在使用离线数据(" + ShareData.getShareStringData(OffLineDataActivity.offlinedataversion_basedata) + ")";
            offlinecontent.setVisibility(View.VISIBLE);
            offlinecontent.setText(Html.fromHtml(offlinemessage));
        } else {
            offlinecontent.setVisibility(View.GONE);
            offlinecontent.setText("");
        }
        content.setText(Html.fromHtml(message));
    }

    /**
     * 初始化右侧菜单
     */
    public void initRightMenu() {
        // Attached to rightmenu and not returned; the lookups below search this inflated view, so
        // its shaixuanbutton id refers to the drawer's own close button, not the toolbar's.
        View view = getLayoutInflater().inflate(R.layout.rightmenu_sale_main_fragment, rightmenu, false);
        rightmenu.addView(view);
        rightMenushaoxuanbutton = (ImageButton) view.findViewById(R.id.shaixuanbutton);
        rightMenushaoxuanbutton.setOnClickListener(oc);
        okbutton = (ImageButton) view.findViewById(R.id.ok);
        okbutton.setOnClickListener(oc);
        clear = (Button) view.findViewById(R.id.clear);
        clear.setOnClickListener(oc);
        resetshouzipinyinbutton = (Button) view.findViewById(R.id.resetshouzipinyinbutton);
        resetshouzipinyinbutton.setOnClickListener(oc);
        julirg = (RadioGroup) view.findViewById(R.id.julirg);//距离类型
        yewurg = (RadioGroup) view.findViewById(R.id.yewurg);//业务类型
        // The same listener serves both groups; onCheckedChanged tells them apart by identity.
        julirg.setOnCheckedChangeListener(this);
        yewurg.setOnCheckedChangeListener(this);
        zuichangbaifangrb = (RadioButton) view.findViewById(R.id.zuichangbaifangrb);
        youjinjiyuanrb = (RadioButton) view.findViewById(R.id.youjinjiyuanrb);
        shoukuanrb = (RadioButton) view.findViewById(R.id.shoukuanrb);
        fukuanrb = (RadioButton) view.findViewById(R.id.fukuanrb);
        shouzipinyinrv = (RecyclerView) view.findViewById(R.id.shouzipinyinrv);
        shouzipinyinrv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.touming))
                .size(getResources().getDimensionPixelSize(R.dimen.dip5))
                .margin(getResources().getDimensionPixelSize(R.dimen.dip20),
                        getResources().getDimensionPixelSize(R.dimen.dip0))
                .build());
        // Six columns, so the 36 letters and digits form six rows.
        shouzipinyinglm = new GridLayoutManager(this, 6);
        shouzipinyinrv.setLayoutManager(shouzipinyinglm);
        adaptershouzipinyin = new AdapterForShouZiPinYinRv_A(this, this, zimulist);
        shouzipinyinrv.setAdapter(adaptershouzipinyin);

        // Locking closed stops the drawer from opening by swipe; the buttons open and close it
        // through openDrawer and closeDrawer.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    /**
     * 初始化首字拼音数据
     */
    public void getdata() {
        ShouZiPinYinPojo shouzipinyin0 = new ShouZiPinYinPojo("A");
        ShouZiPinYinPojo shouzipinyin1 = new ShouZiPinYinPojo("B");
        ShouZiPinYinPojo shouzipinyin2 = new ShouZiPinYinPojo("C");
        ShouZiPinYinPojo shouzipinyin3 = new ShouZiPinYinPojo("D");
        ShouZiPinYinPojo shouzipinyin4 = new ShouZiPinYinPojo("E");
        ShouZiPinYinPojo shouzipinyin5 = new ShouZiPinYinPojo("F");
        ShouZiPinYinPojo shouzipinyin6 = new ShouZiPinYinPojo("G");
        ShouZiPinYinPojo shouzipinyin7 = new ShouZiPinYinPojo("H");
        ShouZiPinYinPojo shouzipinyin8 = new ShouZiPinYinPojo("I");
        ShouZiPinYinPojo shouzipinyin9 = new ShouZiPinYinPojo("J");
        ShouZiPinYinPojo shouzipinyin10 = new ShouZiPinYinPojo("K");
        ShouZiPinYinPojo shouzipinyin11 = new ShouZiPinYinPojo("L");
        ShouZiPinYinPojo shouzipinyin12 = new ShouZiPinYinPojo("M");
        ShouZiPinYinPojo shouzipinyin13 = new ShouZiPinYinPojo("N");
        ShouZiPinYinPojo shouzipinyin14 = new ShouZiPinYinPojo("O");
        ShouZiPinYinPojo shouzipinyin15 = new ShouZiPinYinPojo("P");
        ShouZiPinYinPojo shouzipinyin16 = new ShouZiPinYinPojo("Q");
        ShouZiPinYinPojo shouzipinyin17 = new ShouZiPinYinPojo("R");
        ShouZiPinYinPojo shouzipinyin18 = new ShouZiPinYinPojo("S");
        ShouZiPinYinPojo shouzipinyin19 = new ShouZiPinYinPojo("T");
        ShouZiPinYinPojo shouzipinyin20 = new ShouZiPinYinPojo("U");
        ShouZiPinYinPojo shouzipinyin21 = new ShouZiPinYinPojo("V");
        ShouZiPinYinPojo shouzipinyin22 = new ShouZiPinYinPojo("W");
        ShouZiPinYinPojo shouzipinyin23 = new ShouZiPinYinPojo("X");
        ShouZiPinYinPojo shouzipinyin24 = new ShouZiPinYinPojo("Y");
        ShouZiPinYinPojo shouzipinyin25 = new ShouZiPinYinPojo("Z");
        ShouZiPinYinPojo shouzipinyin26 = new ShouZiPinYinPojo("0");
        ShouZiPinYinPojo shouzipinyin27 = new ShouZiPinYinPojo("1");
        ShouZiPinYinPojo shouzipinyin28 = new ShouZiPinYinPojo("2");
        ShouZiPinYinPojo shouzipinyin29 = new ShouZiPinYinPojo("3");
        ShouZiPinYinPojo shouzipinyin30 = new ShouZiPinYinPojo("4");
        ShouZiPinYinPojo shouzipinyin31 = new ShouZiPinYinPojo("5");
        ShouZiPinYinPojo shouzipinyin32 = new ShouZiPinYinPojo("6");
        ShouZiPinYinPojo shouzipinyin33 = new ShouZiPinYinPojo("7");
        ShouZiPinYinPojo shouzipinyin34 = new ShouZiPinYinPojo("8");
        ShouZiPinYinPojo shouzipinyin35 = new ShouZiPinYinPojo("9");

        zimulist.add(shouzipinyin0);
        zimulist.add(shouzipinyin1);
        zimulist.add(shouzipinyin2);
        zimulist.add(shouzipinyin3);
        zimulist.add(shouzipinyin4);
        zimulist.add(shouzipinyin5);
        zimulist.add(shouzipinyin6);
        zimulist.add(shouzipinyin7);
        zimulist.add(shouzipinyin8);
        zimulist.add(shouzipinyin9);
        zimulist.add(shouzipinyin10);
        zimulist.add(shouzipinyin11);
        zimulist.add(shouzipinyin12);
        zimulist.add(shouzipinyin13);
        zimulist.add(shouzipinyin14);
        zimulist.add(shouzipinyin15);
        zimulist.add(shouzipinyin16);
        zimulist.add(shouzipinyin17);
        zimulist.add(shouzipinyin18);
        zimulist.add(shouzipinyin19);
        zimulist.add(shouzipinyin20);
        zimulist.add(shouzipinyin21);
        zimulist.add(shouzipinyin22);
        zimulist.add(shouzipinyin23);
        zimulist.add(shouzipinyin24);
        zimulist.add(shouzipinyin25);
        zimulist.add(shouzipinyin26);
        zimulist.add(shouzipinyin27);
        zimulist.add(shouzipinyin28);
        zimulist.add(shouzipinyin29);
        zimulist.add(shouzipinyin30);
        zimulist.add(shouzipinyin31);
        zimulist.add(shouzipinyin32);
        zimulist.add(shouzipinyin33);
        zimulist.add(shouzipinyin34);
        zimulist.add(shouzipinyin35);
    }

    @Override
    public void onRefresh() {
        goRequest(true);
    }

    /**
     * 开始请求
     *
     * @param loadmode true为刷新,false为加载更多
     */
    public void goRequest(boolean loadmode) {
        try {
            // Offline mode: the query runs over local data using SQL-style condition strings.
            if (ShareData.getShareIntData("miclouddb") != 0) {//使用离线数据
                isloading = true;
                this.loadmode = loadmode;
                if (this.loadmode) {
                    pagenum = 1;
                } else {
                    pagenum++;
                }
                ArrayList<String> querys = new ArrayList<>();
                // With no chips and no search text the condition list stays empty, so all rows are
                // queried. Otherwise the conditions read the current drawer state, so letters
                // picked in the drawer apply once any chip or search text exists.
                if (!(tiaojianlist.size() > 0 || !searched.getText().toString().trim().equals(""))) {
                } else {
                    if (searched.getText().toString().trim().length() > 0) {
                        // 单引号转义,避免破坏SQL语句
                        querys.add("name like '%" + searched.getText().toString().trim().replace("'", "''") + "%'");
                    }
                    if (!getZimus().equals("")) {//关键字
                        // Matches the letters as one consecutive substring, so "AC" only matches
                        // spell names containing "AC".
                        querys.add("spellname like '%" + getZimus() + "%'");
                    }
                    if (shoukuanrb.isChecked()) {//收款人员
                        // Restricts the list to customers whose belong_userid equals the stored
                        // "id" value.
                        querys.add("belong_userid='" + ShareData.getShareStringData("id") + "'");
                    }
                    // Nearest-first ordering needs server-side distance, so offline it aborts with
                    // a message before the spinner starts, and rolls back a load-more.
                    if (youjinjiyuanrb.isChecked()) {//由近及远
                        Toast.makeText(ShopActivity.this, "基础数据已离线，无法使用由近及远功能", Toast.LENGTH_SHORT).show();
                        isloading = false;
                        if (!this.loadmode) pagenum--;
                        return;
                    }
                }
                changeSwipeRefreshLayout(swipe, true);
                // The task receives the page, the conditions and a message from myHandler, which
                // it is expected to send back to handlMessage.
                AsyncTaskForQueryKehuDataFromSqlite atfqkd = new AsyncTaskForQueryKehuDataFromSqlite(pagenum, querys, myHandler.obtainMessage(0));
                atfqkd.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
            } else {//使用在线数据
                // Online mode: the request goes ahead only while the network check passes.
                if (IsWebCanBeUse.isWebCanBeUse(ShopActivity.this)) {
                    isloading = true;
                    this.loadmode = loadmode;
                    if (this.loadmode) {
                        pagenum = 1;
                    } else {
                        pagenum++;
                    }
                    changeSwipeRefreshLayout(swipe, true);
                    // No chips and no search text: a plain page request with page_size 10 for the
                    // user's company, sent to the personal endpoint when the collector button is
                    // checked.
                    if (tiaojianlist.size() <= 0 && searched.getText().toString().trim().equals("")) {
                        HashMap<String, Object> requestbody = new HashMap<>();
                        requestbody.put("page_no", pagenum);
                        requestbody.put("page_size", 10);
                        requestbody.put("company_id", user.company_id);
                        String url = Constant.getCookie(this, Constant.domain);
                        AsyncTaskForChoseKehu atfck = new AsyncTaskForChoseKehu(url,
                                Constant.assembleParam(requestbody, "GET"), shoukuanrb.isChecked() ? querymine : queryall,
                                myHandler.obtainMessage(0));
                        atfck.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
                    } else {
                        // Filtered request: one filter object holds page, company, coordinates and
                        // search text, and the drawer selections are appended to its filter list.
                        KehuListFilter kehulistfilter;
                        if (searched.getText().toString().trim().length() > 0) {
                            kehulistfilter = new KehuListFilter(pagenum, user.company_id, 0.0, 0.0, 0,
                                    30, searched.getText().toString().trim());
                        } else {
                            kehulistfilter = new KehuListFilter(pagenum, user.company_id, 0.0, 0.0, 0,
                                    30, "");
                        }
                        if (!getZimus().equals("")) {//关键字
                            kehulistfilter.filter.add(new KehuListFilterMap("CUSTOMER_SPELL_NAME", getZimus()));
                        }
                        if (zuichangbaifangrb.isChecked()) {//最常拜访
                            kehulistfilter.filter.add(new KehuListFilterMap("CUSTOMER_OTHER", "CUSTOMER_OFTEN_PATROL"));
                        }
                        if (youjinjiyuanrb.isChecked()) {//由近及远
                            // With no location fix yet, nearest-first cannot run, so the request
                            // is dropped and the spinner, flag and page index are restored.
                            if (nowpoint == null) {
                                Toast.makeText(ShopActivity.this, "定位失败,请重试", Toast.LENGTH_SHORT).show();
                                changeSwipeRefreshLayout(swipe, false);
                                isloading = false;
                                if (!this.loadmode) pagenum--;
                                return;
                            } else {
                                kehulistfilter.filter.add(new KehuListFilterMap("CUSTOMER_OTHER", "CUSTOMER_DISTANCE_NEAREST"));
                                // Coordinates are set only for nearest-first; otherwise the 0.0
                                // values from the constructor are sent.
                                kehulistfilter.setLat(nowpoint.latitude);
                                kehulistfilter.setLng(nowpoint.longitude);
                            }
                        }
                        String url = Constant.getCookie(this, Constant.domain);
                        // The filter object goes through toJson and is passed as the request
                        // parameter string, unlike the map used for plain paging.
                        AsyncTaskForChoseKehu atfck = new AsyncTaskForChoseKehu(url,
                                Constant.assembleParamWithOutReq_map(Constant.g.toJson(kehulistfilter), "GET"), shoukuanrb.isChecked() ? querymine : queryall,
                                myHandler.obtainMessage(0));
                        atfck.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
                    }
                } else {
                    // isloading and pagenum are not touched on this path, because they are only
                    // changed inside the online branch above.
                    changeSwipeRefreshLayout(swipe, false);
                    Toast.makeText(ShopActivity.this, "当前网络不可用", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            // Any exception is printed and the method returns without re-posting a result.
            e.printStackTrace();
        }
    }

    /**
     * Each button has its own branch; the branches are independent if statements, and the matching
     * one is chosen by comparing view identity (or id, for the back button).
     */
    private class Onclick extends NoFastClickListener {
        @Override
        public void click(View v) {
            // Request code 100: when the add screen returns result 1, onActivityResult marks the
            // data changed and reloads.
            if (v == addkehu) {
                {
                    Intent it = new Intent();
                    it.setClass(ShopActivity.this, AddKeHuActivity.class);
                    it.putExtra("user", user);
                    startActivityForResult(it, 100);
                }
            }
            if (v == shaixuanbutton) {
                drawerLayout.openDrawer(rightmenu);
            }
            if (v == rightMenushaoxuanbutton) {
                drawerLayout.closeDrawer(rightmenu);
            }
            // Rebuilds the chip list from the letters and the two radio labels. For example,
            // letters "AB" with 最常拜访 checked give the chips "AB" and that label. It then shows the
            // chip bar only if something was added, and reloads page 1.
            if (v == okbutton) {//搜索
                drawerLayout.closeDrawer(rightmenu);
                tiaojianlist.clear();
                if (!getZimus().equals("")) {
                    tiaojianlist.add(getZimus());
                }
                if (!distance.equals("")) {
                    tiaojianlist.add(distance + "");
                }
                if (!pay.equals("")) {
                    tiaojianlist.add(pay + "");
                }
                adaptertiaojian.notifyDataSetChanged();
                if (tiaojianlist.size() > 0) {
                    searchtiaojianrvlayout.setVisibility(View.VISIBLE);
                } else {
                    searchtiaojianrvlayout.setVisibility(View.GONE);
                }
                goRequest(true);
            }
            // Clears only the letter selection; no request is sent until OK is pressed.
            if (v == resetshouzipinyinbutton) {
                if (!getZimus().equals("")) {
                    resetZimus();
                    adaptershouzipinyin.notifyDataSetChanged();
                }
            }
            // Resets the drawer selections but leaves the applied chips and the list alone.
            // clearCheck calls onCheckedChanged with -1, which matches no button, so distance and
            // pay are blanked explicitly.
            if (v == clear) {//清空筛选条件
                if (!getZimus().equals("")) {
                    resetZimus();
                    adaptershouzipinyin.notifyDataSetChanged();
                }
                julirg.clearCheck();
                yewurg.clearCheck();
                pay = "";
                distance = "";
            }
            // Like clear, but it also removes the chips and reloads, so the list returns to
            // unfiltered paging.
            if (v == clearalltiaojianbutton) {//清空所有的条件，然后重新查找
                tiaojianlist.clear();
                adaptertiaojian.notifyDataSetChanged();
                searchtiaojianrvlayout.setVisibility(View.GONE);
                if (!getZimus().equals("")) {
                    resetZimus();
                    adaptershouzipinyin.notifyDataSetChanged();
                }
                julirg.clearCheck();
                yewurg.clearCheck();
                pay = "";
                distance = "";
                goRequest(true);
            }
            // Matched by id rather than identity; it behaves like the back key's final step.
            if (v.getId() == R.id.homebutton) {
                //键盘相关可以收起
                InputMethodManager m =
                        (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                m.hideSoftInputFromWindow(searched.getWindowToken(), 0);
                if (ischanged) {
                    setResult(1);
                }
                finish();
            }
        }
    }

    /**
     * Loads the next page when the last fully visible row is the last item, more pages remain and
     * nothing is loading. For example, with pagenum 2 and pagecount 3 it loads page 3; at pagenum
     * 3 the check 4 <= 3 fails and loading stops.
     */
    private class OnscrollingListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (kehulistrvllm.findLastCompletelyVisibleItemPosition() == kehulist.size() - 1) {
                if ((pagenum + 1) <= pagecount) {
                    if (!isloading) {
                        goRequest(false);
                    }
                }
            }
        }
    }
    //---------------------百度地图定位相关代码-start-------------------------------------

    private LocationClient mLocClient;
    /**
     * Stays null until the first location fix; goRequest and routeplanToNavi both refuse to
     * proceed without it.
     */
    private LatLng nowpoint = null;
    private MyLocationListenner myListener = new MyLocationListenner();

    /**
     * Each fix replaces nowpoint with the new latitude and longitude and logs the location type.
     */
    private class MyLocationListenner implements BDLocationListener {
        @Override
        public synchronized void onReceiveLocation(BDLocation location) {
            nowpoint = new LatLng(location.getLatitude(), location.getLongitude());
            Constant.print("定位" + location.getLocType());
        }
    }

    //---------------------百度地图定位相关代码-end--------------------------------------
    //---------------------显示联系人界面相关代码-start-------------------------------------

    public PopupWindow pop;

    /**
     * Dims the window to 0.5 alpha, inflates and fills the contact popup, and shows it full
     * screen; the dismiss listener restores the alpha. The contact button closes the popup and
     * opens the contact list with request code 100, so changes there also trigger a reload.
     */
    public void showConnectionInfo(KehuLianXiRenPojo contact, KehuPojo k) {
        Constant.changeWindowAlpha(this, 0.5f);
        View view = getLayoutInflater().inflate(R.layout.popwindowlayoutforkehuconnection, null, false);
        ImageView p = (ImageView) view.findViewById(R.id.managerphoto);
        p.setTag(R.id.glideTagKey, "圆形");
        TextView n = (TextView) view.findViewById(R.id.managername);
        TextView c = (TextView) view.findViewById(R.id.mendian);
        TextView ph = (TextView) view.findViewById(R.id.phonenumber);
        View cancle = view.findViewById(R.id.cancle);
        View call = view.findViewById(R.id.call);
        view.findViewById(R.id.contact).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                Intent intent = new Intent(ShopActivity.this, ContactListActivity.class);
                intent.putExtra("kehu", k);
                intent.putExtra("user", user);
                startActivityForResult(intent, 100);
            }
        });
        Constant.displayImageByWonderfulGlide(ShopActivity.this, Constant.getPhotoPixelUrl(contact.photo),
                R.drawable.managerphoto, R.drawable.managerphoto, p);
        n.setText(contact.name);
        c.setText(k.name);
        ph.setText(contact.mobile);
        // Sized to match the parent on both axes and centered on the drawer layout, so it covers
        // the whole screen.
        pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setAnimationStyle(R.style.popupAnimation);
        pop.setOnDismissListener(new PopWindowDimissListener());
        pop.showAtLocation((View) findViewById(R.id.DrawerLayout), Gravity.CENTER, 0, 0);
        cancle.setOnClickListener(new PopWindowCancleButtonClickListener());
        call.setOnClickListener(new PopWindowCallButtonClickListener(contact.mobile));
    }

    private class PopWindowCancleButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            pop.dismiss();
        }
    }

    /**
     * Holds the phone number captured when the popup was built.
     */
    private class PopWindowCallButtonClickListener implements View.OnClickListener {
        private String phone = "";

        private PopWindowCallButtonClickListener(String phone) {
            this.phone = phone;
        }

        @Override
        public void onClick(View v) {
            // A null or empty number shows a message and keeps the popup open.
            if (phone == null || phone.length() < 1) {
                Toast.makeText(ShopActivity.this, "当前联系人尚无电话", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent();
            // ACTION_DIAL only opens the dialer with the number filled in; the user still places
            // the call.
            intent.setAction(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + phone));
            startActivity(intent);
            pop.dismiss();
        }
    }

    /**
     * Runs for every way the popup closes, so the alpha is restored and pop is cleared in one
     * place.
     */
    private class PopWindowDimissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            Constant.changeWindowAlpha(ShopActivity.this, 1f);
            pop = null;
        }
    }
    //---------------------显示联系人界面相关代码-end-------------------------------------

    //百度导航开始
/*
===========================================百度导航代码块start====================
 */

    private String mSDCardPath = null;
    /**
     * Folder under external storage, created by initDirs and passed to the navigation init.
     */
    private static final String APP_FOLDER_NAME = "MicloudBaiduNavi";
    private String authinfo = null;
    /**
     * Only this request code is handled in onRequestPermissionsResult; a grant for the complete
     * set does not restart anything.
     */
    private static final int authBaseRequestCode = 1;
    private static final int authComRequestCode = 2;
    /**
     * Makes routeplanToNavi ask for the complete permission set at most once per activity
     * instance; later calls skip the request even if it was denied.
     */
    private boolean hasRequestComAuth = false;

    /**
     * Returns false when external storage is not mounted or mkdirs throws; on success mSDCardPath
     * holds the root that initNavi later uses.
     */
    private boolean initDirs() {
        mSDCardPath = getSdcardDir();
        if (mSDCardPath == null) {
            return false;
        }
        File f = new File(mSDCardPath, APP_FOLDER_NAME);
        if (!f.exists()) {
            try {
                f.mkdirs();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the external storage root only while its state is mounted, otherwise null.
     */
    private String getSdcardDir() {
        if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().toString();
        }
        return null;
    }

    /**
     * Returns false as soon as one listed permission is not granted to this package.
     */
    private boolean hasBasePhoneAuth() {
        PackageManager pm = this.getPackageManager();
        for (String auth : BNDemoGuideActivity.authBaseArr) {
            if (pm.checkPermission(auth, this.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private boolean hasCompletePhoneAuth() {

        PackageManager pm = this.getPackageManager();
        for (String auth : BNDemoGuideActivity.authComArr) {
            if (pm.checkPermission(auth, this.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Called from initSuccess, so these settings are applied only after the engine has started.
     */
    private void initNaviSetting() {
        // 设置是否显示全程路况条
        BNaviSettingManager.setShowTotalRoadConditionBar(1);
        // 设置导航音模式
        BNaviSettingManager.setVoiceMode(1);
        // 设置实时路况
        BNaviSettingManager.setRealRoadCondition(1);
        // 设置组件到达时是自动退出导航
        BNaviSettingManager.setIsAutoQuitWhenArrived(true);
        Bundle bundle = new Bundle();
        // 设置语音合成的应用id
        bundle.putString("tts_app_id", "YOUR_TTS_APP_ID");
        BNaviSettingManager.setNaviSdkParam(bundle);
    }

    /**
     * On API 23 and above with base permissions missing, it requests them and stops;
     * onRequestPermissionsResult calls it again once they are granted. It relies on mSDCardPath
     * set by initDirs.
     */
    private void initNavi() {


        if (Build.VERSION.SDK_INT >= 23) {
            if (!hasBasePhoneAuth()) {
                this.requestPermissions(BNDemoGuideActivity.authBaseArr, authBaseRequestCode);
                return;
            }
        }


        BaiduNaviManager.getInstance().init(this, mSDCardPath, APP_FOLDER_NAME, new BaiduNaviManager.NaviInitListener() {
            @Override
            public void onAuthResult(int status, String msg) {
                // Status 0 marks successful key validation; the resulting text is logged on the UI
                // thread.
                if (0 == status) {
                    authinfo = "key校验成功!";
                } else {
                    authinfo = "key校验失败, " + msg;
                }
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        Constant.print(authinfo);
                    }
                });
            }

            public void initSuccess() {
                initNaviSetting();
            }

            public void initStart() {
                Constant.print("百度导航引擎初始化开始");
            }

            public void initFailed() {
                Constant.print("百度导航引擎初始化失败");
            }
        }, null, ttsHandler, ttsPlayStateListener);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If the base permissions are still missing after the dialog, navigation stays
        // uninitialized, and routeplanToNavi then reports that.
        if (requestCode == authBaseRequestCode && hasBasePhoneAuth()) {
            initNavi();
        }
    }

    /**
     * Passed to the navigation init; every TTS message type is received and ignored.
     */
    private Handler ttsHandler = new Handler() {
        public void handleMessage(Message msg) {
            int type = msg.what;
            switch (type) {
                case BaiduNaviManager.TTSPlayMsgType.PLAY_START_MSG: {
                    break;
                }
                case BaiduNaviManager.TTSPlayMsgType.PLAY_END_MSG: {
                    break;
                }
                default:
                    break;
            }
        }
    };

    private BaiduNaviManager.TTSPlayStateListener ttsPlayStateListener = new BaiduNaviManager.TTSPlayStateListener() {

        @Override
        public void playEnd() {
            Constant.print(" TTS play end");
        }

        @Override
        public void playStart() {
            Constant.print(" TTS play start");
        }
    };

    /**
     * Checks in order: engine initialized, permissions, destination present, destination
     * coordinates of at least 1 (so a 0,0 address is rejected), and a current fix. It then plans a
     * route from nowpoint to the destination. BNRoutePlanNode takes longitude before latitude.
     */
    public void routeplanToNavi(BNRoutePlanNode.CoordinateType coType, LatLng locations, String name) {
        if (!BaiduNaviManager.isNaviInited()) {
            Toast.makeText(this, "百度导航还未初始化!", Toast.LENGTH_SHORT).show();
            return;
        }
        if (Build.VERSION.SDK_INT >= 23) {
            // Requests the complete permission set once and returns; the caller must start
            // navigation again after granting.
            if (!hasCompletePhoneAuth() && !hasRequestComAuth) {
                hasRequestComAuth = true;
                this.requestPermissions(BNDemoGuideActivity.authComArr, authComRequestCode);
                return;
            }
        }
        if (locations == null) {
            Toast.makeText(this, "导航失败", Toast.LENGTH_SHORT).show();
            return;
        }
        if ((locations.latitude < 1) || (locations.longitude < 1)) {
            Toast.makeText(this, "暂无地址信息,导航失败", Toast.LENGTH_SHORT).show();
            return;
        }
        if (nowpoint == null) {
            Toast.makeText(this, "当前定位失败", Toast.LENGTH_SHORT).show();
            return;
        }
        DistanceUtil.getDistance(new LatLng(nowpoint.latitude, nowpoint.longitude),
                new LatLng(locations.latitude, locations.longitude));
        BNRoutePlanNode sNode = new BNRoutePlanNode(nowpoint.longitude, nowpoint.latitude,
                "我的位置", null, coType);
        BNRoutePlanNode eNode = new BNRoutePlanNode(locations.longitude, locations.latitude
                , name, null, coType);
        List<BNRoutePlanNode> list = new ArrayList<BNRoutePlanNode>();
        list.add(sNode);
        list.add(eNode);
        BaiduNaviManager.getInstance().launchNavigator(this, list, 1,
                true, new DemoRoutePlanListener(sNode), eventListerner);
    }

    /**
     * Keeps the start node so it can be handed to the guide screen when routing succeeds.
     */
    private class DemoRoutePlanListener implements BaiduNaviManager.RoutePlanListener {
        private BNRoutePlanNode mBNRoutePlanNode = null;

        private DemoRoutePlanListener(BNRoutePlanNode mBNRoutePlanNode) {
            this.mBNRoutePlanNode = mBNRoutePlanNode;
        }

        @Override
        public void onJumpToNavigator() {
            // If a guide activity is already on the shared list, a second one is not started.
            for (Activity ac : BNDemoGuideActivity.activityList) {
                if (ac.getClass().getName().endsWith("BNDemoGuideActivity")) {
                    return;
                }
            }
            Intent intent = new Intent(ShopActivity.this, BNDemoGuideActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("routePlanNode", mBNRoutePlanNode);
            intent.putExtras(bundle);
            startActivity(intent);
        }

        @Override
        public void onRoutePlanFailed() {
            Toast.makeText(ShopActivity.this, "算路失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Forwards every navigation event unchanged to the shared event handler.
     */
    BaiduNaviManager.NavEventListener eventListerner = new BaiduNaviManager.NavEventListener() {

        @Override
        public void onCommonEventCall(int what, int arg1, int arg2, Bundle bundle) {
            BNEventHandler.getInstance().handleNaviEvent(what, arg1, arg2, bundle);
        }
    };

    /*
===========================================百度导航代码块end====================
 */

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Stores the checked button's label text for the chip list; an id of -1 from clearCheck
        // matches no branch and leaves the value as it was.
        if (group == julirg) {//距离类型切换
            if (checkedId == zuichangbaifangrb.getId()) {//最常拜访
                distance = zuichangbaifangrb.getText().toString();
            }
            if (checkedId == youjinjiyuanrb.getId()) {//由近及远
                distance = youjinjiyuanrb.getText().toString();
            }
        }
        if (group == yewurg) {//业务类型
            if (checkedId == shoukuanrb.getId()) {//收款
                pay = shoukuanrb.getText().toString();
            }
            if (checkedId == fukuanrb.getId()) {//付款
                pay = fukuanrb.getText().toString();
            }
        }
    }

    @Override
    public void onBackPressed() {//返回键回调
        if (drawerLayout.isDrawerOpen(rightmenu)) {
            drawerLayout.closeDrawer(rightmenu);
            return;
        }
        if (pop != null) {
            pop.dismiss();
            return;
        }
        if (ischanged) {
            setResult(1);
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1 from either request code marks the data as changed for this screen's own result
        // and reloads page 1.
        if (requestCode == 100 || requestCode == 200) {
            if (resultCode == 1) {//客户数据发生了变化
                ischanged = true;
                goRequest(true);
            }
        }
    }

    @Override
    protected void onResume() {
        // Location updates run only between onResume and onStop, so nowpoint keeps its last value
        // while the screen is hidden.
        super.onResume();
        //百度定位
        mLocClient.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        mLocClient.stop();
    }
}
