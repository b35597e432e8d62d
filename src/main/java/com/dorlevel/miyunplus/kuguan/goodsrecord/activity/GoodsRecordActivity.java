/*
 * Android screen that lists warehouse goods page by page, filtered by a search keyword and an
 * optional three-level goods category. Clicks, typing, back presses and list scrolling change the
 * paging and filter state and call data(), which sends an asynchronous request. Replies come back
 * to handlMessage through basehandler: what 0 carries the category tree fetched by
 * getGoodClassData, and what 1 carries one page of goods. Past keywords are kept in ShareData as
 * one ';'-joined string and shown as removable chips in a FlowLayout. The category picker is a
 * PopupWindow that showPop rebuilds each time, reusing the same category lists and chosen ids.
 */
package com.dorlevel.miyunplus.kuguan.goodsrecord.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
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
import android.view.WindowManager;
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

import com.google.gson.JsonElement;
import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.kuguan.goodsrecord.adapter.AdapterForGoodsRecordGoodClass1Rv;
import com.dorlevel.miyunplus.kuguan.goodsrecord.adapter.AdapterForGoodsRecordGoodClass2Rv;
import com.dorlevel.miyunplus.kuguan.goodsrecord.adapter.AdapterForGoodsRecordGoodClass3Rv;
import com.dorlevel.miyunplus.kuguan.goodsrecord.adapter.AdapterForGoodsRecordRv;
import com.dorlevel.miyunplus.kuguan.goodsrecord.pojo.SellGoodItemPojo;
import com.dorlevel.miyunplus.order_substitute.pojo.GoodClassPojo;
import com.dorlevel.miyunplus.sell.pojo.KehuPojo;
import com.dorlevel.miyunplus.transfer.pojo.SellGoodInfo;
import com.dorlevel.recyclerviewdivider.HorizontalDividerItemDecoration;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.asynctask.AsyncTaskForGetGoodClassData;
import com.dorlevel.util.asynctask.DifferentAsyncTaskRequest;
import com.dorlevel.util.myutils.CommonUtils;
import com.dorlevel.util.myutils.LocalData;
import com.dorlevel.util.myutils.ShareData;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

public class GoodsRecordActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        PopupWindow.OnDismissListener {

    /**
     * ShareData key for the keyword history, stored newest first as one string such as
     * "rice;milk;tea".
     */
    private static final String addShopSearchHistoryShareKey = "addShopSearchHistoryShareKey";

