/*
 * Runs the product-picking step of a sale for one customer: it shows a paged, searchable product
 * list that can be filtered by a three-level category tree, and it gathers per-product quantities
 * through a popup keypad. onCreate reads the user and customer from the intent, and initView then
 * requests the category tree (message 0) and the first page of products (message 1). Both results
 * come back through handlMessage. A category tap sets checkedID and reloads from page 1, and
 * scrolling to the last row fetches the next page. Confirming the popup writes into the regular or
 * gift selection maps, which querendanbutton hands to WareHouseSubmitActivity and onActivityResult
 * takes back.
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
import com.dorlevel.miyunplus.sell.adapter.AdapterForWarehouseChosePopWindowRv;
import com.dorlevel.miyunplus.sell.adapter.AdapterForwarehouseGoodListRv;
import com.dorlevel.miyunplus.sell.pojo.KehuPojo;
import com.dorlevel.miyunplus.transfer.pojo.SellGoodInfo;
import com.dorlevel.miyunplus.transfer.pojo.SellGoodItem;
import com.dorlevel.recyclerviewdivider.HorizontalDividerItemDecoration;
import com.dorlevel.util.Constant;
import com.dorlevel.util.CustomLinearLayoutManager;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.USERPojo;
import com.dorlevel.util.asynctask.AsyncTaskForGetGoodClassData;
import com.dorlevel.util.myutils.CommonUtils;
import com.dorlevel.util.myutils.ShareData;

import java.util.ArrayList;
import java.util.HashMap;

public class WarehouseSellActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, PopupWindow.OnDismissListener {


    private SwipeRefreshLayout swipe;
    private EditText searched;
    private RelativeLayout querendanbutton;
    private ImageButton homebutton;
    private RecyclerView goodlistrv;

    private TextView goodClassLevel1AllButton;
    private TextView goodClassLevel2AllButton;
    private TextView goodClassLevel3AllButton;


    private LinearLayoutManager goodlistrvllm;
    /**
     * Read when the popup is confirmed and when it is dismissed. Only while it is true does
     * confirm write the selection and does dismiss refresh the list; onDismiss then resets it.
     * This class never sets it to true, so any true value comes from code holding a reference to
     * this activity.
     */
    public boolean ischanged = false;

    /**
     * Page to request next, starting at 1. Scrolling raises it before calling data(), and a failed
     * or offline request sets it back to prepagenum.
     */
    private int pagenum = 1;
    /**
     * Last page that loaded successfully. If the scroll moves pagenum from 2 to 3 and the request
     * fails, pagenum returns to 2, and the next scroll asks for page 3 again.
     */
    private int prepagenum = 1;
    /**
     * Total page count reported by the server. The scroll listener stops fetching once pagenum
     * reaches it.
     */
    private int pagecount = 0;
    /**
     * Set by data() while a request is in flight and cleared at the start of handlMessage. It
     * stops the scroll listener from firing a second request for the same page.
     */
    private boolean isloading = false;

    /**
     * Rows shown by adapterforgoodsrv, which holds this same list. A page-1 result replaces the
     * contents and later pages append, and the field must not be reassigned or the adapter loses
     * track of it.
     */
    public ArrayList<SellGoodInfo> goodlist = new ArrayList<>();
    /**
     * Regular selections keyed by good_id. Each value is the goodlist row object itself (see
     * PopClickListener), so later edits to that row are also seen here.
     */
    public HashMap<String, SellGoodInfo> choselist = new HashMap<String, SellGoodInfo>();
    /**
     * Gift selections keyed by good_id, kept apart from choselist. The badge and the submit screen
     * read both maps.
     */
    public HashMap<String, SellGoodInfo> chosegiftlist = new HashMap<String, SellGoodInfo>();
    /**
     * Per-product quantity maps from the popup adapter's cache, keyed by good_id. Entries are put
     * and removed together with choselist, and getGoodChoseKuCun sums their values.
     */
    public HashMap<String, HashMap<String, Integer>> goodchosekucun = new HashMap<>();
    /**
     * Quantity maps for gift selections, kept in step with chosegiftlist in the same way
     * goodchosekucun follows choselist.
     */
    public HashMap<String, HashMap<String, Integer>> goodgiftchosekucun = new HashMap<>();
    private AdapterForwarehouseGoodListRv adapterforgoodsrv;
    private PopupWindow pop;


    public AdapterForWarehouseChosePopWindowRv poprvadapter;

    /**
     * One keypad listener shared by every popup. It always acts on the current poprvadapter.
     */
    private JianpanClickListener jianpanlistener = new JianpanClickListener();
    /**
     * Row index the popup works on. choseKucunPop takes the name and spec from its position
     * argument but the units, price and selection from this field, so callers need both to point
     * at the same row.
     */
    public int nowchoseposition = 0;
    private USERPojo user;
    private KehuPojo kehu;

    /**
     * Registered for the "SCR" action in initView and unregistered in onDestroy.
     */
    private SellbillCompleteReceiver scr = new SellbillCompleteReceiver();
    /**
     * From the "notmainpage" intent extra. When true, initView restyles homebutton with the
     * go-back image; the button still just finishes the activity.
     */
    private boolean notmainpage = false;
    private TextView tvDaYin;
    public RelativeLayout popwindowjianpan;


    /**
     * Id of the first category whose parent_id is "0". Level 1 lists that category's direct
     * children.
     */
    private String goodclasschoselevelgen = "0";
    /**
     * "0" means "all" at this level. Choosing a level resets the levels below it to "0".
     */
    private String choseLevel1ClassId = "0";
    private String choseLevel2ClassId = "0";
    private String choseLevel3ClassId = "0";


    private RecyclerView class1rv;
    private RecyclerView class2rv;
    private RecyclerView class3rv;

    private ArrayList<GoodClassPojo> allgoodclassdata = new ArrayList<>();
    private ArrayList<GoodClassPojo> class1data = new ArrayList<>();
    private ArrayList<GoodClassPojo> class2data = new ArrayList<>();
    private ArrayList<GoodClassPojo> class3data = new ArrayList<>();
    private CardView level1rvCardView;
    private CardView level2rvCardView;
    private CardView level3rvCardView;
    private CardView titleCardView;


    private View level1rvLayout;
    private View level2rvLayout;
    private View level3rvLayout;

    private AdapterForAddOrderGoodClass1Rv class1RvAdapter;
    private AdapterForAddOrderGoodClass2Rv class2RvAdapter;
    private AdapterForAddOrderGoodClass3Rv class3RvAdapter;

    /**
     * Set from the list response (true only when is_presss is 1). It is exposed through
     * getInventoryopen and passed to the submit screen.
     */
    private boolean inventoryOpen;
    /**
     * Taken from is_sales_examine in each list response and passed to the submit screen as
     * "isProve".
     */
    private String isProve;
   @BindView(R.id.offlinedata)
   TextView offlinedata;
    @BindView(R.id.xiaohongdian)
    ImageView xiaohongdian;

    /**
     * Both request kinds end here, so the spinner stops and isloading clears before the result is
     * checked, whether it succeeded or not.
     */
    @Override
    protected void handlMessage(Message msg) {
        changeSwipeRefreshLayout(swipe, false);

        isloading = false;
        switch (msg.what) {
            case 0:
                //商品分类获取成功
                if (msg.arg1 == 0) {
                    allgoodclassdata.clear();
                    allgoodclassdata.addAll((ArrayList<GoodClassPojo>) msg.obj);
                    // Only the first root category counts. If none exists, goodclasschoselevelgen
                    // stays "0"; since no category has "0" as a parent here, level 1 stays empty
                    // and its layout is not shown.
                    for (GoodClassPojo g : allgoodclassdata) {
                        if (g.getParent_id().equals("0")) {
                            goodclasschoselevelgen = g.getId();
                            break;
                        }
                    }

                    class1data.clear();
                    for (GoodClassPojo g : allgoodclassdata) {
                        if (g.getParent_id().equals(goodclasschoselevelgen)) {
                            class1data.add(g);
                        }
                    }
                    class1RvAdapter.notifyDataSetChanged();
                    if (class1data.size() > 0) {
                        level1rvLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    Constant.showToast(this, (String) msg.obj);
                }
                break;
            case 1://商品清单

                // obj is a ResponseBody whose base.code 0 means success. NetTask was given
                // SellGoodItem.class, so on success the body is cast to that type.
                ResponseBody res = (ResponseBody) msg.obj;
                if (res.base.code == 0) {
                    SellGoodItem mallGoodPojo = (SellGoodItem) res;
                    isProve = mallGoodPojo.is_sales_examine;
                    if(mallGoodPojo.is_presss==1){
                        inventoryOpen = true;
                    }else {
                        inventoryOpen = false;
                    }

                    searched.setHint("共" + mallGoodPojo.count + "种商品");
                    pagecount = mallGoodPojo.pages;
                    // A successful load records this page, so a later failure falls back to it.
                    prepagenum = pagenum;
                    // Page 1 comes from a new search, a category change, a pull-to-refresh or the
                    // "SCR" broadcast, so it replaces the list instead of appending.
                    if (pagenum == 1) {
                        goodlist.clear();
                        goodlist.addAll(mallGoodPojo.list);
                    } else {
                        goodlist.addAll(mallGoodPojo.list);
                    }
                    adapterforgoodsrv.notifyDataSetChanged();
                    showofflinedata(false);
                } else {
                    showofflinedata(false);
                    // Undoes the page increment made by the scroll listener, so the same page is
                    // retried later.
                    pagenum = prepagenum;
                   CommonUtils.showToast(this,res.base.msg);

                }
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warehouse);
        ButterKnife.bind(this);
        // kehu must be supplied, because data() reads kehu.id for every list request.
        user = (USERPojo) getIntent().getSerializableExtra("user");
        kehu = (KehuPojo) getIntent().getSerializableExtra("kehu");
        notmainpage = getIntent().getBooleanExtra("notmainpage", false);
        initView();

    }
    public boolean getInventoryopen(){
        return inventoryOpen;
    }



    /**
     * Wires the views, registers the "SCR" receiver, asks for the category tree and loads page 1.
     * The receiver is registered here and released in onDestroy, so this should run once per
     * activity.
     */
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
        // Pressing the keyboard action key hides the keyboard and restarts from page 1. data()
        // sends the current trimmed text as keyWords.
        searched.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                InputMethodManager imm = (InputMethodManager) WarehouseSellActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searched.getWindowToken(), 0);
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
        goodlistrv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.rvdevider1))
                .size(getResources().getDimensionPixelSize(R.dimen.dip1))
                .margin(getResources().getDimensionPixelSize(R.dimen.dip0), getResources().getDimensionPixelSize(R.dimen.dip0))
                .build());
        goodlistrvllm = new LinearLayoutManager(this);
        goodlistrv.setLayoutManager(goodlistrvllm);
        // The adapter also gets the RecyclerView and the refresh layout besides the shared
        // goodlist.
        adapterforgoodsrv = new AdapterForwarehouseGoodListRv(this, goodlistrv, swipe, goodlist);
        goodlistrv.setAdapter(adapterforgoodsrv);
        // Handles paging: see Rvonscrolllistener.
        goodlistrv.setOnScrollListener(new Rvonscrolllistener());


        // The list is still empty here, so the hint reads a count of 0 until the first response
        // replaces it with the server's count.
        searched.setHint("共" + goodlist.size() + "种商品");

        if (notmainpage) {
            int padding = Constant.dip2px(this, 15);
            homebutton.setPadding(padding, padding, padding, padding);
            homebutton.setScaleType(ImageView.ScaleType.CENTER_CROP);
            homebutton.setImageDrawable(getResources().getDrawable(R.drawable.imageselectorforgoback));
        }

        // The category request starts before getSort creates class1RvAdapter, so its result must
        // not be handled before getSort has run.
        getGoodClassData();
        getSort();
        pagenum = 1;
        data();
    }

    /**
     * Builds the three horizontal category rows and their "all" buttons. setElevation exists only
     * from API 21, hence the version check; older devices keep the layout's own look.
     */
    private void getSort() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            level1rvCardView = (CardView) findViewById(R.id.level1rvCardView);
            level2rvCardView = (CardView) findViewById(R.id.level2rvCardView);
            level3rvCardView = (CardView) findViewById(R.id.level3rvCardView);

            level1rvCardView.setElevation(Constant.dip2px(this, 2));
            level2rvCardView.setElevation(Constant.dip2px(this, 2));
            level3rvCardView.setElevation(Constant.dip2px(this, 2));
            titleCardView = (CardView) findViewById(R.id.titlelayout_card);
            titleCardView.setElevation(Constant.dip2px(this, 5));
        }

        //分类展示
        level1rvLayout = findViewById(R.id.level1rvLayout);
        level2rvLayout = findViewById(R.id.level2rvLayout);
        level3rvLayout = findViewById(R.id.level3rvLayout);

        class1rv = (RecyclerView) findViewById(R.id.level1rv);
        LinearLayoutManager level1ManagerLg = new LinearLayoutManager(this);
        level1ManagerLg.setOrientation(LinearLayoutManager.HORIZONTAL);
        class1rv.setLayoutManager(level1ManagerLg);
        class1RvAdapter = new AdapterForAddOrderGoodClass1Rv(this, class1data);
        class1rv.setAdapter(class1RvAdapter);

        class2rv = (RecyclerView) findViewById(R.id.level2rv);
        LinearLayoutManager level2ManagerLg = new LinearLayoutManager(this);
        level2ManagerLg.setOrientation(LinearLayoutManager.HORIZONTAL);
        class2rv.setLayoutManager(level2ManagerLg);
        class2RvAdapter = new AdapterForAddOrderGoodClass2Rv(this, class2data);
        class2rv.setAdapter(class2RvAdapter);

        class3rv = (RecyclerView) findViewById(R.id.level3rv);
        LinearLayoutManager level3ManagerLg = new LinearLayoutManager(this);
        level3ManagerLg.setOrientation(LinearLayoutManager.HORIZONTAL);
        class3rv.setLayoutManager(level3ManagerLg);
        class3RvAdapter = new AdapterForAddOrderGoodClass3Rv(this, class3data);
        class3rv.setAdapter(class3RvAdapter);

        goodClassLevel1AllButton = (TextView) findViewById(R.id.goodClassLevel1AllButton);
        goodClassLevel2AllButton = (TextView) findViewById(R.id.goodClassLevel2AllButton);
        goodClassLevel3AllButton = (TextView) findViewById(R.id.goodClassLevel3AllButton);

        goodClassLevel1AllButton.setOnClickListener(oc);
        goodClassLevel2AllButton.setOnClickListener(oc);
        goodClassLevel3AllButton.setOnClickListener(oc);
    }

    /**
     * position -1 comes from the level-1 "all" button; any other value indexes class1data. For
     * example, choosing a level-1 category with id "12" resets levels 2 and 3 to "0", fills
     * class2data with categories whose parent_id is "12" (hiding the row if there are none), and
     * reloads the list filtered by "12".
     */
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

        // Level 3 is hidden because any level-1 change clears the level-2 choice it depends on.
        level3rvLayout.setVisibility(View.GONE);
        if (choseLevel1ClassId.equals("0")) {
            level2rvLayout.setVisibility(View.GONE);
        } else {
            class2data.clear();
            for (GoodClassPojo q : allgoodclassdata) {
                if (q.getParent_id().equals(choseLevel1ClassId)) {
                    class2data.add(q);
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

    /**
     * Same pattern one level down: -1 means "all", level 3 is reset, class3data is rebuilt from
     * the children of the chosen level-2 id, and the list reloads.
     */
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
            Constant.print("选择的"+choseLevel2ClassId);
            for (GoodClassPojo w : allgoodclassdata) {
                if (w.getParent_id().equals(choseLevel2ClassId)) {
                    Constant.print("选择后"+w.getParent_id());
                    class3data.add(w);
                }
            }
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

    /**
     * Changes only the level-3 choice, since no deeper level depends on it, and reloads the list.
     */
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

    /**
     * These getters return the current choice for each level, "0" meaning "all".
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
     * Category filter sent as sort_id. An empty value means data() leaves sort_id out of the
     * request.
     */
    private String checkedID = "";

    /**
     * The deepest level not set to "0" wins. Level 1 "5" with the others "0" gives "5"; level 1
     * "5" and level 2 "9" gives "9"; all three "0" gives "", so there is no filter.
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

    /**
     * Pull-to-refresh and every category change come here. Resetting to page 1 makes handlMessage
     * replace the list instead of appending.
     */
    @Override
    public void onRefresh() {
        pagenum = 1;
        data();
    }

    /**
     * Handles the home and confirm buttons through NoFastClickListener's click callback.
     */
    class Onclick extends NoFastClickListener {

        @Override
        public void click(View v) {
            if (v == homebutton) {
                InputMethodManager imm = (InputMethodManager) WarehouseSellActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searched.getWindowToken(), 0);
                finish();
            }
            if (v == querendanbutton) {
                // Sends all four selection maps plus the customer, user and the two server flags.
                // Request code 1 is the one onActivityResult checks.
                Intent intent = new Intent(WarehouseSellActivity.this, WareHouseSubmitActivity.class);
                intent.putExtra("choselist", choselist);
                intent.putExtra("goodchosekucun", goodchosekucun);
                intent.putExtra("chosegiftlist", chosegiftlist);
                intent.putExtra("goodgiftchosekucun", goodgiftchosekucun);
                intent.putExtra("user", user);
                intent.putExtra("kehu", kehu);
                intent.putExtra("inventoryOpen",inventoryOpen);
                intent.putExtra("isProve",isProve);
                WarehouseSellActivity.this.startActivityForResult(intent, 1);
            }
        }
    }

    /**
     * carkucun exists only after choseKucunPop has inflated a popup, so call this only while a
     * popup is open.
     */
    public void setCucun(Spanned i) {
        carkucun.setText(i);
    }
    TextView selectCount;
    private TextView carkucun;
    private TextView alertTv;
    private RelativeLayout alertll;

    /**
     * The pop != null check, together with synchronized, lets only one popup open at a time.
     * onDismiss sets pop back to null so the next row can open one.
     */
    public synchronized void choseKucunPop(ImageView imageView, final int position) {
        if (pop != null) {
            return;
        }
        // Without any unit the popup has nothing to work with, so it stops here before dimming the
        // window.
        if (goodlist.get(nowchoseposition).all_unit == null || goodlist.get(nowchoseposition).all_unit.size() == 0) {
            Constant.showToast(this, "此商品未设置计量单位");
            return;
        }
        // The window is dimmed here and restored to full alpha in onDismiss.
        Constant.changeWindowAlpha(this, 0.5f);
        final View popView = getLayoutInflater().inflate(R.layout.popwindowforwarehousekucunchose, null, false);
        selectCount = (TextView) popView.findViewById(R.id.selectCount);
        alertTv = (TextView) popView.findViewById(R.id.alert);
        alertll = (RelativeLayout) popView.findViewById(R.id.alertll);
        PopClickListener popClickListener = new PopClickListener();
        ImageButton close = (ImageButton) popView.findViewById(R.id.close);
        Button queding = (Button) popView.findViewById(R.id.queding);
        close.setOnClickListener(popClickListener);
        queding.setOnClickListener(popClickListener);

        TextView goodname = (TextView) popView.findViewById(R.id.goodname);
        TextView goodunit = (TextView) popView.findViewById(R.id.unit);
        TextView baozhuang = (TextView) popView.findViewById(R.id.baozhuang);
        carkucun = (TextView) popView.findViewById(R.id.carkucun);
        final TextView shijishoujia = (TextView) popView.findViewById(R.id.shijishoujia);

        goodname.setText(goodlist.get(position).name);
        goodunit.setText(goodlist.get(position).standard);
        baozhuang.setVisibility(View.GONE);

        TextView num0 = (TextView) popView.findViewById(R.id.num0);
        TextView num1 = (TextView) popView.findViewById(R.id.num1);
        TextView num2 = (TextView) popView.findViewById(R.id.num2);
        TextView num3 = (TextView) popView.findViewById(R.id.num3);
        TextView num4 = (TextView) popView.findViewById(R.id.num4);
        TextView num5 = (TextView) popView.findViewById(R.id.num5);
        TextView num6 = (TextView) popView.findViewById(R.id.num6);
        TextView num7 = (TextView) popView.findViewById(R.id.num7);
        TextView num8 = (TextView) popView.findViewById(R.id.num8);
        TextView num9 = (TextView) popView.findViewById(R.id.num9);
        TextView point = (TextView) popView.findViewById(R.id.point);
        TextView clear = (TextView) popView.findViewById(R.id.numClear);
        ImageView up = (ImageView) popView.findViewById(R.id.up);
        ImageView down = (ImageView) popView.findViewById(R.id.down);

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
        clear.setOnClickListener(jianpanlistener);
        up.setOnClickListener(jianpanlistener);
        down.setOnClickListener(jianpanlistener);

        popwindowjianpan = (RelativeLayout) popView.findViewById(R.id.jianpan);
        RecyclerView rv = (RecyclerView) popView.findViewById(R.id.cangkurv);
        // On screens 800px tall or less the warehouse list shrinks to 100dp. The same threshold
        // later makes the popup 60dp shorter.
        if (Constant.getDisplay(this).heightPixels <= 800) {
            ViewGroup.LayoutParams layoutParams = rv.getLayoutParams();
            layoutParams.height = Constant.dip2px(this, 100);
            rv.setLayoutParams(layoutParams);
        }

        CustomLinearLayoutManager rvlm = new CustomLinearLayoutManager(this);
        rvlm.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(rvlm);
        //使用大单位的时候价格为该商品的基本销售价格,小单位的时候需要*大小单位比例
        if (!bigFlag&&choselist.get(goodlist.get(nowchoseposition).good_id) != null) {
            boolean pricemodetemp = choselist.get(goodlist.get(nowchoseposition).good_id).pricemode;
            if (pricemodetemp != WarehouseSellActivity.sale_price_type) {
                if (pricemodetemp) {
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
        // With bigFlag true, the price is the chosen price if the product is selected, else
        // sell_price. With bigFlag false, an unselected product uses sell_price times
        // compute_unit[0].changrate (3 with a rate of 10 gives 30), and a selected one uses its
        // stored price.
        double price = 0;
        if (bigFlag || choselist.get(goodlist.get(nowchoseposition).good_id) != null) {
            if (choselist.get(goodlist.get(nowchoseposition).good_id) != null) {
                price = choselist.get(goodlist.get(nowchoseposition).good_id).sellprice;
            } else {
                price = goodlist.get(nowchoseposition).sell_price;
            }
        } else {
            if (choselist.get(goodlist.get(nowchoseposition).good_id) == null) {
                price = goodlist.get(nowchoseposition).sell_price * goodlist.get(nowchoseposition).compute_unit.get(0).changrate;
            } else {
                price = choselist.get(goodlist.get(nowchoseposition).good_id).sellprice;
            }
        }
        // The price goes through df0000 formatting and back to a double before the adapter gets
        // it. The quantity map and pricemode come from the existing selection; for an unselected
        // product the map lookup gives null and pricemode is false.
        poprvadapter = new AdapterForWarehouseChosePopWindowRv(this, rv, rvlm, goodchosekucun.get(goodlist.get(nowchoseposition).good_id), Double.parseDouble(Constant.df0000.format(price)), choselist.get(goodlist.get(nowchoseposition).good_id) == null ? false : choselist.get(goodlist.get(nowchoseposition).good_id).pricemode,shijishoujia);
        rv.setAdapter(poprvadapter);

        // Full-screen popup; outside touches do not dismiss it. Dismissal reaches onDismiss on
        // this activity.
        pop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setOutsideTouchable(false);
        pop.setOnDismissListener(this);

        Constant.hideInputKeyBroad(this, searched);

        // Popup height is 420dp, or 360dp on screens 800px tall or less. It is passed with a 10dp
        // offset to Constant.setPopwindowAnim.
        int height = 0;
        if (Constant.getDisplay(this).heightPixels <= 800) {
            height = Constant.dip2px(this, 420) - Constant.dip2px(this, 60);
        } else {
            height = Constant.dip2px(this, 420);
        }
        int offset = Constant.dip2px(this, 10);
        Constant.setPopwindowAnim(this,imageView, pop, popView, 1.666666F, height, offset);
    }

    /**
     * Total quantity chosen for the row: the sum of its goodchosekucun values, for example {a:3,
     * b:2} gives 5, or 0 when it is not in choselist. It relies on goodchosekucun having an entry
     * whenever choselist has one, which holds because the two are put, removed and replaced
     * together.
     */
    public int getGoodChoseKuCun(int position) {
        int i = 0;
        ArrayList<Integer> cuns = new ArrayList<>();
        if (choselist.get(goodlist.get(position).good_id) != null) {
            HashMap<String, Integer> kucun = goodchosekucun.get(goodlist.get(position).good_id);
            cuns.addAll(kucun.values());
            for (int ii = 0; ii < cuns.size(); ii++) {
                i += cuns.get(ii);
            }
        }
        return i;
    }

    /**
     * Returns the regular selection for the row's good_id, or null when it is not selected. Gift
     * selections are not checked.
     */
    public SellGoodInfo getChoise(int position) {
        if (choselist.get(goodlist.get(position).good_id) != null) {
            return choselist.get(goodlist.get(position).good_id);
        }
        return null;
    }

    /**
     * Shows the badge while any regular or gift selection exists. INVISIBLE keeps its layout space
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
     * Restores the window alpha. When the popup changed something, it redraws the list and badge
     * and clears ischanged. Nulling pop allows the next popup.
     */
    @Override
    public void onDismiss() {
        Constant.changeWindowAlpha(this, 1f);
        if (ischanged) {
            adapterforgoodsrv.notifyDataSetChanged();
            ischanged = false;
            hideShowXiaoHongDian();
        }
        pop = null;
    }

    /**
     * Only a result code of 1 from the submit screen replaces all four selection maps. Any other
     * result keeps the current selection.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == 1) {
            choselist = (HashMap<String, SellGoodInfo>) data.getSerializableExtra("choselist");
            goodchosekucun = (HashMap<String, HashMap<String, Integer>>) data.getSerializableExtra("goodchosekucun");
            chosegiftlist = (HashMap<String, SellGoodInfo>) data.getSerializableExtra("chosegiftlist");
            goodgiftchosekucun = (HashMap<String, HashMap<String, Integer>>) data.getSerializableExtra("goodgiftchosekucun");
            adapterforgoodsrv.notifyDataSetChanged();
            hideShowXiaoHongDian();
        }
    }

    /**
     * Back first closes the popup keypad, then the popup, and only then leaves the activity.
     */
    @Override
    public void onBackPressed() {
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
     * true shows the banner with the stored offline-data time; false hides it.
     */
    private void showofflinedata(boolean is) {
        if (is) {
            offlinedata.setVisibility(View.VISIBLE);
            offlinedata.setText(getString(R.string.offlinedata, ShareData.getShareStringData(OffLineDataActivity.offlinedatatime_wodekucun)));
        } else {
            offlinedata.setVisibility(View.GONE);
        }
    }

    /**
     * Requests the category tree with an empty POST body. The result arrives as message 0, and
     * with no network only a toast appears and the category rows stay empty.
     */
    private void getGoodClassData() {

        Constant.print(ShareData.getShareStringData("office_id")+"历史\n"+ShareData.getShareStringData("company_id"));
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            String cookie = Constant.getCookie(this, Constant.domain);
            HashMap<String, Object> params = new HashMap<>(1);

            new AsyncTaskForGetGoodClassData(cookie, Constant.assembleParam(params, "POST"), "mall/mallOrder/getMallSellCategory", basehandler.obtainMessage(0))
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[]{1});
        } else {
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Static, so it is shared by every instance of this activity and outlives it. Confirming in
     * small-unit mode sets it, and the "SCR" broadcast resets it to false.
     */
    public static  boolean sale_price_type =false;
    /**
     * Always true unless changed from outside. The small-unit price conversions above run only
     * while it is false.
     */
    public boolean bigFlag = true;//是否使用大单位
    /**
     * Receives the "SCR" broadcast registered in initView and reloads page 1 after the reset.
     */
    class SellbillCompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            //重置价格清单为大单位模式
            sale_price_type = false;
            pagenum = 1;
            data();
        }
    }

    /**
     * Builds the JSON query by string concatenation: 10 rows per page, the trimmed search text,
     * the current page, wh_id from shared data, the customer id and is_present false. sort_id is
     * added only when checkedID is not empty. The response arrives as message 1.
     */
    private void data() {
        try {
            if (IsWebCanBeUse.isWebCanBeUse(this)) {

                isloading = true;
                changeSwipeRefreshLayout(swipe, true);
                String wh_id = ShareData.getShareStringData("wh_id");
                ClientParams params = new ClientParams();
                params.http_method = "GET";
                if(TextUtils.isEmpty(checkedID)){
                    params.params = "{\"page_size\":10,\"keyWords\":\"" +
                            searched.getText().toString().trim() + "\",\"page_no\":" + pagenum + ",\"wh_id\":\"" +
                            wh_id + "\",\"is_present\":false,\"customer_id\":\"" + kehu.id + "\"}";

                }else {
                    params.params = "{\"page_size\":10,\"keyWords\":\"" +
                            searched.getText().toString().trim() + "\",\"page_no\":" + pagenum + ",\"wh_id\":\"" +
                            wh_id + "\",\"sort_id\":\"" + checkedID + "\",\"is_present\":false,\"customer_id\":\"" + kehu.id + "\"}";


                }

                params.url = "v1/vistitTSales/list"+ "?param=" + params.toString();
                new NetTask(basehandler.obtainMessage(1), params, SellGoodItem.class).execution();
            } else {
                showofflinedata(false);
               CommonUtils.showToast(this,R.string.net_error);
                changeSwipeRefreshLayout(swipe, false);
                pagenum = prepagenum;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pairs with the registerReceiver call in initView.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(scr);
    }

    /**
     * Like setCucun, this writes into the popup's view and works only after choseKucunPop has
     * created it.
     */
    public void setCount(Spanned s) {
        selectCount.setText(s);
    }


    /**
     * When the last row is fully visible, another page exists and no request is running, pagenum
     * goes up and the next page loads. With pagecount 3 and pagenum 3, nothing more is fetched.
     */
    class Rvonscrolllistener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (goodlistrvllm.findLastCompletelyVisibleItemPosition() == adapterforgoodsrv.getItemCount() - 1) {
                if (pagenum + 1 <= pagecount) {
                    if (isloading == false) {
                        pagenum++;
                        data();
                    }
                }
            }
        }
    }

    /**
     * close dismisses without saving. queding first asks the adapter to store its edits
     * (setCache), then applies them only if ischanged is true, and finally dismisses.
     */
    class PopClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.close:
                    pop.dismiss();
                    break;
                case R.id.queding:
                    poprvadapter.setCache();
                    if (ischanged) {
                        // Gift path: the quantities in the adapter cache are summed. A total below
                        // 1 drops the product from the gift maps; otherwise the row takes the
                        // adapter's units, price and chosen unit and is stored with the cache.
                        if (poprvadapter.isgift) {
                            ArrayList<Integer> lingshouguituplod = new ArrayList<>();
                            lingshouguituplod.addAll(poprvadapter.cache.values());
                            int selectcount = 0;
                            for (int i = 0; i < lingshouguituplod.size(); i++) {
                                selectcount += lingshouguituplod.get(i);
                            }
                            if (selectcount < 1) {
                                chosegiftlist.remove(goodlist.get(nowchoseposition).good_id);
                                goodgiftchosekucun.remove(goodlist.get(nowchoseposition).good_id);
                                goodlist.get(nowchoseposition).pricemode=false;
                            } else {
                                // In small-unit mode the popup's price mode becomes the shared
                                // sale_price_type, which later popups use to convert stored
                                // prices.
                                if(!bigFlag){
                                    sale_price_type = poprvadapter.pricemodecache;
                                    goodlist.get(nowchoseposition).pricemode = poprvadapter.pricemodecache;
                                }
                                goodlist.get(nowchoseposition).all_unit = poprvadapter.getAllunit();
                                goodlist.get(nowchoseposition).sellprice = poprvadapter.getSellPrice();
                                goodlist.get(nowchoseposition).selectUnit = poprvadapter.selectUnit;
                                chosegiftlist.put(goodlist.get(nowchoseposition).good_id, goodlist.get(nowchoseposition));
                                goodgiftchosekucun.put(goodlist.get(nowchoseposition).good_id, poprvadapter.cache);
                            }
                        } else {

                            goodlist.get(nowchoseposition).selectUnit = poprvadapter.selectUnit;
                            // The minimum price is scaled by the ratio of the chosen unit to the
                            // sell unit: low_sell_price 2 with translate values 12 and 1 gives 24.
                            // A price of 20 shows a toast, puts 24 into the adapter and returns,
                            // leaving the popup open.
                            double t = goodlist.get(nowchoseposition).low_sell_price * (goodlist.get(nowchoseposition).selectUnit.translate / poprvadapter.sellUnit.translate);
                            if (poprvadapter.getSellPrice() < t) {
                                Toast.makeText(WarehouseSellActivity.this, "该商品售价不能低于" + Constant.df.format(t) + "元", Toast.LENGTH_SHORT).show();
                                poprvadapter.setPrice(Constant.df.format(t));
                                return;
                            }
                            ArrayList<Integer> lingshouguituplod = new ArrayList<Integer>();
                            lingshouguituplod.addAll(poprvadapter.cache.values());
                            int selectcount = 0;
                            for (int i = 0; i < lingshouguituplod.size(); i++) {
                                selectcount += lingshouguituplod.get(i);
                            }
                            // No quantity left: the product leaves the regular selection and its
                            // price and pricemode are reset.
                            if (selectcount < 1) {
                                goodlist.get(nowchoseposition).sellprice = 0;
                                choselist.remove(goodlist.get(nowchoseposition).good_id);
                                goodchosekucun.remove(goodlist.get(nowchoseposition).good_id);
                                goodlist.get(nowchoseposition).pricemode=false;
                            } else {
                                if(!bigFlag){
                                    sale_price_type = poprvadapter.pricemodecache;
                                    goodlist.get(nowchoseposition).pricemode = poprvadapter.pricemodecache;
                                }
                                goodlist.get(nowchoseposition).all_unit = poprvadapter.getAllunit();
                                goodlist.get(nowchoseposition).sellprice = poprvadapter.getSellPrice();
                                goodlist.get(nowchoseposition).selectUnit = poprvadapter.selectUnit;
                                // Stores the goodlist row itself, so the selection and the
                                // displayed row share state.
                                choselist.put(goodlist.get(nowchoseposition).good_id, goodlist.get(nowchoseposition));
                                goodchosekucun.put(goodlist.get(nowchoseposition).good_id, poprvadapter.cache);
                            }
                        }
                    }
                    // Dismissal triggers onDismiss, which redraws the list and badge when
                    // something changed.
                    pop.dismiss();
                    break;
            }
        }
    }

    /**
     * Keypad buttons pass a digit, or "C" for clear, to the adapter with the source tag "jianpan".
     * The point key passes "." only when the adapter allows price input. Up and down both call
     * changeInputTv with an empty string.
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
                case R.id.numClear:
                    poprvadapter.biangengShuliang("C", "jianpan");
                    break;
                case R.id.point:
                    if(poprvadapter.isinputprice){
                        poprvadapter.biangengShuliang(".", "jianpan");
                    }else {
                        CommonUtils.showToast(WarehouseSellActivity.this,"非散称商品");
                    }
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
     * Opens the print screen with the customer and user. The three "all" buttons call the level
     * handlers with -1 to select every category at that level.
     */
    private View.OnClickListener oc = new NoFastClickListener() {
        @Override
        public void click(View view) {
            switch (view.getId()) {
                case R.id.selldayin:
                    Intent intent = new Intent(WarehouseSellActivity.this, AddSellBillNewPrintActivity.class);
                    intent.putExtra("kehu", kehu);
                    intent.putExtra("user", user);
                    startActivity(intent);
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
                default:
                    break;
            }
        }
    };


}
