/*
 * Shows one pickup bill's collection work on two pager pages. The location page lists customer
 * locations on the current route that are still pending or already collected. The goods page lists
 * the bill's goods on that route, either all of them or only the car-pick ones. Each network call
 * runs on the thread pool and replies through basehandler with a message code, and handlMessage
 * parses the JSON and refreshes lists, counts and popups. The message-3 load must finish first,
 * because it sets showRoute, and every later filter and request reads that route's id. Popups
 * stored in pop dim the window until onDismiss restores it.
 */
package com.dorlevel.miyunplus.preparegoods.picking.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.preparegoods.picking.adapter.AdapterForJihuoGoodCustomerLocationsRv;
import com.dorlevel.miyunplus.preparegoods.picking.adapter.JihuoAdapter;
import com.dorlevel.miyunplus.preparegoods.picking.adapter.JihuoPageAdapter;
import com.dorlevel.miyunplus.preparegoods.picking.adapter.RouteAdapter;
import com.dorlevel.miyunplus.preparegoods.picking.pojo.CustomerLocationPojo;
import com.dorlevel.miyunplus.preparegoods.picking.pojo.PickUpPojo;
import com.dorlevel.miyunplus.preparegoods.picking.pojo.PickingGoodPojo;
import com.dorlevel.miyunplus.preparegoods.picking.pojo.RoutePojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.asynctask.AsyncTaskForCommon;
import com.dorlevel.util.asynctask.AsyncTaskForCommonPost;
import com.dorlevel.util.myutils.ShareData;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the popup dismiss listener so popups stored in pop restore the window alpha when they
 * close. Implements the page listener so that swiping between the location and goods pages filters
 * both again by the current route.
 */
public class JiHuoActivity extends BaseActivity implements PopupWindow.OnDismissListener, ViewPager.OnPageChangeListener {

