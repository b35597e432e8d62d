/*
 * Shows one delivery's goods in two lists, whole pieces (整件) and mixed cases (拼箱), each in its own
 * RecyclerView, with the combined price of both lists at the bottom. onCreate binds the views and
 * calls initView, which seeds each list with two empty rows and gives each RecyclerView an adapter
 * over the same ArrayList objects that handlMessage later clears and refills, so
 * notifyDataSetChanged is enough to redraw. getZhuangCheZJPXDanDetails sends a GET request whose
 * reply comes back as message 1, and handlMessage parses it, hides empty sections and sums tax
 * price × sale count into the total.
 */
package com.dorlevel.miyunplus.delivery.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.delivery.adapter.AdapterForPXDelieryDetailsListItem;
import com.dorlevel.miyunplus.delivery.adapter.AdapterForZJDelieryDetailsListItem;
import com.dorlevel.miyunplus.preparegoods.entrucking.pojo.ZhuangCheDetailsListPojo;
import com.dorlevel.miyunplus.preparegoods.entrucking.pojo.ZhuangCheDetailsListXSPojo;
import com.dorlevel.recyclerviewdivider.HorizontalDividerItemDecoration;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.asynctask.DifferentAsyncTaskRequestCode;
import com.dorlevel.util.myutils.ProgressUtil;
import com.dorlevel.util.myutils.ShareData;

import java.util.ArrayList;

/**
 * Description:配送详情页，上方显示整件和拼箱明细，下方显示整件和拼箱加起来的总价格
 */
public class DeliveryPSDetailsActivity extends BaseActivity {

    @BindView(R.id.tvRecord) TextView tvRecord;
    @BindView(R.id.tvName) TextView tvName;
    @BindView(R.id.back) LinearLayout back;
    @BindView(R.id.relative) RelativeLayout relative;
    @BindView(R.id.tvTopName)TextView tvTopName;
    @BindView(R.id.customerlayout) LinearLayout customerlayout;
    @BindView(R.id.titlelayout) CardView titlelayout;

    @BindView(R.id.tv_zhengjian_num) TextView tvZhengjianNum;//整件
    @BindView(R.id.recycler_zjgoods) RecyclerView recyclerZjgoods;

    @BindView(R.id.recycler_zjcard) CardView recyclerZjcard;
    @BindView(R.id.fl_main_zj) FrameLayout flMainZj;

    @BindView(R.id.tv_pinxiang_num) TextView tvPinxiangNum;//拼箱
    @BindView(R.id.recycler_pxgoods) RecyclerView recyclerPxgoods;
    @BindView(R.id.recycler_pxcard) CardView recyclerPxcard;

    @BindView(R.id.fl_main_px)
    FrameLayout flMainPx;

    @BindView(R.id.linear_zjpx) LinearLayout linearZjpx;


    @BindView(R.id.totalprice) TextView totalprice;
    @BindView(R.id.linear_bot1) LinearLayout linearBot1;

    @BindView(R.id.linear_over) LinearLayout linearOver;
    @BindView(R.id.downlayout) LinearLayout downlayout;

    public String zcHistory; //装车历史
    private AdapterForZJDelieryDetailsListItem adapterForZJTruckDetailsListItem;//整件
    private AdapterForPXDelieryDetailsListItem adapterForPXTruckDetailsListItem;//拼箱

    private ZhuangCheDetailsListPojo zhuangCheDetailsListPojo;
    private ZhuangCheDetailsListXSPojo zhuangCheDetailsListXSPojo;
    /**
     * These lists are handed to the adapters in initView, so they must be changed in place with
     * clear and addAll; assigning a new list here would leave the adapters drawing the old one.
     */
    public ArrayList<ZhuangCheDetailsListPojo.ZJList> pojoZJList = new ArrayList<>(); //装车历史中货品详情集合，整件
    public ArrayList<ZhuangCheDetailsListPojo.PXList> pojoPXList = new ArrayList<>(); //装车历史中货品详情集合，拼箱
    public ArrayList<ZhuangCheDetailsListXSPojo.Res> pojoResList = new ArrayList<>(); //销售装车历史中货品详情集合

