/*
 * Shows one delivery bill fetched by its sale id, and from it lets the user sign the bill by
 * scanning a customer QR code, pay it through a WeChat payment QR code, open its source order,
 * print it in GBK or UTF-8, and view signing photos and ratings. onCreate reads the id, shop name
 * and signed flag, then getBillInfo starts a request whose reply arrives as message 1 in
 * handlMessage, which fills the page through sortData and showSignScore. Other background tasks
 * report back through the same handler with codes 10 (order), 20 (sign), 30 (pay code) and 60
 * (countdown tick). Every popup is kept in the single pop field, and onDismiss restores the dim,
 * clears pop and resets the payment-popup flag whenever any of them closes. A successful signing,
 * by server reply or by broadcast, drops the cached bill and finishes with RESULT_OK.
 */
package com.dorlevel.miyunplus.delivery.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.activity.Customer_Scanner_activity;
import com.dorlevel.miyunplus.activity.OffLineDataActivity;
import com.dorlevel.miyunplus.delivery.adapter.AdapterForDeliveryGoodRv;
import com.dorlevel.miyunplus.delivery.pojo.DeliveryGoodItem;
import com.dorlevel.miyunplus.delivery.pojo.DeliveryInfo;
import com.dorlevel.miyunplus.delivery.pojo.DeliveryInfoForPrint;
import com.dorlevel.miyunplus.delivery.pojo.WeChatPayQRcodePojo;
import com.dorlevel.miyunplus.net.ClientParams;
import com.dorlevel.miyunplus.net.NetTask;
import com.dorlevel.miyunplus.net.ResponseBody;
import com.dorlevel.miyunplus.order_online.activity.OrderBillDetailActivity;
import com.dorlevel.miyunplus.order_online.pojo.OrderListPojo;
import com.dorlevel.miyunplus.print.PrintActivity;
import com.dorlevel.miyunplus.sign.adapter.AdapterForAllographShowPhotoPopWindow;
import com.dorlevel.miyunplus.sign.pojo.PhotoPojo;
import com.dorlevel.miyunplus.sign.pojo.SignScanQRcodeContent;
import com.dorlevel.util.Constant;
import com.dorlevel.util.CustomLinearLayoutManager;
import com.dorlevel.util.IsStandardJson;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.asynctask.AsyncTaskForGetOrderBillList_online;
import com.dorlevel.util.asynctask.AsyncTaskForGetWechatPayQRcode;
import com.dorlevel.util.asynctask.AsyncTaskForSubmitShenPiOption;
import com.dorlevel.util.myutils.CommonUtils;
import com.dorlevel.util.myutils.DateUtil;
import com.dorlevel.util.myutils.ProgressUtil;
import com.dorlevel.util.myutils.ShareData;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * 我的送货单详情
 */
public class DeliveryInfoActivity extends BaseActivity implements PopupWindow.OnDismissListener {
    @BindView(R.id.backbuttontv)
    TextView backbuttontv;
    @BindView(R.id.gobackbuttonlayout)
    View gobackbuttonlayout;//返回按钮
    @BindView(R.id.send)
    View send;//扫码签收按钮
    @BindView(R.id.NestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.kehuname)
    TextView kehuname;//客户名
    @BindView(R.id.gbkprint)
    ImageView gbkprintbutton;//打印GBK按钮
    @BindView(R.id.utfprint)
    ImageView utfprintbutton;//打印UTF按钮
    @BindView(R.id.payState)
    TextView payState;//支付状态
    @BindView(R.id.offlinedata)
    TextView offlinedata;//离线数据提示

    @BindView(R.id.orderno)
    TextView orderno;//单号
    @BindView(R.id.date)
    TextView date;//单据日期
    @BindView(R.id.order)
    View order;//查看订单按钮

