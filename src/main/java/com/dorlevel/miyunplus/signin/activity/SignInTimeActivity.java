/*
 * Shows one day's customer visit sign-ins for the current user, either as a time-ordered list or
 * as numbered markers on a Baidu map, and lets the user pick another day or add a sign-in. getData
 * sends an async request with the company id, user id and the date taken from the title. The reply
 * arrives through the base handler in handlMessage, which refills the shared list, sorts it newest
 * first, refreshes the adapters and redraws the markers. Tapping a marker builds one pager page
 * per visit from that same list, so list order, marker numbers and page indexes must stay aligned.
 * The title text "今天" doubles as state: it picks today's date for the request and gates the add
 * buttons.
 */
package com.dorlevel.miyunplus.signin.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.performancemanagement.util.SelectDayView;
import com.dorlevel.miyunplus.preparegoods.picking.adapter.JihuoPageAdapter;
import com.dorlevel.miyunplus.signin.adapter.SignInTimeLineAdapter;
import com.dorlevel.miyunplus.signin.adapter.SignInTimeLineDetailsAdapter;
import com.dorlevel.miyunplus.signin.pojo.SignInPopPojo;
import com.dorlevel.miyunplus.signin.pojo.TimeLinePojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.asynctask.AsyncTaskForSignInData;
import com.dorlevel.util.myutils.ShareData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Registers itself as the dismiss listener of the message popup (pop) and as the map's
 * marker-click listener in init; the calendar popup does not use the dismiss callback.
 */
public class SignInTimeActivity extends BaseActivity implements PopupWindow.OnDismissListener, BaiduMap.OnMarkerClickListener {
    @BindView(R.id.signin_icon_time)
    ImageView signinIconTime;
    @BindView(R.id.signin_icon_map)
    ImageView signinIconMap;
    @BindView(R.id.signin_linear)
    LinearLayout signinLinear;
    @BindView(R.id.titlelayout)
    RelativeLayout titlelayout;
    @BindView(R.id.signin_title)
    public TextView signinTitle;
    @BindView(R.id.homebutton)
    ImageButton homebutton;
    /**
     * Created lazily by popup() on the first title tap; v_submit reads the chosen date from it, so
     * that branch relies on popup() having run first.
     */
    private SelectDayView calendarview;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    private PopupWindow mPopupWindow;
    @BindView(R.id.customernamelogo)
    ImageView customernamelogo;
    @BindView(R.id.signin_tv1)
    TextView signinTv1;
    @BindView(R.id.signin_tv2)
    TextView signinTv2;
    @BindView(R.id.eedit)
    ImageButton eedit;
    @BindView(R.id.signin_linear_time)
    LinearLayout signinLinearTime;
    @BindView(R.id.mashangAddbutton)
    Button mashangAddbutton;
    @BindView(R.id.nodatalayout)
    LinearLayout nodatalayout;
    @BindView(R.id.mapview)
    MapView mapview;
    @BindView(R.id.signin_relative_map)
    RelativeLayout signinRelativeMap;
    @BindView(R.id.signin_mylocation)
    ImageButton signin_mylocation;
    /**
     * Produces yyyy-MM-dd strings, the same form sent as the time parameter and compared with the
     * calendar's selected date.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    private SignInTimeLineAdapter adapter;
    /**
     * Formatted once in init, so it keeps the date of activity creation for as long as the
     * activity lives.
     */
    private String today;
    private String date;
    private ProgressDialog pd;
    private TimeLinePojo timeLinePojo;
    /**
     * Shared by reference with the timeline adapter, the marker builder and the pager pages; it is
     * cleared and refilled in place so the adapter keeps seeing the same list object.
     */
    private List<TimeLinePojo.List> list = new ArrayList<>();
    public PopupWindow pop;
    /**
     * Set only when the launching intent carries the "data" extra; initPop reads it, so the popup
     * must not be shown without that extra.
     */
    private SignInPopPojo signInPopPojo;
    /**
     * Stays 0 when there is no extra; the value 8 stops handlMessage from opening the sign-in
     * screen on an empty today list.
     */
    private int type;
    private int selectPosition;
    @BindView(R.id.signin_relative_view)
    RelativeLayout signinRelativeView;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    private BaiduMap mBaiduMap;//地图
    /**
     * Used both for the initial map status and when the my-location button resets the zoom.
     */
    private int mapzoom = 18;//地图的缩放级别
    private LocationClient mLocClient;//定位控件
    private MyLocationListenner myListener = new MyLocationListenner();//定位监听
    /**
     * Null until the first location fix; the sensor listener skips updates until then, because it
     * needs a coordinate to place the heading.
     */
    private LatLng nowpoint = null;//当前位置的地理坐标
    /**
     * One-shot flag: the next location fix pans the map to the user and clears it. Set in init for
     * the first fix and again by the my-location button.
     */
    private boolean iswodeweizhi = false;//点击我的位置
    private LinearLayoutManager layout;
    private SensorManager sensorManager;
    private Sensor sensor;
    /**
     * Pages for the marker pager, filled by onMarkerClick; cleared whenever the overlay is closed
     * or a new date is chosen so stale pages do not point at old list entries.
     */
    private ArrayList<View> viewList = new ArrayList<>();
    private JihuoPageAdapter pageAdapter;
    @BindView(R.id.signin_framlayout)
    FrameLayout signinFramlayout;

