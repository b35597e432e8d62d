/*
 * Lists the loading positions of one loading order, lets the user check some or all of them, and
 * then either prints a receipt per checked customer or finishes loading for them. The list reply
 * fills either pojoList (rows without a computed scheme) or onePojoList (scheme deliveries) and
 * clears the other, and the adapter draws whichever list is filled. Selection lives in each row's
 * check flag, with botTotalNum and the bottom-bar views kept in step. Printing fetches
 * per-customer details first, then opens the device list, sends an ESC receipt and marks the
 * customers printed. Loading asks for vehicle and driver through request 555, then calls the full
 * or partial finish endpoint, whose reply closes the screen.
 */
package com.dorlevel.miyunplus.preparegoods.entrucking.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gprinter.command.EscCommand;
import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.delivery.activity.DeliveryChePaiActivity;
import com.dorlevel.miyunplus.preparegoods.base.activity.PeiSongMapActivity;
import com.dorlevel.miyunplus.preparegoods.base.activity.TruckLoadingListActivity;
import com.dorlevel.miyunplus.preparegoods.entrucking.adapter.AdapterForZhuangCheListItem;
import com.dorlevel.miyunplus.preparegoods.picking.pojo.DiaoduJisuanPojo;
import com.dorlevel.miyunplus.preparegoods.picking.pojo.DiaoduNoPojo;
import com.dorlevel.miyunplus.preparegoods.picking.pojo.DiaoduSuccessPojo;
import com.dorlevel.miyunplus.print.Global;
import com.dorlevel.recyclerviewdivider.HorizontalDividerItemDecoration;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.asynctask.DifferentAsyncTaskRequestBuFen;
import com.dorlevel.util.asynctask.DifferentAsyncTaskRequestCode;
import com.dorlevel.util.asynctask.DifferentAsyncTaskRequestJsonObj;
import com.dorlevel.util.myutils.LocalData;
import com.dorlevel.util.myutils.ProgressUtil;
import com.dorlevel.util.myutils.ShareData;
import com.dorlevel.util.print.BluetoothDeviceList;
import com.dorlevel.util.print.DeviceConnFactoryManager;
import com.dorlevel.util.print.PrinterCommand;
import com.dorlevel.util.print.ThreadPool;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 装车列表
 */