    public static boolean sale_price_type = false;

    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.clearhistory)
    LinearLayout clearhistory;
    @BindView(R.id.flowlayout)
    FlowLayout flowlayout;
    @BindView(R.id.searchdelete)
    ImageView searchdelete;
    @BindView(R.id.goodlistrv)
    RecyclerView goodlistrv;
    @BindView(R.id.scanner_button)
    ImageView scannerButton;
    @BindView(R.id.searched)
    EditText searched;
    @BindView(R.id.searchlogo)
    ImageView searchlogo;
    @BindView(R.id.homebutton)
    ImageButton homebutton;
    @BindView(R.id.searchcustomerrv)
    RecyclerView searchcustomerrv;
    @BindView(R.id.searchhistorylayout)
    RelativeLayout searchhistorylayout;
    @BindView(R.id.llinear_nodata)
    LinearLayout llinearNodata;
    @BindView(R.id.main_relative)
    RelativeLayout mainRelative;
    @BindView(R.id.title_right)
    LinearLayout titleRight;
    @BindView(R.id.title_right_text)
    TextView titleRightText;
    @BindView(R.id.querendanbutton)
    RelativeLayout querendanbutton;

    public boolean ischanged=false;

    private AdapterForGoodsRecordRv adapterforgoodsrv;
    private TextView alertTv;
    private RelativeLayout alertll;
    private LinearLayoutManager goodlistrvllm;
    private KehuPojo kehu;

    /**
     * pagenum is the page being requested, prepagenum the last page that arrived, and pagecount
     * the number of pages reported by the server; all three are 1-based or zero when nothing has
     * loaded yet.
     */
    private int pagenum = 1;
    private int prepagenum = 1;
    private int pagecount = 0;
    /**
     * Set by data() when a request goes out and cleared by handlMessage on any reply, so the
     * scroll listener cannot ask for the next page twice.
     */
    private boolean isloading = false;

    /**
     * This same list object is handed to AdapterForGoodsRecordRv, so changes to it show only after
     * notifyDataSetChanged.
     */
    public ArrayList<SellGoodInfo> goodlist = new ArrayList<>();

    /**
     * Chosen goods keyed by good_id; getChoise looks rows up here by the good_id of the row.
     */
    public HashMap<String, SellGoodInfo> choselist = new HashMap<>();

    public HashMap<String, SellGoodInfo> chosegiftlist = new HashMap<>();

    public HashMap<String, HashMap<String, Integer>> goodchosekucun = new HashMap<>();

    public HashMap<String, HashMap<String, Integer>> goodgiftchosekucun = new HashMap<>();

    public int nowchoseposition = 0;

    /**
     * Id of the root category, the first class whose parent_id is "0"; its children make up
     * class1data. It stays "0" until class data arrives.
     */
    private String goodclasschoselevelgen = "0";

    /**
     * "0" means no class is chosen at that level. Choosing a level resets every level below it to
     * "0".
     */
    private String choseLevel1ClassId = "0";

    private String choseLevel2ClassId = "0";

    private String choseLevel3ClassId = "0";

    private ArrayList<GoodClassPojo> allgoodclassdata = new ArrayList<GoodClassPojo>();
    private ArrayList<GoodClassPojo> class1data = new ArrayList<GoodClassPojo>();
    private ArrayList<GoodClassPojo> class2data = new ArrayList<GoodClassPojo>();
    private ArrayList<GoodClassPojo> class3data = new ArrayList<GoodClassPojo>();

    private AdapterForGoodsRecordGoodClass1Rv class1RvAdapter;
    private AdapterForGoodsRecordGoodClass2Rv class2RvAdapter;
    private AdapterForGoodsRecordGoodClass3Rv class3RvAdapter;

    private RecyclerView class1rv;
    private RecyclerView class2rv;
    private RecyclerView class3rv;

    private TextView switch1_text;
    private Switch mPopSwitch;


    public boolean bigFlag = true;
    /**
     * Remembers the gift switch between popups, because showPop inflates a new Switch each time it
     * opens.
     */
    private boolean switchFlag = false;

    private View.OnClickListener oc = new NoFastClickListener() {
        @Override
        public void click(View v) {
            // Clicks are routed by view id, since this one listener is set on several views,
            // including the All button inside the popup.
            switch (v.getId()) {
                //主页
                case R.id.homebutton:
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searched.getWindowToken(), 0);
                    finish();
                    break;
                case R.id.title_right:
                    // The label reads "确定" (Confirm) only while the popup is open, so this branch
                    // applies the choice and the else branch opens the popup.
                    if(titleRightText.getText().toString().equals("确定")){
                        // The label shows the name of the deepest chosen level, with "(赠)" added
                        // when the gift switch is on. For example, level 1 "Drinks" and level 2
                        // "Tea" with level 3 unset gives "Tea".
                        if(choseLevel3ClassId.equals("0")&&choseLevel2ClassId.equals("0")){
                            if(nametext1!=null){
                                if(mPopSwitch.isChecked()){
                                    titleRightText.setText(nametext1+"(赠)");
                                    switchFlag = true;
                                }else {
                                    titleRightText.setText(nametext1);
                                    switchFlag = false;
                                }
                            }else {
                                titleRightText.setText("全部");
                            }

                        }else if(choseLevel3ClassId.equals("0")){
                            if(mPopSwitch.isChecked()){
                                titleRightText.setText(nametext2+"(赠)");
                                switchFlag = true;
                            }else {
                                titleRightText.setText(nametext2);
                                switchFlag = false;
                            }
                        }else {
                            if(mPopSwitch.isChecked()){
                                titleRightText.setText(nametext3+"(赠)");
                                switchFlag = true;
                            }else {
                                titleRightText.setText(nametext3);
                                switchFlag = false;
                            }

                        }
                        // Dismissing first triggers onDismiss, which sets pop to null; getGoodData
                        // then reloads page 1 with the new category.
                        pop.dismiss();
                        getGoodData();
                    }else {
                        showPop();
                        titleRightText.setText("确定");
                    }
                    break;
                case R.id.clearhistory:
                    // Both the stored history and the chips on screen are removed, so the two stay
                    // in step.
                    ShareData.remove(addShopSearchHistoryShareKey);
                    flowlayout.removeAllViews();
                    clearhistory.setVisibility(View.GONE);
                    break;
                case R.id.searchdelete:
                    // setText fires SearchEDTextWatcher, which shows the list for empty text; the
                    // lines after it run later and switch back to the history panel.
                    searched.setText("");
                    swipe.setVisibility(View.GONE);
                    searchcustomerlayout.setVisibility(View.VISIBLE);
                    querendanbutton.setVisibility(View.GONE);
                    scannerButton.setVisibility(View.VISIBLE);
                    break;
                case R.id.searchlogo:
                    // Same checks as the keyboard action in initView: an empty keyword only shows
                    // a toast and the history, while a real keyword reloads from page 1 and saves
                    // it to history.
                    if (TextUtils.isEmpty(searched.getText().toString().trim())) {
                        Constant.showToast(GoodsRecordActivity.this, "请输入关键字");
                        swipe.setVisibility(View.GONE);
                        searchcustomerlayout.setVisibility(View.VISIBLE);
                        querendanbutton.setVisibility(View.GONE);
                        scannerButton.setVisibility(View.VISIBLE);
                    } else {
                        swipe.setVisibility(View.VISIBLE);
                        searchcustomerlayout.setVisibility(View.GONE);
                        querendanbutton.setVisibility(View.VISIBLE);
                        scannerButton.setVisibility(View.GONE);
                        pagenum = 1;
                        data();
                        addNewSearchHistory();
                    }
                    break;

                case R.id.goodClassLevel1AllButton:
                    // -1 stands for the "All" entry, which is not a row in class1data.
                    choseGoodClassLevel1(-1);
                    break;

                //确认单
                case R.id.querendanbutton:
                    startActivity(new Intent(GoodsRecordActivity.this,NewAddShopActivity.class));
                    break;
            }
        }
    };

    @Override
    protected void handlMessage(Message msg) {
        // Any reply, whether categories or goods, stops the refresh spinner and clears isloading.
        changeSwipeRefreshLayout(swipe, false);
        isloading = false;
        switch (msg.what) {
            case 0:
                // arg1 of 0 takes the success path; any other value shows msg.obj as toast text.
                if (msg.arg1 == 0) {
                    allgoodclassdata.clear();
                    allgoodclassdata.addAll((ArrayList<GoodClassPojo>) msg.obj);
                    // Only the first root found is used. For example, if class "5" has parent_id
                    // "0", every class with parent_id "5" becomes level 1.
                    for (GoodClassPojo gp : allgoodclassdata) {
                        if (gp.getParent_id().equals("0")) {
                            goodclasschoselevelgen = gp.getId();
                            break;
                        }
                    }
                    class1data.clear();
                    for (GoodClassPojo gp : allgoodclassdata) {
                        if (gp.getParent_id().equals(goodclasschoselevelgen)) {
                            class1data.add(gp);
                        }
                    }
                    // Highlights the All button when no level-1 class is chosen. These views are
                    // assigned in showPop before getGoodClassData runs, so they exist when this
                    // reply arrives.
                    if (choseLevel1ClassId.equals("0")) {
                        view_line.setBackgroundColor(getResources().getColor(R.color.titlebg));
                        goodClassLevel1AllButton.setTextColor(getResources().getColor(R.color.titlebg));
                    } else {
                        view_line.setBackgroundColor(getResources().getColor(R.color.white));
                        goodClassLevel1AllButton.setTextColor(getResources().getColor(android.R.color.darker_gray));
                    }
                    class1RvAdapter.notifyDataSetChanged();
                    // The level-1 list is only made visible when there is at least one class to
                    // show.
                    if(class1data.size()>0){
                        level1rvLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    Constant.showToast(this, (String) msg.obj);
                }
                break;
            case 1:
                // Failed goods replies change nothing on screen except stopping the spinner.
                if (msg.arg1 == 0) {
                    SellGoodItemPojo goodcount = Constant.g.fromJson((JsonElement) msg.obj,
                            SellGoodItemPojo.class);
                    // A successful page records pagenum as the last loaded page, which data()
                    // restores if the next request cannot be sent.
                    prepagenum = pagenum;
                    // total counts goods, not pages; data() asks 30 a page.
                    pagecount = (goodcount.total + 29) / 30;
                    // Page 1 replaces the list, for a new search, a new category or a refresh;
                    // later pages are appended. With a total of 65, pagecount is 3 and pages 1 to
                    // 3 hold 30, 30 and 5 rows.
                    if (pagenum == 1) {
                        goodlist.clear();
                        goodlist.addAll(goodcount.rows);
                    } else {
                        goodlist.addAll(goodcount.rows);
                    }
                    if (goodlist.size() > 0) {
                        mainRelative.setVisibility(View.VISIBLE);
                        llinearNodata.setVisibility(View.GONE);
                    } else {
                        mainRelative.setVisibility(View.GONE);
                        llinearNodata.setVisibility(View.VISIBLE);
                    }
                    adapterforgoodsrv.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_record);
        ButterKnife.bind(this);
        ButterKnife.bind(this);
        // The customer passed in by the starting screen under the extra "kehu".
        kehu = (KehuPojo) getIntent().getSerializableExtra("kehu");
        initView();
    }

    /**
     * Wires the listeners and the list, then loads page 1 with the current keyword, which is empty
     * at start.
     */
    public void initView() {
        clearhistory.setOnClickListener(oc);
        searchlogo.setOnClickListener(oc);
        searchdelete.setOnClickListener(oc);
        // Shows the pull-to-refresh indicator 40 dp down, clear of the search bar.
        swipe.setProgressViewOffset(true, 0, Constant.dip2px(GoodsRecordActivity.this, 40));
        swipe.setOnRefreshListener(GoodsRecordActivity.this);
        swipe.setColorSchemeColors(getResources().getColor(R.color.blue_light));
        searched = (EditText) findViewById(R.id.searched);
        // Registered before any text is typed, so every later setText on this field also runs the
        // watcher.
        searched.addTextChangedListener(new SearchEDTextWatcher());
        searched.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (searched.getText().toString().trim().equals("")) {
                    Constant.showToast(GoodsRecordActivity.this, "请输入关键字");
                    swipe.setVisibility(View.GONE);
                    searchcustomerlayout.setVisibility(View.VISIBLE);
                    querendanbutton.setVisibility(View.GONE);
                    scannerButton.setVisibility(View.VISIBLE);
                } else {
                    searchcustomerlayout.setVisibility(View.GONE);
                    swipe.setVisibility(View.VISIBLE);
                    querendanbutton.setVisibility(View.VISIBLE);
                    scannerButton.setVisibility(View.GONE);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searched.getWindowToken(), 0);
                    // A new keyword always restarts at page 1 so that handlMessage replaces the
                    // list instead of appending to it.
                    pagenum = 1;
                    data();
                    addNewSearchHistory();
                }
                return true;
            }
        });
        homebutton = (ImageButton) findViewById(R.id.homebutton);
        homebutton.setOnClickListener(oc);
        titleRight.setOnClickListener(oc);

        querendanbutton.setOnClickListener(oc);

        goodlistrv=(RecyclerView) findViewById(R.id.goodlistrv);
        goodlistrv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.rvdevider1))
                .size(getResources().getDimensionPixelSize(R.dimen.dip1))
                .margin(getResources().getDimensionPixelSize(R.dimen.dip15),getResources().getDimensionPixelSize(R.dimen.dip0))
                .build());
        goodlistrvllm=new LinearLayoutManager(this);
        goodlistrv.setLayoutManager(goodlistrvllm);
        adapterforgoodsrv = new AdapterForGoodsRecordRv(GoodsRecordActivity.this, goodlistrv, swipe,goodlist);
        goodlistrv.setAdapter(adapterforgoodsrv);
        // Loads further pages as the user scrolls to the bottom; see Rvonscrolllistener.
        goodlistrv.setOnScrollListener(new Rvonscrolllistener());

        // getSort must run before showPop, because the title card it finds is the anchor for the
        // popup.
        getSort();
        pagenum = 1;
        data();
    }

    public String getKeyWord() {
        return searched.getText().toString().trim();
    }

    /**
     * 添加新的搜索历史
     */
    public void addNewSearchHistory() {
        // Adds the trimmed keyword to the front of the history unless the same non-empty text is
        // already present. For example, "milk;tea" plus "rice" becomes "rice;milk;tea", while
        // "tea" leaves it unchanged. Both callers check first that the keyword is not empty.
        String searchHistory = ShareData.getShareStringData(addShopSearchHistoryShareKey);
        String[] searchHistoryStrings = searchHistory.split(";");
        for (String history : searchHistoryStrings) {
            if (history.equals(searched.getText().toString().trim())) {
                if (!history.equals("")) {
                    return;
                }
            }
        }
        // When the stored string is empty, this writes "rice;"; String.split drops the trailing
        // empty piece, so it reads back as one entry.
        ShareData.setShareStringData(addShopSearchHistoryShareKey, searched.getText().toString().trim() + ";" + searchHistory);
        showSearchCustomerHistory();
    }

    /**
     * 下拉展现搜索历史的数据
     */
    private void showSearchCustomerHistory() {
        String[] ss = null;
        // An empty stored string means no chips at all, and the clear button is hidden.
        String history = ShareData.getShareStringData(addShopSearchHistoryShareKey);
        if (!history.equals("")) {
            ss = history.split(";");
        }
        // The chips are rebuilt from storage on every call, so repeated calls never duplicate
        // them.
        flowlayout.removeAllViews();
        if (ss != null) {
            int dh = Constant.dip2px(this, 40);
            int dw = Constant.dip2px(this, 20);
            // Each chip is 40 dp high with a 20 dp gap on its right; tapping its text searches it
            // and tapping its clear icon removes it.
            for (final String history2 : ss) {
                ViewGroup.MarginLayoutParams lp1 = new ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, dh);
                final View view  = getLayoutInflater().inflate(R.layout.item_flowlayout, null);
                lp1.setMargins(0, 0, dw, 0);
                final TextView tv = (TextView) view.findViewById(R.id.tv);
                ImageView dl = (ImageView) view.findViewById(R.id.clear);
                tv.setText(history2);
                tv.setOnClickListener(new FlowLayoutItemOnclickListener());
                dl.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // A ';' is put in front so the first entry is also enclosed by delimiters;
                        // substring(1) then strips it again. For example, removing "milk" from
                        // "rice;milk;tea" goes ";rice;milk;tea" to ";rice;tea" to "rice;tea".
                        String h = (";" + ShareData.getShareStringData(addShopSearchHistoryShareKey)).replace(";" + tv.getText().toString() + ";", ";");
                        ShareData.setShareStringData(addShopSearchHistoryShareKey, h.substring(1));
                        flowlayout.removeView(view);
                    }
                });
                flowlayout.addView(view, lp1);
            }
            // Asks FlowLayout to lay the chips out again after the batch of additions.
            flowlayout.relayoutToAlign();
            clearhistory.setVisibility(View.VISIBLE);
        } else {
            clearhistory.setVisibility(View.GONE);
        }
    }

    /**
     * Finds the title card that anchors the popup and raises it 5 dp on API 21 and later, where
     * setElevation exists.
     */
    private void getSort() {
        titlelayout_card = (CardView) findViewById(R.id.titlelayout_card);
        if (Build.VERSION.SDK_INT >= 21) {
            titlelayout_card.setElevation(Constant.dip2px(GoodsRecordActivity.this, 5));
        }
    }

    /**
     * Takes a row index into class1data, or -1 for All. It resets levels 2 and 3, then fills
     * class2data with the children of the chosen class and shows level 2 only when it has any.
     */
    @Override
    public void choseGoodClassLevel1(int position) {
        if (position == -1) {
            choseLevel1ClassId = "0";
            view_line.setBackgroundColor(getResources().getColor(R.color.titlebg));
            goodClassLevel1AllButton.setTextColor(getResources().getColor(R.color.titlebg));
            nametext1 = "全部";
        } else {
            choseLevel1ClassId = class1data.get(position).getId();
            view_line.setBackgroundColor(getResources().getColor(R.color.white));
            goodClassLevel1AllButton.setTextColor(getResources().getColor(android.R.color.darker_gray));
            nametext1 = class1data.get(position).getName();
        }
        choseLevel2ClassId = "0";
        choseLevel3ClassId = "0";
        level3rvLayout.setVisibility(View.GONE);
        if (choseLevel1ClassId.equals("0")) {
            level2rvLayout.setVisibility(View.GONE);
        } else {
            // class2data is cleared and refilled in place because the level-2 adapter keeps a
            // reference to this same list.
            class2data.clear();
            for (GoodClassPojo gp : allgoodclassdata) {
                if (gp.getParent_id().equals(choseLevel1ClassId)) {
                    class2data.add(gp);
                }
            }
            if(class2data.size()>0){
                view_line1.setVisibility(View.VISIBLE);
                level2rvLayout.setVisibility(View.VISIBLE);
            }else {
                view_line1.setVisibility(View.GONE);
                level2rvLayout.setVisibility(View.GONE);
            }
        }
        class1RvAdapter.notifyDataSetChanged();
        class2RvAdapter.notifyDataSetChanged();
    }

    @Override
    public void choseGoodClassLevel2(int position) {
        // Changing level 2 always clears level 3, and class3data is refilled from the chosen
        // level-2 id.
        choseLevel3ClassId = "0";
        if (position == -1) {
            choseLevel2ClassId = "0";
        } else {
            choseLevel2ClassId = class2data.get(position).getId();
            nametext2 = class2data.get(position).getName();
        }

        if (choseLevel2ClassId.equals("0")) {
            level3rvLayout.setVisibility(View.GONE);
        } else {
            class3data.clear();
            Constant.print("选择的" + choseLevel2ClassId);
            for (GoodClassPojo gp : allgoodclassdata) {
                if (gp.getParent_id().equals(choseLevel2ClassId)) {
                    Constant.print("选择后" + gp.getParent_id());
                    class3data.add(gp);

                }
            }
            // The level-3 panel appears only when the chosen level-2 class has more than one
            // child.
            if(class3data.size()>1){
                view_line2.setVisibility(View.VISIBLE);
                level3rvLayout.setVisibility(View.VISIBLE);
            }else {
                view_line2.setVisibility(View.GONE);
                level3rvLayout.setVisibility(View.GONE);
            }
        }
        class2RvAdapter.notifyDataSetChanged();
        class3RvAdapter.notifyDataSetChanged();
    }

    @Override
    public void choseGoodClassLevel3(int position) {
        if (position == -1) {
            choseLevel3ClassId = "0";
        } else {
            choseLevel3ClassId = class3data.get(position).getId();
            nametext3 = class3data.get(position).getName();
        }
        class3RvAdapter.notifyDataSetChanged();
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
     * The category id sent to the server as sort_id; an empty value means no category filter.
     */
    private String checkedID = "";

    /**
     * Picks the deepest chosen level as the filter. For example, level 1 "12", level 2 "34" and
     * level 3 "0" give "34"; if all three are "0", the result stays empty.
     */
    private void getGoodData() {
        checkedID="";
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
     * Returns the chosen entry for the good_id at that list position, or null when that good is
     * not in choselist.
     */
    public SellGoodInfo getChoise(int position) {
        if (choselist.get(goodlist.get(position).good_id) != null) {
            return choselist.get(goodlist.get(position).good_id);
        }
        return null;
    }

    /**
     * 分类选择框PopupWindow
     */
    public PopupWindow pop;
    /**
     * These popup views are reassigned by each showPop call and are also used by handlMessage and
     * the choseGoodClassLevel methods.
     */
    private View level1rvLayout;
    private View level2rvLayout;
    private View level3rvLayout;
    private View view_line;
    private View view_line1;
    private View view_line2;
    private TextView goodClassLevel1AllButton;

    private CardView titlelayout_card;

    @BindView(R.id.searchcustomerlayout)
    RelativeLayout searchcustomerlayout;

    /**
     * Each call builds a new popup view and adapters over the same class lists, so earlier choices
     * survive between openings. It also requests the category tree again, which refills class1data
     * through handlMessage.
     */
    private void showPop() {
        View rootView = getLayoutInflater().inflate(R.layout.popwindow_goods_record, null, false);
        mPopSwitch = (Switch) rootView.findViewById(R.id.switch1);
        switch1_text = (TextView) rootView.findViewById(R.id.switch1_text);

        // Restores the switch from switchFlag before the listener is attached, so the restore does
        // not fire the colour change.
        if(switchFlag){
            mPopSwitch.setChecked(true);
        }else {
            mPopSwitch.setChecked(false);
        }
        mPopSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    switch1_text.setTextColor(getResources().getColor(R.color.titlebg));
                }else {
                    switch1_text.setTextColor(getResources().getColor(R.color.text_graydb));
                }
            }
        });
        level1rvLayout = rootView.findViewById(R.id.level1rvLayout);
        level2rvLayout = rootView.findViewById(R.id.level2rvLayout);
        level3rvLayout = rootView.findViewById(R.id.level3rvLayout);

        class1rv = (RecyclerView) rootView.findViewById(R.id.level1rv);
        LinearLayoutManager llm1 = new LinearLayoutManager(this);
        llm1.setOrientation(LinearLayoutManager.VERTICAL);
        class1rv.setLayoutManager(llm1);
        class1rv.setNestedScrollingEnabled(false);
        class1RvAdapter = new AdapterForGoodsRecordGoodClass1Rv(this, class1data);
        class1rv.setAdapter(class1RvAdapter);

        class2rv = (RecyclerView) rootView.findViewById(R.id.level2rv);
        LinearLayoutManager llm2 = new LinearLayoutManager(this);
        llm2.setOrientation(LinearLayoutManager.VERTICAL);
        class2rv.setLayoutManager(llm2);
        class2RvAdapter = new AdapterForGoodsRecordGoodClass2Rv(this, class2data);
        class2rv.setAdapter(class2RvAdapter);

        class3rv = (RecyclerView) rootView.findViewById(R.id.level3rv);
        LinearLayoutManager llm3 = new LinearLayoutManager(this);
        llm3.setOrientation(LinearLayoutManager.VERTICAL);
        class3rv.setLayoutManager(llm3);
        class3RvAdapter = new AdapterForGoodsRecordGoodClass3Rv(this, class3data);
        class3rv.setAdapter(class3RvAdapter);

        view_line = rootView.findViewById(R.id.item_main_line);
        view_line1 = rootView.findViewById(R.id.view_line1);
        view_line2 = rootView.findViewById(R.id.view_line2);
        goodClassLevel1AllButton = (TextView) rootView.findViewById(R.id.goodClassLevel1AllButton);
        goodClassLevel1AllButton.setOnClickListener(oc);
        // Called only after view_line and goodClassLevel1AllButton are assigned, because the reply
        // handler styles them.
        getGoodClassData();

        // The popup is not focusable, so key events such as back still go to this activity's
        // onKeyDown.
        pop = new PopupWindow(rootView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                false);
        pop.setFocusable(false);
        pop.setOutsideTouchable(false);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOnDismissListener(this);
        // Android 7.0 (API 24) places showAsDropDown wrongly, so position the window manually there
        if (Build.VERSION.SDK_INT != 24) {
            pop.showAsDropDown(titlelayout_card);
        } else {
            int[] location = new int[2];
            titlelayout_card.getLocationOnScreen(location);
            int x = location[0];
            int y = location[1];
            pop.showAtLocation(titlelayout_card, Gravity.NO_GRAVITY, 0, y + titlelayout_card.getHeight());
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    // pop is non-null only while the popup is showing, because onDismiss clears
                    // it.
                    if (pop != null) {
                        pop.dismiss();
                        if(titleRightText.getText().toString().equals("确定")){
                            titleRightText.setText("全部");
                        }
                    } else if (searchcustomerlayout.getVisibility() == View.VISIBLE) {
                        searchcustomerlayout.setVisibility(View.GONE);
                        swipe.setVisibility(View.VISIBLE);
                        querendanbutton.setVisibility(View.VISIBLE);
                        scannerButton.setVisibility(View.GONE);
                    } else {
                        finish();
                    }

                    break;
                default:
                    break;
            }
        }
        return false;
    }

    @Override
    public void onDismiss() {

        Constant.changeWindowAlpha(GoodsRecordActivity.this, 1f);
        // Clearing pop is how onKeyDown tells that the popup is closed.
        pop = null;
    }

    /**
     * Names of the chosen classes at each level, used for the title label; nametext1 stays null
     * until a level-1 entry or All is picked.
     */
    private String nametext1;
    private String nametext2;
    private String nametext3;

    //获取产品相关分类信息
    private void getGoodClassData() {
        Constant.print(ShareData.getShareStringData("office_id")
                + "历史\n" + ShareData.getShareStringData("company_id"));
        // The request carries an empty parameter map; its result comes back as message 0 to
        // handlMessage.
        if (IsWebCanBeUse.isWebCanBeUse(GoodsRecordActivity.this)) {
            HashMap<String, Object> param = new HashMap<>(1);
            AsyncTaskForGetGoodClassData task = new AsyncTaskForGetGoodClassData(
                    Constant.getCookie(this, Constant.domain),
                    Constant.assembleParam(param, "POST"), "mall/mallOrder/getMallSellCategory",
                    basehandler.obtainMessage(0));
            // THREAD_POOL_EXECUTOR lets this request run at the same time as a goods request
            // instead of waiting behind it.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            Toast.makeText(GoodsRecordActivity.this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 组装商品列表查询参数
     */
    private void data() {
        // Builds a GET query for page pagenum with 30 rows a page, the UTF-8 encoded keyword, the
        // stored wh_id and the user's office id, and adds sort_id only when a category is chosen.
        // The reply comes back as message 1.
        try {
            if (IsWebCanBeUse.isWebCanBeUse(GoodsRecordActivity.this)) {
                isloading = true;
                String wh_id = ShareData.getShareStringData("wh_id");
                String value;
                // The two queries differ only in the sort_id parameter.
                if(TextUtils.isEmpty(checkedID)){
                    value = "?pageSize=30&keyWords=" + URLEncoder.encode(searched.getText().toString().trim(), "UTF-8") +
                            "&pageNo=" +pagenum+"&wh_id="+wh_id+"&isPresent="+"false&isStop=0"+"&officeId="+LocalData.getUserInfo().office_id;

                }else{
                    value = "?pageSize=30&keyWords=" + URLEncoder.encode(searched.getText().toString().trim(), "UTF-8") +
                            "&pageNo=" +pagenum+"&wh_id="+wh_id+"&sort_id="+checkedID+"&isPresent="+"false&isStop=0"+"&officeId="+LocalData.getUserInfo().office_id;

                }
                new DifferentAsyncTaskRequest(Constant.getCookie(this, Constant.domain), "GET", value, "wisdom/goods/list",
                        basehandler.obtainMessage(1)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
            } else {
                CommonUtils.showToast(this, R.string.net_error);
                changeSwipeRefreshLayout(swipe, false);
                // With no network the page counter goes back to the last page that arrived, so a
                // later scroll asks for the same page again.
                pagenum = prepagenum;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Switches between the list and the history panel as the text changes: empty text shows the
     * list, and any text shows the history until a search is submitted.
     */
    private class SearchEDTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Rebuilds the history chips before each edit, so the panel is current when
            // afterTextChanged shows it.
            showSearchCustomerHistory();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.toString().trim().equals("")) {
                searchdelete.setVisibility(View.GONE);
                searchcustomerlayout.setVisibility(View.GONE);
                swipe.setVisibility(View.VISIBLE);
                querendanbutton.setVisibility(View.VISIBLE);
                scannerButton.setVisibility(View.GONE);
            } else {
                swipe.setVisibility(View.GONE);
                searchdelete.setVisibility(View.VISIBLE);
                searchcustomerlayout.setVisibility(View.VISIBLE);
                querendanbutton.setVisibility(View.GONE);
                scannerButton.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Searches a history chip's text right away; it does not add it to history, since the chip is
     * already there.
     */
    private class FlowLayoutItemOnclickListener extends NoFastClickListener {

        @Override
        public void click(View v) {
            TextView textView = (TextView) v;
            // setText runs SearchEDTextWatcher, which shows the history panel; the visibility
            // changes below run afterwards and switch back to the results.
            searched.setText(textView.getText().toString());
            searched.setSelection(textView.getText().toString().length());
            searchcustomerlayout.setVisibility(View.GONE);
            swipe.setVisibility(View.VISIBLE);
            querendanbutton.setVisibility(View.VISIBLE);
            scannerButton.setVisibility(View.GONE);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searched.getWindowToken(), 0);
            pagenum = 1;
            data();
        }
    }


    /**
     * Requests the next page when the last item is fully visible. With pagecount 3 and pagenum 1,
     * reaching the bottom loads page 2 and then page 3; after that pagenum + 1 exceeds pagecount
     * and nothing more is requested.
     */
    class Rvonscrolllistener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (goodlistrvllm.findLastCompletelyVisibleItemPosition() == adapterforgoodsrv
                    .getItemCount() - 1) {
                if (pagenum + 1 <= pagecount) {
                    // isloading stays true until handlMessage runs, so further scroll events
                    // during a request do not skip pages.
                    if (!isloading) {
                        pagenum++;
                        data();
                    }
                }
            }

        }
    }

}
