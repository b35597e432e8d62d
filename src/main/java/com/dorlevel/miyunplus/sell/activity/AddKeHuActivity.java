/*
 * Lets a salesperson create a new shop customer or edit an existing one, using a Baidu map, fields
 * for name, address, route and region, a storefront photo and up to three contacts. onCreate reads
 * the user, the optional customer and a flag from the intent, then builds the UI; a missing
 * customer means add mode, and showLianxiren then replaces the null kehu with an empty KehuPojo so
 * later code can dereference it. Three sources write kehupoint and kehu.location: GPS fixes in
 * MyLocationListenner, map drags ending in baiduMapOntouch_ActionUp, and map taps in onMapClick.
 * The last two reverse-geocode into onGetReverseGeoCodeResult, which fills the address or offers
 * to replace it. Saving passes a confirmation dialog (request 1000); goRequest then posts a form
 * on a background task whose reply reaches handlMessage as what 1, while photo compression reports
 * as what 2000. Child screens for contacts, route, region, type and address replacement return
 * through onActivityResult, keyed by request code.
 */
package com.dorlevel.miyunplus.sell.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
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
import com.baidu.mapapi.map.OverlayOptions;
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
import com.dorlevel.miyunplus.adressutil.manager.AddressManager;
import com.dorlevel.miyunplus.adressutil.tool.StringUtils;
import com.dorlevel.miyunplus.adressutil.views.SelectAddressPop;
import com.dorlevel.miyunplus.sell.pojo.KehuLianXiRenPojo;
import com.dorlevel.miyunplus.sell.pojo.KehuPojo;
import com.dorlevel.miyunplus.sell.pojo.SearchPojo;
import com.dorlevel.miyunplus.sell.pojo.UpdateNewKehuFormPojo;
import com.dorlevel.sqlite.MySqliteOpenHelper;
import com.dorlevel.sqlite.SqlManageClass;
import com.dorlevel.util.Activity_Dialog;
import com.dorlevel.util.Activity_Dialog_ReplaceLocation;
import com.dorlevel.util.BasePojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.USERPojo;
import com.dorlevel.util.asynctask.AsyncTaskForCompressPhoto;
import com.dorlevel.util.asynctask.AsyncTaskForUpLoadFormDate;
import com.dorlevel.util.asynctask.AsyncTaskForUpLoadFormDate_AddKeHu;
import com.dorlevel.util.myutils.ShareData;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The activity is its own listener for marker clicks, edit-field touches, map clicks, geocoder
 * results and map touches; the two onTouch overloads belong to View.OnTouchListener and
 * BaiduMap.OnMapTouchListener respectively.
 */
