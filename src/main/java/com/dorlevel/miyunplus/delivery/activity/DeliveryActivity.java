/*
 * Shows the current company's pending deliveries as a paged, pull-to-refresh list grouped by shop,
 * and launches Baidu turn-by-turn navigation to a tapped customer's location. delivery() requests
 * one 30-item page, handlMessage reads the reply, and sortData merges it into the shop-grouped
 * list the adapter displays, while the scroll listener advances pageNo for the next page. A tap
 * goes through onClick and navi, which first wait for a location fix from the Baidu
 * LocationClient. With a fix, navi either initialises the navigation engine (folder, permissions,
 * settings) or plans a route and opens BNDemoGuideActivity. pageNo, prePageNo, isloading and
 * pagecount coordinate paging, and nowpoint and location hold the route's two ends.
 */
package com.dorlevel.miyunplus.delivery.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.navisdk.adapter.BNOuterLogUtil;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BNaviSettingManager;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.activity.OffLineDataActivity;
import com.dorlevel.miyunplus.baidunavi.BNDemoGuideActivity;
import com.dorlevel.miyunplus.baidunavi.BNEventHandler;
import com.dorlevel.miyunplus.delivery.adapter.AdapterForDelivery;
import com.dorlevel.miyunplus.delivery.pojo.DeliveryInfo;
import com.dorlevel.miyunplus.delivery.pojo.DeliveryList;
import com.dorlevel.miyunplus.net.ClientParams;
import com.dorlevel.miyunplus.net.NetTask;
import com.dorlevel.miyunplus.net.ResponseBody;
import com.dorlevel.util.Constant;
import com.dorlevel.util.Location;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.myutils.CommonUtils;
import com.dorlevel.util.myutils.ProgressUtil;
import com.dorlevel.util.myutils.ShareData;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * onClick reads a Location from the tapped view's tag, so any view it is set on must carry one;
 * the header buttons use the separate Onclick instance instead.
 */
