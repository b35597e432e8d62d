/*
 * Shows the loading details for one customer in one loading record and prints them as a receipt.
 * onCreate starts two background requests: one for the pojoZJList/pojoPXList item lists and one
 * for a per-order list. Their replies come back through basehandler to handlMessage, which refills
 * the lists that the three adapters already hold. The top toggle switches between the two views
 * and calls refreshCheck to rebuild the selected ids from the view just left. Printing starts from
 * a Bluetooth device pick, sends the receipt either as ESC commands through
 * DeviceConnFactoryManager or as raw bytes through WorkService, then posts the print status;
 * success sets isPrintSuccess, and closing then returns result 222.
 */
package com.dorlevel.miyunplus.preparegoods.base.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gprinter.command.EscCommand;
import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.preparegoods.base.adapter.AdapterForPXTruckDetailsListItem;
import com.dorlevel.miyunplus.preparegoods.base.adapter.AdapterForTruckDetailsList;
import com.dorlevel.miyunplus.preparegoods.base.adapter.AdapterForZJTruckDetailsListItem;
import com.dorlevel.miyunplus.preparegoods.entrucking.pojo.ZhuangCheDetailsListPojo;
import com.dorlevel.miyunplus.preparegoods.entrucking.pojo.ZhuangCheDetailsListXSPojo;
import com.dorlevel.miyunplus.print.DataUtils;
import com.dorlevel.miyunplus.print.Global;
import com.dorlevel.miyunplus.print.WorkService;
import com.dorlevel.recyclerviewdivider.HorizontalDividerItemDecoration;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.asynctask.DifferentAsyncTaskRequestCode;
import com.dorlevel.util.asynctask.DifferentAsyncTaskRequestZCDetails;
import com.dorlevel.util.myutils.CommonUtils;
import com.dorlevel.util.myutils.ProgressUtil;
import com.dorlevel.util.myutils.ShareData;
import com.dorlevel.util.print.BluetoothDeviceList;
import com.dorlevel.util.print.DeviceConnFactoryManager;
import com.dorlevel.util.print.PrinterCommand;
import com.dorlevel.util.print.ThreadPool;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class TruckLoadingDetailsActivity extends BaseActivity {
    //表头单据的图标
    @BindView(R.id.titlelayout)
    CardView titlelayout;
    @BindView(R.id.ivTopType)
    ImageView ivTopType;
    @BindView(R.id.tvTopType)
    TextView tvTopType;
    @BindView(R.id.linearTop)
    LinearLayout linearTop;
    //左上角返回按钮
    @BindView(R.id.back)
    LinearLayout back;
    //左上角显示名称
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.ivChose)
    TextView ivChose;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.tv_zhengjian_num)
    TextView tvZhengjianNum;
    @BindView(R.id.recycler_zjcard)
    CardView recyclerZjcard;
    @BindView(R.id.recycler_zjgoods)
    RecyclerView recyclerZjgoods;
    @BindView(R.id.fl_main_zj)
    FrameLayout flMainZj;
    @BindView(R.id.tv_pinxiang_num)
    TextView tvPinxiangNum;
    @BindView(R.id.recycler_pxcard)
    CardView recyclerPxcard;
    @BindView(R.id.recycler_pxgoods)
    RecyclerView recyclerPxgoods;
    @BindView(R.id.fl_main_px)
    FrameLayout flMainPx;
    @BindView(R.id.linear_zjpx)
    LinearLayout linearZjpx;

    //底部栏目总计
    @BindView(R.id.linear_over)
    LinearLayout linearOver;
    @BindView(R.id.relative)
    RelativeLayout relative;
    @BindView(R.id.chooseNum)
    public TextView chooseNum;
    @BindView(R.id.totalNum)
    public TextView totalNum;
    @BindView(R.id.totalprice)
    TextView totalprice;
    @BindView(R.id.tvRecord)
    TextView tvRecord;
    //发货历史
    @BindView(R.id.downlayout)
    LinearLayout downlayout;
    //发货历史总计
    @BindView(R.id.totalNum_history)
    TextView totalNumHistory;
    @BindView(R.id.totalprice_history)
    TextView totalpriceHistory;
    @BindView(R.id.customerlayout)
    LinearLayout customerlayout;
    //后台已处理图表
    @BindView(R.id.ivOverPrint)
    ImageView ivOverPrint;
    //顶部栏目人名
    @BindView(R.id.tvTopName)
    TextView tvTopName;
    @BindView(R.id.tvTopPhone)
    TextView tvTopPhone;
    @BindView(R.id.linear_bot1)
    LinearLayout linearBot1;
    @BindView(R.id.linear_bothistory)
    LinearLayout linearBothistory;
    @BindView(R.id.linearDaYin)
    LinearLayout linearDaYin;
    /**
     * Bound to the gbkprint view; btnOnClick matches its id to open the Bluetooth device pick that
     * leads to printing.
     */
    @BindView(R.id.gbkprint)
    TextView tvCopriter;
    @BindView(R.id.utfprint)
    ImageView utfprint;
    /**
     * True while the per-order list (recycler) is shown and the pojoZJList/pojoPXList container is
     * hidden; flipped only by the linearTop click.
     */
    private boolean danjuChecked;


    //订单详情数据源
    public ArrayList<ZhuangCheDetailsListPojo.ZJList> pojoZJList = new ArrayList<>();
    /**
     * pojoZJList and pojoPXList are given to their adapters in initView and are later cleared and
     * refilled in place, so each adapter keeps the same list object.
     */
    public ArrayList<ZhuangCheDetailsListPojo.PXList> pojoPXList = new ArrayList<>();
    private ZhuangCheDetailsListPojo zhuangCheDetailsListPojo;
    /**
     * Filled in place from message 2; AdapterForTruckDetailsList holds this same list.
     */
    public ArrayList<ZhuangCheDetailsListXSPojo.Res> pojoResList = new ArrayList<>();
    private ZhuangCheDetailsListXSPojo zhuangCheDetailsListXSPojo;
    /**
     * Read from the intent; sent as loadingId in both detail requests and as id in the print
     * status update.
     */
    private String loadingId;
    private String name;
    /**
     * Read from the "position" extra (default 0) and returned unchanged as "peisongpos" when
     * linear_over is clicked.
     */
    private int peisongPos;
    private AdapterForTruckDetailsList adapter;
    private AdapterForZJTruckDetailsListItem adapterForZJTruckDetailsListItem;
    private AdapterForPXTruckDetailsListItem adapterForPXTruckDetailsListItem;
    private String customerId;
    /**
     * Read from the intent; "1" shows the ivOverPrint stamp from the start.
     */
    private String printStatus;
    /**
     * Last counts reported through refreshBottomZJ and refreshBottomPX; chooseNum shows their sum.
     */
    private int botZJNum = 0;
    private int botPXNum = 0;
    /**
     * Running totals added to by message 1; their combined price becomes the totalprice text that
     * both receipt builders print.
     */
    private int botTotalZJNumAll = 0;
    private int botTotalPXNumAll = 0;
    private double botTotalZJPriceAll = 0;
    private double botTotalPXPriceAll = 0;
    private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    //底部栏目总价
    public int botTotalPriceAll = 0;
    /**
     * Rebuilt by refreshCheck: ids from pojoZJList come first, then ids from pojoPXList, or else
     * ids from the per-order list.
     */
    public List<String> saleOrdernos = new ArrayList<>();
    private List<String> saleOrdernosPx = new ArrayList<>();
    private List<String> saleOrdernosZj = new ArrayList<>();
    /**
     * Set only on the ESC print path and stopped in onDestroy.
     */
    private ThreadPool threadPool;
    /**
     * Slot index into DeviceConnFactoryManager.getDeviceConnFactoryManagers(); it stays 0 in this
     * class.
     */
    private int id = 0;
    /**
     * Set only when the print status update succeeds; back and onBackPressed then set result 222.
     */
    private boolean isPrintSuccess = false;
    /**
     * Set only when the "zhuangcheHistroy" extra is non-empty, the same case that switches the
     * bottom bar to the history layout.
     */
    public String zcHistory;
    /**
     * Encoding used for every text part in printTest except the separator line.
     */
    private String charset = "GBK";

    /**
     * msg.what matches the obtainMessage code of each request: 1 from getZhuangCheZJPXDanDetails,
     * 2 from getZhuangCheOrdenoDetails, 20 from setPrintStatus. In each case arg1 == 0 means
     * success; otherwise msg.obj is cast to a String and shown as a toast.
     */
    @Override
    protected void handlMessage(Message msg) {
        switch (msg.what) {
            case 1:
                ProgressUtil.hide();
                if (msg.arg1 == 0) {
                    // For code 1, msg.obj holds JSON text, parsed here with Constant.g.fromJson.
                    zhuangCheDetailsListPojo = Constant.g.fromJson(String.valueOf(msg.obj), ZhuangCheDetailsListPojo.class);
                    // Clearing before addAll keeps the adapters' list references while replacing
                    // their contents.
                    pojoZJList.clear();
                    pojoPXList.clear();
                    if (zhuangCheDetailsListPojo != null) {
                        tvTopPhone.setText("手机号：" + zhuangCheDetailsListPojo.getCustomerPhone());
                        pojoZJList.addAll(zhuangCheDetailsListPojo.getZj().getzJList());
                        pojoPXList.addAll(zhuangCheDetailsListPojo.getPx().getpXList());
                    }
                    // Runs even when parsing gave null, so the lists then show empty.
                    adapterForZJTruckDetailsListItem.notifyDataSetChanged();
                    adapterForPXTruckDetailsListItem.notifyDataSetChanged();
                    linearZjpx.setVisibility(View.VISIBLE);
                    //底部栏目总计
                    if (pojoZJList.size() == 0) {
                        flMainZj.setVisibility(View.GONE);
                    } else {
                        tvZhengjianNum.setText("整件：" + zhuangCheDetailsListPojo.getZj().getNum());
                        for (int i = 0; i < pojoZJList.size(); i++) {
                            // Each saleNum is parsed as a double, and the running sum is cut to
                            // int after every add: saleNum "2.5" then "1.5" gives (int)(0+2.5)=2,
                            // then (int)(2+1.5)=3. Each row's price adds taxprice times saleNum,
                            // e.g. "3.00" × "2.5" = 7.5.
                            botTotalZJNumAll = (int) (botTotalZJNumAll + Double.parseDouble(pojoZJList.get(i).getSaleNum()));
                            botTotalZJPriceAll += Double.parseDouble(pojoZJList.get(i).getTaxprice()) * Double.parseDouble(pojoZJList.get(i).getSaleNum());
                        }
                    }
                    // With no pojoPXList rows, the pojoZJList frame gets 50dp of bottom padding
                    // and the pojoPXList frame is hidden.
                    if (pojoPXList.size() == 0) {
                        flMainZj.setPadding(0, 0, 0, Constant.dip2px(this, 50));
                        flMainPx.setVisibility(View.GONE);
                    } else {
                        tvPinxiangNum.setText("拼箱：" + zhuangCheDetailsListPojo.getPx().getNum());
                        for (int i = 0; i < pojoPXList.size(); i++) {
                            botTotalPXNumAll = (int) (botTotalPXNumAll + Double.parseDouble(pojoPXList.get(i).getSaleNum()));
                            botTotalPXPriceAll += Double.parseDouble(pojoPXList.get(i).getTaxprice()) * Double.parseDouble(pojoPXList.get(i).getSaleNum());
                        }
                    }
                    chooseNum.setText("0");
                    // Counts rows, not quantities: 3 pojoZJList rows and 2 pojoPXList rows give
                    // "/5" here and "5" in the history bar.
                    totalNum.setText("/" + (pojoZJList.size() + pojoPXList.size()));
                    totalNumHistory.setText("" + (pojoZJList.size() + pojoPXList.size()));
                    try {
                        // Both the normal and the history bottom bars show the same sum formatted
                        // by Constant.df00; a formatting exception is printed and the old text
                        // stays.
                        totalprice.setText("¥" + Constant.df00.format(botTotalZJPriceAll + botTotalPXPriceAll));
                        totalpriceHistory.setText("¥" + Constant.df00.format(botTotalZJPriceAll + botTotalPXPriceAll));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Constant.showToast(TruckLoadingDetailsActivity.this, (String) msg.obj);
                }
                break;
            case 2:
                ProgressUtil.hide();
                if (msg.arg1 == 0) {
                    // For code 2, msg.obj is already a parsed ZhuangCheDetailsListXSPojo, not JSON
                    // text as in code 1.
                    zhuangCheDetailsListXSPojo = (ZhuangCheDetailsListXSPojo) msg.obj;
                    pojoResList.clear();
                    pojoResList.addAll(zhuangCheDetailsListXSPojo.getRes());
                    adapter.notifyDataSetChanged();
                } else {
                    Constant.showToast(TruckLoadingDetailsActivity.this, (String) msg.obj);
                }
                break;
            case 20:
                ProgressUtil.hide();
                if (msg.arg1 == 0) {
                    //打印状态成功同步
                    isPrintSuccess = true;
                    // Shows the printed stamp at once; isPrintSuccess also decides the result
                    // returned when the screen closes.
                    ivOverPrint.setVisibility(View.VISIBLE);
                } else {
                    Constant.showToast(TruckLoadingDetailsActivity.this, (String) msg.obj);
                }
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_truck_details);
        // Views must be bound before initView uses them, and initView must create the adapters
        // before any reply calls notifyDataSetChanged on them.
        ButterKnife.bind(this);
        initView();
        // Both requests run in parallel, each showing the progress dialog, and each reply calls
        // ProgressUtil.hide when handled.
        getZhuangCheZJPXDanDetails();
        getZhuangCheOrdenoDetails();
    }

    /**
     * Reads the intent extras, sets up the visible parts, creates the three adapters over the
     * field lists and makes sure WorkService is running.
     */
    private void initView() {
        // setElevation exists only from API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ((CardView) findViewById(R.id.titlelayout)).setElevation(Constant.dip2px(this, 5));
        }
        isPrintSuccess = false;
        tvName.setText(getIntent().getStringExtra("titleName"));
        ivChose.setText(getIntent().getStringExtra("titlePosition"));
        loadingId = getIntent().getStringExtra("loadingId");
        name = getIntent().getStringExtra("detialsName");
        peisongPos = getIntent().getIntExtra("position", 0);
        customerId = getIntent().getStringExtra("customerId");
        // A non-empty history extra hides the selection count and the normal bottom bars and shows
        // the history totals bar.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("zhuangcheHistroy"))){
            zcHistory = getIntent().getStringExtra("zhuangcheHistroy");
            chooseNum.setVisibility(View.GONE);
            linearOver.setVisibility(View.GONE);
            linearBot1.setVisibility(View.GONE);
            linearBothistory.setVisibility(View.VISIBLE);
        }
        printStatus = getIntent().getStringExtra("printStatus");
        if (printStatus.equals("1")) {
            //打印完后已经完成了同步
            ivOverPrint.setVisibility(View.VISIBLE);
        } else {
            //打印完后没有同步  标识为完成才会同步
            ivOverPrint.setVisibility(View.GONE);
        }
        tvTopName.setText(name);
        // All five clickable views share the listener oc.
        linearTop.setOnClickListener(oc);
        back.setOnClickListener(oc);
        linearOver.setOnClickListener(oc);
        tvCopriter.setOnClickListener(oc);
        utfprint.setOnClickListener(oc);
        adapter = new AdapterForTruckDetailsList(this, pojoResList);
        recycler.setAdapter(adapter);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setNestedScrollingEnabled(false);
        adapterForZJTruckDetailsListItem = new AdapterForZJTruckDetailsListItem(this, pojoZJList);
        recyclerZjgoods.setAdapter(adapterForZJTruckDetailsListItem);
        recyclerZjgoods.setLayoutManager(new LinearLayoutManager(this));
        recyclerZjgoods.setNestedScrollingEnabled(false);
        // Both item lists get the same divider: colour rvdevider1, thickness dip1, left margin
        // dip15 and right margin dip0.
        recyclerZjgoods.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.rvdevider1))
                .size(getResources().getDimensionPixelSize(R.dimen.dip1))
                .margin(getResources().getDimensionPixelSize(R.dimen.dip15), getResources().getDimensionPixelSize(R.dimen.dip0))
                .build());
        adapterForPXTruckDetailsListItem = new AdapterForPXTruckDetailsListItem(this, pojoPXList);
        recyclerPxgoods.setAdapter(adapterForPXTruckDetailsListItem);
        recyclerPxgoods.setLayoutManager(new LinearLayoutManager(this));
        recyclerPxgoods.setNestedScrollingEnabled(false);
        recyclerPxgoods.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.rvdevider1))
                .size(getResources().getDimensionPixelSize(R.dimen.dip1))
                .margin(getResources().getDimensionPixelSize(R.dimen.dip15), getResources().getDimensionPixelSize(R.dimen.dip0))
                .build());

        // printTest calls methods on WorkService.workThread, so the service is started here when
        // that static thread is not yet set.
        if (WorkService.workThread == null) {
            startService(new Intent(this, WorkService.class));
        }
    }


    @Override
    public void btnOnClick(View v) {
        super.btnOnClick(v);
        switch (v.getId()) {
            // The chosen device returns through onActivityResult under BLUETOOTH_REQUEST_CODE.
            case R.id.gbkprint:
                startActivityForResult(new Intent(TruckLoadingDetailsActivity.this, BluetoothDeviceList.class), Constant.BLUETOOTH_REQUEST_CODE);
                break;
            case R.id.back:
                // Result 222 is set only after a successful status update; otherwise finish leaves
                // the default result.
                if (isPrintSuccess) {
                    setResult(222);
                }
                finish();
                break;
            case R.id.linear_over:
                // Result 111 carries peisongpos so the caller gets back the position it passed in.
                Intent intent = new Intent();
                intent.putExtra("peisongpos", peisongPos);
                setResult(111, intent);
                finish();
                break;
            case R.id.linearTop:
                // Each branch swaps the styling and the visible list, then refreshCheck gathers
                // the checked ids from the view that has just been hidden.
                if (!danjuChecked) {
                    linearTop.setBackground(getResources().getDrawable(R.drawable.shape_danjuradius));
                    tvTopType.setTextColor(getResources().getColor(R.color.white));
                    ivTopType.setImageResource(R.drawable.icon_details_dan);
                    linearZjpx.setVisibility(View.GONE);
                    recycler.setVisibility(View.VISIBLE);
                    danjuChecked = true;
                    refreshCheck();
                } else {
                    linearTop.setBackground(getResources().getDrawable(R.drawable.shape_danjuradius_un));
                    tvTopType.setTextColor(getResources().getColor(R.color.delivery_yellow));
                    ivTopType.setImageResource(R.drawable.icon_details_dan_un);
                    linearZjpx.setVisibility(View.VISIBLE);
                    recycler.setVisibility(View.GONE);
                    danjuChecked = false;
                    refreshCheck();
                }
                break;
        }
    }
    @Override
    public void onBackPressed() {
        // Same result rule as the back button, so both ways of leaving report a successful print.
        if (isPrintSuccess) {
            setResult(222);
        }
        super.onBackPressed();
    }
    /**
     * All three id lists are cleared first, so ids are never added on top of old ones. When the
     * per-order list has just become visible, it collects checked xqIds from pojoZJList and then
     * from pojoPXList and refreshes the per-order adapter. Otherwise it collects checked ids from
     * every order in pojoResList and refreshes the two item adapters. Example: pojoZJList rows a
     * and b checked and pojoPXList row c checked give saleOrdernos [a, b, c].
     */
    public void refreshCheck() {
        saleOrdernosPx.clear();
        saleOrdernosZj.clear();
        saleOrdernos.clear();
        if (recycler.getVisibility() == View.VISIBLE) {
            // The print bar linearDaYin shows only in the pojoZJList/pojoPXList view.
            linearDaYin.setVisibility(View.GONE);
            for (int i = 0; i < pojoZJList.size(); i++) {
                if (pojoZJList.get(i).isCheck()) {
                    saleOrdernosZj.add(pojoZJList.get(i).getXqId());
                }
            }
            saleOrdernos.addAll(saleOrdernosZj);
            for (int i = 0; i < pojoPXList.size(); i++) {
                if (pojoPXList.get(i).isCheck()) {
                    saleOrdernosPx.add(pojoPXList.get(i).getXqId());
                }
            }
            saleOrdernos.addAll(saleOrdernosPx);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else {
            linearDaYin.setVisibility(View.VISIBLE);
            for (int i = 0; i < pojoResList.size(); i++) {
                for (int j = 0; j < pojoResList.get(i).getOrdernoList().size(); j++) {
                    if (pojoResList.get(i).getOrdernoList().get(j).isCheck()) {
                        saleOrdernos.add(pojoResList.get(i).getOrdernoList().get(j).getXqId());
                    }
                }
            }
            if (adapterForPXTruckDetailsListItem != null) {
                adapterForPXTruckDetailsListItem.notifyDataSetChanged();
            }
            if (adapterForZJTruckDetailsListItem != null) {
                adapterForZJTruckDetailsListItem.notifyDataSetChanged();
            }

        }
    }

    //底部选择更改
    public void refreshBottomZJ(int botZJNum) {
        this.botZJNum = botZJNum;
        if (botPXNum > 0) {
            chooseNum.setText(this.botZJNum + this.botPXNum + "");
        } else {
            chooseNum.setText(this.botZJNum + "");
        }
    }

    /**
     * Mirrors refreshBottomZJ with the roles of the two counts swapped.
     */
    public void refreshBottomPX(int botPXNum) {
        this.botPXNum = botPXNum;
        if (botZJNum > 0) {
            chooseNum.setText(this.botZJNum + this.botPXNum + "");
        } else {
            chooseNum.setText(this.botPXNum + "");
        }
    }

    /**
     * Both branches show chooseNumber, so the text depends only on chooseNumber.
     */
    public void refreshBottomDan(int chooseNumber, boolean isChecked) {
        if (isChecked) {
            chooseNum.setText(chooseNumber + "");
        } else {
            chooseNum.setText(chooseNumber + "");
        }


    }

    /*装车订单详情整件拼箱*/
    private void getZhuangCheZJPXDanDetails() {
        // When offline, only a toast is shown: no request is sent and no progress dialog opens.
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            ProgressUtil.show(this, "请稍等...", true);
            // Parameters are joined as name=value pairs: companyId from ShareData "company_id",
            // then loadingId, customerName and customerId.
            String pathAndParamsAccess = "companyId=" + ShareData.getShareStringData("company_id") + "&" +
                    "loadingId=" + loadingId +
                    "&customerName=" + name + "&customerId=" + customerId;
            // Sent as a POST to LoadingApp/getZPdetail with the cookie for Constant.domain; the
            // reply arrives as message 1.
            DifferentAsyncTaskRequestCode loginRequest = new DifferentAsyncTaskRequestCode(
                    Constant.getCookie(this, Constant.domain), "POST", pathAndParamsAccess, "LoadingApp/getZPdetail", basehandler.obtainMessage(1));
            // THREAD_POOL_EXECUTOR lets this request run at the same time as the per-order
            // request.
            loginRequest.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }

    /*装车订单详情拼销*/
    private void getZhuangCheOrdenoDetails() {
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            ProgressUtil.show(this, "请稍等...", true);
            String pathAndParamsAccess = "companyId=" + ShareData.getShareStringData("company_id") + "&" +
                    "loadingId=" + loadingId + "&customerName=" + name + "&customerId=" + customerId;
            // Same parameters as the item request but a different request class and path; the
            // reply arrives as message 2 with a parsed object.
            DifferentAsyncTaskRequestZCDetails loginRequest = new DifferentAsyncTaskRequestZCDetails(
                    Constant.getCookie(this, Constant.domain), "POST", pathAndParamsAccess, "LoadingApp/getOrdernodetail", basehandler.obtainMessage(2));
            loginRequest.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }

    //设置装车记录打印状态
    private void setPrintStatus() {
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            ProgressUtil.show(this, "请稍等...", true);
            // The loading record goes as id, printStatus is always 1, and the single customerId is
            // sent as customerIds.
            String pathAndParamsAccess = "id=" + loadingId + "&" +
                    "companyId=" + ShareData.getShareStringData("company_id") + "&" +
                    "printStatus=1&customerIds=" + customerId;
            // The reply arrives as message 20, which sets isPrintSuccess and shows the stamp on
            // success.
            DifferentAsyncTaskRequestCode loginRequest = new DifferentAsyncTaskRequestCode(
                    Constant.getCookie(this, Constant.domain), "POST", pathAndParamsAccess, "LoadingApp/updateZCXQPrintStatus", basehandler.obtainMessage(20));
            loginRequest.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled device pick does nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case Constant.BLUETOOTH_REQUEST_CODE:     //连接结果，由BluetoothDeviceList设置返回
                    // Any port still open in slot id is released before a new device is set up.
                    closeport();
                    String address = data.getStringExtra("address");
                    String name = data.getStringExtra("name");
                    // Device names containing either substring take the ESC command path here;
                    // every other device goes to printTest.
                    if (name.contains("C062") || name.contains("4E1F")) {
                        // Configures a Bluetooth connection to the picked MAC address in slot id,
                        // which the tasks below read back through
                        // getDeviceConnFactoryManagers()[id].
                        new DeviceConnFactoryManager.Build()
                                .setId(id)
                                .setConnMethod(DeviceConnFactoryManager.CONN_METHOD.BLUETOOTH)
                                .setMacAddress(address)
                                .build();
                        threadPool = ThreadPool.getInstantiation();
                        // Serial tasks run in order, so the port is opened before the send task
                        // runs. Data is sent only when the printer reports ESC command mode, and
                        // only then is the record marked printed; otherwise nothing is printed
                        // and the not-connected toast is shown.
                        threadPool.addSerialTask(new Runnable() {
                            @Override
                            public void run() {
                                DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].openPort();
                            }
                        });

                        threadPool.addSerialTask(new Runnable() {
                            @Override
                            public void run() {
                                final boolean printed = DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].getCurrentPrinterCommand() == PrinterCommand.ESC;
                                if (printed) {
                                    DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].sendDataImmediately(getReceipt());
                                }
                                // The send task runs on a pool thread, and setPrintStatus and the
                                // toast touch the UI, so the outcome goes back to the main thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        //重新设置后台这个订单的打印状态 打印返回
                                        if (printed) {
                                            setPrintStatus();
                                        } else {
                                            CommonUtils.showTLong(TruckLoadingDetailsActivity.this, Global.toast_notconnect);
                                        }
                                    }
                                });
                            }
                        });
                    } else {
                        printTest(address);
                    }
                    break;
            }
        }
    }

    /**
     * Checks both the slot and its port for null; setting mPort to null afterwards makes a repeat
     * call do nothing.
     */
    private void closeport() {
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id] != null &&
                DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].mPort != null) {
            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].mPort.closePort();

            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].mPort = null;
        }
    }

    /**
     * @return 打印数据集合
     */
    public Vector<Byte> getReceipt() {
        EscCommand escCommand = new EscCommand();
        escCommand.addInitializePrinter();
        escCommand.addSelectDefualtLineSpacing();
        escCommand.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
        escCommand.addSetFontForHRICharacter(EscCommand.FONT.FONTA);
        String title = tvTopName.getText().toString() + "(" + ivChose.getText().toString() + ")\n";
        escCommand.addText(title);
        // The phone number is taken back from the shown text by removing its label, so the label
        // alone leaves an empty string and no phone line is printed.
        String tel = tvTopPhone.getText().toString().replace("手机号：", "");
        String telName;
        if (!TextUtils.isEmpty(tel)) {
            telName = "手机号：" + tel + "\n";
            escCommand.addText(telName);
        } else {
            telName = "";
        }
        String time = "";
        try {
            time = zhuangCheDetailsListPojo.getOrderDate() + "\n";
            escCommand.addText(time);
            escCommand.addSetFontForHRICharacter(EscCommand.FONT.FONTB);
            escCommand.addText("============================================\n");
            escCommand.addText("品名      规格      数量      单价      总价\n");
            escCommand.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
            if (pojoZJList.size() > 0) {
                // Numbering restarts at 1 for each list: 2 pojoZJList rows and 1 pojoPXList row
                // print 1., 2., then 1.
                for (int i = 0, size = pojoZJList.size(); i < size; i++) {
                    ZhuangCheDetailsListPojo.ZJList zjList = pojoZJList.get(i);
                    // Each row is printed as a left-justified name line, then a right-justified
                    // line of standard, quantity, unit price and amount, then a centered dashed
                    // rule.
                    String xiaji = "      " + zjList.getSaleNum() + "      " + zjList.getTaxprice() + "      " + zjList.getTaxamount();
                    escCommand.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
                    escCommand.addText(i + 1 + ". " + zjList.getGoodsName() + "(整件)\n");
                    escCommand.addSelectJustification(EscCommand.JUSTIFICATION.RIGHT);
                    escCommand.addText(zjList.getGoodsStandard() + xiaji + "    \n");
                    escCommand.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
                    escCommand.addText("--------------------------------------------\n");
                }
            }
            if (pojoPXList.size() > 0) {
                for (int i = 0, size = pojoPXList.size(); i < size; i++) {
                    ZhuangCheDetailsListPojo.PXList pxList = pojoPXList.get(i);
                    String xiaji = "      " + pxList.getSaleNum() + "      " + pxList.getTaxprice() + "      " + pxList.getTaxamount();
                    escCommand.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
                    escCommand.addText(i + 1 + ". " + pxList.getGoodsName() + "(拆零)\n");
                    escCommand.addSelectJustification(EscCommand.JUSTIFICATION.RIGHT);
                    escCommand.addText(pxList.getGoodsStandard() + xiaji + "    \n");
                    escCommand.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
                    escCommand.addText("--------------------------------------------\n");
                }
                escCommand.addText("\n");
            }
            escCommand.addSelectJustification(EscCommand.JUSTIFICATION.RIGHT);
            // The total is the shown totalprice text, so the receipt matches the screen.
            escCommand.addText("合计：" + totalprice.getText().toString());
            escCommand.addText("\n\n\n");
            //第二联
            escCommand.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
            escCommand.addSetFontForHRICharacter(EscCommand.FONT.FONTA);
            escCommand.addText(title);
            if (!TextUtils.isEmpty(tel)) {
                escCommand.addText(telName);
            }
            escCommand.addText(time);
            escCommand.addSetFontForHRICharacter(EscCommand.FONT.FONTB);
            escCommand.addText("============================================\n");
            escCommand.addText("品名      规格      数量      单价      总价\n");
            escCommand.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);

            if (pojoZJList.size() > 0) {
                for (int i = 0, size = pojoZJList.size(); i < size; i++) {
                    ZhuangCheDetailsListPojo.ZJList zjList = pojoZJList.get(i);
                    // The gap after the quantity is seven spaces here, one more than in the first
                    // copy.
                    String xiaji = "      " + zjList.getSaleNum() + "       " + zjList.getTaxprice() + "      " + zjList.getTaxamount();

                    escCommand.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
                    escCommand.addText(i + 1 + ". " + zjList.getGoodsName() + "(整件)\n");
                    escCommand.addSelectJustification(EscCommand.JUSTIFICATION.RIGHT);
                    escCommand.addText(zjList.getGoodsStandard() + xiaji + "    \n");
                    escCommand.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
                    escCommand.addText("--------------------------------------------\n");
                }
            }
            if (pojoPXList.size() > 0) {
                for (int i = 0, size = pojoPXList.size(); i < size; i++) {
                    ZhuangCheDetailsListPojo.PXList pxList = pojoPXList.get(i);
                    String xiaji = "      " + pxList.getSaleNum() + "       " + pxList.getTaxprice() + "      " + pxList.getTaxamount();
                    escCommand.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
                    escCommand.addText(i + 1 + ". " + pxList.getGoodsName() + "(拆零)\n");
                    escCommand.addSelectJustification(EscCommand.JUSTIFICATION.RIGHT);
                    escCommand.addText(pxList.getGoodsStandard() + xiaji + "    \n");
                    escCommand.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
                    escCommand.addText("--------------------------------------------\n");
                }
                escCommand.addText("\n");
            }
            escCommand.addSelectJustification(EscCommand.JUSTIFICATION.RIGHT);
            escCommand.addText("合计：" + totalprice.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        escCommand.addText("\n\n\n\n\n");
        escCommand.addCutPaper();
        //请求打印机状态
        byte[] bytes = {0x1D, 0x72, 0x01};
        escCommand.addUserCommand(bytes);
        // Returned as a Vector of bytes, the form that sendDataImmediately takes.
        return escCommand.getCommand();
    }

    /**
     * isConnected is checked right after connectBt. If it reports false, only the not-connected
     * toast is shown and the record is not marked printed.
     */
    private void printTest(final String address) {
        // isConnected is read right after connectBt returns.
        WorkService.workThread.connectBt(address);
        if (WorkService.workThread.isConnected()) {
            Bundle data = new Bundle();
            //设置一些初始化  居左对齐  中间对齐  居右对齐 获取出厂模式的字节数据
            byte[] initText = new byte[]{0x1b, 0x40, 0x1c, 0x26, 0x1b, 0x39, 0x01, 0x1B, 0x33, 0x25};
            byte[] setLeft = new byte[]{0x1B, 0x61, 0x00};
            byte[] setCenter = new byte[]{0x1B, 0x61, 0x01};
            byte[] setRight = new byte[]{0x1B, 0x61, 0x02};
            Intent intent = getIntent();
            // && binds tighter than ||, so data is printed when the "truckDetails" extra is set
            // and pojoZJList has rows, or whenever pojoPXList has rows. Example: no extra, 3
            // pojoZJList rows and 0 pojoPXList rows print nothing and show no toast.
            if ((intent.getStringExtra("truckDetails") != null && pojoZJList.size() > 0) || pojoPXList.size() > 0) {
                String title = tvTopName.getText().toString() + "(" + ivChose.getText().toString() + ")\n";
                String tel = tvTopPhone.getText().toString().replace("手机号：", "");
                String telName;
                if (!TextUtils.isEmpty(tel)) {
                    telName = "手机号：" + tel + "\n";
                } else {
                    telName = "";
                }
                String time = zhuangCheDetailsListPojo.getOrderDate() + "\n";
                // Uses the default charset, unlike the other text parts, which use charset; the
                // line is 32 characters, not 44 as in getReceipt.
                byte[] printcheck = "================================\n".getBytes();
                byte[] newLine = new byte[]{0x0A};
                byte[] setMutilineFour = new byte[]{0x0A, 0x0A, 0x0A, 0x0A};
                String goodsme = "品名    规格    数量    单价    总价\n";
                StringBuffer bfGoodsZj = new StringBuffer();
                StringBuffer bfGoodsPx = new StringBuffer();

                if (pojoZJList.size() > 0) {
                    for (int i = 0, size = pojoZJList.size(); i < size; i++) {
                        ZhuangCheDetailsListPojo.ZJList zjList = pojoZJList.get(i);
                        String priceReal = "   " + zjList.getSaleNum() + "   " + zjList.getTaxprice() + "   " + zjList.getTaxamount();
                        // Each row is a numbered name line with its tag, then a two-space indent
                        // with standard, quantity, unit price and amount separated by three
                        // spaces.
                        bfGoodsZj.append(i + 1 + ". " + zjList.getGoodsName() + "(整件)\n" + "  " + zjList.getGoodsStandard() + priceReal + "\n");
                    }
                }
                if (pojoPXList.size() > 0) {
                    for (int i = 0, size = pojoPXList.size(); i < size; i++) {
                        ZhuangCheDetailsListPojo.PXList pxList = pojoPXList.get(i);
                        String priceReal = "   " + pxList.getSaleNum() + "   " + pxList.getTaxprice() + "   " + pxList.getTaxamount();
                        bfGoodsPx.append(i + 1 + ". " + pxList.getGoodsName() + "(拆零)\n" + "  " + pxList.getGoodsStandard() + priceReal + "\n");
                    }
                }

                String total = "合计：" + totalprice.getText().toString();
                byte[] printData = null;
                try {
                    // The three branches differ only in which item blocks are included; each has
                    // the same header and total, ends with four line feeds and puts pojoZJList
                    // rows before pojoPXList rows.
                    if (pojoZJList.size() > 0 && pojoPXList.size() > 0) {
                        printData = DataUtils.byteArraysToBytes(new byte[][]{
                                initText,
                                setCenter,
                                title.getBytes(charset),
                                setCenter,
                                telName.getBytes(charset),
                                setCenter,
                                time.getBytes(charset),
                                printcheck,
                                setLeft,
                                goodsme.getBytes(charset),
                                setLeft,
                                bfGoodsZj.toString().getBytes(charset),
                                setLeft,
                                bfGoodsPx.toString().getBytes(charset),
                                setRight,
                                total.getBytes(charset),
                                setMutilineFour
                        });

                    } else if (pojoZJList.size() > 0 && pojoPXList.size() == 0) {
                        printData = DataUtils.byteArraysToBytes(new byte[][]{
                                initText,
                                setCenter,
                                title.getBytes(charset),
                                setCenter,
                                telName.getBytes(charset),
                                setCenter,
                                time.getBytes(charset),
                                printcheck,
                                setLeft,
                                goodsme.getBytes(charset),
                                setLeft,
                                bfGoodsZj.toString().getBytes(charset),
                                setRight,
                                total.getBytes(charset),
                                setMutilineFour
                        });
                    } else if (pojoZJList.size() == 0 && pojoPXList.size() > 0) {
                        printData = DataUtils.byteArraysToBytes(new byte[][]{
                                initText,
                                setCenter,
                                title.getBytes(charset),
                                setCenter,
                                telName.getBytes(charset),
                                setCenter,
                                time.getBytes(charset),
                                printcheck,
                                setLeft,
                                goodsme.getBytes(charset),
                                setLeft,
                                bfGoodsPx.toString().getBytes(charset),
                                setRight,
                                total.getBytes(charset),
                                setMutilineFour
                        });
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // The Bundle carries the bytes with offset 0 and their full length for the
                // CMD_WRITE command.
                data.putByteArray(Global.KEY_BYTES, printData);
                data.putInt(Global.KEY_OFFSET, 0);
                data.putInt(Global.KEY_LENGTH, printData.length);
                WorkService.workThread.handleCmd(Global.CMD_WRITE, data);
                // The status is posted right after the write is handed to the work thread, without
                // waiting for any reply from the printer.
                setPrintStatus();
            }
        } else {
            CommonUtils.showTLong(this, Global.toast_notconnect);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes every DeviceConnFactoryManager port, not only slot id.
        DeviceConnFactoryManager.closeAllPort();
        if (threadPool != null) {
            threadPool.stopThreadPool();
        }
        // Both the Bluetooth and the BLE links are dropped, but only when the work thread exists
        // and reports a connection.
        if (WorkService.workThread != null && WorkService.workThread.isConnected()) {
            WorkService.workThread.disconnectBt();
            WorkService.workThread.disconnectBle();
        }
    }

}
