/*
 * Shows and prints the customer rows of one loading record, read from the intent extras loadingId
 * and tDeliverySchemeId. getZhuangCheDanList sends a GET whose reply comes back to handlMessage as
 * message 1; depending on arg1 it is parsed into DiaoduNoPojo rows (pojoList) or DiaoduJisuanPojo
 * rows (onePojoList), both lists being shared in place with the adapter, and quChong or quChong2
 * groups the rows by route to build the header text. Checking rows drives the bottom bar through
 * refreshNum, relativeBottom and noAllChecked. Printing runs in a fixed order: cardBottom opens a
 * confirmation, each checked row fetches its details (message 10) while isLastPos counts them, the
 * last reply opens the Bluetooth device list, onActivityResult connects and sends getReceipt, and
 * setPrintStatus (message 20) then reloads the list. A popup menu leads to a summary screen, a
 * weight list and a customer-name search.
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
import com.dorlevel.miyunplus.preparegoods.base.activity.TruckLoadingListActivity;
import com.dorlevel.miyunplus.preparegoods.entrucking.adapter.AdapterForZhuangCheListHistoryItem;
import com.dorlevel.miyunplus.preparegoods.picking.pojo.DiaoduJisuanPojo;
import com.dorlevel.miyunplus.preparegoods.picking.pojo.DiaoduNoPojo;
import com.dorlevel.miyunplus.print.Global;
import com.dorlevel.recyclerviewdivider.HorizontalDividerItemDecoration;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.asynctask.DifferentAsyncTaskRequestCode;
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

/**
 * Implements OnRefreshListener so the pull-down gesture on swipe calls onRefresh, and
 * PopupWindow.OnDismissListener so dismissing the menu built in showMenu runs onDismiss; the print
 * confirmation popup uses its own anonymous dismiss listener instead.
 */
public class ZhuanCheListHistoryActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, PopupWindow.OnDismissListener {

    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.tvChengZhong)
    TextView tvChengZhong;
    @BindView(R.id.titlelayout)
    CardView titlelayout;
    @BindView(R.id.main_left_rv)
    RecyclerView mainLeftRv;
    @BindView(R.id.allchosecb)
    CheckBox allchosecb;
    @BindView(R.id.tvBottomSet)
    TextView tvBottomSet;
    @BindView(R.id.tvBottomFangan1)
    TextView tvBottomFangan1;
    @BindView(R.id.cardBottom)
    CardView cardBottom;
    @BindView(R.id.relative_bottom)
    RelativeLayout relativeBottom;
    @BindView(R.id.ivFangan)
    ImageView ivFangan;
    @BindView(R.id.ivZjDetails)
    ImageView ivZjDetails;
    @BindView(R.id.ivCheChoose)
    ImageView ivCheChoose;
    @BindView(R.id.floatbutton)
    ImageView floatbutton;
    @BindView(R.id.relative_bottom2)
    RelativeLayout relativeBottom2;
    @BindView(R.id.allchosecb2)
    CheckBox allchosecb2;
    @BindView(R.id.tvBottomSet2)
    TextView tvBottomSet2;
    @BindView(R.id.tvBottomFangan2)
    TextView tvBottomFangan2;
    @BindView(R.id.tvBottomNum)
    TextView tvBottomNum;
    @BindView(R.id.linear_bottomfangan)
    LinearLayout linearBottomfangan;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    /**
     * Public, and filled once in initView from the titleOrderno extra; nothing else in this class
     * writes it.
     */
    @BindView(R.id.tvRecord)
    public TextView tvRecord;
    @BindView(R.id.relativeNums)
    LinearLayout relativeNums;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.tvZheKou)
    TextView tvZheKou;
    @BindView(R.id.tvTopTitle)
    TextView tvTopTitle;
    @BindView(R.id.tvPerSongName)
    TextView tvPerSongName;
    @BindView(R.id.tvRecrod)
    TextView tvRecrod;
    @BindView(R.id.ivsearch)
    ImageView ivsearch;
    @BindView(R.id.clearsearch)
    ImageView clearsearch;
    @BindView(R.id.linear)
    LinearLayout linear;
    @BindView(R.id.relativeSearch)
    RelativeLayout relativeSearch;
    @BindView(R.id.searchTop)
    EditText searchTop;

    /**
     * Rebuilt on every showMenu call and set to null in onDismiss, so the null checks before
     * dismiss() in btnOnClick cover the time when no menu is open.
     */
    private PopupWindow popMenu;
    /**
     * Assigned only when showMenu inflates the menu; until then both are null and the comparisons
     * with them in btnOnClick cannot match. Each showMenu call replaces them with the views of the
     * new menu.
     */
    private LinearLayout linearHuiZong, linearChengZhong;
    /**
     * Last parsed reply of the list request when arg1 is 0; its tVehicleZcRecordList supplies the
     * delivery names shown in the header.
     */
    private DiaoduNoPojo diaoduPojo;
    /**
     * Same role as diaoduPojo, for list replies that arrive with arg1 100.
     */
    private DiaoduJisuanPojo diaoduJisuanPojo;
    /**
     * Handed by reference to the adapter in initView, so it is refilled with clear() and addAll()
     * and not reassigned; a new list object would leave the adapter showing the old one.
     * getReceipt, the print loop and case 10 of handlMessage all index into this same list.
     */
    private List<DiaoduNoPojo.DataListBean> pojoList = new ArrayList<>();
    /**
     * Counterpart of pojoList for DiaoduJisuanPojo rows, shared with the adapter in the same way;
     * most code here tries pojoList first and turns to this list only when pojoList is empty.
     */
    private ArrayList<DiaoduJisuanPojo.Deliveries> onePojoList = new ArrayList<>();
    /**
     * Scratch list: cleared on each load and filled with every row's order number, then joined
     * into ordernos.
     */
    private List<String> pojoList2 = new ArrayList<>();
    /**
     * Scratch list reused for every route group; it is cleared before each group so maxPosition
     * sees only that group's ytquyu values.
     */
    private List<String> postionHao = new ArrayList<>();
    private AdapterForZhuangCheListHistoryItem adapter;
    private List<String> pojoListCustomName = new ArrayList<>();//多选的名字集合
    private List<String> onePojoListCustomName = new ArrayList<>();//多选的名字集合
    /**
     * Mirrors whether the bottom print card is shown: set true together with cardBottom VISIBLE
     * and false together with GONE in relativeBottom, noAllChecked and refreshNum.
     */
    private boolean isChecked = false;
    /**
     * Number of checked rows shown in tvBottomNum. The select-all branch counts it up to the list
     * size, while loads and noAllChecked reset it to 0; refreshNum only displays it and never
     * recomputes it, so it must be current before refreshNum is called.
     */
    public int botTotalNum = 0;
    /**
     * Taken from ThreadPool.getInstantiation() when a printer is chosen and stopped in onDestroy;
     * it stays null if no printer was picked.
     */
    private ThreadPool threadPool;
    /**
     * Slot index into DeviceConnFactoryManager.getDeviceConnFactoryManagers(); it starts at 0 and
     * nothing here changes it, so connecting, sending and closing all use the same slot.
     */
    private int id = 0;
    private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//格式化日期为字符串
    public String loadingId;
    /**
     * Names of the rows checked when cardBottom was pressed, refilled from scratch on each press.
     */
    private List<String> printNames = new ArrayList<>();
    /**
     * Set false when a print round starts and true when the device picker is launched, so a round
     * launches the picker at most once.
     */
    private boolean isPrintOver = false;//是否打印结束
    /**
     * Counts the detail requests of the current print round that still await a successful reply.
     * The device picker opens when it falls back to 0.
     */
    private int isLastPos;
    /**
     * Ids of checked pojoList rows, collected either for the summary screen or in the print
     * confirmation; the joined result goes into customIds.
     */
    private List<String> pojoListCustomId = new ArrayList<>();//多选的id集合
    private List<String> onePojoListCustomId = new ArrayList<>();//多选的id集合
    /**
     * One representative row per distinct route name, in first-seen order, filled by quChong.
     * These are the same objects as in pojoList, so setDetailsItem and setMaxHao change rows the
     * adapter also holds.
     */
    private List<DiaoduNoPojo.DataListBean> pojoListQuChong = new ArrayList<>();
    /**
     * Route groups built by quChong2 from onePojoList, sharing row objects with that list in the
     * same way.
     */
    private ArrayList<DiaoduJisuanPojo.Deliveries> onePojoListQuChong = new ArrayList<>();
    /**
     * Joined customer ids of the last selection, used by the summary screen and sent by
     * setPrintStatus. It is overwritten only when at least one id was collected; otherwise it
     * keeps its earlier value.
     */
    private String customIds;
    private String customNames;
    /**
     * Confirmation popup of the current print round; set to null on dismiss so each round builds a
     * new one.
     */
    private PopupWindow popPrint;
    private LinearLayout linearSearchKeHu;
    /**
     * title is rebuilt from empty on each load and becomes the header text; ordernos holds the
     * joined order numbers of the loaded rows.
     */
    private String title, ordernos;
    /**
     * Read from the intent in initView and sent with every list request.
     */
    private String tDeliverySchemeId;


    /**
     * Receives the replies of three requests by msg.what: 1 is the list load, 10 one customer's
     * detail during printing, 20 the print-status update. arg1 0 means success for 10 and 20,
     * while the list load accepts 0 for DiaoduNoPojo JSON and 100 for DiaoduJisuanPojo JSON; any
     * other arg1 carries an error text in obj that is shown as a toast.
     */
    @Override
    protected void handlMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Spinner and progress dialog end before arg1 is checked, so they also stop when
                // the load fails.
                changeSwipeRefreshLayout(swipe, false);
                ProgressUtil.hide();
                if (msg.arg1 == 0) {
                    diaoduPojo = Constant.g.fromJson(String.valueOf(msg.obj), DiaoduNoPojo.class);
                    // Both lists are cleared before addAll so rows of an earlier load do not stay,
                    // and pojoList keeps the object the adapter holds.
                    pojoList.clear();
                    pojoList2.clear();
                    pojoList.addAll(diaoduPojo.getNoDelivery());
                    if (pojoList.size() > 0) {
                        relativeBottom.setVisibility(View.VISIBLE);
                        tvTopTitle.setVisibility(View.VISIBLE);
                        tvNoData.setVisibility(View.GONE);
                        // Example: rows with order numbers O1 and O2 give pojoList2 [O1, O2],
                        // which Constant.ListToString joins into ordernos.
                        for (int i = 0; i < pojoList.size(); i++) {
                            pojoList2.add(pojoList.get(i).getOrderno());
                        }
                        ordernos = Constant.ListToString(pojoList2);

                        postionHao.clear();
                        // Grouping and header building share one try block: if a row throws, for
                        // instance a null route name reaching equals() in quChong, the header text
                        // is not set, but the selection reset after the block still runs.
                        try {
                            //去重
                            quChong(pojoList);
                            title = "";
                            // A group is never empty, because its representative row matches its
                            // own route, so `maxPosition` always has at least one element.
                            // Example: rows A(3), B(1), A(7) give group A with positions [3, 7]
                            // and group B with [1].
                            for (int j = 0; j < pojoListQuChong.size(); j++) {
                                postionHao.clear();
                                // The details of a group were built by quChong just above and hold
                                // one item per row sharing the route.
                                List<DiaoduNoPojo.DetailsItem> detailsItem = pojoListQuChong.get(j).getDetailsItem();
                                for (int k = 0; k < detailsItem.size(); k++) {
                                    postionHao.add(detailsItem.get(k).getYtquyu());
                                }
                                //求出最大值
                                pojoListQuChong.get(j).setMaxHao(TruckLoadingListActivity.maxPosition(postionHao));
                            }

                            // Each group adds one line made of its route name, its number of
                            // detail items and the maximum from maxPosition; a newline follows
                            // every line except the last, so the title has no trailing break.
                            // Example: groups X with 2 rows and Y with 1 row give two lines, X
                            // first.
                            for (int j = 0; j < pojoListQuChong.size(); j++) {
                                if (j == pojoListQuChong.size() - 1) {
                                    title = title + pojoListQuChong.get(j).getRouteName() + "：选择" + pojoListQuChong.get(j).getDetailsItem().size() + "个装车位置，最大位置号是" + pojoListQuChong.get(j).getMaxHao() + "号";
                                } else {
                                    title = title + pojoListQuChong.get(j).getRouteName() + "：选择" + pojoListQuChong.get(j).getDetailsItem().size() + "个装车位置，最大位置号是" + pojoListQuChong.get(j).getMaxHao() + "号" + "\n";
                                }
                            }
                            // With one delivery record its name is added on a new line after the
                            // route lines, with two records both names joined by a full-width
                            // comma; with no record list or an empty one the title alone is shown.
                            if (diaoduPojo.gettVehicleZcRecordList() != null && diaoduPojo.gettVehicleZcRecordList().size() > 0) {
                                if (diaoduPojo.gettVehicleZcRecordList().size() == 1) {
                                    tvTopTitle.setText(title + "\n" + "配送人：" + diaoduPojo.gettVehicleZcRecordList().get(0).getDeliveryName());
                                } else if (diaoduPojo.gettVehicleZcRecordList().size() == 2) {
                                    tvTopTitle.setText(title + "\n" + "配送人：" + diaoduPojo.gettVehicleZcRecordList().get(0).getDeliveryName() + "，" + diaoduPojo.gettVehicleZcRecordList().get(1).getDeliveryName());
                                }
                            } else {
                                tvTopTitle.setText(title);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // After a successful load the bottom bar starts from nothing selected: the
                        // print card hides, the count text empties, botTotalNum returns to 0 and
                        // select-all is cleared, then the adapter redraws from the refilled list.
                        cardBottom.setVisibility(View.GONE);
                        tvBottomNum.setText("");
                        botTotalNum = 0;
                        allchosecb.setChecked(false);
                        adapter.notifyDataSetChanged();
                    } else {
                        // An empty reply still notifies the adapter so rows from the previous load
                        // disappear; the bottom bar, floating button and header hide and the
                        // no-data text shows.
                        adapter.notifyDataSetChanged();
                        relativeBottom.setVisibility(View.GONE);
                        floatbutton.setVisibility(View.GONE);
                        tvTopTitle.setVisibility(View.GONE);
                        tvNoData.setVisibility(View.VISIBLE);
                    }
                } else if (msg.arg1 == 100) {
                    // Same flow as the arg1 0 branch, but for DiaoduJisuanPojo: rows come from
                    // getDeliveries() into onePojoList and quChong2 builds the route groups.
                    diaoduJisuanPojo = Constant.g.fromJson(String.valueOf(msg.obj), DiaoduJisuanPojo.class);
                    onePojoList.clear();
                    pojoList2.clear();
                    onePojoList.addAll(diaoduJisuanPojo.getDeliveries());
                    if (onePojoList.size() > 0) {
                        relativeBottom.setVisibility(View.VISIBLE);
                        tvTopTitle.setVisibility(View.VISIBLE);
                        tvNoData.setVisibility(View.GONE);
                        for (int i = 0; i < onePojoList.size(); i++) {
                            pojoList2.add(onePojoList.get(i).getOrderno());
                        }
                        ordernos = Constant.ListToString(pojoList2);
                        postionHao.clear();
                        try {
                            //去重
                            quChong2(onePojoList);
                            title = "";
                            for (int j = 0; j < onePojoListQuChong.size(); j++) {
                                postionHao.clear();
                                List<DiaoduJisuanPojo.DetailsItem> detailsItem = onePojoListQuChong.get(j).getDetailsItem();
                                for (int k = 0; k < detailsItem.size(); k++) {
                                    postionHao.add(detailsItem.get(k).getYtquyu());
                                }
                                //求出最大值
                                onePojoListQuChong.get(j).setMaxHao(TruckLoadingListActivity.maxPosition(postionHao));
                            }

                            for (int j = 0; j < onePojoListQuChong.size(); j++) {
                                if (j == onePojoListQuChong.size() - 1) {
                                    title = title + onePojoListQuChong.get(j).getRouteName() + "：选择" + onePojoListQuChong.get(j).getDetailsItem().size() + "个装车位置，最大位置号是" + onePojoListQuChong.get(j).getMaxHao() + "号";
                                } else {
                                    title = title + onePojoListQuChong.get(j).getRouteName() + "：选择" + onePojoListQuChong.get(j).getDetailsItem().size() + "个装车位置，最大位置号是" + onePojoListQuChong.get(j).getMaxHao() + "号" + "\n";
                                }
                            }

                            if (diaoduJisuanPojo.gettVehicleZcRecordList() != null && diaoduJisuanPojo.gettVehicleZcRecordList().size() > 0) {
                                if (diaoduJisuanPojo.gettVehicleZcRecordList().size() == 1) {
                                    tvTopTitle.setText(title + "\n" + "配送人：" + diaoduJisuanPojo.gettVehicleZcRecordList().get(0).getDeliveryName());
                                } else if (diaoduJisuanPojo.gettVehicleZcRecordList().size() == 2) {
                                    tvTopTitle.setText(title + "\n" + "配送人：" + diaoduJisuanPojo.gettVehicleZcRecordList().get(0).getDeliveryName() + "，" + diaoduJisuanPojo.gettVehicleZcRecordList().get(1).getDeliveryName());
                                }
                            } else {
                                tvTopTitle.setText(title);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        cardBottom.setVisibility(View.GONE);
                        tvBottomNum.setText("");
                        botTotalNum = 0;
                        allchosecb.setChecked(false);
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.notifyDataSetChanged();
                        relativeBottom.setVisibility(View.GONE);
                        floatbutton.setVisibility(View.GONE);
                        tvTopTitle.setVisibility(View.GONE);
                        tvNoData.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Any arg1 other than 0 or 100 treats obj as an error message; the lists and
                    // header keep their previous content.
                    Constant.showToast(ZhuanCheListHistoryActivity.this, (String) msg.obj);
                }
                break;
            // arg2 is the row index that the print confirmation passed to
            // getZhuangCheZJPXDanDetails, so the detail lands on the row it was requested for.
            case 10:
                if (msg.arg1 == 0) {
                    isLastPos--;
                    try {
                        // The detail JSON is parsed into the type of whichever list has rows and
                        // stored on the row at arg2 through setPxzjData, where getReceipt later
                        // reads it.
                        if (pojoList.size() > 0) {
                            DiaoduNoPojo.PxZjPojo pxZjPojo = Constant.g.fromJson(String.valueOf(msg.obj), DiaoduNoPojo.PxZjPojo.class);
                            pojoList.get(msg.arg2).setPxzjData(pxZjPojo);
                        }
                        if (onePojoList.size() > 0) {
                            DiaoduJisuanPojo.PxZjPojo PxZjPojo = Constant.g.fromJson(String.valueOf(msg.obj), DiaoduJisuanPojo.PxZjPojo.class);
                            onePojoList.get(msg.arg2).setPxzjData(PxZjPojo);
                        }

                        // Example: three checked rows raise isLastPos to 3 in the confirmation;
                        // replies take it to 2, 1 and 0, and only the third one hides the progress
                        // dialog and opens BluetoothDeviceList for a result handled in
                        // onActivityResult.
                        if (isLastPos == 0) {
                            if (!isPrintOver) {
                                isPrintOver = true;
                                ProgressUtil.hide();
                                Intent intent = new Intent(this,
                                        BluetoothDeviceList.class);
                                startActivityForResult(intent, Constant.BLUETOOTH_REQUEST_CODE);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // A failed detail reply shows its message and leaves isLastPos as it is;
                    // pressing cardBottom again resets the counter and starts a new round.
                    Constant.showToast(ZhuanCheListHistoryActivity.this, (String) msg.obj);
                }
                break;
            // After the printed status is stored the list is reloaded through onRefresh, and that
            // reload resets the selection in the list-load branch.
            case 20:
                if (msg.arg1 == 0) {
                    ProgressUtil.hide();
                    onRefresh();
                } else {
                    Constant.showToast(ZhuanCheListHistoryActivity.this, (String) msg.obj);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Binds the views, sets up pull-to-refresh and the click listeners, then starts the first list
     * load. initView has to run before getZhuangCheDanList because it reads loadingId and
     * tDeliverySchemeId for the request and creates the adapter the reply handler notifies.
     */
    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_zhuangche_list);
        ButterKnife.bind(this);

        // setElevation exists only from API level 21, so older devices skip the card shadow.
        if (Build.VERSION.SDK_INT >= 21) {
            titlelayout = (CardView) findViewById(R.id.titlelayout);
            titlelayout.setElevation(Constant.dip2px(this, 5));
        }

        // The refresh spinner starts at the top and comes to rest 40 dp lower, converted with
        // Constant.dip2px.
        swipe.setProgressViewOffset(true, 0, Constant.dip2px(this, 40));
        swipe.setOnRefreshListener(this);
        swipe.setColorSchemeColors(getResources().getColor(R.color.titlebg));

        initView();
        back.setOnClickListener(oc);
        cardBottom.setOnClickListener(oc);
        // The scheme, vehicle-choice and floating controls stay hidden on this screen, while the
        // select-all bar starts visible.
        ivFangan.setVisibility(View.GONE);
        ivCheChoose.setVisibility(View.GONE);
        floatbutton.setVisibility(View.GONE);
        relativeBottom.setVisibility(View.VISIBLE);
        relativeBottom.setOnClickListener(oc);
        linearBottomfangan.setVisibility(View.GONE);

        ivMore.setOnClickListener(oc);
        clearsearch.setOnClickListener(oc);
        ivsearch.setOnClickListener(oc);
        ivZjDetails.setOnClickListener(oc);
        getZhuangCheDanList();
    }

    /**
     * Reads the extras into tvRecord, loadingId and tDeliverySchemeId, and gives the adapter both
     * row lists so it can show whichever one a load fills.
     */
    private void initView() {
        tvRecord.setText(getIntent().getStringExtra("titleOrderno"));
        loadingId = getIntent().getStringExtra("loadingId");
        tDeliverySchemeId = getIntent().getStringExtra("tDeliverySchemeId");
        adapter = new AdapterForZhuangCheListHistoryItem(this, pojoList, onePojoList);
        mainLeftRv.setAdapter(adapter);
        mainLeftRv.setLayoutManager(new LinearLayoutManager(this));
        HorizontalDividerItemDecoration divider = new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.rvdevider1))
                .size(getResources().getDimensionPixelSize(R.dimen.dip1))
                .margin(getResources().getDimensionPixelSize(R.dimen.dip15), getResources().getDimensionPixelSize(R.dimen.dip0))
                .build();
        mainLeftRv.addItemDecoration(divider);

        // Only clearing the field reloads through the watcher; a non-empty search runs from the
        // keyboard action or the search icon.
        searchTop.addTextChangedListener(new SearchEDTextWatcher());
        // Hides the keyboard first, then refuses a blank query with a toast; a query is sent only
        // when the network check passes. It returns true for every action, so the editor does not
        // run its own handling of the action.
        searchTop.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(searchTop.getWindowToken(), 0);
                }
                if (TextUtils.isEmpty(searchTop.getText().toString().trim())) {
                    Constant.showToast(ZhuanCheListHistoryActivity.this, "请输入客户名称");
                    return true;
                } else {
                    if (IsWebCanBeUse.isWebCanBeUse(ZhuanCheListHistoryActivity.this)) {
                        ProgressUtil.show(ZhuanCheListHistoryActivity.this, "请稍等...", true);
                        getZhuangCheDanList();
                    } else {
                        Toast.makeText(ZhuanCheListHistoryActivity.this, "当前网络不可用", Toast.LENGTH_SHORT).show();
                    }
                    return true;
                }
            }
        });
    }

    /**
     * The branches are separate if statements, not else-if, and each compares v with one view;
     * linearHuiZong, linearChengZhong and linearSearchKeHu are null until showMenu has run once.
     */
    @Override
    public void btnOnClick(View v) {
        super.btnOnClick(v);
        if (v == back) {
            finish();
        }
        // The more icon opens the popup menu built by showMenu.
        if (v == ivMore) {
            showMenu();
        }
        // Collects names and ids of checked rows from pojoList, or from onePojoList when pojoList
        // is empty, and opens the summary screen with them. customNames is reset first, so with no
        // checked row it stays empty and the toast below shows instead. Example: rows a, b, c with
        // a and c checked send the names a and c.
        if (v == linearHuiZong) {
            if (pojoList.size() > 0) {
                pojoListCustomName.clear();
                pojoListCustomId.clear();
                customNames = "";
                for (int i = 0; i < pojoList.size(); i++) {
                    if (pojoList.get(i).isCheck()) {
                        pojoListCustomName.add(pojoList.get(i).getName());
                        pojoListCustomId.add(pojoList.get(i).getCustomerId());
                    }
                }
                if (pojoListCustomName.size() > 0) {
                    customNames = Constant.ListToString(pojoListCustomName);
                }
                if (pojoListCustomId.size() > 0) {
                    customIds = Constant.ListToString(pojoListCustomId);
                }
            } else if (onePojoList.size() > 0) {
                onePojoListCustomName.clear();
                onePojoListCustomId.clear();
                customNames = "";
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
                // With both lists empty the toast shows and no screen opens.
                Constant.showToast(ZhuanCheListHistoryActivity.this, "请选择汇总商品的位置");
                return;
            }
            if (TextUtils.isEmpty(customNames)) {
                Constant.showToast(ZhuanCheListHistoryActivity.this, "请选择汇总商品的位置");
            } else {
                Intent intent = new Intent(this, HuiZongDetailsActivity.class);
                intent.putExtra("customerNames", customNames);
                intent.putExtra("loadingId", loadingId);
                intent.putExtra("customerIds", customIds);
                startActivity(intent);
            }
        }

        // Closes the menu before opening the weight list for this loadingId.
        if (v == linearChengZhong) {
            if (popMenu != null) {
                if (popMenu.isShowing())
                    popMenu.dismiss();
            }
            Intent intent = new Intent(ZhuanCheListHistoryActivity.this, ChengWeightListActivity.class);
            intent.putExtra("loadingId", loadingId);
            startActivity(intent);
        }

        // Toggles select-all. When it was off, every row of the non-empty list is checked and
        // counted; for example 5 rows make botTotalNum 5 and show the print card. When it was on,
        // noAllChecked unchecks them all.
        if (v == relativeBottom) {
            botTotalNum = 0;
            if (allchosecb.isChecked()) {
                allchosecb.setChecked(false);
                noAllChecked();
            } else {
                allchosecb.setChecked(true);
                isChecked = true;
                cardBottom.setVisibility(View.VISIBLE);
                if (pojoList.size() > 0) {
                    for (int i = 0; i < pojoList.size(); i++) {
                        pojoList.get(i).setCheck(true);
                        botTotalNum = botTotalNum + 1;
                    }
                    adapter.notifyDataSetChanged();
                    tvBottomNum.setText(botTotalNum + "");
                } else if (onePojoList.size() > 0) {
                    for (int i = 0; i < onePojoList.size(); i++) {
                        onePojoList.get(i).setCheck(true);
                        botTotalNum = botTotalNum + 1;
                    }
                    adapter.notifyDataSetChanged();
                    tvBottomNum.setText(botTotalNum + "");
                }
            }
        }

        // Starts a new print round: isLastPos and isPrintOver are reset here, and printNames
        // collects checked names from both lists. No request goes out until the user confirms in
        // sureAllCheOrPrint.
        if (v == cardBottom) {
            //打印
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
            sureAllCheOrPrint();
        }

        // Toggles the search bar and clears the query. Closing the bar reloads the list
        // explicitly, and setText with an empty string also runs SearchEDTextWatcher, which
        // reloads as well.
        if (v == linearSearchKeHu) {
            if (popMenu != null) {
                if (popMenu.isShowing())
                    popMenu.dismiss();
            }
            searchTop.setText("");
            searchTop.setHint("请输入客户名称");
            if (relativeSearch.getVisibility() == View.VISIBLE) {
                relativeSearch.setVisibility(View.GONE);
                getZhuangCheDanList();
            } else {
                relativeSearch.setVisibility(View.VISIBLE);
            }
        }
        // Clearing the field goes through SearchEDTextWatcher, which hides this icon and reloads
        // the unfiltered list.
        if (v == clearsearch) {
            searchTop.setText("");
        }
        // Same check and request as the keyboard search action: a blank query gives a toast and
        // sends nothing.
        if (v == ivsearch) {
            if (TextUtils.isEmpty(searchTop.getText().toString().trim())) {
                Constant.showToast(ZhuanCheListHistoryActivity.this, "请输入客户名称");
                return;
            }
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(searchTop.getWindowToken(), 0);
            }
            ProgressUtil.show(ZhuanCheListHistoryActivity.this, "请稍等...", true);
            getZhuangCheDanList();
        }
    }

    /**
     * Unchecks every row of the non-empty list, pojoList taking priority, hides the print card and
     * sets botTotalNum to 0; the select-all box itself is switched off by the caller.
     */
    private void noAllChecked() {
        isChecked = false;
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
        botTotalNum = 0;
    }

    /**
     * Groups rows by route name in two passes. First, HashSet.add returns false for a route
     * already seen, so only the first row of each route enters pojoListQuChong, in list order.
     * Second, for each kept row a new DetailsItem list is filled with the route name and ytquyu of
     * every row sharing that route, the kept row included. The second pass compares every group
     * with every row, so its cost grows with groups times rows.
     */
    private void quChong(List<DiaoduNoPojo.DataListBean> dataList2) {
        Set<String> tempSet = new HashSet<>();
        pojoListQuChong.clear();
        for (DiaoduNoPojo.DataListBean data : dataList2) {
            // Example: rows with routes R, S, R keep the first R row and the S row; the later R
            // row only adds a DetailsItem to the first one.
            if (tempSet.add(data.getRouteName())) {
                pojoListQuChong.add(data);
            }
        }
        for (int j = 0; j < pojoListQuChong.size(); j++) {
            List<DiaoduNoPojo.DetailsItem> detailsItems = new ArrayList<>();
            detailsItems.clear();
            for (int i = 0; i < dataList2.size(); i++) {
                if (pojoListQuChong.get(j).getRouteName().equals(dataList2.get(i).getRouteName())) {
                    DiaoduNoPojo.DetailsItem userLogin = new DiaoduNoPojo.DetailsItem();
                    userLogin.setRouteName(dataList2.get(i).getRouteName());
                    userLogin.setYtquyu(dataList2.get(i).getYtquyu());
                    detailsItems.add(userLogin);
                }
            }
            // The list is attached to the representative row, which is also an element of
            // pojoList, so the adapter's rows carry the new details too.
            pojoListQuChong.get(j).setDetailsItem(detailsItems);
        }
    }

    /**
     * Same two-pass grouping as quChong, applied to onePojoList rows and stored in
     * onePojoListQuChong.
     */
    private void quChong2(List<DiaoduJisuanPojo.Deliveries> dataList2) {
        Set<String> tempSet = new HashSet<>();
        onePojoListQuChong.clear();
        for (DiaoduJisuanPojo.Deliveries data : dataList2) {
            if (tempSet.add(data.getRouteName())) {
                onePojoListQuChong.add(data);
            }
        }
        for (int j = 0; j < onePojoListQuChong.size(); j++) {
            List<DiaoduJisuanPojo.DetailsItem> detailsItems = new ArrayList<>();
            detailsItems.clear();
            for (int i = 0; i < dataList2.size(); i++) {
                if (onePojoListQuChong.get(j).getRouteName().equals(dataList2.get(i).getRouteName())) {
                    DiaoduJisuanPojo.DetailsItem userLogin = new DiaoduJisuanPojo.DetailsItem();
                    userLogin.setRouteName(dataList2.get(i).getRouteName());
                    userLogin.setYtquyu(dataList2.get(i).getYtquyu());
                    detailsItems.add(userLogin);
                }
            }
            onePojoListQuChong.get(j).setDetailsItem(detailsItems);
        }
    }

    /**
     * Dims the window to half alpha and shows a fresh menu below ivMore; onDismiss restores full
     * alpha. The search entry's label depends on whether the search bar is visible at the moment
     * the menu is built.
     */
    private void showMenu() {
        Constant.changeWindowAlpha(this, 0.5f);
        View view = getLayoutInflater().inflate(R.layout.popwindowforpeisongmenu, null, false);
        linearHuiZong = (LinearLayout) view.findViewById(R.id.linearHuiZong);
        linearChengZhong = (LinearLayout) view.findViewById(R.id.linearChengZhong);
        view.findViewById(R.id.view_line6).setVisibility(View.VISIBLE);
        linearHuiZong.setVisibility(View.VISIBLE);
        linearHuiZong.setOnClickListener(oc);
        linearChengZhong.setVisibility(View.VISIBLE);
        linearChengZhong.setOnClickListener(oc);
        linearSearchKeHu = (LinearLayout) view.findViewById(R.id.linearSearchKeHu);
        linearSearchKeHu.setVisibility(View.VISIBLE);
        linearSearchKeHu.setOnClickListener(oc);
        view.findViewById(R.id.view_line3).setVisibility(View.VISIBLE);
        TextView tvKehuName = (TextView) view.findViewById(R.id.tv_kehuName);
        if (relativeSearch.getVisibility() == View.VISIBLE) {
            tvKehuName.setText("关闭搜索");
        } else {
            tvKehuName.setText("搜索客户");
        }
        // Focusable, with outside touches enabled and a background drawable set, so touching
        // outside or pressing back dismisses it and runs onDismiss.
        popMenu = new PopupWindow(view,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popMenu.setOutsideTouchable(true);
        popMenu.setFocusable(true);
        popMenu.setBackgroundDrawable(new BitmapDrawable());
        popMenu.setOnDismissListener(this);
        popMenu.showAsDropDown(ivMore);
    }


    /**
     * Asks for print confirmation in a full-screen popup over the dimmed window. Confirming sends
     * one detail request per checked row and the flow continues in handlMessage case 10;
     * cancelling only closes the popup.
     */
    private void sureAllCheOrPrint() {
        Constant.changeWindowAlpha(this, 0.5f);
        View view = getLayoutInflater().inflate(R.layout.popwindowforsaveaddshop, null, false);
        TextView tishiTv = (TextView) view.findViewById(R.id.tishitv);
        TextView okTv = (TextView) view.findViewById(R.id.ok);
        TextView cancelTv = (TextView) view.findViewById(R.id.cancle);
        tishiTv.setText("是否要打印？");
        tishiTv.setTextColor(Color.parseColor("#000000"));
        cancelTv.setText("取消");
        cancelTv.setTextColor(Color.parseColor("#333333"));
        okTv.setText("打印");
        okTv.setTextColor(Color.parseColor("#2CC0E3"));

        view.findViewById(R.id.cancle).setOnClickListener(new NoFastClickListener() {
            @Override
            public void click(View v) {
                popPrint.dismiss();
            }
        });

        view.findViewById(R.id.ok).setOnClickListener(new NoFastClickListener() {
            @Override
            public void click(View v) {
                // For each checked row the counter rises before its request starts, and the row's
                // index i travels as the message's arg2. If no row is checked, no request is sent
                // and the device picker does not open.
                if (pojoList.size() > 0) {
                    pojoListCustomId.clear();
                    for (int i = 0; i < pojoList.size(); i++) {
                        if (pojoList.get(i).isCheck()) {
                            pojoListCustomId.add(pojoList.get(i).getCustomerId());
                            isLastPos++;
                            getZhuangCheZJPXDanDetails(pojoList.get(i).getName(), pojoList.get(i).getCustomerId(), i);
                        }
                    }
                    if (pojoListCustomId.size() > 0) {
                        // These ids are what `setPrintStatus` marks as printed after the slip
                        // went to the chosen printer.
                        customIds = Constant.ListToString(pojoListCustomId);
                    }
                }
                // onePojoList is scanned as well; when both lists have checked rows, the id string
                // from this loop replaces the one from pojoList.
                if (onePojoList.size() > 0) {
                    onePojoListCustomId.clear();
                    for (int i = 0; i < onePojoList.size(); i++) {
                        if (onePojoList.get(i).isCheck()) {
                            onePojoListCustomId.add(onePojoList.get(i).getCustomerId());
                            isLastPos++;
                            getZhuangCheZJPXDanDetails(onePojoList.get(i).getName(), onePojoList.get(i).getCustomerId(), i);
                        }
                    }
                    if (onePojoListCustomId.size() > 0) {
                        customIds = Constant.ListToString(onePojoListCustomId);
                    }
                }
                // The popup closes right after the requests start; their replies arrive later
                // through handlMessage.
                popPrint.dismiss();
            }
        });

        // Full screen and focusable, with outside touches not set to dismiss it, so the two
        // buttons are the way out besides back.
        popPrint = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        //设置 popWindow的显示和消失动画
        popPrint.setTouchable(true);
        popPrint.setOutsideTouchable(false);
        // Restores full window alpha and drops the reference, so the next round builds a new
        // popup.
        popPrint.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Constant.changeWindowAlpha(ZhuanCheListHistoryActivity.this, 1f);
                popPrint = null;
            }
        });
        popPrint.setAnimationStyle(R.style.popupAnimation);
        popPrint.setBackgroundDrawable(new BitmapDrawable());
        popPrint.showAtLocation(mainLeftRv, Gravity.CENTER, 0, 0);
    }

    /**
     * Requests the list for this company, loadingId and tDeliverySchemeId, filtered by the current
     * text of searchTop; with an empty field the customerName parameter is empty. Uri.encode keeps
     * spaces and non-ASCII names intact in the query string. The reply comes back as message 1;
     * without network only a toast shows.
     */
    private void getZhuangCheDanList() {
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            ProgressUtil.show(this, "请稍等...", true);
            String params = "?companyId=" + ShareData.getShareStringData("company_id")
                    + "&loadingId=" + loadingId + "&tDeliverySchemeId=" + tDeliverySchemeId
                    + "&customerName=" + Uri.encode(searchTop.getText().toString());

            // Tasks run on AsyncTask.THREAD_POOL_EXECUTOR, so several loads can be in flight at
            // once and the last reply handled decides what is shown.
            new DifferentAsyncTaskRequestCode(Constant.getCookie(ZhuanCheListHistoryActivity.this, Constant.domain), "GET", params, "LoadingApp/getDeliveryScheme",
                    basehandler.obtainMessage(1)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Called by the swipe gesture and after a successful print-status update.
     */
    @Override
    public void onRefresh() {
        getZhuangCheDanList();
    }

    /**
     * Fetches one customer's detail data with a POST. The message is created with what 10 and the
     * row index as arg2, which handlMessage uses to find the row again.
     */
    private void getZhuangCheZJPXDanDetails(String customerName, String customerId, int pos) {
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            ProgressUtil.show(this, "请稍等...", true);
            String params = "companyId=" + ShareData.getShareStringData("company_id") + "&loadingId=" + loadingId + "&customerName=" + customerName + "&customerId=" + customerId;
            new DifferentAsyncTaskRequestCode(Constant.getCookie(ZhuanCheListHistoryActivity.this, Constant.domain), "POST", params, "LoadingApp/getZPdetail", basehandler.obtainMessage(10, 1, pos)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Marks the customers in customIds as printed for this loading record with printStatus=1; the
     * reply is message 20, which reloads the list on success.
     */
    private void setPrintStatus() {
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            ProgressUtil.show(this, "请稍等...", true);
            String params = "id=" + loadingId + "&companyId=" + ShareData.getShareStringData("company_id") + "&printStatus=1" + "&customerIds=" + customIds;
            new DifferentAsyncTaskRequestCode(Constant.getCookie(ZhuanCheListHistoryActivity.this, Constant.domain), "POST", params, "LoadingApp/updateZCXQPrintStatus", basehandler.obtainMessage(20)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Brings the bottom bar in line with the rows' check flags, looking at pojoList first and at
     * onePojoList only when pojoList is empty. With at least one row checked the print card shows
     * and both select-all boxes reflect whether every row is checked; with none, the card hides
     * and both boxes clear. Example: 3 rows with 2 checked give a visible card and both boxes off.
     */
    public void refreshNum() {
        if (pojoList.size() > 0) {
            if (isSelectChildNo(pojoList)) {
                if (isSelectAllChildNo(pojoList)) {
                    allchosecb.setChecked(true);
                    allchosecb2.setChecked(true);
                } else {
                    allchosecb.setChecked(false);
                    allchosecb2.setChecked(false);
                }
                isChecked = true;
                cardBottom.setVisibility(View.VISIBLE);
                tvBottomNum.setText(botTotalNum + "");
            } else {
                isChecked = false;
                allchosecb.setChecked(false);
                allchosecb2.setChecked(false);
                cardBottom.setVisibility(View.GONE);
                tvBottomNum.setText(botTotalNum + "");
            }
        } else if (onePojoList.size() > 0) {
            if (isSelectChild(onePojoList)) {
                if (isSelectAllChild(onePojoList)) {
                    allchosecb.setChecked(true);
                    allchosecb2.setChecked(true);
                } else {
                    allchosecb.setChecked(false);
                    allchosecb2.setChecked(false);
                }
                isChecked = true;
                cardBottom.setVisibility(View.VISIBLE);
                tvBottomNum.setText(botTotalNum + "");
            } else {
                isChecked = false;
                allchosecb.setChecked(false);
                allchosecb2.setChecked(false);
                cardBottom.setVisibility(View.GONE);
                tvBottomNum.setText(botTotalNum + "");
            }
        }
    }

    /**
     * True only when every row is checked; it returns at the first unchecked row. Example: flags
     * true, false, true stop at the second row with false. An empty list gives true.
     */
    private static boolean isSelectAllChildNo(List<DiaoduNoPojo.DataListBean> groups) {
        boolean checked = true;
        for (int i = 0; i < groups.size(); i++) {
            checked = checked && groups.get(i).isCheck();
            if (!checked) {
                return checked;
            }
        }
        return checked;
    }

    /**
     * Same all-checked test for onePojoList rows; an empty list gives true.
     */
    private static boolean isSelectAllChild(List<DiaoduJisuanPojo.Deliveries> groups) {
        boolean checked = true;
        for (int i = 0; i < groups.size(); i++) {
            checked = checked && groups.get(i).isCheck();
            if (!checked) {
                return checked;
            }
        }
        return checked;
    }

    /**
     * True as soon as one row is checked; an empty list or one with no checked row gives false.
     */
    private static boolean isSelectChild(List<DiaoduJisuanPojo.Deliveries> groups) {
        boolean checked = false;
        for (int i = 0; i < groups.size(); i++) {
            checked = checked || groups.get(i).isCheck();
            if (checked) {
                return checked;
            }
        }
        return checked;
    }

    /**
     * Same any-checked test for pojoList rows.
     */
    private static boolean isSelectChildNo(List<DiaoduNoPojo.DataListBean> groups) {
        boolean checked = false;
        for (int i = 0; i < groups.size(); i++) {
            checked = checked || groups.get(i).isCheck();
            if (checked) {
                return checked;
            }
        }
        return checked;
    }

    /**
     * 获取打印数据
     */
    public Vector<Byte> getReceipt() {
        // Builds one command buffer holding two copies of the slip for every checked row, pojoList
        // rows first and then onePojoList rows. Each copy has the name with ytquyu, an optional
        // phone line, the order date, a column header, the whole-piece items, the loose items and
        // a total. Any exception, such as a row whose detail reply never arrived or an unparsable
        // number, ends the row loop, but the feed and cut at the end are still added.
        EscCommand esc = new EscCommand();
        esc.addInitializePrinter();
        //行间距为默认
        esc.addSelectDefualtLineSpacing();
        esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
        esc.addSetFontForHRICharacter(EscCommand.FONT.FONTA);
        try {
            if (pojoList.size() > 0) {
                for (DiaoduNoPojo.DataListBean pojo : pojoList) {
                    if (pojo.isCheck()) {
                        esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
                        esc.addText(pojo.getName() + "(" + pojo.getYtquyu() + ")" + "\n");
                        // The phone prefix is stripped and written back only when something
                        // remains, so a value that holds just the prefix, or nothing, prints no
                        // phone line; the same phone value is reused for the second copy.
                        String phone = pojo.getPxzjData().getCustomerPhone().toString().replace("手机号：", "");
                        if (!TextUtils.isEmpty(phone)) {
                            esc.addText("手机号：" + phone + "\n");
                        }
                        esc.addText(pojo.getPxzjData().getOrderDate() + "\n");
                        esc.addSetFontForHRICharacter(EscCommand.FONT.FONTB);
                        esc.addText("============================================\n");
                        esc.addText("品名" + "       " + "规格" + "       " + "数量" + "       " + "单价" + "       " + "总价" + "\n");
                        esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);

                        // The total is the sum of taxprice times saleNum parsed with
                        // Double.parseDouble, not of the taxamount column. Example: prices 2.5 and
                        // 4 with quantities 2 and 3 give 5 + 12 = 17, printed through
                        // Constant.df00.
                        double zjTotalPrice = 0.0;
                        List<DiaoduNoPojo.ZJList> zjList = pojo.getPxzjData().getZj().getzJList();
                        if (zjList.size() > 0) {
                            // Each item prints its number and name left-aligned, then spec,
                            // quantity, price and amount right-aligned, then a centered dashed
                            // line.
                            for (int i = 0, length = zjList.size(); i < length; i++) {
                                DiaoduNoPojo.ZJList pojoZj = zjList.get(i);
                                String content = "      " + pojoZj.getSaleNum() + "       " + pojoZj.getTaxprice() + "      " + pojoZj.getTaxamount();
                                String content2 = pojoZj.getGoodsStandard() + content;
                                esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
                                esc.addText((i + 1) + ". " + pojoZj.getGoodsName() + "(整件)" + "\n");
                                esc.addSelectJustification(EscCommand.JUSTIFICATION.RIGHT);
                                esc.addText(content2 + "    " + "\n");
                                esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
                                esc.addText("--------------------------------------------\n");
                                zjTotalPrice = zjTotalPrice + Double.parseDouble(pojoZj.getTaxprice()) * Double.parseDouble(pojoZj.getSaleNum());
                            }
                        }
                        double pxTotalPrice = 0.0;
                        // Loose items restart numbering at 1 and get one extra blank line after
                        // them, only when there are any.
                        List<DiaoduNoPojo.PXList> pXList = pojo.getPxzjData().getPx().getpXList();
                        if (pXList.size() > 0) {
                            for (int i = 0, length = pXList.size(); i < length; i++) {
                                DiaoduNoPojo.PXList pojopx = pXList.get(i);
                                String content = "      " + pojopx.getSaleNum() + "       " + pojopx.getTaxprice() + "      " + pojopx.getTaxamount();
                                String content2 = pojopx.getGoodsStandard() + content;
                                esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
                                esc.addText((i + 1) + ". " + pojopx.getGoodsName() + "(拆零)" + "\n");
                                esc.addSelectJustification(EscCommand.JUSTIFICATION.RIGHT);
                                esc.addText(content2 + "    " + "\n");
                                esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
                                esc.addText("--------------------------------------------\n");
                                pxTotalPrice = pxTotalPrice + Double.parseDouble(pojopx.getTaxprice()) * Double.parseDouble(pojopx.getSaleNum());
                            }
                            esc.addText("\n");
                        }
                        esc.addSelectJustification(EscCommand.JUSTIFICATION.RIGHT);
                        esc.addText("合计：￥" + Constant.df00.format(zjTotalPrice + pxTotalPrice));
                        esc.addText("\n\n\n");
                        //第二张
                        esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
                        esc.addText(pojo.getName() + "(" + pojo.getYtquyu() + ")" + "\n");
                        if (!TextUtils.isEmpty(phone)) {
                            esc.addText("手机号：" + phone + "\n");
                        }
                        esc.addText(pojo.getPxzjData().getOrderDate() + "\n");
                        esc.addSetFontForHRICharacter(EscCommand.FONT.FONTB);
                        esc.addText("============================================\n");
                        esc.addText("品名" + "       " + "规格" + "       " + "数量" + "       " + "单价" + "       " + "总价" + "\n");
                        esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
                        // The second copy repeats the same loops with fresh totals from the same
                        // lists, so both copies print the same lines and the same figure.
                        double zjTotalPrice2 = 0.0;
                        if (zjList.size() > 0) {
                            for (int i = 0, length = zjList.size(); i < length; i++) {
                                DiaoduNoPojo.ZJList pojoZj = zjList.get(i);
                                String content = "      " + pojoZj.getSaleNum() + "       " + pojoZj.getTaxprice() + "      " + pojoZj.getTaxamount();
                                String content2 = pojoZj.getGoodsStandard() + content;
                                esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
                                esc.addText((i + 1) + ". " + pojoZj.getGoodsName() + "(整件)" + "\n");
                                esc.addSelectJustification(EscCommand.JUSTIFICATION.RIGHT);
                                esc.addText(content2 + "    " + "\n");
                                esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
                                esc.addText("--------------------------------------------\n");
                                zjTotalPrice2 = zjTotalPrice2 + Double.parseDouble(pojoZj.getTaxprice()) * Double.parseDouble(pojoZj.getSaleNum());
                            }
                        }
                        double pxTotalPrice2 = 0.0;
                        if (pXList.size() > 0) {
                            for (int i = 0, length = pXList.size(); i < length; i++) {
                                DiaoduNoPojo.PXList pojopx = pXList.get(i);
                                String content = "      " + pojopx.getSaleNum() + "       " + pojopx.getTaxprice() + "      " + pojopx.getTaxamount();
                                String content2 = pojopx.getGoodsStandard() + content;
                                esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
                                esc.addText((i + 1) + ". " + pojopx.getGoodsName() + "(拆零)" + "\n");
                                esc.addSelectJustification(EscCommand.JUSTIFICATION.RIGHT);
                                esc.addText(content2 + "    " + "\n");
                                esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
                                esc.addText("--------------------------------------------\n");
                                pxTotalPrice2 = pxTotalPrice2 + Double.parseDouble(pojopx.getTaxprice()) * Double.parseDouble(pojopx.getSaleNum());
                            }
                            esc.addText("\n");
                        }
                        esc.addSelectJustification(EscCommand.JUSTIFICATION.RIGHT);
                        esc.addText("合计：￥" + Constant.df00.format(zjTotalPrice2 + pxTotalPrice2));
                        esc.addText("\n\n\n");
                    }
                }
            }
            // onePojoList rows print the same two-copy layout from their own DiaoduJisuanPojo
            // detail types.
            if (onePojoList.size() > 0) {
                for (DiaoduJisuanPojo.Deliveries pojo : onePojoList) {
                    if (pojo.isCheck()) {
                        esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
                        esc.addText(pojo.getName() + "(" + pojo.getYtquyu() + ")" + "\n");
                        String phone = pojo.getPxzjData().getCustomerPhone().toString().replace("手机号：", "");
                        if (!TextUtils.isEmpty(phone)) {
                            esc.addText("手机号：" + phone + "\n");
                        }
                        esc.addText(pojo.getPxzjData().getOrderDate() + "\n");
                        esc.addSetFontForHRICharacter(EscCommand.FONT.FONTB);
                        esc.addText("============================================\n");
                        esc.addText("品名" + "      " + "规格" + "      " + "数量" + "      " + "单价" + "      " + "总价" + "\n");
                        esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
                        double zjTotalPrice = 0.0;
                        List<DiaoduJisuanPojo.ZJList> zjList = pojo.getPxzjData().getZj().getzJList();
                        if (zjList.size() > 0) {
                            for (int i = 0, length = zjList.size(); i < length; i++) {
                                DiaoduJisuanPojo.ZJList pojoZj = zjList.get(i);
                                String content = "      " + pojoZj.getSaleNum() + "       " + pojoZj.getTaxprice() + "      " + pojoZj.getTaxamount();
                                String content2 = pojoZj.getGoodsStandard() + content;
                                esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
                                esc.addText((i + 1) + ". " + pojoZj.getGoodsName() + "(整件)" + "\n");
                                esc.addSelectJustification(EscCommand.JUSTIFICATION.RIGHT);
                                esc.addText(content2 + "    " + "\n");
                                esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
                                esc.addText("--------------------------------------------\n");
                                zjTotalPrice = zjTotalPrice + Double.parseDouble(pojoZj.getTaxprice()) * Double.parseDouble(pojoZj.getSaleNum());
                            }
                        }
                        double pxTotalPrice = 0.0;
                        List<DiaoduJisuanPojo.PXList> pXList = pojo.getPxzjData().getPx().getpXList();
                        if (pXList.size() > 0) {
                            for (int i = 0, length = pXList.size(); i < length; i++) {
                                DiaoduJisuanPojo.PXList pojopx = pXList.get(i);
                                String content = "      " + pojopx.getSaleNum() + "       " + pojopx.getTaxprice() + "      " + pojopx.getTaxamount();
                                String content2 = pojopx.getGoodsStandard() + content;
                                esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
                                esc.addText((i + 1) + ". " + pojopx.getGoodsName() + "(拆零)" + "\n");
                                esc.addSelectJustification(EscCommand.JUSTIFICATION.RIGHT);
                                esc.addText(content2 + "    " + "\n");
                                esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
                                esc.addText("--------------------------------------------\n");
                                pxTotalPrice = pxTotalPrice + Double.parseDouble(pojopx.getTaxprice()) * Double.parseDouble(pojopx.getSaleNum());
                            }
                            esc.addText("\n");
                        }
                        esc.addSelectJustification(EscCommand.JUSTIFICATION.RIGHT);
                        esc.addText("合计：￥" + Constant.df00.format(zjTotalPrice + pxTotalPrice));
                        esc.addText("\n\n\n");
                        esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
                        esc.addText(pojo.getName() + "(" + pojo.getYtquyu() + ")" + "\n");
                        if (!TextUtils.isEmpty(phone)) {
                            esc.addText("手机号：" + phone + "\n");
                        }
                        esc.addText(pojo.getPxzjData().getOrderDate() + "\n");
                        esc.addSetFontForHRICharacter(EscCommand.FONT.FONTB);
                        esc.addText("============================================\n");
                        esc.addText("品名" + "      " + "规格" + "      " + "数量" + "      " + "单价" + "      " + "总价" + "\n");
                        esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
                        double zjTotalPrice2 = 0.0;
                        if (zjList.size() > 0) {
                            for (int i = 0, length = zjList.size(); i < length; i++) {
                                DiaoduJisuanPojo.ZJList pojoZj = zjList.get(i);
                                String content = "      " + pojoZj.getSaleNum() + "       " + pojoZj.getTaxprice() + "      " + pojoZj.getTaxamount();
                                String content2 = pojoZj.getGoodsStandard() + content;
                                esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
                                esc.addText((i + 1) + ". " + pojoZj.getGoodsName() + "(整件)" + "\n");
                                esc.addSelectJustification(EscCommand.JUSTIFICATION.RIGHT);
                                esc.addText(content2 + "    " + "\n");
                                esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
                                esc.addText("--------------------------------------------\n");
                                zjTotalPrice2 = zjTotalPrice2 + Double.parseDouble(pojoZj.getTaxprice()) * Double.parseDouble(pojoZj.getSaleNum());
                            }
                        }
                        double pxTotalPrice2 = 0.0;
                        if (pXList.size() > 0) {
                            for (int i = 0, length = pXList.size(); i < length; i++) {
                                DiaoduJisuanPojo.PXList pojopx = pXList.get(i);
                                String content = "      " + pojopx.getSaleNum() + "       " + pojopx.getTaxprice() + "      " + pojopx.getTaxamount();
                                String content2 = pojopx.getGoodsStandard() + content;
                                esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
                                esc.addText((i + 1) + ". " + pojopx.getGoodsName() + "(拆零)" + "\n");
                                esc.addSelectJustification(EscCommand.JUSTIFICATION.RIGHT);
                                esc.addText(content2 + "    " + "\n");
                                esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
                                esc.addText("--------------------------------------------\n");
                                pxTotalPrice2 = pxTotalPrice2 + Double.parseDouble(pojopx.getTaxprice()) * Double.parseDouble(pojopx.getSaleNum());
                            }
                            esc.addText("\n");
                        }
                        esc.addSelectJustification(EscCommand.JUSTIFICATION.RIGHT);
                        esc.addText("合计：￥" + Constant.df00.format(zjTotalPrice2 + pxTotalPrice2));
                        esc.addText("\n\n\n");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // After all slips, blank lines feed the paper before the cut, and the user command bytes
        // are appended after the cut.
        esc.addText("\n\n\n\n\n");
        esc.addCutPaper();
        esc.addUserCommand(new byte[]{29, 0x72, 0x01});
        // Returns the assembled bytes, which onActivityResult sends as one block.
        return esc.getCommand();
    }

    /**
     * Reacts only after the text changes: a blank or all-space value hides the clear icon and
     * reloads the unfiltered list, while any other text just shows the icon. Typing by itself
     * never searches.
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
            if (s.toString().trim().equals("")) {
                clearsearch.setVisibility(View.GONE);
                getZhuangCheDanList();
            } else {
                clearsearch.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Handles only RESULT_OK replies to the BluetoothDeviceList launch made by the last detail
     * reply of a print round. The chosen device's name and MAC address come in the extras; a
     * missing intent or name throws and is caught, so nothing prints.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case Constant.BLUETOOTH_REQUEST_CODE:
                    try {
                        // Any earlier connection in slot `id` is closed before a new one is built
                        // there.
                        closeport();
                        // address and name are the extras the device list returns for the chosen
                        // device.
                        String address = data.getStringExtra("address");
                        String name = data.getStringExtra("name");
                        // Only devices whose names contain one of these two substrings are
                        // connected; any other choice prints nothing and marks nothing printed.
                        if (name.contains("C062") || name.contains("4E1F")) {
                            // Builds the Bluetooth connection for slot id with the chosen MAC
                            // address; the tasks below look it up again through
                            // getDeviceConnFactoryManagers()[id].
                            new DeviceConnFactoryManager.Build()
                                    .setId(id)
                                    .setConnMethod(DeviceConnFactoryManager.CONN_METHOD.BLUETOOTH)
                                    .setMacAddress(address)
                                    .build();
                            // The pool is kept in threadPool so onDestroy can stop it.
                            threadPool = ThreadPool.getInstantiation();
                            // The tasks are queued in this order so the port is opened before the
                            // receipt is sent. The receipt is built here on the main thread.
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
                                    // Data is sent only when the printer reports the ESC command
                                    // set, and only then is the print status updated; otherwise
                                    // the not-connected toast is shown.
                                    final boolean printed = DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].getCurrentPrinterCommand() == PrinterCommand.ESC;
                                    if (printed) {
                                        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].sendDataImmediately(receipt);
                                    }
                                    // setPrintStatus shows a progress dialog and starts a request,
                                    // and the toast touches the UI, so both go back to the main
                                    // thread through runOnUiThread.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (printed) {
                                                setPrintStatus();
                                            } else {
                                                Constant.showToast(ZhuanCheListHistoryActivity.this, Global.toast_notconnect);
                                            }
                                        }
                                    });
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * Does nothing when slot id holds no manager or no port; otherwise it closes the port and
     * clears mPort.
     */
    private void closeport() {
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id] != null && DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].mPort != null) {
            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].mPort.closePort();
            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].mPort = null;
        }
    }

    /**
     * Runs when the menu popup closes, however it closes: full window alpha returns and popMenu is
     * dropped.
     */
    @Override
    public void onDismiss() {
        Constant.changeWindowAlpha(this, 1f);
        popMenu = null;
    }

    /**
     * Stops the printer thread pool only if a printer was chosen at some point; otherwise
     * threadPool is still null.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (threadPool != null) {
            threadPool.stopThreadPool();
        }
    }
}
