/*
 * Shows a paged, pull-to-refresh list of customers and lets the user narrow it by typed name,
 * pinyin initials and two radio groups kept in a right-hand drawer. Every load goes through
 * goRequest. When the shared int "miclouddb" is nonzero it builds WHERE-style clauses for a local
 * query task; otherwise, when the network is usable, it builds GET parameters for a network task.
 * Either task is handed a message from myHandler, and handlMessage then replaces or appends to
 * kehulist and refreshes the adapter and the count text. Paging state (pagenum, pagecount,
 * isloading, loadmode) is shared by the scroll listener, pull-to-refresh and the filter buttons,
 * and a location client keeps nowpoint current for nearest-first sorting.
 */
package com.dorlevel.miyunplus.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.adapter.AdapterForKehuListRv1;
import com.dorlevel.miyunplus.adapter.AdapterForSearchKeHuListTiaoJianRv1;
import com.dorlevel.miyunplus.adapter.AdapterForShouZiPinYinRv1;
import com.dorlevel.miyunplus.sell.activity.AddKeHuActivity;
import com.dorlevel.miyunplus.sell.pojo.KehuList;
import com.dorlevel.miyunplus.sell.pojo.KehuListFilter;
import com.dorlevel.miyunplus.sell.pojo.KehuListFilterMap;
import com.dorlevel.miyunplus.sell.pojo.KehuPojo;
import com.dorlevel.miyunplus.sell.pojo.ShouZiPinYinPojo;
import com.dorlevel.recyclerviewdivider.HorizontalDividerItemDecoration;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.USERPojo;
import com.dorlevel.util.asynctask.AsyncTaskForChoseKehu;
import com.dorlevel.util.asynctask.AsyncTaskForQueryKehuDataFromSqlite;
import com.dorlevel.util.myutils.ShareData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class SelectShopActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,View.OnClickListener,RadioGroup.OnCheckedChangeListener {
    /**
     * Static, so the nested handler class carries no implicit outer reference; onCreate replaces
     * it before any request is sent.
     */
    private static MyHandler myHandler;

    private RecyclerView kehulistrv;//展示客户列表

    private RecyclerView shouzipinyinrv;//首字拼音列表

    private RecyclerView searchtiaojianrv;//搜索条件列表
    private TextView clearalltiaojianbutton;//清空搜索条件按钮

    public RelativeLayout searchtiaojianrvlayout;//搜索条件整体
    private RelativeLayout rightmenu;//右侧边栏

    public RadioButton zuichangbaifangrb;
    public RadioButton youjinjiyuanrb;

    public RadioButton shoukuanrb;
    public RadioButton fukuanrb;

    public DrawerLayout drawerLayout;//整体

    public SwipeRefreshLayout swipe;

    private USERPojo user;

    private EditText searched;//搜索框

    public AdapterForKehuListRv1 adapterkhl;

    private ImageButton shaixuanbutton;//进入筛选栏的按钮
    private ImageButton addkehu;//新增客户

    private ImageButton rightMenushaoxuanbutton;//右侧栏返回的按钮

    public RadioGroup julirg;//距离筛选radioGroup
    public RadioGroup yewurg;//业务筛选radioGroup

    private Button resetshouzipinyinbutton;//重置首字拼音按钮

    private ImageButton okbutton;
    private Button clear;

    private TextView offlinecontent;//离线文字描述

    private GridLayoutManager shouzipinyinglm;//按照网格分割的
    private LinearLayoutManager kehulistrvllm;
    private LinearLayoutManager searchtiaojianrvllm;

    public AdapterForShouZiPinYinRv1 adaptershouzipinyin;

    private AdapterForSearchKeHuListTiaoJianRv1 adaptertiaojian;

    /**
     * Delivers task results on the Looper of the thread that built it, which is the main thread
     * since onCreate creates it. Results are forwarded only while the activity exists and is not
     * finishing, and any exception thrown while handling is printed rather than propagated.
     */
    private static class MyHandler extends Handler {
        /**
         * Weak, so a pending message does not keep a finished activity alive; get() returns null
         * once the activity is collected.
         */
        private static WeakReference<SelectShopActivity> selectShopActivityWeakReference;

        private MyHandler(SelectShopActivity activity){
            selectShopActivityWeakReference=new WeakReference<SelectShopActivity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            try {
                SelectShopActivity activity=selectShopActivityWeakReference.get();
                if (activity!=null&&!activity.isFinishing()){
                    activity.handlMessage(msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * True from the moment a request is sent until its result arrives or it is aborted; the scroll
     * listener checks it so only one next-page load runs at a time.
     */
    public boolean isloading = false;
    /**
     * Mode of the request in flight: true replaces the list with page one, false appends the next
     * page.
     */
    public boolean loadmode = true;
    /**
     * 1-based page being requested; goRequest sets it to 1 or increments it before the task runs,
     * and failures and aborts roll an increment back.
     */
    public int pagenum = 1;
    /**
     * Total pages from the last successful result; it stays 0 until one arrives, which keeps the
     * scroll listener from paging.
     */
    private int pagecount = 0;
    /**
     * Shared by reference with adapterkhl, so it is only mutated in place and never reassigned.
     */
    private ArrayList<KehuPojo> kehulist = new ArrayList<KehuPojo>();

    private TextView content;//全部客户数量说明文字

    private String zimus = "";//首字字母的组合 搜索

    public KehuPojo kehu;
    public String distance = "";//所选的距离查找方式
    public String pay = "";//所选的业务查找方式

    private int counts = 0;//结果中包含的客户数

    /**
     * Labels shown in the condition strip; only the OK button rebuilds it and the clear-all button
     * empties it, and whether it is non-empty decides whether goRequest applies filters.
     */
    private ArrayList<String> tiaojianlist = new ArrayList<String>();//搜索的条件

    /**
     * The 36 initial cells filled once by getdata and shared by reference with
     * adaptershouzipinyin.
     */
    private ArrayList<ShouZiPinYinPojo> zimulist = new ArrayList<ShouZiPinYinPojo>();

    /**
     * Endpoint paths chosen per request: querymine when shoukuanrb is checked, otherwise queryall.
     */
    private String queryall = "customer/listAll";
    private String querymine = "customer/list";

    /**
     * Latest location fix; null until the first callback, and nearest-first requests abort while
     * it is null.
     */
    private LatLng nowpoint = null;

    public String getZimus() {
        return zimus;
    }

    /**
     * Appends without checking for duplicates, so the call order defines the string, e.g. "A" then
     * "C" yields "AC", which is later matched as one contiguous substring.
     */
    public void addZimus(String ss) {
        zimus += ss;
    }

    /**
     * Removes every occurrence, so with zimus "ACA" deleting "A" leaves "C"; a letter that is not
     * present leaves zimus unchanged.
     */
    public void deleteZimus(String ss) {
        if (zimus.contains(ss)) {
            zimus = zimus.replace(ss, "");
        }
    }

    public void resetZimus() {
        zimus = "";
    }


    /**
     * Only what 0 is handled. arg1 0 means success with a KehuList in obj, and any other value is
     * treated as failure. The spinner and isloading are reset first in both cases so a later
     * refresh or scroll can start a new request.
     */
    @Override
    protected void handlMessage(Message msg) {
        if (msg.what == 0) {
            changeSwipeRefreshLayout(swipe, false);
            isloading = false;
            if (msg.arg1 == 0) {
                // A refresh replaces the rows; a next-page load appends to them.
                if (loadmode) {
                    kehulist.clear();
                }
                KehuList kehulist1 = (KehuList) msg.obj;
                // pages and count are taken from the newest result, so they follow whatever
                // filters that request used.
                pagecount = kehulist1.pages;
                counts = kehulist1.count;
                kehulist.addAll(kehulist1.list);
                adapterkhl.notifyDataSetChanged();
                refreshShuoMing();
            } else {
                // Undo the increment made in goRequest so the same page is requested again on the
                // next scroll; a failed refresh leaves pagenum at 1 and keeps the old rows.
                if (!loadmode) {
                    pagenum -= 1;
                }
                Toast.makeText(this, "数据加载失败", Toast.LENGTH_SHORT).show();
            }

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before initview because initview ends in goRequest, which takes its message from
        // myHandler.
        myHandler=new MyHandler(this);
        setContentView(R.layout.activity_select_shop);
        // The network branch of goRequest reads user.company_id from this extra.
        user = (USERPojo) getIntent().getSerializableExtra("user");
        kehu = (KehuPojo) getIntent().getSerializableExtra("kehu");
        initview();

        // Started in onResume and stopped in onStop; each fix reaches myListener, which updates
        // nowpoint.
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        mLocClient.setLocOption(Constant.getBaiduLocOption(false));
    }

    private void initview(){
        content = (TextView) findViewById(R.id.content);

        offlinecontent = (TextView) findViewById(R.id.offlinecontent);

        findViewById(R.id.homebutton).setOnClickListener(this);
        swipe = (SwipeRefreshLayout) findViewById(R.id.swipe);
        // The spinner moves from 0 to 40dp below the top, and true lets it scale while appearing.
        swipe.setProgressViewOffset(true, 0, Constant.dip2px(this, 40.0F));
        swipe.setOnRefreshListener(this);
        this.swipe.setColorSchemeColors(getResources().getColor(R.color.blue_light));

        drawerLayout = (DrawerLayout) findViewById(R.id.DrawerLayout);
        rightmenu = (RelativeLayout) findViewById(R.id.rightmenu);
        searchtiaojianrvlayout = (RelativeLayout) findViewById(R.id.searchtiaojianrvlayout);
        clearalltiaojianbutton = (TextView) findViewById(R.id.clearalltiaojianbutton);
        clearalltiaojianbutton.setOnClickListener(this);
        searched = (EditText) findViewById(R.id.searched);
        // The keyboard action button hides the keyboard and runs a fresh page-one search with the
        // current text; returning true consumes the action.
        searched.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                //隐藏软键盘
                imm.hideSoftInputFromWindow(searched.getWindowToken(), 0);
                goRequest(true);
                return true;
            }
        });
        shaixuanbutton = (ImageButton) findViewById(R.id.shaixuanbutton);
        shaixuanbutton.setOnClickListener(this);
        addkehu = (ImageButton) findViewById(R.id.addkehu);
        addkehu.setOnClickListener(this);

        // getdata must fill zimulist and initRightMenu must bind the radio buttons before the
        // goRequest call at the end of this method reads them.
        getdata();
        initRightMenu();

        kehulistrv = (RecyclerView) findViewById(R.id.kehulistrv);
        kehulistrv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.rvdevider1))
                .size(getResources().getDimensionPixelSize(R.dimen.dip1))
                .build());
        // Scrolling to the last row triggers next-page loads; the layout manager below is the one
        // the listener queries.
        kehulistrv.addOnScrollListener(new OnscrollingListener());
        kehulistrvllm = new LinearLayoutManager(this);
        kehulistrvllm.setOrientation(OrientationHelper.VERTICAL);
        kehulistrv.setLayoutManager(kehulistrvllm);
        adapterkhl = new AdapterForKehuListRv1(this, kehulist, kehulistrv);
        kehulistrv.setAdapter(adapterkhl);

        searchtiaojianrv = (RecyclerView) findViewById(R.id.searchtiaojianrv);
        searchtiaojianrvllm = new LinearLayoutManager(this);
        searchtiaojianrvllm.setOrientation(OrientationHelper.HORIZONTAL);
        searchtiaojianrv.setLayoutManager(searchtiaojianrvllm);
        adaptertiaojian = new AdapterForSearchKeHuListTiaoJianRv1(this, tiaojianlist);
        searchtiaojianrv.setAdapter(adaptertiaojian);
        // Shows the count (still 0 here) and the offline-data notice before the first result
        // arrives.
        refreshShuoMing();
        goRequest(true);
    }



    /**
     * counts is wrapped in a colored font tag and rendered through Html.fromHtml. The notice line
     * is shown with the stored base-data version string only while that string is non-empty; an
     * empty value hides the line and clears its text.
     */
    private void refreshShuoMing() {
        String contentss = "为您查询到<font color=#00B9E6>" + counts + "</font>家客户信息";
        if (!ShareData.getShareStringData(OffLineDataActivity.offlinedataversion_basedata).equals("")) {
            String offlinedata = "正在使用离线数据(" + ShareData.getShareStringData(OffLineDataActivity.offlinedataversion_basedata) + ")";
            offlinecontent.setVisibility(View.VISIBLE);
            offlinecontent.setText(Html.fromHtml(offlinedata));
        } else {
            offlinecontent.setVisibility(View.GONE);
            offlinecontent.setText("");
        }
        content.setText(Html.fromHtml(contentss));
    }

    public void initRightMenu() {
        // Inflated with attachToRoot false and then added explicitly, so the drawer content
        // becomes a child of rightmenu.
        View v = getLayoutInflater().inflate(R.layout.rightmenu_sale_main_fragment, rightmenu, false);
        rightmenu.addView(v);

        // Looked up inside the inflated drawer view. It shares the shaixuanbutton id with the main
        // layout's button but closes the drawer instead of opening it.
        rightMenushaoxuanbutton = (ImageButton) v.findViewById(R.id.shaixuanbutton);
        rightMenushaoxuanbutton.setOnClickListener(this);
        okbutton = (ImageButton) v.findViewById(R.id.ok);
        okbutton.setOnClickListener(this);
        clear = (Button) v.findViewById(R.id.clear);
        clear.setOnClickListener(this);
        resetshouzipinyinbutton = (Button) v.findViewById(R.id.resetshouzipinyinbutton);
        resetshouzipinyinbutton.setOnClickListener(this);

        julirg = (RadioGroup) v.findViewById(R.id.julirg);
        yewurg = (RadioGroup) v.findViewById(R.id.yewurg);

        julirg.setOnCheckedChangeListener(this);
        yewurg.setOnCheckedChangeListener(this);

        zuichangbaifangrb = (RadioButton) v.findViewById(R.id.zuichangbaifangrb);
        youjinjiyuanrb = (RadioButton) v.findViewById(R.id.youjinjiyuanrb);

        shoukuanrb = (RadioButton) v.findViewById(R.id.shoukuanrb);
        fukuanrb = (RadioButton) v.findViewById(R.id.fukuanrb);

        shouzipinyinrv = (RecyclerView) v.findViewById(R.id.shouzipinyinrv);
        shouzipinyinrv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.touming))
                .size(getResources().getDimensionPixelSize(R.dimen.dip5))
                .margin(getResources().getDimensionPixelSize(R.dimen.dip20), getResources().getDimensionPixelSize(R.dimen.dip0))
                .build());
        // Six columns, so the 36 entries from getdata fill six rows.
        shouzipinyinglm = new GridLayoutManager(this, 6);
        shouzipinyinrv.setLayoutManager(shouzipinyinglm);
        adaptershouzipinyin = new AdapterForShouZiPinYinRv1(this, this, zimulist);
        shouzipinyinrv.setAdapter(adaptershouzipinyin);

        // Locked closed so edge swipes cannot open the drawer; openDrawer from the filter button
        // still opens it.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

    }

    /**
     * Fills zimulist with A to Z followed by 0 to 9, 36 entries in that order; initview calls it
     * once, and a second call would add every entry again.
     */
    public void getdata() {
        ShouZiPinYinPojo shouzipinyinpojo = new ShouZiPinYinPojo("A");
        ShouZiPinYinPojo shouzipinyinpojo1 = new ShouZiPinYinPojo("B");
        ShouZiPinYinPojo shouzipinyinpojo2 = new ShouZiPinYinPojo("C");
        ShouZiPinYinPojo shouzipinyinpojo3 = new ShouZiPinYinPojo("D");
        ShouZiPinYinPojo shouzipinyinpojo4 = new ShouZiPinYinPojo("E");
        ShouZiPinYinPojo shouzipinyinpojo5 = new ShouZiPinYinPojo("F");
        ShouZiPinYinPojo shouzipinyinpojo6 = new ShouZiPinYinPojo("G");
        ShouZiPinYinPojo shouzipinyinpojo7 = new ShouZiPinYinPojo("H");
        ShouZiPinYinPojo shouzipinyinpojo8 = new ShouZiPinYinPojo("I");
        ShouZiPinYinPojo shouzipinyinpojo9 = new ShouZiPinYinPojo("J");
        ShouZiPinYinPojo shouzipinyinpojo10 = new ShouZiPinYinPojo("K");
        ShouZiPinYinPojo shouzipinyinpojo11 = new ShouZiPinYinPojo("L");
        ShouZiPinYinPojo shouzipinyinpojo12 = new ShouZiPinYinPojo("M");
        ShouZiPinYinPojo shouzipinyinpojo13 = new ShouZiPinYinPojo("N");
        ShouZiPinYinPojo shouzipinyinpojo14 = new ShouZiPinYinPojo("O");
        ShouZiPinYinPojo shouzipinyinpojo15 = new ShouZiPinYinPojo("P");
        ShouZiPinYinPojo shouzipinyinpojo16 = new ShouZiPinYinPojo("Q");
        ShouZiPinYinPojo shouzipinyinpojo17 = new ShouZiPinYinPojo("R");
        ShouZiPinYinPojo shouzipinyinpojo18 = new ShouZiPinYinPojo("S");
        ShouZiPinYinPojo shouzipinyinpojo19 = new ShouZiPinYinPojo("T");
        ShouZiPinYinPojo shouzipinyinpojo20 = new ShouZiPinYinPojo("U");
        ShouZiPinYinPojo shouzipinyinpojo21 = new ShouZiPinYinPojo("V");
        ShouZiPinYinPojo shouzipinyinpojo22 = new ShouZiPinYinPojo("W");
        ShouZiPinYinPojo shouzipinyinpojo23 = new ShouZiPinYinPojo("X");
        ShouZiPinYinPojo shouzipinyinpojo24 = new ShouZiPinYinPojo("Y");
        ShouZiPinYinPojo shouzipinyinpojo25 = new ShouZiPinYinPojo("Z");

        ShouZiPinYinPojo shouzipinyinpojo26 = new ShouZiPinYinPojo("0");
        ShouZiPinYinPojo shouzipinyinpojo27 = new ShouZiPinYinPojo("1");
        ShouZiPinYinPojo shouzipinyinpojo28 = new ShouZiPinYinPojo("2");
        ShouZiPinYinPojo shouzipinyinpojo29 = new ShouZiPinYinPojo("3");
        ShouZiPinYinPojo shouzipinyinpojo30 = new ShouZiPinYinPojo("4");
        ShouZiPinYinPojo shouzipinyinpojo31 = new ShouZiPinYinPojo("5");
        ShouZiPinYinPojo shouzipinyinpojo32 = new ShouZiPinYinPojo("6");
        ShouZiPinYinPojo shouzipinyinpojo33 = new ShouZiPinYinPojo("7");
        ShouZiPinYinPojo shouzipinyinpojo34 = new ShouZiPinYinPojo("8");
        ShouZiPinYinPojo shouzipinyinpojo35 = new ShouZiPinYinPojo("9");

        zimulist.add(shouzipinyinpojo);
        zimulist.add(shouzipinyinpojo1);
        zimulist.add(shouzipinyinpojo2);
        zimulist.add(shouzipinyinpojo3);
        zimulist.add(shouzipinyinpojo4);
        zimulist.add(shouzipinyinpojo5);
        zimulist.add(shouzipinyinpojo6);
        zimulist.add(shouzipinyinpojo7);
        zimulist.add(shouzipinyinpojo8);
        zimulist.add(shouzipinyinpojo9);
        zimulist.add(shouzipinyinpojo10);
        zimulist.add(shouzipinyinpojo11);
        zimulist.add(shouzipinyinpojo12);
        zimulist.add(shouzipinyinpojo13);
        zimulist.add(shouzipinyinpojo14);
        zimulist.add(shouzipinyinpojo15);
        zimulist.add(shouzipinyinpojo16);
        zimulist.add(shouzipinyinpojo17);
        zimulist.add(shouzipinyinpojo18);
        zimulist.add(shouzipinyinpojo19);
        zimulist.add(shouzipinyinpojo20);
        zimulist.add(shouzipinyinpojo21);
        zimulist.add(shouzipinyinpojo22);
        zimulist.add(shouzipinyinpojo23);
        zimulist.add(shouzipinyinpojo24);
        zimulist.add(shouzipinyinpojo25);

        zimulist.add(shouzipinyinpojo26);
        zimulist.add(shouzipinyinpojo27);
        zimulist.add(shouzipinyinpojo28);
        zimulist.add(shouzipinyinpojo29);
        zimulist.add(shouzipinyinpojo30);
        zimulist.add(shouzipinyinpojo31);
        zimulist.add(shouzipinyinpojo32);
        zimulist.add(shouzipinyinpojo33);
        zimulist.add(shouzipinyinpojo34);
        zimulist.add(shouzipinyinpojo35);
    }


    /**
     * 滑动到尾部时加载下一页
     */
    private class OnscrollingListener extends RecyclerView.OnScrollListener {
        /**
         * Loads the next page when the last row is fully visible, another page exists and no
         * request is running. With pagecount 3, at pagenum 2 the check 3 <= 3 passes and page 3 is
         * requested; at pagenum 3 it fails. On an empty list both the position and size - 1 are
         * -1, but pagecount 0 blocks the load.
         */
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

    /**
     * Pull-to-refresh always restarts at page one with the current text and confirmed conditions.
     */
    @Override
    public void onRefresh() {
        goRequest(true);
    }

    /**
     * 请求客户数据（离线数据库或网络）
     *
     * @param loadmode true为刷新第一页，false为加载下一页
     */
    public void goRequest(boolean loadmode) {
        // The branches are tried in order: the local store when "miclouddb" is nonzero, otherwise
        // the network when it is usable, otherwise only a message. Each request branch sets
        // isloading, loadmode and pagenum before its task starts, and each early return reverts
        // them.
        try {
            if (ShareData.getShareIntData("miclouddb") != 0) {
                isloading = true;
                this.loadmode = loadmode;
                if (this.loadmode) {
                    pagenum = 1;
                } else {
                    pagenum += 1;
                }
                ArrayList<String> mapparams=new ArrayList<String>();
                // Clauses are added only when a condition was confirmed with OK or text is typed;
                // otherwise mapparams stays empty and every row qualifies. Single quotes in the
                // typed name are doubled, so a'b becomes a''b inside the literal.
                if (tiaojianlist.size() > 0||!searched.getText().toString().trim().equals("")) {
                    if (searched.getText().toString().trim().length() > 0) {
                        mapparams.add("name like '%" +searched.getText().toString().trim().replace("'", "''")+ "%'");
                    }
                    if (!zimus.equals("")) {
                        mapparams.add("spellname like '%" + zimus + "%'");
                    }
                    // Checking shoukuanrb restricts rows to those whose belong_userid equals the
                    // stored "id" value.
                    if (shoukuanrb.isChecked()) {
                        mapparams.add("belong_userid='" + ShareData.getShareStringData("id") + "'");
                    }
                    // Nearest-first has no local equivalent, so the request is abandoned: the
                    // flag, the page increment and the spinner are all reverted before returning.
                    if (youjinjiyuanrb.isChecked()) {
                        Toast.makeText(SelectShopActivity.this,"基础数据已离线，无法使用由近及远功能",Toast.LENGTH_SHORT).show();
                        isloading = false;
                        if (!this.loadmode) {
                            pagenum -= 1;
                        }
                        changeSwipeRefreshLayout(swipe, false);
                        return;
                    }
                }
                changeSwipeRefreshLayout(swipe, true);
                // Page number and clauses go to the task together with a message whose what is 0,
                // which handlMessage consumes.
                new AsyncTaskForQueryKehuDataFromSqlite(pagenum,mapparams,myHandler.obtainMessage(0)
                ).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,1);
            } else if (IsWebCanBeUse.isWebCanBeUse(this)) {
                isloading = true;
                this.loadmode = loadmode;
                if (this.loadmode) {
                    pagenum = 1;
                } else {
                    pagenum += 1;
                }
                changeSwipeRefreshLayout(swipe, true);
                // With no confirmed conditions and no text, a plain page query is sent with a
                // fixed page size of 30 and the user's company id.
                if (tiaojianlist.size() <= 0 && searched.getText().toString().trim().equals("")) {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("page_no", pagenum);
                    map.put("page_size", 30);
                    map.put("company_id", user.company_id);
                    new AsyncTaskForChoseKehu(
                            Constant.getCookie(this, Constant.domain),
                            Constant.assembleParam(map, "GET"),
                            shoukuanrb.isChecked() ? querymine : queryall,
                            myHandler.obtainMessage(0)

                    ).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
                } else {
                    // Otherwise a KehuListFilter is serialised to JSON. Its name field holds the
                    // trimmed text or an empty string, and its coordinates stay 0.0 unless
                    // nearest-first replaces them below.
                    KehuListFilter filter;
                    if (searched.getText().toString().trim().length() > 0) {
                        filter = new KehuListFilter(pagenum, user.company_id, 0.0, 0.0, 0, 30, searched.getText().toString().trim());
                    } else {
                        filter = new KehuListFilter(pagenum, user.company_id, 0.0, 0.0, 0, 30, "");
                    }
                    if (!zimus.equals("")) {
                        filter.filter.add(new KehuListFilterMap("CUSTOMER_SPELL_NAME", zimus));
                    }
                    // Each checked choice appends one filter entry; for example, initials "AC"
                    // with most-visited checked gives two entries.
                    if (zuichangbaifangrb.isChecked()) {
                        filter.filter.add(new KehuListFilterMap("CUSTOMER_OTHER", "CUSTOMER_OFTEN_PATROL"));
                    }
                    if (youjinjiyuanrb.isChecked()) {
                        // nowpoint stays null until the location client reports, so nearest-first
                        // fails fast here and rolls back the same way as the local branch.
                        if (nowpoint == null) {//如果没有定位到
                            Toast.makeText(SelectShopActivity.this, "定位失败,请重试", Toast.LENGTH_SHORT).show();
                            isloading = false;
                            if (!this.loadmode) {
                                pagenum -= 1;
                            }
                            changeSwipeRefreshLayout(swipe,false);
                            return;
                        } else {
                            filter.filter.add(new KehuListFilterMap("CUSTOMER_OTHER", "CUSTOMER_DISTANCE_NEAREST"));
                            filter.setLat(nowpoint.latitude);
                            filter.setLng(nowpoint.longitude);
                        }

                    }
                    new AsyncTaskForChoseKehu(
                            Constant.getCookie(this, Constant.domain),
                            Constant.assembleParamWithOutReq_map(Constant.g.toJson(filter), "GET"),
                            shoukuanrb.isChecked() ? querymine : queryall,
                            myHandler.obtainMessage(0)
                    ).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
                }
            } else {
                // With neither source available nothing is loaded, and pagenum and isloading are
                // left unchanged.
                changeSwipeRefreshLayout(swipe,false);
                Toast.makeText(SelectShopActivity.this, "当前网络不可用", Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * The checks are independent ifs rather than an else chain. Each one compares the clicked view
     * with a stored reference, except home, which is matched by id.
     */
    @Override
    public void onClick(View v) {
        if (v == addkehu) {
            Intent i = new Intent();
            i.setClass(this, AddKeHuActivity.class);
            i.putExtra("user", user);
            // Request code 100 returns through onActivityResult, which reloads page one when the
            // result code is 1.
            startActivityForResult(i, 100);
        }

        if (v == shaixuanbutton) {
            drawerLayout.openDrawer(rightmenu);
        }
        if (v == rightMenushaoxuanbutton) {
            drawerLayout.closeDrawer(rightmenu);
        }
        // OK rebuilds the condition strip from zimus, distance and pay in that order, shows the
        // strip only if something was chosen, then reloads page one.
        if (v == okbutton) {
            drawerLayout.closeDrawer(rightmenu);
            tiaojianlist.clear();
            if (!getZimus().equals("")) {
                tiaojianlist.add(getZimus());
            }
            if (!distance.equals("")) {
                tiaojianlist.add("" + distance);
            }
            if (!pay.equals("")) {
                tiaojianlist.add("" + pay);
            }
            adaptertiaojian.notifyDataSetChanged();
            if (tiaojianlist.size() > 0) {
                searchtiaojianrvlayout.setVisibility(View.VISIBLE);
            } else {
                searchtiaojianrvlayout.setVisibility(View.GONE);
            }
            goRequest(true);
        }
        // Resets only the initials; the adapter is notified so it redraws against the empty
        // string, and nothing is reloaded until OK.
        if (v == resetshouzipinyinbutton) {
            if (!getZimus().equals("")) {
                resetZimus();
                adaptershouzipinyin.notifyDataSetChanged();
            }
        }

        // Clears the drawer's choices without touching tiaojianlist or reloading, so the list only
        // changes after OK.
        if (v == clear) {
            if (!getZimus().equals("")) {
                resetZimus();
                adaptershouzipinyin.notifyDataSetChanged();
            }
            // clearCheck reports checkedId -1, which onCheckedChanged ignores, so pay and distance
            // are reset explicitly afterwards.
            julirg.clearCheck();
            yewurg.clearCheck();
            pay = "";
            distance = "";
        }

        // Clears the strip, the initials and both radio groups at once, then reloads page one with
        // no filters.
        if (v == clearalltiaojianbutton) {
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
        if(v.getId()==R.id.homebutton){
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            //隐藏软键盘
            imm.hideSoftInputFromWindow(searched.getWindowToken(), 0);
            finish();
        }
    }


    /**
     * Stores the checked button's label as the condition text shown after OK. An id matching
     * neither button, such as -1 from clearCheck, leaves the value unchanged. goRequest reads the
     * buttons' checked states directly, not these strings.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (group == julirg) {
            if (checkedId == zuichangbaifangrb.getId()) {
                distance = zuichangbaifangrb.getText().toString();
            }
            if (checkedId == youjinjiyuanrb.getId()) {
                distance = youjinjiyuanrb.getText().toString();
            }
        }
        if (group == yewurg) {
            if (checkedId == shoukuanrb.getId()) {
                pay = shoukuanrb.getText().toString();
            }
            if (checkedId == fukuanrb.getId()) {
                pay = fukuanrb.getText().toString();
            }
        }
    }

    /**
     * Back closes an open drawer first, so leaving the screen takes a second press.
     */
    @Override
    public void onBackPressed() {
        if(drawerLayout.isDrawerOpen(rightmenu)){
            drawerLayout.closeDrawer(rightmenu);
        }else{
            super.onBackPressed();
        }

    }

    /**
     * A result code of 1 for request 100 or 200 triggers a page-one reload with the current
     * filters; any other result is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 || requestCode == 200) {
            if (resultCode == 1) {
                goRequest(true);
            }
        }
    }
    private LocationClient mLocClient;
    private MyLocationListenner myListener = new MyLocationListenner();
    /**
     * Location updates start each time the screen comes forward and are stopped again in onStop.
     */
    @Override
    public void onResume() {

        if (mLocClient!=null){
            mLocClient.start();
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        if (mLocClient!=null){
            mLocClient.stop();
        }
        super.onStop();
    }

    /**
     * Each fix overwrites nowpoint, so a nearest-first request uses the most recent position
     * received before it was sent.
     */
    private class MyLocationListenner implements BDLocationListener {
        @Override
        synchronized public void onReceiveLocation(BDLocation location) {
            nowpoint = new LatLng(location.getLatitude(), location.getLongitude());
        }
    }
}
