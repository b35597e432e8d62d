/*
 * Shows the collection areas of one picking bill on two swipeable pages, pending and collected,
 * and lets the user open one area's goods or join the picking job. Startup reads the bill number,
 * salesman, type and bill object from the launching intent, builds both pages and calls onRefresh,
 * which asks the server how the areas are split. Each network task posts a message whose what code
 * (1, 2, 3 or 5) picks the branch in handlMessage. Tapping an area goes through getGoods, whose
 * reply opens a full-screen popup built by showGoods. A successful join opens PickingGoodActivity,
 * and a completion broadcast sets isJoined so that later popups hide their join button.
 */
package com.dorlevel.miyunplus.preparegoods.picking.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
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

import com.google.gson.reflect.TypeToken;
import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.preparegoods.picking.adapter.JihuoPageAdapter;
import com.dorlevel.miyunplus.preparegoods.picking.adapter.PickedJihuoAdapter;
import com.dorlevel.miyunplus.preparegoods.picking.adapter.PickedJihuoDetailAdapter;
import com.dorlevel.miyunplus.preparegoods.picking.pojo.CustomerLocationPojo;
import com.dorlevel.miyunplus.preparegoods.picking.pojo.GoodsNum;
import com.dorlevel.miyunplus.preparegoods.picking.pojo.PickUpPojo;
import com.dorlevel.miyunplus.preparegoods.picking.pojo.PickingBillDetailPojo;
import com.dorlevel.miyunplus.preparegoods.picking.pojo.PickingGoodPojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.asynctask.AsyncTaskForCommon;
import com.dorlevel.util.asynctask.AsyncTaskForGetPickCustomerLocations;
import com.dorlevel.util.asynctask.AsyncTaskForJoinPickingJob;
import com.dorlevel.util.myutils.ShareData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as the dismiss listener of the goods popup, the refresh listener of both swipe layouts
 * and the page listener that restyles the two tab labels.
 */
