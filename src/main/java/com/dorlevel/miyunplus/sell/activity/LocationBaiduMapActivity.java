/*
 * Shows a map with a customer's position and the device's current position, and starts
 * turn-by-turn navigation between them. onCreate reads the customer (KehuPojo) from saved state or
 * the launching Intent, configures the map and location client, and initializes the navigation
 * engine once a storage directory exists. Each location fix updates the static nowpoint, redraws
 * both markers, fits the view to both points on the first fix, and handles any pan requested by
 * the buttons. The navigation button plans a route from nowpoint to the customer and opens
 * BNDemoGuideActivity, and the orientation sensor keeps the location layer's heading current.
 */
package com.dorlevel.miyunplus.sell.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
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
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.navisdk.adapter.BNOuterLogUtil;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BNaviSettingManager;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.baidunavi.BNDemoGuideActivity;
import com.dorlevel.miyunplus.baidunavi.BNEventHandler;
import com.dorlevel.miyunplus.sell.pojo.KehuPojo;
import com.dorlevel.util.Constant;

import java.io.File;
import java.util.ArrayList;

public class LocationBaiduMapActivity extends BaseActivity implements
		View.OnClickListener, BaiduMap.OnMarkerClickListener {
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	private LocationClient mLocClient;
	/**
	 * Set by the my-location button and cleared by the next location fix, which is what actually
	 * pans the map to nowpoint.
	 */
	private boolean ismyloaction = false;
	/**
	 * Set by the customer-location button and cleared by the next location fix, which pans to the
	 * customer's coordinates.
	 */
	private boolean iskehuloaction = false;
	/**
	 * True until the first fix arrives; only that fix runs the zoom-to-fit step.
	 */
	private boolean isfirsttimelocation = true;
	private MyLocationListenner myListener = new MyLocationListenner();
	private Sensor sensor;
	private SensorManager sensorManager;
	private ImageButton wodeweizhi, kehuweizhi, zoomIn, zoomOut, daohangbutton;
	private TextView kehuname;
	/**
	 * Zoom requested by this screen; the zoom buttons reread the map's real zoom before changing
	 * it, so pinch gestures are respected.
	 */
	private int mapzoom = 15;
	private KehuPojo kehu;
	/**
	 * Latest device position, null until the first location fix; read by setOverlay,
	 * getSuitableZoom, the sensor listener and route planning, and shared by every instance
	 * because it is static.
	 */
	public static LatLng nowpoint;
	/**
	 * Written only by getSuitableZoom as the average of the two points' latitudes and longitudes.
	 */
	private LatLng middlepoint;
	/**
	 * Rebuilt from scratch on every setOverlay call: customer point first, then nowpoint.
	 */
	private ArrayList<LatLng> overlaylist = new ArrayList<LatLng>();

	/**
	 * Root of external storage as found by initDirs; passed to the navigation engine as its base
	 * directory.
	 */
	private String mSDCardPath = null;
	/**
	 * Written by the auth callback and read later inside a Runnable posted to the UI thread.
	 */
	private String authinfo = null;

	/**
	 * Empty override: messages sent to BaseActivity's hook do nothing on this screen.
	 */
	@Override
	protected void handlMessage(Message msg) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kehulocation_baidumap);
		// Saved state takes precedence so the customer survives recreation; onSaveInstanceState
		// writes the same "kehu" key. kehu must end up non-null, since its name is read a few
		// lines below.
		if (savedInstanceState != null) {
			kehu = (KehuPojo) savedInstanceState.getSerializable("kehu");
		} else {
			kehu = (KehuPojo) getIntent().getSerializableExtra("kehu");
		}
		sensorManager = (SensorManager) getApplication().getSystemService(
				Context.SENSOR_SERVICE);
		// The orientation sensor's values[0] becomes the heading drawn on the location layer.
		sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
		wodeweizhi = (ImageButton) this.findViewById(R.id.mylocationbutton);
		wodeweizhi.setOnClickListener(this);
		kehuweizhi = (ImageButton) this.findViewById(R.id.shoplocationbutton);
		kehuweizhi.setOnClickListener(this);
		zoomIn = (ImageButton) this.findViewById(R.id.zoominbutton);
		zoomOut = (ImageButton) this.findViewById(R.id.zoomoutbutton);
		zoomIn.setOnClickListener(this);
		zoomOut.setOnClickListener(this);
		kehuname = (TextView) this.findViewById(R.id.kehuname);
		kehuname.setText(kehu.name);
		this.findViewById(R.id.gobackbuttonlayout).setOnClickListener(this);
		daohangbutton = (ImageButton) this.findViewById(R.id.daohangbutton);
		daohangbutton.setOnClickListener(this);
		mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;// 定位模式
		mMapView = (MapView) this.findViewById(R.id.mapview);
		// Start at zoom 15; the first location fix replaces this with a zoom that fits both
		// points.
		MapStatusUpdate msu = MapStatusUpdateFactory
				.newMapStatus(new MapStatus.Builder().zoom(mapzoom).build());
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMapStatus(msu);
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);// 地图模式
		mBaiduMap.setMyLocationEnabled(true);// 显示定位图层
		mBaiduMap.setOnMarkerClickListener(this);
		mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
				mCurrentMode, true, mCurrentMarker));// 用来修改定位图标样式
		UiSettings uiSettings = mBaiduMap.getUiSettings();
		uiSettings.setOverlookingGesturesEnabled(false);
		uiSettings.setRotateGesturesEnabled(false);
		uiSettings.setCompassEnabled(true);
		uiSettings.setScrollGesturesEnabled(true);
		uiSettings.setZoomGesturesEnabled(true);
		// The custom zoomIn/zoomOut buttons drive zooming, so the map's own controls are hidden.
		yincangMapcontrolButton();
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = Constant.getBaiduLocOption(true);
		// Options are set here, but the client is started in onResume, so no fixes arrive before
		// then.
		mLocClient.setLocOption(option);

		BNOuterLogUtil.setLogSwitcher(true);
		// Navigation is initialized only when external storage is mounted; otherwise isNaviInited
		// stays false and the navigation button just shows a toast.
		if (initDirs()) {
			initNavi();
		}

	}

	/**
	 * Requires nowpoint to be set. Sets middlepoint as a side effect and maps straight-line
	 * distance in meters to a zoom level, nearer points getting a larger zoom. Example: 300 m
	 * gives 15, 15,000 m falls in (10000, 20000] and gives 13, and 1,200 km gives 6. A NaN
	 * distance fails every comparison and reaches the final else, giving 15.
	 */
	public int getSuitableZoom() {
		LatLng p1 = new LatLng(nowpoint.latitude, nowpoint.longitude);
		LatLng p2 = new LatLng(kehu.location.getLatitude(),
				kehu.location.getLongitude());
		middlepoint = new LatLng(
				(nowpoint.latitude + kehu.location.getLatitude()) / 2,
				(nowpoint.longitude + kehu.location.getLongitude()) / 2);
		double distance = DistanceUtil.getDistance(p1, p2);
		int zoom = 14;
		if (distance <= 500) {
			zoom = 15;
		} else if (distance > 500 && distance <= 1000) {
			zoom = 15;
		} else if (distance > 1000 && distance <= 2000) {
			zoom = 15;
		} else if (distance > 2000 && distance <= 5000) {
			zoom = 14;
		} else if (distance > 5000 && distance <= 10000) {
			zoom = 14;
		} else if (distance > 10000 && distance <= 20000) {
			zoom = 13;
		} else if (distance > 20000 && distance <= 25000) {
			zoom = 12;
		} else if (distance > 25000 && distance <= 50000) {
			zoom = 11;
		} else if (distance > 50000 && distance <= 100000) {
			zoom = 10;
		} else if (distance > 100000 && distance <= 200000) {
			zoom = 9;
		} else if (distance > 200000 && distance <= 500000) {
			zoom = 8;
		} else if (distance > 500000 && distance <= 1000000) {
			zoom = 7;
		} else if (distance > 1000000) {
			zoom = 6;
		} else {
			zoom = 15;
		}
		Constant.print("距离:" + distance + "     zoom:" + zoom);
		return zoom;
	}

	/**
	 * Hides the built-in zoom controls and removes whatever child view sits at index 1 of the
	 * MapView.
	 */
	public void yincangMapcontrolButton() {
		mMapView.showZoomControls(false);
		mMapView.removeViewAt(1);
	}

	private MyLocationConfiguration.LocationMode mCurrentMode;
	private BitmapDescriptor mCurrentMarker;

	/**
	 * Requires nowpoint to be non-null. Clears every overlay on the map, then adds one marker per
	 * list entry: the customer first, then the current position. Each marker carries the customer
	 * object as extra info, so onMarkerClick can read it from either marker. It runs on every fix,
	 * so the markers are redrawn on each update.
	 */
	public void setOverlay() {
		mBaiduMap.clear();
		overlaylist.clear();
		overlaylist.add(new LatLng(kehu.location.getLatitude(),
				kehu.location.getLongitude()));
		overlaylist.add(nowpoint);
		for (int i = 0; i < overlaylist.size(); i++) {
			MarkerOptions options = new MarkerOptions()
					.position(overlaylist.get(i))
					.icon(getMapMarkerBitmap(overlaylist.get(i).latitude + ""));
			Marker myOverleyShouhuo = (Marker) mBaiduMap.addOverlay(options);
			Bundle b = new Bundle();
			b.putSerializable("kehu", kehu);
			myOverleyShouhuo.setExtraInfo(b);
		}
	}

	/**
	 * Inflates a fresh marker layout on each call and renders it into a bitmap for one marker.
	 */
	private BitmapDescriptor getMapMarkerBitmap(String string) {
		View v = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.mapmarkerview, null, false);
		return BitmapDescriptorFactory.fromView(v);
	}

	/*
	 * 百度导航
	 */

	private boolean initDirs() {
		// With no mounted storage, this returns false and the engine is never initialized. The
		// folder name created here matches the one passed to init in initNavi.
		mSDCardPath = getSdcardDir();
		if (mSDCardPath == null) {
			return false;
		}
		File f = new File(mSDCardPath, "MicloudBaiduNavi");
		if (!f.exists()) {
			try {
				f.mkdirs();
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns the external storage root only when its state is MEDIA_MOUNTED, otherwise null.
	 */
	private String getSdcardDir() {
		if (Environment.getExternalStorageState().equalsIgnoreCase(
				Environment.MEDIA_MOUNTED)) {
			return Environment.getExternalStorageDirectory().toString();
		}
		return null;
	}

	/**
	 * 
	 * 内部TTS播报状态回传handler
	 */
	private Handler ttsHandler = new Handler() {
		// Passed to the navigation engine as its TTS status handler; every message falls to the
		// default case and is ignored.
		public void handleMessage(Message msg) {
			int type = msg.what;
			switch (type) {
			default:
				break;
			}
		}
	};

	/**
	 * 内部TTS播报状态回调接口
	 */
	private BaiduNaviManager.TTSPlayStateListener ttsPlayStateListener = new BaiduNaviManager.TTSPlayStateListener() {

		// TTS playback callbacks only log.
		@Override
		public void playEnd() {
			Constant.print(" TTS play end");
		}

		@Override
		public void playStart() {
			Constant.print(" TTS play start");
		}
	};

	/**
	 * True only when every permission in authBaseArr is granted; an empty array yields true.
	 */
	private boolean hasBasePhoneAuth() {
		PackageManager pm = this.getPackageManager();
		for (String auth : BNDemoGuideActivity.authBaseArr) {
			if (pm.checkPermission(auth, this.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Same check against authComArr; route planning uses it before launching navigation.
	 */
	private boolean hasCompletePhoneAuth() {
		PackageManager pm = this.getPackageManager();
		for (String auth : BNDemoGuideActivity.authComArr) {
			if (pm.checkPermission(auth, this.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Runs only from the initSuccess callback, so these settings are applied after the engine is
	 * ready.
	 */
	private void initNaviSetting() {

		// 显示全程路况条
		BNaviSettingManager
				.setShowTotalRoadConditionBar(1);
		// 设置语音模式
		BNaviSettingManager
				.setVoiceMode(1);
		// 开启实时路况
		BNaviSettingManager
				.setRealRoadCondition(1);

		BNaviSettingManager.setIsAutoQuitWhenArrived(true);
		Bundle bundle = new Bundle();
		bundle.putString("tts_app_id",
				"YOUR_TTS_APP_ID");
		BNaviSettingManager.setNaviSdkParam(bundle);
	}

	/**
	 * On API 23 and above, missing base permissions trigger a request with code 1 and an early
	 * return. onRequestPermissionsResult calls this again once they are granted. Otherwise engine
	 * init starts, and its outcome arrives through the listener callbacks.
	 */
	private void initNavi() {
		if (Build.VERSION.SDK_INT >= 23) {
			if (!hasBasePhoneAuth()) {
				this.requestPermissions(BNDemoGuideActivity.authBaseArr, 1);
				return;
			}
		}
		BaiduNaviManager.getInstance().init(this, mSDCardPath,
				"MicloudBaiduNavi", new BaiduNaviManager.NaviInitListener() {
					@Override
					public void onAuthResult(int status, String msg) {
						// Status 0 means the key check succeeded; any other value carries an
						// explanation in msg.
						if (0 == status) {
							authinfo = "key校验成功!";
						} else {
							authinfo = "key校验失败, " + msg;
						}
						// authinfo is a field, so the Runnable logs whatever value it holds when
						// it runs on the UI thread.
						runOnUiThread(new Runnable() {
							public void run() {
								Constant.print(authinfo);
							}
						});
					}

					public void initSuccess() {
						initNaviSetting();
					}

					public void initStart() {
						Constant.print("百度导航引擎初始化开始");
					}

					public void initFailed() {
						Constant.print("百度导航引擎初始化失败");
					}

				}, null, ttsHandler, ttsPlayStateListener);

	}

	/**
	 * Ensures the complete-permission request (code 2) is issued at most once. After that, route
	 * planning continues on later presses whether or not the permissions were granted.
	 */
	private boolean hasRequestComAuth = false;

	/**
	 * Checks run in order: engine ready, complete permissions, customer coordinates present,
	 * current fix present. Each failing check shows a toast or permission prompt and returns
	 * without planning.
	 */
	private void routeplanToNavi(BNRoutePlanNode.CoordinateType coType) {
		if (!BaiduNaviManager.isNaviInited()) {
			Toast.makeText(this, "百度导航还未初始化!", Toast.LENGTH_SHORT).show();
			return;
		}
		if (Build.VERSION.SDK_INT >= 23) {
			if (!hasCompletePhoneAuth() && !hasRequestComAuth) {
				hasRequestComAuth = true;
				this.requestPermissions(BNDemoGuideActivity.authComArr, 2);
				return;
			}
		}
		// A latitude or longitude below 1, such as a 0,0 default, is treated as the customer
		// having no address.
		if (kehu.location.getLatitude() < 1
				|| kehu.location.getLongitude() < 1) {
			Toast.makeText(this, "暂无地址信息,导航失败", Toast.LENGTH_SHORT).show();
			return;
		}
		// nowpoint stays null until the first location fix arrives.
		if (nowpoint == null) {
			Toast.makeText(this, "当前定位失败", Toast.LENGTH_SHORT).show();
			return;
		}

		double distance = DistanceUtil.getDistance(new LatLng(
				nowpoint.latitude, nowpoint.longitude), new LatLng(
				kehu.location.getLatitude(), kehu.location.getLongitude()));
		// BNRoutePlanNode takes longitude before latitude, the reverse of LatLng.
		BNRoutePlanNode sNode = new BNRoutePlanNode(nowpoint.longitude,
				nowpoint.latitude, "我的位置", null, coType);
		BNRoutePlanNode eNode = new BNRoutePlanNode(kehu.location.getLongitude(),
				kehu.location.getLatitude(), kehu.name, null, coType);
		ArrayList<BNRoutePlanNode> list = new ArrayList<BNRoutePlanNode>();
		list.add(sNode);
		list.add(eNode);
		// The start node is handed to DemoRoutePlanListener, which forwards it to the guide
		// activity.
		BaiduNaviManager.getInstance().launchNavigator(this, list, 1, true,
				new DemoRoutePlanListener(sNode), eventListerner);
	}

	/**
	 * 导航事件回调接口
	 */

	BaiduNaviManager.NavEventListener eventListerner = new BaiduNaviManager.NavEventListener() {

		// Every navigation event is passed unchanged to the BNEventHandler singleton.
		@Override
		public void onCommonEventCall(int what, int arg1, int arg2,
				Bundle bundle) {
			BNEventHandler.getInstance().handleNaviEvent(what, arg1, arg2,
					bundle);
		}
	};

	/**
	 * Keeps the start node so it can be put into the Intent that opens the guide screen.
	 */
	private class DemoRoutePlanListener implements BaiduNaviManager.RoutePlanListener {

		private BNRoutePlanNode mBNRoutePlanNode = null;

		private DemoRoutePlanListener(BNRoutePlanNode node) {
			mBNRoutePlanNode = node;
		}

		@Override
		public void onJumpToNavigator() {
			// If a BNDemoGuideActivity is already in activityList, matched by class-name suffix,
			// no second one is started.
			for (Activity ac : BNDemoGuideActivity.activityList) {

				if (ac.getClass().getName().endsWith("BNDemoGuideActivity")) {
					return;
				}
			}
			Intent intent = new Intent(LocationBaiduMapActivity.this,
					BNDemoGuideActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("routePlanNode", mBNRoutePlanNode);
			intent.putExtras(bundle);
			startActivity(intent);
		}

		@Override
		public void onRoutePlanFailed() {
			Toast.makeText(LocationBaiduMapActivity.this, "算路失败",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
			int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only request code 1 re-runs initNavi. Code 2 gets no handling here, so navigation
		// resumes only when the user presses the button again.
		if (requestCode == 1 && hasBasePhoneAuth()) {
			initNavi();
		}
	}

	@Override
	public void onClick(View v) {
		// The checks are independent ifs rather than else-ifs; each view matches at most one of
		// them.
		if (v.getId() == R.id.gobackbuttonlayout) {
			finish();
		}
		if (v == daohangbutton) {
			if (BaiduNaviManager.isNaviInited()) {
				routeplanToNavi(BNRoutePlanNode.CoordinateType.BD09LL);
			} else {
				Toast.makeText(this, "导航初始化失败", Toast.LENGTH_SHORT).show();
			}
		}
		// Only sets the flag and the zoom. The pan to nowpoint happens in the listener on the next
		// fix, so nothing moves while location updates are stopped.
		if (v == wodeweizhi) {
			ismyloaction = true;
			iskehuloaction = false;
			mapzoom = 15;
			MapStatusUpdate msu = MapStatusUpdateFactory
					.newMapStatus(new MapStatus.Builder().zoom(mapzoom).build());
			mBaiduMap.animateMapStatus(msu, 2000);
		}
		if (v == kehuweizhi) {
			iskehuloaction = true;
			ismyloaction = false;
			mapzoom = 15;
			MapStatusUpdate msu = MapStatusUpdateFactory
					.newMapStatus(new MapStatus.Builder().zoom(mapzoom).build());
			mBaiduMap.animateMapStatus(msu, 2000);

		}
		if (v == zoomIn) {
			// The map's real zoom is truncated to an int: for example, 14.7 becomes 14 and then
			// 15. Zooming stops at 20 going in and at 6 going out.
			mapzoom = (int) mBaiduMap.getMapStatus().zoom;
			if (mapzoom == 20) {
				return;
			}
			mapzoom++;
			MapStatusUpdate msu = MapStatusUpdateFactory
					.newMapStatus(new MapStatus.Builder().zoom(mapzoom).build());
			mBaiduMap.animateMapStatus(msu, 500);
		}
		if (v == zoomOut) {
			mapzoom = (int) mBaiduMap.getMapStatus().zoom;
			if (mapzoom == 6) {
				return;
			}
			mapzoom--;
			MapStatusUpdate msu = MapStatusUpdateFactory
					.newMapStatus(new MapStatus.Builder().zoom(mapzoom).build());
			mBaiduMap.animateMapStatus(msu, 500);
		}
	}

	/**
	 * 定位SDK监听函数
	 */
	private class MyLocationListenner implements BDLocationListener {
		@Override
		public synchronized void onReceiveLocation(BDLocation location) {
			if (location == null || mMapView == null) {
				return;
			}
			nowpoint = new LatLng(location.getLatitude(),
					location.getLongitude());
			setOverlay();
			if (isfirsttimelocation) {
				isfirsttimelocation = false;
				// getSuitableZoom must run before newLatLng(middlepoint) below, because it is what
				// assigns middlepoint.
				mapzoom = getSuitableZoom();
				MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(mapzoom).build());
				// The zoom is applied immediately and only the move to the midpoint is animated.
				mBaiduMap.setMapStatus(msu);
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(middlepoint);
				mBaiduMap.animateMapStatus(u);

			}

			// Both flags are cleared so each button press causes a single pan; onClick never
			// leaves both set, since each button clears the other flag.
			if (ismyloaction) {
				ismyloaction = false;
				iskehuloaction = false;
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(nowpoint);
				mBaiduMap.animateMapStatus(u);
				Constant.print("我的");
			}
			if (iskehuloaction) {
				ismyloaction = false;
				iskehuloaction = false;
				Constant.print("客户的");
				MapStatusUpdate u = MapStatusUpdateFactory
						.newLatLng(new LatLng(kehu.location.getLatitude(),
								kehu.location.getLongitude()));
				mBaiduMap.animateMapStatus(u);
			}

		}

	}

	@Override
	public boolean onMarkerClick(Marker arg0) {
		// The toast shows the address of this activity's customer, which is the same object stored
		// on both markers.
		Toast.makeText(this, kehu.address, Toast.LENGTH_LONG).show();
		KehuPojo kehu = (KehuPojo) arg0.getExtraInfo().getSerializable("kehu");

		return false;
	}

	/**
	 * Pushes the sensor heading and nowpoint into the location layer on every orientation change.
	 * Updates are ignored until the first fix sets nowpoint, and this is the only place where
	 * location-layer data is set.
	 */
	private SensorEventListener mListener = new SensorEventListener() {
		public void onSensorChanged(SensorEvent sensorEvent) {
			if (nowpoint != null) {
				MyLocationData locData = new MyLocationData.Builder()
						.direction(sensorEvent.values[0])
						.latitude(nowpoint.latitude)
						.longitude(nowpoint.longitude).build();
				mBaiduMap.setMyLocationData(locData);
			}
		}

		public void onAccuracyChanged(Sensor sensor, int i) {
		}
	};

	@Override
	public void onResume() {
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
		if (mMapView != null) {
			mMapView.onPause();
			mLocClient.stop();
		}
		sensorManager.unregisterListener(mListener);
	}

	@Override
	public void onDestroy() {
		// 取消方向传感器监听
		sensorManager.unregisterListener(mListener);
		// 退出时销毁定位
		mLocClient.stop();
		// 关闭定位图层
		mBaiduMap.setMyLocationEnabled(false);
		if (mMapView != null) {
			mMapView.onDestroy();
			mMapView = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("kehu", kehu);
	}
}
