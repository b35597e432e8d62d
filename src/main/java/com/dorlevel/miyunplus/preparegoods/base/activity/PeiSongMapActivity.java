/*
 * Runs a two-tab delivery screen built on two Baidu maps. Tab one (type 1) lets the user pick the
 * distribution center by dragging the first map under a fixed center marker, then
 * reverse-geocoding that point. Tab two (type 2) draws the delivery route as a closed dotted line
 * with numbered markers, next to a draggable list of stops. The intent's string extras flagNo,
 * flagMeiyou, flagOne, flagSave and flagMore pick the entry mode, which seeds the stop lists, the
 * title and which bottom bar shows. The bottom bar's current label decides whether a click asks
 * the server to compute a scheme (message 1) or save one (message 2); handlMessage applies the
 * replies and, after a save, opens the next screen or returns a result code. fanganPojoList keeps
 * the order as received so it can be restored, while fanganPojoList2 holds the order shown,
 * reversed or dragged, and is what gets saved.
 */
package com.dorlevel.miyunplus.preparegoods.base.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.preparegoods.base.adapter.AdapterForFanganListOne;
import com.dorlevel.miyunplus.preparegoods.entrucking.activity.ZhuanCheListActivity;
import com.dorlevel.miyunplus.preparegoods.picking.pojo.DiaoduJisuanPojo;
import com.dorlevel.miyunplus.preparegoods.picking.pojo.DiaoduNoPojo;
import com.dorlevel.miyunplus.preparegoods.picking.pojo.DiaoduSuccessPojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.asynctask.DifferentAsyncTaskRequestCode;
import com.dorlevel.util.asynctask.DifferentAsyncTaskRequestJsonObj;
import com.dorlevel.util.itemtouchhelperUtil.OnStartDragListener;
import com.dorlevel.util.itemtouchhelperUtil.SimpleItemTouchHelperCallback;
import com.dorlevel.util.myutils.LocalData;
import com.dorlevel.util.myutils.ProgressUtil;
import com.dorlevel.util.myutils.ShareData;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the marker-click, map-touch, map-click and reverse-geocode listener and as the drag
 * starter for the stop list. Touches from both maps arrive in the same onTouch, and marker clicks
 * are registered on the first map only.
 */
public class PeiSongMapActivity extends BaseActivity implements BaiduMap.OnMarkerClickListener, BaiduMap.OnMapClickListener, OnGetGeoCoderResultListener, BaiduMap.OnMapTouchListener, OnStartDragListener {