public class AddKeHuActivity extends BaseActivity implements BaiduMap.OnMarkerClickListener,
		android.view.View.OnTouchListener, BaiduMap.OnMapClickListener,
		OnGetGeoCoderResultListener, BaiduMap.OnMapTouchListener {
	/**
	 * Its left/top screen position is projected to a LatLng after each map gesture, giving the
	 * coordinates under the fixed centre marker.
	 */
	private View mapcenterpoint;// 地图中心点
	private ImageView mapcentermarker;// 地图中心标点
	private BaiduMap mBaiduMap;
	private MapView mMapView;
	private ImageButton zoomIn, zoomOut, wodeweizhi, refreshbutton;
	private View getgpsaddressbutton;
	private TextView getgpsaddresstv;
	private EditText addkehuaddressed, addkehunameed;
	private ImageButton addmentouphotobutton;// 添加门头照片按钮
	private RelativeLayout addlianxirenbutton;// 添加联系人按钮
	private LinearLayout addlianxirenlayout;
	private LinearLayout addlianxirenimagebutton;// 添加联系人图片按钮
	private LinearLayout lianxiren1, lianxiren2, lianxiren3;
	private ImageView lianxiren1logo, lianxiren2logo, lianxiren3logo;
	private TextView lianxiren1name, lianxiren2name, lianxiren3name;
	private AnimationSet animationSet;
	/**
	 * One-shot flags consumed by the next GPS fix: iswodeweizhi only recentres the map, while
	 * refreshkehuweizhi also adopts the fix as the customer position and offers its address; each
	 * is reset to false once used.
	 */
	private boolean iswodeweizhi = false,
			refreshkehuweizhi = false;
	/**
	 * Latest GPS fix, null until the first one arrives; the orientation listener and goRequest's
	 * fallback both depend on it.
	 */
	private LatLng nowpoint = null;
	/**
	 * Position chosen for the customer by drag, tap or GPS refresh; null means nothing has been
	 * chosen, and goRequest then falls back to nowpoint.
	 */
	private LatLng kehupoint = null;
	private BitmapDescriptor mCurrentMarker;
	/**
	 * Last address put into the address field, shown as a toast when a marker is tapped.
	 */
	private String kehuaddress = "";
	private USERPojo user;
	private KehuPojo kehu;
	private MyLocationListenner myListener = new MyLocationListenner();
	private LocationClient mLocClient;
	private com.baidu.mapapi.map.MyLocationConfiguration.LocationMode mCurrentMode;
	/**
	 * Zoom used for the initial map status and for the my-location and refresh buttons; the zoom
	 * buttons reload it from the live map and stop at 20 and 6.
	 */
	private int mapzoom = 17;
	/**
	 * These four region codes come back from SelectAddressPop and are handed to it again, so the
	 * popup reopens on the previous choice.
	 */
	private String areaCode;
	private String provinceCode;
	private String cityCode;
	private String townCode;
	/**
	 * True when no customer arrived in the intent; it selects the add or update endpoint, the
	 * confirm text and the success toast.
	 */
	private boolean isnewkehu = false;
	/**
	 * Set when an existing customer's contacts change, so leaving by back still returns result 1
	 * with the updated kehu even without saving.
	 */
	private boolean refreshkehulist = false;
	/**
	 * Single geocoder for the activity's lifetime; results come back to this activity, and it is
	 * destroyed in onDestroy.
	 */
	private GeoCoder gc = GeoCoder.newInstance();
	private Onclick clickListener = new Onclick();
	/**
	 * File the camera app is asked to write to; it is copied into kehu.photo only when the capture
	 * returns RESULT_OK.
	 */
	private String photourl = "";
	private TextView sortName;
	private TextView adressName;
	private LinearLayout sortLl;
	private LinearLayout adressLl;
	// 路线
	private LinearLayout rlAddLuxian;
	private ImageView ivLuXianLogo;
	private EditText addkehuxianluname;
	/**
	 * Route id from AddLuXianListActivity (request 1111) or preloaded from the customer; sent as
	 * routeId in both requests.
	 */
	private String xianluid;
	/**
	 * When it equals 打卡, a successful save returns result 33 with the server's customer id instead
	 * of result 1.
	 */
	private String flag;
	/**
	 * Shown during upload or photo compression; every message reaching handlMessage dismisses it.
	 */
	private ProgressDialog pd;
	private SensorManager sensorManager;// 传感器管理者
	private Sensor sensor;// 定义一个传感器对象
	private ImageView ivArrowRight;
	private ImageView ivClearAddr;
	private ImageView ivClearName;
	private ImageView ivMenDianLogo;

	/**
	 * Uses the orientation sensor's first value as the heading of the my-location indicator,
	 * combined with the last GPS position; events before the first fix are dropped because
	 * nowpoint is still null.
	 */
	private SensorEventListener mListener = new SensorEventListener() {

		// 重写两个方法
		@Override
		public void onSensorChanged(SensorEvent event) { // 传感器数值发生变化的时候调用

			if (nowpoint != null) {
				MyLocationData data = new MyLocationData.Builder()
						.direction(event.values[0]).latitude(nowpoint.latitude)
						.longitude(nowpoint.longitude).build();

				mBaiduMap.setMyLocationData(data);
			}

		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) { // 传感器精度改变的时候调用

		}
	};

	/**
	 * Runs on the UI thread with background task results: what 2000 is photo compression and what
	 * 1 is the customer upload. Whatever the message, the pending progress dialog is dismissed
	 * first.
	 */
	@Override
	protected void handlMessage(Message message) {

		if (pd != null) {
			pd.dismiss();
		}

		// 图片操作
		if (message.what == 2000) {
			if (message.arg1 == 1) {
				Constant.displayImageByWonderfulGlide(this,
						"file://" + kehu.photo, R.drawable.addmentoulogo,
						R.drawable.addmentoulogo, addmentouphotobutton);
			}
		} else if (message.what == 1) {
			// 执行网络请求返回的数据
			if (message.arg1 == 200) {
				// Success needs arg1 200 and arg2 0 together; with a different arg2, obj is cast
				// to String and shown as the server's message.
				if (message.arg2 == 0) {
					if (isnewkehu) {
						Toast.makeText(AddKeHuActivity.this, "新客户创建成功",
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(AddKeHuActivity.this, "客户信息修改成功",
								Toast.LENGTH_SHORT).show();
					}
					// Outside the check-in flow the caller gets result 1 with the edited customer.
					// In the 打卡 flow it gets result 33 plus customer_id parsed from the response
					// JSON, so obj must be a BasePojo on this path.
					if (TextUtils.isEmpty(flag) || !flag.equals("打卡")) {
						Intent intent = new Intent();
						intent.putExtra("kehu", kehu);
						setResult(1, intent);
					} else {
						BasePojo res = (BasePojo) message.obj;
						Submitkehu returnobject = Constant.g
								.fromJson(res.res, Submitkehu.class);
						Intent intent = new Intent();
						intent.putExtra("kehu", kehu);
						intent.putExtra("customerId", returnobject.customer_id);
						setResult(33, intent);
					}

					Constant.hideInputKeyBroad(AddKeHuActivity.this,
							addkehunameed);
					finish();
				} else {
					Toast.makeText(AddKeHuActivity.this,
							(String) message.obj, Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(AddKeHuActivity.this, "操作失败，请重试",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addnewkehu);
		// 获取登陆的业务员
		user = (USERPojo) getIntent().getSerializableExtra("user");
		// 获取客户信息
		kehu = (KehuPojo) getIntent().getSerializableExtra("kehu");
		// 获取标识
		if (getIntent().getStringExtra("flag") != ""
				&& getIntent().getStringExtra("flag") != null) {
			// flag stays null when the extra is absent, and the success branch treats that like
			// any value other than 打卡.
			flag = getIntent().getStringExtra("flag");
		}
		// Short jump animation replayed on the centre marker after each map gesture.
		animationSet = (AnimationSet) AnimationUtils.loadAnimation(this,
				R.anim.mapmarkersmalljump);

		// 获得传感器
		sensorManager = (SensorManager) this.getApplication()
				.getSystemService(Context.SENSOR_SERVICE);
		// 获取方向传感器
		sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);

		mapcenterpoint = findViewById(R.id.mapcenterpoint);
		mapcentermarker = (ImageView) findViewById(R.id.mapcentermarker);
		// 我的位置按钮
		wodeweizhi = (ImageButton) findViewById(R.id.mylocationbutton);
		wodeweizhi.setOnClickListener(clickListener);
		refreshbutton = (ImageButton) findViewById(R.id.refreshbutton);
		refreshbutton.setOnClickListener(clickListener);

		addkehuaddressed = (EditText) findViewById(R.id.addkehuaddressed);
		addkehunameed = (EditText) findViewById(R.id.addkehunameed);
		// Tapping either field requests focus explicitly; onTouch returns false, so the normal
		// cursor and keyboard handling still runs.
		addkehuaddressed.setOnTouchListener(this);
		addkehunameed.setOnTouchListener(this);

		// 地图缩放按钮初始化
		zoomIn = (ImageButton) findViewById(R.id.zoominbutton);
		zoomOut = (ImageButton) findViewById(R.id.zoomoutbutton);
		zoomIn.setOnClickListener(clickListener);
		zoomOut.setOnClickListener(clickListener);

		// 返回初始化
		findViewById(R.id.gobackbuttonlayout).setOnClickListener(clickListener);
		// 提交保存当前客户信息初始化
		findViewById(R.id.title_right).setOnClickListener(clickListener);

		// 拍门头照片初始化
		addmentouphotobutton = (ImageButton) findViewById(R.id.addmentouphotobutton);
		addmentouphotobutton.setOnClickListener(clickListener);

		// 添加联系人按钮
		addlianxirenbutton = (RelativeLayout) findViewById(R.id.addlianxirenbutton);
		addlianxirenbutton.setOnClickListener(clickListener);
		addlianxirenlayout = (LinearLayout) findViewById(R.id.addlianxirenlayout);

		addlianxirenimagebutton = (LinearLayout) findViewById(R.id.addlianxirenimagebutton);
		addlianxirenimagebutton.setOnClickListener(clickListener);
		// 联系人初始化
		lianxiren1 = (LinearLayout) findViewById(R.id.lianxiren1);
		lianxiren2 = (LinearLayout) findViewById(R.id.lianxiren2);
		lianxiren3 = (LinearLayout) findViewById(R.id.lianxiren3);
		lianxiren1logo = (ImageView) findViewById(R.id.lianxiren1logo);
		lianxiren2logo = (ImageView) findViewById(R.id.lianxiren2logo);
		lianxiren3logo = (ImageView) findViewById(R.id.lianxiren3logo);
		lianxiren1name = (TextView) findViewById(R.id.lianxiren1name);
		lianxiren2name = (TextView) findViewById(R.id.lianxiren2name);
		lianxiren3name = (TextView) findViewById(R.id.lianxiren3name);

		lianxiren1.setOnClickListener(clickListener);
		lianxiren2.setOnClickListener(clickListener);
		lianxiren3.setOnClickListener(clickListener);
		// 打标签标识 圆形
		lianxiren1logo.setTag(R.id.glideTagKey, "圆形");
		lianxiren2logo.setTag(R.id.glideTagKey, "圆形");
		lianxiren3logo.setTag(R.id.glideTagKey, "圆形");

		// 需手动获取GPS
		getgpsaddressbutton = findViewById(R.id.getgpsaddressbutton);
		getgpsaddressbutton.setOnClickListener(clickListener);
		getgpsaddresstv = (TextView) findViewById(R.id.getgpsaddresstv);

		TextView titleTv = (TextView) findViewById(R.id.titleTv);
		TextView kehuliebiaotv = (TextView) findViewById(R.id.kehuliebiaotv);
		// 添加路线名称
		rlAddLuxian = (LinearLayout) findViewById(R.id.addkehuluxian);
		addkehuxianluname = (EditText) findViewById(R.id.addkehuxianluname);
		// The route field shows no cursor because tapping or focusing it opens the route list
		// instead of accepting typed text.
		addkehuxianluname.setCursorVisible(false);
		ivMenDianLogo = (ImageView) findViewById(R.id.addkehulogo);
		ivLuXianLogo = (ImageView) findViewById(R.id.addluxianlogo);
		ivArrowRight = (ImageView) findViewById(R.id.addarrow_right);
		ivClearAddr = (ImageView) findViewById(R.id.clear_shopaddr);
		ivClearName = (ImageView) findViewById(R.id.clear_shopname);

		ivArrowRight.setOnClickListener(clickListener);
		ivClearAddr.setOnClickListener(clickListener);
		ivClearName.setOnClickListener(clickListener);

		sortLl = (LinearLayout) findViewById(R.id.sort_ll);
		adressLl = (LinearLayout) findViewById(R.id.adress_ll);
		sortLl.setOnClickListener(clickListener);
		adressLl.setOnClickListener(clickListener);

		sortName = (TextView) findViewById(R.id.sort_name);
		adressName = (TextView) findViewById(R.id.adress_name);
		// 根据权限进行控制
		if (ShareData.getShareStringData("new_permis").contains("region:see")) {
			// The region row appears only when the stored permission string contains region:see;
			// the save check in Onclick demands a region only while this row is visible.
			adressLl.setVisibility(View.VISIBLE);
		} else {
			adressLl.setVisibility(View.GONE);
		}
		// 控制路线显示
		if (ShareData.getShareStringData("new_permis").contains("luxian:see")) {
			// Route row and icon follow luxian:see; the save check tests both visibilities before
			// requiring a route.
			rlAddLuxian.setVisibility(View.VISIBLE);
			ivLuXianLogo.setVisibility(View.VISIBLE);
		} else {
			rlAddLuxian.setVisibility(View.GONE);
			ivLuXianLogo.setVisibility(View.GONE);
		}
		// Add mode: the next GPS fix fills both position and address. In edit mode, the fix does
		// this only when the stored address is null or empty.
		if (kehu == null) {
			isnewkehu = true;
			refreshkehuweizhi = true;
			titleTv.setText("添加商家信息");
			getgpsaddresstv.setText("点击获取位置");
		} else {
			isnewkehu = false;
			kehuliebiaotv.setText("客户详情");
			if (!TextUtils.isEmpty(kehu.region_name)) {
				adressName.setText(kehu.region_name);
			} else {
				adressName.setText("请选择");
			}
			if (kehu.address != null && !"".equals(kehu.address)) {
				refreshkehuweizhi = false;
			} else {
				refreshkehuweizhi = true;
			}
			if (!TextUtils.isEmpty(kehu.routeName)
					&& !TextUtils.isEmpty(kehu.routeId)) {
				addkehuxianluname.setText(kehu.routeName);
				xianluid = kehu.routeId;
			}
			titleTv.setText("修改商家信息");
			addkehuaddressed.setText(kehu.address);
			addkehunameed.setText(kehu.name);
			kehuaddress = kehu.address == null ? "" : kehu.address;
			// A stored position counts as real only when both coordinates exceed 1, so the 0/0
			// that goRequest writes for a customer without a position reads as "no location" here.
			if (kehu.location.getLatitude() > 1
					&& kehu.location.getLongitude() > 1) {
				getgpsaddresstv.setText("重新获取位置");
			} else {
				getgpsaddresstv.setText("点击获取位置");
			}

			Constant.displayImageByWonderfulGlide(
					this,
					Constant.getPhotoPixelUrl((kehu.photo.contains("storage") ? "file://"
							+ kehu.photo : kehu.photo)),
					R.drawable.addmentoulogo, R.drawable.addmentoulogo,
					addmentouphotobutton);
		}

		mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
		// 初始化地图
		mMapView = (MapView) findViewById(R.id.mapview);
		MapStatusUpdate msu1 = MapStatusUpdateFactory
				.newMapStatus(new MapStatus.Builder().zoom(mapzoom).build());
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMapStatus(msu1);
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);

		mBaiduMap.setMyLocationEnabled(true);
		mBaiduMap.setOnMarkerClickListener(this);
		mBaiduMap.setOnMapTouchListener(this);
		// mCurrentMarker is never assigned in this class, so it is null when this configuration is
		// built.
		mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
				mCurrentMode, true, mCurrentMarker));
		UiSettings uiSettings = mBaiduMap.getUiSettings();
		// Tilt and rotate gestures are turned off, so the user can only pan and zoom the map.
		uiSettings.setOverlookingGesturesEnabled(false);
		uiSettings.setRotateGesturesEnabled(false);
		uiSettings.setCompassEnabled(true);
		uiSettings.setScrollGesturesEnabled(true);
		uiSettings.setZoomGesturesEnabled(true);

		// Must run after mMapView is assigned; it is called once here.
		yincangMapcontrolButton();
		// Started in onResume and stopped in onStop and onDestroy; each fix arrives in myListener.
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);
		mLocClient.setLocOption(Constant.getBaiduLocOption(false));

		// Besides drawing contacts, this replaces a null kehu with an empty KehuPojo; the code
		// below and every listener rely on kehu being non-null from here on.
		showLianxiren();

		gc.setOnGetGeoCodeResultListener(this);

		// Short-circuiting reads kehu.location only in edit mode. New customers, and customers
		// without a valid position, hide the centre marker and let the first GPS fix recentre the
		// map.
		if (isnewkehu
				|| (kehu.location.getLatitude() <= 1 || kehu.location
						.getLongitude() <= 1)) {
			mapcentermarker.setVisibility(View.GONE);
			iswodeweizhi = true;
		} else {
			// Edit mode with a valid stored position: the map is centred there and the marker
			// shown, while kehupoint keeps that point unless the user moves it.
			kehupoint = new LatLng(kehu.location.getLatitude(),
					kehu.location.getLongitude());
			MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(kehupoint);
			mBaiduMap.animateMapStatus(msu);
			mapcentermarker.setVisibility(View.VISIBLE);
		}

		// Clear icons and cursor position are set for prefilled text here, because the watchers
		// below fire only on later edits.
		if (addkehuaddressed.getText().length() > 0) {
			ivClearAddr.setVisibility(View.VISIBLE);
			addkehuaddressed.setSelection(addkehuaddressed.getText().length());
		} else {
			ivClearAddr.setVisibility(View.GONE);
		}

		if (addkehunameed.getText().length() > 0) {
			ivClearName.setVisibility(View.VISIBLE);
			addkehunameed.setSelection(addkehunameed.getText().length());
		} else {
			ivClearName.setVisibility(View.GONE);
		}

		// The clear icon shows while the trimmed text is non-empty, so a field holding only spaces
		// counts as empty. The cursor goes to the trimmed length, which leaves any trailing spaces
		// after it.
		addkehuaddressed.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String addr = s.toString().trim();
				if (addr.length() > 0) {
					ivClearAddr.setVisibility(View.VISIBLE);
					addkehuaddressed.setSelection(addr.length());
				} else {
					ivClearAddr.setVisibility(View.GONE);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// Same rule as the address watcher, applied to the shop name field and its clear icon.
		addkehunameed.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String addr = s.toString().trim();
				if (addr.length() > 0) {
					ivClearName.setVisibility(View.VISIBLE);
					addkehunameed.setSelection(addr.length());
				} else {
					ivClearName.setVisibility(View.GONE);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// Swaps the shop icon between its active and inactive drawable as the name field gains or
		// loses focus.
		addkehunameed.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					ivMenDianLogo.setImageResource(R.drawable.mendian);
				} else {
					ivMenDianLogo.setImageResource(R.drawable.mendian_un);
				}

			}
		});

		addkehuxianluname.setOnClickListener(clickListener);
		// 获取焦点时打开路线列表
		addkehuxianluname.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Gaining focus opens the route list directly, on top of the click listener set
				// above. Both pass the current route name as isChecked and use request 1111.
				if (hasFocus) {
					ivLuXianLogo.setImageResource(R.drawable.peisongluxian);
					ivArrowRight.setImageResource(R.drawable.arrow_selected);
					Intent intent = new Intent(AddKeHuActivity.this,
							AddLuXianListActivity.class);
					intent.putExtra("isChecked", addkehuxianluname.getText()
							.toString());
					startActivityForResult(intent, 1111);
				} else {
					ivLuXianLogo.setImageResource(R.drawable.peisongluxian_un);
					ivArrowRight.setImageResource(R.drawable.arrow_right);
				}

			}
		});
	}

	/**
	 * Syncs the contact area with kehu.getMaster(). With zero contacts only the large add button
	 * shows. One to three contacts fill that many slots and hide the rest, and the small add
	 * button appears only below three. Sizes outside 1 to 3 reach default and leave the slots
	 * untouched.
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
					Constant.displayImageByWonderfulGlide(
							this,
							Constant.getPhotoPixelUrl((kehu.getMaster().get(0).photo
									.contains("storage") ? "file://"
									+ kehu.getMaster().get(0).photo
									: kehu.getMaster().get(0).photo)),
							R.drawable.managerphoto, R.drawable.managerphoto,
							lianxiren1logo);
					lianxiren1name.setText(kehu.getMaster().get(0).name);
					lianxiren2.setVisibility(View.GONE);
					lianxiren3.setVisibility(View.GONE);
					break;
				case 2:
					lianxiren1.setVisibility(View.VISIBLE);
					Constant.displayImageByWonderfulGlide(
							this,
							Constant.getPhotoPixelUrl((kehu.getMaster().get(0).photo
									.contains("storage") ? "file://"
									+ kehu.getMaster().get(0).photo
									: kehu.getMaster().get(0).photo)),
							R.drawable.managerphoto, R.drawable.managerphoto,
							lianxiren1logo);
					lianxiren1name.setText(kehu.getMaster().get(0).name);
					lianxiren2.setVisibility(View.VISIBLE);
					Constant.displayImageByWonderfulGlide(
							this,
							Constant.getPhotoPixelUrl((kehu.getMaster().get(1).photo
									.contains("storage") ? "file://"
									+ kehu.getMaster().get(1).photo
									: kehu.getMaster().get(1).photo)),
							R.drawable.managerphoto, R.drawable.managerphoto,
							lianxiren2logo);
					lianxiren2name.setText(kehu.getMaster().get(1).name);
					lianxiren3.setVisibility(View.GONE);
					break;
				case 3:
					lianxiren1.setVisibility(View.VISIBLE);
					Constant.displayImageByWonderfulGlide(
							this,
							Constant.getPhotoPixelUrl((kehu.getMaster().get(0).photo
									.contains("storage") ? "file://"
									+ kehu.getMaster().get(0).photo
									: kehu.getMaster().get(0).photo)),
							R.drawable.managerphoto, R.drawable.managerphoto,
							lianxiren1logo);
					lianxiren1name.setText(kehu.getMaster().get(0).name);
					lianxiren2.setVisibility(View.VISIBLE);
					Constant.displayImageByWonderfulGlide(
							this,
							Constant.getPhotoPixelUrl((kehu.getMaster().get(1).photo
									.contains("storage") ? "file://"
									+ kehu.getMaster().get(1).photo
									: kehu.getMaster().get(1).photo)),
							R.drawable.managerphoto, R.drawable.managerphoto,
							lianxiren2logo);
					lianxiren2name.setText(kehu.getMaster().get(1).name);
					lianxiren3.setVisibility(View.VISIBLE);
					Constant.displayImageByWonderfulGlide(
							this,
							Constant.getPhotoPixelUrl((kehu.getMaster().get(2).photo
									.contains("storage") ? "file://"
									+ kehu.getMaster().get(2).photo
									: kehu.getMaster().get(2).photo)),
							R.drawable.managerphoto, R.drawable.managerphoto,
							lianxiren3logo);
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
	 * removeViewAt works by position, so calling this again would remove whichever view then sits
	 * at index 1.
	 */
	public void yincangMapcontrolButton() {
		mMapView.showZoomControls(false);
		mMapView.removeViewAt(1);// 移除地图自带的第二个子控件
	}

	/** 增加自定义的Overlay对象 */
	public synchronized void setOverlay(LatLng latLng) {
		// 清除所有图层
		mBaiduMap.clear();
		// 添加新的Marker
		OverlayOptions markerOption = new MarkerOptions().position(latLng).icon(
				getMapMarkerBitmap("自定义信息"));
		// The map is cleared just before this, so at most one tap marker exists at a time. The
		// empty Bundle attached as extra info is read back in onMarkerClick but carries nothing.
		Marker marker = (Marker) mBaiduMap.addOverlay(markerOption);
		Bundle bundle = new Bundle();
		marker.setExtraInfo(bundle);
	}

	/**
	 * 获取界面view设置为Marker
	 */
	private BitmapDescriptor getMapMarkerBitmap(String content) {
		// 地图坐标标识
		View mapmarker = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.mapmarkerview, null, false);
		// The layout is inflated without a parent and rendered by the SDK into a bitmap descriptor
		// for the marker icon.
		return BitmapDescriptorFactory.fromView(mapmarker);
	}

	/**
	 * Returning false leaves the SDK's own marker handling in place after the toast.
	 */
	@Override
	public boolean onMarkerClick(Marker marker) {
		if (kehuaddress != null && !kehuaddress.equals("")) {
			Toast.makeText(AddKeHuActivity.this, kehuaddress,
					Toast.LENGTH_SHORT).show();
		}
		marker.getExtraInfo();
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (v == addkehuaddressed && event.getAction() == MotionEvent.ACTION_DOWN) {
			addkehuaddressed.requestFocus();
		}
		if (v == addkehunameed && event.getAction() == MotionEvent.ACTION_DOWN) {
			addkehunameed.requestFocus();
		}
		return false;
	}

	/**
	 * Only the finger-up ending a pan or pinch triggers an update, so the spot under the fixed
	 * centre marker is picked when the user lets go.
	 */
	@Override
	public void onTouch(MotionEvent event) {
		// 松手了，进行反向地理编码
		if (event.getAction() == MotionEvent.ACTION_UP) {
			baiduMapOntouch_ActionUp();
		}
	}

	/** 地图手势结束后进行反向地理编码获取坐标位置 */
	private synchronized void baiduMapOntouch_ActionUp() {
		// The bounce plays even when projection is unavailable, giving feedback before the
		// coordinates are computed.
		mapcentermarker.startAnimation(animationSet);
		if (mBaiduMap != null && mBaiduMap.getProjection() != null) {
			// 获取中心点控件所在位置的经纬度
			LatLng latLng = mBaiduMap.getProjection().fromScreenLocation(
					new Point(mapcenterpoint.getLeft(), mapcenterpoint.getTop()));
			// The projected point becomes the customer position at once, before any address
			// arrives; the reverse geocode answer lands in onGetReverseGeoCodeResult.
			if (latLng != null) {
				kehupoint = latLng;
				kehu.location.setLatitude(latLng.latitude);
				kehu.location.setLongitude(latLng.longitude);
				ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
				reverseGeoCodeOption.location(latLng);
				gc.reverseGeoCode(reverseGeoCodeOption);
			}
		}
	}

	/** 地址为空时直接填入，否则询问是否替换当前地址 */
	private synchronized void isReplaceCustomerAddress(String address) {
		// An empty field is filled silently. Otherwise Activity_Dialog_ReplaceLocation asks first,
		// and its confirmation comes back as request 2000 with result 1 carrying the address.
		if (addkehuaddressed.getText().toString().trim().equals("")) {
			addkehuaddressed.setText(address);
			kehuaddress = address;
		} else {
			Intent intent = new Intent(this,
					Activity_Dialog_ReplaceLocation.class);
			intent.putExtra("address", address);
			startActivityForResult(intent, 2000);
		}
	}

	/**
	 * Location updates start only while the map view exists. The orientation listener is
	 * registered on every resume and removed again in onStop.
	 */
	@Override
	public void onResume() {
		// MapView的生命周期与Activity同步
		if (mMapView != null) {
			mMapView.onResume();
			mLocClient.start();
		}

		sensorManager.registerListener(mListener, sensor,
				SensorManager.SENSOR_DELAY_NORMAL);

		super.onResume();

	}

	@Override
	protected void onStop() {
		super.onStop();
		// MapView的生命周期与Activity同步
		if (mMapView != null) {
			mLocClient.stop();
		}
		sensorManager.unregisterListener(mListener);
	}

	/**
	 * Teardown runs sensor, location client, map location layer, map view, geocoder. mMapView is
	 * nulled so that a late GPS callback returns early in onReceiveLocation.
	 */
	@Override
	public void onDestroy() {
		sensorManager.unregisterListener(mListener);
		mLocClient.stop();
		mBaiduMap.setMyLocationEnabled(false);
		// MapView的生命周期与Activity同步
		if (mMapView != null) {
			mMapView.onDestroy();
			mMapView = null;
		}
		gc.destroy();
		super.onDestroy();

	}

	/**
	 * Reached from onActivityResult once the save confirmation returns result 1. It copies the
	 * form into kehu, settles its coordinates and posts either an add or an update; the reply
	 * reaches handlMessage as what 1, which dismisses the dialog shown here.
	 */
	public void goRequest() {
		if (IsWebCanBeUse.isWebCanBeUse(AddKeHuActivity.this)) {
			pd = new ProgressDialog(AddKeHuActivity.this);
			pd.setCancelable(false);
			pd.setMessage("数据提交中...");
			pd.show();
			kehu.name = addkehunameed.getText().toString().trim();
			kehu.address = addkehuaddressed.getText().toString().trim();
			kehu.region_name = adressName.getText().toString().trim();

			// Position priority is kehupoint first, then the latest GPS fix, then 0/0. For
			// example, with kehupoint null and a fix at 39.9/116.4, the fix is saved.
			if (kehupoint != null) {
				kehu.location.setLongitude(kehupoint.longitude);
				kehu.location.setLatitude(kehupoint.latitude);
			} else if (nowpoint == null) {
				kehu.location.setLongitude(0);
				kehu.location.setLatitude(0);
			} else {
				kehu.location.setLongitude(nowpoint.longitude);
				kehu.location.setLatitude(nowpoint.latitude);
			}
			kehu.routeId = xianluid;
			// 路线Name
			kehu.routeName = addkehuxianluname.getText().toString().trim();
			// kehu.id is included for the update path; the add path reads only the other fields of
			// this object.
			UpdateNewKehuFormPojo submit = new UpdateNewKehuFormPojo(user.id,
					kehu.name, kehu.address,
					kehu.location.getLongitude() + "",
					kehu.location.getLatitude() + "", user.company_id, kehu.id);
			if (isnewkehu) {
				// 添加新客户;
				ArrayList<HashMap<String, Object>> params = new ArrayList<HashMap<String, Object>>();
				ArrayList<HashMap<String, Object>> fileparams = new ArrayList<HashMap<String, Object>>();
				HashMap<String, Object> mainparams = new HashMap<String, Object>();
				mainparams.put("user_id", submit.user_id);
				mainparams.put("name", submit.name);
				mainparams.put("address", submit.address);
				mainparams.put("longitude", submit.longitude);
				mainparams.put("latitude", submit.latitude);
				mainparams.put("company_id", submit.company_id);
				mainparams.put("routeId", xianluid);
				mainparams.put("routeName", addkehuxianluname.getText()
						.toString());
				// region_name is sent only once the region popup has produced submitAdress; the
				// displayed region text copied into kehu.region_name is not sent.
				if (!TextUtils.isEmpty(submitAdress)) {
					mainparams.put("region_name", submitAdress);
				}
				params.add(mainparams);
				// 添加主数据的门头照
				if (!kehu.photo.equals("")) {
					HashMap<String, Object> photo = new HashMap<String, Object>();
					photo.put("shop_file", new File(kehu.photo));
					fileparams.add(photo);
				}
				// 添加主数据的联系人
				for (int i = 0; i < kehu.getMaster().size(); i++) {
					HashMap<String, Object> paramsmaster = new HashMap<String, Object>();
					paramsmaster.put("cont_name", kehu.getMaster().get(i).name);
					paramsmaster.put("cont_mobile", kehu.getMaster().get(i).mobile);
					params.add(paramsmaster);

					HashMap<String, Object> photo = new HashMap<String, Object>();
					// 联系人的头像
					if (kehu.getMaster().get(i).photo.equals("")) {
						try {
							String file = Environment
									.getExternalStorageDirectory().getPath()
									+ "/" + "managerphoto.png";
							File savefile = new File(file);
							if (!savefile.exists()) {
								savefile.createNewFile();
							}
							InputStream is = AddKeHuActivity.this
									.getResources().getAssets()
									.open("managerphoto.png");
							BufferedInputStream bis = new BufferedInputStream(
									is);
							try {
								BufferedOutputStream bos = new BufferedOutputStream(
										new FileOutputStream(savefile));
								try {
									// The copy uses a 100 KB buffer, and the nested finally blocks
									// close both streams even when a read or write throws.
									byte[] buffer = new byte[100 * 1024];
									int len = 0;
									while ((len = bis.read(buffer)) != -1) {
										bos.write(buffer, 0, len);
									}
								} finally {
									bos.close();
								}
							} finally {
								bis.close();
							}

							photo.put("cont_files", savefile);
						} catch (IOException e) {
							if (pd != null) {
								pd.dismiss();
							}
							Toast.makeText(AddKeHuActivity.this, "图片获取失败,请重试",
									Toast.LENGTH_SHORT).show();
							e.printStackTrace();
							return;
						}
					} else {
						photo.put("cont_files", new File(kehu.getMaster()
								.get(i).photo));
					}
					fileparams.add(photo);
					Constant.print("文件1参数:" + Constant.g.toJson(fileparams));

				}

				AsyncTaskForUpLoadFormDate_AddKeHu kehunewupload = new AsyncTaskForUpLoadFormDate_AddKeHu(
						Constant.interfaceurl + "v1/customer/add", params,
						fileparams, basehandler.obtainMessage(1));
				kehunewupload.execute(1);
			} else {
				// 修改已有客户信息
				UpdateNewKehuFormPojo submit1 = new UpdateNewKehuFormPojo(
						user.id, kehu.name, kehu.address,
						kehu.location.getLongitude() + "",
						kehu.location.getLatitude() + "", user.company_id,
						kehu.id);
				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("user_id", submit1.user_id);
				params.put("name", submit1.name);
				params.put("address", submit1.address);
				params.put("longitude", submit1.longitude);
				params.put("latitude", submit1.latitude);
				params.put("customer_id", submit1.customer_id);
				params.put("routeId", xianluid);
				params.put("routeName", addkehuxianluname.getText().toString());
				if (!TextUtils.isEmpty(submitAdress)) {
					params.put("region_name", submitAdress);
				}
				params.put("company_id", submit1.company_id);
				// 添加主数据的门头照
				HashMap<String, Object> photoparams = new HashMap<String, Object>();
				if (kehu.photo.contains("storage")) {
					photoparams.put("shop_file", new File(kehu.photo));
					Constant.print("路径" + new File(kehu.photo).getAbsolutePath());
				}
				Constant.print(photoparams.keySet().toString());
				Constant.print(photoparams.values().toString());

				Constant.print("文件2参数:" + Constant.g.toJson(photoparams));

				AsyncTaskForUpLoadFormDate KEHUUPDLOADZHULSJUMIAN = new AsyncTaskForUpLoadFormDate(
						Constant.interfaceurl + "v1/customer/update", params,
						photoparams, basehandler.obtainMessage(1));
				KEHUUPDLOADZHULSJUMIAN.execute(1);
			}
		} else {
			Toast.makeText(AddKeHuActivity.this, "当前网络不可用",
					Toast.LENGTH_SHORT).show();
		}
	}

	/** 获取当前GPS定位 */
	private class MyLocationListenner implements BDLocationListener {
		/**
		 * Called for each location update. nowpoint always follows the newest fix, and the
		 * one-shot flags decide whether this fix also moves the customer point or only recentres
		 * the map.
		 */
		@Override
		public synchronized void onReceiveLocation(BDLocation location) {
			if (location == null || mMapView == null) {
				return;
			}
			nowpoint = new LatLng(location.getLatitude(), location
					.getLongitude());
			if (refreshkehuweizhi) {
				refreshkehuweizhi = false;

				// Each address part becomes empty when missing or equal to the literal text null,
				// and the parts are joined without separators; for example province A, city B, no
				// district and street C give ABC.
				String province = (location.getProvince() == null || location
						.getProvince().equals("null")) ? "" : location
						.getProvince();
				String city = (location.getCity() == null || location.getCity()
						.equals("null")) ? "" : location.getCity();
				String district = (location.getDistrict() == null || location
						.getDistrict().equals("null")) ? "" : location
						.getDistrict();
				String streetname = (location.getStreet() == null || location
						.getStreet().equals("null")) ? "" : location
						.getStreet();
				String streetnumber = (location.getStreetNumber() == null || location
						.getStreetNumber().equals("null")) ? ""
						: location.getStreetNumber();
				// The GPS fix becomes the customer position, the map centres on it and the marker
				// reappears before the address is offered.
				kehupoint = nowpoint;
				kehu.location.setLatitude(nowpoint.latitude);
				kehu.location.setLongitude(nowpoint.longitude);

				MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(nowpoint);
				mBaiduMap.animateMapStatus(msu);
				mapcentermarker.setVisibility(View.VISIBLE);
				getgpsaddresstv.setText("重新获取位置");
				isReplaceCustomerAddress(province + city + district
						+ streetname + streetnumber);
			}
			if (iswodeweizhi) {
				iswodeweizhi = false;
				MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(nowpoint);
				mBaiduMap.animateMapStatus(msu);
			}

		}
	}

	// 点击事件处理类
	class Onclick extends NoFastClickListener {

		/**
		 * Branches compare v against fields or ids one after another; the zoom branches return
		 * early at their limits and skip the checks below them.
		 */
		@Override
		public void click(View v) {
			// Mirrors onBackPressed: result 1 is set only if contacts changed, then the activity
			// closes.
			if (v.getId() == R.id.gobackbuttonlayout) {// 返回按钮
				if (refreshkehulist) {
					Intent intent = new Intent();
					intent.putExtra("kehu", kehu);
					setResult(1, intent);
				}
				Constant.hideInputKeyBroad(AddKeHuActivity.this, addkehunameed);
				finish();
			}
			// Checks run in order: address and name are required, then a route while the route row
			// is visible, then a region while that row is visible and still shows 请选择. Only then
			// does Activity_Dialog ask for confirmation under request 1000.
			if (v.getId() == R.id.title_right) {
				// 提交或保存数据
				if (addkehuaddressed.getText().toString().trim().equals("")
						|| addkehunameed.getText().toString().trim()
								.equals("")) {
					Toast.makeText(AddKeHuActivity.this, "请将新客户信息填写完整",
							Toast.LENGTH_SHORT).show();
				} else if (rlAddLuxian.getVisibility() == View.VISIBLE
						&& ivLuXianLogo.getVisibility() == View.VISIBLE
						&& TextUtils.isEmpty(addkehuxianluname.getText()
								.toString())) {
					Constant.showToast(AddKeHuActivity.this, "请选择配送路线");
				} else if (adressLl.getVisibility() == View.VISIBLE
						&& "请选择".equals(adressName.getText().toString().trim())) {
					Toast.makeText(AddKeHuActivity.this, "请选择商家区域",
							Toast.LENGTH_SHORT).show();
				} else {

					Intent intent = new Intent(AddKeHuActivity.this,
							Activity_Dialog.class);
					if (!isnewkehu) {
						intent.putExtra("message", "确定保存修改吗?");
					} else {
						intent.putExtra("message", "确定添加新客户吗?");
					}
					startActivityForResult(intent, 1000);
				}
			}

			// Resets zoom to 17 and marks the next GPS fix to recentre the map, without touching
			// the customer position.
			if (v == wodeweizhi) {
				iswodeweizhi = true;
				mapzoom = 17;
				MapStatusUpdate msu1 = MapStatusUpdateFactory
						.newMapStatus(new MapStatus.Builder().zoom(mapzoom)
								.build());
				mBaiduMap.animateMapStatus(msu1, 2000);
			}
			// Uses the same above-1 test as onCreate to decide whether a stored position exists
			// before recentring on it.
			if (v == refreshbutton) {
				if ((kehu.location.getLatitude() > 1 && kehu.location
						.getLongitude() > 1)) {
					mapzoom = 17;
					MapStatusUpdate msu = MapStatusUpdateFactory
							.newMapStatus(new MapStatus.Builder()
									.zoom(mapzoom).build());
					mBaiduMap.animateMapStatus(msu, 2000);

					msu = MapStatusUpdateFactory.newLatLng(new LatLng(
							kehu.location.getLatitude(), kehu.location
									.getLongitude()));
					mBaiduMap.animateMapStatus(msu);
					mapcentermarker.setVisibility(View.VISIBLE);
				} else {
					mapcentermarker.setVisibility(View.GONE);
					Toast.makeText(AddKeHuActivity.this, "当前客户位置不存在",
							Toast.LENGTH_SHORT).show();
				}
			}

			// Asks for a fresh GPS-based position: overlays are cleared, the marker is hidden and
			// kehupoint is forgotten, so the next fix sets both point and address. Until that fix
			// arrives, goRequest would fall back to nowpoint.
			if (v == getgpsaddressbutton) {

				mBaiduMap.clear();
				mapcentermarker.setVisibility(View.GONE);
				refreshkehuweizhi = true;
				kehupoint = null;
				getgpsaddresstv.setText("位置获取中...");
			}
			// Current zoom is truncated to an int, so 17.6 becomes 17 and the map animates to 18;
			// at 20 nothing happens.
			if (v == zoomIn) {
				mapzoom = (int) mBaiduMap.getMapStatus().zoom;
				if (mapzoom == 20) {
					return;
				} else {
					mapzoom = mapzoom + 1;
					MapStatusUpdate msu = MapStatusUpdateFactory
							.newMapStatus(new MapStatus.Builder()
									.zoom(mapzoom).build());
					mBaiduMap.animateMapStatus(msu, 500);
				}
			}
			// Same truncation for zooming out, for example 7.4 → 7 → 6; at 6 the button does
			// nothing.
			if (v == zoomOut) {
				mapzoom = (int) mBaiduMap.getMapStatus().zoom;
				if (mapzoom == 6) {
					return;
				} else {
					mapzoom = mapzoom - 1;
					MapStatusUpdate msu = MapStatusUpdateFactory
							.newMapStatus(new MapStatus.Builder()
									.zoom(mapzoom).build());
					mBaiduMap.animateMapStatus(msu, 500);
				}
			}
			// master_no is the current contact count, so the new contact goes into the next free
			// slot; with two contacts it becomes index 2.
			if (v == addlianxirenimagebutton) {
				Intent newlianxiren = new Intent();
				newlianxiren.setClass(AddKeHuActivity.this,
						AddLianXiRenActivity.class);
				newlianxiren.putExtra("isnewkehu", isnewkehu);
				newlianxiren.putExtra("user", user);
				newlianxiren.putExtra("kehu", kehu);
				newlianxiren.putExtra("master_no", kehu.getMaster().size());

				if (isnewkehu) {
					newlianxiren.putExtra("isOldkehuAddMaster", false);
				} else {
					newlianxiren.putExtra("isOldkehuAddMaster", true);
				}
				startActivityForResult(newlianxiren, 100);
			}
			// Editing a slot passes the contact together with its index; onActivityResult uses
			// that index to replace or delete the same entry.
			if (v == lianxiren1) {
				Intent newlianxiren = new Intent();
				newlianxiren.setClass(AddKeHuActivity.this,
						AddLianXiRenActivity.class);
				newlianxiren.putExtra("isnewkehu", isnewkehu);
				newlianxiren.putExtra("user", user);
				newlianxiren.putExtra("kehu", kehu);
				newlianxiren.putExtra("master_no", 0);
				newlianxiren.putExtra("lianxiren", kehu.getMaster().get(0));
				startActivityForResult(newlianxiren, 100);
			}
			if (v == lianxiren2) {
				Intent newlianxiren = new Intent();
				newlianxiren.setClass(AddKeHuActivity.this,
						AddLianXiRenActivity.class);
				newlianxiren.putExtra("isnewkehu", isnewkehu);
				newlianxiren.putExtra("user", user);
				newlianxiren.putExtra("kehu", kehu);
				newlianxiren.putExtra("master_no", 1);
				newlianxiren.putExtra("lianxiren", kehu.getMaster().get(1));
				startActivityForResult(newlianxiren, 100);

			}
			if (v == lianxiren3) {
				Intent newlianxiren = new Intent();
				newlianxiren.setClass(AddKeHuActivity.this,
						AddLianXiRenActivity.class);
				newlianxiren.putExtra("isnewkehu", isnewkehu);
				newlianxiren.putExtra("user", user);
				newlianxiren.putExtra("kehu", kehu);
				newlianxiren.putExtra("master_no", 2);
				newlianxiren.putExtra("lianxiren", kehu.getMaster().get(2));
				startActivityForResult(newlianxiren, 100);
			}
			// The type picker returns as request 1, and only the sortName label is updated; the
			// type is not stored on kehu.
			if (v == sortLl) {
				startActivityForResult(
						new Intent(AddKeHuActivity.this,
								KehuInformationActivity.class).putExtra("title",
								"商家类型"), 1);
			}
			// The popup callback stores the codes, asks AddressManager for the display text, with
			// or without the town, and cuts the last two characters when pop.isLast is set.
			// pop.submitDate becomes submitAdress, the value goRequest sends as region_name.
			if (v == adressLl) {
				final SelectAddressPop pop = new SelectAddressPop();
				pop.setSelectAddresFinish(new SelectAddresFinish() {
					@Override
					public void finish(String provinceCode, String cityCode,
							String areaCode, String townCode) {
						System.out.println(provinceCode + "&" + cityCode + "&"
								+ areaCode + "&" + townCode);
						AddKeHuActivity.this.provinceCode = provinceCode;
						AddKeHuActivity.this.cityCode = cityCode;
						AddKeHuActivity.this.areaCode = areaCode;
						String address = "";
						if (StringUtils.isNoEmpty(townCode)) {
							AddKeHuActivity.this.townCode = townCode;
							address = AddressManager.newInstance().getAddress(
									provinceCode, cityCode, areaCode, townCode);
							if (pop.isLast) {
								adressName.setText(address.substring(0,
										address.length() - 2));
							} else {
								adressName.setText(address);
							}
						} else {
							address = AddressManager.newInstance().getAddress(
									provinceCode, cityCode, areaCode);
							if (pop.isLast) {
								adressName.setText(address.substring(0,
										address.length() - 2));
							} else {
								adressName.setText(address);
							}
						}

						submitAdress = pop.submitDate;
						System.out.println("辣辣" + pop.submitDate);
					}
				});
				// On first use the codes are still null, so the popup opens without a
				// preselection.
				pop.setAddress(provinceCode, cityCode, areaCode, townCode);
				pop.show(getFragmentManager(), "address");
			}
			// 跳转到路线列表界面
			if (v == addkehuxianluname) {
				Intent intent = new Intent(AddKeHuActivity.this,
						AddLuXianListActivity.class);
				intent.putExtra("isChecked", addkehuxianluname.getText()
						.toString());
				startActivityForResult(intent, 1111);
			}
			if (v == ivArrowRight) {
				Intent intent = new Intent(AddKeHuActivity.this,
						AddLuXianListActivity.class);
				intent.putExtra("isChecked", addkehuxianluname.getText()
						.toString());
				startActivityForResult(intent, 1111);
			}

			if (v == ivClearAddr) {
				addkehuaddressed.setText("");
			}
			if (v == ivClearName) {
				addkehunameed.setText("");
			}
			// Camera output goes to a new file named from Constant.getUUid in the public micloud
			// directory. It is shared through the packagename.fileprovider authority and comes
			// back as request 999.
			if (v == addmentouphotobutton) {
				Constant.hideInputKeyBroad(AddKeHuActivity.this,
						addkehuaddressed);
				File files = new File(Environment
						.getExternalStoragePublicDirectory("micloud").getPath());
				if (!files.exists()) {
					files.mkdir();
				}

				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				photourl = files.getPath() + File.separator
						+ Constant.getUUid() + ".jpg";
				intent.putExtra(MediaStore.EXTRA_OUTPUT,
						FileProvider.getUriForFile(AddKeHuActivity.this,
								getPackageName() + ".fileprovider", new File(
										photourl)));
				AddKeHuActivity.this.startActivityForResult(intent, 999);
			}
			// Large add button shown when there are no contacts, so the first contact always takes
			// slot 0.
			if (v == addlianxirenbutton) {
				Intent newlianxiren = new Intent();
				newlianxiren.setClass(AddKeHuActivity.this,
						AddLianXiRenActivity.class);
				newlianxiren.putExtra("isnewkehu", isnewkehu);
				newlianxiren.putExtra("user", user);
				newlianxiren.putExtra("kehu", kehu);
				newlianxiren.putExtra("master_no", 0);
				if (isnewkehu) {
					newlianxiren.putExtra("isOldkehuAddMaster", false);
				} else {
					newlianxiren.putExtra("isOldkehuAddMaster", true);
				}
				startActivityForResult(newlianxiren, 100);
			}
		}
	}

	// 解析界面返回数据
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes: 100 contacts (result 100 saved, -100 deleted), 999 camera, 1000 save
		// confirmation, 2000 address replacement, 1 shop type, 2 address, 1111 route. These are
		// separate ifs except 1 and 2, which share an else.
		super.onActivityResult(requestCode, resultCode, data);
		// 100是联系人返回数据
		if (requestCode == 100 && resultCode == 100) {
			// An existing slot is replaced in place; otherwise the contact is appended. For
			// example, master_no 2 on a one-contact list ends up at index 1.
			switch (data.getIntExtra("master_no", 0)) {
			case 0:
				if (kehu.getMaster().size() > 0) {
					kehu.getMaster().remove(0);
					kehu.getMaster().add(0,
							(KehuLianXiRenPojo) data.getSerializableExtra("lianxiren"));
				}else{
					kehu.getMaster().add((KehuLianXiRenPojo) data.getSerializableExtra("lianxiren"));
				}
				break;
			case 1:
				if (kehu.getMaster().size() > 1) {
					kehu.getMaster().remove(1);
					kehu.getMaster().add(1,
							(KehuLianXiRenPojo) data.getSerializableExtra("lianxiren"));
				}else{
					kehu.getMaster().add((KehuLianXiRenPojo) data.getSerializableExtra("lianxiren"));
				}
				break;
			case 2:
				if (kehu.getMaster().size() > 2) {
					kehu.getMaster().remove(2);
					kehu.getMaster().add(2,
							(KehuLianXiRenPojo) data.getSerializableExtra("lianxiren"));
				}else{
					kehu.getMaster().add((KehuLianXiRenPojo) data.getSerializableExtra("lianxiren"));
				}
				break;

			default:
				break;
			}

			// The contact list is redrawn, and in edit mode the change is also flagged so back
			// navigation reports it.
			showLianxiren();
			if (!isnewkehu) {
				refreshkehulist = true;
			}
		}
		if (requestCode == 100 && resultCode == -100) {
			// Removal is by index, so later contacts shift up one slot before the list is redrawn.
			int removeposition = data.getIntExtra("master_no", 0);
			kehu.getMaster().remove(removeposition);
			showLianxiren();
			if (!isnewkehu) {
				refreshkehulist = true;
			}
		}

		// 照片
		if (requestCode == 999 && resultCode == RESULT_OK) {
			kehu.photo = photourl;
			pd = new ProgressDialog(AddKeHuActivity.this);
			pd.setCancelable(false);
			pd.setMessage("图片处理中...");
			pd.show();

			AsyncTaskForCompressPhoto compressphoto = new AsyncTaskForCompressPhoto(
					new File(kehu.photo),
					basehandler.obtainMessage(2000));
			compressphoto.execute(1);
		}

		// Result 1 from the confirmation dialog is the only path to goRequest in this class.
		if (requestCode == 1000 && resultCode == 1) {
			goRequest();
		}

		// The user accepted the geocoded address in place of the typed one.
		if (requestCode == 2000 && resultCode == 1) {
			String address = data.getStringExtra("address");
			addkehuaddressed.setText(address);
			kehuaddress = address;
		}
		//客户类型点击回调
		if (requestCode == 1 && data != null) {
			SearchPojo pojo = (SearchPojo) data.getSerializableExtra("pojo");
			if(pojo==null){
				return;
			}
			sortName.setText(pojo.name);
		}
		//地址返回回调
		else if (requestCode == 2) {
			SearchPojo adressPojo = (SearchPojo) data
					.getSerializableExtra("pojo");
			if(adressPojo==null){
				return;
			}
			adressName.setText(adressPojo.name);
		}
		// The route id is always overwritten, but the name field changes only when a non-empty
		// name is returned.
		if (requestCode == 1111 && resultCode == 1111) {
			xianluid = data.getStringExtra("xianluid");
			if (!TextUtils.isEmpty(data.getStringExtra("xianluname"))) {
				addkehuxianluname.setText(data.getStringExtra("xianluname"));
			}
		}
	}

	/**
	 * Same exit as the back button: result 1 only when contacts changed, and the keyboard is
	 * hidden before finishing.
	 */
	@Override
	public void onBackPressed() {
		if (refreshkehulist) {
			Intent intent = new Intent();
			intent.putExtra("kehu", kehu);
			setResult(1, intent);
		}
		Constant.hideInputKeyBroad(AddKeHuActivity.this, addkehunameed);
		finish();
	}

	/**
	 * Only reverse geocoding is requested in this class, so forward results are ignored.
	 */
	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {

	}

	/**
	 * A tap moves the customer position to the tapped point, draws a marker there and starts a
	 * reverse geocode for its address.
	 */
	@Override
	public void onMapClick(LatLng latLng) {
		kehupoint = latLng;
		kehu.location.setLatitude(kehupoint.latitude);
		kehu.location.setLongitude(kehupoint.longitude);

		setOverlay(latLng);
		reverseByLatLng(latLng);
	}

	/** 反地理编码 */
	private void reverseByLatLng(LatLng latLng) {
		ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
		reverseGeoCodeOption.location(latLng);
		gc.reverseGeoCode(reverseGeoCodeOption);
	}

	/**
	 * The geocoded address goes straight into the fill-or-ask logic, for both map drags and map
	 * taps.
	 */
	@Override
	public synchronized void onGetReverseGeoCodeResult(
			ReverseGeoCodeResult result) {
		isReplaceCustomerAddress(result.getAddress());
	}

	/**
	 * POI taps are ignored; returning false lets the map handle them normally.
	 */
	@Override
	public boolean onMapPoiClick(MapPoi poi) {

		return false;
	}

	/** 转义SQL字符串中的单引号 */
	private static String escapeSql(String value) {
		// Doubles each single quote so a value can sit inside '...' literals in the SQL built
		// below, for example shop's becomes shop''s; null comes back as null and then concatenates
		// as the text null.
		return value == null ? null : value.replace("'", "''");
	}

	// 以下是客户提交成功后离线操作本地数据库
	public void offlinesubmitoperation(Message message, int which) {
		// Runs only while the stored miclouddb setting is positive. It copies a successful submit
		// into local SQLite from the response JSON: which 0 inserts a customer row plus contact
		// rows, and any other value updates the existing row by unique_id.
		if (ShareData.getShareIntData("miclouddb") > 0) {
			BasePojo res = (BasePojo) message.obj;
			Submitkehu returnobject = Constant.g.fromJson(
					res.res, Submitkehu.class);
			if (which == 0) {
				// 新客户 客户主表插入一条数据
				ArrayList<String> values = new ArrayList<String>();
				// The values must follow the order of SqlManageClass.insert_t_kehu_column, with
				// the trailing 0 filling the appended update_state column; coordinates and user id
				// are written unquoted.
				values.add("'" + escapeSql(returnobject.customer_id) + "','"
						+ escapeSql(kehu.name) + "','','0','0','"
						+ escapeSql(returnobject.photo_url) + "','"
						+ escapeSql(kehu.address) + "',0,'" + user.id + "',"
						+ kehu.location.getLongitude() + ","
						+ kehu.location.getLatitude() + ",0");
				SqlManageClass.insertInfoFromValues(
						MySqliteOpenHelper
								.getSQLiteDatabase(getApplicationContext()),
						"t_kehu", SqlManageClass.insert_t_kehu_column
								+ ",update_state", values);

				values.clear();
				// 客户联系人表插入多条数据
				for (int m = 0; m < kehu.getMaster().size(); m++) {
					for (int n = 0; n < returnobject.cust_masters.size(); n++) {
						if (returnobject.cust_masters.get(n).phone
								.equals(kehu.getMaster().get(m).mobile)) {
							values.add("'" + escapeSql(returnobject.customer_id)
									+ "','"
									+ escapeSql(returnobject.cust_masters.get(n).master_id)
									+ "','" + escapeSql(kehu.getMaster().get(m).name)
									+ "','" + escapeSql(kehu.getMaster().get(m).mobile)
									+ "','"
									+ escapeSql(returnobject.cust_masters.get(n).photo_url)
									+ "',0,0,0,0");
						}
					}
				}
				SqlManageClass.insertInfoFromValues(
						MySqliteOpenHelper
								.getSQLiteDatabase(getApplicationContext()),
						"t_kehulianxiren",
						SqlManageClass.insert_t_kehulianxiren_column
								+ ",update_state", values);

			} else {
				// 修改商家
				ArrayList<String> update = new ArrayList<String>();
				// unique_id and the coordinates are concatenated unquoted into the WHERE and SET
				// clauses.
				update.add("update t_kehu set name='" + escapeSql(kehu.name) + "'"
						+ ",address='" + escapeSql(kehu.address) + "'" + ",photo='"
						+ escapeSql(returnobject.photo_url) + "'" + ",longitude="
						+ kehu.location.getLongitude() + ",latitude="
						+ kehu.location.getLatitude() + " where unique_id="
						+ kehu.unique_id + ";");
				SqlManageClass.executeSQL(
						MySqliteOpenHelper
								.getSQLiteDatabase(getApplicationContext()),
						update);
			}

		}

	}

	/**
	 * Target for Gson parsing of the submit response: customer_id feeds the check-in result in
	 * handlMessage, while photo_url and cust_masters feed the local database copy.
	 */
	class Submitkehu {

		public ArrayList<Cust_masters> getCust_masters() {
			return cust_masters;
		}

		public void setCust_masters(ArrayList<Cust_masters> cust_masters) {
			this.cust_masters = cust_masters;
		}

		@Expose
		public String photo_url = "";
		@Expose
		public String customer_id = "";
		@Expose
		public ArrayList<Cust_masters> cust_masters = new ArrayList<Cust_masters>();

	}

	/**
	 * One server-side contact; phone is the key used to pair it with a local contact.
	 */
	class Cust_masters {
		@Expose
		public String master_id = "";
		@Expose
		public String photo_url = "";
		@Expose
		public String phone = "";
	}
	/**
	 * Region value from SelectAddressPop; while it is empty, both requests leave out region_name.
	 */
	private String submitAdress="";
	/**
	 * 区域选择弹框回调
	 * 
	 */
	public interface SelectAddresFinish {
		/**
		 * Called by the region popup with the chosen codes; townCode can be empty, and the Onclick
		 * handler then builds the address from three codes.
		 */
		public void finish(String provinceCode, String cityCode,
				String areaCode, String townCode);
	}
}
