/*
 * Lets the user pick goods and quantities for a sale bill: it loads a three-level category tree
 * and a paged goods list from the network, and filters the list by keyword and by the deepest
 * chosen category. Network replies come back through handlMessage, where what 0 carries categories
 * and what 1 carries one goods page. Tapping a good opens a full-screen popup with a keypad, where
 * counts per stock key and a price are entered. Confirmed picks are kept in choselist and
 * goodchosekucun (or the gift pair), keyed by good_id. The submit button sends those four maps to
 * SellBillSubmitActivity, and onActivityResult replaces them with what comes back.
 */
package com.dorlevel.miyunplus.sell.activity;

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
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.activity.OffLineDataActivity;
import com.dorlevel.miyunplus.net.ClientParams;
import com.dorlevel.miyunplus.net.NetTask;
import com.dorlevel.miyunplus.net.ResponseBody;
import com.dorlevel.miyunplus.order_substitute.adapter.AdapterForAddOrderGoodClass1Rv;
import com.dorlevel.miyunplus.order_substitute.adapter.AdapterForAddOrderGoodClass2Rv;
import com.dorlevel.miyunplus.order_substitute.adapter.AdapterForAddOrderGoodClass3Rv;
import com.dorlevel.miyunplus.order_substitute.pojo.GoodClassPojo;
import com.dorlevel.miyunplus.sell.adapter.AdapterForSellBillGoodListRv;
import com.dorlevel.miyunplus.sell.adapter.AdapterForSellBillKuCunChosePopWindowRv;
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
import com.dorlevel.util.myutils.CommonUtils;
import com.dorlevel.util.myutils.ShareData;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 新版销售开单
 */

public class AddSellBillNewActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, PopupWindow.OnDismissListener {
    private ImageButton homebutton;
    private SwipeRefreshLayout swipe;
    private EditText searched;
    private RecyclerView goodlistrv;
    private TextView carkucun;
    private AdapterForSellBillGoodListRv adapterforgoodsrv;
    private RelativeLayout querendanbutton;
    private TextView tvDaYin;
    private TextView alertTv, goodClassLevel1AllButton, goodClassLevel2AllButton, goodClassLevel3AllButton;
    private RelativeLayout alertll;
    private AdapterForSellBillKuCunChosePopWindowRv poprvadapter;
    public RelativeLayout popwindowjianpan;
    /**
     * This class only reads this flag when the popup is confirmed or dismissed, and resets it to
     * false in onDismiss.
     */
    public boolean ischanged = false;
    /**
     * pagenum is the page being requested and prepagenum the last page that loaded successfully;
     * it is restored on failure so the same page is asked for again. pagecount is the total page
     * count from the last reply and bounds scroll loading.
     */
    private int pagenum = 1, prepagenum = 1, pagecount = 0;
    @BindView(R.id.offlinedata)
    TextView offlinedata;
    /**
     * Set while a goods request is in flight so the scroll listener does not start a second one;
     * handlMessage clears it on any reply.
     */
    private boolean isloading = false;
    public ArrayList<SellGoodInfo> goodlist = new ArrayList<>();
    /**
     * Maps good_id to the SellGoodInfo entry confirmed in the popup; only goods with a "car" count
     * of at least 1 stay here.
     */
    public HashMap<String, SellGoodInfo> choselist = new HashMap<>();
    public HashMap<String, SellGoodInfo> chosegiftlist = new HashMap<>();
    /**
     * Maps good_id to the popup adapter's cache map of stock key to count; getGoodChoseKuCun sums
     * its values. The gift map below has the same shape.
     */
    public HashMap<String, HashMap<String, Integer>> goodchosekucun = new HashMap<>();
    public HashMap<String, HashMap<String, Integer>> goodgiftchosekucun = new HashMap<>();
    private JianpanClickListener jianpanlistener = new JianpanClickListener();
    /**
     * Index into goodlist of the good the popup edits; this class never assigns it beyond its
     * initial 0.
     */
    public int nowchoseposition = 0;
    /**
     * Static, so it is shared by every instance. It holds the price mode last confirmed while
     * bigFlag is false, and SellbillCompleteReceiver resets it to false.
     */
    public static boolean sale_price_type = false;
    private USERPojo user;
    private KehuPojo kehu;
    private LinearLayoutManager goodlistrvllm;
    /**
     * Non-null exactly while a popup is open; choseKucunPop refuses to open a second one and
     * onDismiss clears it.
     */
    private PopupWindow pop;
    private SellbillCompleteReceiver scr = new SellbillCompleteReceiver();
    private boolean notmainpage = false;
    /**
     * Id of the first category whose parent is "0"; its children form the level-1 row.
     */
    private String goodclasschoselevelgen = "0";
    private RecyclerView class1rv, class2rv, class3rv;
    /**
     * "0" means nothing is chosen at that level, and getGoodData then falls back to the level
     * above.
     */
    private String choseLevel1ClassId = "0", choseLevel2ClassId = "0", choseLevel3ClassId = "0";
    private ArrayList<GoodClassPojo> allgoodclassdata = new ArrayList<>();
    private ArrayList<GoodClassPojo> class1data = new ArrayList<>();
    private ArrayList<GoodClassPojo> class2data = new ArrayList<>();
    private ArrayList<GoodClassPojo> class3data = new ArrayList<>();
    private AdapterForAddOrderGoodClass1Rv class1RvAdapter;
    private AdapterForAddOrderGoodClass2Rv class2RvAdapter;
    private AdapterForAddOrderGoodClass3Rv class3RvAdapter;
    private View level1rvLayout, level2rvLayout, level3rvLayout;
    private CardView level1rvCardView, level2rvCardView, level3rvCardView, titleCardView;
    /**
     * When true, the popup uses the stored price as is. When false, the price of a good not yet
     * chosen is multiplied by compute_unit[0].changrate, and a chosen good's price mode is brought
     * in line with sale_price_type.
     */
    public boolean bigFlag = true;

