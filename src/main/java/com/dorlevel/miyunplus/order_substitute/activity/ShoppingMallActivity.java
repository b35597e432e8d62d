/*
 * Shows the mall shopping cart for goods picked on the previous screen, asks the server for
 * promotion-adjusted totals and gifts, and places or shares orders. onCreate restores the cart and
 * flags from the saved bundle or the launching intent, and initView wires the views and asks for
 * totals. Each cart change (delete, clear, quantity save) ends with refreshAllPageContent and
 * getGoodData, so visibility and server totals follow the list. Server replies come back through
 * handlMessage by message code. shareFlag picks the share or customer endpoints, and the popup in
 * the field pop is shared by the keypad, quantity and delete dialogs.
 */
package com.dorlevel.miyunplus.order_substitute.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.order_substitute.adapter.AdapterForMallGiftGoodRv;
import com.dorlevel.miyunplus.order_substitute.adapter.AdapterForMallTrolleyGoodRv;
import com.dorlevel.miyunplus.order_substitute.pojo.MallGiftPojo;
import com.dorlevel.miyunplus.order_substitute.pojo.MallGoodPojo;
import com.dorlevel.miyunplus.order_substitute.pojo.MallShopPojo;
import com.dorlevel.miyunplus.order_substitute.pojo.ShopReturnData;
import com.dorlevel.miyunplus.order_substitute.pojo.ShopSubmitData;
import com.dorlevel.miyunplus.sell.pojo.KehuPojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.CustomLinearLayoutManager;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.USERPojo;
import com.dorlevel.util.asynctask.AsyncTaskForMallSubmitOrder;
import com.dorlevel.util.asynctask.AsyncTaskForMallshopingData;
import com.dorlevel.util.myutils.ShareData;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