    /**
     * onCreate reads the order number, the location list and the goods list under these keys. The
     * extras "type" and "billid" are read by their literal names instead.
     */
    public final static String ORDER_NO = "ORDER_NO";
    public final static String LOCATIONLIST = "LOCATIONLIST";
    public final static String GOODSLIST = "GOODSLIST";
    private ProgressDialog pd;
    @BindView(R.id.back_ll)
    LinearLayout backLl;
    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.backtv)
    TextView backtv;
    @BindView(R.id.route_ll)
    LinearLayout routeLl;
    @BindView(R.id.route_name)
    TextView routeName;
    @BindView(R.id.status)
    TextView status;
    @BindView(R.id.popwindowanchor)
    View popwindowanchor;
    @BindView(R.id.goods)
    TextView goods;
    @BindView(R.id.goods_line)
    View goodsLine;
    @BindView(R.id.goods_btn)
    LinearLayout goodsBtn;
    @BindView(R.id.location)
    TextView location;
    @BindView(R.id.location_line)
    View locationLine;
    @BindView(R.id.location_btn)
    LinearLayout locationBtn;
    @BindView(R.id.top_ll)
    LinearLayout topLl;
    @BindView(R.id.picking_line)
    View pickingLine;
    @BindView(R.id.picking_up)
    TextView pickingUpTv;
    @BindView(R.id.pickingup_ll)
    LinearLayout pickingupLl;
    @BindView(R.id.picked_up)
    TextView pickedUpTv;
    @BindView(R.id.picked_line)
    View pickedLine;
    @BindView(R.id.pickedup_ll)
    LinearLayout pickedupLl;
    @BindView(R.id.all_tv)
    TextView allTv;
    @BindView(R.id.all_line)
    View allLine;
    @BindView(R.id.carpicking_tv)
    TextView carpickingTv;
    @BindView(R.id.carpicking_line)
    View carpickingLine;
    @BindView(R.id.top2_ll)
    LinearLayout top2Ll;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.carpicking)
    TextView carpicking;
    @BindView(R.id.pickCompleted)
    TextView pickCompleted;
    @BindView(R.id.orderNo)
    TextView orderNo;
    @BindView(R.id.saleman)
    TextView saleman;
    @BindView(R.id.quitepicking)
    TextView quitepicking;
    @BindView(R.id.goonpicking)
    TextView goonpicking;
    @BindView(R.id.bottomLayout)
    LinearLayout bottomLayout;
    private ImageView carpickingImage;
    private TextView carpickingTv2;
    private PopupWindow pop;

    /**
     * Pages in pager order: index 0 is the location page (pv2) and index 1 is the goods page
     * (pv1). Both goods_btn/location_btn and onPageSelected depend on this order.
     */
    private ArrayList<View> viewList=new ArrayList<>();
    /**
     * Drives the three-column goods grid on page 1. It is replaced, not notified, when the user
     * switches between the all filter and the car-pick filter.
     */
    private JihuoAdapter adapter;
    /**
     * Drives the five-column location grid on page 0. It is bound to pickingUpList or pickedUpList
     * depending on the tab that is active.
     */
    private JihuoAdapter adapter2;
    RecyclerView recyclerViewV1;
    RecyclerView recyclerViewV2;
    private List<CustomerLocationPojo> locationPojoList = new ArrayList<>();
    /**进来时候传进来的 产品位置关系列表*/
    private List<CustomerLocationPojo> locationAllList = new ArrayList<>();
    private List<CustomerLocationPojo> carUpLocationAllList = new ArrayList<>();
    /**
     * Goods of the current route whose document status is "4". It is rebuilt by message 6 and
     * shown when the car-pick filter is selected.
     */
    private List<PickingGoodPojo> carUpGoodPojoList = new ArrayList<>();
    /**
     * Every good the server returned for the location opened last. Message 1 splits it into
     * locationCarpickingList (type "4") and nocar_data (all other types).
     */
    private List<PickingGoodPojo> locationDetailList = new ArrayList<>();
    private List<PickingGoodPojo> locationCarpickingList = new ArrayList<>();
    private List<PickingGoodPojo> nocar_data = new ArrayList<>();

    /**
     * Route-filtered views of the two server lists below. Adapters hold these same instances, so
     * they are cleared and refilled in place rather than reassigned.
     */
    private List<CustomerLocationPojo> pickedUpList = new ArrayList<>();
    private List<CustomerLocationPojo> pickingUpList = new ArrayList<>();
    /**
     * Full pending and collected location lists from the last message 3 or 5 response, across all
     * routes.
     */
    private List<CustomerLocationPojo> pickedUpAllList = new ArrayList<>();
    private List<CustomerLocationPojo> pickingUpAllList = new ArrayList<>();

    // 当前显示的列表
    private List<CustomerLocationPojo> currentList = new ArrayList<>();

    /**
     * 当前商品涉及到的customer location 关系列表  点击的商品匹配出来的
     */
    private ArrayList<CustomerLocationPojo> customerLocationsDataOfPresentGood = new ArrayList<>();

    /**
     * True while the pending tab is active and false on the collected tab. It picks the request
     * focusStatus, the list that getGoods indexes, and whether the detail popup offers a confirm
     * button.
     */
    private boolean pickupingFlag = true;


    /**
     * All routes, routes that still have pending locations, and routes with collected locations,
     * in that order, filled from the same server response.
     */
    private List<RoutePojo> allRouteList = new ArrayList<>();
    private List<RoutePojo> otherRouteList = new ArrayList<>();
    private List<RoutePojo> pickedRouteList = new ArrayList<>();

    /**
     * Route currently shown. Every filter loop and request reads its id, so it is null until
     * message 3 has arrived.
     */
    RoutePojo showRoute;
    /**
     * Goods from goodAllPojoList on the current route, refilled in place by message 6. Popup
     * positions from getCustomerAndLocationDataOfThisGood index into this list.
     */
    private List<PickingGoodPojo> goodPojoList = new ArrayList<>();
    // The goods list the goods page grid currently shows.
    private List<PickingGoodPojo> shownGoodsList = goodPojoList;
    /**
     * Goods list from the intent. Message 6 filters it by route and nothing in this class sends it
     * to the server.
     */
    private List<PickingGoodPojo> goodAllPojoList = new ArrayList<>();
    /**
     * One toast reused by routeToast and successToast, so a new message replaces the view of the
     * one already shown.
     */
    private Toast toast;
    private LinearLayout empty;
    private LinearLayout empty2;
    private TextView empty2Tv;
    /**
     * Adapter for the goods grid inside the location detail popup. It is swapped between
     * nocar_data and locationDetailList by the car-pick toggle.
     */
    private JihuoAdapter goodsForLocationAdapter;
    private RecyclerView goodsForLocationRv;
    /**
     * Reassigned for each page in onCreate, so it ends up holding the location page's five-column
     * manager.
     */
    private GridLayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife binds, because binding looks up every
        // @BindView id in it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ji_huo);
        ButterKnife.bind(this);
        goodsBtn.setOnClickListener(oc);
        locationBtn.setOnClickListener(oc);
        backLl.setOnClickListener(oc);
        allTv.setOnClickListener(oc);
        carpickingTv.setOnClickListener(oc);
        pickedupLl.setOnClickListener(oc);
        pickingupLl.setOnClickListener(oc);

        Intent intent = getIntent();
        orderNo.setText(intent.getStringExtra(ORDER_NO));

        // Both lists arrive as serialized extras and replace the empty lists the fields started
        // with.
        locationAllList = (List<CustomerLocationPojo>) intent.getSerializableExtra(LOCATIONLIST);
        goodAllPojoList = (List<PickingGoodPojo>) intent.getSerializableExtra(GOODSLIST);

        // Type 1 shows only the continue button. Type 2 shows the quit button and the finished
        // status text. Any other value leaves the bottom bar as the layout defines it.
        type = intent.getIntExtra("type", 0);

        if(type==1){
            bottomLayout.setVisibility(View.VISIBLE);
            goonpicking.setOnClickListener(oc);
            goonpicking.setVisibility(View.VISIBLE);
            quitepicking.setVisibility(View.GONE);
        }else if(type==2){
            bottomLayout.setVisibility(View.VISIBLE);
            goonpicking.setVisibility(View.GONE);
            quitepicking.setVisibility(View.VISIBLE);
            quitepicking.setOnClickListener(oc);
            pickCompleted.setVisibility(View.GONE);
            pickCompleted.setOnClickListener(oc);
            status.setText("已拣完");
        }

        // Goods page: three columns, adapter mode 0, bound to goodPojoList so that message 6 can
        // refill the list and notify.
        View pv1 = LayoutInflater.from(this).inflate(R.layout.jihuo_pagerview_layout, null, false);
        RecyclerView rv1= (RecyclerView) pv1.findViewById(R.id.rv);
        recyclerViewV1 = rv1;
        adapter = new JihuoAdapter(this, 0,goodPojoList, locationPojoList, true);
        layoutManager = new GridLayoutManager(this,  3);
        rv1.setLayoutManager(layoutManager);
        rv1.setAdapter(adapter);
        empty = (LinearLayout) pv1.findViewById(R.id.empty);


        // Location page: five columns, adapter mode 1. Because it is bound to the pickingUpList
        // instance, message 3 only needs notifyDataSetChanged after refilling it.
        View pv2 = LayoutInflater.from(this).inflate(R.layout.jihuo_pagerview_layout2, null, false);
        RecyclerView rv2= (RecyclerView) pv2.findViewById(R.id.rv);
        recyclerViewV2 = rv2;
        adapter2 = new JihuoAdapter(this, 1,goodPojoList, pickingUpList, true);
        layoutManager = new GridLayoutManager(this,  5);
        rv2.setLayoutManager(layoutManager);
        rv2.setAdapter(adapter2);
        empty2 = (LinearLayout) pv2.findViewById(R.id.empty);
        empty2Tv = (TextView) pv2.findViewById(R.id.empty_tv);

        // pv2 is added first, which makes the location page index 0 and the initial page.
        viewList.add(pv2);
        viewList.add(pv1);
        JihuoPageAdapter adapter = new JihuoPageAdapter(viewList);
        viewpager.setAdapter(adapter);
        viewpager.setOnPageChangeListener(this);

        // Loads routes and locations. The route selector listener is attached afterwards, but
        // showRoute stays null until the reply arrives.
        getCustomerLocations();

        routeLl.setOnClickListener(oc);

    }

    /**
     * Set only from the intent in onCreate. It also chooses the result code set on back
     * navigation.
     */
    private int type = 0;

    @Override
    public void finish() {
        // Every exit path calls finish, so all of them get the same exit animation.
        super.finish();
        overridePendingTransition(0, R.anim.pophidden_anim);
    }

    // 货位 商品接口 两个会用到
    @Override
    protected void handlMessage(Message msg) {
        if (pd != null) {
            pd.dismiss();
        }
        switch (msg.what) {
            case 1: // 获取商品
                // Goods at one location (from getGoods). arg2 carries the position in currentList
                // that the popup needs.
                if (msg.arg1 == 0) {
                    locationDetailList.clear();
                    ArrayList<PickingGoodPojo> list = Constant.g.fromJson(String.valueOf(msg.obj),
                            new TypeToken<ArrayList<PickingGoodPojo>>() {}.getType());
                    locationDetailList.addAll(list);
                    locationCarpickingList.clear();
                    nocar_data.clear();
                    // Splits by type "4" into car-pick and other goods. For example, three goods
                    // typed "4", "1" and "4" give two car-pick goods and one other.
                    for(int i=0;i<locationDetailList.size();i++){
                        if("4".equals(locationDetailList.get(i).getType())){
                            locationCarpickingList.add(locationDetailList.get(i));
                        }else{
                            nocar_data.add(locationDetailList.get(i));
                        }
                    }

                    showGoods(msg.arg2);
                }
                break;
            // Customer and location rows for one good. arg2 is that good's index in goodPojoList.
            case 2://获取某一货品的客户 位置 关系
                if(msg.arg1==0){
                    customerLocationsDataOfPresentGood.clear();
                    ArrayList<CustomerLocationPojo> customerLocationsDataOfPresentGoodTemp = Constant.g.fromJson(String.valueOf(msg.obj),
                            new TypeToken<ArrayList<CustomerLocationPojo>>() {}.getType());
                    customerLocationsDataOfPresentGood.addAll(customerLocationsDataOfPresentGoodTemp);
                    showCustomerLocationDataOfPersentGood(msg.arg2);
                }else{
                    Toast.makeText(this,"请求失败,请重试",Toast.LENGTH_SHORT).show();
                }
                break;
            // Initial load. It replaces all five server lists and then picks a route and filters
            // both location lists by it.
            case 3://获取请求数据 成功
                if (msg.arg1 == 0) {
                    PickUpPojo pojo = Constant.g.fromJson(String.valueOf(msg.obj), PickUpPojo.class);
                    pickedUpAllList.clear();
                    pickedUpAllList.addAll(pojo.getPickUp());

                    pickingUpAllList.clear();
                    pickingUpAllList.addAll(pojo.getNoPickUp());

                    otherRouteList.clear();
                    otherRouteList.addAll(pojo.getNoPickRoute());

                    pickedRouteList.clear();
                    pickedRouteList.addAll(pojo.getPickedRoute());

                    allRouteList.clear();
                    allRouteList.addAll(pojo.getAllPickRoute());

                    // The first route that still has pending locations becomes current. Only that
                    // branch fills pickingUpList, so with no pending routes the list keeps its
                    // earlier contents.
                    if(otherRouteList.size()!=0){
                        showRoute = otherRouteList.get(0);
                        routeLl.setVisibility(View.VISIBLE);
                        routeName.setText(showRoute.getRouteName());
                        pickingUpList.clear();
                        for (int i = 0; i < pickingUpAllList.size(); i++) {
                            if (showRoute.getRouteId().equals(pickingUpAllList.get(i).getRouteId())) {
                                pickingUpList.add(pickingUpAllList.get(i));
                            }
                        }
                    }else{
                        // With no pending routes left, the first of all routes is shown and the
                        // selector is hidden, keeping its space in the layout.
                        showRoute=allRouteList.get(0);
                        routeName.setText(showRoute.getRouteName());
                        routeLl.setVisibility(View.INVISIBLE);
                    }
                    // The collected list is filtered by the same route, so both tab counts
                    // describe one route.
                    pickedUpList.clear();
                    for (int i = 0; i < pickedUpAllList.size(); i++) {
                        if (showRoute.getRouteId().equals(pickedUpAllList.get(i).getRouteId())) {
                            pickedUpList.add(pickedUpAllList.get(i));
                        }
                    }

                    pickingUpTv.setText("待集货(" + pickingUpList.size() + ")");
                    pickedUpTv.setText("已集货(" + pickedUpList.size() + ")");

                    // The empty view and its text belong to the location page only.
                    if(pickingUpList.size()==0){
                        empty2.setVisibility(View.VISIBLE);
                        empty2Tv.setText("暂无待集货商品");
                    }else{
                        empty2.setVisibility(View.GONE);
                    }
                    adapter2.notifyDataSetChanged();
                }else{
                    Constant.showToast(this,(String) msg.obj);
                }
                break;
            // Reply to pickupConfirm. The location popup closes whether or not the confirm
            // succeeded.
            case 5://集货确认
                if(pop!=null){

                    pop.dismiss();
                }
                if (msg.arg1 == 0) {

                    // Confirming changes which locations and routes are pending, so every list is
                    // reloaded from the response in the same way as message 3.
                    PickUpPojo pojo = Constant.g.fromJson(String.valueOf(msg.obj), PickUpPojo.class);
                    pickedUpAllList.clear();
                    pickedUpAllList.addAll(pojo.getPickUp());

                    pickingUpAllList.clear();
                    pickingUpAllList.addAll(pojo.getNoPickUp());

                    otherRouteList.clear();
                    otherRouteList.addAll(pojo.getNoPickRoute());

                    pickedRouteList.clear();
                    pickedRouteList.addAll(pojo.getPickedRoute());

                    allRouteList.clear();
                    allRouteList.addAll(pojo.getAllPickRoute());

                    if(otherRouteList.size()!=0){

                        routeLl.setVisibility(View.VISIBLE);
                        // Stays on the current route if it still has pending locations. Otherwise
                        // it moves to the first pending route and the toast says so. For example,
                        // confirming the last location of route A while B remains pending switches
                        // to B.
                        boolean flag=false;
                        for(int i=0;i<otherRouteList.size();i++){
                            if(otherRouteList.get(i).getRouteId().equals(showRoute.getRouteId())){
                                flag=true;
                                break;
                            }
                        }

                        if(!flag){
                            showRoute = otherRouteList.get(0);
                            successToast();
                        }else{
                            Constant.showToast(this,"集货成功");
                        }
                        routeName.setText(showRoute.getRouteName());
                        pickingUpList.clear();
                        for (int i = 0; i < pickingUpAllList.size(); i++) {
                            if (showRoute.getRouteId().equals(pickingUpAllList.get(i).getRouteId())) {
                                pickingUpList.add(pickingUpAllList.get(i));
                            }
                        }
                    }else{
                        pickingUpList.clear();
                        routeLl.setVisibility(View.INVISIBLE);
                        Constant.showToast(this,"集货成功");

                    }
                    // The adapter is rebuilt here, although pickingUpList is the same instance, so
                    // the grid starts fresh after the confirm.
                    adapter2 = new JihuoAdapter(this, 1,goodPojoList, pickingUpList, true);
                    recyclerViewV2.setAdapter(adapter2);
                    pickedUpList.clear();
                    for (int i = 0; i < pickedUpAllList.size(); i++) {
                        if (showRoute.getRouteId().equals(pickedUpAllList.get(i).getRouteId())) {
                            pickedUpList.add(pickedUpAllList.get(i));
                        }
                    }

                    pickingUpTv.setText("待集货(" + pickingUpList.size() + ")");
                    pickedUpTv.setText("已集货(" + pickedUpList.size() + ")");
                    if(pickingUpList.size()==0){
                        empty2.setVisibility(View.VISIBLE);
                        empty2Tv.setText("暂无待集货商品");
                    }else{
                        empty2.setVisibility(View.GONE);
                    }
                    sendBroadcast(new Intent("pickbillcompleted"));//更新集货单列表
                }else{
                    Constant.showToast(this,(String) msg.obj);
                }
                break;
            // Filters goods by route and computes the totals on the two filter tabs.
            case 6:
                routeName.setText(showRoute.getRouteName());
                routeLl.setVisibility(View.VISIBLE);
                goodPojoList.clear();
                for (int i = 0; i < goodAllPojoList.size(); i++) {
                    if (showRoute.getRouteId().equals(goodAllPojoList.get(i).getRouteId())) {
                        goodPojoList.add(goodAllPojoList.get(i));
                    }
                }
                // Sums only the first unit entry of each good, parsed as a double and formatted
                // with Constant.df. For example, values "2" and "3.5" give "全部 (2种/5.5)" if the
                // format keeps one decimal. A value that is not a number throws.
                double countSum = 0;
                for (int i = 0; i < goodPojoList.size(); i++) {
                    countSum += Double.parseDouble(goodPojoList.get(i).getGoods_num().get(0).getValue());
                }
                allTv.setText("全部 (" + goodPojoList.size() + "种/" + Constant.df.format(countSum) + ")");
                // Car-pick goods are chosen here by document status "4", whereas message 1 uses
                // the type field.
                carUpGoodPojoList.clear();
                for(int i=0;i<goodPojoList.size();i++){
                    if("4".equals(goodPojoList.get(i).getDocument_status())){
                        carUpGoodPojoList.add(goodPojoList.get(i));
                    }
                }
                double carpickSum=0;
                for(int i=0;i<carUpGoodPojoList.size();i++){
                    carpickSum += Double.parseDouble(carUpGoodPojoList.get(i).getGoods_num().get(0).getValue());
                }
                carpickingTv.setText("装车拣 ("+carUpGoodPojoList.size()+"种/"+Constant.df.format(carpickSum)+")");
                // The current adapter is notified, and shownGoodsList decides the empty view,
                // because the grid may be showing the car-pick list instead of goodPojoList.
                adapter.notifyDataSetChanged();
                if(shownGoodsList.size()==0){
                    empty.setVisibility(View.VISIBLE);
                }else{
                    empty.setVisibility(View.GONE);
                }


                break;
        }

    }


    // 获取货位详情
    public void getGoods(int position) {
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            String url = Constant.getCookie(this,Constant.domain);
            int focusStatus = 0;

            // focusStatus 2 is sent for the pending tab and 1 for the collected tab.
            if (pickupingFlag) {
                focusStatus = 2;
                currentList = pickingUpList;
            } else {
                currentList = pickedUpList;
                focusStatus = 1;
            }
            pd = new ProgressDialog(this);
            pd.setMessage("获取集货区商品...");
            pd.setCancelable(false);
            pd.show();

            // The area is URI-encoded because it comes from server data placed directly into the
            // query string. type is always 0 here.
            String params = "?id=" + getIntent().getStringExtra("billid") + "&userId=" + ShareData.getShareStringData("id") + "&type=" + 0 + "&focusStatus=" + focusStatus + "&area=" +
                    Uri.encode(currentList.get(position).getArea()) + "&routeId=" + showRoute.getRouteId();
            // position goes into both message args. The handler tests arg1 for success and reads
            // arg2 as the position.
            AsyncTaskForCommon myTask = new AsyncTaskForCommon(url, params, "picking/findRoutefocusGoods",
                    basehandler.obtainMessage(1, position,position));
            myTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);

        } else {
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * 点击jihuo商品页面的每个商品item弹出逻辑
     * @param pojo
     */
    public void getCustomerAndLocationDataOfThisGood(PickingGoodPojo pojo) {
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            String url = Constant.getCookie(this,Constant.domain);

            // pojo must be an element of goodPojoList, or the index is -1 and the get below
            // throws. Car-pick goods qualify because carUpGoodPojoList holds the same objects.
            int currentItemIndex = goodPojoList.indexOf(pojo);


            pd = new ProgressDialog(this);
            pd.setMessage("获取客户位置关系数据...");
            pd.setCancelable(false);
            pd.show();

            String params = "?id=" + getIntent().getStringExtra("billid") + "&userId=" + ShareData.getShareStringData("id") +
                    "&routeId=" + showRoute.getRouteId() + "&goodsId=" + goodPojoList.get(currentItemIndex).getGoods_id();
            // The index travels back in the message so that the popup reads the good from
            // goodPojoList.
            AsyncTaskForCommon myTask = new AsyncTaskForCommon(url, params, "picking/findGoodsFocusRoute",
                    basehandler.obtainMessage(2, currentItemIndex,currentItemIndex));
            myTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts message 6 instead of filtering directly, so the filtering runs on a later pass of
     * basehandler. It also dismisses any progress dialog.
     */
    private void getSOrtJihuo() {
        basehandler.obtainMessage(6).sendToTarget();
    }


    // 获取集货单详情
    private void getCustomerLocations() {
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            pd = new ProgressDialog(this);
            pd.setMessage("获取集货数据...");
            pd.setCancelable(false);
            pd.show();
            String url = Constant.getCookie(this,Constant.domain);
            String params = "?id=" + getIntent().getStringExtra("billid") + "&userId=" + ShareData.getShareStringData("id") + "&type=" + 0 + "";
            AsyncTaskForCommon myTask = new AsyncTaskForCommon(url, params, "picking/focusRouteArea",
                    basehandler.obtainMessage(3));
            myTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * 弹出客户货位关系页面
     * @param position
     */
    private void showCustomerLocationDataOfPersentGood(final int position) {

        // Dims the window. onDismiss restores it because this popup is stored in pop with this
        // activity as listener.
        Constant.changeWindowAlpha(JiHuoActivity.this, 0.5f);
        View view = getLayoutInflater().inflate(R.layout.popwindowforfocus_areaforgoods, null, false);
        view.findViewById(R.id.close).setOnClickListener(new NoFastClickListener() {
            @Override
            public void click(View v) {
                if (pop != null)
                    pop.dismiss();
            }
        });
        ((TextView) view.findViewById(R.id.route_name)).setText(showRoute.getRouteName());
        final TextView nameCode = (TextView) view.findViewById(R.id.name_code);
        TextView goodNameTv = (TextView) view.findViewById(R.id.goodName);
        TextView goodStandardTv = (TextView) view.findViewById(R.id.goodStandard);
        TextView goodBarcodeTv = (TextView) view.findViewById(R.id.goodBarcode);
        TextView sumTv = (TextView) view.findViewById(R.id.sum);
        ImageView statusImage = (ImageView) view.findViewById(R.id.statusImage);
        View pickOver = view.findViewById(R.id.pickOver);
        goodNameTv.setText(goodPojoList.get(position).getGoods_name());
        // An empty standard or barcode is shown as "无". Either text is wrapped in a black font tag
        // inside the HTML label.
        goodStandardTv.setText(Html.fromHtml("规格: " +
                (TextUtils.isEmpty(goodPojoList.get(position).getGoods_standard())?"<font color='#000000'>无</font>":"<font color='#000000'>"+goodPojoList.get(position).getGoods_standard()+"</font>")));
        goodBarcodeTv.setText(Html.fromHtml("条码: " +
                (TextUtils.isEmpty(goodPojoList.get(position).getGoods_barcode())?"<font color='#000000'>无</font>":"<font color='#000000'>"+goodPojoList.get(position).getGoods_barcode()+"</font>")));

        // Only statuses "1" and "4" get a badge image. Any other status keeps what the layout
        // shows.
        if("1".equals(goodPojoList.get(position).getDocument_status())){
            statusImage.setImageResource(R.drawable.yijian_big_image);
        }else if("4".equals(goodPojoList.get(position).getDocument_status())){
            statusImage.setImageResource(R.drawable.carup_big_image);
        }

        TextView unit = (TextView) view.findViewById(R.id.unit);
        unit.setText(goodPojoList.get(position).getGoods_num().get(0).getName());
        // Only the first unit entry is shown. Its value must parse as a double.
        double goodSum=Double.parseDouble(goodPojoList.get(position).getGoods_num().get(0).getValue());
        sumTv.setText(Constant.df.format(goodSum));

        RecyclerView rv = (RecyclerView) view.findViewById(R.id.rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        rv.setLayoutManager(layoutManager);
        pickOver.setVisibility(View.GONE);
        final AdapterForJihuoGoodCustomerLocationsRv adapter = new AdapterForJihuoGoodCustomerLocationsRv(this, customerLocationsDataOfPresentGood, getIntent().getStringExtra("billid"),goodPojoList.get(position).getGoods_id(), false);
        rv.setAdapter(adapter);
        LinearLayout namecode_ll = (LinearLayout) view.findViewById(R.id.namecode_ll);
        namecode_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the column label between "名称" and "编号", calling show(false) when
                // switching to "编号" and show(true) when switching back, then redraws.
                if("名称".equals(nameCode.getText().toString())){
                    nameCode.setText("编号");
                    adapter.show(false);
                }else{
                    nameCode.setText("名称");
                    adapter.show(true);
                }
                adapter.notifyDataSetChanged();
            }
        });

        // Full screen, focusable, and closed by an outside touch. The background drawable is set
        // together with outside touch on the PopupWindow.
        pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        pop.setTouchable(true);
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setAnimationStyle(R.style.popupAnimation);
        pop.setOnDismissListener(this);
        pop.showAsDropDown(findViewById(R.id.popwindowanchor));

    }


    /**
     * Location detail popup for the currentList entry at position, using the goods that message 1
     * split. In pending mode it offers a confirm button. In collected mode it opens with all goods
     * shown.
     */
    private void showGoods(final int position) {

        Constant.changeWindowAlpha(JiHuoActivity.this, 0.5f);

        // Each popup starts with the car-pick toggle off, and the collected branch below turns it
        // on.
        flag = false;
        View view = getLayoutInflater().inflate(R.layout.popwindow_jihuolocationdetail, null, false);
        TextView pickConfirmTv = (TextView) view.findViewById(R.id.pickup_confirm);

        if(pickupingFlag){
            pickConfirmTv.setVisibility(View.VISIBLE);
            // The position is stored as the view tag, so the pickup_confirm click in btnOnClick
            // knows which location to confirm.
            pickConfirmTv.setTag(position);
            pickConfirmTv.setOnClickListener(oc);

            // Closing a pending location asks for confirmation first instead of just dismissing.
            view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeConfirm(position);
                }
            });
        }else{
            pickConfirmTv.setVisibility(View.GONE);
            view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pop != null)
                        pop.dismiss();
                }
            });
        }

        TextView customerNameTv = (TextView) view.findViewById(R.id.customername);
        TextView customerCodeTv = (TextView) view.findViewById(R.id.customercode);
        TextView countTv = (TextView) view.findViewById(R.id.count);
        // Kept in fields because the carpicking_ll click in btnOnClick changes this image and text
        // after the popup is built.
        carpickingTv2 = (TextView) view.findViewById(R.id.carpicking);
        LinearLayout carpickingLl = (LinearLayout) view.findViewById(R.id.carpicking_ll);
        carpickingLl.setOnClickListener(oc);
        carpickingImage = (ImageView) view.findViewById(R.id.carpicking_image);

        TextView areaTv = (TextView) view.findViewById(R.id.area);
        customerNameTv.setText(Html.fromHtml("<strong>" + currentList.get(position).getCustomer_name() + "</strong>"));
        customerCodeTv.setText(Html.fromHtml("编号: <strong>" + currentList.get(position).getCustomer_code() + "</strong>"));
        areaTv.setText(Html.fromHtml("位置: <strong>" + currentList.get(position).getArea() + "</strong>"));
        goodsForLocationRv = (RecyclerView) view.findViewById(R.id.rv);
        GridLayoutManager manager=new GridLayoutManager(this,2);
        goodsForLocationRv.setLayoutManager(manager);
        // Pending mode starts with only the goods that are not car-pick.
        goodsForLocationAdapter = new JihuoAdapter(this, 0,nocar_data, currentList,false);
        goodsForLocationRv.setAdapter(goodsForLocationAdapter);

        // The total counts every good at the location, car-pick included. For example, amounts 1,
        // 2 and 4 give 7, shown beside the number of kinds, which is 3.
        double goodSum=0d;
        for(int i=0;i<locationDetailList.size();i++){
            goodSum+=Double.parseDouble(locationDetailList.get(i).getGoods_num().get(0).getValue());
        }


        if(pickupingFlag){
            countTv.setText(Html.fromHtml("待集货 <big>" + locationDetailList.size() + "</big>种,  总数 <big>" + Constant.df.format(goodSum) + "</big>"));
        }else{
            countTv.setText(Html.fromHtml("已集货 <big>" + locationDetailList.size() + "</big>种,  总数 <big>" + Constant.df.format(goodSum) + "</big>"));
            carpickingImage.setBackgroundResource(R.drawable.jihuo_car_yes);
            carpickingTv2.setTextColor(getResources().getColor(R.color.titlebg));
            flag=true;
            goodsForLocationAdapter = new JihuoAdapter(this, 0,locationDetailList, locationPojoList,false);
            goodsForLocationRv.setAdapter(goodsForLocationAdapter);
        }
        // The car-pick line reports the kinds and total amount of type "4" goods separately, using
        // the same first-unit sum.
        double carSum=0;
        for(int i=0;i<locationCarpickingList.size();i++){
            carSum+=Double.parseDouble(locationCarpickingList.get(i).getGoods_num().get(0).getValue());
        }
        carpickingTv2.setText(Html.fromHtml("包含装车拣商品  ( <big>" + locationCarpickingList.size() + "</big>种,总数<big>" + Constant.df.format(carSum) + "</big> )"));
        pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        pop.setTouchable(true);
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setAnimationStyle(R.style.popupAnimation);
        pop.setOnDismissListener(this);
        pop.showAsDropDown(findViewById(R.id.popwindowanchor));

    }

    /**
     * Confirmation shown when a pending location popup is closed. It has no dismiss listener, so
     * it does not touch the window alpha.
     */
    private void closeConfirm(final int position) {
        View view = getLayoutInflater().inflate(R.layout.popwindow_jihuo_confirm, null, false);
        final PopupWindow confirmPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        confirmPop.setTouchable(true);
        confirmPop.setOutsideTouchable(true);
        confirmPop.setBackgroundDrawable(new BitmapDrawable());
        confirmPop.setAnimationStyle(R.style.popupAnimation);
        confirmPop.showAsDropDown(findViewById(R.id.popwindowanchor));


        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(confirmPop!=null){
                    confirmPop.dismiss();
                }

            }
        });
        // Leaves without collecting and closes both the confirmation and the location popup.
        view.findViewById(R.id.no_pick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(confirmPop!=null){
                    confirmPop.dismiss();
                }
                if(pop!=null){
                    pop.dismiss();
                }
            }
        });
        // Collects. The location popup stays open until the message-5 reply dismisses it.
        view.findViewById(R.id.pick_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(confirmPop!=null){
                    confirmPop.dismiss();
                }

                pickupConfirm(position);
            }
        });
    }

    /**
     * Whether the location popup currently includes car-pick goods. It is reset by showGoods and
     * flipped by the carpicking_ll click.
     */
    private boolean flag=false;


    // 点击确认
    public void pickupConfirm(int position) {

        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            String url = Constant.getCookie(this,Constant.domain);
            pd = new ProgressDialog(this);
            pd.setMessage("集货确认中...");
            pd.setCancelable(false);
            pd.show();
            // The POST body has no leading "?", unlike the query strings of the GET requests.
            String params = "id=" + getIntent().getStringExtra("billid") + "&userId=" + ShareData.getShareStringData("id") + "&area=" +
                    Uri.encode(currentList.get(position).getArea())+"&routeId="+showRoute.getRouteId();
            AsyncTaskForCommonPost myTask = new AsyncTaskForCommonPost(url, params, "picking/finishRoutefocus",
                    basehandler.obtainMessage(5, position, position));
            myTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void btnOnClick(View v) {
        super.btnOnClick(v);
        switch (v.getId()) {
            // With type 2, going back sets result 10. With other types no result is set.
            case R.id.back:
                if(type==2)
                    setResult(10);
                finish();
                break;
            case R.id.back_ll:
                if(type==2)
                    setResult(10);
                finish();
                break;

            // Pager index 1 is the goods page and index 0 the location page, as viewList orders
            // them.
            case R.id.goods_btn:
                viewpager.setCurrentItem(1);
                break;
            case R.id.location_btn:
                viewpager.setCurrentItem(0);
                break;
            case R.id.all_tv:
                allTv.setTextColor(getResources().getColor(R.color.jihuo_select_color));
                allLine.setBackgroundColor(getResources().getColor(R.color.jihuo_select_color));
                carpickingTv.setTextColor(getResources().getColor(R.color.color_666666));
                carpickingLine.setBackgroundColor(getResources().getColor(R.color.white));
                // The grid is rebuilt only while the goods page is visible. shownGoodsList follows
                // it so that message 6 picks the right empty state.
                if(viewpager.getCurrentItem()==1){
                    adapter = new JihuoAdapter(this, 0,goodPojoList, locationPojoList, true);
                    recyclerViewV1.setAdapter(adapter);
                    shownGoodsList = goodPojoList;
                    if(goodPojoList.size()==0){
                        empty.setVisibility(View.VISIBLE);
                    }else{
                        empty.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.carpicking_tv:
                carpickingTv.setTextColor(getResources().getColor(R.color.jihuo_select_color));
                carpickingLine.setBackgroundColor(getResources().getColor(R.color.jihuo_select_color));
                allTv.setTextColor(getResources().getColor(R.color.color_666666));
                allLine.setBackgroundColor(getResources().getColor(R.color.white));
                if(viewpager.getCurrentItem()==1){
                    adapter = new JihuoAdapter(this, 0,carUpGoodPojoList, locationPojoList, true);
                    recyclerViewV1.setAdapter(adapter);
                    shownGoodsList = carUpGoodPojoList;
                    if(carUpGoodPojoList.size()==0){
                        empty.setVisibility(View.VISIBLE);
                    }else{
                        empty.setVisibility(View.GONE);
                    }
                }
                break;
            // Toggles the location popup grid between all goods and goods that are not car-pick.
            // When the location has no car-pick goods, a toast appears and the toggle stays off.
            case R.id.carpicking_ll:
                if(!flag){
                    if(locationCarpickingList.size()<1){
                        Constant.showToast(this,"无装车拣商品");
                        return;
                    }
                    carpickingImage.setBackgroundResource(R.drawable.jihuo_car_yes);
                    carpickingTv2.setTextColor(getResources().getColor(R.color.titlebg));
                    flag=true;
                    goodsForLocationAdapter = new JihuoAdapter(this, 0,locationDetailList, locationPojoList,false);
                    goodsForLocationRv.setAdapter(goodsForLocationAdapter);
                }else{
                    carpickingImage.setBackgroundResource(R.drawable.jihuo_car_no);
                    carpickingTv2.setTextColor(getResources().getColor(R.color.color_666666));
                    flag=false;
                    goodsForLocationAdapter = new JihuoAdapter(this, 0,nocar_data, locationPojoList,false);
                    goodsForLocationRv.setAdapter(goodsForLocationAdapter);
                }
                break;
            // Switches to the collected tab. If the current route has no collected locations, it
            // jumps to the first route that has some and shows a toast.
            case R.id.pickedup_ll:
                routeLl.setVisibility(View.VISIBLE);
                pickupingFlag=false;
                pickedUpTv.setTextSize(17);
                pickedUpTv.setTextColor(getResources().getColor(R.color.jihuo_select_color));
                pickedLine.setVisibility(View.VISIBLE);
                pickingUpTv.setTextSize(15f);
                pickingUpTv.setTextColor(getResources().getColor(R.color.color_666666));
                pickingLine.setVisibility(View.GONE);
                if(pickedRouteList.size()!=0){
                    boolean flag=false;
                    for(int i=0;i<pickedRouteList.size();i++){
                        if(pickedRouteList.get(i).getRouteId().equals(showRoute.getRouteId()))
                        {
                            flag=true;
                            break;
                        }
                    }
                    if(!flag){
                        showRoute = pickedRouteList.get(0);
                        routeToast();
                    }
                        // Passes false because any toast has already been shown above.
                        setRoute(showRoute,false);


                }else{
                    // The selector is hidden after setRoute, so that this visibility is the one
                    // that remains.
                    setRoute(showRoute,false);
                    routeLl.setVisibility(View.GONE);
                }
                break;
            // Switches to the pending tab, with the same route check against routes that still
            // have pending locations.
            case R.id.pickingup_ll:
                pickupingFlag=true;
                pickingUpTv.setTextSize(17);
                pickingUpTv.setTextColor(getResources().getColor(R.color.jihuo_select_color));
                pickingLine.setVisibility(View.VISIBLE);
                pickedUpTv.setTextSize(15f);
                pickedUpTv.setTextColor(getResources().getColor(R.color.color_666666));
                pickedLine.setVisibility(View.GONE);
                if(otherRouteList.size()!=0){
                    routeLl.setVisibility(View.VISIBLE);
                    boolean flag=false;
                    for(int i=0;i<otherRouteList.size();i++){
                        if(otherRouteList.get(i).getRouteId().equals(showRoute.getRouteId()))
                        {
                            flag=true;
                            break;
                        }
                    }
                    if(!flag){
                        showRoute = otherRouteList.get(0);
                        routeToast();
                    }
                    setRoute(showRoute,false);

                }else{
                    // setRoute sets routeLl visibility in its pending branch, so hiding must come
                    // after it to take effect.
                    setRoute(showRoute,false);
                    routeLl.setVisibility(View.GONE);
                }
                break;
            case R.id.route_ll:
                showRouteList();
                break;

            // Confirms directly from the detail popup, using the position stored as the view tag
            // in showGoods.
            case R.id.pickup_confirm:
                pickupConfirm((Integer) v.getTag());
                break;
            // Result 11 means the same as pressing back with type 2. Quit uses 10. Continue sets
            // no result.
            case R.id.pickCompleted:
                setResult(11);
                finish();
                break;
            case R.id.quitepicking:
                setResult(10);
                finish();
                break;
            case R.id.goonpicking:
                finish();
                break;
        }
    }

    /**
     * Route picker anchored under the title bar. The location page offers the routes of the active
     * tab and the goods page offers all routes. Tapping the outer layout closes it.
     */
    private void showRouteList() {
        Constant.changeWindowAlpha(JiHuoActivity.this, 0.5f);
        View view = getLayoutInflater().inflate(R.layout.route_pop, null, false);
        view.findViewById(R.id.layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pop != null)
                    pop.dismiss();
            }
        });
        ((TextView) view.findViewById(R.id.route_name)).setText(routeName.getText().toString());
        RecyclerView rv = (RecyclerView) view.findViewById(R.id.route_rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        if(viewpager.getCurrentItem()==0){
            rv.setAdapter(new RouteAdapter(this,pickupingFlag?otherRouteList:pickedRouteList));
        }else{

            rv.setAdapter(new RouteAdapter(this,allRouteList));
        }
        // Unlike the other popups it is only as tall as its content.
        pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pop.setTouchable(true);
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOnDismissListener(this);
        pop.showAsDropDown(findViewById(R.id.title_ll));
    }

    /**
     * Makes route the current one and refreshes the visible page. flag asks for the route-change
     * toast. Also closes the popup held in pop, which is normally the route picker.
     */
    public void setRoute(RoutePojo route,boolean flag) {
        showRoute = route;
        if(flag){
            routeToast();
        }
        // On the location page both location lists are filtered again and the grid is rebuilt for
        // the active tab. On the goods page message 6 does the filtering.
        if(viewpager.getCurrentItem()==0){
            pickingUpList.clear();
            for (int i = 0; i < pickingUpAllList.size(); i++) {
                if (showRoute.getRouteId().equals(pickingUpAllList.get(i).getRouteId())) {
                    pickingUpList.add(pickingUpAllList.get(i));
                }
            }

            pickedUpList.clear();
            for (int i = 0; i < pickedUpAllList.size(); i++) {
                if (showRoute.getRouteId().equals(pickedUpAllList.get(i).getRouteId())) {
                    pickedUpList.add(pickedUpAllList.get(i));
                }
            }
            if (pickupingFlag) {
                routeName.setText(showRoute.getRouteName());
                adapter2 = new JihuoAdapter(this, 1,goodPojoList, pickingUpList, true);
                recyclerViewV2.setAdapter(adapter2);
                if(pickingUpList.size()==0){
                    empty2.setVisibility(View.VISIBLE);
                    empty2Tv.setText("暂无待集货商品");
                    // With nothing pending on this route, the selector is hidden but keeps its
                    // space in the layout.
                    routeLl.setVisibility(View.INVISIBLE);
                }else{
                    empty2.setVisibility(View.GONE);
                    routeLl.setVisibility(View.VISIBLE);
                }
            } else {
                routeName.setText(showRoute.getRouteName());
                adapter2 = new JihuoAdapter(this, 1,goodPojoList, pickedUpList, true);
                recyclerViewV2.setAdapter(adapter2);
                if(pickedUpList.size()==0){
                    empty2.setVisibility(View.VISIBLE);
                    empty2Tv.setText("暂无已集货商品");
                }else{
                    empty2.setVisibility(View.GONE);
                }

            }

            // Both counts refer to the new route, whichever tab is active.
            pickingUpTv.setText("待集货(" + pickingUpList.size() + ")");
            pickedUpTv.setText("已集货(" + pickedUpList.size() + ")");
        }else{
            getSOrtJihuo();
        }

        if (pop != null) {
            pop.dismiss();
        }

    }
    /**
     * Throws if called before message 3 has set showRoute.
     */
    public String getRouteId(){
        return showRoute.getRouteId();
    }

    @Override
    public void onBackPressed() {
        // With type 2 the back key sets result 11, whereas the back button in the title sets 10.
        if(type==2)
            setResult(11);
        finish();
    }

    @Override
    public void onDismiss() {
        Constant.changeWindowAlpha(JiHuoActivity.this, 1.0f);
        pop = null;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        if (position == 0) {
            topLl.setVisibility(View.VISIBLE);
            top2Ll.setVisibility(View.GONE);
            goods.setTextSize(15);
            goods.setTextColor(getResources().getColor(R.color.transfer_count));
            goodsLine.setVisibility(View.INVISIBLE);

            location.setTextSize(16);
            location.setTextColor(getResources().getColor(R.color.titlebg));
            locationLine.setVisibility(View.VISIBLE);
            // Same route check as the tab clicks. The first route with pending or collected
            // locations replaces the current one if the current one has none.
            if(pickupingFlag){
                if(otherRouteList.size()!=0){
                    routeLl.setVisibility(View.VISIBLE);
                    boolean flag=false;
                    for(int i=0;i<otherRouteList.size();i++){
                        if(otherRouteList.get(i).getRouteId().equals(showRoute.getRouteId()))
                        {
                            flag=true;
                            break;
                        }
                    }
                    if(!flag){
                        showRoute = otherRouteList.get(0);
                        routeToast();
                    }
                    setRoute(showRoute,false);

                }else{
                    setRoute(showRoute,false);
                }
            }else{
                if(pickedRouteList.size()!=0){
                    boolean flag=false;
                    for(int i=0;i<pickedRouteList.size();i++){
                        if(pickedRouteList.get(i).getRouteId().equals(showRoute.getRouteId()))
                        {
                            flag=true;
                            break;
                        }
                    }
                    if(!flag){
                        showRoute = pickedRouteList.get(0);
                        routeToast();
                    }
                    setRoute(showRoute,false);

                }else{
                    setRoute(showRoute,false);
                }
            }
        } else {
            topLl.setVisibility(View.GONE);
            top2Ll.setVisibility(View.VISIBLE);
            goods.setTextSize(16);
            goods.setTextColor(getResources().getColor(R.color.titlebg));
            goodsLine.setVisibility(View.VISIBLE);

            location.setTextSize(15);
            location.setTextColor(getResources().getColor(R.color.transfer_count));
            locationLine.setVisibility(View.INVISIBLE);
            getSOrtJihuo();
        }

    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * Custom centered long toast naming the route just switched to. The view is set again on each
     * call because the text changes.
     */
    private void routeToast() {
        View viewposition = getLayoutInflater().inflate(R.layout.changeroute_toast, null, false);
        TextView tvposition = (TextView) viewposition.findViewById(R.id.tv);
        tvposition.setText("已切换至 "+showRoute.getRouteName()+" 路线");
        if (toast == null) {
            toast = new Toast(this);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_LONG);
        }
        toast.setView(viewposition);
        toast.show();

    }
    /**
     * Same toast as routeToast, with text saying the collection succeeded before naming the new
     * route.
     */
    private void successToast() {
        View viewposition = getLayoutInflater().inflate(R.layout.changeroute_toast, null, false);
        TextView tvposition = (TextView) viewposition.findViewById(R.id.tv);
        tvposition.setText("集货成功,已切换至 "+showRoute.getRouteName()+" 路线");
        if (toast == null) {
            toast = new Toast(this);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_LONG);
        }
        toast.setView(viewposition);
        toast.show();

    }
}
