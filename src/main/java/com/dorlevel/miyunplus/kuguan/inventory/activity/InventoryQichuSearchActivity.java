/*
 * Searches one warehouse's inventory by keyword and optional goods category, and shows the results
 * as a paged list that loads more on scroll. At startup two requests run: the category tree, and
 * the warehouse list. The warehouse reply picks a default warehouse and starts the first goods
 * request. Every reply comes back through handlMessage, keyed by msg.what: 0 for categories, 1 for
 * goods, 2 for warehouses. Typed keywords are kept in ShareData as one semicolon-joined string and
 * shown as tappable chips. The title-right button toggles a category popup, and confirming it
 * turns the chosen category into checkedID, which filters later goods requests.
 */
package com.dorlevel.miyunplus.kuguan.inventory.activity;

import android.content.Context;
import android.content.Intent;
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
import com.dorlevel.miyunplus.kuguan.goodsrecord.adapter.AdapterForGoodsRecordGoodClass1Rv;
import com.dorlevel.miyunplus.kuguan.goodsrecord.adapter.AdapterForGoodsRecordGoodClass2Rv;
import com.dorlevel.miyunplus.kuguan.goodsrecord.adapter.AdapterForGoodsRecordGoodClass3Rv;
import com.dorlevel.miyunplus.kuguan.inventory.adapter.AdapterForInventoryQichuRv;
import com.dorlevel.miyunplus.kuguan.inventory.adapter.AdapterForPopPandianRv;
import com.dorlevel.miyunplus.kuguan.pojo.WareGoods;
import com.dorlevel.miyunplus.kuguan.pojo.Warehouse;
import com.dorlevel.miyunplus.order_substitute.pojo.GoodClassPojo;
import com.dorlevel.miyunplus.sell.activity.AddSellBillNewPrintActivity;
import com.dorlevel.miyunplus.sell.pojo.KehuPojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.USERPojo;
import com.dorlevel.util.asynctask.AsyncTaskForGetGoodClassData;
import com.dorlevel.util.asynctask.DifferentAsyncTaskRequest;
import com.dorlevel.util.myutils.CommonUtils;
import com.dorlevel.util.myutils.ShareData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InventoryQichuSearchActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, PopupWindow.OnDismissListener {
    /**
     * ShareData key for the search history string, stored newest first with a trailing separator,
     * for example "tea;cola;".
     */
    private final static String addShopSearchHistoryQIChu="addShopSearchHistoryQIChu";
    public static boolean sale_price_type=false;
    private TextView back, sure, alertTv;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.title_right_text)
    TextView titleRightText;
    @BindView(R.id.title_right)
    LinearLayout titleRight;
    @BindView(R.id.homebutton)
    ImageButton homebutton;
    @BindView(R.id.titlelayout2)
    LinearLayout titlelayout2;
    @BindView(R.id.searched)
    EditText searched;
    @BindView(R.id.searchlogo)
    ImageView searchlogo;
    @BindView(R.id.searchdelete)
    ImageView searchdelete;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.clearhistory)
    LinearLayout clearhistory;
    private FlowLayout popFlowLayout;
    private CardView titleCardView;
    @BindView(R.id.searchcustomerlayout)
    RelativeLayout searchcustomerlayout;
    @BindView(R.id.main_relative)
    RelativeLayout mainRelative;
    @BindView(R.id.searchhistorylayout)
    RelativeLayout searchhistorylayout;
    private RelativeLayout alertll;
    @BindView(R.id.flowlayout)
    FlowLayout flowlayout;
    @BindView(R.id.goodlistrv)
    RecyclerView goodlistrv;
    private Switch mPopSwitch;
    private TextView switch1_text;
    private View level1rvLayout, level2rvLayout, level3rvLayout;
    private LinearLayoutManager goodlistrvllm;
    private AdapterForInventoryQichuRv adapterforgoodsrv;
    private RecyclerView popRecycler;
    /**
     * pagenum is the page being requested, and prepagenum is the last page that loaded
     * successfully; failures restore pagenum from prepagenum. pagecount is the total page count
     * from the last goods reply; it starts at 0, so scroll paging cannot start before the first
     * reply.
     */
    private int pagenum = 1, prepagenum = 1, pagecount = 0;
    private AdapterForPopPandianRv popPandianRvAdapter;
    /**
     * True from the moment data() sends a request until the what-1 reply arrives; while set, the
     * scroll listener does not advance pagenum, so overlapping page requests are avoided.
     */
    private boolean isloading = false;
    public ArrayList<String> goodlist2 = new ArrayList<>();
    /**
     * The same list instance is handed to the adapter in initView, so it is cleared and refilled
     * in place rather than reassigned.
     */
    public ArrayList<WareGoods> goodlist = new ArrayList<>();
    public HashMap<String, WareGoods> choselist = new HashMap<>();
    public HashMap<String, WareGoods> chosegiftlist = new HashMap<>();
    public HashMap<String, HashMap<String, Integer>> goodchosekucun = new HashMap<>();
    public HashMap<String, HashMap<String, Integer>> goodgiftchosekucun = new HashMap<>();
    public int nowchoseposition = 0;
    private USERPojo user;
    private KehuPojo kehu;
    private boolean notmainpage = false;
    /**
     * A class id of "0" means nothing is chosen at that level. goodclasschoselevelgen holds the id
     * of the root category, the first one whose parent is "0"; the level-1 list is built from the
     * root's children.
     */
    private String goodclasschoselevelgen = "0", choseLevel1ClassId = "0", choseLevel2ClassId = "0", choseLevel3ClassId = "0";
    /**
     * allgoodclassdata is the flat category list from the server; the three level lists are
     * rebuilt from it by parent id and are shared with the popup adapters, so they are only
     * cleared and refilled.
     */
    private ArrayList<GoodClassPojo> allgoodclassdata = new ArrayList<>(), class1data = new ArrayList<>(), class2data = new ArrayList<>(), class3data = new ArrayList<>();
    /**
     * Non-null only while the popup is showing, because onDismiss sets it back to null; onKeyDown
     * relies on this to decide whether the back key closes the popup.
     */
    public PopupWindow pop;
    private RecyclerView class1rv, class2rv, class3rv;
    private View view_line, view_line1, view_line2;
    private AdapterForGoodsRecordGoodClass1Rv class1RvAdapter;
    private AdapterForGoodsRecordGoodClass2Rv class2RvAdapter;
    private AdapterForGoodsRecordGoodClass3Rv class3RvAdapter;
    private TextView goodClassLevel1AllButton;
    /**
     * Display names of the last chosen category at each level; the chosen ids decide which name
     * the title uses, so a stale lower-level name is never shown.
     */
    private String nametext1, nametext2, nametext3;
    public boolean bigFlag = true;
    private List<Warehouse> warehouseList = new ArrayList<>();
    private Warehouse currentWp;
    /**
     * Records whether the gift switch was on when the popup was last confirmed.
     */
    private boolean switchFlag = false;
    private String choosePandianId = "0";

    /**
     * One listener shared by every wired view, dispatching on the view id; NoFastClickListener
     * subclasses put their handling in click().
     */
    private View.OnClickListener clickListener = new NoFastClickListener() {
        @Override
        public void click(View v) {
            switch (v.getId()) {
                case R.id.back:
                    pop.dismiss();
                    break;
                case R.id.clearhistory:
                    // Clearing history removes the stored string, the chips, and the clear button
                    // together.
                    ShareData.remove(addShopSearchHistoryQIChu);
                    flowlayout.removeAllViews();
                    clearhistory.setVisibility(View.GONE);
                    break;
                case R.id.goodClassLevel1AllButton:
                    // Position -1 is how the "all" choice is passed to the level-1 handler.
                    choseGoodClassLevel1(-1);
                    break;
                case R.id.homebutton:
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).
                            hideSoftInputFromWindow(searched.getWindowToken(), 0);
                    // The keyboard is hidden before finishing so it does not stay open over the
                    // previous screen.
                    finish();
                    break;
                case R.id.searchdelete:
                    searched.setText("");
                    swipe.setVisibility(View.GONE);
                    searchcustomerlayout.setVisibility(View.VISIBLE);
                    break;
                case R.id.searchlogo:
                    // This records the keyword in history, switches panels and searches from
                    // page 1.
                    if (TextUtils.isEmpty(searched.getText().toString().trim())) {
                        Constant.showToast(InventoryQichuSearchActivity.this, "请输入关键字");
                        swipe.setVisibility(View.GONE);
                        searchcustomerlayout.setVisibility(View.VISIBLE);
                    } else {
                        swipe.setVisibility(View.VISIBLE);
                        searchcustomerlayout.setVisibility(View.GONE);
                        pagenum = 1;
                        data();
                        addNewSearchHistory();
                    }
                    break;
                case R.id.selldayin:
                    // Forwards the user and kehu objects received in this activity's own launch
                    // intent.
                    Intent intent = new Intent(InventoryQichuSearchActivity.this, AddSellBillNewPrintActivity.class);
                    intent.putExtra("kehu", kehu);
                    intent.putExtra("user", user);
                    startActivity(intent);
                    break;
                case R.id.sure:
                    pop.dismiss();
                    break;
                case R.id.title_right:
                    // The button's text doubles as state: "确定" means the popup is open and this
                    // tap confirms it. The label comes from the deepest chosen level, with "(赠)"
                    // added when the gift switch is on; for example, with only level 1 "饮料" chosen
                    // and the switch on, the title shows "饮料(赠)". mPopSwitch exists at this point
                    // because showPop set the text to "确定".
                    if (titleRightText.getText().toString().equals("确定")) {
                        if (choseLevel3ClassId.equals("0") && choseLevel2ClassId.equals("0")) {
                            // nametext1 stays null until a level-1 row or the "all" button has
                            // been picked, so in that case the label falls back to "全部".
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
                        pop.dismiss();
                        // getGoodData turns the selection into checkedID and reloads from page 1.
                        getGoodData();
                    } else {
                        showPop();
                        // Opening the popup switches the label to "确定", so the next tap takes the
                        // confirm branch above.
                        titleRightText.setText("确定");
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_inventory_qichu);
        ButterKnife.bind(this);
        ButterKnife.bind(this);

        // user and kehu are only forwarded when the sell-bill screen is opened; notmainpage
        // changes the home button into a back-style button.
        user = (USERPojo) getIntent().getSerializableExtra("user");
        kehu = (KehuPojo) getIntent().getSerializableExtra("kehu");
        notmainpage = getIntent().getBooleanExtra("notmainpage", false);

        initView();
    }

    public void initView() {
        clearhistory.setOnClickListener(clickListener);
        searchlogo.setOnClickListener(clickListener);
        searchdelete.setOnClickListener(clickListener);
        // Pull-to-refresh calls onRefresh, which restarts at page 1; the spinner is drawn 40dp
        // from the top.
        swipe.setProgressViewOffset(true, 0, Constant.dip2px(this, 40));
        swipe.setOnRefreshListener(this);
        swipe.setColorSchemeColors(getResources().getColor(R.color.blue_light));
        // Focusing the search box swaps the result list for the history panel.
        searched.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    swipe.setVisibility(View.GONE);
                    searchcustomerlayout.setVisibility(View.VISIBLE);
                    showSearchCustomerHistory();
                }
            }
        });
        searched.addTextChangedListener(new SearchEDTextWatcher());
        // Any editor action from the keyboard runs the search; returning true marks the action as
        // handled.
        searched.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (searched.getText().toString().trim().equals("")) {
                    Constant.showToast(InventoryQichuSearchActivity.this, "请输入关键字");
                    swipe.setVisibility(View.GONE);
                    searchcustomerlayout.setVisibility(View.VISIBLE);
                } else {
                    searchcustomerlayout.setVisibility(View.GONE);
                    swipe.setVisibility(View.VISIBLE);
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).
                            hideSoftInputFromWindow(searched.getWindowToken(), 0);
                    pagenum = 1;
                    data();
                    addNewSearchHistory();
                }
                return true;
            }
        });
        homebutton.setOnClickListener(clickListener);
        titleRight.setOnClickListener(clickListener);
        goodlistrvllm = new LinearLayoutManager(this);
        goodlistrv.setLayoutManager(goodlistrvllm);
        // The adapter is created around the empty goodlist before any request is sent, so later
        // replies only need notifyDataSetChanged.
        adapterforgoodsrv = new AdapterForInventoryQichuRv(this, goodlistrv, swipe, goodlist);
        goodlistrv.setAdapter(adapterforgoodsrv);
        goodlistrv.setOnScrollListener(new Rvonscrolllistener());
        // A placeholder hint ("共0种商品") until a goods reply supplies the server's total count.
        searched.setHint("共" + goodlist.size() + "种商品");
        if (notmainpage) {
            int padding = Constant.dip2px(this, 15);
            homebutton.setPadding(padding, padding, padding, padding);
            homebutton.setScaleType(ImageView.ScaleType.CENTER_CROP);
            homebutton.setImageDrawable(getResources().getDrawable(R.drawable.imageselectorforgoback));
        }
        // The first goods request is not sent here: it starts from the warehouse reply (what 2)
        // once currentWp is known.
        getGoodClassData();
        getSort();
        getWarehouseList();
        pagenum = 1;
    }

    /**
     * 获取编辑文本，并去除前后的空格
     */
    public String getKeyWord() {
        return searched.getText().toString().trim();
    }

    /**
     * 添加历史记录
     */
    public void addNewSearchHistory() {
        // Prepends the trimmed keyword unless it is already stored; an existing keyword is left
        // where it is rather than moved to the front. Starting from an empty stored string, adding
        // "cola" and then "tea" gives "cola;" and then "tea;cola;".
        String data = ShareData.getShareStringData(addShopSearchHistoryQIChu);
        for (String s : data.split(";")) {
            if (s.equals(searched.getText().toString().trim()) && !s.equals("")) {
                return;
            }
        }
        ShareData.setShareStringData(addShopSearchHistoryQIChu, searched.getText().toString().trim() + ";" + data);
        showSearchCustomerHistory();
    }

    /**
     * 展示历史记录
     */
    private void showSearchCustomerHistory() {
        // Rebuilds every chip from the stored string each time it is called. Tapping a chip's text
        // searches with it, and tapping its clear icon removes that single entry.
        String[] histories = null;
        String data = ShareData.getShareStringData(addShopSearchHistoryQIChu);
        if (!data.equals("")) {
            histories = data.split(";");
        }
        flowlayout.removeAllViews();
        if (histories != null) {
            ViewGroup.MarginLayoutParams params1;
            int h = Constant.dip2px(this, 40), padding = Constant.dip2px(this, 20);
            for (String s : histories) {
                params1 = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, h);
                final View v = getLayoutInflater().inflate(R.layout.item_flowlayout, null);
                params1.setMargins(0, 0, padding, 0);
                final TextView tv = v.findViewById(R.id.tv);
                ImageView clearView = v.findViewById(R.id.clear);
                tv.setText(s);
                tv.setOnClickListener(new FlowLayoutItemOnclickListener());
                clearView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A ";" is prepended so the first entry is also wrapped by separators:
                        // "tea;cola;" becomes ";tea;cola;", replacing ";tea;" with ";" gives
                        // ";cola;", and dropping the first character stores "cola;".
                        String h = (";" + ShareData.getShareStringData(addShopSearchHistoryQIChu)).replace(";" + tv.getText().toString() + ";", ";");
                        ShareData.setShareStringData(addShopSearchHistoryQIChu, h.substring(1));
                        flowlayout.removeView(v);
                    }
                });
                // Each chip is 40dp tall with a 20dp right margin.
                flowlayout.addView(v, params1);
            }
            flowlayout.relayoutToAlign();
            // The clear-all button is shown only when at least one entry exists.
            clearhistory.setVisibility(View.VISIBLE);
        } else {
            clearhistory.setVisibility(View.GONE);
        }
    }

    /**
     * flowlayout点击事件
     */
    private class FlowLayoutItemOnclickListener extends NoFastClickListener {

        @Override
        public void click(View v) {
            TextView tv = (TextView) v;
            // setText fires SearchEDTextWatcher, which shows the history panel for non-empty text,
            // so the visibility changes below must come after it to bring the result list back.
            // The tapped keyword is not re-added to history because it is already stored.
            searched.setText(tv.getText().toString());
            searched.setSelection(tv.getText().toString().length());
            searchcustomerlayout.setVisibility(View.GONE);
            swipe.setVisibility(View.VISIBLE);
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).
                    hideSoftInputFromWindow(searched.getWindowToken(), 0);
            pagenum = 1;
            data();
        }
    }

    /**
     * 搜索框的文字变换
     */
    private class SearchEDTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Runs before every edit, so the chips are rebuilt on each keystroke.
            showSearchCustomerHistory();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // An empty box shows the result list and hides the delete button; any text shows the
            // history panel instead until a search is run.
            if (s.toString().trim().equals("")) {
                searchdelete.setVisibility(View.GONE);
                searchcustomerlayout.setVisibility(View.GONE);
                swipe.setVisibility(View.VISIBLE);

            } else {
                swipe.setVisibility(View.GONE);
                searchdelete.setVisibility(View.VISIBLE);
                searchcustomerlayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void getSort() {
        // 5.0以上修改原生阴影效果
        if (Build.VERSION.SDK_INT >= 21) {
            titleCardView = (CardView) findViewById(R.id.titlelayout_card);
            titleCardView.setElevation(Constant.dip2px(this, 5));
        }
    }

    @Override
    public void choseGoodClassLevel1(int position) {
        if (position == -1) {//点击的全部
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
            class2data.clear();
            for (GoodClassPojo goodClassPojo : allgoodclassdata) {
                if (goodClassPojo.getParent_id().equals(choseLevel1ClassId)) {
                    class2data.add(goodClassPojo);
                }
            }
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
    public void choseGoodClassLevel2(int position) {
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
            for (GoodClassPojo goodClassPojo : allgoodclassdata) {
                if (goodClassPojo.getParent_id().equals(choseLevel2ClassId)) {
                    Constant.print("选择后" + goodClassPojo.getParent_id());
                    class3data.add(goodClassPojo);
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
     * Deepest chosen category id used as goodsTypeId, or empty when no category filter applies.
     */
    private String checkedID = "";

    /**
     * The deepest non-"0" level wins: with level 1 "12", level 2 "34" and level 3 "0", checkedID
     * becomes "34". When all three are "0" it stays empty and data() omits the filter.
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
     * Builds a new popup view and new adapters on each call, but over the same class lists and
     * selected ids, so earlier choices remain. The popup is neither focusable nor closed by
     * outside touches, so it closes through the title button, the back key, or the click handlers.
     * On API 24 it is placed by screen coordinates just below titlelayout2; on every other level
     * it is shown as a drop-down from titlelayout2.
     */
    private void showPop() {
        View v = getLayoutInflater().inflate(R.layout.popwindow_goods_record, null, false);
        mPopSwitch = (Switch) v.findViewById(R.id.switch1);
        switch1_text = (TextView) v.findViewById(R.id.switch1_text);
        mPopSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                if (isChecked) {
                    switch1_text.setTextColor(getResources().getColor(R.color.titlebg));
                } else {
                    switch1_text.setTextColor(getResources().getColor(R.color.text_graydb));
                }
            }
        });
        level1rvLayout = v.findViewById(R.id.level1rvLayout);
        level2rvLayout = v.findViewById(R.id.level2rvLayout);
        level3rvLayout = v.findViewById(R.id.level3rvLayout);
        class1rv = (RecyclerView) v.findViewById(R.id.level1rv);
        LinearLayoutManager class1linear = new LinearLayoutManager(this);
        class1linear.setOrientation(LinearLayoutManager.VERTICAL);
        class1rv.setLayoutManager(class1linear);
        class1rv.setNestedScrollingEnabled(false);
        class1RvAdapter = new AdapterForGoodsRecordGoodClass1Rv(this, class1data);
        class1rv.setAdapter(class1RvAdapter);

        class2rv = (RecyclerView) v.findViewById(R.id.level2rv);
        LinearLayoutManager class2linear = new LinearLayoutManager(this);
        class2linear.setOrientation(LinearLayoutManager.VERTICAL);
        class2rv.setLayoutManager(class2linear);
        class2RvAdapter = new AdapterForGoodsRecordGoodClass2Rv(this, class2data);
        class2rv.setAdapter(class2RvAdapter);

        class3rv = (RecyclerView) v.findViewById(R.id.level3rv);
        LinearLayoutManager class3linear = new LinearLayoutManager(this);
        class3linear.setOrientation(LinearLayoutManager.VERTICAL);
        class3rv.setLayoutManager(class3linear);
        class3RvAdapter = new AdapterForGoodsRecordGoodClass3Rv(this, class3data);
        class3rv.setAdapter(class3RvAdapter);

        view_line = v.findViewById(R.id.item_main_line);
        view_line1 = v.findViewById(R.id.view_line1);
        view_line2 = v.findViewById(R.id.view_line2);
        goodClassLevel1AllButton = (TextView) v.findViewById(R.id.goodClassLevel1AllButton);
        goodClassLevel1AllButton.setOnClickListener(clickListener);
        // Re-requests the categories so the what-0 handler fills the lists and colours the "all"
        // button of this new view.
        getGoodClassData();
        pop = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        pop.setFocusable(false);
        pop.setOutsideTouchable(false);
        pop.setBackgroundDrawable(new BitmapDrawable());
        // Dismissal restores window alpha and clears pop.
        pop.setOnDismissListener(this);
        if (Build.VERSION.SDK_INT != 24) {
            pop.showAsDropDown(titlelayout2);
        } else {
            int[] location = new int[2];
            // 获取在整个屏幕内的绝对坐标
            titlelayout2.getLocationOnScreen(location);
            int x = location[0];
            int y = location[1];
            pop.showAtLocation(titlelayout2, Gravity.NO_GRAVITY, 0, y + titlelayout2.getHeight());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int i = keyCode;
            if (i == KeyEvent.KEYCODE_BACK) {
                if (pop != null) {
                    pop.dismiss();
                    if (titleRightText.getText().toString().equals("确定")) {
                        titleRightText.setText("全部");
                    }
                } else if (searchcustomerlayout.getVisibility() == View.VISIBLE) {
                    searchcustomerlayout.setVisibility(View.GONE);
                    swipe.setVisibility(View.VISIBLE);
                } else {
                    finish();
                }
            }
        }

        return false;
    }

    @Override
    public void onDismiss() {
        Constant.changeWindowAlpha(this, 1f);
        pop = null;
    }

    private void getGoodClassData() {
        // Posts an empty parameter map to the category endpoint; the reply arrives as what 0.
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            HashMap<String, Object> map = new HashMap<>(1);
            new AsyncTaskForGetGoodClassData(Constant.getCookie(this, Constant.domain),
                    Constant.assembleParam(map, "POST"), "mall/mallOrder/getMallSellCategory", basehandler.obtainMessage(0)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Loads one page of 30 goods for currentWp, filtered by the trimmed search text. goodsTypeId
     * is added only when a category is chosen. Nothing is requested until currentWp is set, either
     * by the warehouse response or by onActivityResult.
     */
    private void data() {
        if (currentWp == null) {
            BaseActivity.changeSwipeRefreshLayout(swipe, false);
            return;
        }
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            // Set before sending so scroll events cannot queue another page request while this one
            // is pending.
            isloading = true;
            BaseActivity.changeSwipeRefreshLayout(swipe, true);
            String url = "";
            // The keyword is URI-encoded because it is placed directly into the query string.
            String keyword = Uri.encode(searched.getText().toString().trim());
            if (TextUtils.isEmpty(checkedID)) {
                url = "?sysOfficeId=" + ShareData.getShareStringData("company_id") + "&pageNo="
                        + pagenum + "&pageSize=30" + "&tWarehouseId=" + currentWp.getWarhouseId() + "&warehouseType=1&usable=1&goodsName=" + keyword + "&isStop=0";
            } else {
                url = "?sysOfficeId=" + ShareData.getShareStringData("company_id") + "&pageNo="
                        + pagenum + "&pageSize=30" + "&tWarehouseId=" + currentWp.getWarhouseId() + "&warehouseType=1&usable=1&goodsName=" + keyword + "&goodsTypeId=" + checkedID + "&isStop=0";

            }
            new DifferentAsyncTaskRequest(Constant.getCookie(this, Constant.domain), "GET", url, "wisdom/inventory/list", basehandler.obtainMessage(1)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            CommonUtils.showToast(this, R.string.net_error);
            // Rolls back a page advanced by scrolling; for example, with prepagenum 2 and a scroll
            // that set pagenum to 3, going offline restores 2 so the next scroll retries page 3.
            pagenum = prepagenum;
            BaseActivity.changeSwipeRefreshLayout(swipe, false);
        }

    }

    /**
     * Requests up to 100 warehouses in one page; the reply arrives as what 2 and picks the default
     * warehouse.
     */
    public void getWarehouseList() {
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            String url = "?sysOfficeId=" + ShareData.getShareStringData("company_id")
                    + "&losewareFlag=1&pageNo=1&pageSize=100&warehouseType=1&usable=1";
            new DifferentAsyncTaskRequest(Constant.getCookie(this, Constant.domain), "GET", url, "wisdom/tWarhouse/list", basehandler.obtainMessage(2)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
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

    @Override
    protected void handlMessage(Message msg) {
        if (msg.what == 1) {
            // For goods replies, the spinner and isloading are cleared before branching, so both
            // success and failure re-enable paging.
            BaseActivity.changeSwipeRefreshLayout(swipe, false);
            isloading = false;
        }
        switch (msg.what) {
            case 0:
                if (msg.arg1 == 0) {
                    allgoodclassdata.clear();
                    allgoodclassdata.addAll((ArrayList<GoodClassPojo>) msg.obj);
                    for (GoodClassPojo gcp : allgoodclassdata) {
                        // The first category whose parent is "0" is treated as the root; its
                        // children become the level-1 list.
                        if (gcp.getParent_id().equals("0")) {
                            goodclasschoselevelgen = gcp.getId();
                            break;
                        }
                    }
                    class1data.clear();
                    for (GoodClassPojo gcp : allgoodclassdata) {
                        if (gcp.getParent_id().equals(goodclasschoselevelgen)) {
                            class1data.add(gcp);
                        }
                    }
                    if (choseLevel1ClassId.equals("0")) {
                        // view_line and the adapters exist only after showPop has run, so a reply
                        // that arrives before the popup is first opened just fills the lists.
                        if (view_line != null) {
                            view_line.setBackgroundColor(getResources().getColor(R.color.titlebg));
                            goodClassLevel1AllButton.setTextColor(getResources().getColor(R.color.titlebg));
                        }
                    } else {
                        view_line.setBackgroundColor(getResources().getColor(R.color.white));
                        goodClassLevel1AllButton.setTextColor(getResources().getColor(android.R.color.darker_gray));
                    }
                    if (class1RvAdapter != null) {
                        class1RvAdapter.notifyDataSetChanged();
                    }
                    if (class1data.size() > 0 && level1rvLayout != null) {
                        level1rvLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    Constant.showToast(this, (String) msg.obj);
                }
                break;
            case 1:
                if (msg.arg1 == 0) {
                    // The reply is parsed into count (the total shown in the hint), pages (stored
                    // as pagecount) and list (this page's goods).
                    WareGoods.WG wg = Constant.g.fromJson(String.valueOf(msg.obj), WareGoods.WG.class);
                    searched.setHint("共" + wg.count + "种商品");
                    pagecount = wg.pages;
                    // Recording the successful page here is what later failures roll back to.
                    prepagenum = pagenum;
                    if (pagenum == 1) {
                        goodlist.clear();
                        goodlist.addAll(wg.list);
                    } else {
                        goodlist.addAll(wg.list);
                    }
                    adapterforgoodsrv.notifyDataSetChanged();
                    // The list view is hidden when there are no results at all.
                    if (goodlist.size() > 0) {
                        goodlistrv.setVisibility(View.VISIBLE);
                    } else {
                        goodlistrv.setVisibility(View.GONE);
                    }
                } else {
                    // On failure pagenum is restored; the list is hidden only if the failed
                    // request was a fresh page-1 search.
                    boolean firstPage = pagenum == 1;
                    pagenum = prepagenum;
                    CommonUtils.showToast(this, (String) msg.obj);
                    if (firstPage) {
                        goodlistrv.setVisibility(View.GONE);
                    }
                }
                break;
            case 2:
                if (msg.arg1 == 0) {
                    Warehouse.WP wp = Constant.g.fromJson(String.valueOf(msg.obj), Warehouse.WP.class);
                    warehouseList.clear();
                    warehouseList.addAll(wp.list);
                    if (warehouseList.size() > 0) {
                        // The last warehouse in the reply becomes the default, and loading it
                        // triggers the first goods request.
                        currentWp = warehouseList.get(warehouseList.size() - 1);
                        title.setText(currentWp.getWarhouseName());
                        data();
                    }
                }
                break;
        }
    }

    /**
     * Requests the next page when the last item is fully visible, more pages remain, and no
     * request is pending. With pagecount 3 and pagenum 2 it loads page 3; at page 3 the check 4 <=
     * 3 fails and paging stops.
     */
    class Rvonscrolllistener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (goodlistrvllm.findLastCompletelyVisibleItemPosition() == adapterforgoodsrv.getItemCount() - 1 && (pagenum + 1 <= pagecount) && !isloading) {
                pagenum++;
                data();
            }
        }
    }

}