public class PickedJihuoActivity extends BaseActivity implements PopupWindow.OnDismissListener, SwipeRefreshLayout.OnRefreshListener,ViewPager.OnPageChangeListener{
    private RecyclerView recyclerView;
    private PickedJihuoAdapter locationAdapter;
    /**
     * Each adapter is bound to one list (pickedUpList or pickingUpList) that is cleared and
     * refilled in place, so a notifyDataSetChanged call is enough to redraw it.
     */
    private PickedJihuoAdapter pickedAdapter;
    private PickedJihuoAdapter pickingAdapter;
    private ProgressDialog progressDialog;
    private PickedJihuoDetailAdapter detailAdapter;
    private PopupWindow popWindow;
    private TextView pickingEmptyTv;
    private TextView pickedEmptyTv;
    private GridLayoutManager layoutManager;
    @BindView(R.id.joinpickingButton)
    TextView joinpickingButton;
    @BindView(R.id.saleman)
    TextView saleman;
    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.picking_line)
    View pickingLine;
    @BindView(R.id.picked_line)
    View pickedLine;

    @BindView(R.id.rv)
    RecyclerView rv;

    @BindView(R.id.picking_up)
    TextView pickingUpTv;
    @BindView(R.id.picked_up)
    TextView pickedUpTv;
    @BindView(R.id.downLayout)
    LinearLayout downLayout;
    @BindView(R.id.count_ll)
    LinearLayout countLl;
    @BindView(R.id.popwindowanchor)
    View popwindowanchor;
    SwipeRefreshLayout pickingSwipe;
    SwipeRefreshLayout pickedSwipe;
    @BindView(R.id.orderno)
    TextView orderno;
    @BindView(R.id.edit)
    TextView edit;

    private LinearLayout pickingEmpty;
    private LinearLayout pickedEmpty;
    /**
     * Replaced in onCreate by the bill passed in the intent; its warehouse, handler, id and order
     * number are forwarded when a join succeeds.
     */
    private PickingBillDetailPojo data = new PickingBillDetailPojo();
    private List<CustomerLocationPojo> locationPojoList = new ArrayList<>();
    /**
     * Holds every goods row of the area opened last, in the server's order; the car and non-car
     * lists below are derived from it.
     */
    private List<PickingGoodPojo> locationDetailList = new ArrayList<>();

    /**
     * carData and noCarData split locationDetailList by type "4" and are rebuilt together in
     * message case 1, so their sizes always add up to its size.
     */
    private List<PickingGoodPojo> carData = new ArrayList<>();
    private List<PickingGoodPojo> noCarData = new ArrayList<>();
    private List<CustomerLocationPojo> pickedUpList = new ArrayList<>();
    private List<CustomerLocationPojo> pickingUpList = new ArrayList<>();
    /**
     * Refers to the same list object as pickingUpList or pickedUpList, chosen in getGoods by the
     * page that was showing; showGoods reads the customer fields from it by row position.
     */
    private List<CustomerLocationPojo> currentList = new ArrayList<>();
    /**
     * Index 0 is the pending page and index 1 the collected page, which matches every
     * getCurrentItem check in this class.
     */
    private ArrayList<View> viewList = new ArrayList<>();
    private RefreshDataReceiver refreshDataReceiver = new RefreshDataReceiver();
    /**
     * 是否已经加入拣货
     */
    private boolean isJoined = false;
    //装车拣货是否被选中
    private boolean carSelected = false;

    private TextView carPickingTv;
    private ImageView carPickingImage;
    private LinearLayout carPickingLl;

    @Override
    protected void handlMessage(Message msg) {
        // Every reply passes through here, so the dialog and the spinner of the page showing now
        // are stopped before the branch for the message code runs.
        if (progressDialog != null) progressDialog.dismiss();
        if (viewpager.getCurrentItem() == 0)
            changeSwipeRefreshLayout(pickingSwipe, false);
        else
            changeSwipeRefreshLayout(pickedSwipe, false);
        switch (msg.what) {
            case 1:
                if (msg.arg1 == 0) {
                    // Case 1 is the focusGoodsByArea reply: arg1 0 means success and obj holds the
                    // JSON array of goods rows for that area.
                    ArrayList<PickingGoodPojo> arrayList = Constant.g.fromJson(String.valueOf(msg.obj), new TypeToken<ArrayList<PickingGoodPojo>>() {
                    }.getType());
                    locationDetailList.clear();
                    locationDetailList.addAll(arrayList);
                    noCarData.clear();
                    carData.clear();
                    //类型4为装车拣商品
                    for (int i = 0; i < locationDetailList.size(); i++) {
                        if ("4".equals(locationDetailList.get(i).getType()))
                            carData.add(locationDetailList.get(i));
                        else
                            noCarData.add(locationDetailList.get(i));
                    }
                    // arg2 carries the row index that getGoods stored, so the popup describes the
                    // same customer that was tapped.
                    showGoods(msg.arg2);
                } else Toast.makeText(this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                break;
            case 2:
                if (progressDialog != null) progressDialog.dismiss();
                if (msg.arg1 == 0) {
                    // The goods popup is closed before PickingGoodActivity starts, and onDismiss
                    // then clears the field.
                    if (popWindow != null) popWindow.dismiss();
                    PickingGoodPojo goodPojo = (PickingGoodPojo) msg.obj;
                    Intent intent = new Intent(this, PickingGoodActivity.class);
                    intent.putExtra("goodinfo", goodPojo);
                    intent.putExtra("warehouse", data.getWarehouse());
                    intent.putExtra("handler", data.getHandler());
                    intent.putExtra("billid", data.getId());
                    intent.putExtra("billno", data.getOrderno());
                    intent.putExtra("salesman",getIntent().getStringExtra(SALESMAN));
                    intent.putExtra("warehouseId", getIntent().getStringExtra("warehouse_id"));
                    // The cast works because locationPojoList is an ArrayList, which is
                    // Serializable.
                    intent.putExtra("customerLocationsData", (Serializable) locationPojoList);
                    startActivity(intent);
                } else Toast.makeText(this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                break;
            case 3:
                if (msg.arg1 == 0) {
                    // Case 3 is the getAllHistoryPickingArea reply, delivered as a ready list and
                    // sorted by the natural order CustomerLocationPojo defines.
                    ArrayList<CustomerLocationPojo> list = (ArrayList<CustomerLocationPojo>) msg.obj;
                    locationPojoList.clear();
                    locationPojoList.addAll(list);
                    Collections.sort(locationPojoList);
                    locationAdapter.notifyDataSetChanged();
                } else Constant.showToast(this, (String) msg.obj);
                break;
            case 5:
                if (msg.arg1 == 0) {
                    // Case 5 is the focusGoods reply: getPickUp fills the collected page and
                    // getNoPickUp the pending page. Example: 3 pending and 5 collected give the
                    // labels "待集货(3)" and "已集货(5)".
                    PickUpPojo pickUpPojo = Constant.g.fromJson(String.valueOf(msg.obj), PickUpPojo.class);
                    pickedUpList.clear();
                    pickedUpList.addAll(pickUpPojo.getPickUp());
                    pickingUpList.clear();
                    pickingUpList.addAll(pickUpPojo.getNoPickUp());
                    pickingAdapter.notifyDataSetChanged();
                    pickedAdapter.notifyDataSetChanged();
                    pickingUpTv.setText("待集货(" + pickingUpList.size() + ")");
                    pickedUpTv.setText("已集货(" + pickedUpList.size() + ")");
                    if (pickingUpList.size() == 0) {
                        pickingEmpty.setVisibility(View.VISIBLE);
                        pickingEmptyTv.setText("暂无待集货商品");
                    } else pickingEmpty.setVisibility(View.GONE);
                    if (pickedUpList.size() == 0) {
                        pickedEmpty.setVisibility(View.VISIBLE);
                        pickedEmptyTv.setText("暂无已集货商品");
                    } else pickedEmpty.setVisibility(View.GONE);
                } else {
                    // On failure both empty hints are hidden and the lists are left as they were,
                    // so stale rows stay visible instead of an empty message.
                    Constant.showToast(this, (String) msg.obj);
                    pickingEmpty.setVisibility(View.GONE);
                    pickedEmpty.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picked_jihuo);
        ButterKnife.bind(this);
        back.setOnClickListener(oc);
        orderno.setText(getIntent().getStringExtra(ORDER_NO));
        saleman.setText(getIntent().getStringExtra(SALESMAN));
        data = (PickingBillDetailPojo) getIntent().getSerializableExtra(PICKINGPOJO);
        //类型3、5不能加入拣货
        if ("3".equals(getIntent().getStringExtra(TYPE)) || "5".equals(getIntent().getStringExtra(TYPE))) {
            joinpickingButton.setVisibility(View.GONE);
        } else {
            //根据showjianhuo决定是否显示加入拣货按钮
            if (!"".equals(getIntent().getStringExtra("showjianhuo"))) {
                if ("0".equals(getIntent().getStringExtra("showjianhuo"))) {
                    joinpickingButton.setVisibility(View.VISIBLE);
                } else
                    joinpickingButton.setVisibility(View.GONE);
            } else
                joinpickingButton.setVisibility(View.VISIBLE);
            joinpickingButton.setOnClickListener(new NoFastClickListener() {
                @Override
                public void click(View view) {
                    joinPicking();
                }
            });
        }
        // The receiver listens for "pickbillcompleted" and has to stay paired with the
        // unregisterReceiver call in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("pickbillcompleted");
        registerReceiver(refreshDataReceiver, filter);
        // A LayoutManager can be attached to only one RecyclerView, so a new GridLayoutManager
        // with 4 columns is made for each page.
        layoutManager = new GridLayoutManager(this, 4);
        // Both pages inflate the same layout, so rv, empty, empty_tv and swipe are looked up on
        // each inflated view rather than on the activity.
        View view = LayoutInflater.from(this).inflate(R.layout.pickup_pagerview_layout, null, false);
        RecyclerView recyclerView = view.findViewById(R.id.rv);
        recyclerView.setLayoutManager(layoutManager);
        pickingAdapter = new PickedJihuoAdapter(this, pickingUpList);
        recyclerView.setAdapter(pickingAdapter);
        pickingEmpty = view.findViewById(R.id.empty);
        pickingEmptyTv = view.findViewById(R.id.empty_tv);
        pickingSwipe = view.findViewById(R.id.swipe);
        layoutManager = new GridLayoutManager(this, 4);
        View pickedView = LayoutInflater.from(this).inflate(R.layout.pickup_pagerview_layout, null, false);
        recyclerView = pickedView.findViewById(R.id.rv);
        recyclerView.setLayoutManager(layoutManager);
        pickedAdapter = new PickedJihuoAdapter(this, pickedUpList);
        recyclerView.setAdapter(pickedAdapter);
        pickedEmpty = pickedView.findViewById(R.id.empty);
        pickedEmptyTv = pickedView.findViewById(R.id.empty_tv);
        pickedSwipe = pickedView.findViewById(R.id.swipe);
        viewList.add(view);
        viewList.add(pickedView);
        // The pager shows the two views in list order, so selecting item 0 or 1 maps straight onto
        // the pending or collected page.
        JihuoPageAdapter adapter = new JihuoPageAdapter(viewList);
        viewpager.setAdapter(adapter);
        viewpager.setOnPageChangeListener(this);

        // The spinner starts 20dp down from the top of the page.
        pickingSwipe.setProgressViewOffset(true, 0, Constant.dip2px(this, 20));
        pickingSwipe.setOnRefreshListener(this);
        pickingSwipe.setColorSchemeColors(getResources().getColor(R.color.blue_light));
        pickingSwipe.setOnRefreshListener(this);

        pickedSwipe.setProgressViewOffset(true, 0, Constant.dip2px(this, 20));
        pickedSwipe.setOnRefreshListener(this);
        pickedSwipe.setColorSchemeColors(getResources().getColor(R.color.blue_light));
        pickedSwipe.setOnRefreshListener(this);
        pickingUpTv.setOnClickListener(oc);
        pickedUpTv.setOnClickListener(oc);
        // Loads the area split once at startup, with the spinner shown on page 0.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        getJihuoLocations();
    }

    /**
     * Requests the bill's history picking areas with picking_id from the intent; the reply arrives
     * as message 3, which fills and sorts locationPojoList.
     */
    private void getJihuoLocations2() {
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("获取拣货位数据...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            HashMap<String, Object> map = new HashMap<>(1);
            map.put("picking_id", getIntent().getStringExtra(ID));
            AsyncTaskForGetPickCustomerLocations forGetPickCustomerLocations = new AsyncTaskForGetPickCustomerLocations(Constant.getCookie(this, Constant.domain)
                    , Constant.assembleParam(map, "GET"), "picking/getAllHistoryPickingArea", basehandler.obtainMessage(3));
            forGetPickCustomerLocations.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
    }

    /**
     * Requests the split of the bill's areas into pending and collected, with the reply arriving
     * as message 5. The spinner of the page showing is turned on here and turned off again in
     * handlMessage.
     */
    private void getJihuoLocations() {
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            if (viewpager.getCurrentItem() == 0)
                changeSwipeRefreshLayout(pickingSwipe, true);
            else
                changeSwipeRefreshLayout(pickedSwipe, true);
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("获取集货数据...");
            progressDialog.setCancelable(false);
            // The query is joined by hand: id and userId are not URL-encoded, and type is always
            // 1.
            String params = "?id=" + getIntent().getStringExtra(ID) + "&userId=" + ShareData.getShareStringData("id") + "&type=1";
            AsyncTaskForCommon forGetPickCustomerLocations = new AsyncTaskForCommon(Constant.getCookie(this, Constant.domain)
                    , params, "picking/focusGoods", basehandler.obtainMessage(5));
            forGetPickCustomerLocations.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            // With no network the spinner is stopped here, because no reply will come to
            // handlMessage.
            if (viewpager.getCurrentItem() == 0)
                changeSwipeRefreshLayout(pickingSwipe, false);
            else
                changeSwipeRefreshLayout(pickedSwipe, false);
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // The selected tab gets size 17 in the highlight color and a visible underline, and the
        // other tab goes back to size 15 in gray with its line hidden.
        if (i == 0) {
            pickingUpTv.setTextSize(17);
            pickingUpTv.setTextColor(getResources().getColor(R.color.jihuo_select_color));
            pickingLine.setVisibility(View.VISIBLE);
            pickedUpTv.setTextSize(15);
            pickedUpTv.setTextColor(getResources().getColor(R.color.color_666666));
            pickedLine.setVisibility(View.INVISIBLE);
        } else if (i == 1) {
            pickedUpTv.setTextSize(17);
            pickedUpTv.setTextColor(getResources().getColor(R.color.jihuo_select_color));
            pickedLine.setVisibility(View.VISIBLE);
            pickingUpTv.setTextSize(15);
            pickingUpTv.setTextColor(getResources().getColor(R.color.color_666666));
            pickingLine.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver that onCreate registered.
        unregisterReceiver(refreshDataReceiver);
    }

    /**
     * Expects message case 1 to have just refilled the goods lists and position to be a valid
     * index in currentList. Builds a new popup each time and shows the non-car goods first.
     */
    private void showGoods(final int position) {
        View view = getLayoutInflater().inflate(R.layout.jihuo_detail_layout, null, false);
        view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popWindow.dismiss();
            }
        });
        ((TextView) view.findViewById(R.id.saleman)).setText(getIntent().getStringExtra(SALESMAN));
        TextView countTv = view.findViewById(R.id.count);

        carPickingTv = view.findViewById(R.id.carpicking);
        carPickingLl = view.findViewById(R.id.carpicking_ll);
        carPickingLl.setOnClickListener(oc);
        carPickingImage = view.findViewById(R.id.carpicking_image);
        // Both sums add only the first goods_num entry of each row. Example: values "2" and "3.5"
        // give 5.5, printed with Constant.df.
        double total = 0;
        double countAll = 0;
        for (int i = 0; i < locationDetailList.size(); i++) {
            // An empty goods_num list throws IndexOutOfBoundsException, and a value that is not
            // numeric throws NumberFormatException.
            total = total + Double.parseDouble(locationDetailList.get(i).getGoods_num().get(0).getValue());
        }
        countTv.setText(Html.fromHtml("全部:<big>" + locationDetailList.size() + "</big>种商品, 总计<big>" + Constant.df.format(total) + "</big>"));

        for (int i = 0; i < carData.size(); i++) {
            countAll = countAll + Double.parseDouble(carData.get(i).getGoods_num().get(0).getValue());
        }
        carPickingTv.setText(Html.fromHtml("包含装车拣(<big>" + carData.size() + "</big>种商品, 总计<big>" + Constant.df.format(countAll) + "</big>)"));

        TextView joinButton = view.findViewById(R.id.joinpickingButton);
        //类型3、5或已加入时不能加入拣货
        if (!"3".equals(getIntent().getStringExtra(TYPE)) && !isJoined && !"5".equals(getIntent().getStringExtra(TYPE))) {
            joinButton.setVisibility(View.VISIBLE);
            joinButton.setOnClickListener(new NoFastClickListener() {
                @Override
                public void click(View view) {
                    joinPicking();
                }
            });
        } else {
            joinButton.setVisibility(View.GONE);
        }
        TextView nameTv = view.findViewById(R.id.customername);
        TextView codeTv = view.findViewById(R.id.customercode);
        TextView areaTv = view.findViewById(R.id.area);
        TextView rangeTv = view.findViewById(R.id.customer_range);
        nameTv.setText(currentList.get(position).getCustomer_name());
        codeTv.setText(currentList.get(position).getCustomer_code());
        // An empty or null customer range is shown as "无".
        rangeTv.setText(TextUtils.isEmpty(currentList.get(position).getCustomer_range()) ? "无" : currentList.get(position).getCustomer_range());
        areaTv.setText(currentList.get(position).getArea());
        // The field recyclerView now points at the popup's list; btnOnClick swaps adapters on it
        // when the car option is toggled.
        recyclerView = view.findViewById(R.id.rv);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // Each new popup starts unselected, in step with the noCarData adapter set just below.
        carSelected = false;
        detailAdapter = new PickedJihuoDetailAdapter(this, noCarData);
        recyclerView.setAdapter(detailAdapter);
        // The popup fills the screen, can take focus and reports its dismissal to onDismiss.
        popWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        popWindow.setTouchable(true);
        popWindow.setOutsideTouchable(false);
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setAnimationStyle(R.style.popupAnimationdownup);
        popWindow.setOnDismissListener(this);
        popWindow.showAsDropDown(findViewById(R.id.popwindowanchor));
    }

    /**
     * Posts the join request for this bill and warehouse; on success message case 2 starts
     * PickingGoodActivity with the bill details.
     */
    private void joinPicking() {
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("加入拣货任务...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            HashMap<String, Object> map = new HashMap<>(2);
            map.put("id", getIntent().getStringExtra(ID));
            map.put("sys_office_id", ShareData.getShareStringData("company_id"));
            map.put("warehouse_id", getIntent().getStringExtra("warehouse_id"));
            //showjianhuo为0时需要附带单据状态和商品id
            if ("0".equals(getIntent().getStringExtra("showjianhuo"))) {
                map.put("document_status", getIntent().getStringExtra("document_status"));
                map.put("goods_id", getIntent().getStringExtra("goods_id"));
            }
            AsyncTaskForJoinPickingJob joinPickingJob = new AsyncTaskForJoinPickingJob(Constant.getCookie(this, Constant.domain)
                    , Constant.assembleParam(map, "POST"), "picking/joinAllPicking", basehandler.obtainMessage(2));
            joinPickingJob.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
    }

    /**
     * Takes a row index of the page showing, loads that area's goods and, on reply, opens the
     * popup through message case 1.
     */
    public void getGoods(int position) {
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            int type;
            // The pending page sends focusStatus 2 and the collected page sends focusStatus 1.
            if (viewpager.getCurrentItem() == 0) {
                currentList = pickingUpList;
                type = 2;
            } else {
                currentList = pickedUpList;
                type = 1;
            }
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("获取集货区商品...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            // Only area and customer code pass through Uri.encode, so spaces or ampersands in them
            // cannot break the query.
            String params = "?id=" + getIntent().getStringExtra(ID) + "&userId=" + ShareData.getShareStringData("id") +
                    "&type=1" + "&focusStatus=" + type + "&area=" + Uri.encode(currentList.get(position).getArea()) + "&customerCode=" + Uri.encode(currentList.get(position).getCustomer_code());
            AsyncTaskForCommon forGetPickCustomerLocations = new AsyncTaskForCommon(Constant.getCookie(this, Constant.domain)
                    , params, "picking/focusGoodsByArea", basehandler.obtainMessage(1, position, position));
            forGetPickCustomerLocations.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            if (viewpager.getCurrentItem() == 0)
                changeSwipeRefreshLayout(pickingSwipe, false);
            else
                changeSwipeRefreshLayout(pickedSwipe, false);
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void btnOnClick(View v) {
        super.btnOnClick(v);
        // Tab clicks only change the page, and onPageSelected then restyles the labels.
        if (v == pickingUpTv)
            viewpager.setCurrentItem(0);
        if (v == pickedUpTv)
            viewpager.setCurrentItem(1);
        if (v == back)
            finish();
        // carPickingLl is set only in showGoods, so this branch applies only once a goods popup
        // has been built.
        if (v == carPickingLl) {
            if (!carSelected) {
                // Example: if all 4 rows of an area are non-car, carData is empty, a toast is
                // shown and the selection stays off.
                if (carData.size() < 1) {
                    Constant.showToast(this, "无装车拣商品");
                } else {
                    carPickingTv.setTextColor(getResources().getColor(R.color.titlebg));
                    carPickingImage.setBackgroundResource(R.drawable.jihuo_car_yes);
                    carSelected = true;
                    // When selected, the list shows every row of locationDetailList, car and
                    // non-car goods together; clearing the selection goes back to noCarData.
                    detailAdapter = new PickedJihuoDetailAdapter(this, locationDetailList);
                    recyclerView.setAdapter(detailAdapter);
                }
            } else {
                carPickingTv.setTextColor(getResources().getColor(R.color.color_666666));
                carPickingImage.setBackgroundResource(R.drawable.jihuo_car_no);
                carSelected = false;
                detailAdapter = new PickedJihuoDetailAdapter(this, noCarData);
                recyclerView.setAdapter(detailAdapter);
            }
        }
    }

    @Override
    public void onDismiss() {
        // Clearing the field lets handlMessage tell whether a popup is still open before it calls
        // dismiss.
        popWindow = null;
    }

    private class RefreshDataReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the "completed" extra, or with it set to false, changes nothing.
            if (intent.getBooleanExtra("completed", false)) {
                joinpickingButton.setVisibility(View.GONE);
                isJoined = true;
            }
        }
    }

    /**
     * Keys of the intent extras that onCreate, getGoods, joinPicking and the handler read.
     */
    public static final String ID = "ID";
    public static final String ORDER_NO = "ORDER_NO";
    public static final String SALESMAN = "SALESMAN";
    public static final String TYPE = "TYPE";
    public static final String PICKINGPOJO = "PICKINGPOJO";
    public static final String LOCATIONLIST = "LOCATIONLIST";
}