public class DeliveryActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    @BindView(R.id.homebutton)
    ImageButton homebutton;
    @BindView(R.id.history)
    TextView history;

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.nodatalayout)
    View nodatalayout;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;

    private AdapterForDelivery adapter;
    private LinearLayoutManager llm;
    private LocationClient mLocClient;
    /**
     * Shared by the home and history buttons; Onclick.click dispatches on the view id.
     */
    Onclick oc = new Onclick();
    /**
     * The last list item at the moment the next page was requested; sortData scrolls back to it
     * after regrouping, because merged items can shift its position.
     */
    private DeliveryInfo info;
    @BindView(R.id.offlinedata)
    TextView offlinedata;

    /**
     * Handles the reply to delivery(): it always stops the spinner and clears isloading so paging
     * can resume. The same msg.obj is read as a ResponseBody for the status and as a DeliveryList
     * for the data.
     */
    @Override
    protected void handlMessage(Message msg) {
        BaseActivity.changeSwipeRefreshLayout(swipe, false);
        isloading = false;
        ResponseBody rb = (ResponseBody) msg.obj;
        // On failure pageNo falls back to the last page that loaded, so a failed request for page
        // 3 (pageNo 3, prePageNo 2) leaves the scroll listener free to ask for page 3 again.
        if (rb.base.code != 0) {
            showofflinedata(false);
            pageNo = prePageNo;
            CommonUtils.showToast(this, rb.base.msg);
        } else {
            DeliveryList list = (DeliveryList) msg.obj;

            // pages bounds the scroll listener's pageNo + 1 <= pagecount check, and setting
            // prePageNo here marks this page as the last good one.
            pagecount = list.pages;
            prePageNo = pageNo;
            sortData(list.list);
            showofflinedata(false);
        }
    }


    /**
     * True between delivery() and handlMessage, which stops the scroll listener from firing a
     * second page request while one is in flight.
     */
    private boolean isloading = false;
    /**
     * pageNo is the page being requested and prePageNo the last page that loaded. pagecount is the
     * total the server reports; it stays 0 until the first reply, which keeps the scroll listener
     * from paging.
     */
    private int pageNo = 1;
    private int prePageNo = 1;
    private int pagecount = 0;

    /**
     * Destination of the current navigation, taken from the tapped view's tag. It is kept as a
     * field because routeplanToNavi may run later, after a location fix or a permission step.
     */
    private Location location;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery);
        ButterKnife.bind(this);

        swipe.setProgressViewOffset(true, 0, Constant.dip2px(this, 40));
        swipe.setOnRefreshListener(this);
        swipe.setColorSchemeColors(getResources().getColor(R.color.blue_light));
        homebutton.setOnClickListener(oc);
        history.setOnClickListener(oc);

        llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(llm);
        // data is created at construction, so it already exists here even though it is declared at
        // the end of the class.
        adapter = new AdapterForDelivery(this, data);
        rv.setAdapter(adapter);
        rv.addOnScrollListener(new Rvonscrolllistener());
        pageNo = 1;
        delivery();
    }

    /**
     * Pull-to-refresh reloads from page 1, which makes sortData discard the old grouping.
     */
    @Override
    public void onRefresh() {
        pageNo = 1;
        delivery();
    }

    private class Rvonscrolllistener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            //滑到最后一个位置时加载下一页
            if (llm.findLastCompletelyVisibleItemPosition() == adapter.getItemCount() - 1 && pageNo + 1 <= pagecount && !isloading) {
                pageNo++;
                // Remember the current last item so sortData can scroll back to it once the new
                // page is merged in.
                info = data.get(adapter.getItemCount() - 1);
                delivery();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK, as from the history screen that Onclick opens, triggers a reload; any
        // other result returns without touching the list.
        switch (resultCode) {
            case RESULT_OK:

                break;
            default:
                return;
        }
        pageNo = 1;
        delivery();
    }

    /**
     * When shown, the offline-data banner's text includes the time saved under
     * OffLineDataActivity's key; both paths of handlMessage hide it.
     */
    private void showofflinedata(boolean show) {
        if (show) {
            offlinedata.setVisibility(View.VISIBLE);
            offlinedata.setText(getString(R.string.offlinedata, ShareData.getShareStringData(OffLineDataActivity.offlinedatatime_wodesonghuodan)));
        } else {
            offlinedata.setVisibility(View.GONE);
        }
    }
    private void   delivery() {
        // Set before the request so the scroll listener cannot queue another page until
        // handlMessage clears it.
        isloading = true;
        changeSwipeRefreshLayout(swipe, true);
        ClientParams params = new ClientParams();
        params.http_method = "GET";
        // The JSON filter holds the company id from shared data, the current pageNo and a fixed
        // page size of 30.
        params.params = "{\"company_id\":\"" + ShareData.getShareStringData("company_id") + "\",\"page_no\":" + pageNo + ",\"page_size\":" + 30 + "}";
        params.url = "v1/delivery/undo/list?param=" + params.toString();

        // The request is tied to a message with what 1 from basehandler, and DeliveryList.class is
        // passed as the expected response type, matching the cast in handlMessage.
        Message msg = basehandler.obtainMessage(1);
        NetTask task = new NetTask(msg, params, DeliveryList.class);
        task.execution();
    }

    /**
     * map holds each shop's items and shopname keeps the shops in first-seen order, which a
     * HashMap does not. data is rebuilt by joining the groups in that order. The first item of a
     * shop gets type 0 and later ones get type 1.
     */
    private void sortData(ArrayList<DeliveryInfo> data2) {
        // Page 1 starts a fresh grouping. Later pages append to the existing groups, so a shop
        // that reappears on page 2 gets no new type 0 item.
        if (pageNo == 1) {
            map.clear();
            shopname.clear();
        }
        //整理数据
        for (int i = 0, length = data2.size(); i < length; i++) {
            // This info is a local that shadows the field; the field is read again after the loop.
            DeliveryInfo info = data2.get(i);
            if (map.get(info.shop) == null) {
                map.put(info.shop, new ArrayList<DeliveryInfo>());
                shopname.add(info.shop);
                info.type = 0;

            }else {
                info.type = 1;

            }
            map.get(info.shop).add(info);
        }
        // Example: page 1 [A1, B1, A2] gives shopname [A, B] and data [A1(0), A2(1), B1(0)]. Page
        // 2 [B2, C1] then appends B2(1) to B and starts C, giving [A1, A2, B1, B2, C1].
        data.clear();
        for (int i = 0; i < shopname.size(); i++) {
            data.addAll(map.get(shopname.get(i)));
        }
        Constant.print("整理后" + Constant.g.toJson(data));
        adapter.notifyDataSetChanged();
        // Only after a paged load: regrouping may have moved the remembered item, so the list
        // scrolls to its new index.
        if (pageNo > 1 && info != null) {
            rv.scrollToPosition(data.indexOf(info));
        }
        // An empty result, such as a page 1 reply with no items, shows the no-data layout.
        if (adapter.getItemCount() < 1) {
            nodatalayout.setVisibility(View.VISIBLE);
        } else {
            nodatalayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mLocClient != null) {
            mLocClient.stop();

        }
    }

    @Override
    public void onDestroy() {
        // The listener is unregistered before stopping, and the try keeps a failing unregister
        // from skipping stop() and super.onDestroy().
        if (mLocClient != null) {
            if (myListener != null) {
                try {
                    mLocClient.unRegisterLocationListener(myListener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // 退出时销毁定位
            mLocClient.stop();
        }
        super.onDestroy();
    }

    /**
     * Fixes arrive in MyLocationListenner.onReceiveLocation. navi calls this only when no client
     * exists yet.
     */
    private void start() {
        // 定位初始化
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = Constant.getBaiduLocOption(true);
        mLocClient.setLocOption(option);

        mLocClient.start();
    }

    /**
     * A null tag, or a coordinate below 1 such as an unset 0,0, counts as no address and shows a
     * toast instead of navigating.
     */
    @Override
    public void onClick(View v) {
        location = (Location)v.getTag();
        if (location == null || location.getLatitude() < 1 || location.getLongitude() < 1) {
            Toast.makeText(this, "暂无地址信息,导航失败", Toast.LENGTH_SHORT).show();
            return;
        }
        navi();
    }

    /**
     * With no fix yet, this shows progress, sets isNaviBegin and starts locating, and the listener
     * calls navi again on the first fix. With a fix and the engine ready, it plans the route.
     * Otherwise it only initialises the engine, so route planning waits for a later tap.
     */
    private void navi() {
        if (nowpoint == null) {
            ProgressUtil.show(this, "获取当前位置...");
            isNaviBegin = true;
            if (mLocClient == null) {
                start();
            }
        } else {
            if (BaiduNaviManager.isNaviInited()) {
                routeplanToNavi(BNRoutePlanNode.CoordinateType.BD09LL);
            } else {
                startNavi();
            }
        }
    }

    private String mSDCardPath = null;
    private static final String APP_FOLDER_NAME = "MicloudBaiduNavi";
    /**
     * Static, so the last fix outlives this activity and a later instance can plan a route without
     * waiting. It is written by the location listener and is null until the first fix.
     */
    public static LatLng nowpoint;
    /**
     * 定位监听函数
     */
    private MyLocationListenner myListener = new MyLocationListenner();

    /**
     * On API 23+ the full permission set is requested at most once per activity, tracked by
     * hasRequestComAuth. That request uses code 2, which onRequestPermissionsResult does not act
     * on, so planning resumes on the next tap and then goes ahead whatever was granted.
     */
    @TargetApi(23)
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
        LatLng start = new LatLng(nowpoint.latitude, nowpoint.longitude);
        LatLng end = new LatLng(location.getLatitude(), location.getLongitude());
        DistanceUtil.getDistance(start, end);
        // BNRoutePlanNode takes longitude before latitude, the reverse of LatLng.
        BNRoutePlanNode sNode = new BNRoutePlanNode(nowpoint.longitude, nowpoint.latitude, "我的位置", null, coType);
        BNRoutePlanNode eNode = new BNRoutePlanNode(location.getLongitude(), location.getLatitude(), "客户位置", null, coType);

        ArrayList<BNRoutePlanNode> list = new ArrayList<>();
        list.add(sNode);
        list.add(eNode);
        // The start node is handed to the route listener so onJumpToNavigator can pass it on to
        // the guide screen.
        BaiduNaviManager.getInstance().launchNavigator(this, list, 1, true, new DemoRoutePlanListener(sNode), eventListerner);

    }

    /**
     * Set by navi while it waits for a fix; the listener clears it and resumes navi once.
     */
    private boolean isNaviBegin = false;

    /**
     * 定位请求回调函数
     */
    private class MyLocationListenner implements BDLocationListener {
        @Override
        public synchronized void onReceiveLocation(BDLocation location) {
            if (location == null) {
                return;
            }
            nowpoint = new LatLng(location.getLatitude(), location.getLongitude());
            if (isNaviBegin) {
                isNaviBegin = false;
                ProgressUtil.hide();
                navi();
            }
        }
    }

    /**
     * Engine initialisation runs only if the storage folder is available; no route is planned
     * here.
     */
    private void startNavi() {
        BNOuterLogUtil.setLogSwitcher(true);
        if (initDirs()) {
            initNavi();
        }
    }

    /**
     * Returns false when external storage is not mounted or creating the folder throws; an
     * existing folder is accepted as it is.
     */
    private boolean initDirs() {
        mSDCardPath = getSdcardDir();
        if (mSDCardPath == null) {
            return false;
        }
        File f = new File(mSDCardPath, APP_FOLDER_NAME);
        if (!f.exists()) {
            try {
                f.mkdir();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    /**
     * Returns null unless external storage is mounted, which makes initDirs fail and skips engine
     * initialisation.
     */
    private String getSdcardDir() {
        if (Environment.getExternalStorageState().equalsIgnoreCase(
                Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().toString();
        }
        return null;
    }

    /**
     * True only if every permission in authBaseArr is granted, so an empty array counts as
     * granted; this check gates engine init.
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
     * The same check over authComArr; it gates route planning.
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
     * Passed to the engine's init as the TTS handler; it acts on no message type.
     */
    private Handler ttsHandler = new Handler() {
        public void handleMessage(Message msg) {
            int type = msg.what;
            switch (type) {

                default:
                    break;
            }
        }
    };


    private BaiduNaviManager.TTSPlayStateListener ttsPlayStateListener = new BaiduNaviManager.TTSPlayStateListener() {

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
     * Applied only after the engine reports a successful initialisation.
     */
    private void initNaviSetting() {
        // 设置 全程路况条
        BNaviSettingManager.setShowTotalRoadConditionBar(1);
        // 设置 语音模式
        BNaviSettingManager.setVoiceMode(1);
        // 设置 实时路况条
        BNaviSettingManager.setRealRoadCondition(1);
        // 设置 到达后自动退出
        BNaviSettingManager.setIsAutoQuitWhenArrived(true);
        Bundle bundle = new Bundle();
        bundle.putString("tts_app_id", "YOUR_TTS_APP_ID");
        BNaviSettingManager.setNaviSdkParam(bundle);

    }

    /**
     * On API 23+, init waits for the base permissions: it requests them with code 1 and returns,
     * and onRequestPermissionsResult calls initNavi again once all of them are granted.
     */
    @TargetApi(23)
    private void initNavi() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (!hasBasePhoneAuth()) {
                this.requestPermissions(BNDemoGuideActivity.authBaseArr, 1);
                return;
            }
        }
        BaiduNaviManager.getInstance().init(this, mSDCardPath, APP_FOLDER_NAME, new BaiduNaviManager.NaviInitListener() {
            @Override
            public void onAuthResult(int status, String msg) {
                // Status 0 means the key check passed. The text is kept in authinfo and logged on
                // the UI thread through runOnUiThread.
                if (0 == status) {
                    authinfo = "key校验成功!";
                } else {
                    authinfo = "key校验失败, " + msg;
                }
                DeliveryActivity.this.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        Constant.print(authinfo);
                    }
                });
            }

            public void initStart() {
                Constant.print("百度导航引擎初始化开始");
            }

            // The pending navigation is not resumed here; the user must tap again.
            public void initSuccess() {
                Constant.showToast(DeliveryActivity.this, "百度导航引擎初始化成功");
                initNaviSetting();
            }

            public void initFailed() {
                Constant.print("百度导航引擎初始化失败");
            }

        }, null, ttsHandler, ttsPlayStateListener);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 1 is handled, and initNavi is retried only when every base permission is now
        // granted, so a refusal leaves the engine uninitialised.
        if (requestCode == 1 && hasBasePhoneAuth()) {
            initNavi();
        }
    }

    /**
     * The latest key-check message from onAuthResult, read by the posted logging runnable.
     */
    private String authinfo = null;

    /**
     * 百度导航监听
     */
    BaiduNaviManager.NavEventListener eventListerner = new BaiduNaviManager.NavEventListener() {

        @Override
        public void onCommonEventCall(int what, int arg1, int arg2, Bundle bundle) {
            BNEventHandler.getInstance().handleNaviEvent(what, arg1, arg2, bundle);
        }
    };

    private class DemoRoutePlanListener implements BaiduNaviManager.RoutePlanListener {

        private BNRoutePlanNode mBNRoutePlanNode = null;

        private DemoRoutePlanListener(BNRoutePlanNode node) {
            mBNRoutePlanNode = node;
        }

        @Override
        public void onJumpToNavigator() {
            // If a guide screen is already in BNDemoGuideActivity's activity list, no second one
            // is opened.
            for (Activity ac : BNDemoGuideActivity.activityList) {

                if (ac.getClass().getName().endsWith("BNDemoGuideActivity")) {

                    return;
                }
            }
            Intent intent = new Intent(DeliveryActivity.this, BNDemoGuideActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("routePlanNode", mBNRoutePlanNode);
            intent.putExtras(bundle);
            startActivity(intent);
        }

        @Override
        public void onRoutePlanFailed() {
            Toast.makeText(DeliveryActivity.this, "算路失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * History opens DeliveryHistoryActivity for a result, so onActivityResult can reload page 1 on
     * RESULT_OK; home closes the screen.
     */
    private class Onclick extends NoFastClickListener {
        @Override
        public void click(View view) {
            int id = view.getId();
            if (id == R.id.history) {
                DeliveryActivity.this.startActivityForResult(new Intent(DeliveryActivity.this, DeliveryHistoryActivity.class), 1);
            } else if (id == R.id.homebutton) {
                DeliveryActivity.this.finish();
            }
        }
    }

    /**
     * Flat, display-ordered list given to the adapter in onCreate; sortData clears and refills it
     * in place.
     */
    private ArrayList<DeliveryInfo> data = new ArrayList<>();
    /**
     * Maps each shop name to that shop's items across all loaded pages; reset on page 1.
     */
    public HashMap<String, ArrayList<DeliveryInfo>> map = new HashMap<>();
    /**
     * Shop names in first-seen order, which fixes the group order that map alone cannot keep.
     */
    private ArrayList<String> shopname = new ArrayList<>();
    /**
     * Set once the full permission set has been requested, so routeplanToNavi asks only once per
     * activity instance.
     */
    private boolean hasRequestComAuth = false;
}