    @BindView(R.id.goback)
    ImageView goback;
    @BindView(R.id.gobackbuttonlayout)
    LinearLayout gobackbuttonlayout;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.refreshbutton)
    ImageButton refreshbutton;
    @BindView(R.id.titlelayout)
    RelativeLayout titlelayout;
    @BindView(R.id.mapview)
    MapView mMapView;
    @BindView(R.id.mylocationbutton)
    ImageButton mylocationbutton;
    @BindView(R.id.addrlogo)
    ImageView addrlogo;
    @BindView(R.id.addressed)
    TextView addressed;
    @BindView(R.id.loaction_lag)
    TextView loactionLag;
    @BindView(R.id.loaction_lng)
    TextView loactionLng;
    @BindView(R.id.mapcenterpoint)
    View mapcenterpoint;
    @BindView(R.id.mapcentermarker)
    ImageView mapcentermarker;
    @BindView(R.id.zoominbutton)
    ImageButton zoominbutton;
    @BindView(R.id.zoomoutbutton)
    ImageButton zoomoutbutton;
    @BindView(R.id.lable_a)
    LinearLayout lableA;
    @BindView(R.id.tv_a)
    TextView tvA;
    @BindView(R.id.line_a)
    TextView lineA;
    @BindView(R.id.lable_b)
    LinearLayout lableB;
    @BindView(R.id.tv_b)
    TextView tvB;
    @BindView(R.id.line_b)
    TextView lineB;
    @BindView(R.id.mapview2)
    MapView mMapView2;
    @BindView(R.id.zoominbutton2)
    ImageButton zoominbutton2;
    @BindView(R.id.zoomoutbutton2)
    ImageButton zoomoutbutton2;

    @BindView(R.id.checkBox)
    CheckBox checkBox;

    @BindView(R.id.recycler)
    RecyclerView recycler;

    @BindView(R.id.tv_kehuName)
    public TextView tvKehuName;
    @BindView(R.id.tv_kehuNameBottom)
    TextView tvKehuNameBottom;
    @BindView(R.id.iv_refresh_loct)
    public ImageView ivRefreshLoct;
    @BindView(R.id.linear_fangan)
    LinearLayout linearFangan;

    @BindView(R.id.linear_center)
    LinearLayout linearCenter;


    @BindView(R.id.app_bar)
    RelativeLayout appBar;

    @BindView(R.id.iv_bottom)
    public ImageView ivBottom;
    @BindView(R.id.tvBottomSet)
    public TextView tvBottomSet;
    @BindView(R.id.relative_bottom)
    public RelativeLayout relativeBottom;
    @BindView(R.id.linear_bottomjisuan)
    public LinearLayout linearBottomjisuan;


    @BindView(R.id.linear_bottomfangan)
    public LinearLayout linearBottomfangan;

    @BindView(R.id.tvBottomFangan1)
    TextView tvBottomFangan1;
    @BindView(R.id.tvBottomFangan3)
    TextView tvBottomFangan3;
    @BindView(R.id.tvBottomFangan2)
    TextView tvBottomFangan2;

    @BindView(R.id.tvBottomJisuan1)
    TextView tvBottomJisuan1;
    @BindView(R.id.tvBottomJisuan2)
    TextView tvBottomJisuan2;


    @BindView(R.id.iv_fanganUp)
    ImageView ivFanganUp;

    @BindView(R.id.tv_mapmarketBottom)
    TextView tvMapmarketBottom;

    @BindView(R.id.tv_mapmarketTop)
    TextView tvMapmarketTop;


    private AnimationSet animationSet;//地图图标跳动的动画，在移动中心点，对位置精确度要求较低时使用


    /**
     * Both managers come from the same system service and each reads the orientation sensor; the
     * first sensor drives the heading of the first map's location icon, the second sensor the
     * second map's.
     */
    private SensorManager sensorManager;
    private SensorManager sensorManager2;
    private Sensor sensor;
    private Sensor sensor2;

    /**
     * Tab selector read by change(): 1 shows the center-picking map, 2 shows the route map and
     * stop list. Any other value makes change() do nothing.
     */
    private int type = 0;//判断第几个标签页
    /**
     * One-shot flag armed by the reset icon on tab one; the next fix in MyLocationListenner
     * consumes it to recenter the first map on the device.
     */
    private boolean iswodeweizhi = false;//判断我的位置图标是否点击
    /**
     * One-shot flag set in the flagNo and flagMeiyou modes, so the first location fix centers the
     * first map on the device and fills in the address fields.
     */
    private boolean refreshkehuweizhi = false;//判断刷新客户位置是否点击
    /**
     * Latest fix for the first map; mListener ignores sensor events until the first fix has set
     * it.
     */
    private LatLng nowpoint = null;
    /**
     * Candidate center point, written by map drags, map clicks, the one-shot location fix, the
     * reset icon, and the depot read from the intent.
     */
    private LatLng kehupoint = null;
    /**
     * Last address shown in the address field; onMarkerClick toasts it when it is not empty.
     */
    private String kehuaddress = "";

    private LocationClient mLocClient;
    private BaiduMap mBaiduMap;
    private BitmapDescriptor mCurrentMarker;
    private MyLocationListenner myListener = new MyLocationListenner();

    /**
     * Zoom level of the first map; the zoom buttons reread it from the map and keep it between 6
     * and 20.
     */
    private int mapzoom = 17;
    private MapStatusUpdate mapStatusUpdate;

    /**
     * One geocoder shared by drag and click lookups; its answers come back through
     * onGetReverseGeoCodeResult, and onDestroy releases it.
     */
    private GeoCoder gc = GeoCoder.newInstance();
    private Onclick oc = new Onclick();

    private LatLng nowpoint2 = null;
    private LocationClient mLocClient2;
    private BaiduMap mBaiduMap2;
    private BitmapDescriptor mCurrentMarker2;
    private MyLocationListenner2 myListener2 = new MyLocationListenner2();

    /**
     * The route map starts wider than the first map (12 against 17) so that a whole route fits on
     * screen.
     */
    private int mapzoom2 = 12;
    private MapStatusUpdate mapStatusUpdate2;


    /**
     * Stop order as displayed and as saved; the adapter wraps this same list, so reversing,
     * dragging or refilling it followed by notifyDataSetChanged updates the view.
     */
    public ArrayList<DiaoduJisuanPojo.Deliveries> fanganPojoList2 = new ArrayList<> ();
    /**
     * Stop order as received from the intent or the compute reply, kept so the reset icon on tab
     * two can copy it back into fanganPojoList2.
     */
    private ArrayList<DiaoduJisuanPojo.Deliveries> fanganPojoList = new ArrayList<> ();
    /**
     * One-shot flag that lets MyLocationListenner2 center the route map on the first fix it
     * receives.
     */
    private boolean refreshfangweizhi = false;//判断刷新方案里面的地位是否刷新

    /**
     * Depot name; setOverlay2 compares stop names against it to draw the depot marker, and it is
     * sent in the save payload.
     */
    private String address; //配送中心地址

    /**
     * The depot's lng and lat close the route loop in setOverlay2, go into the save payload and
     * are restored by the reset icon.
     */
    private double lng; //配送中心经度
    private double lat; //配送中心纬度

    /**
     * Set after the user drags the first map; when change() shows tab one again it uses this to
     * bring back the confirm or recompute controls.
     */
    private boolean isRefresh = false; //判断是否是重新进行计算操作

    private DiaoduNoPojo diaoduNoPojo;//计算方案页面传过来的值

    /**
     * True after a compute reply with arg1 0, false after arg1 100; decides which bottom bar and
     * label both tabs show in the flagMeiyou and flagNo modes.
     */
    private boolean isJiSuan = false; //判断是否点击了重新计算


    private LinearLayoutManager linearLayoutManager;
    private AdapterForFanganListOne adapterForFanganListOne;
    private ItemTouchHelper itemTouchHelper;

    /**
     * Read by change() to show the "配送顺序已调整，更新配送方案" label on tab two; cleared here on a compute, a
     * save, an uncheck and a reset.
     */
    public boolean isBottom = false; //判断底部点击 "配送顺序已调整，更新配送方案"

    /**
     * Set when the screen opens and after a save; when true outside flagNo and flagMeiyou,
     * unchecking the reverse box hides the bottom bar.
     */
    private boolean isSave = false;//判断底部点击 "保存方案，返回值做其他判断"

    /**
     * When true, setOverlay2 reverses the point order before drawing; both branches of the
     * checkbox listener set it to false.
     */
    private boolean isfanXu = false; //判断是否是云图勾选之后点击底部生成的方案

    /**
     * The only texture of the route polyline, loaded once from assets and recycled in onDestroy.
     */
    private BitmapDescriptor mBlueTexture = BitmapDescriptorFactory.fromAsset("Icon_road_green_arrow.png");//地图纹理对象 画虚线使用

    private ProgressDialog progressDialog;

    /**
     * Latest scheme, either from a compute reply or from the flagMore extra; the error-list button
     * reads its lost delivery points.
     */
    private  DiaoduJisuanPojo fanganPojo;//计算方案调发情况
    private DiaoduJisuanPojo diaoduOnePojo;
    /**
     * Stop list passed in the flagSave mode, copied into both working lists and then reversed.
     */
    private ArrayList<DiaoduJisuanPojo.Deliveries> savePojoList = new ArrayList<>();

    /**
     * Order numbers from the intent; they go into the compute form and are forwarded to the next
     * screen.
     */
    private String ordernos;//生成方案需要传入订单号

    private String tDeliverySchemeId;//生成的方案需要传入tDeliverySchemeId

    private String loadingId;//生成的方案需要传入loadingId


    /**
     * Merges the heading in values[0] with the latest fix into location data, so the location icon
     * on the first map turns as the device turns.
     */
    private SensorEventListener mListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {
            // No fix yet means there is no position to pair with the heading, so the event is
            // dropped.
            if(nowpoint == null){
                return;
            }
            MyLocationData locData = new MyLocationData.Builder()
                    .direction(sensorEvent.values[0])//设置方向数据
                    .latitude(nowpoint.latitude)
                    .longitude(nowpoint.longitude).build();
            mBaiduMap.setMyLocationData(locData);
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {
        }
    };

    /**
     * Same heading merge as mListener, but for the route map and its own latest fix.
     */
    private SensorEventListener mListener2 = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {
            if(nowpoint2 == null){
                return;
            }
            MyLocationData locData = new MyLocationData.Builder()
                    .direction(sensorEvent.values[0])//设置方向数据
                    .latitude(nowpoint2.latitude)
                    .longitude(nowpoint2.longitude).build();
            mBaiduMap2.setMyLocationData(locData);
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {
        }
    };

    /**
     * Handles the replies to the two requests, which are identified by what: 1 is compute, 2 is
     * save. arg1 is the status: 0 is success, 100 is a compute whose delivery positions are
     * missing, and any other value carries an error text in obj.
     */
    @Override
    protected void handlMessage(Message msg) {
        if(progressDialog != null){
            progressDialog.dismiss();
        }
        switch (msg.what) {
            case 1:
                ProgressUtil.hide();
                // Replies with arg1 0 and arg1 100 both hold a JSON body, so both are parsed;
                // keeping the parsed object for the 100 case lets the error-list button show the
                // lost points.
                if(msg.arg1==0 || msg.arg1==100) {
                    fanganPojo = Constant.g.fromJson(String.valueOf(msg.obj),
                            DiaoduJisuanPojo.class);
                }
                // On success the depot and the stops are taken from the reply, tab two is revealed
                // and selected, and change() redraws the route.
                if(msg.arg1==0) {
                    isJiSuan=true;
                    linearBottomjisuan.setVisibility(View.GONE);
                    if(fanganPojo != null){
                        isBottom = false;

                        // Both lists get the reply's order with no reversal, unlike the flagOne,
                        // flagSave and flagMore modes, which reverse the stops they receive.
                        fanganPojoList.clear();
                        fanganPojoList2.clear();
                        tvKehuName.setText(fanganPojo.getDepot().getName());
                        tvKehuNameBottom.setText(fanganPojo.getDepot().getName());
                        address = fanganPojo.getDepot().getName();
                        lng = fanganPojo.getDepot().getLng();
                        lat = fanganPojo.getDepot().getLat();

                        fanganPojoList2.addAll(fanganPojo.getDeliveries());
                        fanganPojoList.addAll(fanganPojo.getDeliveries());
                        // The adapter was built in onCreate for flagNo and flagMeiyou, or in
                        // initView for the other modes when they had stops.
                        adapterForFanganListOne.notifyDataSetChanged();

                        lableB.setVisibility(View.VISIBLE);
                        type=2;
                        change();
                        Constant.showToast(PeiSongMapActivity.this,"配送次序计算完成");
                    }
                }else if(msg.arg1==100){
                    isJiSuan=false;
                    linearBottomjisuan.setVisibility(View.GONE);
                    relativeBottom.setVisibility(View.GONE);
                    ivBottom.setVisibility(View.GONE);
                    linearBottomfangan.setVisibility(View.VISIBLE);
                    Constant.showToast(PeiSongMapActivity.this,"计算配送方案失败，配送位置缺失");
                }else{
                    Constant.showToast(PeiSongMapActivity.this,(String)msg.obj);
                }
                break;
            // Unlike case 1, the save reply arrives already typed in obj and is cast straight to
            // DiaoduSuccessPojo.
            case 2:
                ProgressUtil.hide();
                if(msg.arg1==0){
                    DiaoduSuccessPojo successPojo = (DiaoduSuccessPojo) msg.obj;
                    if(fanganPojoList2!= null){
                        isBottom = false;
                        isSave = true;
                        // The first matching branch wins: flagNo without titleZhuangChe opens the
                        // truck loading list; zhuangchedan opens the loading list; flagMeiyou or
                        // flagOne with titleZhuangChe returns result 456 or 789; anything else
                        // returns 777 with the stops and the depot.
                        if(!TextUtils.isEmpty(getIntent().getStringExtra("flagNo")) && TextUtils.isEmpty(getIntent().getStringExtra("titleZhuangChe"))){
                            Intent intent = new Intent (PeiSongMapActivity.this, TruckLoadingListActivity.class);
                            intent.putExtra("totalLuxxian",tvTitle.getText().toString());
                            intent.putExtra("saveFanganPojoList", fanganPojoList2);
                            intent.putExtra("saveAddress", address);
                            intent.putExtra("saveDepotLat",  lat);
                            intent.putExtra("saveDepotLng",  lng);
                            intent.putExtra("diaoduSuccessPojoId", successPojo.getRes().gettDeliverySchemeId());
                            if(!TextUtils.isEmpty(ordernos)){
                                intent.putExtra("ordernos",ordernos);
                            }
                            startActivity(intent);
                            finish();

                        }else if(!TextUtils.isEmpty(getIntent().getStringExtra("zhuangchedan"))){
                            Intent intent = new Intent(PeiSongMapActivity.this, ZhuanCheListActivity.class);
                            intent.putExtra("titleOrderno",tvTitle.getText().toString());
                            intent.putExtra("loadingId", loadingId);
                            intent.putExtra("tDeliverySchemeId", successPojo.getRes().gettDeliverySchemeId());
                            // Stores a marker string under the key saveFanganZC through ShareData
                            // before the loading list opens.
                            ShareData.setShareStringData("saveFanganZC", "保存方案返回装车列表");
                            startActivity(intent);
                            finish();
                        }else if(!TextUtils.isEmpty(getIntent().getStringExtra("flagMeiyou")) && !TextUtils.isEmpty(getIntent().getStringExtra("titleZhuangChe"))){

                            Intent intent = new Intent ();
                            if(successPojo != null){
                                intent.putExtra("savetDeliverySchemeId", successPojo.getRes().gettDeliverySchemeId());
                            }
                            setResult(456,intent);
                            finish();
                        }
                        else if(!TextUtils.isEmpty(getIntent().getStringExtra("flagOne")) && !TextUtils.isEmpty(getIntent().getStringExtra("titleZhuangChe"))){

                            Intent intent = new Intent ();
                            if(successPojo != null){
                                intent.putExtra("savetDeliverySchemeId", successPojo.getRes().gettDeliverySchemeId());
                            }
                            setResult(789,intent);
                            finish();
                        }

                        else {
                            Intent intent = new Intent ();
                            intent.putExtra("totalLuxxian",tvTitle.getText().toString());
                            intent.putExtra("saveFanganPojoList", (ArrayList)fanganPojoList2);
                            intent.putExtra("diaoduSuccessPojoId", successPojo.getRes().gettDeliverySchemeId());
                            // A scheme opened with flagSave returns the depot from its incoming
                            // extras; other modes return the current depot fields, which a
                            // recompute may have changed.
                            if(!TextUtils.isEmpty(getIntent().getStringExtra("flagSave"))) {
                                intent.putExtra("saveAddress", getIntent().getStringExtra("saveAddress"));
                                // The 0L default widens to 0.0, so a missing extra returns the
                                // point (0, 0).
                                intent.putExtra("saveDepotLat", getIntent().getDoubleExtra("saveDepotLat", 0L));
                                intent.putExtra("saveDepotLng", getIntent().getDoubleExtra("saveDepotLng", 0L));
                            }else {
                                intent.putExtra("saveAddress", address);
                                intent.putExtra("saveDepotLat", lat);
                                intent.putExtra("saveDepotLng", lng);
                            }
                            if(!TextUtils.isEmpty(ordernos)){
                                intent.putExtra("ordernos",ordernos);
                            }
                            setResult(777, intent);
                            finish();
                        }
                    }

                } else {
                    Constant.showToast(PeiSongMapActivity.this,(String)msg.obj);
                }

                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_peisong_map);
        ButterKnife.bind(this);

        // The loaded animation is cast to AnimationSet, so the mapmarkersmalljump resource must
        // have a set as its root.
        animationSet = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.mapmarkersmalljump);

        sensorManager =  (SensorManager) getApplication().getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);

        sensorManager2 =  (SensorManager) getApplication().getSystemService(Context.SENSOR_SERVICE);
        sensor2 = sensorManager2.getDefaultSensor(Sensor.TYPE_ORIENTATION);

        // A single Onclick instance handles every clickable view and tells them apart by identity.
        lableA.setOnClickListener(oc);
        lableB.setOnClickListener(oc);
        mylocationbutton.setOnClickListener(oc);
        refreshbutton.setOnClickListener(oc);
        zoominbutton.setOnClickListener(oc);
        zoomoutbutton.setOnClickListener(oc);
        zoominbutton2.setOnClickListener(oc);
        zoomoutbutton2.setOnClickListener(oc);
        gobackbuttonlayout.setOnClickListener(oc);
        relativeBottom.setOnClickListener(oc);


        tvBottomJisuan1.setOnClickListener(oc);
        tvBottomJisuan2.setOnClickListener(oc);
        tvBottomFangan1.setOnClickListener(oc);
        tvBottomFangan2.setOnClickListener(oc);
        tvBottomFangan3.setOnClickListener(oc);

        ivRefreshLoct.setOnClickListener(oc);

        ivFanganUp.setOnClickListener(oc);


        //初始化地图
        //设置缩放级别
        mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(mapzoom).build());
        // 初始化地图
        mBaiduMap = mMapView.getMap();
        // Initial zoom 17 for picking a precise center point.
        mBaiduMap.setMapStatus(mapStatusUpdate);
        // 普通地图
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        mBaiduMap.setOnMarkerClickListener(this);
        mBaiduMap.setOnMapTouchListener(this);
        // 定位初始化
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, mCurrentMarker));

        UiSettings uiSettings = mBaiduMap.getUiSettings();
        //俯视或侧视手势
        uiSettings.setOverlookingGesturesEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setCompassEnabled(true);
        uiSettings.setScrollGesturesEnabled(true);
        uiSettings.setZoomGesturesEnabled(true);

        //隐藏缩放控件
        yincangMapcontrolButton();

        //定位客户位置
        // 定位初始化
        mLocClient = new LocationClient(getApplicationContext());
        mLocClient.registerLocationListener(myListener);
        mLocClient.setLocOption(Constant.getBaiduLocOption(false));
        // 坐标转换
        gc.setOnGetGeoCodeResultListener(this);


        //地图2 方案地图

        //设置缩放级别
        mapStatusUpdate2 = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(mapzoom2).build());
        // 初始化地图
        mBaiduMap2 = mMapView2.getMap();
        // Initial zoom 12 for the route overview.
        mBaiduMap2.setMapStatus(mapStatusUpdate2);
        // 普通地图
        mBaiduMap2.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // 开启定位图层
        mBaiduMap2.setMyLocationEnabled(true);
        // Route-map touches also call onTouch, but that method acts only while the center panel is
        // visible, and change() hides it on tab two.
        mBaiduMap2.setOnMapTouchListener(this);
        // 定位初始化
        mBaiduMap2.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, mCurrentMarker2));

        UiSettings uiSettings2 = mBaiduMap2.getUiSettings();
        //俯视或侧视手势
        uiSettings2.setOverlookingGesturesEnabled(false);
        uiSettings2.setRotateGesturesEnabled(false);
        uiSettings2.setCompassEnabled(true);
        uiSettings2.setScrollGesturesEnabled(true);
        uiSettings2.setZoomGesturesEnabled(true);

        //隐藏缩放控件
        yincangMapcontrolButton();

        //定位客户位置
        // 定位初始化
        mLocClient2 = new LocationClient(getApplicationContext());
        mLocClient2.registerLocationListener(myListener2);
        mLocClient2.setLocOption(Constant.getBaiduLocOption(false));


        // flagNo: no scheme has been computed yet, so tab two is hidden, the recompute bar shows,
        // and the first fixes center both maps. The title is built from two int counts.
        if(!TextUtils.isEmpty(getIntent().getStringExtra("flagNo"))) {
           refreshkehuweizhi = true;
           refreshfangweizhi = true;
            diaoduNoPojo  = (DiaoduNoPojo)getIntent().getSerializableExtra("dianduNo");
            tvTitle.setText( getIntent().getIntExtra("totalLuxxian", 0) + "条路线 " +
                    + getIntent().getIntExtra("totalKKehu", 0) + "个配送点");

            linearBottomjisuan.setVisibility(View.VISIBLE);
            lableB.setVisibility(View.GONE);
            linearFangan.setVisibility(View.GONE);

            // Drag support: ItemTouchHelper uses the adapter's callback, and onStartDrag hands the
            // adapter's drag requests to this helper.
            adapterForFanganListOne = new AdapterForFanganListOne(PeiSongMapActivity.this, fanganPojoList2,PeiSongMapActivity.this);
            SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(adapterForFanganListOne);
            itemTouchHelper = new ItemTouchHelper(callback);
            itemTouchHelper.attachToRecyclerView(recycler);
            linearLayoutManager = new LinearLayoutManager(PeiSongMapActivity.this);
            recycler.setLayoutManager(linearLayoutManager);
            recycler.setAdapter(adapterForFanganListOne);


        }


        // flagMeiyou: like flagNo, but it opens explicitly on tab one and may carry a title, a
        // loadingId and a scheme id for the loading-list path.
        if(!TextUtils.isEmpty(getIntent().getStringExtra("flagMeiyou"))) {
            refreshkehuweizhi = true;
            refreshfangweizhi = true;
            diaoduNoPojo  = (DiaoduNoPojo)getIntent().getSerializableExtra("dianduNo");
            if(!TextUtils.isEmpty(getIntent().getStringExtra("titleZhuangChe"))){
                tvTitle.setText(getIntent().getStringExtra("titleZhuangChe"));
            }else {
                tvTitle.setText(getIntent().getIntExtra("zantotalLuxxian",0)+ "条路线 "+ getIntent().getIntExtra("zantotalKeHu",0)+"个配送点");
            }

            if(!TextUtils.isEmpty(getIntent().getStringExtra("loadingId"))){
                loadingId = getIntent().getStringExtra("loadingId");
            }


            if(!TextUtils.isEmpty(getIntent().getStringExtra("tDeliverySchemeId"))){
                tDeliverySchemeId = getIntent().getStringExtra("tDeliverySchemeId");
            }

            // change() runs before the adapter below exists; the type 1 path never touches the
            // adapter, so the order is harmless.
            type = 1;
            lableB.setVisibility(View.GONE);
            change();
            linearBottomjisuan.setVisibility(View.VISIBLE);

            adapterForFanganListOne = new AdapterForFanganListOne(PeiSongMapActivity.this, fanganPojoList2,PeiSongMapActivity.this);
            SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(adapterForFanganListOne);
            itemTouchHelper = new ItemTouchHelper(callback);
            itemTouchHelper.attachToRecyclerView(recycler);
            linearLayoutManager = new LinearLayoutManager(PeiSongMapActivity.this);
            recycler.setLayoutManager(linearLayoutManager);
            recycler.setAdapter(adapterForFanganListOne);
        }


        // flagOne: a single computed scheme is passed in; its stops are shown reversed, its depot
        // is set, both maps move to the depot, and tab two opens.
        if(!TextUtils.isEmpty(getIntent().getStringExtra("flagOne"))) {
            refreshkehuweizhi = false;
            refreshfangweizhi = false;
            diaoduOnePojo = (DiaoduJisuanPojo)getIntent().getSerializableExtra("dianduOne");

            fanganPojoList.clear();
            fanganPojoList2.clear();
            fanganPojoList2.addAll(diaoduOnePojo.getDeliveries());
            fanganPojoList.addAll(diaoduOnePojo.getDeliveries());
            Collections.reverse(fanganPojoList2);
            Collections.reverse(fanganPojoList);

            if(!TextUtils.isEmpty(getIntent().getStringExtra("titleZhuangChe"))){
                tvTitle.setText(getIntent().getStringExtra("titleZhuangChe"));
            }else {
                tvTitle.setText(getIntent().getStringExtra("onetotalLuxxian"));
            }

            if(!TextUtils.isEmpty(getIntent().getStringExtra("loadingId"))){
                loadingId = getIntent().getStringExtra("loadingId");
            }

            tvKehuName.setText(diaoduOnePojo.getDepot().getName());
            tvKehuNameBottom.setText(diaoduOnePojo.getDepot().getName());
            // The depot becomes the candidate center, so the first map opens on it instead of on
            // the device location; both refresh flags are false in this mode.
            kehupoint = new LatLng(diaoduOnePojo.getDepot().getLat(), diaoduOnePojo.getDepot().getLng());

            MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(kehupoint);
            mBaiduMap.animateMapStatus(msu);
            mBaiduMap2.animateMapStatus(msu);
            mapcentermarker.setVisibility(View.VISIBLE);
            addressed.setText(diaoduOnePojo.getDepot().getName().toString());
            loactionLag.setText("纬度：" + String.valueOf(diaoduOnePojo.getDepot().getLat()));
            loactionLng.setText("经度：" + String.valueOf(diaoduOnePojo.getDepot().getLng()));

            address = diaoduOnePojo.getDepot().getName();
            lng = diaoduOnePojo.getDepot().getLng();
            lat = diaoduOnePojo.getDepot().getLat();
            type = 2;
            change();
        }


        // flagSave: a previously saved stop list plus depot extras; the list is reversed for
        // display just like flagOne.
        if(!TextUtils.isEmpty(getIntent().getStringExtra("flagSave"))) {
            refreshkehuweizhi = false;
            refreshfangweizhi = false;
            savePojoList = (ArrayList)getIntent().getSerializableExtra("dianduSave");

            fanganPojoList.clear();
            fanganPojoList2.clear();
            fanganPojoList2.addAll(savePojoList);
            fanganPojoList.addAll(savePojoList);
            Collections.reverse(fanganPojoList2);
            Collections.reverse(fanganPojoList);

            tvTitle.setText(getIntent().getStringExtra("savetotalLuxxian"));
            tvKehuName.setText(getIntent().getStringExtra("saveAddress"));
            tvKehuNameBottom.setText(getIntent().getStringExtra("saveAddress"));

            // Missing depot extras fall back to 0L, which widens to 0.0, placing the depot at (0,
            // 0).
            kehupoint = new LatLng(getIntent().getDoubleExtra("saveDepotLat", 0L), getIntent().getDoubleExtra("saveDepotLng", 0L));

            MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(kehupoint);
            mBaiduMap.animateMapStatus(msu);
            mBaiduMap2.animateMapStatus(msu);
            mapcentermarker.setVisibility(View.VISIBLE);
            addressed.setText(getIntent().getStringExtra("saveAddress"));
            loactionLag.setText("纬度：" + getIntent().getDoubleExtra("saveDepotLat", 0L));
            loactionLng.setText("经度：" + getIntent().getDoubleExtra("saveDepotLng", 0L));
            address = getIntent().getStringExtra("saveAddress");
            lng = getIntent().getDoubleExtra("saveDepotLng", 0L);
            lat = getIntent().getDoubleExtra("saveDepotLat", 0L);

            type = 2;
            change();
        }

        // flagMore: one scheme chosen from several is passed in; it is handled the same way as
        // flagOne, except that the title comes from tvRecord.
        if(!TextUtils.isEmpty(getIntent().getStringExtra("flagMore"))) {
            refreshkehuweizhi = false;
            refreshfangweizhi = false;
            fanganPojo= (DiaoduJisuanPojo)getIntent().getSerializableExtra("dianduMore");

            fanganPojoList.clear();
            fanganPojoList2.clear();
            fanganPojoList2.addAll(fanganPojo.getDeliveries());
            fanganPojoList.addAll(fanganPojo.getDeliveries());
            Collections.reverse(fanganPojoList2);
            Collections.reverse(fanganPojoList);

            tvTitle.setText(getIntent().getStringExtra("tvRecord"));
            tvKehuName.setText(fanganPojo.getDepot().getName());
            tvKehuNameBottom.setText(fanganPojo.getDepot().getName());

            kehupoint = new LatLng(fanganPojo.getDepot().getLat(), fanganPojo.getDepot().getLng());

            MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(kehupoint);
            mBaiduMap.animateMapStatus(msu);
            mBaiduMap2.animateMapStatus(msu);
            mapcentermarker.setVisibility(View.VISIBLE);
            addressed.setText(fanganPojo.getDepot().getName());
            loactionLag.setText("纬度：" + String.valueOf(fanganPojo.getDepot().getLat()));
            loactionLng.setText("经度：" + String.valueOf(fanganPojo.getDepot().getLng()));
            address = fanganPojo.getDepot().getName();
            lng = fanganPojo.getDepot().getLng();
            lat = fanganPojo.getDepot().getLat();

            type = 2;
            change();

        }
        // Read after the mode blocks, so ordernos is set before any compute or save request can be
        // made.
        if(!TextUtils.isEmpty(getIntent().getStringExtra("ordernos"))){
            ordernos = getIntent().getStringExtra("ordernos");
        }

        // Runs last, so the adapter for flagOne, flagSave and flagMore is built after the lists
        // are filled.
        initView();

    }

    /**
     * For the modes that arrive with a ready scheme, refills both lists (same content and reversal
     * as onCreate, so the order ends the same) and builds the drag-enabled adapter. The adapter is
     * built only when there is at least one stop. The else-if order checks flagOne first, then
     * flagSave, then flagMore.
     */
    private void initView() {
        // Marks the scheme as saved from the start, so unchecking the reverse box in a saved
        // scheme can hide the bottom bar.
        isSave = true;
            if(!TextUtils.isEmpty(getIntent().getStringExtra("flagOne"))){
                if(diaoduOnePojo.getDeliveries().size() >0){

                    fanganPojoList.clear();
                    fanganPojoList2.clear();
                    fanganPojoList2.addAll(diaoduOnePojo.getDeliveries());
                    fanganPojoList.addAll(diaoduOnePojo.getDeliveries());
                    Collections.reverse(fanganPojoList2);
                    Collections.reverse(fanganPojoList);

                    adapterForFanganListOne = new AdapterForFanganListOne(PeiSongMapActivity.this, fanganPojoList2,PeiSongMapActivity.this);
                    SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(adapterForFanganListOne);
                    itemTouchHelper = new ItemTouchHelper(callback);
                    itemTouchHelper.attachToRecyclerView(recycler);
                    linearLayoutManager = new LinearLayoutManager(PeiSongMapActivity.this);
                    recycler.setLayoutManager(linearLayoutManager);
                    recycler.setAdapter(adapterForFanganListOne);
                }

            }else  if(!TextUtils.isEmpty(getIntent().getStringExtra("flagSave"))){
                if(savePojoList.size() >0){

                    fanganPojoList.clear();
                    fanganPojoList2.clear();
                    fanganPojoList2.addAll(savePojoList);
                    fanganPojoList.addAll(savePojoList);
                    Collections.reverse(fanganPojoList2);
                    Collections.reverse(fanganPojoList);

                    adapterForFanganListOne = new AdapterForFanganListOne(PeiSongMapActivity.this, fanganPojoList2,PeiSongMapActivity.this);
                    SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(adapterForFanganListOne);
                    itemTouchHelper = new ItemTouchHelper(callback);
                    itemTouchHelper.attachToRecyclerView(recycler);
                    linearLayoutManager = new LinearLayoutManager(PeiSongMapActivity.this);
                    recycler.setLayoutManager(linearLayoutManager);
                    recycler.setAdapter(adapterForFanganListOne);
                }

            }else if(!TextUtils.isEmpty(getIntent().getStringExtra("flagMore"))){
                if(fanganPojo.getDeliveries().size() >0){

                    fanganPojoList.clear();
                    fanganPojoList2.clear();
                    fanganPojoList2.addAll(fanganPojo.getDeliveries());
                    fanganPojoList.addAll(fanganPojo.getDeliveries());
                    Collections.reverse(fanganPojoList2);
                    Collections.reverse(fanganPojoList);

                    adapterForFanganListOne = new AdapterForFanganListOne(PeiSongMapActivity.this, fanganPojoList2,PeiSongMapActivity.this);
                    SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(adapterForFanganListOne);
                    itemTouchHelper = new ItemTouchHelper(callback);
                    itemTouchHelper.attachToRecyclerView(recycler);
                    linearLayoutManager = new LinearLayoutManager(PeiSongMapActivity.this);
                    recycler.setLayoutManager(linearLayoutManager);
                    recycler.setAdapter(adapterForFanganListOne);
                }
            }


    }

    /**
     * 隐藏地图自带的缩放按钮
     */
    public void yincangMapcontrolButton() {
        // 隐藏缩放控件
        mMapView.showZoomControls(false);
        // Removes the MapView child at index 1; change() later casts child 0 to the map's
        // SurfaceView to show or hide it.
        mMapView.removeViewAt(1);

        // 隐藏缩放控件
        mMapView2.showZoomControls(false);
        mMapView2.removeViewAt(1);
    }

    /**
     * 在地图上显示Marker并传入自定义信息
     *
     * @param point     坐标点
     */
    public synchronized void setOverlay(LatLng point) {
        // Clears every overlay on the first map before adding the new marker, so at most one such
        // marker stays after each call.
        mBaiduMap.clear();
        MarkerOptions markerOptions = new MarkerOptions().
                position(point).icon(getMapMarkerBitmap(String.valueOf("自定义信息")));
        Marker marker = (Marker) (mBaiduMap.addOverlay(markerOptions));
        // 将信息传递到marker中
        Bundle arg0 = new Bundle();
        // The marker gets an empty Bundle as its extra info.
        marker.setExtraInfo(arg0);
    }

    // 下面主要是设置待添加到地图中的覆盖物图标
    private BitmapDescriptor getMapMarkerBitmap(String imageurl) {
        // The marker icon is rendered from the mapmarkerview layout, inflated without a parent.
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.mapmarkerview, null, false);
        return BitmapDescriptorFactory.fromView(view);
    }

    /**
     * Marker 点击时触发回调
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Shows the last known address, if there is one; returning false leaves the click to the
        // map's own handling.
        if (kehuaddress!=null&&!kehuaddress.equals("")) {
            Toast.makeText(PeiSongMapActivity.this, kehuaddress, Toast.LENGTH_SHORT).show();
        }
        Bundle extraInfo = marker.getExtraInfo();
        return false;
    }

    /**
     * 地图触摸事件回调
     *
     **/
    @Override
    public void onTouch(MotionEvent motionEvent) {
        //当线性布局显示出来
        if(motionEvent.getAction() == MotionEvent.ACTION_UP){
            // Reacts only when the finger lifts and only while the center panel (tab one) is
            // shown, so the lookup runs once per drag, not on every move.
            if (linearCenter.getVisibility() == View.VISIBLE) {
                baiduMapOntouch_ActionUp();
            }
        }

    }
    /**
     * 屏幕触发抬起动作
     * 地图图标跳动，屏幕下方显示选择的位置
     */
    private synchronized void baiduMapOntouch_ActionUp() {
        // The marker bounce plays even when the lookup below bails out early.
        mapcentermarker.startAnimation(animationSet);
        if (mBaiduMap == null || mBaiduMap.getProjection() == null) {
            return;
        }
        // getLeft and getTop of the center view are measured from its parent, so the point is read
        // at that offset on the map.
        final LatLng point = mBaiduMap.getProjection().fromScreenLocation(new Point(mapcenterpoint.getLeft(), mapcenterpoint.getTop()));
        if (point == null) {
            return;
        }
        kehupoint = point;
        ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
        reverseGeoCodeOption.location(point);
        // The address arrives asynchronously in onGetReverseGeoCodeResult, which rewrites the
        // address and coordinate texts used by the compute request.
        gc.reverseGeoCode(reverseGeoCodeOption);
        relativeBottom.setVisibility(View.VISIBLE);

        //滑动地图出现底部按钮
        if(TextUtils.isEmpty(getIntent().getStringExtra("flagNo")) && (TextUtils.isEmpty(getIntent().getStringExtra("flagMeiyou")) || isJiSuan)){
            tvBottomSet.setText("确认修改配送中心");
            tvBottomSet.setTextColor(Color.parseColor("#FFFFFF"));
            relativeBottom.setBackgroundColor(Color.parseColor("#FF9A03"));
            linearBottomjisuan.setVisibility(View.GONE);
        }else {
            linearBottomjisuan.setVisibility(View.VISIBLE);
            isRefresh = false;

            relativeBottom.setVisibility(View.GONE);

        }
        // isRefresh ends true in both branches, so change() restores these controls when the user
        // comes back to tab one.
        isRefresh = true;
        ivRefreshLoct.setVisibility(View.VISIBLE);
        linearBottomfangan.setVisibility(View.GONE);
    }


    /**
     * Applies the tab selected by type. It restyles the two tab headers, picks the bottom bar and
     * its label from the mode extras and the state flags, shows one map surface while hiding the
     * other, and starts only the location client of the visible map. For type 2 it also redraws
     * the route and re-registers the reverse checkbox listener.
     */
    private void change(){
        if(type==1){
            tvA.setTextColor(Color.parseColor("#ff1fbae5"));
            tvA.setTextSize(15);
            lineA.setVisibility(View.VISIBLE);
            linearCenter.setVisibility(View.VISIBLE);
            // Both labels belong to tab two, so they and their bar are hidden when switching to
            // tab one.
            if (tvBottomSet.getText().toString().equals("创建并使用当前方案")){
                relativeBottom.setVisibility(View.GONE);
                linearBottomjisuan.setVisibility(View.GONE);
                ivRefreshLoct.setVisibility(View.GONE);
            }else if(tvBottomSet.getText().toString().equals("配送顺序已调整，更新配送方案")){
                relativeBottom.setVisibility(View.GONE);
                linearBottomjisuan.setVisibility(View.GONE);
                ivRefreshLoct.setVisibility(View.GONE);
            }
            if(isRefresh){
                if(TextUtils.isEmpty(getIntent().getStringExtra("flagNo")) && (TextUtils.isEmpty(getIntent().getStringExtra("flagMeiyou")) || isJiSuan)){

                    ivRefreshLoct.setVisibility(View.VISIBLE);
                    relativeBottom.setVisibility(View.VISIBLE);
                    tvBottomSet.setText("确认修改配送中心");
                    tvBottomSet.setTextColor(Color.parseColor("#FFFFFF"));
                    relativeBottom.setBackgroundColor(Color.parseColor("#FF9A03"));
                    linearBottomjisuan.setVisibility(View.GONE);
                }else {
                    ivRefreshLoct.setVisibility(View.VISIBLE);
                    linearBottomjisuan.setVisibility(View.VISIBLE);
                }
            }
            tvB.setTextColor(Color.parseColor("#A1A1A1"));
            tvB.setTextSize(13);
            checkBox.setVisibility(View.GONE);
            lineB.setVisibility(View.GONE);
            linearFangan.setVisibility(View.GONE);
            ((SurfaceView) mMapView.getChildAt(0)).setVisibility(View.VISIBLE);
            mLocClient.start();
            ((SurfaceView) mMapView2.getChildAt(0)).setVisibility(View.GONE);
            mLocClient2.stop();
        }else if(type==2){
            tvB.setTextColor(Color.parseColor("#ff1fbae5"));
            tvB.setTextSize(15);
            // The reverse box appears only with two or more stops, since reversing a single stop
            // changes nothing.
            if(fanganPojoList2.size()>1){
                checkBox.setVisibility(View.VISIBLE);
            }else {
                checkBox.setVisibility(View.GONE);
            }
            lineB.setVisibility(View.VISIBLE);
            linearFangan.setVisibility(View.VISIBLE);
            tvA.setTextColor(Color.parseColor("#A1A1A1"));
            tvA.setTextSize(13);
            lineA.setVisibility(View.GONE);
            linearCenter.setVisibility(View.GONE);
            // The first true case sets the bar: flagNo offers create; a flag set by the order
            // change offers update; a finished compute offers create; otherwise the bar is hidden.
            if(!TextUtils.isEmpty(getIntent().getStringExtra("flagNo"))){
                linearBottomjisuan.setVisibility(View.GONE);
                relativeBottom.setVisibility(View.VISIBLE);
                relativeBottom.setBackgroundColor(Color.parseColor("#FF9A03"));
                ivBottom.setVisibility(View.GONE);
                tvBottomSet.setTextColor(Color.parseColor("#FFFFFF"));
                tvBottomSet.setText("创建并使用当前方案");
                if(checkBox.isChecked()){
                    ivRefreshLoct.setVisibility(View.VISIBLE);
                }else {
                    ivRefreshLoct.setVisibility(View.GONE);
                }
            }else if(isBottom &&  TextUtils.isEmpty(getIntent().getStringExtra("flagNo"))){
                relativeBottom.setVisibility(View.VISIBLE);
                relativeBottom.setBackgroundColor(Color.parseColor("#FF9A03"));
                tvBottomSet.setTextColor(Color.parseColor("#FFFFFF"));
                tvBottomSet.setText("配送顺序已调整，更新配送方案");
                ivRefreshLoct.setVisibility(View.VISIBLE);
            }else if(isBottom && !TextUtils.isEmpty(getIntent().getStringExtra("flagMeiyou"))){
                relativeBottom.setVisibility(View.VISIBLE);
                relativeBottom.setBackgroundColor(Color.parseColor("#FF9A03"));
                tvBottomSet.setTextColor(Color.parseColor("#FFFFFF"));
                tvBottomSet.setText("配送顺序已调整，更新配送方案");
                ivRefreshLoct.setVisibility(View.VISIBLE);
            }
            else if(isJiSuan){
                linearBottomjisuan.setVisibility(View.GONE);
                relativeBottom.setVisibility(View.VISIBLE);
                relativeBottom.setBackgroundColor(Color.parseColor("#FF9A03"));
                ivBottom.setVisibility(View.GONE);
                tvBottomSet.setTextColor(Color.parseColor("#FFFFFF"));
                tvBottomSet.setText("创建并使用当前方案");
                ivRefreshLoct.setVisibility(View.GONE);
            }else {
                ivRefreshLoct.setVisibility(View.GONE);
                relativeBottom.setVisibility(View.GONE);

            }
            //状态改变
            if(checkBox.isChecked()){
                if(!TextUtils.isEmpty(getIntent().getStringExtra("flagNo")) || !TextUtils.isEmpty(getIntent().getStringExtra("flagMeiyou")) ){


                    linearBottomjisuan.setVisibility(View.GONE);
                    relativeBottom.setVisibility(View.VISIBLE);
                    relativeBottom.setBackgroundColor(Color.parseColor("#FF9A03"));
                    ivBottom.setVisibility(View.GONE);
                    tvBottomSet.setTextColor(Color.parseColor("#FFFFFF"));
                    tvBottomSet.setText("创建并使用当前方案");
                }else {
                    ivRefreshLoct.setVisibility(View.VISIBLE);
                    relativeBottom.setVisibility(View.VISIBLE);
                    relativeBottom.setBackgroundColor(Color.parseColor("#FF9A03"));
                    ivBottom.setVisibility(View.GONE);
                    tvBottomSet.setTextColor(Color.parseColor("#FFFFFF"));
                    tvBottomSet.setText("配送顺序已调整，更新配送方案");
                }
            }
            ((SurfaceView) mMapView.getChildAt(0)).setVisibility(View.GONE);
            mLocClient.stop();
            ((SurfaceView) mMapView2.getChildAt(0)).setVisibility(View.VISIBLE);
            mLocClient2.start();
            // Redraws the route from fanganPojoList2 each time tab two is shown.
            setOverlay2();

            // A fresh listener replaces the old one on each type 2 change(). Either toggle
            // reverses fanganPojoList2 in place, so two toggles return the original order, and the
            // adapter and the route are refreshed each time.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if(b){

                        PeiSongMapActivity.this.isfanXu=false;
                        Collections.reverse(fanganPojoList2);
                        adapterForFanganListOne.notifyDataSetChanged();
                        setOverlay2();
                        relativeBottom.setVisibility(View.VISIBLE);
                        ivRefreshLoct.setVisibility(View.VISIBLE);
                        if(!TextUtils.isEmpty(getIntent().getStringExtra("flagNo")) || !TextUtils.isEmpty(getIntent().getStringExtra("flagMeiyou"))){

                            relativeBottom.setBackgroundColor(Color.parseColor("#FF9A03"));
                            ivBottom.setVisibility(View.GONE);
                            tvBottomSet.setTextColor(Color.parseColor("#FFFFFF"));
                            tvBottomSet.setText("创建并使用当前方案");
                        }else {
                            relativeBottom.setBackgroundColor(Color.parseColor("#FF9A03"));
                            ivBottom.setVisibility(View.GONE);
                            tvBottomSet.setTextColor(Color.parseColor("#FFFFFF"));
                            tvBottomSet.setText("配送顺序已调整，更新配送方案");
                        }
                    }else {
                        PeiSongMapActivity.this.isfanXu=false;
                        PeiSongMapActivity.this.isBottom = false;
                        Collections.reverse(fanganPojoList2);
                        adapterForFanganListOne.notifyDataSetChanged();
                        setOverlay2();
                        // In a saved scheme opened without flagNo or flagMeiyou, unchecking
                        // restores the saved order, so there is nothing to save and the bar hides.
                        if(isSave && TextUtils.isEmpty(getIntent().getStringExtra("flagNo")) && TextUtils.isEmpty(getIntent().getStringExtra("flagMeiyou"))){
                            relativeBottom.setVisibility(View.GONE);
                        }else {
                            relativeBottom.setVisibility(View.VISIBLE);
                            relativeBottom.setBackgroundColor(Color.parseColor("#FF9A03"));
                            ivBottom.setVisibility(View.GONE);
                            tvBottomSet.setTextColor(Color.parseColor("#FFFFFF"));
                            tvBottomSet.setText("创建并使用当前方案");
                        }

                        ivRefreshLoct.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    // 更新显示的地址和经纬度
    @SuppressLint("SetTextI18n")
    @RequiresApi(api = Build.VERSION_CODES.N)
    private synchronized void isReplaceCustomerAddress(String address,LatLng point) {
        // Sets the address and coordinate texts. The first fill, when the field is still empty,
        // writes raw coordinates; later fills round to six places with HALF_UP, so 39.90876549
        // shows as 39.908765. getPeiSongFangan later parses these texts after stripping the
        // prefixes.
        if(addressed.getText().toString().trim().equals("")){
            addressed.setText(address);
            if(point != null){
                loactionLag.setText("纬度：" + point.latitude);
                loactionLng.setText("经度：" + point.longitude);
            }

            kehuaddress = address;
        }else{
            addressed.setText(address);
            if(point != null){
                loactionLag.setText("纬度：" + new BigDecimal(point.latitude)
                        .setScale(6, RoundingMode.HALF_UP)
                        .doubleValue());
                loactionLng.setText("经度：" + new BigDecimal(point.longitude)
                        .setScale(6, RoundingMode.HALF_UP)
                        .doubleValue());
            }
            kehuaddress = address;
        }
    }

    @Override
    public void onResume() {
        // Resumes both maps and starts both location clients and both sensor listeners regardless
        // of the tab; the next change() stops the hidden map's client again.
        if (mMapView != null) {
            mMapView.onResume();
            mLocClient.start();
        }
        sensorManager.registerListener(mListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        if (mMapView2 != null) {
            mMapView2.onResume();
            mLocClient2.start();
        }
        sensorManager2.registerListener(mListener2, sensor2, SensorManager.SENSOR_DELAY_NORMAL);
        super.onResume();
    }

    @Override
    protected void onStop() {
        // Stops location updates and sensor listening while the screen is not visible; onResume
        // starts them again.
        super.onStop();
        if (mMapView != null) {
            mLocClient.stop();
        }
        sensorManager.unregisterListener(mListener);

        if (mMapView2 != null) {
            mLocClient2.stop();
        }
        sensorManager2.unregisterListener(mListener2);
    }

    @Override
    public void onDestroy() {

        // Stops sensors and clients before destroying the map views. The views are then set to
        // null, so a late fix reaching either location listener is dropped by its null check.
        sensorManager.unregisterListener(mListener);
        mLocClient.stop();
        mBaiduMap.setMyLocationEnabled(false);
        if (mMapView != null) {
            mMapView.onDestroy();
            mMapView = null;
        }
        sensorManager.unregisterListener(mListener2);
        mLocClient2.stop();
        mBaiduMap2.setMyLocationEnabled(false);
        if (mMapView2 != null) {
            mMapView2.onDestroy();
            mMapView2 = null;
        }
        if (mBlueTexture != null) {
            mBlueTexture.recycle();//记得回收纹理图片占用的内存，免得泄漏
        }
        // Releases the shared geocoder after the maps are torn down.
        gc.destroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the error address list (request 1001) with result 1001 shows the error
        // bar again, without its entry that opens that list.
        if(requestCode==1001&&resultCode==1001){
            linearBottomfangan.setVisibility(View.VISIBLE);
            tvBottomFangan1.setVisibility(View.GONE);
        }
    }






    /**
     * 定位SDK监听函数 中心点定位监听
     */
    private class MyLocationListenner implements BDLocationListener {

        /**
         * Address parts persist across fixes and change only when a fix brings a value that is
         * neither null nor the text "null", so parts from an earlier fix can remain in later
         * addresses.
         */
        String province = "";
        String city = "";
        String street = "";
        String district = "";
        String streetNumber = "";

        @RequiresApi(api = Build.VERSION_CODES.N)
        @Override
        public synchronized void onReceiveLocation(BDLocation location) {
            if (location == null || mMapView == null) {
                return;
            }
             // Updated on every fix, so the heading listener always pairs the heading with the
             // latest position.
             nowpoint = new LatLng(location.getLatitude(), location.getLongitude());
           // One-shot: the first fix after the flag is set centers the first map and fills the
           // address from the parts joined without separators, for example province, then city,
           // district, street and number run together.
           if(refreshkehuweizhi){
                refreshkehuweizhi = false;
                if(location.getProvince() != null && !location.getProvince().equals("null")) {
                    province = location.getProvince();
                }
                if(location.getCity() != null && !location.getCity().equals("null")) {
                    city = location.getCity();
                }
                if(location.getDistrict() != null && !location.getDistrict().equals("null")) {
                    district = location.getDistrict();
                }
                if(location.getStreet() != null && !location.getStreet().equals("null")) {
                    street = location.getStreet();//街道名称
                }
                if(location.getStreetNumber() != null && !location.getStreetNumber().equals("null")) {
                    streetNumber = location.getStreetNumber();//门牌号
                }
                kehupoint = nowpoint;
                MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(nowpoint);
                mBaiduMap.animateMapStatus(msu);
                mapcentermarker.setVisibility(View.VISIBLE);
                isReplaceCustomerAddress(province+city+district+street+streetNumber,nowpoint);
            }
            // Armed by the reset icon in flagNo and flagMeiyou modes: recenters on this fix, shows
            // the stored address parts with raw coordinates, and hides the confirm bar and the
            // reset icon.
            if(iswodeweizhi){
                iswodeweizhi = false;
                MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(nowpoint);
                mBaiduMap.animateMapStatus(msu);
                addressed.setText(province+city+district+street+streetNumber);
                loactionLag.setText("纬度：" + nowpoint.latitude);
                loactionLng.setText("经度：" + nowpoint.longitude);
               relativeBottom.setVisibility(View.GONE);
               ivRefreshLoct.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 按钮点击响应
     *
     **/
    class Onclick extends NoFastClickListener {
        /**
         * Checks each view with separate if blocks; the zoom branches return early at their
         * limits, which ends the method.
         */
        @Override
        public void click(View view) {
            if(view==lableA){
                // Switching tabs only sets type; change() does all the visibility work.
                type=1;
                change();
            }else if(view==lableB){
                type=2;
                change();
            }
            //返回按钮
            if(view.getId()==R.id.gobackbuttonlayout){

                finish();
            }
            if(view==zoominbutton){
                // 地图Zoom++
                mapzoom = (int) mBaiduMap.getMapStatus().zoom;
                // The zoom is cut to an int before stepping, so 19.6 becomes 19 and then 20; at 20
                // nothing happens, and the lower limit is 6.
                if (mapzoom == 20) {
                    return;
                }
                mapzoom++;
                MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(mapzoom).build());
                mBaiduMap.animateMapStatus(msu, 500);
            }
            if(view==zoomoutbutton){
                // 地图Zoom--
                mapzoom = (int) mBaiduMap.getMapStatus().zoom;
                if (mapzoom == 6) {
                    return;
                }
                mapzoom--;
                MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(mapzoom).build());
                mBaiduMap.animateMapStatus(msu, 500);
            }

            //地图客户位置重置
            if(view==ivRefreshLoct ){
                // Tab one reset. flagNo and flagMeiyou go back to zoom 17 and arm iswodeweizhi, so
                // the next fix recenters on the device; the other modes jump straight back to the
                // stored depot and its address.
                if(linearCenter.getVisibility() == View.VISIBLE){
                    isRefresh = false;
                    mapzoom = 17;
                    if(!TextUtils.isEmpty(getIntent().getStringExtra("flagNo"))|| !TextUtils.isEmpty(getIntent().getStringExtra("flagMeiyou"))){
                        iswodeweizhi = true;
                        MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(mapzoom).build());
                        mBaiduMap.animateMapStatus(msu, 500);
                    }else {

                        kehupoint = new LatLng(lat,lng);
                        MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(kehupoint);
                        mBaiduMap.animateMapStatus(msu);
                        addressed.setText(address);
                        loactionLag.setText("纬度：" + lat );
                        loactionLng.setText("经度：" + lng);
                    }

                    ivRefreshLoct.setVisibility(View.GONE);
                    relativeBottom.setVisibility(View.GONE);
                    linearBottomfangan.setVisibility(View.GONE);
                    linearBottomjisuan.setVisibility(View.GONE);
                    // In flagNo before any compute, or in flagMeiyou, the screen goes back to its
                    // pre-compute state: recompute bar shown, tab two hidden.
                    if((!isJiSuan && !TextUtils.isEmpty(getIntent().getStringExtra("flagNo"))) || !TextUtils.isEmpty(getIntent().getStringExtra("flagMeiyou"))){


                        linearBottomjisuan.setVisibility(View.VISIBLE);
                        isRefresh = false;

                        lableB.setVisibility(View.GONE);
                        linearFangan.setVisibility(View.GONE);
                    }
                }else {
                    // Tab two reset. Unchecking first may fire the checkbox listener, which
                    // reverses and redraws; copying fanganPojoList afterwards replaces that result
                    // with the received order.
                    isBottom = false;
                    checkBox.setChecked(false);
                    //方案顺序重置
                    fanganPojoList2.clear();
                    fanganPojoList2.addAll(fanganPojoList);
                    adapterForFanganListOne.notifyDataSetChanged();
                    setOverlay2();
                    // After a compute, or in flagNo, the restored order can still be created as a
                    // scheme, so the create label stays; otherwise the bar hides.
                    if(isJiSuan || !TextUtils.isEmpty(getIntent().getStringExtra("flagNo"))){
                        linearBottomjisuan.setVisibility(View.GONE);
                        relativeBottom.setVisibility(View.VISIBLE);
                        relativeBottom.setBackgroundColor(Color.parseColor("#FF9A03"));
                        ivBottom.setVisibility(View.GONE);
                        tvBottomSet.setTextColor(Color.parseColor("#FFFFFF"));
                        tvBottomSet.setText("创建并使用当前方案");
                    }else {


                        relativeBottom.setVisibility(View.GONE);
                    }
                    ivRefreshLoct.setVisibility(View.GONE);
                }

            }
            if(view==zoominbutton2){
                // 地图2 Zoom++
                mapzoom2 = (int) mBaiduMap2.getMapStatus().zoom;
                // Same clamp to 6 and 20 as the first map, applied to the route map's own zoom
                // field.
                if (mapzoom2 == 20) {
                    return;
                }
                mapzoom2++;
                MapStatusUpdate msu2 = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(mapzoom2).build());
                mBaiduMap2.animateMapStatus(msu2, 500);
            }
            if(view==zoomoutbutton2){
                // 地图2 Zoom--
                mapzoom2 = (int) mBaiduMap2.getMapStatus().zoom;
                if (mapzoom2 == 6) {
                    return;
                }
                mapzoom2--;
                MapStatusUpdate msu2 = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(mapzoom2).build());
                mBaiduMap2.animateMapStatus(msu2, 500);
            }


             //底部按钮
            if(view==relativeBottom){
                // The label text is the bar's state, so these strings must match the ones set in
                // change() and in the drag handler exactly. The confirm label starts a compute;
                // the create and update labels save.
                if(tvBottomSet.getText().toString().equals("确认修改配送中心")){
                    relativeBottom.setBackgroundColor(Color.parseColor("#F2F2F2"));
                    ivBottom.setVisibility(View.VISIBLE);
                    tvBottomSet.setText("配送方案计算中……");
                    tvBottomSet.setTextColor(Color.parseColor("#FF9A03"));

                    // The compute request reads the depot from the on-screen address and
                    // coordinate texts, not from the lat and lng fields.
                    getPeiSongFangan();

                }else if(tvBottomSet.getText().toString().equals("创建并使用当前方案")){

                    savePeiSongFangan();
                } else if(tvBottomSet.getText().toString().equals("配送顺序已调整，更新配送方案")){

                    savePeiSongFangan();
                }
            }

            //底部点击重新计算按钮
            if(view==tvBottomJisuan1){
                // Recompute shows the busy style on the bottom bar while the request runs.
                linearBottomjisuan.setVisibility(View.GONE);
                relativeBottom.setVisibility(View.VISIBLE);
                relativeBottom.setBackgroundColor(Color.parseColor("#F2F2F2"));
                ivBottom.setVisibility(View.VISIBLE);
                tvBottomSet.setText("配送方案计算中……");
                tvBottomSet.setTextColor(Color.parseColor("#FF9A03"));

                getPeiSongFangan();
            }
            //底部点击自定义调整按钮
            if(view == tvBottomJisuan2){
                // The two checks below are independent: an intent carrying dianduNo goes to the
                // truck loading list, and one carrying zhuangchedan goes to the loading list.
                if(getIntent().getSerializableExtra("dianduNo")!=null){
                    Intent intent = new Intent(PeiSongMapActivity.this,TruckLoadingListActivity.class);
                    intent.putExtra("totalLuxxian",getIntent().getIntExtra("totalLuxxian",0));
                    intent.putExtra("zanbujisuan",getIntent().getSerializableExtra("dianduNo"));

                    if(!TextUtils.isEmpty(ordernos)){
                        intent.putExtra("ordernos",ordernos);
                    }

                    startActivity(intent);

                    finish();
                }

                if(!TextUtils.isEmpty(getIntent().getStringExtra("zhuangchedan"))){
                    Intent intent = new Intent(PeiSongMapActivity.this,ZhuanCheListActivity.class);
                    intent.putExtra("titleOrderno",tvTitle.getText().toString());
                    intent.putExtra("loadingId", loadingId);
                    intent.putExtra("tDeliverySchemeId", tDeliverySchemeId);
                    startActivity(intent);

                    finish();
                }
            }

            //底部点击方案异常提示
            if(view == tvBottomFangan1){
                // Opens the error address list only when a scheme with lost delivery points
                // exists; the result comes back to onActivityResult under 1001.
                if(fanganPojo!= null && fanganPojo.getLoseDeliveryPonint() != null){


                    Intent intent =new Intent(PeiSongMapActivity.this, ErrorAddressListActivity.class);
                    intent.putExtra("errorKehu", fanganPojo);
                    startActivityForResult(intent, 1001);

                }

            }
            //底部点击方案异常提示重新计算按钮
            if(view == tvBottomFangan2){

                // Same recompute as tvBottomJisuan1, which also hides the error bar.
                linearBottomjisuan.setVisibility(View.GONE);
                linearBottomfangan.setVisibility(View.GONE);
                relativeBottom.setVisibility(View.VISIBLE);
                relativeBottom.setBackgroundColor(Color.parseColor("#F2F2F2"));
                ivBottom.setVisibility(View.VISIBLE);
                tvBottomSet.setText("配送方案计算中……");
                tvBottomSet.setTextColor(Color.parseColor("#FF9A03"));

                getPeiSongFangan();
            }
            //底部方案异常提示拖拽调整订单按钮
            if(view == tvBottomFangan3){
                // Same navigation as the manual-adjust button on the recompute bar.
                if(getIntent().getSerializableExtra("dianduNo") != null){
                    Intent intent = new Intent(PeiSongMapActivity.this, TruckLoadingListActivity.class);
                    intent.putExtra("totalLuxxian",getIntent().getIntExtra("totalLuxxian",0));
                    intent.putExtra("zanbujisuan",getIntent().getSerializableExtra("dianduNo"));
                    if(!TextUtils.isEmpty(ordernos)){
                        intent.putExtra("ordernos",ordernos);
                    }
                    startActivity(intent);
                    finish();

                }

                if(!TextUtils.isEmpty(getIntent().getStringExtra("zhuangchedan"))){
                    Intent intent = new Intent(PeiSongMapActivity.this,ZhuanCheListActivity.class);
                    intent.putExtra("titleOrderno",tvTitle.getText().toString());
                    intent.putExtra("loadingId", loadingId);
                    intent.putExtra("tDeliverySchemeId", tDeliverySchemeId);

                    startActivity(intent);

                    finish();

                }

            }

            if(view == ivFanganUp){
                // Collapses or expands the app bar and flips the arrow icon to match.
                if(appBar.getVisibility() == View.VISIBLE){
                    appBar.setVisibility(View.GONE);
                    ivFanganUp.setImageResource(R.drawable.icon_fangan_down);
                }else {
                    appBar.setVisibility(View.VISIBLE);
                    ivFanganUp.setImageResource(R.drawable.icon_fangan_up);
                }
            }

        }

    }

    @Override
    public void onMapClick(LatLng point) {
        // Places a single marker on the clicked point and starts a reverse lookup whose answer
        // fills the address texts.
        kehupoint = point;
        // 添加一个marker
        setOverlay(point);
        reverseByLatLng(point);
    }
    /**
     * 根據經緯度找到對應的地址位置
     *
     * @param point
     */
    private void reverseByLatLng(LatLng point) {
        // The lookup answer is delivered to onGetReverseGeoCodeResult.
        ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
        reverseGeoCodeOption.location(point);
        gc.reverseGeoCode(reverseGeoCodeOption);
    }
    /**
     * 地图POI点击回调
     */
    @Override
    public boolean onMapPoiClick(MapPoi poi) {
        // Returning false leaves POI clicks to the map's own handling.
        return false;
    }
    /**
     * 地址转换Latlon事件回调
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
    }
    /**
     * 地址反转Latlon事件回调
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.N)
    public synchronized void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        // 根据地址的回掉事件，得到数据后处理
        isReplaceCustomerAddress(reverseGeoCodeResult.getAddress(),reverseGeoCodeResult.getLocation());
    }

    public void setOverlay2() {
        // Redraws the route map. Stops A, B, C with depot D become the points A, B, C, D, A: the
        // dotted line runs A→B→C→D→A, markers 1 to 3 go on the stops, and D is drawn as the depot
        // with "0".
        mBaiduMap2.clear();
        List<OverlayOptions> options = new ArrayList<OverlayOptions>();
        List<String> markerstrlist = new ArrayList<String>();
        final List<LatLng> latlnglist = new ArrayList<LatLng>();
        //拼接2个list,路线和mark图

        //画线的点集合
        latlnglist.clear();
        markerstrlist.clear();

        // Points follow fanganPojoList2, so reversing or dragging that list changes the drawn
        // route.
        for (int i = 0;i <  fanganPojoList2.size();i++){
            latlnglist.add(new LatLng(fanganPojoList2.get(i).getLat(), fanganPojoList2.get(i).getLng()));
        }

        //反顺需要
        if(isfanXu){
            Collections.reverse(latlnglist);
        }

        // The depot is appended after the stops, so the list is never empty and get(0) below is
        // always valid. With no stops the line runs from the depot to itself.
        latlnglist.add(new LatLng(lat, lng)); //最后连接配送中心

        // 客户名字集合
        for (int i = 0; i < fanganPojoList2.size(); i++) {
                markerstrlist.add(fanganPojoList2.get(i).getName());
        }
        // Names are matched to points by index, so the depot's name is last, like its point.
        markerstrlist.add(address);

        // Repeats the first point so the polyline closes into a loop; it is removed again before
        // the markers are made.
        latlnglist.add(latlnglist.get(0));

        List<BitmapDescriptor> textureList = new ArrayList<>();
        textureList.add(mBlueTexture);

        List<Integer> textureIndexs = new ArrayList<>();
        textureIndexs.add(0);

        // A single texture, index 0, is used for the whole dotted line, 15 pixels wide.
        PolylineOptions polylineOption = new PolylineOptions()
                .width(15).points(latlnglist).dottedLine(true)
                .customTextureList(textureList)
                .textureIndex(textureIndexs);
        mBaiduMap2.addOverlay(polylineOption);

        // 去掉闭合路线用的最后一个点
        latlnglist.remove(latlnglist.size()-1);
        for (int i = 0; i < latlnglist.size(); i++) {
            LatLng point = new LatLng(latlnglist.get(i).latitude, latlnglist.get(i).longitude);
            // 生成一个标记对象
            MarkerOptions markerOptions = new MarkerOptions().position(point).icon(getMapMarkerBitmap(i+1,
                    markerstrlist.get(i))).zIndex(9);
            options.add(markerOptions);

            // zIndex 9 draws the markers above the route line.
            Marker temp = (Marker) mBaiduMap2.addOverlay(markerOptions);
        }
        // Once the map has loaded, fits the camera to every stop and the depot; each call replaces
        // the previous callback.
        mBaiduMap2.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                for (LatLng g : latlnglist) {
                    builder.include(g);
                }
                final LatLngBounds latlngBounds = builder.build();
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLngBounds(latlngBounds, mMapView2.getWidth(), mMapView2.getHeight());
                mBaiduMap2.animateMapStatus(u);
            }
        });
    }

    // 下面主要是设置待添加到地图中的覆盖物图标
    private BitmapDescriptor getMapMarkerBitmap(int number,String deliveryName) {
        // Builds a marker icon with a number badge; the depot is told apart by name, so a stop
        // whose name equals the depot address would also get the depot icon and "0".
        View markerview = LayoutInflater.from(getApplicationContext()).inflate(R.layout.map_peisong_markerview, null, false);
        RelativeLayout map_relative = (RelativeLayout) markerview.findViewById(R.id.map_relative);
        TextView tv_mapmarket = (TextView) markerview.findViewById(R.id.tv_mapmarket);
        ImageView iv_mapmarket = (ImageView)markerview.findViewById(R.id.iv_mapmarket);
        map_relative.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        if(deliveryName.equals(address)) {
            iv_mapmarket.setImageResource(R.drawable.icon_pscenter);
            // Top padding of 13 pixels positions the text on the depot icon.
            tv_mapmarket.setPadding(0,13,0,0);
            tv_mapmarket.setText("0");
        }else {
            tv_mapmarket.setText(number+"");
        }
        return BitmapDescriptorFactory.fromView(markerview);

    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Called by the adapter when a row drag begins; passes the row to the ItemTouchHelper made
        // with the adapter.
        itemTouchHelper.startDrag(viewHolder);
    }

    /**
     *  根据两点坐标，给定比例尺，计算比例尺级别
     * @param ll1
     * @param ll2
     * @return
     */
    public int getSuitableZoom(LatLng ll1, LatLng ll2) {
        // Maps the straight-line distance in meters to a zoom level; each band includes its upper
        // bound. For example, 500 m gives 15, 3000 m gives 14, 30000 m gives 11 and over 1000000 m
        // gives 6.
        LatLng ldNorthEast = new LatLng(ll1.latitude, ll1.longitude);
        LatLng ldSouthWest = new LatLng(ll2.latitude, ll2.longitude);
        // 两地之间直线距离
        double distence = DistanceUtil.getDistance(ldNorthEast,
                ldSouthWest);
        int ratio = 15;
        if (distence <= 500) {
            ratio = 15;
        } else if (distence > 500 && distence <= 1000) {
            ratio = 15;
        } else if (distence > 1000 && distence <= 2000) {
            ratio = 15;
        } else if (distence > 2000 && distence <= 5000) {
            ratio = 14;
        }else if (distence > 5000 && distence <= 10000) {
            ratio = 14;
        } else if (distence > 10000 && distence <= 20000) {
            ratio = 13;
        } else if (distence > 20000 && distence <= 25000) {
            ratio = 12;
        } else if (distence > 25000 && distence <= 50000) {
            ratio = 11;
        } else if (distence > 50000 && distence <= 100000) {
            ratio = 10;
        } else if (distence > 100000 && distence <= 200000) {
            ratio = 9;
        } else if (distence > 200000 && distence <= 500000) {
            ratio = 8;
        } else if (distence > 500000 && distence <= 1000000) {
            ratio = 7;
        } else if (distence > 1000000) {
            ratio = 6;
        }
        Constant.print("距离:"+distence+"     zoom:"+ratio);
        return ratio;
    }

    /**
     * 定位SDK监听函数 方案地图定位监听
     */
    private class MyLocationListenner2 implements BDLocationListener {

        @RequiresApi(api = Build.VERSION_CODES.N)
        @Override
        public synchronized void onReceiveLocation(BDLocation location) {
            // Keeps the route map's latest fix for the heading listener, and recenters once when
            // refreshfangweizhi is set.
            if (location == null || mMapView2 == null) {
                return;
            }
            nowpoint2 = new LatLng(location.getLatitude(), location.getLongitude());
            if(refreshfangweizhi){
                refreshfangweizhi = false;
                MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(nowpoint2);
                mBaiduMap2.animateMapStatus(msu);
            }
        }
    }


    private void getPeiSongFangan() {

        // Without a network, only a toast is shown and no request is sent.
        if (IsWebCanBeUse.isWebCanBeUse(PeiSongMapActivity.this)) {

            ProgressUtil.show(PeiSongMapActivity.this, "请稍等...", true);

            // The depot coordinates come from the label texts with their prefixes removed, so
            // "经度：116.397128" sends 116.397128; the rounding in isReplaceCustomerAddress sets how
            // many digits are sent.
            String str = "companyId=" + ShareData.getShareStringData("company_id") +
                "&ordernos="+ordernos +
                    "&depotLng=" + loactionLng.getText().toString().replace("经度：", "") +
                    "&depotLat=" + loactionLag.getText().toString().replace("纬度：", "") +
                    "&address=" + addressed.getText().toString();
                DifferentAsyncTaskRequestCode async = new DifferentAsyncTaskRequestCode(
                        Constant.
                                getCookie
                                        (PeiSongMapActivity.this, Constant.domain), "POST", str, "dispatching/computeDeliveryScheme", basehandler.obtainMessage(1));
                // The reply comes back as message 1 and is handled by the compute case of
                // handlMessage.
                async.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[]{1});
            } else {
                Toast.makeText(PeiSongMapActivity.this, "当前网络不可用",
                        Toast.LENGTH_SHORT).show();
        }

    }

    private void savePeiSongFangan() {
        // Sends the displayed stop order with the depot and the loading id; the reply is message
        // 2, handled by the save case of handlMessage.
        if (IsWebCanBeUse.isWebCanBeUse(PeiSongMapActivity.this)) {

            ProgressUtil.show(PeiSongMapActivity.this, "请稍等...", true);

            JSONObject jsonObject= new JSONObject();
            JSONObject json = new JSONObject();
            JSONArray array = new JSONArray();

            try {
                // Entries follow fanganPojoList2, so the saved order is exactly what the list
                // shows, including any reversal or drag.
                for(int i=0;i<fanganPojoList2.size();i++){
                    JSONObject everyObject = new JSONObject();
                    everyObject.put("depotLng",fanganPojoList2.get(i).getLng());
                    everyObject.put("depotName",fanganPojoList2.get(i).getName());
                    everyObject.put("depotLat",fanganPojoList2.get(i).getLat());
                    everyObject.put("depotId",fanganPojoList2.get(i).getDepotId());
                    array.put(everyObject);
                }
                // The depot comes from the address, lat and lng fields, unlike the compute
                // request, which reads the on-screen texts.
                json.put("address",address);
                json.put("depotLat", lat);
                json.put("depotLng", lng);
                json.put("loadingId", loadingId);
                json.put("companyId",ShareData.getShareStringData("company_id"));
                json.put("userId", LocalData.getUserInfo().id);
                json.put("tDeliverySchemeDetail",array);

            } catch (JSONException e) {
                // A JSON error is only printed; the request below still goes out with whatever
                // keys were added before it.
                e.printStackTrace();
            }

            // Concatenating json with an empty string sends its JSON text as the POST body.
            DifferentAsyncTaskRequestJsonObj async = new DifferentAsyncTaskRequestJsonObj(
                    Constant.getCookie(PeiSongMapActivity.this, Constant.domain),
                    "POST",
                    json + "",
                    "dispatching/saveDeliverScheme",
                    basehandler.obtainMessage(2)
            );
            async.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[]{1});
        } else {
            Toast.makeText(PeiSongMapActivity.this, "当前网络不可用",
                    Toast.LENGTH_SHORT).show();
        }
    }

}
