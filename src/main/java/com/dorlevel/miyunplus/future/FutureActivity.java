/*
 * Shows three swipeable pages of next-day forecasts: customers, goods and orders. The customer
 * page is filled once from the FuturePojo in the launching intent. The goods and order pages load
 * the first time they are selected, reload from page 1 on pull-to-refresh, and append the next
 * page when scrolled to the end. Each request posts its reply to basehandler with a what code that
 * handlMessage dispatches on: 0 for a customer's goods, 1 for a goods page, 2 for a goods item's
 * customers, 3 for an order page. Paging counters, the load mode, the loading flag and the
 * progress dialog are single fields shared by all requests.
 */
package com.dorlevel.miyunplus.future;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.preparegoods.picking.adapter.JihuoPageAdapter;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.asynctask.AsyncTaskForCommon;
import com.dorlevel.util.myutils.ShareData;

import java.util.ArrayList;
import java.util.List;

public class FutureActivity extends BaseActivity implements PopupWindow.OnDismissListener,
        ViewPager.OnPageChangeListener, SwipeRefreshLayout.OnRefreshListener
{

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.shop_tab)
    TextView shopTab;
    @BindView(R.id.goods_tab)
    TextView goodsTab;
    @BindView(R.id.homebutton)
    ImageButton homebutton;
    @BindView(R.id.shop_line)
    View shopLine;
    @BindView(R.id.goods_line)
    View goodsLine;
    @BindView(R.id.popwindowanchor)
    View popwindowanchor;
    @BindView(R.id.order_tab)
    TextView orderTab;
    @BindView(R.id.order_line)
    View orderLine;
    /**
     * Pages are added in init in the order customer, goods, order, so indices 0, 1 and 2 match
     * titleList and the tab indices used by btnOnClick, onPageSelected and the scroll listener.
     */
    private ArrayList<View> viewList = new ArrayList<>();
    private String[] titleList = {"客户", "商品", "订购"};
    private PopupWindow pop;
    private PopupWindow telPop;
    private TextView customerEmpty;
    private TextView customerTitle;
    private TextView customerLastDate;
    private TextView goodsEmpty;
    private TextView goodsTitle;
    private TextView goodsLastDate;
    /**
     * Replaced in init by the intent extra; its lastDate feeds the customer page label and is
     * passed on to the customer detail screen.
     */
    private FuturePojo customerPojo = new FuturePojo();
    /**
     * Holds the most recent successful goods page reply; showGoodsDetail reads its lastDate.
     */
    private FuturePojo goodsPojo = new FuturePojo();
    private List<FutureCustomers> customersList = new ArrayList<>();
    private List<FutureGoods> goodsList = new ArrayList<>();
    private List<FutureOrderPojo> orderList = new ArrayList<>();
    private FutureGoodsAdaper goodsAdaper;
    private FutureOrderAdaper orderAdaper;
    /**
     * Last requested order page, 1-based; getOrders(true) resets it to 1 and getOrders(false) adds
     * one before sending.
     */
    private int order_pageno = 1;
    /**
     * Total order pages as reported by the latest successful order reply; 0 until one arrives,
     * which blocks scroll loading.
     */
    private int order_pagecount = 0;
    private int order_pagesize = 30;
    /**
     * Goods paging works the same way as order paging, through getGoods and the pagecount from
     * each goods reply.
     */
    private int pageno = 1;
    private int pagecount = 0;
    private int pagesize = 30;
    private LinearLayoutManager manager;
    /**
     * True means replace the list with page 1, false means append the next page. It is shared by
     * goods and order loads, so the handler applies the mode of whichever request started last.
     */
    private boolean loadmode = true;
    /**
     * Set when a paged request starts and cleared in handler cases 1 and 3, on success and on
     * failure alike; the scroll listener starts no load while it is true.
     */
    private boolean isloading = false;
    /**
     * firstFlag and threeFlag make the goods and order pages load only on their first selection;
     * later reloads come from refresh or scrolling.
     */
    private boolean firstFlag = true;
    private boolean threeFlag = true;
    private ProgressDialog pd;
    private SwipeRefreshLayout swipe;
    private SwipeRefreshLayout swipe3;
    private LinearLayout orderEmptyll;
    //客户id，商品id，预测量
    private String shopName = "";
    private String goodsName = "";
    private String goodsId = "";
    private String customerId = "";
    private String gid = "";
    private String id = "";
    private double allCount;
    private String unitName;
    private String standard;
    private String phone;
    private String contact;
    /**
     * Scratch lists used to regroup goodsList into online goods followed by offline goods after
     * each goods reply.
     */
    private List<FutureGoods> upList = new ArrayList<>();
    private List<FutureGoods> downList = new ArrayList<>();

    /**
     * Each reply first dismisses the current progress dialog. The handler treats arg1 == 0 as
     * success, with obj parsed as a FuturePojo JSON string; any other arg1 means obj is a message
     * string shown as a toast.
     */
    @Override
    protected void handlMessage(final Message msg)
    {
        if (pd != null)
        {
            pd.dismiss();
        }
        switch (msg.what)
        {
            // Reply to getGoodsforCustomer: opens the customer detail screen with the parsed data.
            case 0:
                if (msg.arg1 == 0)
                {
                    FuturePojo pojos = Constant.g.fromJson(String.valueOf(msg.obj), FuturePojo.class);
                    showCustomerDetail(pojos);
                }
                else
                {
                    Constant.showToast(this, (String) msg.obj);
                }
                break;
            case 1:
                //商品分页加载
                changeSwipeRefreshLayout(swipe, false);
                // Cleared before the result is checked, so a failed request does not block later
                // scroll loads.
                isloading = false;
                if (msg.arg1 == 0)
                {
                    goodsPojo = Constant.g.fromJson(String.valueOf(msg.obj), FuturePojo.class);
                    pagecount = goodsPojo.pageCount;
                    // Refresh: the list is rebuilt from page 1 only, dropping earlier pages.
                    if (loadmode)
                    {
                        goodsList.clear();
                        goodsList.addAll(goodsPojo.goodsToAll);
                        //需要给商品预测进行排序，因为在手机端存在线上，下线的区别，所以要把线上的商品和线下的商品分出来，分成两组
                        // 放在不同的集合中，然后先将线上的放入集合中，然后再将线下的商品放到线上的后面。然后进行显示
                        upList.clear();
                        downList.clear();
                        // Stable split: order inside each group stays as received, e.g. [A
                        // offline, B online, C online] becomes [B, C, A].
                        for (int i = 0; i < goodsList.size(); i++)
                        {
                            if (!TextUtils.isEmpty(goodsList.get(i).gettMallInventoryGoodsId()))
                            {
                                //这就是上线商品
                                upList.add(goodsList.get(i));
                            }
                            else
                            {
                                //这是指未上线商品
                                downList.add(goodsList.get(i));
                            }
                        }
                        goodsList.clear();
                        goodsList.addAll(upList);
                        goodsList.addAll(downList);
                        goodsAdaper.notifyDataSetChanged();
                    }
                    else
                    {
                        // The append is followed by regrouping of the whole accumulated list, so
                        // rows from earlier pages can move: page 1 [A online, B offline] plus page
                        // 2 [C online] shows as [A, C, B].
                        goodsList.addAll(goodsPojo.goodsToAll);
                        //需要给商品预测进行排序，因为在手机端存在线上，下线的区别，所以要把线上的商品和线下的商品分出来，分成两组
                        // 放在不同的集合中，然后先将线上的放入集合中，然后再将线下的商品放到线上的后面。然后进行显示
                        upList.clear();
                        downList.clear();
                        for (int i = 0; i < goodsList.size(); i++)
                        {
                            if (!TextUtils.isEmpty(goodsList.get(i).gettMallInventoryGoodsId()))
                            {
                                //这就是上线商品
                                upList.add(goodsList.get(i));
                            }
                            else
                            {
                                //这是指未上线商品
                                downList.add(goodsList.get(i));
                            }
                        }
                        goodsList.clear();
                        goodsList.addAll(upList);
                        goodsList.addAll(downList);
                        goodsAdaper.notifyDataSetChanged();
                    }
                    // The empty view and the dated title depend on the accumulated list, not just
                    // this page.
                    if (goodsList.size() > 0)
                    {
                        goodsEmpty.setVisibility(View.GONE);
                        goodsTitle.setText("明日订购商品预测");
                        // Dashes in lastDate become dots, so a yyyy-MM-dd value shows as
                        // yyyy.MM.dd inside the "as of ..., for reference only" label.
                        goodsLastDate.setText("(截止" + goodsPojo.lastDate.replaceAll("-", ".") + ",  仅供参考)");
                    }
                    else
                    {
                        goodsEmpty.setVisibility(View.VISIBLE);
                    }
                }
                else
                {
                    // Undoes the increment made by getGoods(false): if loading page 3 fails,
                    // pageno drops back to 2 so the next scroll to the end asks for page 3 again.
                    if (!loadmode)
                    {
                        pageno--;
                    }
                    goodsEmpty.setVisibility(View.VISIBLE);
                    Constant.showToast(this, (String) msg.obj);
                }
                break;
            // Reply to getCustomerforGoods: opens the goods detail screen with the parsed data.
            case 2:
                if (msg.arg1 == 0)
                {
                    FuturePojo pojos = Constant.g.fromJson(String.valueOf(msg.obj), FuturePojo.class);
                    showGoodsDetail(pojos);
                }
                else
                {
                    Constant.showToast(this, (String) msg.obj);
                }
                break;
            case 3:
                //订购分页加载
                changeSwipeRefreshLayout(swipe3, false);
                isloading = false;
                if (msg.arg1 == 0)
                {
                    // The order reply is kept in its own local, so goodsPojo still holds the goods
                    // reply that showGoodsDetail reads lastDate from.
                    FuturePojo orderPojo = Constant.g.fromJson(String.valueOf(msg.obj), FuturePojo.class);
                    order_pagecount = orderPojo.pageCount;
                    // Refresh replaces the order list with page 1; otherwise the page is appended
                    // as received, with no regrouping.
                    if (loadmode)
                    {
                        orderList.clear();
                        orderList.addAll(orderPojo.list);
                        orderAdaper.notifyDataSetChanged();
                    }
                    else
                    {
                        orderList.addAll(orderPojo.list);
                        orderAdaper.notifyDataSetChanged();
                    }
                    if (orderList.size() > 0)
                    {
                        orderEmptyll.setVisibility(View.GONE);
                    }
                    else
                    {
                        orderEmptyll.setVisibility(View.VISIBLE);
                    }
                }
                else
                {
                    // Undoes the increment made by getOrders(false), so the same order page is
                    // requested again on the next scroll to the end.
                    if (!loadmode)
                    {
                        order_pageno--;
                    }
                    Constant.showToast(this, (String) msg.obj);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_future);
        ButterKnife.bind(this);
        init();
    }

    /**
     * Precondition: the launching intent must carry a FuturePojo under the key futurePojo; its
     * customersToForecast list is handed directly to the customer adapter. The customer page has
     * no refresh and no paging.
     */
    private void init() {
        customerPojo = (FuturePojo) getIntent().getSerializableExtra("futurePojo");
        customersList = customerPojo.customersToForecast;
        homebutton.setOnClickListener(oc);
        shopTab.setOnClickListener(oc);
        goodsTab.setOnClickListener(oc);
        orderTab.setOnClickListener(oc);
        //初始化和准备页面
        View customerView = LayoutInflater.from(this).inflate(R.layout.future_shop_item, null, false);
        customerEmpty = (TextView) customerView.findViewById(R.id.empty);
        customerTitle = (TextView) customerView.findViewById(R.id.title);
        customerLastDate = (TextView) customerView.findViewById(R.id.endTime);
        RecyclerView customerRv = (RecyclerView) customerView.findViewById(R.id.rv);
        customerRv.setLayoutManager(new LinearLayoutManager(this));
        customerRv.setAdapter(new FutureCustomersAdaper(this, customersList, 0));
        viewList.add(customerView);

        View goodsView = LayoutInflater.from(this).inflate(R.layout.future_goods_item, null, false);
        goodsEmpty = (TextView) goodsView.findViewById(R.id.empty);
        goodsTitle = (TextView) goodsView.findViewById(R.id.title);
        goodsLastDate = (TextView) goodsView.findViewById(R.id.endTime);
        swipe = (SwipeRefreshLayout) goodsView.findViewById(R.id.swipe);
        // Moves the refresh spinner down 40dp from the top of the page.
        swipe.setProgressViewOffset(true, 0, Constant.dip2px(this, 40));
        swipe.setOnRefreshListener(this);
        swipe.setColorSchemeColors(getResources().getColor(R.color.blue_light));
        RecyclerView goodsRv = (RecyclerView) goodsView.findViewById(R.id.rv);
        manager = new LinearLayoutManager(this);
        goodsRv.setLayoutManager(manager);
        goodsAdaper = new FutureGoodsAdaper(this, goodsList, 0);
        goodsRv.setAdapter(goodsAdaper);
        // The order list gets another instance of the same listener class; each instance chooses
        // its list by the pager's current page.
        goodsRv.addOnScrollListener(new OnscrollingListenerForRv());
        viewList.add(goodsView);

        View orderView = LayoutInflater.from(this).inflate(R.layout.future_order_item, null, false);
        orderEmptyll = (LinearLayout) orderView.findViewById(R.id.empty_ll);
        swipe3 = (SwipeRefreshLayout) orderView.findViewById(R.id.swipe);
        swipe3.setProgressViewOffset(true, 0, Constant.dip2px(this, 40));
        swipe3.setOnRefreshListener(this);
        swipe3.setColorSchemeColors(getResources().getColor(R.color.blue_light));
        RecyclerView orderRv = (RecyclerView) orderView.findViewById(R.id.rv);
        manager = new LinearLayoutManager(this);
        orderRv.setLayoutManager(manager);
        orderAdaper = new FutureOrderAdaper(this, orderList);
        orderRv.setAdapter(orderAdaper);
        orderRv.addOnScrollListener(new OnscrollingListenerForRv());
        viewList.add(orderView);

        JihuoPageAdapter adapter = new JihuoPageAdapter(viewList, titleList);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);
        // A limit of 3 keeps all three pages alive, so lists and scroll positions survive tab
        // switches.
        viewPager.setOffscreenPageLimit(3);
        // Only the customer label is set here; the goods label is filled when the first goods
        // reply arrives.
        customerLastDate.setText("(截止" + customerPojo.lastDate.replaceAll("-", ".") + ",  仅供参考)");
    }

    /**
     * Handles the tab labels, the home button and the buttons of the dial popup; tab clicks only
     * move the pager, and onPageSelected does the restyling and first loading.
     */
    @Override
    public void btnOnClick(View v)
    {
        super.btnOnClick(v);
        switch (v.getId())
        {
            case R.id.back:
                if (pop != null)
                {
                    pop.dismiss();
                }
                break;
            case R.id.cancle:
                if (telPop != null)
                {
                    telPop.dismiss();
                }
                break;
            case R.id.goods_tab:
                viewPager.setCurrentItem(1);
                break;
            case R.id.homebutton:
                finish();
                break;
            // ACTION_DIAL opens the dialer with the number filled in and places no call itself.
            case R.id.ok:
                if (telPop != null)
                {
                    telPop.dismiss();
                }
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + phone));
                activity.startActivity(intent);
                break;
            case R.id.order_tab:
                viewPager.setCurrentItem(2);
                break;
            case R.id.shop_tab:
                viewPager.setCurrentItem(0);
                break;
            // The dial popup opens only when a phone number is present.
            case R.id.tel:
                if (!TextUtils.isEmpty(phone))
                {
                    callAlert();
                }
                else
                {
                    Constant.showToast(activity, "该门店未设置联系人电话");
                }
                break;
        }
    }

    /**
     * 展示商品预测数据信息
     *
     * @param pojo
     */
    private void showGoodsDetail(FuturePojo pojo)
    {
        // Name, count, unit, standard, gid and id come from the fields getCustomerforGoods stored
        // before its request, so they match the row whose reply is shown.
        startActivity(new Intent(this, FutureGoodsDetailActivity.class)
                .putExtra("goodsName", goodsName)
                .putExtra("count", Constant.df.format(allCount))
                .putExtra("unitname", unitName)
                .putExtra("standard", standard)
                .putExtra("data", pojo)
                .putExtra("gid",gid)
                .putExtra("id",id)
                .putExtra("lastDate", goodsPojo.lastDate));
    }

    /**
     * 展示客户预测信息数据
     *
     * @param pojo
     */
    private void showCustomerDetail(FuturePojo pojo)
    {
        // shopName and customerId were stored by getGoodsforCustomer before its request.
        startActivity(new Intent(this, FutureCustomerDetailActivity.class)
                .putExtra("shopName", shopName)
                .putExtra("data", pojo)
                .putExtra("customerId", customerId)
                .putExtra("lastDate", customerPojo.lastDate));
    }

    /**
     * 拔打电话的弹框
     */
    private void callAlert()
    {
        // The window alpha set to 0.2 here is reset to 1 in onDismiss, which the popup calls
        // however it is closed.
        Constant.changeWindowAlpha(activity, 0.2f);
        View v = LayoutInflater.from(this)
                .inflate(R.layout.popwindowforsavekehuinfo, null, false);
        View close = v.findViewById(R.id.cancle);
        View save = v.findViewById(R.id.ok);
        TextView tishi = (TextView) v.findViewById(R.id.tishitv);
        ImageView img = (ImageView) v.findViewById(R.id.image);
        img.setVisibility(View.GONE);
        tishi.setText("联系人: " + contact + "\n\n电话: " + phone);
        save.setOnClickListener(oc);
        close.setOnClickListener(oc);
        // Width and height of -1 (MATCH_PARENT) make the popup cover the whole window.
        telPop = new PopupWindow(v, -1, -1, false);
        telPop.setOnDismissListener(this);
        telPop.setAnimationStyle(R.style.popupAnimation);
        telPop.setFocusable(true);
        telPop.setOutsideTouchable(true);
        // A background drawable together with outside touchability lets a tap outside the popup
        // content dismiss it.
        telPop.setBackgroundDrawable(new BitmapDrawable());
        telPop.showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onDismiss()
    {
        Constant.changeWindowAlpha(activity, 1);
    }

    /**
     * 获取所有商品预测数据并展示---分页加载
     *
     * @param loadmode
     */
    public void getGoods(boolean loadmode)
    {
        // Steps run in order: spinner on, isloading set, page number updated, dialog shown, then
        // the request sent. With no network nothing changes and pageno stays as it was.
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            changeSwipeRefreshLayout(swipe, true);
            isloading = true;
            this.loadmode = loadmode;
            // Load more: pageno 2 becomes 3 before the request; refresh always asks for page 1.
            if (!this.loadmode) {
                pageno++;
            } else {
                pageno = 1;
            }
            // A new dialog replaces the field on every call; the handler dismisses whichever one
            // the field holds when a reply arrives.
            pd=new ProgressDialog(this);
            pd.setMessage("正在获取商品预测数据...");
            pd.setCancelable(false);
            pd.show();
            String params = "?office_id=" + ShareData.getShareStringData("company_id")
                    + "&relation_id=" + ShareData.getShareStringData("id") + "&page_size=" + pagesize + "&page_no=" + pageno;
            // The reply arrives as what 1 and is handled in case 1. The thread pool executor lets
            // this request run alongside others rather than queue behind them.
            new AsyncTaskForCommon(Constant.getCookie(this, Constant.domain),
                    params, "goodsDayFore/selectGoodsAll", basehandler.obtainMessage(1)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 分页获取订购数据
     * @param loadmode
     */
    public void getOrders(boolean loadmode)
    {
        // Same flow as getGoods, but with the order paging fields, the order refresh layout and
        // reply code 3.
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            changeSwipeRefreshLayout(swipe3, true);
            isloading = true;
            this.loadmode = loadmode;
            if (!this.loadmode) {
                order_pageno++;
            } else {
                order_pageno = 1;
            }
            pd=new ProgressDialog(this);
            pd.setMessage("正在获取商品预测数据...");
            pd.setCancelable(false);
            pd.show();
            String params = "?office_id=" + ShareData.getShareStringData("company_id")
                    + "&relation_id=" + ShareData.getShareStringData("id") + "&page_size=" + order_pagesize + "&page_no=" + order_pageno;
            new AsyncTaskForCommon(Constant.getCookie(this, Constant.domain),
                    params, "goodsDayFore/getOrderCustomer", basehandler.obtainMessage(3)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRefresh()
    {
        // Both refresh layouts share this listener, so the current page decides the target: page 2
        // reloads orders and any other page reloads goods.
        if (!IsWebCanBeUse.isWebCanBeUse(this))
        {
            if (viewPager.getCurrentItem()==2){

                changeSwipeRefreshLayout(swipe3, false);
            }else {
                changeSwipeRefreshLayout(swipe, false);
                Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
            }
        }
        else
        {
            if (viewPager.getCurrentItem() == 2)
            {
                getOrders(true);
            }
            else
            {
                getGoods(true);
            }
        }
    }

    /**
     * 根据客户选取商品
     * @param shop
     */
    public void getGoodsforCustomer(FutureCustomers shop)
    {
        // customerId and shopName are stored before the request so that showCustomerDetail, run
        // when reply 0 arrives, can pass them on.
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            customerId = shop.getCustomerId();
            shopName = shop.getCustomerName();
            pd=new ProgressDialog(this);
            pd.setMessage("正在获取商品预测数据...");
            pd.setCancelable(false);
            pd.show();
            String params = "?office_id=" + ShareData.getShareStringData("company_id")
                    + "&customer_id=" + shop.getCustomerId() + "&relation_id=" + ShareData.getShareStringData("id");
            new AsyncTaskForCommon(Constant.getCookie(this, Constant.domain),
                    params, "goodsDayFore/selectGoodsByCustomer", basehandler.obtainMessage(0)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 商品选的客户
     * @param goods
     */
    public void getCustomerforGoods(FutureGoods goods)
    {
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            // Stored for showGoodsDetail before the request. goodsId and id both hold the goods
            // id; gid holds the online inventory id, which is empty for goods that are not online.
            goodsId = goods.getGoodsId();
            goodsName = goods.getGoodsName();
            allCount = goods.getForecastNum();
            unitName = goods.getSalesName();
            standard = goods.getGoodsStandard();
            gid = goods.gettMallInventoryGoodsId();
            id = goods.getGoodsId();
            pd=new ProgressDialog(this);
            pd.setMessage("正在获取商品预测数据...");
            pd.setCancelable(false);
            pd.show();
            String params = "?office_id=" + ShareData.getShareStringData("company_id")
                    + "&goods_id=" + goods.getGoodsId() + "&relation_id=" + ShareData.getShareStringData("id");
            new AsyncTaskForCommon(Constant.getCookie(this, Constant.domain),
                    params, "goodsDayFore/selectCustomerByGoods", basehandler.obtainMessage(2)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position)
    {
        // The selected tab gets size 20 at full alpha with its underline shown; the others get
        // size 15 at 0.7 alpha with their underlines hidden.
        if (position == 0)
        {
            //选择客户的时候
            shopTab.setTextSize(20);
            shopTab.setAlpha(1);
            goodsTab.setTextSize(15);
            goodsTab.setAlpha(0.7f);
            shopLine.setVisibility(View.VISIBLE);
            goodsLine.setVisibility(View.INVISIBLE);
            orderTab.setTextSize(15);
            orderTab.setAlpha(0.7f);
            orderLine.setVisibility(View.INVISIBLE);
        }
        else if (position == 1)
        {
            //选择商品的时候
            goodsTab.setTextSize(20);
            goodsTab.setAlpha(1);
            shopTab.setTextSize(15);
            shopTab.setAlpha(0.7f);
            shopLine.setVisibility(View.INVISIBLE);
            goodsLine.setVisibility(View.VISIBLE);
            orderTab.setTextSize(15);
            orderTab.setAlpha(0.7f);
            orderLine.setVisibility(View.INVISIBLE);
            // The first visit to the goods page triggers its first load.
            if (firstFlag)
            {
                firstFlag = false;
                getGoods(true);
            }
        }
        else if (position == 2){
            //订购
            goodsTab.setTextSize(15);
            goodsTab.setAlpha(0.7f);
            shopTab.setTextSize(15);
            shopTab.setAlpha(0.7f);
            shopLine.setVisibility(View.INVISIBLE);
            goodsLine.setVisibility(View.INVISIBLE);
            orderTab.setTextSize(20);
            orderTab.setAlpha(1f);
            orderLine.setVisibility(View.VISIBLE);
            // The first visit to the order page triggers its first load.
            if (threeFlag){
                threeFlag = false;
                getOrders(true);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Starts a load-more when the last item of the current page's list is completely visible,
     * another page exists and no request is pending.
     */
    class OnscrollingListenerForRv extends RecyclerView.OnScrollListener
    {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy)
        {
            super.onScrolled(recyclerView, dx, dy);
            // use the scrolled list's own layout manager; the shared field only holds the last one created
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // Example: with order_pagecount 3 and order_pageno 2, 2 + 1 <= 3 so page 3 loads; once
            // order_pageno is 3, 4 > 3 and scrolling stops loading.
            if (viewPager.getCurrentItem() == 2)
            {
                if (layoutManager.findLastCompletelyVisibleItemPosition() == (orderAdaper.getItemCount() - 1)
                        && order_pageno + 1 <= order_pagecount && !isloading)
                {
                    getOrders(false);
                }
                return;
            }
            // Goods paging uses the same test with pageno and pagecount.
            if (layoutManager.findLastCompletelyVisibleItemPosition() == (goodsAdaper.getItemCount() - 1)
                    && pageno + 1 <= pagecount && !isloading)
            {
                getGoods(false);
            }
        }
    }
}