    /**
     * Every reply, success or not, first stops the refresh spinner and clears isloading, so a
     * failed request does not block later loads.
     */
    @Override
    protected void handlMessage(Message message) {
        changeSwipeRefreshLayout(swipe, false);
        isloading = false;
        switch (message.what) {
            case 0:
                // arg1 0 is success. Only the first root found is used; for example, with A
                // (parent 0), B and C (parent A), the root is A and class1data becomes B and C.
                if (message.arg1 == 0) {
                    allgoodclassdata.clear();
                    allgoodclassdata.addAll((ArrayList<GoodClassPojo>) message.obj);
                    for (GoodClassPojo i : allgoodclassdata) {
                        if (i.getParent_id().equals("0")) {
                            goodclasschoselevelgen = i.getId();
                            break;
                        }
                    }
                    class1data.clear();
                    for (GoodClassPojo i : allgoodclassdata) {
                        if (i.getParent_id().equals(goodclasschoselevelgen)) {
                            class1data.add(i);
                        }
                    }
                    // class1data is cleared and refilled in place because the level-1 adapter
                    // holds this same list instance.
                    class1RvAdapter.notifyDataSetChanged();
                    if (class1data.size() > 0) {
                        level1rvLayout.setVisibility(View.VISIBLE);
                    }


                } else {
                    Constant.showToast(this, (String) message.obj);
                }
                break;
            case 1:
                ResponseBody body = (ResponseBody) message.obj;
                // On success the hint shows the server's total count. Page 1 replaces the list and
                // later pages append, so scrolling grows one list.
                if (body.base.code == 0) {
                    SellGoodItem response = (SellGoodItem) body;
                    searched.setHint("共" + response.count + "种商品");
                    pagecount = response.pages;
                    prepagenum = pagenum;
                    if (pagenum == 1) {
                        goodlist.clear();
                        goodlist.addAll(response.list);
                    } else {
                        goodlist.addAll(response.list);
                    }
                    adapterforgoodsrv.notifyDataSetChanged();
                    showofflinedata(false);
                } else {
                    showofflinedata(false);
                    // Rolls back pagenum so the next scroll retries the page that failed instead
                    // of skipping it.
                    pagenum = prepagenum;
                    CommonUtils.showToast(this, body.base.msg);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // data() reads kehu.id for every request, so the starting intent must carry a "kehu"
        // extra. ButterKnife.bind must run before anything touches offlinedata or xiaohongdian.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sellbill_new);
        ButterKnife.bind(this);
        user = (USERPojo) getIntent().getSerializableExtra("user");
        kehu = (KehuPojo) getIntent().getSerializableExtra("kehu");
        notmainpage = getIntent().getBooleanExtra("notmainpage", false);
        initView();
    }

    /*初始化布局组件*/
    public void initView() {
        tvDaYin = (TextView) findViewById(R.id.selldayin);
        tvDaYin.setOnClickListener(oc);

        IntentFilter filter = new IntentFilter();
        filter.addAction("SCR");
        registerReceiver(scr, filter);

        Onclick onclick = new Onclick();
        querendanbutton = (RelativeLayout) findViewById(R.id.querendanbutton);
        querendanbutton.setOnClickListener(onclick);

        swipe = (SwipeRefreshLayout) findViewById(R.id.swipe);
        swipe.setProgressViewOffset(true, 0, Constant.dip2px(this, 40));
        swipe.setOnRefreshListener(this);
        swipe.setColorSchemeColors(getResources().getColor(R.color.blue_light));

        searched = (EditText) findViewById(R.id.searched);
        searched.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int id, KeyEvent event) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searched.getWindowToken(), 0);
                // Any editor action, whatever its id, hides the keyboard and restarts from page 1
                // with the trimmed search text.
                pagenum = 1;
                data();
                return true;
            }
        });
        homebutton = (ImageButton) findViewById(R.id.homebutton);
        homebutton.setOnClickListener(onclick);

        TextView shuoming = (TextView) findViewById(R.id.shuoming);
        shuoming.setText(Html.fromHtml("销售<font color=#000000>选择商品</font>"));

        goodlistrv = (RecyclerView) findViewById(R.id.goodlistrv);
        HorizontalDividerItemDecoration divider = new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.rvdevider1))
                .size(getResources().getDimensionPixelSize(R.dimen.dip1))
                .margin(getResources().getDimensionPixelSize(R.dimen.dip0), getResources().getDimensionPixelSize(R.dimen.dip0))
                .build();
        goodlistrv.addItemDecoration(divider);

        goodlistrvllm = new LinearLayoutManager(this);
        goodlistrv.setLayoutManager(goodlistrvllm);
        adapterforgoodsrv = new AdapterForSellBillGoodListRv(this, goodlistrv, swipe, goodlist);
        goodlistrv.setAdapter(adapterforgoodsrv);
        goodlistrv.setOnScrollListener(new Rvonscrolllistener());

        // goodlist is still empty here, so the hint shows 0 until the first page replaces it with
        // the server count.
        searched.setHint("共" + goodlist.size() + "种商品");

        // When opened from somewhere other than the main page, the home button gets padding and a
        // back-arrow drawable; its click still calls finish.
        if (notmainpage) {
            int a = Constant.dip2px(this, 15);
            homebutton.setPadding(a, a, a, a);
            homebutton.setScaleType(ImageView.ScaleType.CENTER_CROP);
            homebutton.setImageDrawable(getResources().getDrawable(R.drawable.imageselectorforgoback));
        }
        /*获取商品分类*/
        getGoodClassData();
        getSort();

        pagenum = 1;
        data();
    }

    /**
     * 初始化商品分类列表
     */
    private void getSort() {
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


        /*不限按钮*/
        goodClassLevel1AllButton = (TextView) findViewById(R.id.goodClassLevel1AllButton);
        goodClassLevel2AllButton = (TextView) findViewById(R.id.goodClassLevel2AllButton);
        goodClassLevel3AllButton = (TextView) findViewById(R.id.goodClassLevel3AllButton);

        // The three "all" buttons go through oc, which calls the level handlers with position -1.
        goodClassLevel1AllButton.setOnClickListener(oc);
        goodClassLevel2AllButton.setOnClickListener(oc);
        goodClassLevel3AllButton.setOnClickListener(oc);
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

        // A level-1 change resets levels 2 and 3 to "0" and hides the level-3 row, so no deeper
        // selection can outlive its parent.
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
            // Level 2 is filled with the children of the chosen level-1 id and is shown only when
            // at least one exists; the goods list is then reloaded through getGoodData.
            class2data.clear();
            for (GoodClassPojo i : allgoodclassdata) {
                if (i.getParent_id().equals(choseLevel1ClassId)) {
                    class2data.add(i);

                }
            }
            if (class2data.size() > 0)
                level2rvLayout.setVisibility(View.VISIBLE);
            else level2rvLayout.setVisibility(View.GONE);
        }
        class1RvAdapter.notifyDataSetChanged();
        class2RvAdapter.notifyDataSetChanged();
        getGoodData();
    }

    @Override
    public void choseGoodClassLevel2(int position) {

        // A level-2 change resets only level 3, and level 1 stays as it is.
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
            Constant.print("选择的"+choseLevel2ClassId);
            for (GoodClassPojo i : allgoodclassdata) {
                if (i.getParent_id().equals(choseLevel2ClassId)) {
                    Constant.print("选择后"+i.getParent_id());
                    class3data.add(i);

                }
            }
            // The level-3 row is shown only when more than one child is found; with exactly one
            // child it stays hidden, though class3data still holds it.
            if (class3data.size() > 1)
                level3rvLayout.setVisibility(View.VISIBLE);
            else level3rvLayout.setVisibility(View.GONE);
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
     * oc handles the print button and the three "all" buttons. The print screen receives the same
     * kehu and user this activity was started with.
     */
    private View.OnClickListener oc = new NoFastClickListener() {
        @Override
        public void click(View v) {
            switch (v.getId()) {
                case R.id.selldayin:
                    Intent intent = new Intent(AddSellBillNewActivity.this, AddSellBillNewPrintActivity.class);
                    intent.putExtra("kehu", kehu);
                    intent.putExtra("user", user);
                    startActivity(intent);
                    break;
                case R.id.goodClassLevel1AllButton:
                    /*不限*/
                    choseGoodClassLevel1(-1);
                    break;
                case R.id.goodClassLevel2AllButton:
                    choseGoodClassLevel2(-1);
                    break;
                case R.id.goodClassLevel3AllButton:
                    choseGoodClassLevel3(-1);
                    break;
            }
        }
    };

    /**
     * Empty means no category filter; otherwise it holds the deepest chosen category id that
     * data() sends as sort_id.
     */
    private String checkedID = "";

    /**
     * Picks the deepest level not equal to "0". For example, level 1 B with levels 2 and 3 at "0"
     * gives B, and level 1 B with level 2 D gives D. The list then reloads from page 1.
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
     * carkucun is assigned only when choseKucunPop builds the popup, so this works only while a
     * popup view exists.
     */
    public void setCucun(Spanned str) {
        carkucun.setText(str);
    }

    @SuppressWarnings("deprecation")
    public synchronized void choseKucunPop(ImageView iv, final int position) {
        if (pop != null) {
            return;
        }
        // A good with no units is refused before the window is dimmed, so nothing has to be
        // undone.
        if (goodlist.get(nowchoseposition).all_unit == null || goodlist.get(nowchoseposition).all_unit.size() == 0) {
            Constant.showToast(this, "此商品未设置计量单位");
            return;
        }
        // Dims the activity to half alpha; onDismiss restores it to 1.
        Constant.changeWindowAlpha(this, 0.5f);
        View popwindow = getLayoutInflater().inflate(R.layout.popwindowforsellbillkucunchose, null, false);
        alertTv = (TextView) popwindow.findViewById(R.id.alert);
        alertll = (RelativeLayout) popwindow.findViewById(R.id.alertll);
        PopClickListener pcl = new PopClickListener();
        ImageButton close = (ImageButton) popwindow.findViewById(R.id.close);
        Button queding = (Button) popwindow.findViewById(R.id.queding);
        close.setOnClickListener(pcl);
        queding.setOnClickListener(pcl);

        TextView goodname = (TextView) popwindow.findViewById(R.id.goodname);
        TextView unit = (TextView) popwindow.findViewById(R.id.unit);
        TextView baozhuang = (TextView) popwindow.findViewById(R.id.baozhuang);
        carkucun = (TextView) popwindow.findViewById(R.id.carkucun);
        TextView jiaqian = (TextView) popwindow.findViewById(R.id.shijishoujia);

        goodname.setText(goodlist.get(position).name);
        unit.setText(goodlist.get(position).standard);
        /*隐藏掉包装*/
        baozhuang.setVisibility(View.GONE);


        TextView num0 = (TextView) popwindow.findViewById(R.id.num0);
        TextView num1 = (TextView) popwindow.findViewById(R.id.num1);
        TextView num2 = (TextView) popwindow.findViewById(R.id.num2);
        TextView num3 = (TextView) popwindow.findViewById(R.id.num3);
        TextView num4 = (TextView) popwindow.findViewById(R.id.num4);
        TextView num5 = (TextView) popwindow.findViewById(R.id.num5);
        TextView num6 = (TextView) popwindow.findViewById(R.id.num6);
        TextView num7 = (TextView) popwindow.findViewById(R.id.num7);
        TextView num8 = (TextView) popwindow.findViewById(R.id.num8);
        TextView num9 = (TextView) popwindow.findViewById(R.id.num9);
        TextView point = (TextView) popwindow.findViewById(R.id.point);
        TextView numclear = (TextView) popwindow.findViewById(R.id.numClear);
        ImageView up = (ImageView) popwindow.findViewById(R.id.up);
        ImageView down = (ImageView) popwindow.findViewById(R.id.down);
        point.setOnClickListener(jianpanlistener);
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

        popwindowjianpan = (RelativeLayout) popwindow.findViewById(R.id.jianpan);
        final RecyclerView rv = (RecyclerView) popwindow.findViewById(R.id.cangkurv);
        // On screens 800 pixels high or less, the stock list is capped at 100dp so the keypad
        // still fits.
        if (Constant.getDisplay(this).heightPixels <= 800) {
            ViewGroup.LayoutParams lp = rv.getLayoutParams();
            lp.height = Constant.dip2px(this, 100);
            rv.setLayoutParams(lp);
        }

        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(llm);
        // With bigFlag false and the good already chosen, a stored price mode that differs from
        // sale_price_type is flipped and the price converted. For example, with pricemode true,
        // price 2.5 and changrate 12, the mode becomes false and the price 30; the other way, 30
        // becomes 2.5. Both the list entry and the choselist entry are updated.
        if (!bigFlag && choselist.get(goodlist.get(nowchoseposition).good_id) != null){
            if (choselist.get(goodlist.get(nowchoseposition).good_id).pricemode != sale_price_type ) {
                if ( choselist.get(goodlist.get(nowchoseposition).good_id).pricemode == true) {
                    goodlist.get(nowchoseposition).pricemode = false;
                    choselist.get(goodlist.get(nowchoseposition).good_id).pricemode = false;
                    goodlist.get(nowchoseposition).sellprice = choselist.get(goodlist.get(nowchoseposition).good_id).sellprice * goodlist.get(nowchoseposition).compute_unit.get(0).changrate;
                    choselist.get(goodlist.get(nowchoseposition).good_id).sellprice = goodlist.get(nowchoseposition).sellprice;
                } else {
                    goodlist.get(nowchoseposition).pricemode = true;
                    choselist.get(goodlist.get(nowchoseposition).good_id).pricemode = true;
                    goodlist.get(nowchoseposition).sellprice = choselist.get(goodlist.get(nowchoseposition).good_id).sellprice / goodlist.get(nowchoseposition).compute_unit.get(0).changrate;
                    choselist.get(goodlist.get(nowchoseposition).good_id).sellprice = goodlist.get(nowchoseposition).sellprice;
                }

            }
        }
        // The starting price is the chosen entry's sellprice if one exists, or the list's
        // sell_price when bigFlag is true. Otherwise it is sell_price times changrate; for
        // example, 2.5 times 12 gives 30. It is then rounded by formatting with Constant.df0000
        // and parsing back.
        double a;
        if (bigFlag || choselist.get(goodlist.get(nowchoseposition).good_id) != null) {
            if (choselist.get(goodlist.get(nowchoseposition).good_id) == null) {
                a = goodlist.get(nowchoseposition).sell_price;
            } else {
                a = choselist.get(goodlist.get(nowchoseposition).good_id).sellprice;
            }

        }else {
            a = goodlist.get(nowchoseposition).sell_price * goodlist.get(nowchoseposition).compute_unit.get(0).changrate;
        }
        a = Double.parseDouble(Constant.df0000.format(a));
        // The adapter gets this good's stock-count map, which is null when the good is not chosen,
        // the price, the chosen price mode (false when not chosen) and the price TextView it
        // updates.
        poprvadapter = new AdapterForSellBillKuCunChosePopWindowRv(this, rv, llm, goodchosekucun.get(goodlist.get(nowchoseposition).good_id), a, choselist.get(goodlist.get(nowchoseposition).good_id) == null ? false : choselist.get(goodlist.get(nowchoseposition).good_id).pricemode, jiaqian);
        rv.setAdapter(poprvadapter);

        // Full screen and not dismissed by outside touches; this activity is the dismiss listener,
        // so onDismiss runs on close, confirm and back.
        pop = new PopupWindow(popwindow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setOutsideTouchable(false);
        pop.setOnDismissListener(this);
        popwindow.findViewById(R.id.goodphoto).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddSellBillNewActivity.this, BigImageActivity.class);
                intent.putExtra("imageView", goodlist.get(position).imgaddress);
                startActivity(intent);
            }
        });
        Constant.hideInputKeyBroad(this, searched);
        // The popup height is 420dp, or 360dp on screens 800 pixels high or less, and is passed to
        // Constant.setPopwindowAnim along with the tapped ImageView.
        int k = Constant.dip2px(this, 420);
        // 小屏手机降低弹窗高度
        if (Constant.getDisplay(this).heightPixels <= 800) {
            k -= Constant.dip2px(this, 60);
        }

        Constant.setPopwindowAnim(this, iv, pop, popwindow, 1.666666f, k, Constant.dip2px(this, 10));
    }

    /**
     * 获取商品在仓库中的开单数量
     */
    public int getGoodChoseKuCun(int position) {
        ArrayList<Integer> shuliang = new ArrayList<>();
        if (choselist.get(goodlist.get(position).good_id) != null) {
            shuliang.addAll(goodchosekucun.get(goodlist.get(position).good_id).values());
        } else {
            return 0;
        }
        int b = 0;
        for (int i = 0; i < shuliang.size(); i++) {
            b += shuliang.get(i);
        }
        return b;
    }

    /**
     * Returns the confirmed non-gift entry for the good at position, or null when it has none;
     * gift picks are not looked up.
     */
    public SellGoodInfo getChoise(int position) {
        if (choselist.get(goodlist.get(position).good_id) != null) {
            return choselist.get(goodlist.get(position).good_id);
        } else {
            return null;
        }
    }

    /**
     * The red dot shows while any regular or gift pick exists; INVISIBLE keeps its layout space
     * when hidden.
     */
    public void hideShowXiaoHongDian() {
        if (choselist.size() > 0 || chosegiftlist.size() > 0) {
            xiaohongdian.setVisibility(View.VISIBLE);
        } else {
            xiaohongdian.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Forwards keypad presses to the popup adapter with the "jianpan" source tag. The decimal
     * point is passed only when the adapter's isinputprice is true, otherwise a toast is shown;
     * the up and down keys both call changeInputTv("").
     */
    class JianpanClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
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
                    if (poprvadapter.isinputprice == true) {
                        poprvadapter.biangengShuliang(".", "jianpan");
                    } else {
                        CommonUtils.showToast(AddSellBillNewActivity.this, "非散称商品");
                    }
                    break;
                case R.id.numClear:
                    poprvadapter.biangengShuliang("C", "jianpan");
                    break;
                case R.id.up:
                    poprvadapter.changeInputTv("");
                    break;
                case R.id.down:
                    poprvadapter.changeInputTv("");
                    break;
            }
        }

    }

    /**
     * Bound in onCreate by ButterKnife.bind, so hideShowXiaoHongDian can run only after that.
     */
    @BindView(R.id.xiaohongdian)
    ImageView xiaohongdian;

    /**
     * 库存选择弹出窗的按钮点击监听
     */
    class PopClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.close:
                    pop.dismiss();
                    break;
                case R.id.queding: {
                    if (ischanged) {
                        if (poprvadapter.isgift) {
                            int c = poprvadapter.cache.get("car") == null ? 0 : poprvadapter.cache.get("car");
                            // A "car" count below 1 removes the good from the gift maps and resets
                            // its price mode, so a zero entry counts as removal. For example,
                            // cache {car:0} drops the pick.
                            if (c < 1) {
                                chosegiftlist.remove(goodlist.get(nowchoseposition).good_id);
                                goodgiftchosekucun.remove(goodlist.get(nowchoseposition).good_id);
                                goodlist.get(nowchoseposition).pricemode = false;
                            } else {
                                // With bigFlag false, the confirmed price mode also becomes the
                                // static sale_price_type, so later popups convert other chosen
                                // goods to the same mode.
                                if (bigFlag == false) {
                                sale_price_type = poprvadapter.pricemodecache;
                                goodlist.get(nowchoseposition).pricemode = poprvadapter.pricemodecache;
                                }
                                goodlist.get(nowchoseposition).all_unit = poprvadapter.getAllunit();
                                goodlist.get(nowchoseposition).sellprice = poprvadapter.getSellPrice();
                                goodlist.get(nowchoseposition).selectUnit = poprvadapter.selectUnit;
                                // The goodlist entry itself, with the adapter's units, price and
                                // unit copied onto it, is stored under good_id, and the adapter's
                                // cache map is stored as its stock counts.
                                chosegiftlist.put(goodlist.get(nowchoseposition).good_id, goodlist.get(nowchoseposition));
                                goodgiftchosekucun.put(goodlist.get(nowchoseposition).good_id, poprvadapter.cache);
                            }
                        } else {
                            int c = poprvadapter.cache.get("car") == null ? 0 : poprvadapter.cache.get("car");
                            // The regular path does the same as the gift path but also zeroes
                            // sellprice when removing.
                            if (c < 1) {
                                goodlist.get(nowchoseposition).sellprice = 0;
                                choselist.remove(goodlist.get(nowchoseposition).good_id);
                                goodchosekucun.remove(goodlist.get(nowchoseposition).good_id);
                                goodlist.get(nowchoseposition).pricemode = false;
                            } else {
                                if (bigFlag == false) {
                                sale_price_type = poprvadapter.pricemodecache;
                                goodlist.get(nowchoseposition).pricemode = poprvadapter.pricemodecache;
                                }
                                goodlist.get(nowchoseposition).all_unit = poprvadapter.getAllunit();
                                goodlist.get(nowchoseposition).sellprice = poprvadapter.getSellPrice();
                                goodlist.get(nowchoseposition).selectUnit = poprvadapter.selectUnit;
                                choselist.put(goodlist.get(nowchoseposition).good_id, goodlist.get(nowchoseposition));
                                goodchosekucun.put(goodlist.get(nowchoseposition).good_id, poprvadapter.cache);
                            }
                        }
                    }
                    pop.dismiss();
                }
                break;
            }
        }

    }

    @Override
    public void onDismiss() {
        Constant.changeWindowAlpha(AddSellBillNewActivity.this, 1f);
        if (ischanged) {
            adapterforgoodsrv.notifyDataSetChanged();
            ischanged = false;
            hideShowXiaoHongDian();
        }
        pop = null;
    }

    /**
     * 开单选择结算返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode 1 matches the startActivityForResult in Onclick. On resultCode 1, all four
        // pick maps are replaced wholesale by the returned ones, and any other result leaves the
        // current picks as they are.
        if (requestCode == 1 && resultCode == 1) {

            choselist = (HashMap<String, SellGoodInfo>) data.getSerializableExtra("choselist");
            goodchosekucun = (HashMap<String, HashMap<String, Integer>>) data.getSerializableExtra("goodchosekucun");
            chosegiftlist = (HashMap<String, SellGoodInfo>) data.getSerializableExtra("chosegiftlist");
            goodgiftchosekucun = (HashMap<String, HashMap<String, Integer>>) data.getSerializableExtra("goodgiftchosekucun");
            adapterforgoodsrv.notifyDataSetChanged();
            hideShowXiaoHongDian();
        }
    }

    @Override
    public void onBackPressed() {
        if (popwindowjianpan != null && popwindowjianpan.isShown()) {
            popwindowjianpan.setVisibility(View.GONE);
        } else if (pop != null) {
            if (pop.isShowing()) {
                pop.dismiss();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The home button hides the keyboard and finishes. The submit button sends the four pick maps
     * with user and kehu and waits for the result handled in onActivityResult.
     */
    class Onclick extends NoFastClickListener {

        @Override
        public void click(View v) {
            if (v == homebutton) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searched.getWindowToken(), 0);
                finish();
            }
            if (v == querendanbutton) {
                Intent intent = new Intent(AddSellBillNewActivity.this, SellBillSubmitActivity.class);
                intent.putExtra("choselist", choselist);
                intent.putExtra("goodchosekucun", goodchosekucun);
                intent.putExtra("chosegiftlist", chosegiftlist);
                intent.putExtra("goodgiftchosekucun", goodgiftchosekucun);
                intent.putExtra("user", user);
                intent.putExtra("kehu", kehu);
                Constant.print("1选择" + Constant.g.toJson(choselist));
                Constant.print("2选择" + goodchosekucun.toString());
                Constant.print("3选择" + Constant.g.toJson(chosegiftlist));
                Constant.print("4选择" + Constant.g.toJson(goodgiftchosekucun));
                startActivityForResult(intent, 1);
            }
        }

    }

    /**
     * Loads the next page when the last item is fully visible, more pages remain and nothing is
     * loading. For example, with pagecount 3 and pagenum 2 it loads page 3; at page 3 the check 4
     * <= 3 fails.
     */
    class Rvonscrolllistener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (goodlistrvllm.findLastCompletelyVisibleItemPosition() == adapterforgoodsrv.getItemCount() - 1
                    && pagenum + 1 <= pagecount
                    && !isloading) {
                pagenum++;
                data();
            }
        }

    }

    /**
     * On an "SCR" broadcast, resets the shared price mode and reloads page 1; the pick maps are
     * left untouched.
     */
    class SellbillCompleteReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            sale_price_type = false;
            pagenum = 1;
            data();
        }

    }

    /**
     * Every call in this class passes false, so the banner is only hidden; the true branch would
     * show the stored offline-data time.
     */
    private void showofflinedata(boolean show) {
        if (show) {
            offlinedata.setVisibility(View.VISIBLE);
            offlinedata.setText(getString(R.string.offlinedata, ShareData.getShareStringData(OffLineDataActivity.offlinedatatime_wodekucun)));
        } else offlinedata.setVisibility(View.GONE);
    }

    @SuppressWarnings("unchecked")
    private void getGoodClassData() {
        Constant.print(ShareData.getShareStringData("office_id") + "历史\n" + ShareData.getShareStringData("company_id"));
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            HashMap<String, Object> map = new HashMap<>(1);
            AsyncTaskForGetGoodClassData atd = new AsyncTaskForGetGoodClassData(Constant.getCookie(this, Constant.domain), Constant.assembleParam(map, "POST"),
                    "mall/mallOrder/getMallSellCategory", basehandler.obtainMessage(0));
            atd.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            //不可用
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the query as a hand-concatenated JSON string: 30 per page, the trimmed keyword, page
     * number, wh_id from ShareData, sort_id only when checkedID is set, is_present false, and
     * kehu.id. The reply arrives as message what 1. Exceptions are printed and not rethrown.
     */
    private void data() {
        try {
            if (IsWebCanBeUse.isWebCanBeUse(this)) {
                isloading = true;
                changeSwipeRefreshLayout(swipe, true);

                String wh_id = ShareData.getShareStringData("wh_id");
                ClientParams p = new ClientParams();
                p.http_method = "GET";
                if (TextUtils.isEmpty(checkedID))
                    p.params = "{\"page_size\":30,\"keyWords\":\"" + searched.getText().toString().trim() + "\",\"page_no\":" + pagenum + ",\"wh_id\":\"" + wh_id + "\",\"is_present\":false,\"customer_id\":\"" + kehu.id + "\"}";
                else
                    p.params = "{\"page_size\":30,\"keyWords\":\"" + searched.getText().toString().trim() + "\",\"page_no\":" + pagenum + ",\"wh_id\":\"" + wh_id + "\",\"sort_id\":\"" + checkedID + "\",\"is_present\":false,\"customer_id\":\"" + kehu.id + "\"}";
                p.url = "v1/user/storeGoods/list?param=" + p.toString();

                new NetTask(basehandler.obtainMessage(1), p, SellGoodItem.class).execution();
            } else {
                showofflinedata(false);
                CommonUtils.showToast(this, R.string.net_error);
                changeSwipeRefreshLayout(swipe, false);
                pagenum = prepagenum;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(scr);
    }
}
