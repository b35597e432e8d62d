/*
 * Shows the details of one mall order, fetched from "order/info" using the orderId passed in the
 * intent. init sets up adapters for the goods, gift and activity lists and then starts the request
 * behind a blocking progress dialog. The reply arrives in handlMessage as what=0: it fills the
 * header text, refills the three lists in place and builds the list of goods that can be bought
 * again. The cart button returns that list to the caller with result code 5, and the back control
 * closes the screen. getGoods gives the stock of a goods detail row by its position.
 */
package com.dorlevel.miyunplus.order_substitute.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.order_substitute.adapter.AdapterForMallCotactOrderDetails;
import com.dorlevel.miyunplus.order_substitute.adapter.AdapterForMallCotactOrderDetailsActivies;
import com.dorlevel.miyunplus.order_substitute.adapter.AdapterForMallCotactOrderDetailsGift;
import com.dorlevel.miyunplus.order_substitute.pojo.MallContactOrderDetailsPojo;
import com.dorlevel.miyunplus.order_substitute.pojo.MallGoodPojo;
import com.dorlevel.miyunplus.order_substitute.pojo.ShopReturnData;
import com.dorlevel.miyunplus.sell.pojo.KehuPojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.asynctask.AsyncTaskForMallContactOrderDetailsData;
import com.dorlevel.util.myutils.DateUtil;
import com.dorlevel.util.myutils.ShareData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MallContactOrderDetailsActivity extends BaseActivity {
    /**
     * Read from the intent in init. It is sent as the request's orderId and used as the id in
     * share data.
     */
    private String orderId;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.type)
    RelativeLayout type;
    @BindView(R.id.order_danhao)
    TextView orderDanhao;
    @BindView(R.id.order_time)
    TextView orderTime;
    @BindView(R.id.order_paystatu)
    TextView orderPaystatu;
    @BindView(R.id.order_type)
    TextView orderType;
    @BindView(R.id.order_totalprice)
    TextView orderTotalprice;
    @BindView(R.id.order_price)
    TextView orderPrice;
    @BindView(R.id.order_post)
    TextView orderPost;
    @BindView(R.id.order_details_freight)
    RelativeLayout orderDetailsFreight;
    @BindView(R.id.order_into)
    TextView orderInto;
    @BindView(R.id.order_details_integralToMoney)
    RelativeLayout orderDetailsIntegralToMoney;
    @BindView(R.id.order_details_tvinter)
    TextView orderDetailsTvinter;
    @BindView(R.id.order_activity)
    TextView orderActivity;
    @BindView(R.id.order_details_preferential)
    RelativeLayout orderDetailsPreferential;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.rv2)
    RecyclerView rv2;
    @BindView(R.id.rv3)
    RecyclerView rv3;
    @BindView(R.id.linear)
    LinearLayout linear;
    @BindView(R.id.linear2)
    LinearLayout linear2;
    @BindView(R.id.order_bottom)
    TextView orderBottom;
    @BindView(R.id.linear_back)
    LinearLayout linearBack;
    /**
     * Stays null until a successful reply. The share handler and getGoods both read it.
     */
    private MallContactOrderDetailsPojo goods;
    /**
     * This list and the two below are the lists the adapters hold. They are cleared and refilled
     * in place so the adapters stay bound to them.
     */
    private List<MallContactOrderDetailsPojo.Goods> goodsList = new ArrayList<>();
    private List<MallContactOrderDetailsPojo.GiftList> giftLists = new ArrayList<>();
    private List<MallContactOrderDetailsPojo.ActivityList> activityLists = new ArrayList<>();
    private AdapterForMallCotactOrderDetails goodsAdapter;
    private AdapterForMallCotactOrderDetailsGift giftAdapter;
    private AdapterForMallCotactOrderDetailsActivies activityAdapter;

    @BindView(R.id.order_details_price)
    RelativeLayout orderDetailsPrice;
    @BindView(R.id.layout_title)
    RelativeLayout layoutTitle;
    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvLiuyan)
    TextView tvLiuyan;
    @BindView(R.id.tvNum)
    TextView tvNum;
    @BindView(R.id.shoppingtrolley)
    TextView shoppingtrolley;
    private KehuPojo kehu;//顾客信息

    /**
     * Taken from the intent with a default of 0. Values 3, 4 and 5 label the bottom total as 应付
     * and every other value labels it 实付.
     */
    private int status;
    @BindView(R.id.total_price)
    TextView totalPrice;
    /**
     * Goods from the order that are neither sold out nor out of stock. It is sent back as the
     * "choseOrderData" extra when the cart button is pressed.
     */
    ArrayList<MallGoodPojo> list = new ArrayList<>();
    public ProgressDialog pd;

    @Override
    protected void handlMessage(Message msg) {
        switch (msg.what) {
            case 0://类型为0时为 加载数据的时候拿到的信息
                if (msg.arg1 == 0) {
                    if (pd != null) {
                        pd.dismiss();
                    }
                    goods = (MallContactOrderDetailsPojo) msg.obj;
                    // The customer name comes from the intent, not from the reply.
                    name.setText(getIntent().getStringExtra("customerName"));
                    orderDanhao.setText("单号：" + goods.getOrderno());
                    orderTime.setText("时间：" + DateUtil.dateToYMDHMS(goods.getOrderdt()));
                    // Payment codes 1 to 4 map to cash on delivery, WeChat pay, WeChat transfer
                    // and Alipay. Any other code shows 无.
                    if (goods.getPt().equals("1")) {
                        orderType.setText("付款方式：货到付款");
                    } else if (goods.getPt().equals("2")) {
                        orderType.setText("付款方式：微信支付");
                    } else if (goods.getPt().equals("3")) {
                        orderType.setText("付款方式：微信转账");
                    } else if (goods.getPt().equals("4")) {
                        orderType.setText("付款方式：支付宝支付");
                    } else {
                        orderType.setText("付款方式：无");
                    }
                    // Only ps values 0 and 1 set the pay-status text. Other values leave the text
                    // unchanged.
                    if (goods.getPs().equals("0")) {
                        orderPaystatu.setText(Html.fromHtml("支付状态：<font color='#00B9E6'>未支付</font>"));
                    } else if (goods.getPs().equals("1")) {
                        orderPaystatu.setText(Html.fromHtml("支付状态：<font color='#00B9E6'>已支付</font>"));
                    }
                    orderTotalprice.setText("￥" + Constant.df00.format(goods.getSp()));
                    orderPrice.setText("￥" + Constant.df00.format(goods.getTp()));
                    // The freight row is hidden only when the string is exactly "0.00". Any other
                    // value is shown with a leading plus.
                    if (goods.getFreight().equals("0.00")) {
                        orderDetailsFreight.setVisibility(View.GONE);
                    } else {
                        orderPost.setText("+  ￥" + goods.getFreight());
                    }
                    // The points-to-cash row is hidden for "0.00" or an empty string. Otherwise it
                    // is shown as a deduction.
                    if (goods.getIntegralToMoney().equals("0.00") || goods.getIntegralToMoney().equals("")) {
                        orderDetailsIntegralToMoney.setVisibility(View.GONE);
                    } else {
                        orderInto.setText("-  ￥" + goods.getIntegralToMoney());
                    }
                    // The label uses the point name stored in shared data.
                    orderDetailsTvinter.setText(ShareData.getShareStringData("point_name") + "抵现：");
                    // A numeric zero hides the discount row. Any other amount is formatted with
                    // df00 and shown as a deduction.
                    if (goods.getPreferential() == 0) {
                        orderDetailsPreferential.setVisibility(View.GONE);
                    } else {
                        orderActivity.setText("-  ￥" + Constant.df00.format(goods.getPreferential()));
                    }

                    // A wantdt of 0 means no delivery date was given.
                    if (goods.getWantdt() == 0){
                        tvDate.setText("收货日期：无");
                    } else {
                        tvDate.setText("收货日期：" + DateUtil.dateToYMD(goods.getWantdt()));
                    }
                    if (goods.getLm().equals("")){
                        tvLiuyan.setText("买家留言：无");
                    }else {
                        tvLiuyan.setText("买家留言：" + goods.getLm());
                    }
                    tvNum.setText("共" + goods.getTc() + "种商品");
                    totalPrice.setText("￥" + Constant.df00.format(goods.getAp()));
                    // Clear-then-addAll keeps each adapter's list reference. notifyDataSetChanged
                    // then redraws the rows.
                    goodsList.clear();
                    goodsList.addAll(goods.getGoods());
                    goodsAdapter.notifyDataSetChanged();
                    giftLists.clear();
                    giftLists.addAll(goods.getGiftList());
                    giftAdapter.notifyDataSetChanged();
                    activityLists.clear();
                    activityLists.addAll(goods.getActivityList());
                    activityAdapter.notifyDataSetChanged();

                    // Copies each ordered quantity onto the goods detail at the same index, so the
                    // two lists are paired by position. Any exception, such as goodsDetail being
                    // shorter or null, stops the copying and is printed, and the rest of the
                    // handler still runs.
                    List<MallContactOrderDetailsPojo.Goods> list = goods.getGoods();
                    List<MallGoodPojo> list1 = goods.getGoodsDetail();
                    try {
                        for (int i = 0; i < list.size(); i++) {
                            list1.get(i).setChoseCount(list.get(i).getgOrder());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // this.list is the field, while the bare list above is a local that shadows
                    // it.
                    this.list.clear();
                    if (goods.getGoodsDetail() != null && goods.getGoodsDetail().size() > 0) {
                        this.list.addAll(goods.getGoodsDetail());
                        // After a removal, i is stepped back so the item that shifted into slot i
                        // is also checked. For example, with [A sold out, B, C], removing A sets i
                        // to -1, and the next pass checks B at 0.
                        for (int i = 0; i < this.list.size(); i++) {
                            if (this.list.get(i).isSoldOut()||this.list.get(i).getgCount() == 0) {//已经下架或无库存则移除
                                this.list.remove(i);
                                i--;
                            }
                        }
                    }
                    Constant.print("获取的" + Constant.g.toJson(this.list));
                    // The reorder button appears only when at least one item can still be bought.
                    if (this.list.size() > 0) {
                        shoppingtrolley.setVisibility(View.VISIBLE);
                    } else {
                        shoppingtrolley.setVisibility(View.GONE);
                    }
                } else {
                    // A failed load hides the reorder button and shows the server's message.
                    shoppingtrolley.setVisibility(View.GONE);
                    if (pd != null){
                        pd.dismiss();
                    }
                    Toast.makeText(this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mallcontact_order_details);
        ButterKnife.bind(this);
        // init reads the intent and starts the network request. kehu is read from the intent only
        // after that.
        init();
        kehu = (KehuPojo) getIntent().getSerializableExtra("kehu");


    }

    private void init(){
        shoppingtrolley.setOnClickListener(oc);
        status = getIntent().getIntExtra("status", 0);
        orderId = getIntent().getStringExtra("orderId");
        if (status == 4){
            share.setVisibility(View.GONE);
        }else {
            share.setVisibility(View.GONE);
        }
        // Orders with status 3, 4 or 5 show the total as an amount to pay, and the rest show it as
        // an amount paid.
        if (status == 3 || status == 4 || status == 5){
            orderBottom.setText("应付：");
        }else {
            orderBottom.setText("实付：");
        }
        linearBack.setOnClickListener(oc);
        share.setOnClickListener(oc);
        goodsAdapter = new AdapterForMallCotactOrderDetails(this, goodsList);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rv.setNestedScrollingEnabled(false);
        // Nested scrolling is turned off on all three lists.
        rv.setAdapter(goodsAdapter);

        giftAdapter = new AdapterForMallCotactOrderDetailsGift(this,giftLists);
        rv2.setLayoutManager(new LinearLayoutManager(this));
        rv2.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rv2.setNestedScrollingEnabled(false);
        rv2.setAdapter(giftAdapter);

        activityAdapter = new AdapterForMallCotactOrderDetailsActivies(this,activityLists);
        rv3.setLayoutManager(new LinearLayoutManager(this));
        rv3.setNestedScrollingEnabled(false);
        rv3.setAdapter(activityAdapter);
        getData();
    }

    @Override
    public void btnOnClick(View v) {
        super.btnOnClick(v);
        switch (v.getId()){
            case R.id.linear_back://返回键
                finish();
                break;
            case R.id.share://分享
                ShopReturnData shopReturnData = new ShopReturnData();
                shopReturnData.setId(orderId);
                shopReturnData.setRealSum(goods.getAp() + "");
                // Builds share data from orderId and the order's ap total, passing the goods count
                // and the first goods image. It needs a loaded order with at least one goods row.
                Constant.shareMallGoods(MallContactOrderDetailsActivity.this,shopReturnData,goodsList.size(),goodsList.get(0).getgImg());
                break;
            case R.id.shoppingtrolley: //可重复购买的商品
                Intent intent = new Intent();
                // The reorder list goes back to the caller as an extra with result code 5, and
                // this screen then closes.
                intent.putExtra("choseOrderData", list);
                setResult(5, intent);//重复将数据添加到购物车
                finish();
                break;
        }
    }


    /**
     * Returns the stock count at position when that index exists, otherwise -1. With 3 detail
     * rows, position 2 passes (3 >= 3) and position 3 returns -1. It needs the order to be loaded.
     */
    public int getGoods(int position){
        if (goods.getGoodsDetail().size() >= position+1){
            return goods.getGoodsDetail().get(position).getgCount();
        }
        return -1;
    }

    /**
     * When offline, only a toast is shown and no dialog appears. Otherwise a non-cancelable dialog
     * blocks the screen until handlMessage dismisses it.
     */
    private void getData(){
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            pd = new ProgressDialog(this);
            pd.setCancelable(false);
            pd.setMessage("获取详情...");
            pd.show();
            goodsList.clear();
            giftLists.clear();
            HashMap<String,Object> map = new HashMap<>();
            map.put("orderId",orderId);
            AsyncTaskForMallContactOrderDetailsData getproinfo = new AsyncTaskForMallContactOrderDetailsData(Constant.getCookie(this, Constant.domain),
                    Constant.assembleParamMall(map, "POST"), "order/info", basehandler.obtainMessage(0));
            // The reply comes back as what=0 through basehandler.
            getproinfo.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            Constant.showToast(this,"当前网络不可用");
        }
    }




}