//商城购物车
public class ShoppingMallActivity extends BaseActivity
{
    @BindView(R.id.titlelayout)
    CardView titlelayout;
    @BindView(R.id.gift_rv)
    RecyclerView giftRv;
    @BindView(R.id.sum_money)
    TextView sumMoney;
    @BindView(R.id.youhui_money)
    TextView youhuiMoney;
    @BindView(R.id.yunfei_money)
    TextView yunfeiMoney;
    @BindView(R.id.real_money)
    TextView realMoney;
    /**
     * When true the cart places a shared order: no customer id is sent, the share endpoints are
     * used and the shop name is hidden; when false kehu must be present, since its name and id are
     * read.
     */
    private boolean shareFlag;
    @BindView(R.id.detail)
    LinearLayout detail;
    public CheckBox allchosecb;//全選按鈕
    private TextView backword;//標題
    private RecyclerView goodrv;
    private AdapterForMallTrolleyGoodRv adapter;
    /**
     * Cart rows, shared by reference with the trolley adapter, so edits here must be followed by
     * an adapter notify call before the list redraws.
     */
    private ArrayList<MallGoodPojo> goodData;
    private PopupWindow pop;//提示用變量
    private OnClick oc = new OnClick();//点击事件
    private View nodatalayout;//无产品时的UI提示
    private View downlayout;//底部全选及提交订单等栏目
    private View confirmlayout;//最下方正常时的底部栏目
    private View modifylayout;//最下方编辑时的底部栏目
    private TextView modify;//头部管理栏目
    public TextView totalprice;//全部合计钱数
    private TextView confirmshoppingtrolley;//生成订单
    private ImageView clearAll;
    private View addgood;
    private ProgressDialog pd;//网络加载提示框
    private boolean isModifyOrder;
    private String orderbillid;//订单id
    private USERPojo user;
    private KehuPojo kehu;
    private OnclickForModifyGoodPop ofcp=new OnclickForModifyGoodPop();//价格和订购数量修改弹窗的事件处理类
    private TextView num;//修改页面订货数量相关栏目
    private TextView price;
    /**
     * Row index being edited in the keypad popup; save writes the new quantity back to this row.
     */
    private int choseposition = -1;//当前选中的商品
    /**
     * Edit-mode flag toggled by the manage button; it is public so it can be read outside this
     * class, and each toggle is followed by notifyDataSetChanged so rows redraw in the new mode.
     */
    public boolean billOptionState = false;//订单操作状态
    /**
     * True while the keypad popup edits a price, false while it edits a quantity; it decides which
     * text view digit and clear keys write into.
     */
    private boolean poptype=false;
    /**
     * Set when a keypad popup opens so the first digit or point replaces the preset value instead
     * of being appended to it.
     */
    private boolean isFirstInput=false;//标识修改数量和价格时 原价格与数量未清空
    @BindView(R.id.sharename)
    TextView sharename;
    /**
     * Gift rows returned by the promotion request; the gift adapter holds this same list, so it is
     * cleared and refilled in place rather than replaced.
     */
    private ArrayList<MallGiftPojo> giftData=new ArrayList<>();
    private AdapterForMallGiftGoodRv giftAdapter;
    @BindView(R.id.share)
    LinearLayout  share;
    /**
     * Request payload reused by getGoodData and submitOrder; each builder clears it first so goods
     * from an earlier call are not sent twice.
     */
    private ArrayList<ShopSubmitData> submitGoodsDatas=new ArrayList<>();//提交订单用商品数据集
    /**
     * Set once an order id comes back and returned to the caller on back navigation so it can tell
     * an order was placed.
     */
    private boolean isSuccess=false;//是否成功下单

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_malltrolley);
        ButterKnife.bind(this);
        if (Build.VERSION.SDK_INT >= 21)
        {
            titlelayout.setElevation(Constant.dip2px(this, 5));
        }
        // A non-null bundle means the activity is being recreated, so the same keys written in
        // onSaveInstanceState are read back; otherwise the launching intent supplies them under
        // identical key names.
        if (savedInstanceState != null)//非初始启动时处理数据 防止页面数据丢失
        {
            shareFlag = savedInstanceState.getBoolean("share");
            isModifyOrder = savedInstanceState.getBoolean("isModifyOrder");
            orderbillid = savedInstanceState.getString("orderbillid");
            kehu = (KehuPojo) savedInstanceState.getSerializable("kehu");
            user = (USERPojo) savedInstanceState.getSerializable("user");
            goodData = (ArrayList<MallGoodPojo>) savedInstanceState.getSerializable("choseGoodData");
        } else
        {
            shareFlag = getIntent().getBooleanExtra("share", false);
            isModifyOrder = getIntent().getBooleanExtra("isModifyOrder", false);
            orderbillid = getIntent().getStringExtra("orderbillid");
            kehu = (KehuPojo) getIntent().getSerializableExtra("kehu");
            user = (USERPojo) getIntent().getSerializableExtra("user");
            goodData = (ArrayList<MallGoodPojo>) getIntent().getSerializableExtra("choseGoodData");
        }
        Constant.print("获取" + Constant.g.toJson(goodData));
        initView();
    }

    /**
     * Writes every value onCreate reads back; a key added to one method must be added to the other
     * or it is lost on recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState)
    {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putSerializable("user", user);
        savedInstanceState.putSerializable("kehu", kehu);
        savedInstanceState.putSerializable("choseGoodData", goodData);
        savedInstanceState.putString("orderbillid", orderbillid);
        savedInstanceState.putBoolean("isModifyOrder", isModifyOrder);
        savedInstanceState.putBoolean("share", shareFlag);
    }

    private void initView()
    {
        if (Build.VERSION.SDK_INT >= 21)
        {
            CardView titlelayout = (CardView) findViewById(R.id.titlelayout);
            titlelayout.setElevation(Constant.dip2px(this, 5));
        }
        clearAll = (ImageView) findViewById(R.id.clear_all);
        clearAll.setOnClickListener(oc);
        if (shareFlag)
        {
            ((TextView) findViewById(R.id.shop_name)).setVisibility(View.GONE);
            sharename.setText("分享下单");
        } else
        {
            ((TextView) findViewById(R.id.shop_name)).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.shop_name)).setText(kehu.name);
            sharename.setText("盘点下单");
        }
        findViewById(R.id.allchoselayout).setOnClickListener(oc);//全选按钮
        findViewById(R.id.gobackbuttonlayout).setOnClickListener(oc);//返回上级按钮
        findViewById(R.id.deletegood).setOnClickListener(oc);//删除所选商品
        findViewById(R.id.clearshoppingtrolly).setOnClickListener(oc);//清空所有商品
        backword = (TextView) findViewById(R.id.backword);
        if (isModifyOrder)
        {
            backword.setText("修改订单");
        }
        addgood = findViewById(R.id.addgood);
        modify = (TextView) findViewById(R.id.modify);
        modify.setOnClickListener(oc);//进入编辑模式
        confirmshoppingtrolley = (TextView) findViewById(R.id.confirmshoppingtrolley);
        confirmshoppingtrolley.setOnClickListener(oc);//生成订单按钮
        downlayout = findViewById(R.id.downlayout);
        goodrv = (RecyclerView) findViewById(R.id.goodrv);
        nodatalayout = findViewById(R.id.nodatalayout);
        allchosecb = (CheckBox) findViewById(R.id.allchosecb);
        totalprice = (TextView) findViewById(R.id.totalprice);
        confirmlayout = findViewById(R.id.confirmlayout);
        modifylayout = findViewById(R.id.modifylayout);
        // Both lists use layout managers with scrolling switched off, so the rows are laid out by
        // their parent rather than scrolling on their own.
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(this);
        layoutManager.setScrollEnabled(false);
        goodrv.setLayoutManager(layoutManager);
        adapter = new AdapterForMallTrolleyGoodRv(ShoppingMallActivity.this, goodrv, goodData);
        goodrv.setAdapter(adapter);
        CustomLinearLayoutManager layoutManagers = new CustomLinearLayoutManager(this);
        layoutManagers.setScrollEnabled(false);
        giftRv.setLayoutManager(layoutManagers);
        giftAdapter = new AdapterForMallGiftGoodRv(this, giftData);
        giftRv.setAdapter(giftAdapter);
        // The select-all box starts checked; the cart rows are expected to arrive already chosen.
        allchosecb.setChecked(true);//默认进来全选
        // Visibility is set before the totals request, so an empty or null cart shows the empty
        // layout and getGoodData then returns without a request.
        refreshAllPageContent();
        getGoodData();
        share.setOnClickListener(oc);
    }


    /**
     * getGoodData gives its task a message with code 0 and submitOrder one with code 1; here arg1
     * of 0 means success, and obj holds the result object on success or an error text otherwise.
     */
    @Override
    protected void handlMessage(Message msg)
    {
        // The progress dialog is dismissed on every reply, success or failure, so no path leaves
        // it on screen.
        if (pd != null)
        {
            pd.dismiss();
        }
        switch (msg.what)
        {
            case 0://订单相关金额
                if (msg.arg1 == 0)//成功
                {
                    MallShopPojo mp= (MallShopPojo) msg.obj;
                    sumMoney.setText("￥"+mp.getPrice());
                    youhuiMoney.setText("-  ￥"+mp.getDiscount_price());
                    yunfeiMoney.setText("+  ￥"+mp.getFreight());
                    realMoney.setText("￥"+mp.getPay_price());
                    // Long amounts get a smaller font; for example the 11-character text built
                    // from a pay price of 123456.789 exceeds 10 characters and drops to 18dip,
                    // while 12.50 stays at 20dip.
                    if (realMoney.getText().length()>10){
                        realMoney.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
                    }else{
                        realMoney.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f);
                    }
                    // The gift list is replaced in place, not appended, so repeated recalculations
                    // never pile up old gifts.
                    giftData.clear();
                    giftData.addAll(mp.getGift_list());
                    giftAdapter.notifyDataSetChanged();
                }else {
                    // A failed totals request hides the bottom bar and the amount block, so no
                    // order can be submitted from stale totals.
                    downlayout.setVisibility(View.GONE);
                    detail.setVisibility(View.GONE);
                    Constant.showToast(this,(String)msg.obj);
                }
                break;
            case 1://生成订单
                if (msg.arg1 == 0)//获取数据成功
                {
                    ShopReturnData cd = (ShopReturnData) msg.obj;
                    // A reply marked successful still counts as failed when it carries no order
                    // id, because the share link needs that id.
                    if (!TextUtils.isEmpty(cd.getId()))
                    {
                        isSuccess = true;
                        if (shareFlag)
                        {
                            // The saved selection keys for the chosen mode are cleared from both
                            // ShareData and the default SharedPreferences, and a success marker is
                            // stored under that mode's key for other screens to read.
                            ShareData.remove("YiXuanNumShare");
                            ShareData.remove("topAllChoseNumShare");
                            PreferenceManager.getDefaultSharedPreferences(this).edit().remove("YiXuanNumShare").commit();
                            ShareData.setShareStringData("isShareSuccess", "分享下单成功");
                        } else
                        {
                            ShareData.remove("YiXuanNum");
                            ShareData.remove("topAllChoseNum");
                            PreferenceManager.getDefaultSharedPreferences(this).edit().remove("YiXuanNum").commit();
                            ShareData.setShareStringData("isPandianSuccess", "盘点下单成功");
                        }
                        // After a placed order the cart is shared to WeChat at once, with the
                        // number of goods kinds and the first row's image address.
                        shareMallGoods(ShoppingMallActivity.this, cd, goodData.size(), goodData.get(0).getgImage());
                    } else
                    {
                        Constant.showToast(this, "未获取到订单编号,请重试");
                    }
                } else
                {
                    Constant.showToast(this, (String) msg.obj);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shares the order as a WeChat webpage whose link carries the order id; on a completed share
     * the cart and gift lists are emptied and the page falls back to its empty layout.
     */
    public void shareMallGoods(final Context context, final ShopReturnData sc, final int goodCount, String headUrl)
    {
        Platform.ShareParams sp = new Platform.ShareParams();
        // The link is the configured mall base address plus a route with the order id and flag=0,
        // for example order id 88 gives a query of orderid=88&flag=0.
        sp.setUrl(Constant.sharemallinterfaceurl + "index.html#/share/sharejump?orderid=" + sc.getId() + "&flag=0");
        String title = ShareData.getShareStringData("name");
        sp.setTitle(title + "分享您的补货订单");
        // The text shows expected earnings when the server sent them; otherwise it shows the count
        // of goods kinds, for example 3 kinds when goodCount is 3.
        if (!TextUtils.isEmpty(sc.getPreEarnings()))//判断是否读取到预计收益 如果为空显示商品数量
        {
            sp.setText("补货金额￥" + sc.getRealSum() + "\n预计收益￥" +
                    sc.getPreEarnings() + "\n金糖豆,微信专享");
        } else
        {
            sp.setText("补货金额￥" +
                    sc.getRealSum() + "\n共计" + goodCount + "种商品\n金糖豆,微信专享");
        }

        // The thumbnail comes from a bundled asset; the inner finally closes the stream even when
        // decoding throws, and an IOException is only printed, so sharing goes ahead without image
        // data.
        try
        {
            InputStream is = context.getAssets().open("jintangdou.png");
            try
            {
                sp.setImageData(BitmapFactory.decodeStream(is));
            } finally
            {
                is.close();
            }
        } catch (IOException e)
        {
            e.printStackTrace();
        }
        sp.setShareType(Platform.SHARE_WEBPAGE);

        Platform weixin = ShareSDK.getPlatform(Wechat.NAME);//微信
        // The listener must be set before share is called, since the outcome is reported only
        // through these callbacks.
        weixin.setPlatformActionListener(new PlatformActionListener()
        {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap)
            {
                Log.d("ShareSDK", "onComplete ---->  分享成功");
                Constant.showToast(context, "分享成功");
                // Gift and cart lists are cleared and their adapters notified before
                // refreshAllPageContent, so the empty layout shows with no leftover rows.
                giftData.clear();
                giftAdapter.notifyDataSetChanged();
                goodData.clear();
                adapter.notifyDataSetChanged();
                refreshAllPageContent();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable)
            {
                Constant.showToast(context, "分享失败");
                Log.d("ShareSDK", "onError ---->  分享失败" + throwable.getStackTrace().toString());
                Log.d("ShareSDK", "onError ---->  分享失败" + throwable.getMessage());
                throwable.getMessage();
                throwable.printStackTrace();
            }

            @Override
            public void onCancel(Platform platform, int i)
            {
                Constant.showToast(context, "分享取消");
                Log.d("ShareSDK", "onCancel ---->  分享取消");
            }
        });
        weixin.share(sp);
    }

    /**
     * Recalculates promotion totals for the current cart; it returns early with no request for a
     * null or empty cart, and reports through message code 0.
     */
    public void getGoodData()
    {
        if (goodData == null) return;
        if (goodData.size() == 0) return;
        if (IsWebCanBeUse.isWebCanBeUse(this))
        {
            pd = new ProgressDialog(this);
            pd.setMessage("loading...");
            pd.setCancelable(false);
            // Parameters go through Constant.assembleParamMall before the request; goods are sent
            // as one JSON string rather than as separate entries.
            HashMap<String, Object> map = new HashMap<>(7);//传参用map
            map.put("officeId", ShareData.getShareStringData("company_id"));
            // The customer id is sent only for non-shared orders, which is why kehu may be absent
            // in share mode.
            if (!shareFlag)
            {
                map.put("customerId", kehu.id);
            }
            submitGoodsDatas.clear();
            for (MallGoodPojo mp:goodData){
                ShopSubmitData ss=new ShopSubmitData();
                ss.setId(mp.getrealGid());
                ss.setSellUnitId(mp.getSellUnitId());
                // Every row is sent with isPackage fixed to "1" and its chosen count as text, for
                // example a count of 4 becomes "4".
                ss.setIsPackage("1");
                ss.setOrderCount(mp.getChoseCount()+"");
                submitGoodsDatas.add(ss);
            }

            map.put("goods", Constant.g.toJson(submitGoodsDatas));
            // The shared variant calls the endpoint with the share prefix; both reply through
            // message code 0.
            if (!shareFlag)
            {
                AsyncTaskForMallshopingData astt = new AsyncTaskForMallshopingData(Constant.getCookie(this,Constant.domain), Constant.assembleParamMall(map, "POST"), "activity/computePromotion", basehandler.obtainMessage(0));
                astt.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
            } else
            {
                AsyncTaskForMallshopingData astt = new AsyncTaskForMallshopingData(Constant.getCookie(this,Constant.domain), Constant.assembleParamMall(map, "POST"), "share/activity/computePromotion", basehandler.obtainMessage(0));
                astt.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
            }

        } else
        {
            Toast.makeText(ShoppingMallActivity.this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Places the order for every row in the cart, not only rows marked chosen, and reports through
     * message code 1.
     */
    private void submitOrder()
    {
        if (IsWebCanBeUse.isWebCanBeUse(this))
        {
            pd = new ProgressDialog(this);
            pd.setMessage("正在生成商城订单,请稍后...");
            pd.setCancelable(false);
            // Unlike the totals request this dialog is shown, and it is not cancelable, so the
            // user waits until handlMessage dismisses it.
            pd.show();
            HashMap<String, Object> map = new HashMap<>(7);
            map.put("officeId", ShareData.getShareStringData("company_id"));
            if (!shareFlag)
            {
                map.put("customerId", kehu.id);
            }
            // The salesman id comes from stored user data and is sent in both modes, while the
            // customer id is still sent only for non-shared orders.
            map.put("salemanId", ShareData.getShareStringData("id"));
            submitGoodsDatas.clear();
            for (MallGoodPojo mp:goodData){
                ShopSubmitData ss=new ShopSubmitData();
                ss.setId(mp.getrealGid());
                ss.setIsPackage("1");
                ss.setSellUnitId(mp.getSellUnitId());
                ss.setOrderCount(mp.getChoseCount()+"");
                submitGoodsDatas.add(ss);
            }

            map.put("goods", Constant.g.toJson(submitGoodsDatas));
            // The endpoint follows shareFlag in the same way as getGoodData, with the share prefix
            // for shared orders.
            if (!shareFlag)
            {
                AsyncTaskForMallSubmitOrder asotT = new AsyncTaskForMallSubmitOrder(Constant.getCookie(this,Constant.domain),
                        Constant.assembleParamMall(map, "POST"), "order/create", basehandler.obtainMessage(1));
                asotT.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
            } else
            {//分享下单
                AsyncTaskForMallSubmitOrder asotT = new AsyncTaskForMallSubmitOrder(Constant.getCookie(this,Constant.domain), Constant.assembleParamMall(map, "POST"), "share/order/create", basehandler.obtainMessage(1));
                asotT.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
            }
        } else
        {
            Toast.makeText(ShoppingMallActivity.this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A null list is treated exactly like an empty one: only the empty layout shows, and the
     * bottom bar, amounts, list and clear button are hidden.
     */
    public void refreshAllPageContent()
    {
        if (goodData != null)
        {
            if (goodData.size() < 1)
            {
                nodatalayout.setVisibility(View.VISIBLE);
                downlayout.setVisibility(View.GONE);
                detail.setVisibility(View.GONE);
                goodrv.setVisibility(View.GONE);
                clearAll.setVisibility(View.GONE);
            } else
            {
                nodatalayout.setVisibility(View.GONE);
                downlayout.setVisibility(View.VISIBLE);
                detail.setVisibility(View.VISIBLE);
                goodrv.setVisibility(View.VISIBLE);
                clearAll.setVisibility(View.VISIBLE);
            }
        } else
        {
            nodatalayout.setVisibility(View.VISIBLE);
            downlayout.setVisibility(View.GONE);
            detail.setVisibility(View.GONE);
            goodrv.setVisibility(View.GONE);
            clearAll.setVisibility(View.GONE);
        }

    }

    /**
     * Keypad handler for the popup: inputtype 0 adds a point, 1 a digit, 2 deletes one character,
     * 3 closes the popup, 4 adds num to an integer value; every key is ignored while the network
     * is unavailable.
     */
    private void inputNum(int inputtype, int num, TextView textView) {
        if (!IsWebCanBeUse.isWebCanBeUse(ShoppingMallActivity.this)) {
            Toast.makeText(ShoppingMallActivity.this, "当前网络不可用", Toast.LENGTH_SHORT).show();
            return;
        }
        // Empty text is read as "0", so later branches never see an empty string.
        String str=textView.getText().toString().equals("")?"0":textView.getText().toString();
        switch (inputtype) {
            case 0: //输入.
                // The first point press after opening replaces the preset value with "0.", so
                // typing then continues the new fraction.
                if(isFirstInput){
                    isFirstInput=false;
                    textView.setText("0.");
                    return;
                }
                if(str.equals("")){
                    return;
                }
                // A second decimal point is refused; for example "12.5" stays unchanged.
                if(str.contains(".")){
                    return;
                }
                textView.setText(String.valueOf(str + "."));
                break;
            case 1: //输入0-9
                if(isFirstInput){
                    isFirstInput=false;
                    textView.setText(String.valueOf(num));
                    return;
                }
                // Leading zeros are refused: with "0" shown, 0 is ignored and 5 gives "5", while
                // "12" followed by 3 gives "123".
                if(str.equals("0")&&num==0){
                    return;
                }
                if(str.equals("0")&&num!=0){
                    textView.setText(String.valueOf(num));
                    return;
                }
                textView.setText(String.valueOf(str + num));
                break;
            case 2: //清除
                // Delete drops the last character, for example "123" becomes "12", and a single
                // character leaves the field empty, which later reads as 0.
                if(str.length()>1){
                    textView.setText(str.substring(0,str.length()-1));
                    return;
                }
                if(str.length()==1){
                    textView.setText("");
                    return;
                }
                break;
            case 3: //关闭弹窗
                pop.dismiss();
                break;
            case 4://增减
                // Plus and minus never go below 1: with "1" shown, minus gives 0, which is raised
                // back to "1", and plus gives "2".
                if ((Integer.parseInt(str) + num) < 1) {
                    textView.setText("1");
                } else {
                    textView.setText(String.valueOf(Integer.parseInt(str) + num));
                }
                break;
            default:
                break;
        }
    }

    // 修改价格或数量弹窗
    public void showModifyGoodPop(int choseposition,boolean isPrice) {
        // Opens the keypad popup for the row at choseposition, editing price when isPrice is true
        // and quantity otherwise; the window is dimmed until the popup's dismiss listener restores
        // it.
        isFirstInput=true;
        Constant.changeWindowAlpha(this, 0.5f);
        this.choseposition=choseposition;
        poptype=isPrice;
        View contentView=null;
        // The price layout adds a decimal point key and the price watcher; the quantity layout
        // adds plus and minus keys, the stock line and a watcher bound to this row.
        if(isPrice){
            contentView = getLayoutInflater().inflate(R.layout.popwindow_shoppingtrolley_modifygoodprice, null, true);
            price=(TextView) contentView.findViewById(R.id.price);
            price.addTextChangedListener(new GoodPriceTextWatcher());
            contentView.findViewById(R.id.point).setOnClickListener(ofcp);
        }else{
            contentView = getLayoutInflater().inflate(R.layout.popwindow_shoppingtrolley_modifygoodnum, null, true);
            num=(TextView) contentView.findViewById(R.id.num);
            num.addTextChangedListener(new GoodNumTextWatcher(choseposition));
            // The watcher is attached before the current count is written, so the preset value is
            // already checked against stock and any purchase limit.
            num.setText(String.valueOf(goodData.get(choseposition).getChoseCount()));
            TextView stock=(TextView) contentView.findViewById(R.id.stock);
            stock.setText("库存:"+goodData.get(choseposition).getgCount());
            contentView.findViewById(R.id.jia).setOnClickListener(ofcp);
            contentView.findViewById(R.id.jian).setOnClickListener(ofcp);
        }
        contentView.findViewById(R.id.save).setOnClickListener(ofcp);
        contentView.findViewById(R.id.cancle).setOnClickListener(ofcp);
        contentView.findViewById(R.id.num0).setOnClickListener(ofcp);
        contentView.findViewById(R.id.num1).setOnClickListener(ofcp);
        contentView.findViewById(R.id.num2).setOnClickListener(ofcp);
        contentView.findViewById(R.id.num3).setOnClickListener(ofcp);
        contentView.findViewById(R.id.num4).setOnClickListener(ofcp);
        contentView.findViewById(R.id.num5).setOnClickListener(ofcp);
        contentView.findViewById(R.id.num6).setOnClickListener(ofcp);
        contentView.findViewById(R.id.num7).setOnClickListener(ofcp);
        contentView.findViewById(R.id.num8).setOnClickListener(ofcp);
        contentView.findViewById(R.id.num9).setOnClickListener(ofcp);
        contentView.findViewById(R.id.numClear).setOnClickListener(ofcp);

        // The popup is focusable and closes on outside touches; the empty background drawable is
        // set so outside touches are delivered.
        pop = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        pop.setTouchable(true);
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        // Dismissing by any path, including an outside touch, runs the dismiss listener that
        // restores window alpha and clears pop.
        pop.setOnDismissListener(ofcp);
        pop.setAnimationStyle(R.style.popupAnimationdownup);
        pop.showAtLocation(goodrv, Gravity.CENTER, 0, 0);
    }

    //确认清空购物车或删除商品
    public void comfirmClearShoppingTrolleyOrDeleteGoods(final boolean optionType, final int chosenIndex) {
        // optionType true clears the whole cart; false removes the item at chosenIndex, or every
        // chosen item when chosenIndex is negative. Afterwards
        // the promotion is recalculated, which sends no request once the cart is empty.
        Constant.changeWindowAlpha(this, 0.5f);
        View contentView = getLayoutInflater().inflate(R.layout.popwindowforsavekehuinfo, null, false);
        TextView tishitv=(TextView) contentView.findViewById(R.id.tishitv);
        // optionType only picks the prompt text here; the actual deletion happens in the confirm
        // handler below.
        if(optionType){
            tishitv.setText("确定要清空购物车吗?");
        }else{
            tishitv.setText("确定删除这个商品吗?");
        }
        contentView.findViewById(R.id.cancle).setOnClickListener(new NoFastClickListener() {
            @Override
            public void click(View v) {
                pop.dismiss();
            }
        });
        contentView.findViewById(R.id.ok).setOnClickListener(new NoFastClickListener() {
            @Override
            public void click(View v) {
                if (optionType) {
                    goodData.clear();
                    modify.setText("编辑");
                    billOptionState = false;
                    adapter.notifyDataSetChanged();
                    refreshAllPageContent();
                    getGoodData();
                } else {
                    if (chosenIndex < 0) {
                        // Rows are removed from the end so earlier indexes do not shift; for
                        // example with rows 1 and 2 chosen in three rows, removing 2 then 1 is
                        // correct, while a forward pass would skip the row that slides into index
                        // 1.
                        for (int i = goodData.size() - 1; i >= 0; i--) {
                            if (goodData.get(i).isChose()) {
                                goodData.remove(i);
                            }
                        }
                    } else {
                        goodData.remove(chosenIndex);
                    }
                    adapter.notifyDataSetChanged();
                    refreshAllPageContent();
                    getGoodData();
                }
                pop.dismiss();
            }
        });
        // Each call builds a new popup in the shared pop field, and its dismiss listener restores
        // the window alpha and sets pop to null.
        pop = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setTouchable(true);
        pop.setOutsideTouchable(true);
        pop.setOnDismissListener(oc);
        pop.setAnimationStyle(R.style.popupAnimation);
        pop.showAtLocation(nodatalayout, Gravity.CENTER, 0, 0);
    }

    /**
     * Back marks every row chosen again and returns the cart with result code 2, the same result
     * the on-screen back button sends, so both exits report the same data.
     */
    @Override
    public void onBackPressed() {
        for(MallGoodPojo mgp:goodData){
            mgp.setChose(true);
        }
        Intent intent = new Intent();
        intent.putExtra("choseGoodData", goodData);
        intent.putExtra("isSuccess",isSuccess);
        setResult(2, intent);
        this.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 100 is the add-goods screen; on result 1 its list replaces the cart in place,
        // all rows are chosen again and the page leaves edit mode.
        if (requestCode == 100 && resultCode == 1) {
            goodData.clear();
            goodData.addAll((ArrayList<MallGoodPojo>) data.getSerializableExtra("choseGoodData"));
            for(MallGoodPojo mpg:goodData){
                mpg.setChose(true);
            }
            allchosecb.setChecked(true);
            modify.setText("编辑");
            billOptionState = false;
            confirmlayout.setVisibility(View.VISIBLE);
            modifylayout.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
            refreshAllPageContent();
        }
        // Request 1 is the order submit screen; its result 1 is passed up with the same code and
        // this screen closes.
        if (requestCode == 1 && resultCode == 1) {
            setResult(1);
            this.finish();
        }
    }

    /**
     * Caps a typed quantity for one row: with a purchase limit it caps at the limit when stock
     * exceeds it, otherwise at stock; without a limit it caps at stock.
     */
    private class GoodNumTextWatcher implements TextWatcher {
        private int position;

        private GoodNumTextWatcher(int pos){
            position=pos;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty text counts as 0, and 0 is never capped, so clearing the field is allowed here
            // and refused only on save.
            int num=Integer.parseInt(s.toString().equals("")?"0":s.toString());
            if(goodData.get(position).isQuantityLimit()){
                // For example stock 50 with limit 10 caps at 10, while stock 6 with limit 10 caps
                // at 6.
                if(goodData.get(position).getgCount()>goodData.get(position).getLimitQuantity()){//商品库存大于单次限购数量
                    if(num>goodData.get(position).getLimitQuantity()&&num!=0){
                        Constant.showToast(ShoppingMallActivity.this, "订购数量不能超过限购数量");
                        // Writing the capped value runs this watcher again; the value now equals
                        // the cap, so no further toast or rewrite follows, and the return stops
                        // this pass.
                        ShoppingMallActivity.this.num.setText(String.valueOf(
                                goodData.get(position).getLimitQuantity()> 0 ? goodData.get(position).getLimitQuantity() : 0
                        ));
                        return;
                    }
                }else{//商品库存小于等于限购数量
                    if(num>goodData.get(position).getgCount()&&num!=0){
                        Constant.showToast(ShoppingMallActivity.this, "订购数量不能超过库存数量");
                        ShoppingMallActivity.this.num.setText(String.valueOf(
                                goodData.get(position).getgCount()> 0 ? goodData.get(position).getgCount() : 0
                        ));
                        return;
                    }
                }
            }else{
                if(num>goodData.get(position).getgCount()&&num!=0) {
                    Constant.showToast(ShoppingMallActivity.this, "订购数量不能超过库存数量");
                    ShoppingMallActivity.this.num.setText(String.valueOf(
                            goodData.get(position).getgCount()> 0 ? goodData.get(position).getgCount() : 0
                    ));
                    return;
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    /**
     * Keeps the price field at or below 100000 and at two decimal places at most.
     */
    private class GoodPriceTextWatcher implements TextWatcher {
        @Override
        public void afterTextChanged(Editable s) {
            // Empty text is read as "0", so parsing does not fail on a cleared field.
            String s2=s.toString().trim().equals("")?"0":s.toString().trim();
            // An amount above the cap, for example 123456, is replaced by "100000" and a toast.
            if(Double.parseDouble(s2)>100000d){
                Constant.showToast(ShoppingMallActivity.this,"您输入的金额过大");
                price.setText("100000");
                return;
            }
            // With more than two digits after the point the last typed digit is dropped, for
            // example "12.345" becomes "12.34"; a trailing point such as "12." is left alone.
            if(s2.contains(".")&&s2.lastIndexOf(".")!=s2.length()-1){
                if(s2.substring(s2.lastIndexOf(".")+1).length()>2){
                    price.setText(s2.substring(0, s2.length()-1));
                    return;
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

    }

    /**
     * Handles the keypad popup: digit, point and clear keys edit the field picked by poptype, save
     * validates and writes back, plus and minus step the quantity.
     */
    private class OnclickForModifyGoodPop implements View.OnClickListener, PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            Constant.changeWindowAlpha(ShoppingMallActivity.this, 1f);
            pop = null;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.num0:
                    // Each digit key calls inputNum with type 1 and its digit, targeting the price
                    // field when poptype is true and the quantity field otherwise.
                    inputNum(1, 0,poptype?price:num);
                    break;
                case R.id.num1:
                    inputNum(1, 1,poptype?price:num);
                    break;
                case R.id.num2:
                    inputNum(1, 2,poptype?price:num);
                    break;
                case R.id.num3:
                    inputNum(1, 3,poptype?price:num);
                    break;
                case R.id.num4:
                    inputNum(1, 4,poptype?price:num);
                    break;
                case R.id.num5:
                    inputNum(1, 5,poptype?price:num);
                    break;
                case R.id.num6:
                    inputNum(1, 6,poptype?price:num);
                    break;
                case R.id.num7:
                    inputNum(1, 7,poptype?price:num);
                    break;
                case R.id.num8:
                    inputNum(1, 8,poptype?price:num);
                    break;
                case R.id.num9:
                    inputNum(1, 9,poptype?price:num);
                    break;
                // The clear key sets "0" rather than an empty field, so the next digit replaces it
                // through the leading-zero rule in inputNum.
                case R.id.numClear:
                    if(poptype){
                        price.setText("0");
                    }else{
                        num.setText("0");
                    }
                    break;
                case R.id.point:
                    inputNum(0, 0,price);
                    break;
                case R.id.cancle:
                    pop.dismiss();
                    break;
                // Save refuses a zero price or quantity; only a quantity is stored into the row,
                // then the row is redrawn, the popup closed and totals requested again.
                case R.id.save:
                    if(poptype){
                        if(Double.parseDouble(price.getText().toString().trim().equals("")?"0":price.getText().toString().trim())==0){
                            Constant.showToast(ShoppingMallActivity.this, "订购价格不能为0");
                            return;
                        }
                    }else{
                        int ycksl = Integer.parseInt(num.getText().toString().trim().equals("")?"0":num.getText().toString().trim());
                        if (ycksl == 0)
                        {
                            Constant.showToast(ShoppingMallActivity.this, "订购数量不能为0");
                            return;
                        }
                        // Writing the count into the shared row makes the next getGoodData payload
                        // carry the new quantity.
                        goodData.get(choseposition).setChoseCount(ycksl);
                    }
                    // Only the edited row is redrawn; refreshAllPageContent still updates the
                    // layout in case the cart became empty.
                    adapter.notifyItemChanged(choseposition);
                    refreshAllPageContent();
                    pop.dismiss();
                    getGoodData();
                    break;
                // Plus and minus step the quantity by one through inputNum type 4, which keeps the
                // result at 1 or above.
                case R.id.jia:
                    inputNum(4, 1,num);
                    break;
                case R.id.jian:
                    inputNum(4, -1,num);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Click handler for the main page buttons; it extends NoFastClickListener and also acts as the
     * dismiss listener of the delete dialog.
     */
    private class OnClick extends NoFastClickListener implements PopupWindow.OnDismissListener {

        @Override
        public void click(View v) {
            switch (v.getId()) {
                // The share button places the order directly, with no confirm screen, through
                // submitOrder.
                case R.id.share:
                    submitOrder();
                    break;
                case R.id.clear_all://清空购物车按钮
                    comfirmClearShoppingTrolleyOrDeleteGoods(true, 0);
                    break;
                case R.id.allchoselayout://全选按钮
                    // The box state decides the new state for every row: a checked box unchecks
                    // all rows and an unchecked box checks them all.
                    if (allchosecb.isChecked()) {
                        for (MallGoodPojo mpg : goodData) {
                            mpg.setChose(false);
                        }
                        allchosecb.setChecked(false);
                    } else {
                        for (MallGoodPojo mpg : goodData) {
                            mpg.setChose(true);
                        }
                        allchosecb.setChecked(true);
                    }
                    adapter.notifyDataSetChanged();
                    refreshAllPageContent();
                    break;
                // Same result as onBackPressed: all rows chosen, cart and isSuccess returned with
                // code 2.
                case R.id.gobackbuttonlayout://返回上一级
                    for(MallGoodPojo mpg:goodData){
                        mpg.setChose(true);
                    }
                    Intent intent2 = new Intent();
                    intent2.putExtra("choseGoodData", goodData);
                    intent2.putExtra("isSuccess",isSuccess);
                    setResult(2, intent2);
                    ShoppingMallActivity.this.finish();//关闭当前Activity
                    break;
                // Deleting needs at least one chosen row; index -1 tells the confirm dialog to
                // remove every chosen row.
                case R.id.deletegood: //删除选中的商品
                    int deleteGood = 0;
                    for (MallGoodPojo mpg : goodData) {
                        if (mpg.isChose()) {
                            deleteGood++;
                        }
                    }
                    if (deleteGood == 0) {
                        Constant.showToast(ShoppingMallActivity.this, "请选择要删除的商品");
                        return;
                    }
                    // The count is only used as a guard; the dialog scans the rows again when
                    // confirmed.
                    comfirmClearShoppingTrolleyOrDeleteGoods(false, -1);
                    break;
                case R.id.clearshoppingtrolly://清空购物车
                    comfirmClearShoppingTrolleyOrDeleteGoods(true, 0);
                    break;
                // Toggles edit mode, swapping the normal and edit bottom bars and redrawing rows
                // so they follow billOptionState.
                case R.id.modify://修改管理
                    if (billOptionState) {
                        modify.setText("编辑");
                        billOptionState = false;
                        adapter.notifyDataSetChanged();//触发订单查看状态
                        confirmlayout.setVisibility(View.VISIBLE);
                        modifylayout.setVisibility(View.GONE);
                    } else {
                        modify.setText("完成");
                        billOptionState = true;
                        adapter.notifyDataSetChanged();
                        confirmlayout.setVisibility(View.GONE);
                        modifylayout.setVisibility(View.VISIBLE);
                    }
                    break;
                // Opens the goods picker with the current cart and isModifyOrder set to true; its
                // result arrives as request 100 in onActivityResult.
                case R.id.addgood://添加商品
                    // 跳转到代订界面
                    Intent intent = new Intent();
                    intent.putExtra("choseGoodData", goodData);
                    intent.putExtra("isModifyOrder", true);
                    intent.putExtra("kehu", kehu);
                    intent.putExtra("user", user);
                    intent.setClass(ShoppingMallActivity.this,
                            AddOrderActivity.class);
                    startActivityForResult(intent, 100);
                    break;
                // Only rows that are chosen and have a count above 0 go to the submit screen; for
                // example a chosen row with count 0 is skipped.
                case R.id.confirmshoppingtrolley://生成订单按钮
                    int isselectnum = 0;
                    ArrayList<MallGoodPojo> choseGoodData = new ArrayList<>();
                    for (MallGoodPojo mpg : goodData) {
                        if (mpg.isChose()) {
                            if (mpg.getChoseCount() > 0) {
                                isselectnum++;
                                choseGoodData.add(mpg);
                            }
                        }
                    }
                    if (isselectnum < 1) {
                        Constant.showToast(ShoppingMallActivity.this, "请选择至少一个商品且订购数量不为0");
                        return;
                    }

                    // The submit screen gets a filtered copy, so the cart itself keeps every row;
                    // its result arrives as request 1.
                    Intent intent1 = new Intent(ShoppingMallActivity.this, SubmitOrderActivity.class);
                    intent1.putExtra("user", user);
                    intent1.putExtra("kehu", kehu);
                    intent1.putExtra("choseGoodData", choseGoodData);
                    intent1.putExtra("orderbillid", orderbillid);
                    startActivityForResult(intent1, 1);
                    break;
                default:
                    break;

            }
        }

        /**
         * Restores window alpha and clears pop after the delete or clear dialog closes.
         */
        @Override
        public void onDismiss() {
            Constant.changeWindowAlpha(ShoppingMallActivity.this, 1f);
            pop = null;
        }

    }

}
