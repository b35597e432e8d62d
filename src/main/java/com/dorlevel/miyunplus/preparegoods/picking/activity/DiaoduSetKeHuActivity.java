/*
 * Lets the user place a dispatch delivery point on a Baidu map, fill in its address and route, and
 * save it through the customer update endpoint. onCreate reads the user and an optional delivery
 * point from the intent, shows the point's customer name, and wires the map, location client,
 * orientation sensor and reverse geocoder. Location fixes keep nowpoint current; when
 * refreshkehuweizhi is set, the next fix becomes kehupoint and its address fills the address
 * field. Lifting a finger off the map reads the coordinate under the center pin into kehupoint and
 * reverse-geocodes it, and that result overwrites the address field. Saving goes through a
 * confirmation dialog (request 1000) to goRequest, which posts a multipart form; the reply comes
 * back as message 1 to handlMessage, which finishes with result 1000 on success.
 */
package com.dorlevel.miyunplus.preparegoods.picking.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.google.gson.annotations.Expose;
import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.preparegoods.picking.pojo.DiaoduJisuanPojo;
import com.dorlevel.miyunplus.sell.activity.AddLuXianListActivity;
import com.dorlevel.miyunplus.sell.activity.KehuInformationActivity;
import com.dorlevel.miyunplus.sell.pojo.KehuPojo;
import com.dorlevel.miyunplus.sell.pojo.SearchPojo;
import com.dorlevel.miyunplus.sell.pojo.UpdateNewKehuFormPojo;
import com.dorlevel.util.Activity_Dialog;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.USERPojo;
import com.dorlevel.util.asynctask.AsyncTaskForUpLoadFormDate;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 调度业务模块---设置客户位置
 */