    private String loadingId;
    private String name;
    private int peisongPos;
    /**
     * Neither total is reset in handlMessage, so each successful reply adds its sums to whatever
     * earlier replies left here.
     */
    private double botTotalZJPriceAll = 0;//底部整件总价格
    private double botTotalPXPriceAll = 0;//底部拼箱总价格

    /**
     * Message code 1 is the code that getZhuangCheZJPXDanDetails passes to obtainMessage, and it
     * is the only code handled.
     */
    @Override
    protected void handlMessage(Message msg) {
        switch (msg.what) {
            case 1:
                ProgressUtil.hide();
                // When arg1 is 0, msg.obj holds the JSON text of the reply; any other arg1 means
                // msg.obj is an error string that is shown as a toast.
                if (msg.arg1 == 0) {//成功

                    // String.valueOf turns a null msg.obj into the text "null" rather than
                    // throwing.
                    zhuangCheDetailsListPojo = Constant.g.fromJson(String.valueOf(msg.obj), ZhuangCheDetailsListPojo.class);
                    pojoZJList.clear();
                    pojoPXList.clear();

                    // Clearing first drops the two empty rows added by initD. getZj(), getPx() and
                    // both inner lists must be non-null, since addAll throws NullPointerException
                    // on a null collection.
                    pojoZJList.addAll(zhuangCheDetailsListPojo.getZj().getzJList());
                    pojoPXList.addAll(zhuangCheDetailsListPojo.getPx().getpXList());

                    adapterForZJTruckDetailsListItem.notifyDataSetChanged();//刷新适配器--整件
                    adapterForPXTruckDetailsListItem.notifyDataSetChanged();//刷新适配器--拼箱
                    linearZjpx.setVisibility(View.VISIBLE);

                    // The section header shows the count from the server's num field, not the
                    // number of rows in the list.
                    if (pojoZJList.size() == 0) {
                        flMainZj.setVisibility(View.GONE);
                    } else {
                        tvZhengjianNum.setText("整件：" + zhuangCheDetailsListPojo.getZj().getNum());
                        for (int i = 0; i < pojoZJList.size(); i++) {

                            // taxprice and saleNum must be numeric strings, or parseDouble throws.
                            // The sum keeps fractions: 2.5 × 3 = 7.5, then 7.5 + 1.2 × 2 = 9.9.
                            double price = Double.parseDouble(pojoZJList.get(i).getTaxprice())*Double.parseDouble(pojoZJList.get(i).getSaleNum());
                            botTotalZJPriceAll += price;
                        }
                    }

                    // With no mixed-case rows, that section is hidden and the whole-piece frame
                    // gets 50dp of bottom padding instead.
                    if (pojoPXList.size() == 0) {
                        flMainZj.setPadding(0,0,0,Constant.dip2px(DeliveryPSDetailsActivity.this,50f));
                        flMainPx.setVisibility(View.GONE);
                    } else {
                        tvPinxiangNum.setText("拼箱：" + zhuangCheDetailsListPojo.getPx().getNum());
                        for (int i = 0; i < pojoPXList.size(); i++) {
                            double price = Double.parseDouble(pojoPXList.get(i).getTaxprice())*Double.parseDouble(pojoPXList.get(i).getSaleNum());
                            botTotalPXPriceAll += price;
                        }
                    }
                    // The two totals are added and shown with two decimals.
                    totalprice.setText("￥" + Constant.df00.format(botTotalZJPriceAll + botTotalPXPriceAll));//底部总价格
                } else {//失败
                    // The cast throws ClassCastException if a failure reply carries anything but a
                    // String.
                    Constant.showToast(this, (String) msg.obj);
                }
                break;
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks every @BindView id
        // up in the content view.
        setContentView(R.layout.activity_deliveryps_details);
        ButterKnife.bind(this);
        initView();

    }

    private void initView() {
        // setElevation exists only from API 21 (Lollipop), so older devices keep the card's
        // default shadow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//版本
            CardView cv = (CardView)findViewById(R.id.titlelayout);
            cv.setElevation(Constant.dip2px(this,5f));
        }
        back.setOnClickListener(oc);

        linearOver.setOnClickListener(oc);

        // The lists are seeded before the adapters are built, so each RecyclerView first shows two
        // empty rows until a reply replaces them.
        initD();
        adapterForZJTruckDetailsListItem = new AdapterForZJDelieryDetailsListItem(this, pojoZJList);
        recyclerZjgoods.setAdapter(adapterForZJTruckDetailsListItem);
        recyclerZjgoods.setLayoutManager(new LinearLayoutManager(this));
        // Turning off nested scrolling lets the outer layout scroll both lists together, with each
        // RecyclerView showing all its rows.
        recyclerZjgoods.setNestedScrollingEnabled(false);//禁止滑动
        //分割线
        recyclerZjgoods.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.rvdevider1))
                .size(getResources().getDimensionPixelSize(R.dimen.dip1))
                .margin(getResources().getDimensionPixelSize(R.dimen.dip15), getResources().getDimensionPixelSize(R.dimen.dip0))
                .build());

        adapterForPXTruckDetailsListItem = new AdapterForPXDelieryDetailsListItem(this, pojoPXList);
        recyclerPxgoods.setAdapter(adapterForPXTruckDetailsListItem);
        recyclerPxgoods.setLayoutManager(new LinearLayoutManager(this));
        recyclerPxgoods.setNestedScrollingEnabled(false);//禁止滑动
        //分割线
        recyclerPxgoods.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.rvdevider1))
                .size(getResources().getDimensionPixelSize(R.dimen.dip1))
                .margin(getResources().getDimensionPixelSize(R.dimen.dip15), getResources().getDimensionPixelSize(R.dimen.dip0))
                .build());
    }

    private void initD() {
        // The default ZJList and PXList objects hold no data; they only give each list two rows to
        // draw.
        for (int i = 0; i < 2; i++) {//添加两个数据--子级
            ZhuangCheDetailsListPojo.ZJList listHistoryPojo = new ZhuangCheDetailsListPojo.ZJList();
            pojoZJList.add(listHistoryPojo);
        }
        for (int i = 0; i < 2; i++) {//添加两个数据--子级,拼箱
            ZhuangCheDetailsListPojo.PXList listHistoryPojo = new ZhuangCheDetailsListPojo.PXList();
            pojoPXList.add(listHistoryPojo);
        }
    }

    @Override
    public void btnOnClick(View v) {
        super.btnOnClick(v);
        switch (v.getId()) {
            case R.id.back://上一页
                finish();
                break;
            // Returns result code 111 with the stored delivery position under "peisongpos", so the
            // calling screen can tell which delivery was completed.
            case R.id.linear_over:
                Intent intent = new Intent();
                intent.putExtra("peisongpos", peisongPos);
                setResult(111, intent);
                finish();
                break;
        }
    }


    /**
     * 获取装车整件、拼箱单子详情
     */
    private void getZhuangCheZJPXDanDetails() {//装车整件、拼箱历史
        // With no network, only a toast is shown; no progress dialog is opened and no request is
        // sent.
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            ProgressUtil.show(this, "请稍等...", true);
            // The values are concatenated as they are, so a null loadingId or name is sent as the
            // text "null".
            String params = "?companyId=" + ShareData.getShareStringData("company_id")
                    + "&loadingId=" + loadingId
                    + "&customerName=" + name;
            DifferentAsyncTaskRequestCode differentAsyncTaskRequestCode = new DifferentAsyncTaskRequestCode(Constant.getCookie(this, Constant.domain), "GET",
                    params, "LoadingApp/getZPdetail", basehandler.obtainMessage(1));
            // executeOnExecutor with the thread pool runs this request alongside other AsyncTasks
            // instead of queuing it behind them on the serial default executor.
            differentAsyncTaskRequestCode.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {//网络不可用
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 装车订单详情：只拼接请求参数，不发起请求
     */
    private void getZhuangCheOrdenoDetails() {
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            ProgressUtil.show(this, "请稍等...", true);
            String params = "?companyId=" + ShareData.getShareStringData("company_id")
                    + "&loadingId=" + loadingId
                    + "&customerName=" + name;
        } else {//网络不可用
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }
}