    @BindView(R.id.sellman)
    TextView sellman;//配送人
    @BindView(R.id.warehousename)
    TextView warehousename;//出库仓库
    @BindView(R.id.shouhuodizhi)
    TextView shouhuodizhi;//收货地址
    @BindView(R.id.shouhuoren)
    TextView shouhuoren;//收货人

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.doPay)
    View doPay;//去支付按钮

    @BindView(R.id.signlayout)
    View signlayout;//签收布局
    @BindView(R.id.signdate)
    TextView signdate;//签收日期
    @BindView(R.id.signtype)
    TextView signtype;//签收类型
    @BindView(R.id.remarklayout)
    View remarklayout;//备注布局
    @BindView(R.id.remark)
    TextView remark;//签收备注
    @BindView(R.id.photolayout)
    View photolayout;//签收凭据照片布局
    @BindView(R.id.photo1)
    ImageView photo1;//图片1
    @BindView(R.id.photo2)
    ImageView photo2;//图片2
    @BindView(R.id.photo3)
    ImageView photo3;//图片3

    @BindView(R.id.estimatelayout)
    View estimatelayout;//评价布局
    @BindView(R.id.estimate)
    TextView estimate;//评价
    @BindView(R.id.starlayout)
    View starlayout;//星星布局

    @BindView(R.id.comprehensiveassessmentscore)
    TextView comprehensiveassessmentscore;//综合评分分数
    //速度评分
    @BindView(R.id.speedstar1)
    ImageView speedstar1;
    @BindView(R.id.speedstar2)
    ImageView speedstar2;
    @BindView(R.id.speedstar3)
    ImageView speedstar3;
    @BindView(R.id.speedstar4)
    ImageView speedstar4;
    @BindView(R.id.speedstar5)
    ImageView speedstar5;
    @BindView(R.id.speedscore)
    TextView speedscore;
    //质量评分
    @BindView(R.id.goodqualitystar1)
    ImageView goodqualitystar1;
    @BindView(R.id.goodqualitystar2)
    ImageView goodqualitystar2;
    @BindView(R.id.goodqualitystar3)
    ImageView goodqualitystar3;
    @BindView(R.id.goodqualitystar4)
    ImageView goodqualitystar4;
    @BindView(R.id.goodqualitystar5)
    ImageView goodqualitystar5;
    @BindView(R.id.goodqualityscore)
    TextView goodqualityscore;
    //服务评分
    @BindView(R.id.servicestar1)
    ImageView servicestar1;
    @BindView(R.id.servicestar2)
    ImageView servicestar2;
    @BindView(R.id.servicestar3)
    ImageView servicestar3;
    @BindView(R.id.servicestar4)
    ImageView servicestar4;
    @BindView(R.id.servicestar5)
    ImageView servicestar5;
    @BindView(R.id.servicescore)
    TextView servicescore;

    /**
     * Signing voucher photos; the capacity of 3 matches the three thumbnail views, and the photo
     * viewer popup pages through this same list by index.
     */
    private ArrayList<PhotoPojo> photourls = new ArrayList<>(3);
    /**
     * Bill date format (year.month.day), used for the dt field in sortData.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
    /**
     * Date-and-minute format used for the signing time, both on the page and in the photo viewer.
     */
    private SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private Onclick clickListener = new Onclick();
    /**
     * Backing list shared with the adapter; sortData clears and refills it in place and then
     * notifies the adapter, so replacing the list object would leave the adapter showing the old
     * one.
     */
    private ArrayList<DeliveryGoodItem> data = new ArrayList();
    private AdapterForDeliveryGoodRv adapter;
    /**
     * Set only from a successful detail reply and null until then, which the click handlers check
     * before reading it.
     */
    public DeliveryInfo deliveryInfo;//配送单信息
    private String shop;//店铺名字
    /**
     * Built by sortData; while it is null both print buttons return without doing anything.
     */
    private DeliveryInfoForPrint deliveryInfoForPrint;
    public String sale_id;
    /**
     * Prefix of the ShareData key for a cached bill; the full key is this prefix plus sale_id, and
     * it is removed once the bill is signed.
     */
    public static final String deliverybillCacheHeader = "deliverybill_";

    /**
     * Taken from the saved state or the launching intent; when true the sign button is hidden, the
     * sign section can be shown, and the adapter is built with this flag.
     */
    private boolean isSended = false;//是否已经签收
    /**
     * Reused by the order, sign and pay-code requests; each matching reply case dismisses it when
     * it is set.
     */
    private ProgressDialog progressDialog;
    private AllographSuccessedReceiver allographSuccessedReceiver = new AllographSuccessedReceiver();
    private WechatPaySuccessedReceiver wechatPaySuccessedReceiver = new WechatPaySuccessedReceiver();
    /**
     * Countdown label inside the payment popup; assigned when that popup is built and rewritten by
     * each tick message.
     */
    private TextView summary2;//支付弹出界面的说明文字
    /**
     * The one popup currently tracked; each show method overwrites it and onDismiss sets it back
     * to null.
     */
    private PopupWindow pop;
    /**
     * Written on the main thread and read by the background ticker loop, hence volatile; true from
     * building the payment popup until any popup is dismissed or the activity is destroyed.
     */
    private volatile boolean isWeChatPayPopIsShown=false;//微信支付二维码详情是否已经显示
    /**
     * Remaining seconds, from the reply's overtime in milliseconds divided by 1000, lowered by one
     * on each tick.
     */
    private int weChatPayQRcodeLoseEfficacyTime;//二维码失效时间(秒为单位)
    /**
     * Handles messages in two passes: the switch covers the task replies 10, 20, 30 and the tick
     * 60, then, independently of what, any ResponseBody payload (the detail reply uses what 1)
     * hides the progress view and is judged by its base code.
     */
    @Override
    protected void handlMessage(Message msg) {
        //订单详情
        switch (msg.what) {
            //订单
            case 10:
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // arg1 0 marks success; the order detail screen is opened with the first entry of
                // the returned order list, type 1 and isfromdelivery true.
                if (msg.arg1 == 0) {
                    Intent intent = new Intent();
                    OrderListPojo orderListPojo = (OrderListPojo) msg.obj;
                    intent.putExtra("type", 1);
                    intent.putExtra("isfromdelivery",true);
                    intent.putExtra("billdetail", orderListPojo.order_list.get(0));
                    intent.setClass(this, OrderBillDetailActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(this, "订单获取失败", Toast.LENGTH_SHORT).show();
                }
                break;
            //签收
            case 20://签收
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // On success the result code lets the caller refresh, and the cached copy of this
                // bill is dropped before closing; on failure obj carries the message text to show.
                if (msg.arg1 == 0) {
                    Toast.makeText(this, "签收成功", Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK);
                    ShareData.remove(deliverybillCacheHeader + sale_id);
                    finish();
                } else {
                    Toast.makeText(this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                }
            break;
            case 30://获取微信支付二维码请求返回
                //微信扫码支付
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // Success hands the pay-code data to the popup builder, which also starts the
                // countdown; failure shows the text carried in obj.
                if (msg.arg1==0) {
                    showWechatPaymentPopwondow((WeChatPayQRcodePojo) msg.obj);
                }else {
                    Toast.makeText(this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                }
                break;
            case 60://二维码失效倒计时
                // Ticks arrive only while the payment popup flag is set; a tick that lands just
                // after the popup closed finds the flag false and is ignored.
                if (isWeChatPayPopIsShown) {
                    if (summary2!=null) {
                        weChatPayQRcodeLoseEfficacyTime-=1;
                        // When the count drops below 1 the payment popup is closed, which through
                        // onDismiss clears the flag and ends the ticker loop, and then a prompt
                        // offers to fetch a new code.
                        if (weChatPayQRcodeLoseEfficacyTime < 1) {
                            popWindowDismiss(pop);
                            reLoadWeChatPayQRcode();
                        }else{
                            // Splits the remaining seconds for display: 89 gives m 1 and s 29 and
                            // shows both parts, 60 gives m 1 and s 0 and shows only minutes, and
                            // 59 gives m 0 and shows only seconds.
                            int m=weChatPayQRcodeLoseEfficacyTime / 60;
                            int s=(weChatPayQRcodeLoseEfficacyTime % 60);
                            if (m==0) {
                                summary2.setText("二维码将在  " + s + "秒  后失效");
                            } else if(s==0){
                                summary2.setText("二维码将在  " + m + "分  后失效");
                            }else{
                                summary2.setText("二维码将在  " + m + "分"+s+"秒  后失效");
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
        //配送单详情
        if (msg.obj instanceof ResponseBody) {
            ProgressUtil.hide();
            ResponseBody body = (ResponseBody) msg.obj;
            switch (body.base.code) {
                case 0:
                    // Only what 1, the detail request, fills the page; the same message object is
                    // read as the DeliveryInfo and is stored before sortData and showSignScore
                    // read it.
                    if (msg.what == 1) {
                        //配送单详情加载成功
                        deliveryInfo = (DeliveryInfo) msg.obj;
                        sortData(deliveryInfo);
                        showSignScore(deliveryInfo);
                        showofflinedata(false);

                    }
                    break;
                default:
                    //离线数据
                    if (msg.what == 1) {
                        showofflinedata(false);
                    }
                    CommonUtils.showToast(this, body.base.msg);
            }
        }
    }

    /**
     * Reads the bill id and mode before anything else, then sets up the signed or unsigned layout,
     * print icons, the signing broadcast receiver and the goods list, and only last starts loading
     * the bill so the handler finds every view and the adapter ready.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_info);
        ButterKnife.bind(this);
        // A saved state wins over the intent, so a recreated activity restores the same bill and
        // mode instead of rereading the intent.
        if (savedInstanceState != null) {
            isSended = savedInstanceState.getBoolean("isSended", false);
            sale_id = savedInstanceState.getString("sale_id");
            shop = savedInstanceState.getString("shop");
        } else {
            isSended = getIntent().getBooleanExtra("isSended", false);
            sale_id = getIntent().getStringExtra("sale_id");
            shop = getIntent().getStringExtra("shop");
        }
        // Signed bills show the sign section and a history back label; unsigned bills show the
        // scan-to-sign button instead.
        if (isSended) {
            send.setVisibility(View.GONE);
            signlayout.setVisibility(View.VISIBLE);
            backbuttontv.setText("送货历史");
        } else {
            send.setVisibility(View.VISIBLE);
            signlayout.setVisibility(View.GONE);
        }
        kehuname.setText(shop);
        // Lets a long address scroll inside its own text view.
        shouhuodizhi.setMovementMethod(ScrollingMovementMethod.getInstance());
        shouhuoren.setOnClickListener(clickListener);
        gobackbuttonlayout.setOnClickListener(clickListener);
        order.setOnClickListener(clickListener);
        gbkprintbutton.setOnClickListener(clickListener);
        utfprintbutton.setOnClickListener(clickListener);
        doPay.setOnClickListener(clickListener);
        // The icons reflect the stored print charset: empty leaves both unselected, GBK selects
        // GBK, and any other stored value selects UTF.
        if (ShareData.getShareStringData("printtype").equals("")) {
            gbkprintbutton.setImageDrawable(getResources().getDrawable(R.drawable.gbkprintunchose));
            utfprintbutton.setImageDrawable(getResources().getDrawable(R.drawable.uftprintunchose));
        }else if (ShareData.getShareStringData("printtype").equals("GBK")) {
            gbkprintbutton.setImageDrawable(getResources().getDrawable(R.drawable.gbkprintchose));
            utfprintbutton.setImageDrawable(getResources().getDrawable(R.drawable.uftprintunchose));
        } else  {
            gbkprintbutton.setImageDrawable(getResources().getDrawable(R.drawable.gbkprintunchose));
            utfprintbutton.setImageDrawable(getResources().getDrawable(R.drawable.uftprintchose));
        }
        send.setOnClickListener(clickListener);
        //签收成功广播
        IntentFilter filter = new IntentFilter();
        filter.addAction("allographSuccessed");
        registerReceiver(allographSuccessedReceiver, filter);
        CustomLinearLayoutManager cs = new CustomLinearLayoutManager(this);
        cs.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(cs);
        // The adapter keeps the data list created above, so later refills by sortData appear after
        // notifyDataSetChanged.
        adapter = new AdapterForDeliveryGoodRv(this, data,isSended);
        rv.setAdapter(adapter);
        getBillInfo();
    }

    /**
     * @param show true展示，false隐藏
     */
    private void showofflinedata(boolean show) {
        // When shown, the string resource is filled with the stored offline-data time for delivery
        // bills; hiding just sets GONE.
        if (show) {
            offlinedata.setVisibility(View.VISIBLE);
            offlinedata.setText(getString(R.string.offlinedata, ShareData.getShareStringData(OffLineDataActivity.offlinedatatime_wodesonghuodan)));
        } else {
            offlinedata.setVisibility(View.GONE);
        }
    }

    /**
     * 获取单据信息
     */
    private void getBillInfo() {
        // Requests the bill detail by GET only when the network check passes; params carries a
        // JSON object with sale_id and is appended to the url through params.toString(), and the
        // reply returns on basehandler as message 1 parsed as DeliveryInfo. Any exception while
        // building or starting the request is only printed.
        try {
            if (IsWebCanBeUse.isWebCanBeUse(this)) {
                ProgressUtil.show(this, "获取送货单详情...");
                //配送单详情
                ClientParams params = new ClientParams();
                params.http_method = "GET";
                params.params = "{\"sale_id\":\"" + sale_id + "\"}";
                params.url = "v1/delivery/info/1.1?param=" + params.toString();
                NetTask task = new NetTask(basehandler.obtainMessage(1), params, DeliveryInfo.class);
                task.execution();
            } else {
                showofflinedata(false);
                CommonUtils.showToast(this, R.string.net_error);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取微信支付二维码
     */
    private void getWechatPayQrCode() {
        // A missing or empty sale_id and an unavailable network each stop here with a toast,
        // before any dialog is shown.
        if (sale_id == null ||sale_id.equals("")) {
            Constant.showToast(this,"单据信息异常...");
            return;
        }
        if (!IsWebCanBeUse.isWebCanBeUse(this)) {
            Constant.showToast(this, "当前网络不可用");
            return;
        }
        // A non-cancelable dialog blocks input until the message 30 reply dismisses it.
        progressDialog=new ProgressDialog(this);
        progressDialog.setMessage("正在获取微信支付码...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        // Posts the bill id as sales_id to the pay-url endpoint; the reply returns as message 30.
        HashMap<String, Object> params = new HashMap<>(1);
        params.put("sales_id", sale_id);//单据id
        new AsyncTaskForGetWechatPayQRcode(Constant.getCookie(this,Constant.domain), Constant.assembleParam(params,"POST"), "onlineOrder/pay/getWeChatPayUrl", basehandler.obtainMessage(30)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);

    }

    /**
     * 对数据进行分类
     *
     * @param deliveryInfo
     */
    private void sortData(DeliveryInfo deliveryInfo) {
        // Payment success is announced with the bill id itself as the broadcast action, so the
        // filter matches only this bill; an empty id registers nothing, which is why onDestroy
        // guards the unregister.
        if (sale_id != null && !sale_id.equals("")) {
            IntentFilter filter = new IntentFilter();//支付成功广播
            filter.addAction(sale_id);//用单据id做标示
            registerReceiver(wechatPaySuccessedReceiver, filter);
        }
        //支付状态
        if (deliveryInfo.getSettle_accounts_flag().equals("0")) {
            payState.setText("未支付");
            doPay.setVisibility(View.VISIBLE);
        }else{
            payState.setText("已支付");
            doPay.setVisibility(View.INVISIBLE);
        }
        //单号
        orderno.setText(deliveryInfo.sale_no);
        //配送日期
        if (deliveryInfo.getDt()==0) {
            date.setText("(暂无)");
        }else{
            date.setText(simpleDateFormat.format(new Date(deliveryInfo.getDt())));
        }
        //配送人
        sellman.setText(deliveryInfo.dispatching_user);
        //仓库
        warehousename.setText(deliveryInfo.wh);
        //收货地址、收货人
        shouhuodizhi.setText(deliveryInfo.customer_address == null || deliveryInfo.customer_address.equals("") ? "暂无地址" : deliveryInfo.customer_address);
        shouhuoren.setText(deliveryInfo.create_user_name);
        // total_sell is recomputed here rather than taken from the reply: gift rows are skipped
        // and a null isgift is stored back as "0"; for example sell values 10, 5 with isgift "1",
        // and 20 give 30.
        deliveryInfo.total_sell = 0.0;
        data.clear();
        data.addAll(deliveryInfo.list);
        for (int i = 0; i < data.size(); i++) {
            //如果是赠品,跳过价格
            if (data.get(i).isgift == null) {
                data.get(i).isgift = "0";
            }
            if (!data.get(i).isgift.equals("1")) {
                deliveryInfo.total_sell += data.get(i).sell;
            }
        }
        //处理打印数据
        deliveryInfoForPrint = new DeliveryInfoForPrint();
        String a = "总金额:                 ¥" + Constant.df00.format(deliveryInfo.total_sell);
        String b = "单号:" + deliveryInfo.sale_no;
        String c = "日期:" + DateUtil.dateToYMD3(deliveryInfo.getDt());
        String d = "出库:" + deliveryInfo.wh;
        String e = "经办人:" + deliveryInfo.operator;
        String str = a + "\n\n" + b + "\n" + c + "\n" + d + "\n" + e;
        deliveryInfoForPrint.str = str;
        deliveryInfoForPrint.shop = shop;
        deliveryInfoForPrint.wh = deliveryInfo.wh;
        deliveryInfoForPrint.sale_no = deliveryInfo.sale_no;
        deliveryInfoForPrint.setDt(deliveryInfo.getDt());
        deliveryInfoForPrint.operator = deliveryInfo.operator;
        deliveryInfoForPrint.total_sell = deliveryInfo.total_sell;
        deliveryInfoForPrint.setArrival_time(deliveryInfo.getArrival_time());
        deliveryInfoForPrint.list = deliveryInfo.list;
        //根据条目数设置列表高度
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rv.getLayoutParams();
        params.height = data.size() * Constant.dip2px(this, 100) + Constant.dip2px(this, 40);
        adapter.notifyDataSetChanged();
    }

    /**
     * 展示签收信息
     *
     * @param deliveryInfo
     */
    private void showSignScore(DeliveryInfo deliveryInfo) {
        // Nothing is shown for unsigned bills or when the reply has no sign info.
        if (!isSended || deliveryInfo.getSign_info() == null) {
            signlayout.setVisibility(View.GONE);
            return;
        }
        // Type 1 shows only the time and type; any other type also shows the remark, "(暂无)" when
        // empty, and the voucher photos.
        if (deliveryInfo.getSign_info().getSign_type() == 1) {//签收类型：1-本人签收，其他-业务代签
            signdate.setText("签收时间: " + simpleDateFormat2.format(new Date(deliveryInfo.getSign_info().getSign_date())));
            signtype.setText("签收类型: " + "本人签收");
            photolayout.setVisibility(View.GONE);
            remarklayout.setVisibility(View.GONE);
        } else {
            signdate.setText("签收时间: " + simpleDateFormat2.format(new Date(deliveryInfo.getSign_info().getSign_date())));
            signtype.setText("签收类型: " + "业务代签");
            remarklayout.setVisibility(View.VISIBLE);
            remark.setText(deliveryInfo.getSign_info().getRemark().equals("") ? "(暂无)" : deliveryInfo.getSign_info().getRemark());
            // The photo list is refilled before the thumbnails get their listeners, since the
            // viewer popup reads it by position.
            photourls.clear();
            photourls.addAll(deliveryInfo.getSign_info().getSing_voucher_img());
            photo1.setOnClickListener(clickListener);
            photo2.setOnClickListener(clickListener);
            photo3.setOnClickListener(clickListener);
            // Sizes 0 to 3 each set which thumbnails show, hiding unused slots with INVISIBLE to
            // keep the row's layout; a larger list matches no case and leaves the views as they
            // were.
            switch (photourls.size()) {
                case 0:
                    photolayout.setVisibility(View.GONE);
                    break;
                case 1:
                    photolayout.setVisibility(View.VISIBLE);
                    photo1.setVisibility(View.VISIBLE);
                    photo2.setVisibility(View.INVISIBLE);
                    photo3.setVisibility(View.INVISIBLE);
                    Constant.displayImageByWonderfulGlide(this,photourls.get(0).getImg_url(), R.drawable.goodphotodefault, R.drawable.goodphotodefault, photo1);
                    break;
                case 2:
                    photolayout.setVisibility(View.VISIBLE);
                    photo1.setVisibility(View.VISIBLE);
                    photo2.setVisibility(View.VISIBLE);
                    photo3.setVisibility(View.INVISIBLE);
                    Constant.displayImageByWonderfulGlide(this,photourls.get(0).getImg_url(), R.drawable.goodphotodefault, R.drawable.goodphotodefault, photo1);
                    Constant.displayImageByWonderfulGlide(this,photourls.get(1).getImg_url(), R.drawable.goodphotodefault, R.drawable.goodphotodefault, photo2);
                    break;
                case 3:
                    photolayout.setVisibility(View.VISIBLE);
                    photo1.setVisibility(View.VISIBLE);
                    photo2.setVisibility(View.VISIBLE);
                    photo3.setVisibility(View.VISIBLE);
                    Constant.displayImageByWonderfulGlide(this,photourls.get(0).getImg_url(), R.drawable.goodphotodefault, R.drawable.goodphotodefault, photo1);
                    Constant.displayImageByWonderfulGlide(this,photourls.get(1).getImg_url(), R.drawable.goodphotodefault, R.drawable.goodphotodefault, photo2);
                    Constant.displayImageByWonderfulGlide(this,photourls.get(2).getImg_url(), R.drawable.goodphotodefault, R.drawable.goodphotodefault, photo3);
                    break;
            }
        }
        // The written comment shows as "未评价" when the comment info is missing, its text is null,
        // or the text is empty.
        if (deliveryInfo.getComment_info() != null && deliveryInfo.getComment_info().getComment_suggestion() != null) {
            estimate.setText(deliveryInfo.getComment_info().getComment_suggestion().equals("") ? "未评价" : deliveryInfo.getComment_info().getComment_suggestion());
        }else{
            estimate.setText("未评价");
        }
        // Without a score object the star rows are hidden and the method stops here.
        if (deliveryInfo.getComment_info() == null || deliveryInfo.getComment_info().getComment_score() == null) {
            starlayout.setVisibility(View.GONE);
            comprehensiveassessmentscore.setText("未评分");
            return;
        }
        starlayout.setVisibility(View.VISIBLE);
        comprehensiveassessmentscore.setText(deliveryInfo.getComment_info().getComment_score().getTotal_rating());

        // Each rating string is parsed to an int, with an empty string counted as 0, and the
        // number is shown beside its star row.
        int speed = Integer.parseInt(deliveryInfo.getComment_info().getComment_score().getSpeed_rating().equals("") ? "0" : deliveryInfo.getComment_info().getComment_score().getSpeed_rating());
        int quality = Integer.parseInt(deliveryInfo.getComment_info().getComment_score().getQuality_rating().equals("") ? "0" : deliveryInfo.getComment_info().getComment_score().getQuality_rating());
        int service = Integer.parseInt(deliveryInfo.getComment_info().getComment_score().getService_rating().equals("") ? "0" : deliveryInfo.getComment_info().getComment_score().getService_rating());
        speedscore.setText(String.valueOf(speed));
        goodqualityscore.setText(String.valueOf(quality));
        servicescore.setText(String.valueOf(service));
        // Each switch fills the first n of five stars and empties the rest, so 3 gives three
        // filled and two empty; a value outside 0 to 5 matches no case and leaves that row
        // unchanged.
        switch (speed) {
            case 0:
                speedstar1.setImageResource(R.drawable.star_empty);
                speedstar2.setImageResource(R.drawable.star_empty);
                speedstar3.setImageResource(R.drawable.star_empty);
                speedstar4.setImageResource(R.drawable.star_empty);
                speedstar5.setImageResource(R.drawable.star_empty);
                break;
            case 1:
                speedstar1.setImageResource(R.drawable.star);
                speedstar2.setImageResource(R.drawable.star_empty);
                speedstar3.setImageResource(R.drawable.star_empty);
                speedstar4.setImageResource(R.drawable.star_empty);
                speedstar5.setImageResource(R.drawable.star_empty);
                break;
            case 2:
                speedstar1.setImageResource(R.drawable.star);
                speedstar2.setImageResource(R.drawable.star);
                speedstar3.setImageResource(R.drawable.star_empty);
                speedstar4.setImageResource(R.drawable.star_empty);
                speedstar5.setImageResource(R.drawable.star_empty);
                break;
            case 3:
                speedstar1.setImageResource(R.drawable.star);
                speedstar2.setImageResource(R.drawable.star);
                speedstar3.setImageResource(R.drawable.star);
                speedstar4.setImageResource(R.drawable.star_empty);
                speedstar5.setImageResource(R.drawable.star_empty);
                break;
            case 4:
                speedstar1.setImageResource(R.drawable.star);
                speedstar2.setImageResource(R.drawable.star);
                speedstar3.setImageResource(R.drawable.star);
                speedstar4.setImageResource(R.drawable.star);
                speedstar5.setImageResource(R.drawable.star_empty);
                break;
            case 5:
                speedstar1.setImageResource(R.drawable.star);
                speedstar2.setImageResource(R.drawable.star);
                speedstar3.setImageResource(R.drawable.star);
                speedstar4.setImageResource(R.drawable.star);
                speedstar5.setImageResource(R.drawable.star);
                break;
        }
        // Quality row, filled by the same rule as the speed row.
        switch (quality) {
            case 0:
                goodqualitystar1.setImageResource(R.drawable.star_empty);
                goodqualitystar2.setImageResource(R.drawable.star_empty);
                goodqualitystar3.setImageResource(R.drawable.star_empty);
                goodqualitystar4.setImageResource(R.drawable.star_empty);
                goodqualitystar5.setImageResource(R.drawable.star_empty);
                break;
            case 1:
                goodqualitystar1.setImageResource(R.drawable.star);
                goodqualitystar2.setImageResource(R.drawable.star_empty);
                goodqualitystar3.setImageResource(R.drawable.star_empty);
                goodqualitystar4.setImageResource(R.drawable.star_empty);
                goodqualitystar5.setImageResource(R.drawable.star_empty);
                break;
            case 2:
                goodqualitystar1.setImageResource(R.drawable.star);
                goodqualitystar2.setImageResource(R.drawable.star);
                goodqualitystar3.setImageResource(R.drawable.star_empty);
                goodqualitystar4.setImageResource(R.drawable.star_empty);
                goodqualitystar5.setImageResource(R.drawable.star_empty);
                break;
            case 3:
                goodqualitystar1.setImageResource(R.drawable.star);
                goodqualitystar2.setImageResource(R.drawable.star);
                goodqualitystar3.setImageResource(R.drawable.star);
                goodqualitystar4.setImageResource(R.drawable.star_empty);
                goodqualitystar5.setImageResource(R.drawable.star_empty);
                break;
            case 4:
                goodqualitystar1.setImageResource(R.drawable.star);
                goodqualitystar2.setImageResource(R.drawable.star);
                goodqualitystar3.setImageResource(R.drawable.star);
                goodqualitystar4.setImageResource(R.drawable.star);
                goodqualitystar5.setImageResource(R.drawable.star_empty);
                break;
            case 5:
                goodqualitystar1.setImageResource(R.drawable.star);
                goodqualitystar2.setImageResource(R.drawable.star);
                goodqualitystar3.setImageResource(R.drawable.star);
                goodqualitystar4.setImageResource(R.drawable.star);
                goodqualitystar5.setImageResource(R.drawable.star);
                break;
        }
        // Service row, filled by the same rule as the speed row.
        switch (service) {
            case 0:
                servicestar1.setImageResource(R.drawable.star_empty);
                servicestar2.setImageResource(R.drawable.star_empty);
                servicestar3.setImageResource(R.drawable.star_empty);
                servicestar4.setImageResource(R.drawable.star_empty);
                servicestar5.setImageResource(R.drawable.star_empty);
                break;
            case 1:
                servicestar1.setImageResource(R.drawable.star);
                servicestar2.setImageResource(R.drawable.star_empty);
                servicestar3.setImageResource(R.drawable.star_empty);
                servicestar4.setImageResource(R.drawable.star_empty);
                servicestar5.setImageResource(R.drawable.star_empty);
                break;
            case 2:
                servicestar1.setImageResource(R.drawable.star);
                servicestar2.setImageResource(R.drawable.star);
                servicestar3.setImageResource(R.drawable.star_empty);
                servicestar4.setImageResource(R.drawable.star_empty);
                servicestar5.setImageResource(R.drawable.star_empty);
                break;
            case 3:
                servicestar1.setImageResource(R.drawable.star);
                servicestar2.setImageResource(R.drawable.star);
                servicestar3.setImageResource(R.drawable.star);
                servicestar4.setImageResource(R.drawable.star_empty);
                servicestar5.setImageResource(R.drawable.star_empty);
                break;
            case 4:
                servicestar1.setImageResource(R.drawable.star);
                servicestar2.setImageResource(R.drawable.star);
                servicestar3.setImageResource(R.drawable.star);
                servicestar4.setImageResource(R.drawable.star);
                servicestar5.setImageResource(R.drawable.star_empty);
                break;
            case 5:
                servicestar1.setImageResource(R.drawable.star);
                servicestar2.setImageResource(R.drawable.star);
                servicestar3.setImageResource(R.drawable.star);
                servicestar4.setImageResource(R.drawable.star);
                servicestar5.setImageResource(R.drawable.star);
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Returns to the top on each resume, including after coming back from the print, scan or
        // order screens.
        nestedScrollView.smoothScrollTo(0, 0);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves exactly the three values onCreate reads back when recreating.
        outState.putBoolean("isSended", isSended);
        outState.putString("sale_id", sale_id);
        outState.putString("shop", shop);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The scanner's parser returns null for results that do not belong to the scan, so those
        // are ignored; a cancelled scan gives null contents and is ignored as well.
        IntentResult result=IntentIntegrator.parseActivityResult(requestCode,resultCode,data);
        if (result != null) {
            if (result.getContents() != null) {
                try {
                    // The scanned text is turned into bytes with the platform charset and decoded
                    // as UTF-8 before it is parsed.
                    analysisQrcode(new String(result.getContents().getBytes(), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    Toast.makeText(this, "图片内容decode失败", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }
        }


    }

    /**
     * 解析二维码
     *
     * @param content
     */
    private void analysisQrcode(String content) {
        Constant.print("扫描" + content);
        // Signing proceeds only for JSON whose optiontype is 2 and whose inner content names this
        // same bill id; every other case shows an explanatory popup instead.
        if (Constant.isStandardjson(content)) {
            IsStandardJson isStandardJson = Constant.g.fromJson(content, IsStandardJson.class);
            if (isStandardJson.getOptiontype() == 2) {
                SignScanQRcodeContent signScanQRcodeContent = Constant.g.fromJson(isStandardJson.getContent(), SignScanQRcodeContent.class);
                if (signScanQRcodeContent.getId().equals(sale_id)) {
                    // A non-cancelable dialog covers the sign request until message 20 arrives.
                    progressDialog = new ProgressDialog(this);
                    progressDialog.setMessage("配送单签收...");
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    //标签解析成功， 开始网络请求

                    HashMap<String, Object> params = new HashMap<>(3);
                    // The customer's open_id, the dealer id taken from super_id, and the bill id
                    // are posted to the sign endpoint; the reply returns as message 20.
                    params.put("open_id", signScanQRcodeContent.getOpen_id());//参数1 用户标识
                    params.put("dealer_id", signScanQRcodeContent.getSuper_id());//参数2 企业id
                    params.put("sales_entry_id", signScanQRcodeContent.getId());//参数3 单据id
                    new AsyncTaskForSubmitShenPiOption(Constant.getCookie(this,Constant.domain), Constant.assembleParam(params,"POST"), "delivery/sign", basehandler.obtainMessage(20)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);

                } else {
                    showScanContentDialog("签收配送单与当前配送单不符,不能签收");
                }
            } else {
                showScanContentDialog("无法识别的业务类型,请重试");
            }
        } else {
            showScanContentDialog("无法识别的业务类型,请重试");
        }

    }

    /**
     * 弹出二维码识别结果
     *
     * @param reEditText
     */
    private void showScanContentDialog(String reEditText) {

        // Dims the window to half before showing; onDismiss restores it, and the OK button closes
        // the popup through the same dismiss path.
        Constant.changeWindowAlpha(this, 0.5f);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.popwindow_scan_messagedialog, null, false);
        view.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindowDismiss(pop);
            }
        });
        TextView content = (TextView) view.findViewById(R.id.content);
        content.setText(reEditText);
        pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        pop.setTouchable(true);
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setAnimationStyle(R.style.popupAnimation);
        pop.setOnDismissListener(this);
        pop.showAtLocation(gobackbuttonlayout, Gravity.CENTER, 0, 0);
    }

    /**
     * pop窗口恢复
     */
    @Override
    public void onDismiss() {
        // Runs for every popup, since each one registers this activity as its dismiss listener: it
        // restores full brightness, drops the pop reference and clears the payment flag, which
        // stops the countdown thread.
        Constant.changeWindowAlpha(this, 1f);
        pop=null;
        isWeChatPayPopIsShown=false;
    }

    /**
     * One listener for all clickable views, including buttons inside popups; identity checks cover
     * views held by reference, and the id switch covers the rest, such as the close button of the
     * payment popups.
     */
    private class Onclick extends NoFastClickListener {
        @Override
        public void click(View v) {
            if (v == shouhuoren) {
                // Dials the bill creator's mobile number only when the bill is loaded and the
                // number is non-empty.
                if (deliveryInfo == null || deliveryInfo.create_user_mobile == null || deliveryInfo.create_user_mobile.equals("")) {
                    Toast.makeText(DeliveryInfoActivity.this, "暂无联系方式", Toast.LENGTH_SHORT).show();

                } else {
                    //拨打电话
                    Constant.makeCall(DeliveryInfoActivity.this, deliveryInfo.create_user_mobile);
                }
            }
            // Each thumbnail opens the viewer at its own index in photourls.
            if (v == photo1) {
                //签收照片点击
                showPhotoPopwindow(0);
            }
            if (v == photo2) {
                //签收照片点击
                showPhotoPopwindow(1);
            }
            if (v == photo3) {
                //签收照片点击
                showPhotoPopwindow(2);
            }
            if (v == doPay) {
                //去支付
                getWechatPayQrCode();
            }
            switch (v.getId()) {
                case R.id.close:
                    popWindowDismiss(pop);
                    break;
                // Marks GBK selected and stores GBK as the print charset, setting repick only when
                // the stored value changes, so a first GBK print or a switch from UTF asks the
                // print screen to pick again while a repeated GBK print does not.
                case R.id.gbkprint:
                    if (deliveryInfoForPrint == null) {
                        return;
                    }
                    gbkprintbutton.setImageDrawable(getResources().getDrawable(R.drawable.gbkprintchose));
                    utfprintbutton.setImageDrawable(getResources().getDrawable(R.drawable.uftprintunchose));
                    Intent intent = new Intent(DeliveryInfoActivity.this, PrintActivity.class);
                    String type = ShareData.getShareStringData("printtype");
                    if (type.equals("") || !type.equals("GBK")) {
                        ShareData.setShareStringData("printtype", "GBK");
                        intent.putExtra("repick", true);

                    }
                    intent.putExtra("isdeliveryprint", "isdeliveryprint");
                    intent.putExtra("data", deliveryInfoForPrint);
                    intent.putExtra("songhuo", "songhuo");
                    intent.putExtra("charset", "GBK");
                    startActivity(intent);
                    break;
                // Mirror of the GBK case: UTF is stored and UTF-8 is passed as the charset.
                case R.id.utfprint:
                    if (deliveryInfoForPrint == null) {
                        return;
                    }

                    gbkprintbutton.setImageDrawable(getResources().getDrawable(R.drawable.gbkprintunchose));
                    utfprintbutton.setImageDrawable(getResources().getDrawable(R.drawable.uftprintchose));
                    intent = new Intent(DeliveryInfoActivity.this, PrintActivity.class);
                    type = ShareData.getShareStringData("printtype");
                    if (type.equals("") || !type.equals("UTF")) {
                        ShareData.setShareStringData("printtype", "UTF");
                        intent.putExtra("repick", true);

                    }
                    intent.putExtra("isdeliveryprint", "isdeliveryprint");
                    intent.putExtra("data", deliveryInfoForPrint);
                    intent.putExtra("songhuo", "songhuo");
                    intent.putExtra("charset", "UTF-8");
                    startActivity(intent);
                    break;
                case R.id.gobackbuttonlayout:
                    finish();
                    break;
                // A missing bill or no order ids only shows a toast; exactly one order fetches its
                // detail directly, replying as message 10; several open the order list screen with
                // all ids.
                case R.id.order:
                    //订单
                    if (deliveryInfo == null) {
                        Toast.makeText(DeliveryInfoActivity.this, "暂无配送单数据", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (deliveryInfo.order_ids.size() < 1) {
                        Toast.makeText(DeliveryInfoActivity.this, "暂无订单信息", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (deliveryInfo.order_ids.size() == 1) {
                        //直接进入详情
                        if (IsWebCanBeUse.isWebCanBeUse(DeliveryInfoActivity.this)) {
                            progressDialog = new ProgressDialog(DeliveryInfoActivity.this);
                            progressDialog.setMessage("获取订单详情...");
                            progressDialog.show();
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("company_id", ShareData.getShareStringData("company_id"));
                            params.put("order_id", deliveryInfo.order_ids.get(0).order_id);
                            // The company id and order id are appended to the endpoint path as GET
                            // parameters.
                            AsyncTaskForGetOrderBillList_online sc = new AsyncTaskForGetOrderBillList_online(Constant.getCookie(DeliveryInfoActivity.this,Constant.domain), "", "onlineOrder/detail/processed" + Constant.assembleParam(params, "GET"), basehandler.obtainMessage(10));
                            sc.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
                        } else {
                            Toast.makeText(DeliveryInfoActivity.this, "当前网络不可用", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        intent = new Intent();
                        intent.putExtra("orders", deliveryInfo.order_ids);
                        intent.setClass(DeliveryInfoActivity.this, DeliveryInfoOrderList.class);
                        startActivity(intent);
                    }
                    break;
                // Needs a loaded bill and an id; the scanner screen receives the scan type, title,
                // bill number and id as extras, and its result comes back through
                // onActivityResult.
                case R.id.send:
                    if (deliveryInfo == null || sale_id == null) {
                        Toast.makeText(DeliveryInfoActivity.this, "配送单数据异常", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    //扫码签收
                    IntentIntegrator integrator = new IntentIntegrator(DeliveryInfoActivity.this).setOrientationLocked(false).setCaptureActivity(Customer_Scanner_activity.class);
                    integrator.addExtra("scantype", 1);
                    integrator.addExtra("title", "签收");
                    integrator.addExtra("billno", deliveryInfo.sale_no);
                    integrator.addExtra("billid", sale_id);
                    integrator.initiateScan();
                    break;
            }
        }
    }

    /**
     * 动态注册 签收成功广播监听
     */
    private class AllographSuccessedReceiver extends BroadcastReceiver {

        /**
         * Same outcome as a successful sign reply: RESULT_OK, the cached bill removed and the
         * screen closed.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            DeliveryInfoActivity.this.setResult(RESULT_OK);
            ShareData.remove(deliverybillCacheHeader + sale_id);
            finish();
        }
    }

    /**
     * 动态注册 支付成功广播监听
     */
    private class WechatPaySuccessedReceiver extends BroadcastReceiver {

        /**
         * Closes any tracked popup, which also ends the countdown, and marks the bill paid on the
         * page without reloading it.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            popWindowDismiss(pop);
            doPay.setVisibility(View.INVISIBLE);
            payState.setText("已支付");
            Toast.makeText(context, "送货单已支付成功", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 展示照片轮播界面
     */
    private void showPhotoPopwindow(int current) {
        // Reads the sign info for its date line, so it relies on showSignScore having run; the
        // counter shows position plus one over the list size, so index 1 of 3 shows 2/3.
        Constant.changeWindowAlpha(this, 0.5f);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.popwindow_allograph_viewpager, null, false);
        TextView tv = (TextView) view.findViewById(R.id.tv);
        tv.setText(current + 1 + "/" + photourls.size());//当前页/总页数
        //日期
        TextView date = (TextView) view.findViewById(R.id.date);
        date.setText("签收时间 " + simpleDateFormat2.format(new Date(deliveryInfo.getSign_info().getSign_date())));
        ViewPager vp = (ViewPager) view.findViewById(R.id.vp);
        AdapterForAllographShowPhotoPopWindow adapterForAllographShowPhotoPopWindow = new AdapterForAllographShowPhotoPopWindow(this, photourls);
        vp.setAdapter(adapterForAllographShowPhotoPopWindow);
        // Keeps three pages on each side of the current one in memory.
        vp.setOffscreenPageLimit(3);
        // Opens at the tapped photo without a scroll animation.
        vp.setCurrentItem(current, false);
        vp.addOnPageChangeListener(new OnPageChangedLisenter(tv));
        pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        pop.setTouchable(true);
        pop.setOutsideTouchable(true);
        pop.setOnDismissListener(this);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setAnimationStyle(R.style.popupAnimation);
        pop.showAtLocation(kehuname, Gravity.CENTER, 0, 0);
    }

    /**
     * 照片轮播页码指示器
     */
    private class OnPageChangedLisenter implements ViewPager.OnPageChangeListener {
        /**
         * Counter view inside the viewer popup, updated on each page change.
         */
        private TextView tv;

        private OnPageChangedLisenter(TextView tv) {
            this.tv = tv;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the counter in step with swipes, using the same position-plus-one rule.
            tv.setText(position + 1 + "/" + photourls.size());
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * 选择支付方式
     */
    private void showChosePaymentPopwondow() {
        // Dims more strongly (0.2) than the message popups and shows the computed total_sell, so
        // it needs a loaded bill; its close button goes through the shared click listener.
        Constant.changeWindowAlpha(this, 0.2f);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.popwindow_chosepayment_delivery, null, false);
        view.findViewById(R.id.close).setOnClickListener(clickListener);
        ((TextView)view.findViewById(R.id.money)).setText("¥"+Constant.df00.format(deliveryInfo.total_sell));//显示金额
        pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        pop.setTouchable(true);
        pop.setOutsideTouchable(true);
        pop.setOnDismissListener(this);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setAnimationStyle(R.style.popupAnimationdownup);
        pop.showAtLocation(kehuname, Gravity.CENTER, 0, 0);
    }

    /**
     * 微信扫码支付界面
     */
    private void showWechatPaymentPopwondow(WeChatPayQRcodePojo weChatPayQRcodePojo) {
        // The flag is set before the popup exists so that the ticker loop started below does not
        // exit on its first check.
        Constant.changeWindowAlpha(this, 0.2f);
        isWeChatPayPopIsShown=true;
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.popwindow_wechatpay_delivery, null, false);
        view.findViewById(R.id.close).setOnClickListener(clickListener);
        ((TextView)view.findViewById(R.id.money)).setText("¥"+weChatPayQRcodePojo.getPay_money());//显示金额
        summary2 =((TextView)view.findViewById(R.id.summary2));
        summary2.setText("");
        // overtime arrives in milliseconds: 120000 gives 120 seconds, and the first tick lowers it
        // to 119, shown as 1分59秒.
        weChatPayQRcodeLoseEfficacyTime=weChatPayQRcodePojo.getOvertime()/1000;//二维码失效时间(秒为单位)
        ImageView qrcodeview=(ImageView) view.findViewById(R.id.wechatPayQrcode);
        // The QR bitmap encodes the returned pay url with a logo drawable; if it cannot be created
        // only a toast is shown, and neither the popup nor the ticker starts.
        Bitmap qrcodebitmap= Constant.createQRcodeAsBitmap(this,weChatPayQRcodePojo.getWechat_pay_url(), R.drawable.wechatapylogoonqrcode);
        if (qrcodebitmap != null) {
            qrcodeview.setImageBitmap(qrcodebitmap);
            pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            pop.setTouchable(true);
            pop.setOutsideTouchable(true);
            pop.setOnDismissListener(this);
            pop.setBackgroundDrawable(new BitmapDrawable());
            pop.setAnimationStyle(R.style.popupAnimationdownup);
            pop.showAtLocation(kehuname, Gravity.CENTER, 0, 0);
            //二维码时间
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Posts message 60 roughly once a second while the flag stays true; the
                    // decrement and display happen on the handler, not here, and an interrupt only
                    // prints and the loop goes on.
                    while (isWeChatPayPopIsShown){
                        //停留1秒；
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        basehandler.sendEmptyMessage(60);
                    }
                }
            }).start();
        }else{
            Toast.makeText(this, "支付二维码生成失败,请重试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 支付码已失效,重新获取支付码？
     */
    private void reLoadWeChatPayQRcode() {
        // Shown after the code expires; OK closes it and runs the whole getWechatPayQrCode path
        // again, while cancel only closes it.
        Constant.changeWindowAlpha(this, 0.2f);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.popwindowforsavekehuinfo, null, false);
        ((TextView)view.findViewById(R.id.tishitv)).setText("支付码已失效,重新获取支付码么?");
        view.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭PopWindow
                popWindowDismiss(pop);
                getWechatPayQrCode();
            }
        });
        view.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindowDismiss(pop);
            }
        });
        pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        pop.setTouchable(true);
        pop.setOutsideTouchable(true);
        pop.setOnDismissListener(this);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setAnimationStyle(R.style.popupAnimationdownup);
        pop.showAtLocation(kehuname, Gravity.CENTER, 0, 0);
    }

    @Override
    protected void onDestroy() {
        // Clears the flag first so a running ticker thread ends after its current sleep.
        isWeChatPayPopIsShown=false;
        super.onDestroy();
        unregisterReceiver(allographSuccessedReceiver);
        // The payment receiver is registered only after a bill loads with a non-empty id, so
        // unregistering may throw; the exception is swallowed.
        try {
            unregisterReceiver(wechatPaySuccessedReceiver);
        }catch (Exception e) {

        }
    }

    /**
     * 关闭PopWindow
     */
    private void popWindowDismiss(PopupWindow pop) {
        // Null-safe close; dismissing triggers onDismiss, which resets pop and the payment flag.
        if (pop != null) {
            pop.dismiss();
        }
    }
}