public class DiaoduSetKeHuActivity extends BaseActivity implements BaiduMap.OnMarkerClickListener, View.OnTouchListener,
        BaiduMap.OnMapClickListener, OnGetGeoCoderResultListener, BaiduMap.OnMapTouchListener {
    /**
     * Delivery point passed under "setPointDiaodu"; it supplies the customer name shown on screen
     * and the customer_id that goRequest sends, so saving needs this extra to have been present.
     */
    private DiaoduJisuanPojo.LoseDeliveryPonint loseDeliveryPonint;
    private TextView addkehunameed;
    private ImageView ivMenDianLogo, ivArrowRight, ivLuXianLogo, ivClearAddr, ivClearName;

    private EditText addkehuaddressed, addkehuxianluname;
    private LinearLayout addlianxirenimagebutton, lianxiren1, lianxiren2, lianxiren3, sortLl, rlAddLuxian;
    private RelativeLayout addlianxirenbutton;
    private LinearLayout addlianxirenlayout;
    private ImageButton refreshbutton, zoomIn, zoomOut, wodeweizhi, addmentouphotobutton;
    private TextView getgpsaddresstv;
    private TextView lianxiren1name, lianxiren2name, lianxiren3name, titleTv;
    private View mapcenterpoint, getgpsaddressbutton;
    private ImageView lianxiren1logo, lianxiren2logo, lianxiren3logo;
    private ImageView mapcentermarker;
    private Sensor sensor;
    private SensorManager sensorManager;
    private ProgressDialog pd;
    /**
     * Customer record being edited; showLianxiren creates an empty one when it is first called
     * from onCreate, so the touch, click and location handlers can write its location without a
     * null check.
     */
    private KehuPojo kehu;

    private boolean iswodeweizhi = false;//是否移动到我的位置
    private boolean refreshkehuweizhi = false;//重新通过定位取得位置
    private AnimationSet animationSet;

    private LatLng nowpoint = null;//当前用户位置
    /**
     * goRequest prefers this point over nowpoint; it is cleared when a fresh GPS position is
     * requested.
     */
    private LatLng kehupoint = null;//客户的位置

    //地图相关
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private BitmapDescriptor mCurrentMarker;
    private MyLocationConfiguration.LocationMode mCurrentMode;

    /**
     * Last address written by isReplaceCustomerAddress or returned by request 2000; a marker click
     * shows it as a toast when it is non-empty.
     */
    private String kehuaddress = "";

    // 定位相关
    private LocationClient mLocClient;
    private MyLocationListenner myListener = new MyLocationListenner();
    /**
     * Zoom level used for the map; the zoom buttons keep it within 6 to 20, and the my-location
     * and refresh buttons reset it to 17.
     */
    private int mapzoom = 17;
    private Onclick clickListener = new Onclick();
    private String photourl = "";
    /**
     * submitAdress is sent as region_name only when it is non-empty.
     */
    private String areaCode, townCode, provinceCode, cityCode, submitAdress = "";
    /**
     * When true, leaving through back or the go-back button returns kehu with result code 1.
     */
    private boolean refreshkehulist = false;//是否刷新客户列表
    /**
     * Reverse geocoder whose results arrive in onGetReverseGeoCodeResult; its listener is set in
     * onCreate and it is destroyed in onDestroy.
     */
    private GeoCoder gc = GeoCoder.newInstance();

    /**
     * Handles the upload reply, which goRequest requests as message what 1. The progress dialog is
     * closed for any message. arg1 200 with arg2 0 means success: the result code 1000 goes to the
     * caller and the screen closes. arg1 200 with any other arg2 shows msg.obj as text; any other
     * arg1 shows a generic failure toast.
     */
    @Override
    protected void handlMessage(Message msg) {
        // pd stays null until goRequest has started a request.
        if (pd != null) pd.dismiss();
        if (msg.what == 1) {
            if (msg.arg1 == 200) {
                if (msg.arg2 == 0) {
                    Constant.showToast(DiaoduSetKeHuActivity.this, "位置设置成功");
                    setResult(1000, new Intent());
                    Constant.hideInputKeyBroad(DiaoduSetKeHuActivity.this, addkehunameed);
                    finish();
                } else {
                    Toast.makeText(DiaoduSetKeHuActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(DiaoduSetKeHuActivity.this, "操作失败，请重试", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diaohu_setkehu);
        // goRequest reads user.id and user.company_id, so the caller must pass this extra.
        user = (USERPojo) getIntent().getSerializableExtra("user");
        if (getIntent().getStringExtra("flag") != "" && getIntent().getStringExtra("flag") != null) {
            flag = getIntent().getStringExtra("flag");
        }
        // The jump animation is replayed on the center pin each time a map drag ends.
        animationSet = (AnimationSet) AnimationUtils.loadAnimation(DiaoduSetKeHuActivity.this, R.anim.mapmarkersmalljump);
        sensorManager = (SensorManager) getApplication().getSystemService(SENSOR_SERVICE);
        // The orientation sensor feeds the heading of the my-location arrow in mListener.
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);

        mapcenterpoint = findViewById(R.id.mapcenterpoint);
        mapcentermarker = (ImageView) findViewById(R.id.mapcentermarker);
        wodeweizhi = (ImageButton) findViewById(R.id.mylocationbutton);
        wodeweizhi.setOnClickListener(clickListener);
        refreshbutton = (ImageButton) findViewById(R.id.refreshbutton);
        refreshbutton.setOnClickListener(clickListener);
        addkehuaddressed = (EditText) findViewById(R.id.addkehuaddressed);
        addkehunameed = (TextView) findViewById(R.id.addkehunameed);
        addkehuaddressed.setOnTouchListener(this);
        zoomIn = (ImageButton) findViewById(R.id.zoominbutton);
        zoomOut = (ImageButton) findViewById(R.id.zoomoutbutton);
        zoomIn.setOnClickListener(clickListener);
        zoomOut.setOnClickListener(clickListener);
        findViewById(R.id.gobackbuttonlayout).setOnClickListener(clickListener);
        findViewById(R.id.title_right).setOnClickListener(clickListener);

        //门头照片
        addmentouphotobutton = (ImageButton) findViewById(R.id.addmentouphotobutton);
        // Touches on the photo and contact buttons reach onTouch(View, MotionEvent), which returns
        // false for them, so their normal click handling still runs.
        addmentouphotobutton.setOnTouchListener(this);

        //联系人
        addlianxirenbutton = (RelativeLayout) findViewById(R.id.addlianxirenbutton);
        addlianxirenbutton.setOnTouchListener(this);
        addlianxirenlayout = (LinearLayout) findViewById(R.id.addlianxirenlayout);
        addlianxirenimagebutton = (LinearLayout) findViewById(R.id.addlianxirenimagebutton);
        addlianxirenimagebutton.setOnClickListener(clickListener);
        //选中添加人的包裹布局
        lianxiren1 = (LinearLayout) findViewById(R.id.lianxiren1);
        lianxiren2 = (LinearLayout) findViewById(R.id.lianxiren2);
        lianxiren3 = (LinearLayout) findViewById(R.id.lianxiren3);
        //选中添加人的头像
        lianxiren1logo = (ImageView) findViewById(R.id.lianxiren1logo);
        lianxiren2logo = (ImageView) findViewById(R.id.lianxiren2logo);
        lianxiren3logo = (ImageView) findViewById(R.id.lianxiren3logo);
        //选中添加人的姓名
        lianxiren1name = (TextView) findViewById(R.id.lianxiren1name);
        lianxiren2name = (TextView) findViewById(R.id.lianxiren2name);
        lianxiren3name = (TextView) findViewById(R.id.lianxiren3name);
        lianxiren1.setOnClickListener(clickListener);
        lianxiren2.setOnClickListener(clickListener);
        lianxiren3.setOnClickListener(clickListener);
        //选中添加人的图片设置为圆形
        lianxiren1logo.setTag(R.id.glideTagKey, "圆形");
        lianxiren2logo.setTag(R.id.glideTagKey, "圆形");
        lianxiren3logo.setTag(R.id.glideTagKey, "圆形");
        //获取gps定位的背景图层
        getgpsaddressbutton = findViewById(R.id.getgpsaddressbutton);
        getgpsaddressbutton.setOnClickListener(clickListener);
        getgpsaddresstv = (TextView) findViewById(R.id.getgpsaddresstv);

        titleTv = (TextView) findViewById(R.id.titleTv);
        rlAddLuxian = (LinearLayout) findViewById(R.id.addkehuluxian);
        addkehuxianluname = (EditText) findViewById(R.id.addkehuxianluname);
        // The cursor is hidden because this field works as a picker that opens the route list, not
        // as free text.
        addkehuxianluname.setCursorVisible(false);

        ivMenDianLogo = (ImageView) findViewById(R.id.addkehulogo);
        ivLuXianLogo = (ImageView) findViewById(R.id.addluxianlogo);
        ivArrowRight = (ImageView) findViewById(R.id.addarrow_right);
        ivClearAddr = (ImageView) findViewById(R.id.clear_shopaddr);
        ivClearName = (ImageView) findViewById(R.id.clear_shopname);
        ivArrowRight.setOnClickListener(clickListener);
        ivClearAddr.setOnClickListener(clickListener);

        //商家类型
        sortLl = (LinearLayout) findViewById(R.id.sort_ll);
        sortLl.setOnClickListener(clickListener);
        sortName = (TextView) findViewById(R.id.sort_name);

        // If the address field starts empty, the next location fix sets the customer position and
        // fills in the address.
        if (TextUtils.isEmpty(addkehuaddressed.getText().toString())) {
            refreshkehuweizhi = true;
        } else {
            refreshkehuweizhi = false;
        }
        // The extra is optional; without it loseDeliveryPonint stays null and the name field keeps
        // its layout text.
        if (getIntent().getSerializableExtra("setPointDiaodu") != null) {
            loseDeliveryPonint = (DiaoduJisuanPojo.LoseDeliveryPonint) getIntent().getSerializableExtra("setPointDiaodu");
            addkehunameed.setText(loseDeliveryPonint.getCustomerName());
        }
        //地图相关
        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        mMapView = (MapView) findViewById(R.id.mapview);
        // The map starts at zoom 17, the same value mapzoom holds.
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(mapzoom).build());
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMapStatus(mapStatusUpdate);
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        mBaiduMap.setMyLocationEnabled(true);
        mBaiduMap.setOnMarkerClickListener(this);
        mBaiduMap.setOnMapTouchListener(this);
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(mCurrentMode, true, mCurrentMarker));
        UiSettings mUiSettings = mBaiduMap.getUiSettings();
        mUiSettings.setOverlookingGesturesEnabled(false);//是否允许俯视手势
        mUiSettings.setRotateGesturesEnabled(false);//是否允许旋转手势
        mUiSettings.setCompassEnabled(true);//设置指南针是否可用
        mUiSettings.setScrollGesturesEnabled(true);//是否允许拖拽手势
        mUiSettings.setZoomGesturesEnabled(true);//是否允许缩放手势
        // Needs mMapView assigned first, since it works directly on the map view.
        yincangMapcontrolButton();
        //定位
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        // Only the options are set here; the client is started in onResume and stopped in onStop.
        mLocClient.setLocOption(Constant.getBaiduLocOption(false));
        // Called while kehu is still null, so it creates the empty customer record and shows the
        // add-contact button.
        showLianxiren();

        // The listener is registered before any reverseGeoCode call can run.
        gc.setOnGetGeoCodeResultListener(this);
        // The clear-address icon shows only while the field has text; the TextWatcher below keeps
        // this in sync on later edits.
        if (addkehuaddressed.getText().length() > 0) {
            ivClearAddr.setVisibility(View.VISIBLE);
            addkehuaddressed.setSelection(addkehuaddressed.getText().length());
        } else {
            ivClearAddr.setVisibility(View.GONE);
        }
        addkehuaddressed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String content = s.toString().trim();
                // Uses the trimmed text: "   " hides the icon, and for " ab " the cursor goes to
                // position 2, the trimmed length, rather than to the end.
                if (content.length() > 0) {
                    ivClearAddr.setVisibility(View.VISIBLE);
                    addkehuaddressed.setSelection(content.length());
                } else {
                    ivClearAddr.setVisibility(View.GONE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        addkehuxianluname.setOnClickListener(clickListener);
        // Gaining focus switches the route icons to their selected images and opens the route list
        // with request 1111, passing the current route name as isChecked; losing focus restores
        // the plain icons.
        addkehuxianluname.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {//有焦点
                    ivLuXianLogo.setImageResource(R.drawable.peisongluxian);
                    ivArrowRight.setImageResource(R.drawable.arrow_selected);
                    Intent intent = new Intent(DiaoduSetKeHuActivity.this, AddLuXianListActivity.class);
                    intent.putExtra("isChecked", addkehuxianluname.getText().toString());
                    startActivityForResult(intent, 1111);


                } else {
                    ivLuXianLogo.setImageResource(R.drawable.peisongluxian_un);
                    ivArrowRight.setImageResource(R.drawable.arrow_right);

                }
            }
        });
    }

    /**
     * Shows the customer's contacts in three cases. With kehu null, it creates the record and
     * shows the add button. With a non-empty master list, it shows one slot per contact and keeps
     * the add-more button only while there are fewer than three. With an empty list, it shows the
     * add button again. Sizes above three fall to default and leave the slot visibility unchanged.
     * Expects getMaster() to be non-null once kehu exists.
     */
    public void showLianxiren() {
        if (kehu == null) {
            addlianxirenbutton.setVisibility(View.VISIBLE);
            addlianxirenlayout.setVisibility(View.GONE);
            kehu = new KehuPojo();
        } else {
            if (kehu.getMaster().size() > 0) {
                addlianxirenbutton.setVisibility(View.GONE);
                addlianxirenlayout.setVisibility(View.VISIBLE);

                if (kehu.getMaster().size() < 3) {
                    addlianxirenimagebutton.setVisibility(View.VISIBLE);
                } else {
                    addlianxirenimagebutton.setVisibility(View.GONE);
                }

                switch (kehu.getMaster().size()) {
                    case 1:
                        lianxiren1.setVisibility(View.VISIBLE);
                        Constant.displayImageByWonderfulGlide(this, Constant.getPhotoPixelUrl(kehu.getMaster().get(0).photo.contains("storage") ? "file://" + kehu.getMaster().get(0).photo : kehu.getMaster().get(0).photo), R.drawable.managerphoto, R.drawable.managerphoto, lianxiren1logo);
                        lianxiren1name.setText(kehu.getMaster().get(0).name);
                        lianxiren2.setVisibility(View.GONE);
                        lianxiren3.setVisibility(View.GONE);
                        break;
                    case 2:
                        lianxiren1.setVisibility(View.VISIBLE);
                        Constant.displayImageByWonderfulGlide(this, Constant.getPhotoPixelUrl(kehu.getMaster().get(0).photo.contains("storage") ? "file://" + kehu.getMaster().get(0).photo : kehu.getMaster().get(0).photo), R.drawable.managerphoto, R.drawable.managerphoto, lianxiren1logo);
                        lianxiren1name.setText(kehu.getMaster().get(0).name);
                        lianxiren2.setVisibility(View.VISIBLE);
                        Constant.displayImageByWonderfulGlide(this, Constant.getPhotoPixelUrl(kehu.getMaster().get(1).photo.contains("storage") ? "file://" + kehu.getMaster().get(1).photo : kehu.getMaster().get(1).photo), R.drawable.managerphoto, R.drawable.managerphoto, lianxiren2logo);
                        lianxiren2name.setText(kehu.getMaster().get(1).name);
                        lianxiren3.setVisibility(View.GONE);
                        break;
                    case 3:
                        lianxiren1.setVisibility(View.VISIBLE);
                        Constant.displayImageByWonderfulGlide(this, Constant.getPhotoPixelUrl(kehu.getMaster().get(0).photo.contains("storage") ? "file://" + kehu.getMaster().get(0).photo : kehu.getMaster().get(0).photo), R.drawable.managerphoto, R.drawable.managerphoto, lianxiren1logo);
                        lianxiren1name.setText(kehu.getMaster().get(0).name);
                        lianxiren2.setVisibility(View.VISIBLE);
                        Constant.displayImageByWonderfulGlide(this, Constant.getPhotoPixelUrl(kehu.getMaster().get(1).photo.contains("storage") ? "file://" + kehu.getMaster().get(1).photo : kehu.getMaster().get(1).photo), R.drawable.managerphoto, R.drawable.managerphoto, lianxiren2logo);
                        lianxiren2name.setText(kehu.getMaster().get(1).name);
                        lianxiren3.setVisibility(View.VISIBLE);
                        Constant.displayImageByWonderfulGlide(this, Constant.getPhotoPixelUrl(kehu.getMaster().get(2).photo.contains("storage") ? "file://" + kehu.getMaster().get(2).photo : kehu.getMaster().get(2).photo), R.drawable.managerphoto, R.drawable.managerphoto, lianxiren3logo);
                        lianxiren3name.setText(kehu.getMaster().get(2).name);
                        break;
                    default:
                        break;
                }
            } else {
                addlianxirenbutton.setVisibility(View.VISIBLE);
                addlianxirenlayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hides the built-in zoom controls and removes the map view's child at index 1, so this
     * depends on MapView's internal child order.
     */
    public void yincangMapcontrolButton() {
        mMapView.showZoomControls(false);
        mMapView.removeViewAt(1);
    }

    /**
     * 添加显示客户wigiter
     *
     * @param kf
     */
    public synchronized void setOverlay(LatLng kf) {
        // Clearing first leaves exactly one marker on the map. It is synchronized on the activity
        // with the other map-updating methods.
        mBaiduMap.clear();
        MarkerOptions ooA = new MarkerOptions().position(kf).icon(getMapMarkerBitmap(String.valueOf("自定义信息")));
        Marker kehuMarker = (Marker) (mBaiduMap.addOverlay(ooA));
        Bundle kehubundle = new Bundle();
        // An empty bundle is attached, and onMarkerClick reads it back.
        kehuMarker.setExtraInfo(kehubundle);
    }

    /**
     * The icon comes only from the inflated mapmarkerview layout, which is rendered into a bitmap
     * descriptor; inflating with no parent means the root's layout params are not applied.
     */
    private BitmapDescriptor getMapMarkerBitmap(String kehuname) {
        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        View view = inflater.inflate(R.layout.mapmarkerview, null, false);
        return BitmapDescriptorFactory.fromView(view);
    }

    @Override
    public boolean onMarkerClick(Marker arg0) {
        // Shows the most recent resolved address when a marker is tapped.
        if (kehuaddress != null && !kehuaddress.equals(""))
            Toast.makeText(this, kehuaddress, Toast.LENGTH_SHORT).show();
        Bundle bundle = arg0.getExtraInfo();
        return false;
    }

    @Override
    public boolean onTouch(View arg0, MotionEvent arg1) {
        // Only a touch-down on the address field requests focus. Returning false in every case
        // leaves the event unconsumed, so the EditText still handles it.
        if (arg0 == addkehuaddressed && arg1.getAction() == MotionEvent.ACTION_DOWN) {
            addkehuaddressed.requestFocus();
            return false;
        }
        return false;
    }

    @Override
    public void onTouch(MotionEvent arg0) {
        // Only ACTION_UP, the end of a drag or tap, triggers reading the center position, so the
        // geocoder is not called for every move.
        if (arg0.getAction() == MotionEvent.ACTION_UP) {
            baiduMapOntouch_ActionUp();
        }
    }

    /**
     * 当地图移动时候
     */
    private synchronized void baiduMapOntouch_ActionUp() {
        // The screen point used is mapcenterpoint's left and top edges, so the layout must keep
        // that corner where the pin tip sits over the map.
        mapcentermarker.startAnimation(animationSet);
        // The projection can be null before the map has been laid out, and in that case nothing is
        // updated.
        if (mBaiduMap != null && mBaiduMap.getProjection() != null) {
            LatLng latlng = mBaiduMap.getProjection().fromScreenLocation(new Point(mapcenterpoint.getLeft(), mapcenterpoint.getTop()));
            if (latlng != null) {
                kehupoint = latlng;

                // kehu is non-null here because showLianxiren created it in onCreate.
                kehu.location.setLatitude(latlng.latitude);
                kehu.location.setLongitude(latlng.longitude);
                ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
                reverseGeoCodeOption.location(latlng);
                // The address arrives asynchronously in onGetReverseGeoCodeResult and replaces the
                // address field text.
                gc.reverseGeoCode(reverseGeoCodeOption);
            }
        }
    }

    //替换/设置客户地址信息
    private synchronized void isReplaceCustomerAddress(String addr) {
        // Whether the field is empty or not, the new address and kehuaddress are both overwritten,
        // so any manual edit is replaced by the resolved address.
        if (addkehuaddressed.getText().toString().trim().equals("")) {
            addkehuaddressed.setText(addr);
            this.kehuaddress = addr;
        } else {
            addkehuaddressed.setText(addr);
            this.kehuaddress = addr;
        }
    }

    @Override
    public void onResume() {

        // The map is resumed and the location client started on every resume, so fixes arrive only
        // while the screen is in front.
        if (mMapView != null) {
            mMapView.onResume();
            mLocClient.start();
        }
        //注册监听函数
        sensorManager.registerListener(mListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);


        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops location and pauses the map, matching the start in onResume.
        if (mMapView != null) {
            mLocClient.stop();
            mMapView.onPause();
        }
        //取消注册传感器监听
        sensorManager.unregisterListener(mListener);
    }

    @Override
    public void onDestroy() {
        //退出时销毁定位
        //取消注册传感器监听
        sensorManager.unregisterListener(mListener);
        mLocClient.stop();
        mLocClient.unRegisterLocationListener(myListener);
        //关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        if (mMapView != null) {
            mMapView.onDestroy();
            mMapView = null;
        }
        // After this, no further reverseGeoCode calls may be made.
        gc.destroy();
        super.onDestroy();
    }

    /**
     * values[0] of the orientation sensor is the azimuth in degrees. It is combined with nowpoint
     * to redraw the my-location arrow, so nothing is drawn until the first fix.
     */
    private SensorEventListener mListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {
            if (nowpoint != null) {
                MyLocationData locData = new MyLocationData.Builder().direction(sensorEvent.values[0]).latitude(nowpoint.latitude).longitude(nowpoint.longitude).build();
                mBaiduMap.setMyLocationData(locData);
            }

        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {

        }
    };

    /**
     * Runs only when the network is usable. A non-cancelable progress dialog blocks input until
     * handlMessage dismisses it. The saved position is kehupoint if set, else nowpoint, else 0,0;
     * for example, if the user never moved the pin but a fix arrived, the GPS position is sent.
     */
    public void goRequest() {

        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            pd = new ProgressDialog(this);
            pd.setCancelable(false);
            pd.setMessage("数据提交中...");
            pd.show();

            // The form values are copied into kehu before the request fields are built from it.
            kehu.name = addkehunameed.getText().toString().trim();
            kehu.address = addkehuaddressed.getText().toString().trim();
            if (kehupoint != null) {
                kehu.location.setLongitude(kehupoint.longitude);
                kehu.location.setLatitude(kehupoint.latitude);
            } else if (nowpoint == null) {
                kehu.location.setLongitude(0.00);
                kehu.location.setLatitude(0.00);
            } else {
                kehu.location.setLongitude(nowpoint.longitude);
                kehu.location.setLatitude(nowpoint.latitude);
            }
            kehu.routeId = xianluid;
            kehu.routeName = addkehuxianluname.getText().toString().trim();


            new UpdateNewKehuFormPojo(user.id, kehu.name, kehu.address, kehu.location.getLongitude() + "", kehu.location.getLatitude() + "", user.company_id, kehu.id);
            // Coordinates become strings by concatenation, so 116.4 is sent as "116.4".
            UpdateNewKehuFormPojo updatekehuPojo = new UpdateNewKehuFormPojo(user.id, kehu.name, kehu.address, kehu.location.getLongitude() + "", kehu.location.getLatitude() + "", user.company_id, kehu.id);
            AsyncTaskForUpLoadFormDate uploadpro = null;
            HashMap<String, String> textparameter = new HashMap<String, String>();
            textparameter.put("user_id", updatekehuPojo.user_id);
            textparameter.put("name", updatekehuPojo.name);
            textparameter.put("address", updatekehuPojo.address);
            textparameter.put("longitude", updatekehuPojo.longitude);
            textparameter.put("latitude", updatekehuPojo.latitude);
            // customer_id comes from the delivery point passed in the intent, not from kehu.id.
            textparameter.put("customer_id", loseDeliveryPonint.getCustomerId());
            //提交路线
            textparameter.put("routeId", "" + (xianluid == null ? "" : xianluid));
            textparameter.put("routeName", addkehuxianluname.getText().toString());


            if (!TextUtils.isEmpty(submitAdress)) {
                textparameter.put("region_name", submitAdress);
            }
            textparameter.put("company_id", updatekehuPojo.company_id);

            HashMap<String, File> fileHashMap = new HashMap<String, File>();
            // Only a photo path containing "storage" is attached as the local file shop_file; this
            // step expects kehu.photo to be non-null.
            if (kehu.photo.contains("storage")) {
                fileHashMap.put("shop_file", new File(kehu.photo));
                Constant.print("路径" + new File(kehu.photo).getAbsolutePath());
            }
            Constant.print(fileHashMap.keySet().toString());
            Constant.print(fileHashMap.values().toString());

            Constant.print("文件2参数:" + Constant.g.toJson(fileHashMap));
            // The reply message has what 1, which routes it through basehandler to handlMessage.
            uploadpro = new AsyncTaskForUpLoadFormDate(Constant.interfaceurl + "v1/customer/update", textparameter, fileHashMap, basehandler.obtainMessage(1));
            uploadpro.execute(1);

        } else {
            Toast.makeText(DiaoduSetKeHuActivity.this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Receives fixes from mLocClient between onResume and onStop.
     */
    private class MyLocationListenner implements BDLocationListener {

        @Override
        public synchronized void onReceiveLocation(BDLocation location) {

            // A null mMapView means the activity was destroyed, so late fixes are ignored.
            if (location == null || mMapView == null) return;

            nowpoint = new LatLng(location.getLatitude(), location.getLongitude());

            // Acts once: the flag is cleared first, so only the first fix after a request moves
            // the customer point and rewrites the address.
            if (refreshkehuweizhi) {
                refreshkehuweizhi = false;
                // Each part is empty when it is null or the literal text "null", so a missing city
                // adds nothing to the joined address.
                String province = (location.getProvince() == null || location.getProvince().equals("null")) ? "" : location.getProvince();
                String city = (location.getCity() == null || location.getCity().equals("null")) ? "" : location.getCity();
                String district = (location.getDistrict() == null || location.getDistrict().equals("null")) ? "" : location.getDistrict();
                String street = (location.getStreet() == null || location.getStreet().equals("null")) ? "" : location.getStreet();
                String street_number = (location.getStreetNumber() == null || location.getStreetNumber().equals("null")) ? "" : location.getStreetNumber();

                kehupoint = nowpoint;
                kehu.location.setLatitude(nowpoint.latitude);
                kehu.location.setLongitude(nowpoint.longitude);
                MapStatusUpdate status = MapStatusUpdateFactory.newLatLng(nowpoint);
                mBaiduMap.animateMapStatus(status);
                mapcentermarker.setVisibility(View.VISIBLE);
                getgpsaddresstv.setText("重新获取位置");
                // The parts are joined with no separators, from province down to street number.
                isReplaceCustomerAddress(province + city + district + street + street_number);
            }

            // Set by the my-location button; the next fix recenters the map once and then the flag
            // is cleared.
            if (iswodeweizhi) {
                iswodeweizhi = false;
                MapStatusUpdate status = MapStatusUpdateFactory.newLatLng(nowpoint);
                mBaiduMap.animateMapStatus(status);
            }

        }
    }

    /**
     * Dispatches each click by view id or by identity. The checks are separate ifs, so the method
     * tests every branch even after one matches.
     */
    class Onclick extends NoFastClickListener {

        @Override
        public void click(View view) {
            // Same exit path as onBackPressed.
            if (view.getId() == R.id.gobackbuttonlayout) {
                if (refreshkehulist) {
                    Intent intent = new Intent();
                    intent.putExtra("kehu", kehu);
                    setResult(1, intent);
                }
                Constant.hideInputKeyBroad(DiaoduSetKeHuActivity.this, addkehunameed);
                finish();
            }
            // Opens the confirmation dialog with request 1000; onActivityResult calls goRequest
            // only when it returns result code 1.
            if (view.getId() == R.id.title_right) {

                Intent intent = new Intent(DiaoduSetKeHuActivity.this, Activity_Dialog.class);
                intent.putExtra("message", "确定保存修改吗?");

                startActivityForResult(intent, 1000);

            }
            // Only the zoom is set here, to 17 over 2000 ms; the recentering happens on the next
            // location fix.
            if (view == wodeweizhi) {
                iswodeweizhi = true;
                mapzoom = 17;
                MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(mapzoom).build());
                mBaiduMap.animateMapStatus(mapStatusUpdate, 2000);
            }
            if (view == refreshbutton) {
                // Coordinates of 1 or less, including the 0,0 default, count as no position. For
                // example, 39.9/116.4 recenters on the customer, while 0/0 hides the pin and shows
                // a toast.
                if (kehu.location.getLatitude() > 1 && kehu.location.getLongitude() > 1) {
                    mapzoom = 17;
                    MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(mapzoom).build());
                    mBaiduMap.animateMapStatus(mapStatusUpdate, 2000);
                    // The zoom and the recentering are sent as two separate animations.
                    MapStatusUpdate status = MapStatusUpdateFactory.newLatLng(new LatLng(kehu.location.getLatitude(), kehu.location.getLongitude()));
                    mBaiduMap.animateMapStatus(status);
                    mapcentermarker.setVisibility(View.VISIBLE);
                } else {
                    mapcentermarker.setVisibility(View.GONE);
                    Toast.makeText(DiaoduSetKeHuActivity.this, "当前客户位置不存在", Toast.LENGTH_SHORT).show();
                }

            }
            // Clears the markers, hides the pin and drops kehupoint, so until the next fix
            // goRequest would fall back to nowpoint.
            if (view == getgpsaddressbutton) {
                mBaiduMap.clear();
                mapcentermarker.setVisibility(View.GONE);
                refreshkehuweizhi = true;
                kehupoint = null;
                getgpsaddresstv.setText("位置获取中...");
            }

            if (view == zoomIn) {
                // The current zoom is truncated to an int before stepping: 17.6 becomes 17 and
                // then 18. At 20 nothing happens.
                mapzoom = (int) mBaiduMap.getMapStatus().zoom;
                if (mapzoom == 20) return;
                mapzoom++;
                MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(mapzoom).build());
                mBaiduMap.animateMapStatus(mapStatusUpdate, 500);
            }

            if (view == zoomOut) {
                // Same truncation as zoom in; the floor is 6.
                mapzoom = (int) mBaiduMap.getMapStatus().zoom;
                if (mapzoom == 6) return;
                mapzoom--;
                MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(mapzoom).build());
                mBaiduMap.animateMapStatus(mapStatusUpdate, 500);
            }
            //商家类型
            if (view == sortLl) {
                // Opens the business type picker with request 1; the chosen name is shown in
                // sortName.
                startActivityForResult(new Intent(DiaoduSetKeHuActivity.this, KehuInformationActivity.class).putExtra("title", "商家类型"), 1);
            }
            if (view == addkehuxianluname) {
                Intent intent = new Intent(DiaoduSetKeHuActivity.this, AddLuXianListActivity.class);
                intent.putExtra("isChecked", addkehuxianluname.getText().toString());
                startActivityForResult(intent, 1111);
            }
            if (view == ivArrowRight) {
                Intent intent = new Intent(DiaoduSetKeHuActivity.this, AddLuXianListActivity.class);
                intent.putExtra("isChecked", addkehuxianluname.getText().toString());
                startActivityForResult(intent, 1111);
            }
            // Clearing the text lets the TextWatcher hide this icon.
            if (view == ivClearAddr) {
                addkehuaddressed.setText("");
            }
        }
    }

    /**
     * Returns kehu with result code 1 only when refreshkehulist is set, then hides the keyboard
     * and closes.
     */
    @Override
    public void onBackPressed() {

        if (refreshkehulist) {
            Intent intent = new Intent();
            intent.putExtra("kehu", kehu);
            setResult(1, intent);
        }
        Constant.hideInputKeyBroad(DiaoduSetKeHuActivity.this, addkehunameed);
        this.finish();
    }

    private USERPojo user;
    /**
     * Copied from the intent extra "flag" when one is given.
     */
    private String flag;
    /**
     * Route id picked in the route list (request 1111); null until a route is chosen.
     */
    private String xianluid;
    private TextView sortName;

    /**
     * Handles returns from the confirmation dialog (1000 with 1 submits), the route list (1111
     * with 1111), the address page (2000 with 1) and the business type picker (1 with data).
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && resultCode == 1) {
            goRequest();
        }

        if (requestCode == 1111 && resultCode == 1111) {
            // Expects data to be present whenever the route list returns 1111.
            xianluid = data.getStringExtra("xianluid");
            addkehuxianluname.setText(data.getStringExtra("xianluname"));
        }

        if (requestCode == 2000 && resultCode == 1) {

            String address = data.getStringExtra("address");
            addkehuaddressed.setText(address);
            // kehuaddress is kept in step with the field so a marker tap shows this address.
            kehuaddress = address;
        }

        if (requestCode == 1 && data != null) {
            SearchPojo pojo = (SearchPojo) data.getSerializableExtra("pojo");
            if (pojo == null) return;
            sortName.setText(pojo.name);
        } else if (requestCode == 2) {
            SearchPojo pojo = (SearchPojo) data.getSerializableExtra("pojo");
            if (pojo == null) return;
        }
    }

    /**
     * 地图点击事件
     */
    @Override
    public void onMapClick(LatLng arg0) {
        // Sets the customer point and record to the tapped coordinate, draws a single marker
        // there, and starts the same reverse lookup as the drag path.
        kehupoint = arg0;
        kehu.location.setLatitude(kehupoint.latitude);
        kehu.location.setLongitude(kehupoint.longitude);
        setOverlay(arg0);
        reverseByLatLng(arg0);
    }

    /**
     * 通过Pt 反查地址信息
     *
     * @param pt 经纬度
     */
    private void reverseByLatLng(final LatLng pt) {
        // The result arrives asynchronously in onGetReverseGeoCodeResult.
        ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
        reverseGeoCodeOption.location(pt);
        gc.reverseGeoCode(reverseGeoCodeOption);
    }

    /*
     * 地图poi点击事件
     */
    @Override
    public boolean onMapPoiClick(MapPoi arg0) {
        // Returning false leaves POI taps to the map's default handling.
        return false;
    }

    @Override
    public synchronized void onGetReverseGeoCodeResult(ReverseGeoCodeResult arg0) {
        // Handles results for both the drag and tap paths and overwrites the address field with
        // the resolved address.
        isReplaceCustomerAddress(arg0.getAddress());
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult arg0) {

    }


    class Submitkehu {
        @Expose
        public String photo_url = "";
        @Expose
        public String customer_id = "";
        @Expose
        public ArrayList<Cust_masters> cust_masters = new ArrayList<DiaoduSetKeHuActivity.Cust_masters>();

        public ArrayList<Cust_masters> getCust_masters() {
            return cust_masters;
        }

        public void setCust_masters(ArrayList<Cust_masters> cust_masters) {
            this.cust_masters = cust_masters;
        }
    }

    /**
     * One contact entry holding an id, a photo URL and a phone number, each defaulting to an empty
     * string.
     */
    class Cust_masters {
        @Expose
        public String master_id = "";
        @Expose
        public String photo_url = "";
        @Expose
        public String phone = "";
    }
}