    /**
     * The progress dialog is dismissed for any message. what 0 is the reply to getData's request,
     * and only arg1 0 is processed; what 2 only opens the message popup.
     */
    @Override
    protected void handlMessage(Message message) {

        if (pd != null) {
            pd.dismiss();
        }
        switch (message.what) {
            case 0://成功
                if (message.arg1 == 0) {
                    TimeLinePojo pojo = (TimeLinePojo) message.obj;
                    // Html.fromHtml colours the visit count; the text reads visits/customers, e.g.
                    // 3 visits of 12 customers gives 3/12.
                    signinTv1.setText(Html.fromHtml("拜访/客户：<font color='#00B9E6'>" + pojo.getList().size() + "</font>/" + pojo.getMyCustomer()));
                    signinTv2.setText("销售业绩：" + pojo.getTotalMoney());
                    list.clear();
                    list.addAll(pojo.getList());
                    //按照时间排序一下
                    sspMerchantSort(list);
                    // When the pager overlay is open, each existing page's recycler is rebound to
                    // the new data. The loop stops at the smaller size, so extra visits get no
                    // page and extra pages keep their old data.
                    if (signinRelativeView.getVisibility() == View.VISIBLE) {
                        //地图地标点击时的条目适配器
                        for (int i = 0; i < list.size() && i < viewList.size(); i++) {
                            SignInTimeLineDetailsAdapter timeLineDetailsAdapter = new SignInTimeLineDetailsAdapter(this, list.get(i).getListDetail(), list.get(i).getSignTime(), list.get(i).getCustomerName(), 2);
                            RecyclerView recycler = (RecyclerView) viewList.get(i).findViewById(R.id.recycler_map);
                            recycler.setAdapter(timeLineDetailsAdapter);
                        }
                    }
                    if (pageAdapter != null) {
                        pageAdapter.notifyDataSetChanged();
                    }
                    adapter.notifyDataSetChanged();
                    //设置地图上的覆盖
                    setOverlay();
                    // Runs after every successful load while the launching intent has the extra,
                    // so the message popup reappears after each reload.
                    if (getIntent().getStringExtra("data") != null) {
                        initPop();
                    }
                    // Add and edit buttons are shown only while the title reads "今天"; past days
                    // are view-only.
                    if (list.size() > 0) {
                        recycler.scrollToPosition(0);
                        nodatalayout.setVisibility(View.GONE);
                        if (signinTitle.getText().toString().equals("今天")) {
                            mashangAddbutton.setVisibility(View.VISIBLE);
                            eedit.setVisibility(View.VISIBLE);
                        } else {
                            mashangAddbutton.setVisibility(View.GONE);
                            eedit.setVisibility(View.GONE);
                        }
                    } else {
                        // An empty today list, unless type is 8, opens the sign-in screen after
                        // 300 ms with request code 111; a result of 111 from it reloads this
                        // screen.
                        if (type != 8 && signinTitle.getText().toString().equals("今天")) {//移动端签到
                            basehandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent(SignInTimeActivity.this, SignInActivity.class);
                                    SignInTimeActivity.this.startActivityForResult(intent, 111);
                                }
                            }, 300);
                        }
                        if (signinTitle.getText().toString().equals("今天")) {
                            mashangAddbutton.setVisibility(View.VISIBLE);
                            eedit.setVisibility(View.VISIBLE);
                        } else {
                            mashangAddbutton.setVisibility(View.GONE);
                            eedit.setVisibility(View.GONE);
                        }
                        nodatalayout.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 2:
                initPop();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signin_timezhou);
        ButterKnife.bind(SignInTimeActivity.this);
        init();
        getData();
    }

    @Override
    public void onResume() {
        // mapview is nulled in onDestroy, so this check also guards mLocClient, which init creates
        // before the first resume.
        if (mapview != null) {
            mapview.onResume();
            mLocClient.start();
        }
        // Registered on every resume and removed on every pause.
        sensorManager.registerListener(mListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        super.onResume();
    }

    @Override
    public void onPause() {
        if (mapview != null) {
            mapview.onPause();
            mLocClient.stop();
        }
        sensorManager.unregisterListener(mListener);
        super.onPause();
    }

    /**
     * The order matters: the intent extra is read first, then click listeners, the orientation
     * sensor, the map settings, the location client (which onResume later starts) and finally the
     * list and pager adapters.
     */
    private void init() {
        // Without the extra, signInPopPojo stays null and type keeps its default 0.
        if (getIntent().getStringExtra("data") != null) {
            signInPopPojo = Constant.g.fromJson(getIntent().getStringExtra("data"), SignInPopPojo.class);
            type = signInPopPojo.getType();
        }
        signinIconTime.setOnClickListener(oc);
        signinIconMap.setOnClickListener(oc);
        signin_mylocation.setOnClickListener(oc);
        homebutton.setOnClickListener(oc);
        signinLinear.setOnClickListener(oc);
        eedit.setOnClickListener(oc);
        mashangAddbutton.setOnClickListener(oc);
        signinRelativeView.setOnClickListener(oc);
        //获取系统服务（SENSOR_SERVICE)返回一个SensorManager 对象
        sensorManager = (SensorManager) getApplication().getSystemService(Context.SENSOR_SERVICE);
        //通过SensorManager获取相应的Sensor
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);//方向传感器
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(mapzoom).build());
        //获取地图对象
        mBaiduMap = mapview.getMap();
        //设置地图参数
        mBaiduMap.setMapStatus(mapStatusUpdate);
        //正常地图
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        //图层显示
        mBaiduMap.setMyLocationEnabled(true);
        //地标点击
        mBaiduMap.setOnMarkerClickListener(this);
        // Normal location mode with direction enabled and the default icon, so the heading set by
        // the sensor listener is drawn on the location dot.
        MyLocationConfiguration myLocationConfiguration = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null);
        mBaiduMap.setMyLocationConfigeration(myLocationConfiguration);
        //地图控件
        UiSettings settings = mBaiduMap.getUiSettings();
        //禁止显示3D视角
        settings.setOverlookingGesturesEnabled(false);
        //禁止旋转
        settings.setRotateGesturesEnabled(false);
        //显示指南针
        settings.setCompassEnabled(true);
        //允许拖拽地图
        settings.setScrollGesturesEnabled(true);
        //允许缩放地图
        settings.setZoomGesturesEnabled(true);
        //定位客户端及其监听
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        //设置定位参数
        mLocClient.setLocOption(Constant.getBaiduLocOption(false));
        // Makes the very first location fix centre the map on the user.
        iswodeweizhi = true;
        signinIconTime.setBackground(getResources().getDrawable(R.drawable.icon_small_time_true));
        signinIconMap.setBackground(getResources().getDrawable(R.drawable.icon_small_map_false));
        today = sdf.format(new Date());
        adapter = new SignInTimeLineAdapter(SignInTimeActivity.this, list);
        layout = new LinearLayoutManager(this);
        recycler.setLayoutManager(layout);
        recycler.setAdapter(adapter);
        // Wraps viewList by reference; pages are added to that list later in onMarkerClick.
        pageAdapter = new JihuoPageAdapter(viewList);
    }

    /**
     * Fills the list from the bundled timeline.json asset instead of the network; unlike
     * handlMessage it neither sorts nor redraws markers.
     */
    private void loadData() {
        String json2 = getJson(this, "timeline.json");
        timeLinePojo = new Gson().fromJson(json2, TimeLinePojo.class);
        signinTv1.setText(Html.fromHtml("拜访/客户：<font color='#00B9E6'>" + timeLinePojo.getList().size() + "</font>/" + timeLinePojo.getMyCustomer()));
        signinTv2.setText("销售业绩：" + timeLinePojo.getTotalMoney());
        list.clear();
        list.addAll(timeLinePojo.getList());
        adapter.notifyDataSetChanged();
    }

    /**
     * Dims the window to half alpha, and onDismiss restores it to 1. The popup shows the message
     * text, part of the date and the sender photo from signInPopPojo, so it needs the "data" extra
     * to have been parsed.
     */
    private void initPop() {
        Constant.changeWindowAlpha(SignInTimeActivity.this, 0.5f);
        View view = getLayoutInflater().inflate(R.layout.popwindowforsigninmessage, null, false);
        Constant.hideInputKeyBroad(SignInTimeActivity.this, view);
        TextView sure = (TextView) view.findViewById(R.id.pop_Sure);
        TextView tishi = (TextView) view.findViewById(R.id.pop_Tishi);
        TextView time = (TextView) view.findViewById(R.id.pop_Time);
        ImageView img = (ImageView) view.findViewById(R.id.pop_Img);
        img.setTag(R.id.glideTagKey, "圆角");

        tishi.setText(signInPopPojo.getMessage());
        // substring(10, 16) takes characters 10 to 15; for a value laid out as yyyy-MM-dd HH:mm:ss
        // that is the space plus HH:mm. A value shorter than 16 characters throws
        // StringIndexOutOfBoundsException.
        time.setText("老板 " + signInPopPojo.getDate().substring(10, 16) + "给你留言");
        Constant.displayImageByWonderfulGlide(activity, signInPopPojo.getPhoto(), R.drawable.managerphoto, R.drawable.managerphoto, img);
        sure.setOnClickListener(oc);
        // Created non-focusable and then made focusable. A non-null background together with
        // outside touch lets a tap outside dismiss it, which triggers onDismiss.
        pop = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        pop.setOnDismissListener(this);
        pop.setAnimationStyle(R.style.popupAnimation);
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.showAtLocation(view, Gravity.CENTER, 0, 0);

    }


    @Override
    public void btnOnClick(View v) {
        super.btnOnClick(v);
        switch (v.getId()) {
            case R.id.signin_icon_time:
                showTimePage();
                break;
            case R.id.signin_icon_map:
                showMapPage();
                break;
            case R.id.homebutton:
                finish();
                break;
            case R.id.pop_Sure:
                pop.dismiss();
                break;
            case R.id.signin_linear:
                popup();
                break;
            case R.id.eedit:
            case R.id.mashangAddbutton:
                startActivityForResult(new Intent(SignInTimeActivity.this, SignInActivity.class), 111);
                break;
            // Resets to today and reloads. The pager overlay is closed and its pages dropped
            // because they were built from the previous day's list.
            case R.id.today:
                signinTitle.setText("今天");
                mPopupWindow.dismiss();
                getData();
                signinRelativeView.setVisibility(View.GONE);
                viewList.clear();
                pageAdapter.notifyDataSetChanged();
                break;
            case R.id.signin_mylocation://点击我的位置
                iswodeweizhi = true;
                // Restores the default zoom now and sets the flag so that the next location fix
                // pans to the user.
                MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(mapzoom).build());
                mBaiduMap.animateMapStatus(mapStatusUpdate, 1000);
                break;
            case R.id.v_cancel:
                mPopupWindow.dismiss();
                break;
            case R.id.v_submit:
                // A selection equal to today is stored as "今天" rather than the date, so getData
                // and the button rules treat it as today.
                String selectDate = calendarview.getSelectDate();
                if (!selectDate.equals(today)) {
                    signinTitle.setText(selectDate);
                } else {
                    signinTitle.setText("今天");
                }
                mPopupWindow.dismiss();
                getData();
                signinRelativeView.setVisibility(View.GONE);
                viewList.clear();
                pageAdapter.notifyDataSetChanged();
                break;
        }
    }

    private void showTimePage() {
        signinIconTime.setBackground(getResources().getDrawable(R.drawable.icon_small_time_true));
        signinIconMap.setBackground(getResources().getDrawable(R.drawable.icon_small_map_false));
        signinLinearTime.setVisibility(View.VISIBLE);
        signinRelativeMap.setVisibility(View.GONE);
    }

    private void showMapPage() {
        signinIconTime.setBackground(getResources().getDrawable(R.drawable.icon_small_time_false));
        signinIconMap.setBackground(getResources().getDrawable(R.drawable.icon_small_map_true));
        signinLinearTime.setVisibility(View.GONE);
        signinRelativeMap.setVisibility(View.VISIBLE);
    }

    //弹出日期选择窗口
    private void popup() {
        if (mPopupWindow == null) {
            calendarview = new SelectDayView(this);
            calendarview.initView("");
            // The last argument makes the full-screen popup focusable, so it receives touches and
            // the back key.
            mPopupWindow = new PopupWindow(calendarview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            mPopupWindow.setTouchable(true);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopupWindow.update();
            calendarview.findViewById(R.id.v_cancel).setOnClickListener(oc);
            calendarview.findViewById(R.id.v_submit).setOnClickListener(oc);
            calendarview.findViewById(R.id.today).setOnClickListener(oc);
        }
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        mPopupWindow.showAsDropDown(findViewById(R.id.titlelayout));
    }

    /**
     * 读取asset目录下文件。
     *
     * @return content
     */
    public static String getJson(Context context, String fileName) {

        StringBuilder stringBuilder = new StringBuilder();
        //获得assets资源管理器
        AssetManager assetManager = context.getAssets();
        //使用IO流读取json文件内容
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(assetManager.open(fileName), "utf-8"));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Clears all overlays, then adds one marker per visit at the lat/lng of that visit's last
     * detail entry. Coordinates go through Double.valueOf, so a non-numeric value throws
     * NumberFormatException, and a visit with no details fails on index -1.
     */
    private void setOverlay() {
        mBaiduMap.clear();
        List<OverlayOptions> overlayOptionses = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            //定义Maker坐标点
            LatLng point = new LatLng(Double.valueOf(list.get(i).getListDetail().get(list.get(i).getListDetail().size() - 1).getLat()), Double.valueOf(list.get(i).getListDetail().get(list.get(i).getListDetail().size() - 1).getLng()));
            //构建MarkerOption,用于在地图上添加Marker
            OverlayOptions option = new MarkerOptions().position(point).icon(getMapMarkerBitmap(list.size() - i)).zIndex(9);
            overlayOptionses.add(option);
            //在地图上添加Marker，并显示
            Marker marker = (Marker) mBaiduMap.addOverlay(option);
            Bundle bundle = new Bundle();
            // The list index stored here is what onMarkerClick uses to choose the pager page.
            bundle.putInt("mark", i);
            marker.setExtraInfo(bundle);
        }
    }

    //地图点击的监听
    @Override
    public boolean onMarkerClick(Marker marker) {
        signinRelativeView.setVisibility(View.VISIBLE);
        for (int i = 0; i < list.size(); i++) {
            View item = LayoutInflater.from(this).inflate(R.layout.signin_time_map_layout, null, false);
            LinearLayout itemtimelinelayout = (LinearLayout) item.findViewById(R.id.item_time_line_linear);
            TextView itemtimelinetxt2 = (TextView) item.findViewById(R.id.item_time_line_txt2);
            TextView added = (TextView) item.findViewById(R.id.item_time_line_newadd);
            RecyclerView recycler = (RecyclerView) item.findViewById(R.id.recycler_map);
            TextView tv = (TextView) item.findViewById(R.id.signin_tv_mapmarket);
            ImageButton ibutton = (ImageButton) item.findViewById(R.id.signin_map_close);
            // Same numbering as the marker icons, so page i carries the label of marker i.
            tv.setText(list.size() - i + "");
            itemtimelinetxt2.setText(list.get(i).getCustomerName());
            // The add row is shown only on today's view.
            if (signinTitle.getText().equals("今天")) {
                itemtimelinelayout.setVisibility(View.VISIBLE);
            } else {
                itemtimelinelayout.setVisibility(View.GONE);
            }
            final SignInTimeLineDetailsAdapter timeLineDetailsAdapter = new SignInTimeLineDetailsAdapter(this, list.get(i).getListDetail(), list.get(i).getSignTime(), list.get(i).getCustomerName(), 2);
            // Each page gets its own reversed layout manager, and the shared layout field ends up
            // holding the last page's manager.
            layout = new LinearLayoutManager(this);
            layout.setStackFromEnd(true);
            layout.setReverseLayout(true);
            recycler.setLayoutManager(layout);
            recycler.setAdapter(timeLineDetailsAdapter);
            ibutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    signinRelativeView.setVisibility(View.GONE);
                    viewList.clear();
                    pageAdapter.notifyDataSetChanged();
                }
            });
            // The list index kept in the tag tells the shared listener code which visit was
            // tapped.
            added.setTag(i);
            added.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectPosition = (int) v.getTag();
                    Intent intent = new Intent(SignInTimeActivity.this, SignInActivity.class);
                    intent.putExtra("fladAdd", "flagAdd");
                    intent.putExtra("customername", list.get((int) v.getTag()).getCustomerName());
                    intent.putExtra("customerid", list.get((int) v.getTag()).getCustomerId());
                    // When the customer has no longitude, both coordinates are sent as "0"; the
                    // latitude is not checked on its own.
                    if (!TextUtils.isEmpty(list.get((int) v.getTag()).getCustomerLng())) {
                        intent.putExtra("lng", list.get((int) v.getTag()).getCustomerLng());
                        intent.putExtra("lat", list.get((int) v.getTag()).getCustomerLat());
                    } else {
                        intent.putExtra("lng", "0");
                        intent.putExtra("lat", "0");
                    }
                    startActivityForResult(intent, 111);
                }
            });
            viewList.add(item);
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewpager.getLayoutParams();
        // Page width is the screen width minus 40 dp, which together with the 40 px page margin
        // lets neighbouring pages peek in.
        params.width = Constant.getScreenWidth(this) - Constant.dip2px(this, 40);
        viewpager.setLayoutParams(params);
        viewpager.setAdapter(pageAdapter);
        viewpager.setPageMargin(40);
        // Keeping every page alive lets the rebind loop in handlMessage reach every page's
        // recycler.
        viewpager.setOffscreenPageLimit(list.size());
        // Falls back to page 0 when the marker has no "mark" entry.
        viewpager.setCurrentItem(marker.getExtraInfo().getInt("mark", 0));
        return false;
    }

    /**
     * 生成带序号的地图标记图标
     *
     * @param i 标记上显示的序号
     * @return 标记图标
     */
    private BitmapDescriptor getMapMarkerBitmap(int i) {
        View markview = LayoutInflater.from(getApplicationContext()).inflate(R.layout.map_markerview, null, false);
        RelativeLayout signinMapLayout = (RelativeLayout) markview.findViewById(R.id.map_relative);
        TextView tv_mapmarket = (TextView) markview.findViewById(R.id.tv_mapmarket);
        signinMapLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tv_mapmarket.setText(i + "");
        BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory.fromView(markview);
        return mCurrentMarker;
    }

    /**
     * Stores the latest fix in nowpoint for the sensor listener, and pans the map to it only when
     * the one-shot flag is set.
     */
    private class MyLocationListenner implements BDLocationListener {
        @Override
        synchronized public void onReceiveLocation(BDLocation location) {
            //map view 销毁后不在处理新接收的位置
            if (location == null || mapview == null) {
                return;
            }
            nowpoint = new LatLng(location.getLatitude(), location.getLongitude());
            if (iswodeweizhi) {
                iswodeweizhi = false;
                MapStatusUpdate status = MapStatusUpdateFactory.newLatLng(nowpoint);
                mBaiduMap.animateMapStatus(status);
            }

        }
    }

    private SensorEventListener mListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (nowpoint != null) {
                MyLocationData mLocData =
                        new MyLocationData.Builder().direction(event.values[0])
                                .latitude(nowpoint.latitude).longitude(nowpoint.longitude).build();
                mBaiduMap.setMyLocationData(mLocData);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {

        }
    };

    /**
     * 发送请求
     */
    private void getData() {
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            pd = new ProgressDialog(this);
            pd.setMessage("正在获取数据...");
            pd.setCancelable(true);
            pd.show();
            // The title reads "今天" or a yyyy-MM-dd date, so either way the request gets a concrete
            // date.
            date = signinTitle.getText().toString().equals("今天") ? today : signinTitle.getText().toString();
            String params = "?officeId=" + ShareData.getShareStringData("company_id") + "&userId=" + ShareData.getShareStringData("id") + "&time=" + date;
            String cookie = Constant.getCookie(this, Constant.domain);

            new AsyncTaskForSignInData(cookie, params, "TPatrolCustomer/list", basehandler.obtainMessage(0)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDismiss() {
        Constant.changeWindowAlpha(this, 1f);
        pop = null;
    }

    /**
     * Sorts newest sign-in first. Each comparison parses both times as yyyy-MM-dd HH:mm:ss, e.g.
     * 14:05:00 ranks before 09:30:00. A null or unparsable time compares as equal, and because
     * Collections.sort is stable, such entries keep their server order relative to those they tie
     * with.
     */
    private void sspMerchantSort(List<TimeLinePojo.List> list) {
        Collections.sort(list, new Comparator<TimeLinePojo.List>() {
            @Override
            public int compare(TimeLinePojo.List o1, TimeLinePojo.List o2) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    Date dt1 = simpleDateFormat.parse(o1.getSignTime());
                    Date dt2 = simpleDateFormat.parse(o2.getSignTime());
                    if (dt1.getTime() > dt2.getTime()) {
                        return -1;
                    } else if (dt1.getTime() < dt2.getTime()) {
                        return 1;
                    } else {
                        return 0;
                    }
                } catch (Exception e) {
                }
                return 0;
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 111 && resultCode == 111) {
            getData();
        }
    }

    @Override
    public void onDestroy() {
        sensorManager.unregisterListener(mListener);
        mLocClient.stop();
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        if (mapview != null) {
            mapview.onDestroy();
            mapview = null;
        }
        super.onDestroy();
    }
}