public class ZhuanCheListActivity extends BaseActivity implements PopupWindow.OnDismissListener, SwipeRefreshLayout.OnRefreshListener {
    private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.ivFangan)
    ImageView ivFangan;
    @BindView(R.id.linear)
    LinearLayout linear;
    @BindView(R.id.ivCheChoose)
    ImageView ivCheChoose;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.main_left_rv)
    RecyclerView mainLeftRv;
    @BindView(R.id.floatbutton)
    ImageView floatbutton;
    @BindView(R.id.titlelayout)
    CardView titlelayout;
    @BindView(R.id.ivZjDetails)
    ImageView ivZjDetails;
    @BindView(R.id.tvRecord)
    public TextView tvRecord;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.tvChengZhong)
    TextView tvChengZhong;
    @BindView(R.id.tvKouJian)
    TextView tvKouJian;
    @BindView(R.id.tvZheKou)
    TextView tvZheKou;
    @BindView(R.id.tvTopTitle)
    TextView tvTopTitle;
    @BindView(R.id.tvRecrod)
    TextView tvRecrod;
    @BindView(R.id.cardBottom)
    CardView cardBottom;
    @BindView(R.id.relative_bottom)
    RelativeLayout relativeBottom;
    @BindView(R.id.allchosecb)
    CheckBox allchosecb;
    @BindView(R.id.tvBottomNum)
    public TextView tvBottomNum;
    @BindView(R.id.tvBottomSet)
    TextView tvBottomSet;
    @BindView(R.id.relativeNums)
    LinearLayout relativeNums;
    @BindView(R.id.rlMain)
    RelativeLayout rlMain;
    @BindView(R.id.linear_bottomfangan)
    LinearLayout linearBottomfangan;
    @BindView(R.id.tvBottomFangan1)
    TextView tvBottomFangan1;
    @BindView(R.id.tvBottomFangan2)
    TextView tvBottomFangan2;
    @BindView(R.id.relative_bottom2)
    RelativeLayout relativeBottom2;
    @BindView(R.id.allchosecb2)
    CheckBox allchosecb2;
    @BindView(R.id.tvBottomSet2)
    TextView tvBottomSet2;
    @BindView(R.id.relativeSearch)
    RelativeLayout relativeSearch;
    @BindView(R.id.searchTop)
    EditText searchTop;
    @BindView(R.id.clearsearch)
    ImageView clearsearch;
    @BindView(R.id.ivsearch)
    ImageView ivsearch;

    /**
     * Built once in initView over the same pojoList and onePojoList objects, so those lists must
     * only be cleared and refilled, never reassigned, or the adapter would keep drawing the old
     * ones.
     */
    private AdapterForZhuangCheListItem adapter;
    private LinearLayout linearHuiZong;//配送汇总
    private LinearLayout linearTiaoZheng;//配送调整
    private LinearLayout linearJiSuan;//配送计算
    private LinearLayout linearChengZhong;
    private PopupWindow popMenu, pop, popPrint;
    private LinearLayout linearSearchKeHu;
    /**
     * Taken from the "loadingId" extra; it is sent with every request here and passed to each
     * screen opened for this order.
     */
    public String loadingId;
    private String tDeliverySchemeId;//线路的id


    private String customNames;//客户的名字
    private String customIds;//客户的ID
    private String peiSongChe;//配送车
    private String peiSongName;//配送人
    /**
     * Rows of a reply without a scheme (arg1 0). Each list reply clears both lists, so after one
     * at most one of pojoList and onePojoList holds rows, and most branches below test pojoList
     * first.
     */
    private List<DiaoduNoPojo.DataListBean> pojoList = new ArrayList<>();
    private String title;
    private DiaoduNoPojo diaoduPojo;

    private ArrayList<DiaoduJisuanPojo.Deliveries> onePojoList = new ArrayList<>();
    /**
     * Order numbers of the rows currently loaded, rebuilt on every list reply and joined into
     * ordernos for the scheme calculation screen.
     */
    private List<String> pojoList2 = new ArrayList<>();
    private String ordernos;
    private DiaoduJisuanPojo diaoduJisuanPojo; // 方案调度集合

    private boolean isZhuangCheOver = false;//装车有没有完成

    //求所在地区列表中装车位置号最大的
    private List<String> postionHao = new ArrayList<>();
    /**
     * Scratch lists, cleared before each use, that gather names and ids of checked rows; customIds
     * is built from the id lists and reused by the load and print-status requests.
     */
    private List<String> pojoListCustomName = new ArrayList<>();
    private List<String> onePojoListCustomName = new ArrayList<>();

    private List<String> pojoListCustomId = new ArrayList<>();
    private List<String> onePojoListCustomId = new ArrayList<>();

    /**
     * Set false when no-scheme rows load and true when scheme deliveries load; a successful
     * partial load saves a new scheme only when it is true.
     */
    private boolean isNoFangan = false;

    /**
     * True while the bottom action card is shown because something is checked; the floating button
     * only shows its hint when this is false.
     */
    private boolean isChecked = false;
    /**
     * Count of checked rows shown in tvBottomNum. It is public and is not raised by single-row
     * clicks in this class, so whoever checks a row must keep it current before refreshNum runs.
     */
    public int botTotalNum = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhuangche_list);
        ButterKnife.bind(this);
        // setElevation exists only from API 21, hence the version check; older devices show the
        // title card flat.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            titlelayout = findViewById(R.id.titlelayout);
            titlelayout.setElevation(Constant.dip2px(this, 5));
        }

        // Offsets the refresh spinner 40dp so it clears the title card; pulling to refresh calls
        // onRefresh, which reloads the list.
        swipe.setProgressViewOffset(true, 0, Constant.dip2px(this, 40));
        swipe.setOnRefreshListener(this);
        swipe.setColorSchemeColors(getResources().getColor(R.color.titlebg));

        initView();
        back.setOnClickListener(oc);
        ivFangan.setOnClickListener(oc);
        ivCheChoose.setOnClickListener(oc);
        floatbutton.setOnClickListener(oc);
        ivZjDetails.setOnClickListener(oc);
        relativeBottom.setOnClickListener(oc);
        cardBottom.setOnClickListener(oc);
        relativeBottom2.setOnClickListener(oc);

        tvBottomFangan1.setOnClickListener(oc);
        tvBottomFangan2.setOnClickListener(oc);

        ivMore.setOnClickListener(oc);
        clearsearch.setOnClickListener(oc);
        ivsearch.setOnClickListener(oc);

        // The first load runs with an empty search box, so customerName goes out empty.
        getZhuangCheDanList();
    }

    private void initD() {

    }

    private void initView() {

        // The title text doubles as the order number sent to finishLoad and passed to other
        // screens, so it must hold the titleOrderno extra.
        tvRecord.setText(getIntent().getStringExtra("titleOrderno"));
        loadingId = getIntent().getStringExtra("loadingId");
        tDeliverySchemeId = getIntent().getStringExtra("tDeliverySchemeId");

        // The adapter receives both lists at once and decides from their contents which rows to
        // draw.
        adapter = new AdapterForZhuangCheListItem(this, pojoList, onePojoList);
        mainLeftRv.setAdapter(adapter);
        mainLeftRv.setLayoutManager(new LinearLayoutManager(this));
        mainLeftRv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).color(getResources().getColor(R.color.rvdevider1)).size(getResources().getDimensionPixelSize(R.dimen.dip1)).margin(getResources().getDimensionPixelSize(R.dimen.dip15), getResources().getDimensionPixelSize(R.dimen.dip0)).build());

        // The watcher reloads the full list whenever the box becomes blank, so deleting the text
        // restores the unfiltered list without a button.
        searchTop.addTextChangedListener(new SearchEDTextWatcher());
        searchTop.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(searchTop.getWindowToken(), 0);
                }
                // Blank or whitespace-only text is refused; the IME event is still consumed (true)
                // so the keyboard action does nothing further.
                if (TextUtils.isEmpty(searchTop.getText().toString().trim())) {
                    Constant.showToast(ZhuanCheListActivity.this, "请输入客户名称");
                    return true;
                } else {
                    // getZhuangCheDanList checks the network and shows progress again itself; this
                    // outer check only decides whether the progress dialog is shown first.
                    if (IsWebCanBeUse.isWebCanBeUse(ZhuanCheListActivity.this)) {
                        ProgressUtil.show(ZhuanCheListActivity.this, "请稍等...", true);
                        getZhuangCheDanList();
                    } else {
                        Toast.makeText(ZhuanCheListActivity.this, "当前网络不可用", Toast.LENGTH_SHORT).show();
                    }
                }
                return true;
            }
        });
    }

    @Override
    public void btnOnClick(View v) {
        super.btnOnClick(v);

        // Once loading is finished the screen closes with result 101 straight away; otherwise a
        // confirmation dialog opens, whose OK also returns 101.
        if (v == back) {
            if (isZhuangCheOver) {
                setResult(101);
                finish();
            } else {
                cancleAllChe();
            }

        }
        if (v == ivMore) {
            showMenu();
        }
        if (v == linearHuiZong) {
            if (popMenu != null && popMenu.isShowing()) {
                popMenu.dismiss();
            }
            // Reset so names from an earlier summary are never reused; customIds is not reset, but
            // it is only read when customNames is non-empty, and both are filled from the same
            // checked rows.
            customNames = null;
            if (pojoList.size() > 0) {
                // 集合清空
                pojoListCustomName.clear();
                pojoListCustomId.clear();
                for (int i = 0; i < pojoList.size(); i++) {
                    if (pojoList.get(i).isCheck()) {
                        pojoListCustomName.add(pojoList.get(i).getName());
                        pojoListCustomId.add(pojoList.get(i).getCustomerId());
                    }
                }
                // Names and ids are added in pairs, so both lists have the same size and either
                // both strings get set or neither does.
                if (pojoListCustomName.size() > 0) {
                    customNames = Constant.ListToString(pojoListCustomName);
                }
                if (pojoListCustomId.size() > 0) {
                    customIds = Constant.ListToString(pojoListCustomId);
                }


            } else if (onePojoList.size() > 0) {
                // 集合清空
                onePojoListCustomName.clear();
                onePojoListCustomId.clear();

                for (int i = 0; i < onePojoList.size(); i++) {
                    if (onePojoList.get(i).isCheck()) {
                        onePojoListCustomName.add(onePojoList.get(i).getName());
                        onePojoListCustomId.add(onePojoList.get(i).getCustomerId());
                    }
                }
                if (onePojoListCustomName.size() > 0) {
                    customNames = Constant.ListToString(onePojoListCustomName);
                }
                if (onePojoListCustomId.size() > 0) {
                    customIds = Constant.ListToString(onePojoListCustomId);
                }
            } else {
                Constant.showToast(this, "请选择汇总商品的位置");
                return;
            }
            // Rows exist but none are checked, so customNames stayed null and no summary screen is
            // opened.
            if (TextUtils.isEmpty(customNames)) {
                Constant.showToast(this, "请选择汇总商品的位置");
                return;
            }

            Intent intent = new Intent(this, HuiZongDetailsActivity.class);
            intent.putExtra("customerNames", customNames);
            intent.putExtra("loadingId", loadingId);
            intent.putExtra("customerIds", customIds);
            startActivity(intent);
        }


        if (v == linearTiaoZheng) {
            if (popMenu != null && popMenu.isShowing()) popMenu.dismiss();

            // The adjustment screen replaces this one: finish() runs right after, so no result
            // comes back here.
            Intent intent = new Intent(this, RemovePeiListActivity.class);
            intent.putExtra("titleLeft", tvRecord.getText().toString());
            intent.putExtra("loadingId", loadingId);
            startActivity(intent);
            finish();
        }
        if (v == linearJiSuan) {
            if (popMenu != null && popMenu.isShowing()) popMenu.dismiss();

            Intent intent = new Intent(this, PeiSongMapActivity.class);
            // No-scheme rows use request 456 and scheme rows 789; each result is accepted only
            // with the matching result code. With both lists empty the intent is built but never
            // started.
            if (pojoList.size() > 0) {
                intent.putExtra("flagMeiyou", "没有方案");
                intent.putExtra("dianduNo", diaoduPojo);
                intent.putExtra("ordernos", ordernos);
                intent.putExtra("loadingId", loadingId);
                intent.putExtra("titleZhuangChe", tvRecord.getText().toString());
                startActivityForResult(intent, 456);
            } else if (onePojoList.size() > 0) {
                intent.putExtra("flagOne", "一种方案");
                intent.putExtra("dianduOne", diaoduJisuanPojo);
                intent.putExtra("ordernos", ordernos);
                intent.putExtra("loadingId", loadingId);
                intent.putExtra("titleZhuangChe", tvRecord.getText().toString());
                startActivityForResult(intent, 789);
            }
        }
        if (v == linearChengZhong) {
            if (popMenu != null && popMenu.isShowing()) popMenu.dismiss();

            Intent intent = new Intent(this, ChengWeightListActivity.class);
            intent.putExtra("loadingId", loadingId);
            intent.putExtra("orderNo", tvRecord.getText().toString());
            startActivity(intent);

        }

        // Select all from the unselected bar. It checks every row of the loaded list, so
        // botTotalNum ends equal to its size, for example 4 rows give 4, and shows the action card
        // in place of the floating button.
        if (v == relativeBottom) {//全选
            botTotalNum = 0;
            if (allchosecb.isChecked()) {//取消全部选中
                allchosecb.setChecked(false);
                noAllChecked();

            } else {//全选
                allchosecb.setChecked(true);
                isChecked = true; //显示底部编辑框
                floatbutton.setVisibility(View.GONE);
                cardBottom.setVisibility(View.VISIBLE);
                if (pojoList.size() > 0) {
                    for (int i = 0; i < pojoList.size(); i++) {
                        pojoList.get(i).setCheck(true);
                        botTotalNum++;
                    }
                    adapter.notifyDataSetChanged();
                    tvBottomNum.setText(botTotalNum + "");
                } else if (onePojoList.size() > 0) {
                    for (int i = 0; i < onePojoList.size(); i++) {
                        onePojoList.get(i).setCheck(true);
                        botTotalNum++;
                    }
                    adapter.notifyDataSetChanged();
                    tvBottomNum.setText(botTotalNum + "");
                }
            }
        }
        // Clears every check and returns to the unselected bar, with both select-all boxes
        // unticked.
        if (v == tvBottomFangan1) {//取消全部选中
            allchosecb.setChecked(false);
            allchosecb2.setChecked(false);

            relativeBottom.setVisibility(View.VISIBLE);
            linearBottomfangan.setVisibility(View.GONE);
            noAllChecked();
        }

        if (v == tvBottomFangan2) {//反选部分选中

            // pojoList adapter刷新
            if (pojoList.size() > 0) {
                for (int i = 0; i < pojoList.size(); i++) {
                    if (pojoList.get(i).isCheck()) {
                        pojoList.get(i).setCheck(false);
                    } else {
                        pojoList.get(i).setCheck(true);
                    }
                }
                // Inverse selection: the new count is the row count minus the old one, so 5 rows
                // with 2 checked give 3. tvBottomNum must already hold an integer, which
                // refreshNum or select-all writes before this bar is visible.
                tvBottomNum.setText((pojoList.size() - Integer.parseInt(tvBottomNum.getText().toString())) + "");
                botTotalNum = Integer.parseInt(tvBottomNum.getText().toString());
                // When inverting checks every row, the second select-all box is ticked; when it
                // leaves none checked, the screen goes back to the unselected layout.
                if (isSelectAllChildNo(pojoList)) {
                    allchosecb2.setChecked(true);
                } else {
                    allchosecb2.setChecked(false);
                    if (botTotalNum == 0) {
                        relativeBottom.setVisibility(View.VISIBLE);
                        linearBottomfangan.setVisibility(View.GONE);
                        floatbutton.setVisibility(View.VISIBLE);
                        cardBottom.setVisibility(View.GONE);
                    }
                }

                adapter.notifyDataSetChanged();
            } else if (onePojoList.size() > 0) {
                for (int i = 0; i < onePojoList.size(); i++) {
                    if (onePojoList.get(i).isCheck()) {
                        onePojoList.get(i).setCheck(false);
                    } else {
                        onePojoList.get(i).setCheck(true);
                    }
                }
                tvBottomNum.setText((onePojoList.size() - Integer.parseInt(tvBottomNum.getText().toString())) + "");
                botTotalNum = Integer.parseInt(tvBottomNum.getText().toString());
                if (isSelectAllChild(onePojoList)) {
                    allchosecb2.setChecked(true);
                } else {
                    allchosecb2.setChecked(false);
                    if (botTotalNum == 0) {
                        relativeBottom.setVisibility(View.VISIBLE);
                        linearBottomfangan.setVisibility(View.GONE);
                        floatbutton.setVisibility(View.VISIBLE);
                        cardBottom.setVisibility(View.GONE);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }

        // Select all inside the partial-selection bar. Unticking clears everything and swaps back
        // to the first bar; ticking checks every row but keeps this bar on screen.
        if (v == relativeBottom2) {//全选

            botTotalNum = 0;
            if (allchosecb2.isChecked()) {//取消全部选中
                allchosecb2.setChecked(false);
                noAllChecked();
                adapter.selectPos = 0;
                relativeBottom.setVisibility(View.VISIBLE);
                linearBottomfangan.setVisibility(View.GONE);

            } else {//全选
                allchosecb2.setChecked(true);
                isChecked = true; //显示底部编辑框
                floatbutton.setVisibility(View.GONE);
                cardBottom.setVisibility(View.VISIBLE);
                if (pojoList.size() > 0) {
                    for (int i = 0; i < pojoList.size(); i++) {
                        pojoList.get(i).setCheck(true);
                        botTotalNum++;
                    }
                    adapter.notifyDataSetChanged();
                    tvBottomNum.setText(botTotalNum + "");
                } else if (onePojoList.size() > 0) {
                    for (int i = 0; i < onePojoList.size(); i++) {
                        onePojoList.get(i).setCheck(true);
                        botTotalNum++;
                    }
                    adapter.notifyDataSetChanged();
                    tvBottomNum.setText(botTotalNum + "");
                }
            }
        }

        // With rows loaded and nothing checked, the floating button only shows a hint; with
        // something checked it is hidden, so this branch shows nothing.
        if (v == floatbutton) {
            if (pojoList.size() > 0) {
                if (!isChecked) {
                    Constant.showToast(this, "请选择装车位置");
                }
            } else if (onePojoList.size() > 0) {
                if (!isChecked) {
                    Constant.showToast(this, "请选择装车位置");
                }
            }
        }
        // Starts the print-or-load choice. printNames, the pending-reply counter and the
        // print-done flag are reset here so each print run starts clean.
        if (v == cardBottom) {
            printNames.clear();
            isLastPos = 0;
            isPrintOver = false;
            if (pojoList.size() > 0) {
                for (int i = 0; i < pojoList.size(); i++) {
                    if (pojoList.get(i).isCheck()) {
                        printNames.add(pojoList.get(i).getName());
                    }
                }
            }
            if (onePojoList.size() > 0) {
                for (int i = 0; i < onePojoList.size(); i++) {
                    if (onePojoList.get(i).isCheck()) {
                        printNames.add(onePojoList.get(i).getName());
                    }
                }
            }
            // Both lists are scanned, but only the filled one adds names.
            sureAllCheOrPrint();
        }//点击开始装车
        //查找客户
        if (v == linearSearchKeHu) {
            if (popMenu != null && popMenu.isShowing()) {
                popMenu.dismiss();
            }
            // Clearing the text fires the watcher, which already reloads when the box becomes
            // blank; closing the bar also reloads explicitly, so the full list comes back either
            // way.
            searchTop.setText("");
            searchTop.setHint("请输入客户名称");
            if (relativeSearch.getVisibility() == View.VISIBLE) {
                relativeSearch.setVisibility(View.GONE);
                getZhuangCheDanList();
            } else {
                relativeSearch.setVisibility(View.VISIBLE);
            }
        }
        //删除搜索内容
        if (v == clearsearch) {
            // The watcher sees the blank text, hides this button and reloads the full list.
            searchTop.setText("");
        }
        //搜索
        if (v == ivsearch) {
            // Same search as the keyboard action, with the blank check done first; the network
            // check happens inside getZhuangCheDanList.
            if (TextUtils.isEmpty(searchTop.getText().toString().trim())) {
                Constant.showToast(this, "请输入客户名称");
                return;
            }
            //隐藏软键盘
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(searchTop.getWindowToken(), 0);
            }
            ProgressUtil.show(ZhuanCheListActivity.this, "请稍等...", true);
            getZhuangCheDanList();
        }
    }

    /**
     * Unchecks every row of the loaded list and zeroes both the adapter's selectPos and
     * botTotalNum, so counters and checks stay consistent. It does not touch either select-all box
     * or swap bottom bars; callers do that.
     */
    private void noAllChecked() {
        isChecked = false;
        floatbutton.setVisibility(View.VISIBLE);
        cardBottom.setVisibility(View.GONE);
        if (pojoList.size() > 0) {
            for (int i = 0; i < pojoList.size(); i++) {
                pojoList.get(i).setCheck(false);
            }
            adapter.notifyDataSetChanged();
        } else if (onePojoList.size() > 0) {
            for (int i = 0; i < onePojoList.size(); i++) {
                onePojoList.get(i).setCheck(false);
            }
            adapter.notifyDataSetChanged();
        }
        adapter.selectPos = 0;
        botTotalNum = 0;
    }

    /**
     * Only afterTextChanged acts; the other two callbacks are required by TextWatcher.
     */
    private class SearchEDTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Trimmed text decides: any blank result, including spaces only, hides the clear
            // button and reloads; anything else just shows the button and waits for an explicit
            // search.
            if (s.toString().trim().equals("")) {
                clearsearch.setVisibility(View.GONE);
                getZhuangCheDanList();
            } else {
                clearsearch.setVisibility(View.VISIBLE);
            }
        }
    }

    //按线路去重后的列表
    private List<DiaoduNoPojo.DataListBean> pojoListQuChong = new ArrayList<>();
    private ArrayList<DiaoduJisuanPojo.Deliveries> onePojoListQuChong = new ArrayList<>();

    /**
     * Keeps the first row of each route name, then attaches to it one DetailsItem per row on that
     * route, itself included, carrying route name and ytquyu. Rows A (R1, "3"), B (R2, "1"), C
     * (R1, "7") give kept A with ["3", "7"] and kept B with ["1"].
     */
    private void quChong(List<DiaoduNoPojo.DataListBean> pojoList) {
        Set<String> set = new HashSet<>();
        pojoListQuChong.clear();
        for (DiaoduNoPojo.DataListBean pojo : pojoList) {
            // HashSet.add returns false for a name already seen, so only the first row per route
            // survives and list order is kept.
            if (set.add(pojo.getRouteName())) {
                pojoListQuChong.add(pojo);
            }
        }
        // A nested scan over all rows for each kept route; cost grows with routes times rows.
        for (int i = 0; i < pojoListQuChong.size(); i++) {
            List<DiaoduNoPojo.DetailsItem> detailsItemList = new ArrayList<>();
            detailsItemList.clear();
            for (int j = 0; j < pojoList.size(); j++) {
                if (pojoListQuChong.get(i).getRouteName().equals(pojoList.get(j).getRouteName())) {
                    DiaoduNoPojo.DetailsItem detailsItem = new DiaoduNoPojo.DetailsItem();
                    detailsItem.setRouteName(pojoList.get(j).getRouteName());
                    detailsItem.setYtquyu(pojoList.get(j).getYtquyu());
                    detailsItemList.add(detailsItem);
                }
            }
            // Kept rows are the same objects as in the source list, so this also sets detailsItem
            // on those rows in pojoList.
            pojoListQuChong.get(i).setDetailsItem(detailsItemList);
        }
    }

    /**
     * Same dedupe and grouping as quChong, applied to scheme deliveries and filling
     * onePojoListQuChong.
     */
    private void quChong2(List<DiaoduJisuanPojo.Deliveries> onePojoList) {
        Set<String> set = new HashSet<>();
        onePojoListQuChong.clear();
        for (DiaoduJisuanPojo.Deliveries pojo : onePojoList) {
            if (set.add(pojo.getRouteName())) {
                onePojoListQuChong.add(pojo);
            }
        }
        for (int i = 0; i < onePojoListQuChong.size(); i++) {
            List<DiaoduJisuanPojo.DetailsItem> detailsItemList = new ArrayList<>();
            detailsItemList.clear();
            for (int j = 0; j < onePojoList.size(); j++) {
                if (onePojoListQuChong.get(i).getRouteName().equals(onePojoList.get(j).getRouteName())) {
                    DiaoduJisuanPojo.DetailsItem detailsItem = new DiaoduJisuanPojo.DetailsItem();
                    detailsItem.setRouteName(onePojoList.get(j).getRouteName());
                    detailsItem.setYtquyu(onePojoList.get(j).getYtquyu());
                    detailsItemList.add(detailsItem);
                }
            }
            onePojoListQuChong.get(i).setDetailsItem(detailsItemList);
        }
    }

    /**
     * 更多菜单
     */
    private void showMenu() {
        // Dims the window; onDismiss, set below as the dismiss listener, restores it.
        Constant.changeWindowAlpha(this, 0.5f);
        View view = getLayoutInflater().inflate(R.layout.popwindowforpeisongmenu, null, false);
        linearHuiZong = view.findViewById(R.id.linearHuiZong);
        linearTiaoZheng = view.findViewById(R.id.linearTiaoZheng);
        linearJiSuan = view.findViewById(R.id.linearJiSuan);
        linearChengZhong = view.findViewById(R.id.linearChengZhong);

        linearSearchKeHu = view.findViewById(R.id.linearSearchKeHu);
        linearSearchKeHu.setVisibility(View.VISIBLE);
        linearSearchKeHu.setOnClickListener(oc);
        view.findViewById(R.id.view_line3).setVisibility(View.VISIBLE);
        view.findViewById(R.id.view_line6).setVisibility(View.VISIBLE);
        view.findViewById(R.id.view_line7).setVisibility(View.VISIBLE);
        view.findViewById(R.id.view_line8).setVisibility(View.VISIBLE);


        linearHuiZong.setVisibility(View.VISIBLE);
        linearHuiZong.setOnClickListener(oc);
        linearTiaoZheng.setVisibility(View.VISIBLE);
        linearTiaoZheng.setOnClickListener(oc);
        linearChengZhong.setVisibility(View.VISIBLE);
        linearChengZhong.setOnClickListener(oc);
        linearJiSuan.setVisibility(View.VISIBLE);
        linearJiSuan.setOnClickListener(oc);
        TextView tv_kehuName = view.findViewById(R.id.tv_kehuName);
        if (relativeSearch.getVisibility() == View.VISIBLE) {
            tv_kehuName.setText("关闭搜索");
        } else {
            tv_kehuName.setText("搜索客户");
        }
        // A new popup and fresh item views are inflated on each opening, so the click targets
        // compared in btnOnClick always belong to the latest menu.
        popMenu = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popMenu.setOutsideTouchable(true);
        popMenu.setFocusable(true);
        popMenu.setBackgroundDrawable(new BitmapDrawable());
        popMenu.setOnDismissListener(this);
        popMenu.showAsDropDown(ivMore);
    }

    /**
     * 装车单 返回方案集合// 每个客户视为一个整体
     */
    private void getZhuangCheDanList() {
        // Returns before the progress dialog when offline, so no dialog is left open; the reply
        // posts message 1 to handlMessage.
        if (!IsWebCanBeUse.isWebCanBeUse(this)) {
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
            return;
        }
        ProgressUtil.show(this, "请稍等...", true);
        // GET query starting with "?"; only customerName is URI-encoded, and an empty search box
        // sends an empty name, so one call serves both the full reload and the search.
        String method = "?companyId=" + ShareData.getShareStringData("company_id") +
                "&loadingId=" + loadingId +
                "&tDeliverySchemeId=" + tDeliverySchemeId +
                "&customerName=" + Uri.encode(searchTop.getText().toString());
        DifferentAsyncTaskRequestCode differentAsyncTaskRequest = new DifferentAsyncTaskRequestCode(Constant.getCookie(this, Constant.domain), "GET", method, "LoadingApp/getDeliveryScheme", basehandler.obtainMessage(1));
        differentAsyncTaskRequest.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
    }

    /**
     * Full-screen, focusable confirmation shown while loading is not finished. Cancel just
     * dismisses; OK sets result 101 and finishes. Both share onDismiss, which restores the window
     * alpha.
     */
    public void cancleAllChe() {
        Constant.changeWindowAlpha(this, 0.5f);
        View vPop = getLayoutInflater().inflate(R.layout.popwindowforsaveaddshop, null, false);
        TextView tv = vPop.findViewById(R.id.tishitv);
        TextView okTv = vPop.findViewById(R.id.ok);

        tv.setText("还未完成装车,是否退出?");
        tv.setTextColor(Color.parseColor("#000000"));
        okTv.setText("确    定");
        okTv.setTextColor(Color.parseColor("#2CC0E3"));
        vPop.findViewById(R.id.cancle).setOnClickListener(new NoFastClickListener() {
            @Override
            public void click(View v) {
                pop.dismiss();
            }
        });
        vPop.findViewById(R.id.ok).setOnClickListener(new NoFastClickListener() {
            @Override
            public void click(View v) {
                setResult(101);
                finish();
                pop.dismiss();
            }
        });
        // Stored in pop so onDismiss can clear it; the cancel and OK listeners read pop when
        // clicked, after this assignment has run.
        pop = new PopupWindow(vPop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        pop.setTouchable(true);
        pop.setOutsideTouchable(false);
        pop.setOnDismissListener(this);
        pop.setAnimationStyle(R.style.popupAnimation);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.showAtLocation(mainLeftRv, Gravity.CENTER, 0, 0);
    }

    /**
     * Same dialog layout with a bind-vehicle prompt; OK opens the vehicle screen for request 555
     * with only loadingId, and a 555 reply then runs the load chosen by isAllZhuangChe.
     */
    private void bangChe() {
        Constant.changeWindowAlpha(this, 0.5f);
        View vPop = getLayoutInflater().inflate(R.layout.popwindowforsaveaddshop, null, false);
        TextView tv = vPop.findViewById(R.id.tishitv);
        TextView okTv = vPop.findViewById(R.id.ok);

        tv.setText("请先绑定车辆");
        tv.setTextColor(Color.parseColor("#000000"));
        okTv.setText("确    定");
        okTv.setTextColor(Color.parseColor("#2CC0E3"));
        vPop.findViewById(R.id.cancle).setOnClickListener(new NoFastClickListener() {
            @Override
            public void click(View v) {
                pop.dismiss();
            }
        });
        vPop.findViewById(R.id.ok).setOnClickListener(new NoFastClickListener() {
            @Override
            public void click(View v) {
                Intent intent = new Intent(ZhuanCheListActivity.this, DeliveryChePaiActivity.class);
                intent.putExtra("loadingId", loadingId);
                startActivityForResult(intent, 555);
                pop.dismiss();
            }
        });
        pop = new PopupWindow(vPop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        pop.setTouchable(true);
        pop.setOutsideTouchable(false);
        pop.setOnDismissListener(this);
        pop.setAnimationStyle(R.style.popupAnimation);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.showAtLocation(mainLeftRv, Gravity.CENTER, 0, 0);
    }

    /**
     * z is true when every row is checked and false for a partial selection; only the text and OK
     * styling differ. OK always opens the vehicle and driver screen for request 555, where the
     * actual load call is made.
     */
    public void sureAllChe(boolean z) {
        Constant.changeWindowAlpha(this, 0.5f);
        View vPop = getLayoutInflater().inflate(R.layout.popwindowforsaveaddshop, null, false);
        TextView tv = vPop.findViewById(R.id.tishitv);
        TextView okTv = vPop.findViewById(R.id.ok);
        if (z) {
            tv.setText("全部位置装车完成");
            tv.setTextColor(Color.parseColor("#000000"));
            okTv.setText("确    定");
            okTv.setTextColor(Color.parseColor("#2CC0E3"));
        } else {
            // Reads the count from tvBottomNum, so with 3 rows checked it reports 3 positions
            // becoming a new finished loading order.
            tv.setText("选中的" + tvBottomNum.getText().toString() + "个位置将生成一条新的已完成装车单，请务必确认");
            tv.setTextColor(Color.parseColor("#000000"));
            okTv.setText("确认生成");
            okTv.setTextColor(Color.parseColor("#FF9A03"));
        }
        vPop.findViewById(R.id.cancle).setOnClickListener(new NoFastClickListener() {
            @Override
            public void click(View v) {
                pop.dismiss();
            }
        });
        vPop.findViewById(R.id.ok).setOnClickListener(new NoFastClickListener() {
            @Override
            public void click(View v) {
                // The 555 reply fills peiSongChe and peiSongName before zhuangCheOver or zhuangChe
                // runs.
                Intent intent = new Intent(ZhuanCheListActivity.this, DeliveryChePaiActivity.class);
                intent.putExtra("loadingId", loadingId);
                intent.putExtra("tvRecord", tvRecord.getText().toString());
                startActivityForResult(intent, 555);
                pop.dismiss();
            }
        });
        pop = new PopupWindow(vPop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        pop.setTouchable(true);
        pop.setOutsideTouchable(false);
        pop.setOnDismissListener(this);
        pop.setAnimationStyle(R.style.popupAnimation);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.showAtLocation(mainLeftRv, Gravity.CENTER, 0, 0);
    }

    /**
     * Number of detail replies still pending in a print run: raised once per request sent, lowered
     * once per successful reply.
     */
    private int isLastPos;
    /**
     * Names of checked rows gathered when the action card is clicked.
     */
    private List<String> printNames = new ArrayList<>();
    /**
     * Slot index into the DeviceConnFactoryManager array used for the printer connection; this
     * class never changes it from 0.
     */
    private int id = 0;
    /**
     * 0 before any choice, 1 after Print, 2 after Load; the choice popup's dismiss listener reads
     * it.
     */
    private int isPrintOrZhuang = 0;
    /**
     * Set once the device list has been opened, so later replies in the same run cannot open it
     * again.
     */
    private boolean isPrintOver = false;
    /**
     * 1 for a full load, 2 for a partial one; read when the vehicle screen returns 555.
     */
    private int isAllZhuangChe = 0;

    /*
    确定是打印还是装车
     */
    private void sureAllCheOrPrint() {
        // The Cancel button of the shared layout is relabelled Print and OK is relabelled Load;
        // each handler records the choice in isPrintOrZhuang before dismissing.
        Constant.changeWindowAlpha(this, 0.5f);
        View vPop = getLayoutInflater().inflate(R.layout.popwindowforsaveaddshop, null, false);
        TextView tv = vPop.findViewById(R.id.tishitv);
        TextView okTv = vPop.findViewById(R.id.ok);
        TextView cancleTv = vPop.findViewById(R.id.cancle);
        tv.setText("请选择装车还是打印");
        tv.setTextColor(Color.parseColor("#000000"));
        cancleTv.setText("打印");
        cancleTv.setTextColor(Color.parseColor("#F19B2C"));
        okTv.setText("装车");
        okTv.setTextColor(Color.parseColor("#2CC0E3"));

        vPop.findViewById(R.id.cancle).setOnClickListener(new NoFastClickListener() {
            @Override
            public void click(View v) {
                // Print: a details request goes out for each checked row with its list index, and
                // customIds is collected for the later print-status update.
                isPrintOrZhuang = 1;
                if (pojoList.size() > 0) {
                    pojoListCustomId.clear();
                    for (int i = 0; i < pojoList.size(); i++) {
                        if (pojoList.get(i).isCheck()) {
                            pojoListCustomId.add(pojoList.get(i).getCustomerId());
                            // Raised before the request is sent, so the counter never hits 0 while
                            // requests are still going out, even if a reply comes back quickly.
                            isLastPos += 1;
                            // 传入位置序号，返回后按位置保存详情
                            getZhuangCheZJPXDanDetails(pojoList.get(i).getName(), pojoList.get(i).getCustomerId(), i);
                        }
                    }
                    if (pojoListCustomId.size() > 0) {
                        customIds = Constant.ListToString(pojoListCustomId);
                    }

                }
                if (onePojoList.size() > 0) {
                    onePojoListCustomId.clear();
                    for (int i = 0; i < onePojoList.size(); i++) {
                        if (onePojoList.get(i).isCheck()) {
                            onePojoListCustomId.add(onePojoList.get(i).getCustomerId());
                            isLastPos += 1;
                            // 传入位置序号，返回后按位置保存详情
                            getZhuangCheZJPXDanDetails(onePojoList.get(i).getName(), onePojoList.get(i).getCustomerId(), i);
                        }
                    }
                    if (onePojoListCustomId.size() > 0) {
                        customIds = Constant.ListToString(onePojoListCustomId);
                    }
                }

                popPrint.dismiss();
            }
        });
        vPop.findViewById(R.id.ok).setOnClickListener(new NoFastClickListener() {
            @Override
            public void click(View v) {
                // Load: customIds holds only checked customers, and whether every row is checked
                // decides the full or partial flow.
                isPrintOrZhuang = 2;
                if (pojoList.size() > 0) {
                    pojoListCustomName.clear();
                    pojoListCustomId.clear();
                    for (int i = 0; i < pojoList.size(); i++) {
                        if (pojoList.get(i).isCheck()) {
                            pojoListCustomId.add(pojoList.get(i).getCustomerId());
                        }
                    }
                    if (pojoListCustomId.size() > 0) {
                        customIds = Constant.ListToString(pojoListCustomId);
                    }
                    // For example 4 of 4 checked gives isAllZhuangChe 1 and the all-done dialog; 3
                    // of 4 gives 2 and the new-order dialog.
                    if (isSelectAllChildNo(pojoList)) {
                        isAllZhuangChe = 1;
                        sureAllChe(true);
                    } else {
                        isAllZhuangChe = 2;
                        sureAllChe(false);
                    }
                } else if (onePojoList.size() > 0) {
                    onePojoListCustomName.clear();
                    onePojoListCustomId.clear();
                    for (int i = 0; i < onePojoList.size(); i++) {
                        if (onePojoList.get(i).isCheck()) {
                            onePojoListCustomId.add(onePojoList.get(i).getCustomerId());
                        }
                    }
                    if (onePojoListCustomId.size() > 0) {
                        customIds = Constant.ListToString(onePojoListCustomId);
                    }
                    if (isSelectAllChild(onePojoList)) {
                        isAllZhuangChe = 1;
                        sureAllChe(true);
                    } else {
                        isAllZhuangChe = 2;
                        sureAllChe(false);
                    }
                }

                popPrint.dismiss();
            }
        });
        popPrint = new PopupWindow(vPop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popPrint.setTouchable(true);
        popPrint.setOutsideTouchable(false);
        // Alpha is restored only after Print. After Load, sureAllChe has already dimmed the window
        // for its own dialog, and restoring here would undim it behind the new popup.
        popPrint.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (isPrintOrZhuang == 1) {
                    Constant.changeWindowAlpha(ZhuanCheListActivity.this, 1f);
                }
                popPrint = null;
            }
        });
        popPrint.setAnimationStyle(R.style.popupAnimation);
        popPrint.setBackgroundDrawable(new BitmapDrawable());
        popPrint.showAtLocation(mainLeftRv, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onRefresh() {
        // Used by pull-to-refresh, after print status is saved (case 20) and on result 222; it
        // reloads with whatever is in the search box.
        getZhuangCheDanList();
    }


    @Override
    public void onDismiss() {
        // Shared by the menu and the confirmation dialogs; clearing both references is harmless
        // because only one of them is open at a time.
        Constant.changeWindowAlpha(this, 1f);
        pop = null;
        popMenu = null;
    }

    @Override
    protected void handlMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Every list reply, success or not, stops the refresh spinner and hides progress
                // first.
                changeSwipeRefreshLayout(swipe, false);
                ProgressUtil.hide();
                if (msg.arg1 == 0) {
                    // arg1 0 means the server returned the list without a computed scheme (老数据).
                    // arg1 100 means it returned the scheme deliveries (新数据). Any other value is
                    // handled as "nothing left to load" in the final else. Either list reply
                    // empties both lists, so only the kind just loaded holds rows.
                    diaoduPojo = Constant.g.fromJson(String.valueOf(msg.obj), DiaoduNoPojo.class);
                    pojoList.clear();
                    onePojoList.clear();
                    pojoList2.clear();
                    pojoList.addAll(diaoduPojo.getNoDelivery());
                    // Rows present: title shown, empty text hidden, then the title is built from
                    // the route groups.
                    if (pojoList.size() > 0) {
                        tvTopTitle.setVisibility(View.VISIBLE);
                        tvNoData.setVisibility(View.GONE);
                        isNoFangan = false;
                        // A single row hides the scheme icon; nothing in this class shows it
                        // again.
                        if (pojoList.size() == 1) {
                            ivFangan.setVisibility(View.GONE);
                        }
                        // Order numbers follow list order and are joined into the single ordernos
                        // value.
                        for (int i = 0; i < pojoList.size(); i++) {
                            pojoList2.add(pojoList.get(i).getOrderno());
                        }
                        ordernos = Constant.ListToString(pojoList2);
                        //求所在地区列表中装车位置号最大的
                        postionHao.clear();

                        try {
                            quChong(pojoList);

                            // Built fresh on each reply. postionHao is cleared for each route so
                            // its maximum uses only that route's positions.
                            title = "";
                            for (int i = 0; i < pojoListQuChong.size(); i++) {
                                postionHao.clear();
                                List<DiaoduNoPojo.DetailsItem> detailsItemList = pojoListQuChong.get(i).getDetailsItem();
                                for (int j = 0; j < detailsItemList.size(); j++) {
                                    postionHao.add(detailsItemList.get(j).getYtquyu());
                                }
                                // postionHao is never empty here, because every kept route holds
                                // at least its own row. maxPosition therefore does not throw
                                // NoSuchElementException.
                                pojoListQuChong.get(i).setMaxHao(TruckLoadingListActivity.maxPosition(postionHao));
                            }
                            // One line per route with the position count and maximum,
                            // newline-separated, no newline after the last. Route R1 with
                            // positions ["3", "7"] reads "R1：选择2个装车位置，最大位置号是…号" with the value
                            // maxPosition gives.
                            for (int i = 0; i < pojoListQuChong.size(); i++) {
                                if (i == pojoListQuChong.size() - 1) {
                                    title += (pojoListQuChong.get(i).getRouteName() + "：选择" + pojoListQuChong.get(i).getDetailsItem().size() + "个装车位置，最大位置号是" + pojoListQuChong.get(i).getMaxHao() + "号");
                                } else {
                                    title += (pojoListQuChong.get(i).getRouteName() + "：选择" + pojoListQuChong.get(i).getDetailsItem().size() + "个装车位置，最大位置号是" + pojoListQuChong.get(i).getMaxHao() + "号\n");
                                }
                            }


                            // One or two delivery records add a "配送人" line with their names; with
                            // more than two, neither branch runs and tvTopTitle keeps its earlier
                            // text.
                            if (diaoduPojo.gettVehicleZcRecordList() != null && diaoduPojo.gettVehicleZcRecordList().size() > 0) {
                                if (diaoduPojo.gettVehicleZcRecordList().size() == 1) {
                                    tvTopTitle.setText(title + "\n" + "配送人：" + diaoduPojo.gettVehicleZcRecordList().get(0).getDeliveryName());
                                } else if (diaoduPojo.gettVehicleZcRecordList().size() == 2) {
                                    tvTopTitle.setText(title + "\n" + "配送人：" + diaoduPojo.gettVehicleZcRecordList().get(0).getDeliveryName()
                                            + "，" + diaoduPojo.gettVehicleZcRecordList().get(1).getDeliveryName());
                                }
                            } else
                                tvTopTitle.setText(title);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        // A new list drops any selection: the unselected bar is shown, the count
                        // is blanked and zeroed, and the first select-all box is unticked.
                        relativeBottom.setVisibility(View.VISIBLE);
                        linearBottomfangan.setVisibility(View.GONE);
                        floatbutton.setVisibility(View.VISIBLE);
                        cardBottom.setVisibility(View.GONE);
                        tvBottomNum.setText("");
                        botTotalNum = 0;
                        allchosecb.setChecked(false);
                        adapter.notifyDataSetChanged();
                    } else {//没有数据
                        adapter.notifyDataSetChanged();
                        relativeBottom.setVisibility(View.GONE);
                        floatbutton.setVisibility(View.GONE);
                        tvTopTitle.setVisibility(View.GONE);
                        tvNoData.setVisibility(View.VISIBLE);


                    }
                } else if (msg.arg1 == 100) {
                    diaoduJisuanPojo = Constant.g.fromJson(String.valueOf(msg.obj), DiaoduJisuanPojo.class);
                    onePojoList.clear();
                    pojoList.clear();
                    pojoList2.clear();
                    onePojoList.addAll(diaoduJisuanPojo.getDeliveries());
                    if (onePojoList.size() > 0) {
                        tvTopTitle.setVisibility(View.VISIBLE);
                        tvNoData.setVisibility(View.GONE);
                        // Scheme deliveries set this true, which lets a later partial load save a
                        // scheme.
                        isNoFangan = true;
                        if (onePojoList.size() == 1) {
                            ivFangan.setVisibility(View.GONE);
                        }
                        for (int i = 0; i < onePojoList.size(); i++) {
                            pojoList2.add(onePojoList.get(i).getOrderno());
                        }

                        ordernos = Constant.ListToString(pojoList2);

                        postionHao.clear();
                        try {
                            quChong2(onePojoList);
                            title = "";
                            for (int i = 0; i < onePojoListQuChong.size(); i++) {
                                postionHao.clear();
                                List<DiaoduJisuanPojo.DetailsItem> detailsItemList = onePojoListQuChong.get(i).getDetailsItem();
                                for (int j = 0; j < detailsItemList.size(); j++) {
                                    postionHao.add(detailsItemList.get(j).getYtquyu());
                                }
                                onePojoListQuChong.get(i).setMaxHao(TruckLoadingListActivity.maxPosition(postionHao));
                            }

                            for (int i = 0; i < onePojoListQuChong.size(); i++) {
                                if (i == onePojoListQuChong.size() - 1) {
                                    title += (onePojoListQuChong.get(i).getRouteName() + "：选择" + onePojoListQuChong.get(i).getDetailsItem().size() + "个装车位置，最大位置号是" + onePojoListQuChong.get(i).getMaxHao() + "号");
                                } else {
                                    title += (onePojoListQuChong.get(i).getRouteName() + "：选择" + onePojoListQuChong.get(i).getDetailsItem().size() + "个装车位置，最大位置号是" + onePojoListQuChong.get(i).getMaxHao() + "号\n");
                                }
                            }
                            if (diaoduJisuanPojo.gettVehicleZcRecordList() != null && diaoduJisuanPojo.gettVehicleZcRecordList().size() > 0) {
                                if (diaoduJisuanPojo.gettVehicleZcRecordList().size() == 1) {
                                    tvTopTitle.setText(title + "\n" + "配送人：" + diaoduJisuanPojo.gettVehicleZcRecordList().get(0).getDeliveryName());
                                } else if (diaoduJisuanPojo.gettVehicleZcRecordList().size() == 2) {
                                    tvTopTitle.setText(title + "\n" + "配送人：" + diaoduJisuanPojo.gettVehicleZcRecordList().get(0).getDeliveryName() + "，" + diaoduJisuanPojo.gettVehicleZcRecordList().get(1).getDeliveryName());
                                }
                            } else
                                tvTopTitle.setText(title);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        relativeBottom.setVisibility(View.VISIBLE);
                        linearBottomfangan.setVisibility(View.GONE);
                        floatbutton.setVisibility(View.VISIBLE);
                        cardBottom.setVisibility(View.GONE);
                        tvBottomNum.setText("");
                        botTotalNum = 0;
                        allchosecb.setChecked(false);
                        adapter.notifyDataSetChanged();

                    } else {//没有数据
                        adapter.notifyDataSetChanged();
                        relativeBottom.setVisibility(View.GONE);
                        floatbutton.setVisibility(View.GONE);
                        tvTopTitle.setVisibility(View.GONE);
                        tvNoData.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Besides the toast, the order counts as finished, so back and the back arrow
                    // exit with 101 without asking, and the scheme and vehicle icons are hidden.
                    isZhuangCheOver = true;
                    ivFangan.setVisibility(View.GONE);
                    ivCheChoose.setVisibility(View.GONE);
                    Constant.showToast(this, (String) msg.obj);
                }
                break;
            case 5:
                //部分装车
                changeSwipeRefreshLayout(swipe, false);
                ProgressUtil.hide();
                if (msg.arg1 == 0) {
                    // A successful partial load returns a result whose loadingId is the id of the
                    // newly created order.
                    DiaoduSuccessPojo pojo = (DiaoduSuccessPojo) msg.obj;
                    // The save request is sent just before finish() runs below.
                    if (isNoFangan) {
                        savePeiSongFangan(pojo.getRes().getLoadingId());
                    }

                    relativeBottom.setVisibility(View.VISIBLE);
                    linearBottomfangan.setVisibility(View.GONE);
                    floatbutton.setVisibility(View.VISIBLE);
                    cardBottom.setVisibility(View.GONE);
                    tvBottomNum.setText("");
                    botTotalNum = 0;

                    Constant.showToast(this, "部分装车完成，请在装车历史中查看");
                    // The screen closes without setResult, so the caller gets the default result.
                    finish();
                } else {
                    Constant.showToast(this, (String) msg.obj);
                }
                break;
            case 3:
                //全部位置装车完成
                changeSwipeRefreshLayout(swipe, false);
                ProgressUtil.hide();
                // A full load sets result 101 and stores the "zhuangche" shared value before
                // closing.
                if (msg.arg1 == 0) {
                    isZhuangCheOver = true;
                    Constant.showToast(this, "装车单装车完成");
                    ShareData.setShareStringData("zhuangche", "装车完成没有数据了");
                    setResult(101);
                    finish();
                } else {
                    // On failure the order is still marked finished, so leaving the screen no
                    // longer asks for confirmation.
                    isZhuangCheOver = true;
                    ivFangan.setVisibility(View.GONE);
                    ivCheChoose.setVisibility(View.GONE);
                    Constant.showToast(this, (String) msg.obj);
                }
                break;
            case 2:
                //保存配送方案
                if (msg.arg1 == 0) {
                    ProgressUtil.hide();
                    DiaoduSuccessPojo pojo = (DiaoduSuccessPojo) msg.obj;
                    Constant.showToast(this, "新装车单已生成，请在装车历史中查看");
                } else {
                    Constant.showToast(this, (String) msg.obj);
                }
                break;
            case 10:
                //获取装车单下客户的着重整件拆零详情数据
                if (msg.arg1 == 0) {
                    // Decremented only on success, so a failed details reply leaves isLastPos
                    // above 0 and the device list never opens for that run.
                    isLastPos--;
                    try {
                        // arg2 carries the row's list index from getZhuangCheZJPXDanDetails, so
                        // the details land on the row they were requested for. Only one list is
                        // filled, so only one branch runs.
                        if (pojoList.size() > 0) {
                            DiaoduNoPojo.PxZjPojo pxZjPojo = Constant.g.fromJson(String.valueOf(msg.obj), DiaoduNoPojo.PxZjPojo.class);
                            pojoList.get(msg.arg2).setPxzjData(pxZjPojo);
                        }
                        if (onePojoList.size() > 0) {
                            DiaoduJisuanPojo.PxZjPojo pxZjPojo = Constant.g.fromJson(String.valueOf(msg.obj), DiaoduJisuanPojo.PxZjPojo.class);
                            onePojoList.get(msg.arg2).setPxzjData(pxZjPojo);
                        }

                        // Each detail request raises isLastPos before it is sent and each reply
                        // lowers it, so printing waits until every reply has arrived. isPrintOver
                        // lets only the first reply that meets this open the device list, even if
                        // more replies follow.
                        if (isLastPos == 0 && !isPrintOver) {
                            isPrintOver = true;
                            ProgressUtil.hide();
                            Intent intent = new Intent(this, BluetoothDeviceList.class);
                            startActivityForResult(intent, Constant.BLUETOOTH_REQUEST_CODE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Constant.showToast(this, (String) msg.obj);
                }
                break;
            //设置打印状态
            case 20:
                // Once print status is saved the list reloads to pick up the server's state.
                if (msg.arg1 == 0) {
                    ProgressUtil.hide();
                    onRefresh();
                } else {
                    Constant.showToast(this, (String) msg.obj);
                }
                break;
        }
    }

    /**
     * 全部装车完成
     */
    private void zhuangCheOver() {
        // Finishes the whole order: POST to LoadingApp/finishLoad with the reply posted as message
        // 3.
        if (!IsWebCanBeUse.isWebCanBeUse(this)) {
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
            return;
        }
        ProgressUtil.show(this, "请稍等...", true);
        // POST body with no leading "?". zcOrdernos comes from the title text, and numb and
        // deliveryUserIds from the 555 result, so this must run only after that result is handled.
        String method = "companyId=" + ShareData.getShareStringData("company_id") +
                "&zcOrdernos=" + tvRecord.getText().toString() +
                "&loadingId=" + loadingId +
                "&userId=" + LocalData.getUserInfo().id // 登录用户id
                + "&numb=" + peiSongChe // 车牌号
                + "&deliveryUserIds=" + peiSongName; // 司机
        DifferentAsyncTaskRequestCode differentAsyncTaskRequest = new DifferentAsyncTaskRequestCode(Constant.getCookie(this, Constant.domain), "POST", method, "LoadingApp/finishLoad", basehandler.obtainMessage(3));
        differentAsyncTaskRequest.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
    }

    /**
     * 部分装车
     */
    private void zhuangChe() {
        // Finishes only the checked customers: POST to LoadingApp/finishPartLoad with the reply
        // posted as message 5.
        if (!IsWebCanBeUse.isWebCanBeUse(this)) {
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
            return;
        }
        ProgressUtil.show(this, "请稍等...", true);
        // customIds is the list gathered in the Load handler; values are joined without encoding.
        String method = "companyId=" + ShareData.getShareStringData("company_id")
                + "&loadingId=" + loadingId
                + "&customerIds=" + customIds
                + "&userId=" + LocalData.getUserInfo().id // 登录用户id
                + "&numb=" + peiSongChe // 车牌号
                + "&deliveryUserIds=" + peiSongName; // 司机
        DifferentAsyncTaskRequestBuFen differentAsyncTaskRequest = new DifferentAsyncTaskRequestBuFen(Constant.getCookie(this, Constant.domain), "POST", method, "LoadingApp/finishPartLoad", basehandler.obtainMessage(5));
        differentAsyncTaskRequest.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
    }

    /**
     * 保存新方案
     */
    private void savePeiSongFangan(String id) {
        // Saves a scheme for the order created by the partial load, sent as a JSON body to
        // dispatching/saveDeliverScheme with the reply posted as message 2.
        if (!IsWebCanBeUse.isWebCanBeUse(this)) {
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
            return;
        }
        ProgressUtil.show(this, "请稍等...", true);
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            // One entry per checked delivery, giving depot lng, name, lat and id; with no-scheme
            // rows loaded the array stays empty.
            if (onePojoList.size() > 0) {
                onePojoListCustomName.clear();
                for (int i = 0; i < onePojoList.size(); i++) {
                    if (onePojoList.get(i).isCheck()) {
                        JSONObject jsonObjectCustom = new JSONObject();
                        jsonObjectCustom.put("depotLng", onePojoList.get(i).getLng());
                        jsonObjectCustom.put("depotName", onePojoList.get(i).getName());
                        jsonObjectCustom.put("depotLat", onePojoList.get(i).getLat());
                        jsonObjectCustom.put("depotId", onePojoList.get(i).getDepotId());
                        jsonArray.put(jsonObjectCustom);
                    }
                }
            }
            // Top-level depot address and coordinates come from the last scheme reply, when one
            // has been parsed.
            if (diaoduJisuanPojo != null) {
                jsonObject.put("address", diaoduJisuanPojo.getDepot().getName());
                jsonObject.put("depotLat", diaoduJisuanPojo.getDepot().getLat());
                jsonObject.put("depotLng", diaoduJisuanPojo.getDepot().getLng());
            }

            // id here is the new loadingId from the partial load reply, not this screen's
            // loadingId.
            jsonObject.put("loadingId", id); //装车单ID
            jsonObject.put("companyId", ShareData.getShareStringData("company_id"));
            jsonObject.put("userId", LocalData.getUserInfo().id);
            jsonObject.put("tDeliverySchemeDetail", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A JSONException is only logged, so the request still goes out with the fields set before
        // the failure.
        DifferentAsyncTaskRequestJsonObj differentAsyncTaskRequest = new DifferentAsyncTaskRequestJsonObj(Constant.getCookie(this, Constant.domain), "POST", jsonObject.toString(), "dispatching/saveDeliverScheme", basehandler.obtainMessage(2));
        differentAsyncTaskRequest.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
    }

    /**
     * 装车单下客户着重整件拆零
     */
    private void getZhuangCheZJPXDanDetails(String customerName, String customerId, int pos) {
        // Requests one customer's details for printing; pos is the row index the reply must
        // update.
        if (!IsWebCanBeUse.isWebCanBeUse(this)) {
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
            return;
        }
        ProgressUtil.show(this, "请稍等...", true);
        String method = "companyId=" + ShareData.getShareStringData("company_id") + "&loadingId=" + loadingId + "&customerName=" + customerName + "&customerId=" + customerId;
        // what 10 selects the handler case and arg2 carries pos; arg1 starts at 1 here, while case
        // 10 reads 0 as success.
        DifferentAsyncTaskRequestCode differentAsyncTaskRequest = new DifferentAsyncTaskRequestCode(Constant.getCookie(this, Constant.domain), "POST", method, "LoadingApp/getZPdetail", basehandler.obtainMessage(10, 1, pos));
        differentAsyncTaskRequest.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
    }

    /**
     * 设置打印状态
     */

    private void setPrintStatus() {
        // Marks the customers in customIds as printed (printStatus=1) for this order; the reply
        // posts message 20, which reloads the list.
        if (!IsWebCanBeUse.isWebCanBeUse(this)) {
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
            return;
        }
        ProgressUtil.show(this, "请稍等...", true);
        // id takes loadingId; customIds is what the Print handler collected for the checked rows.
        String method = "id=" + loadingId + "&companyId=" + ShareData.getShareStringData("company_id") + "&printStatus=1" + "&customerIds=" + customIds;
        DifferentAsyncTaskRequestCode differentAsyncTaskRequest = new DifferentAsyncTaskRequestCode(Constant.getCookie(this, Constant.domain), "POST", method, "LoadingApp/updateZCXQPrintStatus", basehandler.obtainMessage(20));
        differentAsyncTaskRequest.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
    }

    /**
     * Builds one ESC command stream for all checked customers, two copies each, then feeds and
     * cuts. It reads getPxzjData on each checked row, so the details replies must have been stored
     * first.
     */
    public Vector<Byte> getReceipt() {
        EscCommand esc = new EscCommand();
        esc.addInitializePrinter();
        esc.addSelectDefualtLineSpacing();

        esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);//设置打印居中
        esc.addSetFontForHRICharacter(EscCommand.FONT.FONTA);
        /**********着重整件拆零*****************/
        try {
            // No-scheme rows. Each checked row prints a centred header with name, position, phone
            // and order date, then whole-case and loose-item lines.
            if (pojoList.size() > 0) {//老数据
                for (int i = 0; i < pojoList.size(); i++) {
                    if (pojoList.get(i).isCheck()) {
                        esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
                        esc.addText(pojoList.get(i).getName() + "(" + pojoList.get(i).getYtquyu() + ")" + "\n");

                        // Any "手机号：" prefix in the phone text is removed, then added back only
                        // when a number is left, so the prefix prints once and an empty phone
                        // prints no line.
                        String phoneString = pojoList.get(i).getPxzjData().getCustomerPhone().toString().replace("手机号：", "");
                        if (!TextUtils.isEmpty(phoneString))
                            esc.addText("手机号：" + phoneString + "\n");
                        esc.addText(pojoList.get(i).getPxzjData().getOrderDate() + "\n");

                        esc.addSetFontForHRICharacter(EscCommand.FONT.FONTB);
                        esc.addText("============================================\n");
                        esc.addText("品名       规格       数量       单价       总价" + "\n");
                        esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);

                        // Totals use taxprice × saleNum, not the printed taxamount. Whole items
                        // 3.5 × 2 and loose 1.2 × 5 give 7.0 + 6.0 = 13.0, printed through df00
                        // after "合计：￥".
                        double zsum = 0;
                        List<DiaoduNoPojo.ZJList> zjLists = pojoList.get(i).getPxzjData().getZj().getzJList();
                        if (zjLists.size() > 0) {
                            for (int j = 0; j < zjLists.size(); j++) {
                                String price = "      " + zjLists.get(j).getSaleNum() + "       " + zjLists.get(j).getTaxprice() + "      " + zjLists.get(j).getTaxamount();
                                esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
                                esc.addText((j + 1) + ". " + zjLists.get(j).getGoodsName() + "(整件)" + "\n");
                                esc.addSelectJustification(EscCommand.JUSTIFICATION.RIGHT);
                                esc.addText(zjLists.get(j).getGoodsStandard() + price + "    " + "\n");
                                esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
                                esc.addText("--------------------------------------------\n");
                                zsum = zsum + (Double.parseDouble(zjLists.get(j).getTaxprice()) * Double.parseDouble(zjLists.get(j).getSaleNum()));
                            }
                        }
                        double psum = 0;
                        List<DiaoduNoPojo.PXList> pXLists = pojoList.get(i).getPxzjData().getPx().getpXList();
                        if (pXLists.size() > 0) {
                            for (int j = 0; j < pXLists.size(); j++) {
                                String price = "      " + pXLists.get(j).getSaleNum() + "       " + pXLists.get(j).getTaxprice() + "      " + pXLists.get(j).getTaxamount();
                                esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
                                esc.addText((j + 1) + ". " + pXLists.get(j).getGoodsName() + "(拆零)" + "\n");
                                esc.addSelectJustification(EscCommand.JUSTIFICATION.RIGHT);
                                esc.addText(pXLists.get(j).getGoodsStandard() + price + "    " + "\n");
                                esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
                                esc.addText("--------------------------------------------\n");
                                psum = psum + (Double.parseDouble(pXLists.get(j).getTaxprice()) * Double.parseDouble(pXLists.get(j).getSaleNum()));
                            }
                            esc.addText("\n");
                        }
                        esc.addSelectJustification(EscCommand.JUSTIFICATION.RIGHT);
                        esc.addText("合计：￥" + Constant.df00.format(zsum + psum));
                        esc.addText("\n\n\n");

                        /********第二种格式开始**********/
                        esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
                        // Second copy for the same customer, built from the same header data.
                        esc.addText(pojoList.get(i).getName() + "(" + pojoList.get(i).getYtquyu() + ")" + "\n");
                        if (!TextUtils.isEmpty(phoneString))
                            esc.addText("手机号：" + phoneString + "\n");
                        esc.addText(pojoList.get(i).getPxzjData().getOrderDate() + "\n");

                        esc.addSetFontForHRICharacter(EscCommand.FONT.FONTB);
                        esc.addText("============================================\n");
                        esc.addText("品名       规格       数量       单价       总价" + "\n");
                        esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);

                        double zsum2 = 0;
                        // The second copy reuses the same item lists, so both copies show the same
                        // lines and totals.
                        List<DiaoduNoPojo.ZJList> zjLists2 = zjLists;
                        if (zjLists2.size() > 0) {
                            for (int j = 0; j < zjLists2.size(); j++) {
                                String price = "      " + zjLists2.get(j).getSaleNum() + "       " + zjLists2.get(j).getTaxprice() + "      " + zjLists2.get(j).getTaxamount();
                                esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
                                esc.addText((j + 1) + ". " + zjLists2.get(j).getGoodsName() + "(整件)" + "\n");
                                esc.addSelectJustification(EscCommand.JUSTIFICATION.RIGHT);
                                esc.addText(zjLists2.get(j).getGoodsStandard() + price + "    " + "\n");
                                esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
                                esc.addText("--------------------------------------------\n");
                                zsum2 = zsum2 + (Double.parseDouble(zjLists2.get(j).getTaxprice()) * Double.parseDouble(zjLists2.get(j).getSaleNum()));
                            }
                        }
                        double psum2 = 0;
                        List<DiaoduNoPojo.PXList> pXLists2 = pXLists;
                        if (pXLists2.size() > 0) {
                            for (int j = 0; j < pXLists2.size(); j++) {
                                String price = "      " + pXLists2.get(j).getSaleNum() + "       " + pXLists2.get(j).getTaxprice() + "      " + pXLists2.get(j).getTaxamount();
                                esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
                                esc.addText((j + 1) + ". " + pXLists2.get(j).getGoodsName() + "(拆零)" + "\n");
                                esc.addSelectJustification(EscCommand.JUSTIFICATION.RIGHT);
                                esc.addText(pXLists2.get(j).getGoodsStandard() + price + "    " + "\n");
                                esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
                                esc.addText("--------------------------------------------\n");
                                psum2 = psum2 + (Double.parseDouble(pXLists2.get(j).getTaxprice()) * Double.parseDouble(pXLists2.get(j).getSaleNum()));
                            }
                            esc.addText("\n");
                        }

                        esc.addSelectJustification(EscCommand.JUSTIFICATION.RIGHT);
                        esc.addText("合计：￥" + Constant.df00.format(zsum2 + psum2));
                        esc.addText("\n\n\n");
                    }
                }
            }

            // Scheme deliveries, printed the same way as the no-scheme rows with the two copies
            // per customer.
            if (onePojoList.size() > 0) {//新数据
                for (DiaoduJisuanPojo.Deliveries deliveries : onePojoList) {
                    if (deliveries.isCheck()) {
                        esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
                        esc.addText(deliveries.getName() + "(" + deliveries.getYtquyu() + ")" + "\n");

                        String phoneString = deliveries.getPxzjData().getCustomerPhone().toString().replace("手机号：", "");
                        if (!TextUtils.isEmpty(phoneString))
                            esc.addText("手机号：" + phoneString + "\n");
                        esc.addText(deliveries.getPxzjData().getOrderDate() + "\n");

                        esc.addSetFontForHRICharacter(EscCommand.FONT.FONTB);
                        esc.addText("============================================\n");
                        // This header uses narrower column gaps than the no-scheme header.
                        esc.addText("品名      规格      数量      单价      总价" + "\n");
                        esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);

                        double zsum = 0;
                        List<DiaoduJisuanPojo.ZJList> zjLists = deliveries.getPxzjData().getZj().getzJList();
                        if (zjLists.size() > 0) {
                            for (int j = 0; j < zjLists.size(); j++) {
                                String price = "      " + zjLists.get(j).getSaleNum() + "       " + zjLists.get(j).getTaxprice() + "      " + zjLists.get(j).getTaxamount();
                                esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
                                esc.addText((j + 1) + ". " + zjLists.get(j).getGoodsName() + "(整件)" + "\n");
                                esc.addSelectJustification(EscCommand.JUSTIFICATION.RIGHT);
                                esc.addText(zjLists.get(j).getGoodsStandard() + price + "    " + "\n");
                                esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
                                esc.addText("--------------------------------------------\n");
                                zsum = zsum + (Double.parseDouble(zjLists.get(j).getTaxprice()) * Double.parseDouble(zjLists.get(j).getSaleNum()));
                            }
                        }
                        double psum = 0;
                        List<DiaoduJisuanPojo.PXList> pXLists = deliveries.getPxzjData().getPx().getpXList();
                        if (pXLists.size() > 0) {
                            for (int j = 0; j < pXLists.size(); j++) {
                                String price = "      " + pXLists.get(j).getSaleNum() + "       " + pXLists.get(j).getTaxprice() + "      " + pXLists.get(j).getTaxamount();
                                esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
                                esc.addText((j + 1) + ". " + pXLists.get(j).getGoodsName() + "(拆零)" + "\n");
                                esc.addSelectJustification(EscCommand.JUSTIFICATION.RIGHT);
                                esc.addText(pXLists.get(j).getGoodsStandard() + price + "    " + "\n");
                                esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
                                esc.addText("--------------------------------------------\n");
                                psum = psum + (Double.parseDouble(pXLists.get(j).getTaxprice()) * Double.parseDouble(pXLists.get(j).getSaleNum()));
                            }
                            esc.addText("\n");
                        }

                        esc.addSelectJustification(EscCommand.JUSTIFICATION.RIGHT);
                        esc.addText("合计：￥" + Constant.df00.format(zsum + psum));
                        esc.addText("\n\n\n");


                        /********第二种格式开始**********/
                        esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
                        esc.addText(deliveries.getName() + "(" + deliveries.getYtquyu() + ")" + "\n");
                        if (!TextUtils.isEmpty(phoneString))
                            esc.addText("手机号：" + phoneString + "\n");
                        esc.addText(deliveries.getPxzjData().getOrderDate() + "\n");

                        esc.addSetFontForHRICharacter(EscCommand.FONT.FONTB);
                        esc.addText("============================================\n");
                        esc.addText("品名      规格      数量      单价      总价" + "\n");
                        esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);

                        double zsum2 = 0;
                        List<DiaoduJisuanPojo.ZJList> zjLists2 = zjLists;
                        if (zjLists2.size() > 0) {
                            for (int j = 0; j < zjLists2.size(); j++) {
                                String price = "      " + zjLists2.get(j).getSaleNum() + "       " + zjLists2.get(j).getTaxprice() + "      " + zjLists2.get(j).getTaxamount();
                                esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
                                esc.addText((j + 1) + ". " + zjLists2.get(j).getGoodsName() + "(整件)" + "\n");
                                esc.addSelectJustification(EscCommand.JUSTIFICATION.RIGHT);
                                esc.addText(zjLists2.get(j).getGoodsStandard() + price + "    " + "\n");
                                esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
                                esc.addText("--------------------------------------------\n");
                                zsum2 = zsum2 + (Double.parseDouble(zjLists2.get(j).getTaxprice()) * Double.parseDouble(zjLists2.get(j).getSaleNum()));
                            }
                        }
                        double psum2 = 0;
                        List<DiaoduJisuanPojo.PXList> pXLists2 = pXLists;
                        if (pXLists2.size() > 0) {
                            for (int j = 0; j < pXLists2.size(); j++) {
                                String price = "      " + pXLists2.get(j).getSaleNum() + "       " + pXLists2.get(j).getTaxprice() + "      " + pXLists2.get(j).getTaxamount();
                                esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
                                esc.addText((j + 1) + ". " + pXLists2.get(j).getGoodsName() + "(拆零)" + "\n");
                                esc.addSelectJustification(EscCommand.JUSTIFICATION.RIGHT);
                                esc.addText(pXLists2.get(j).getGoodsStandard() + price + "    " + "\n");
                                esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
                                esc.addText("--------------------------------------------\n");
                                psum2 = psum2 + (Double.parseDouble(pXLists2.get(j).getTaxprice()) * Double.parseDouble(pXLists2.get(j).getSaleNum()));
                            }
                            esc.addText("\n");
                        }

                        esc.addSelectJustification(EscCommand.JUSTIFICATION.RIGHT);
                        esc.addText("合计：￥" + Constant.df00.format(zsum2 + psum2));
                        esc.addText("\n\n\n");
                    }
                }
            }

        } catch (Exception e) {
            // Any failure, such as a missing detail or an unparsable number, stops building the
            // remaining customers, but the feed and cut below are still added.
            e.printStackTrace();
        }
        // Blank lines feed the last copy past the cutter before the cut; the raw user command
        // after it becomes the last bytes of the stream.
        esc.addText("\n\n\n\n\n");
        esc.addCutPaper();
        esc.addUserCommand(new byte[]{0x1d, 0x72, 0x01});
        return esc.getCommand();
    }

    /*
    老数据是否全部选中
     */
    private static boolean isSelectAllChildNo(List<DiaoduNoPojo.DataListBean> list) {
        // Returns true for an empty list, since no row is unchecked; callers reach it only with
        // rows present.
        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).isCheck()) {
                return false;
            }
        }
        return true;
    }

    /*
    新数据是否全部选中
     */
    private static boolean isSelectAllChild(List<DiaoduJisuanPojo.Deliveries> list) {
        // Same rule for scheme deliveries: an empty list counts as all selected.
        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).isCheck()) {
                return false;
            }
        }
        return true;
    }

    /*
    新数据是否有选中项
     */
    private static boolean isSelectChild(List<DiaoduJisuanPojo.Deliveries> list) {
        // Returns false for an empty list; true as soon as one checked delivery is found.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isCheck()) {
                return true;
            }
        }
        return false;
    }

    /*
    老数据是否有选中项
     */
    private static boolean isSelectChildNo(List<DiaoduNoPojo.DataListBean> list) {
        // Same any-checked test for no-scheme rows; an empty list gives false.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isCheck()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 根据选中状态刷新底部栏和选中数量
     */
    public void refreshNum() {

        // With any row checked the partial-selection bar and action card show and the second box
        // mirrors "all checked"; with none checked both boxes untick and the plain bar returns.
        // Either way tvBottomNum shows botTotalNum as the caller left it.
        if (pojoList.size() > 0) {//老数据

            if (isSelectChildNo(pojoList)) {
                if (isSelectAllChildNo(pojoList)) {
                    allchosecb2.setChecked(true);
                } else {
                    allchosecb2.setChecked(false);
                }
                isChecked = true; //显示底部编辑框
                relativeBottom.setVisibility(View.GONE);
                linearBottomfangan.setVisibility(View.VISIBLE);
                floatbutton.setVisibility(View.GONE);
                cardBottom.setVisibility(View.VISIBLE);

                tvBottomNum.setText(botTotalNum + "");
            } else {
                isChecked = false;
                allchosecb.setChecked(false);
                allchosecb2.setChecked(false);
                relativeBottom.setVisibility(View.VISIBLE);
                linearBottomfangan.setVisibility(View.GONE);
                floatbutton.setVisibility(View.VISIBLE);
                cardBottom.setVisibility(View.GONE);
                tvBottomNum.setText(botTotalNum + "");
            }

        } else if (onePojoList.size() > 0) {//新数据

            if (isSelectChild(onePojoList)) {
                if (isSelectAllChild(onePojoList)) {
                    allchosecb2.setChecked(true);
                } else {
                    allchosecb2.setChecked(false);
                }
                isChecked = true; //显示底部编辑框
                relativeBottom.setVisibility(View.GONE);
                linearBottomfangan.setVisibility(View.VISIBLE);
                floatbutton.setVisibility(View.GONE);
                cardBottom.setVisibility(View.VISIBLE);

                tvBottomNum.setText(botTotalNum + "");
            } else {
                isChecked = false;
                allchosecb.setChecked(false);
                allchosecb2.setChecked(false);
                relativeBottom.setVisibility(View.VISIBLE);
                linearBottomfangan.setVisibility(View.GONE);
                floatbutton.setVisibility(View.VISIBLE);
                cardBottom.setVisibility(View.GONE);
                tvBottomNum.setText(botTotalNum + "");
            }
        }
    }


    @Override
    public void onBackPressed() {
        // With loading finished, back closes the screen without setting a result; otherwise the
        // same exit confirmation as the back arrow opens.
        if (isZhuangCheOver) {
            finish();
            super.onBackPressed();
        } else {
            cancleAllChe();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The calculation screen may return a new scheme id; an empty one keeps the current id,
        // and the list reloads either way.
        if (requestCode == 456 && resultCode == 456) {
            if (!TextUtils.isEmpty(data.getStringExtra("savetDeliverySchemeId"))) {
                tDeliverySchemeId = data.getStringExtra("savetDeliverySchemeId");
            }
            getZhuangCheDanList();
        }
        // Same handling for the scheme case, which used request 789.
        if (requestCode == 789 && resultCode == 789) {
            if (!TextUtils.isEmpty(data.getStringExtra("savetDeliverySchemeId"))) {
                tDeliverySchemeId = data.getStringExtra("savetDeliverySchemeId");
            }
            getZhuangCheDanList();
        }
        // Marks one row checked at index "peisongpos" (default 0) in whichever list is filled,
        // then redraws; counters and bottom bar are left unchanged.
        if (requestCode == 111 && resultCode == 111) {
            if (pojoList.size() > 0) {
                pojoList.get(data.getIntExtra("peisongpos", 0)).setCheck(true);
            } else {
                onePojoList.get(data.getIntExtra("peisongpos", 0)).setCheck(true);
            }
            adapter.notifyDataSetChanged();
        }
        // Result 222 for request 111 reloads the list.
        if (requestCode == 111 && resultCode == 222) {
            onRefresh();
        }

        // Only a confirmed device choice continues printing; cancelling the device list prints
        // nothing and saves no print status.
        if (resultCode == RESULT_OK) {
            if (requestCode == Constant.BLUETOOTH_REQUEST_CODE) {
                try {
                    // Closes any port still open in slot id, so each print run opens a fresh
                    // connection.
                    closeport();
                    String address = data.getStringExtra("address");
                    String name = data.getStringExtra("name");//名称
                    // Only devices whose name contains one of these two markers are connected and
                    // sent the receipt. Any other choice prints nothing and marks nothing printed.
                    if (name.contains("C062") || name.contains("4E1F")) {
                        // Builds the Bluetooth connection settings for slot id with the chosen MAC
                        // address; the serial tasks below reach it through
                        // getDeviceConnFactoryManagers()[id].
                        new DeviceConnFactoryManager.Build()
                                .setId(id)
                                //设置连接方式
                                .setConnMethod(DeviceConnFactoryManager.CONN_METHOD.BLUETOOTH)
                                //设置连接的蓝牙mac地址
                                .setMacAddress(address)
                                .build();
                        threadPool = ThreadPool.getInstantiation();
                        // addSerialTask runs the tasks in order, so the receipt is sent only after
                        // openPort has run. The receipt is built here on the main thread.
                        final Vector<Byte> receipt = getReceipt();
                        threadPool.addSerialTask(new Runnable() {
                            @Override
                            public void run() {
                                DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].openPort();
                            }
                        });
                        threadPool.addSerialTask(new Runnable() {
                            @Override
                            public void run() {
                                // The receipt is ESC-formatted, so it is sent only when the
                                // connected printer reports the ESC command set. Only then are the
                                // checked customers marked printed; otherwise the not-connected
                                // toast is shown.
                                final boolean printed = DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].getCurrentPrinterCommand() == PrinterCommand.ESC;
                                if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].getCurrentPrinterCommand() != null) {
                                    if (printed) {
                                        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].sendDataImmediately(receipt);
                                    }
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (printed) {
                                            setPrintStatus();
                                        } else {
                                            Constant.showToast(ZhuanCheListActivity.this, Global.toast_notconnect);
                                        }
                                    }
                                });
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
        //确定装车
        if (requestCode == 555 && resultCode == 555) {
            // Stores the plate and driver ids that the load request will send. A second driver id
            // joins the first with a comma, so "12" and "15" give "12,15", and an empty second id
            // gives "12".
            peiSongChe = data.getStringExtra("chePaiName");
            String personNameId1 = data.getStringExtra("personNameId1");
            String personNameId2 = data.getStringExtra("personNameId2");
            if (!TextUtils.isEmpty(data.getStringExtra("personNameId2"))) {
                peiSongName = personNameId1 + "," + personNameId2;
            } else {
                peiSongName = personNameId1;
            }
            // Set by the Load handler: 1 sends finishLoad for the whole order, anything else sends
            // finishPartLoad for customIds.
            if (isAllZhuangChe == 1) {
                zhuangCheOver();
            } else {
                zhuangChe();
            }
        }
    }


    private void closeport() {
        // Both the manager in slot id and its port may be null before any connection; the port
        // field is cleared after closing so a later call skips it.
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id] != null && DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].mPort != null) {
            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].mPort.closePort();
            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].mPort = null;
        }
    }

    /**
     * Created on the first print run and stopped in onDestroy.
     */
    private ThreadPool threadPool;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when nothing was printed, so the pool is stopped only after it has been created.
        if (threadPool != null) {
            threadPool.stopThreadPool();
        }
    }
}
