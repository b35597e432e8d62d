/*
 * Runs the app's home screen. It binds the header views and builds a grid of feature tiles,
 * filtered by permission and split into pages of nine across a ViewPager. It locates the device to
 * fetch the nearest customers, and shows the user's ranking and monthly progress. Each network
 * request runs as an async task that posts a Message with its own `what` code back to
 * handlMessage, which updates the views; there, arg1 == 0 means success. The customer list, the
 * paging counters and the single `pop` popup field are shared by the location, scroll, click and
 * result paths. onCreate must run first: it binds the views, loads the user and registers the two
 * receivers that onDestroy unregisters.
 */
package com.dorlevel.miyunplus.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.trace.model.OnTraceListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.dorlevel.miyunplus.AgencyApplication;
import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.sort.SortListActivity;
import com.dorlevel.miyunplus.adapter.AdapterForMainpageQuickChoseKehu;
import com.dorlevel.miyunplus.adapter.AdapterForNewMainActivityRV;
import com.dorlevel.miyunplus.cduan.CDuanListActivity;
import com.dorlevel.miyunplus.delivery.activity.DeliveryActivity;
import com.dorlevel.miyunplus.future.FutureActivity;
import com.dorlevel.miyunplus.future.FuturePojo;
import com.dorlevel.miyunplus.order_online.activity.PendingOrderBillListActivity;
import com.dorlevel.miyunplus.order_substitute.activity.MallOrderActivity3;
import com.dorlevel.miyunplus.performancemanagement.AdapterForGroupPageViewPager;
import com.dorlevel.miyunplus.pojo.MainTopPojo;
import com.dorlevel.miyunplus.preparegoods.entrucking.activity.EntruckingBillListActivity;
import com.dorlevel.miyunplus.preparegoods.entrucking.pojo.WareHouseManagerConfirmEntruckingPojo;
import com.dorlevel.miyunplus.sell.pojo.KehuLianXiRenPojo;
import com.dorlevel.miyunplus.sell.pojo.KehuList;
import com.dorlevel.miyunplus.sell.pojo.KehuListFilter;
import com.dorlevel.miyunplus.sell.pojo.KehuListFilterMap;
import com.dorlevel.miyunplus.sell.pojo.KehuPojo;
import com.dorlevel.miyunplus.service.BaiduEyeService;
import com.dorlevel.miyunplus.service.ScreenManager;
import com.dorlevel.miyunplus.shitika.pojo.ShitiKaInfo;
import com.dorlevel.miyunplus.signin.activity.SignInTimeActivity;
import com.dorlevel.recyclerviewdivider.HorizontalDividerItemDecoration;
import com.dorlevel.sqlite.OffLineDataService;
import com.dorlevel.util.ApkVersionPojo;
import com.dorlevel.util.BaiduEye;
import com.dorlevel.util.Constant;
import com.dorlevel.util.CustomSwipeRefreshLayout;
import com.dorlevel.util.IsStandardJson;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.RoundProgressBar;
import com.dorlevel.util.USERPojo;
import com.dorlevel.util.asynctask.AsyncTaskForCheckAPKVersion;
import com.dorlevel.util.asynctask.AsyncTaskForChoseKehu;
import com.dorlevel.util.asynctask.AsyncTaskForCommon;
import com.dorlevel.util.asynctask.AsyncTaskForDownloadAPK;
import com.dorlevel.util.asynctask.AsyncTaskForGetMainTop;
import com.dorlevel.util.asynctask.AsyncTaskForSubmitPostRequestAndNoResult;
import com.dorlevel.util.myutils.LocalData;
import com.dorlevel.util.myutils.ShareData;
import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;
import com.qw.soul.permission.callbcak.GoAppDetailCallBack;
import com.tencent.bugly.beta.Beta;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import miyunplus.service.BaiduOpenEyeInterface;

public class NewMainActivity extends BaseActivity implements PopupWindow.OnDismissListener, ViewPager.OnPageChangeListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * ButterKnife fills these view fields during onCreate, right after setContentView, so they are
     * null before then and must not be touched from field initialisers.
     */
    @BindView(R.id.username)
    TextView username;
    @BindView(R.id.userwork)
    TextView userwork;
    @BindView(R.id.usercommpany)
    TextView usercommpany;
    @BindView(R.id.userphoto)
    ImageView userphoto;
    @BindView(R.id.titlelayout)
    RelativeLayout titlelayout;
    @BindView(R.id.searchbutton)
    ImageView searchbutton;
    @BindView(R.id.newsbutton)
    ImageButton newsbutton;
    /**
     * Unread-message badge on the news button. Message 10 shows it with a count, and tapping the
     * news button hides it and clears its text.
     */
    @BindView(R.id.xiaohongdian)
    TextView xiaohongdian;
    @BindView(R.id.erweimabutton)
    ImageView erweimabutton;
    @BindView(R.id.settingbutton)
    ImageButton settingbutton;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.indicatorlayout)
    LinearLayout indicatorlayout;
    @BindView(R.id.swipe)
    CustomSwipeRefreshLayout swipe;
    @BindView(R.id.scanbutton)
    View scanbutton;
    /**
     * Shows the name of the currently selected customer, or a status text while locating or when
     * nothing was found. Tapping it opens the nearby-customer quick chooser.
     */
    @BindView(R.id.shop)
    public TextView shop;
    /**
     * Shows the server's total customer count as "(n)". It stays hidden until the first successful
     * nearby lookup, and again whenever a relocation starts.
     */
    @BindView(R.id.shopcount)
    TextView shopcount;
    /**
     * Shown when locating is impossible or the nearby lookup fails or finds nobody. Tapping it
     * resets the paging state and starts a new location fix.
     */
    @BindView(R.id.relocationbutton)
    TextView relocationbutton;
    /**
     * Its height is set per screen-size class by moveIndicatorlayoutByScreenSize.
     */
    @BindView(R.id.indicatorlayoutbottom)
    View indicatorlayoutbottom;

    /**
     * Circular bar showing this month's count as a percentage of the historical monthly maximum,
     * filled in by message 1001.
     */
    @BindView(R.id.progressBar)
    RoundProgressBar progressBar;
    @BindView(R.id.userworkR)
    TextView userworkR;
    @BindView(R.id.userworkYue)
    TextView userworkYue;
    @BindView(R.id.userJifen)
    TextView userJifen;
    @BindView(R.id.future_image)
    ImageView futureImage;
    @BindView(R.id.future_fab)
    FloatingActionButton futureFab;
    @BindView(R.id.future_fab_gray)
    FloatingActionButton futureFabGray;
    @BindView(R.id.tvMainShengyu)
    TextView tvMainShengyu;
    @BindView(R.id.ivPai)
    ImageView ivPai;
    @BindView(R.id.iv_jiangpai)
    ImageView ivJiangpai;
    @BindView(R.id.tvMainOver)
    TextView tvMainOver;
    /**
     * Exactly one of this layout and kuguanlayout is visible at a time, and line2 follows
     * chosekehulayout. makeGroups_firstpage chooses between them with the "first:see" permission.
     */
    @BindView(R.id.chosekehulayout)
    RelativeLayout chosekehulayout;
    @BindView(R.id.kuguanlayout)
    RelativeLayout kuguanlayout;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.linear_zhouqi)
    LinearLayout linearZhouqi;
    @BindView(R.id.relative_sort)
    RelativeLayout relativeSort;
    private OnTraceListener traceListener = null;

    /**
     * One shared listener for every header button. Its click method works out which button was
     * tapped by comparing view identity.
     */
    private NewMainActivity.Onclick oc = new NewMainActivity.Onclick();
    private AdapterForGroupPageViewPager vpadapter;
    /**
     * Holds one inflated grid view per tile page. vpadapter pages over this same list, so new
     * views only appear after notifyDataSetChanged.
     */
    private ArrayList<View> viewlist = new ArrayList<View>();
    private int pages = 0;
    /**
     * Tiles for the later features. makeGroups appends them after groups_firstpage, so they always
     * come after the first-page tiles.
     */
    private ArrayList<HashMap<String, Object>> groups = new ArrayList<HashMap<String, Object>>();
    private ArrayList<HashMap<String, Object>> groups_firstpage = new ArrayList<HashMap<String, Object>>();
    /**
     * Every visible tile in display order. refreshViewPagerAndIndicator cuts it into slices of
     * nine, one slice per ViewPager page.
     */
    private ArrayList<HashMap<String, Object>> allpagesDate = new ArrayList<HashMap<String, Object>>();
    /**
     * first_page_adapter holds page 0. huokuan_adapter and yaohuo_yihuo_adapter both point at the
     * page 1 adapter; they are used to set the tile badges and to clear the adapters' handlers in
     * onDestroy.
     */
    private AdapterForNewMainActivityRV yaohuo_yihuo_adapter, first_page_adapter, huokuan_adapter;
    /**
     * Both permission strings are read once, when the activity is constructed. Every check below
     * is a substring test with contains, so a key such as "kehu" matches any permission string
     * that has it anywhere inside.
     */
    public String userquanxian = ShareData.getShareStringData("permis");
    public String userPermis = ShareData.getShareStringData("new_permis");
    private USERPojo user;
    private ApkVersionPojo pojo;
    /**
     * Holds whichever popup is open: the customer chooser, the scan message or the
     * customer-service sheet. onDismiss resets it to null.
     */
    public PopupWindow pop;
    /**
     * Progress dialog shared by load-more paging and scan confirmation. Messages 20 and 101
     * dismiss it when it is not null.
     */
    public ProgressDialog pd;
    private ShitiKaInfo info;
    /**
     * Both receivers are registered in onCreate and unregistered in onDestroy, so they live
     * exactly as long as the activity.
     */
    private DownloadReceiver dr = new DownloadReceiver();
    private AddContactSuccessed addContactSuccessed = new AddContactSuccessed();
    private Intent offlineservice;
    /**
     * Paging state for the nearby-customer list. counts and pagecount come from the server,
     * pagenum is the last page requested, and isloading stops the scroll listener from firing
     * overlapping requests.
     */
    private int counts = 0;
    private boolean isloading = false;
    /**
     * true means a fresh load that replaces kehulist and picks a default customer. false means
     * "load more", which appends a page to the list.
     */
    private boolean loadmode = true;
    private int pagenum = 1;
    private int pagecount = 0;
    /**
     * Nearby customers across all loaded pages. The quick-chooser adapter wraps this same list, so
     * appending to it and then notifying refreshes the popup.
     */
    private ArrayList<KehuPojo> kehulist = new ArrayList<KehuPojo>();
    public KehuPojo kehu;
    /**
     * Last location fix. goGetNearestKehu reads its coordinates, so a fix must arrive before any
     * nearby lookup.
     */
    private LatLng nowpoint = null;
    private LocationClient mLocClient;
    private MyLocationListenner myListener = new MyLocationListenner();
    private LinearLayoutManager kehulistrvllm;
    /**
     * Dimension resource used for grid row spacing. moveIndicatorlayoutByScreenSize sets it, and
     * it must do so before refreshViewPagerAndIndicator reads it.
     */
    private int rvdimen = 0;
    private boolean loop = true;
    FuturePojo futurePojo = new FuturePojo();
    /**
     * Recently chosen customers, persisted under "localcustom". It is reloaded from storage before
     * each update, and the deduplicated copy kehulistLocalQu is what gets saved.
     */
    private ArrayList<KehuPojo> localKehulist = new ArrayList<KehuPojo>();
    private AdapterForMainpageQuickChoseKehu kehuquickchoseadapter;
    private ArrayList<KehuPojo> kehulistLocalQu = new ArrayList<>();

    /**
     * 百度天眼
     */
    private BaiduOpenEyeInterface anInterface;
    /**
     * Once the remote service connects, it wraps the binder as BaiduOpenEyeInterface and calls
     * openEye straight away; a disconnect drops the reference.
     */
    private ServiceConnection connection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            anInterface = BaiduOpenEyeInterface.Stub.asInterface(service);

            try {
                anInterface.openEye();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            anInterface = null;
        }
    };

    /**
     * Receives the result of every async task, on the UI thread. msg.what tells which request
     * finished, arg1 == 0 means success, and obj carries either the payload or an error text.
     */
    @Override
    protected void handlMessage(Message msg) {
        switch (msg.what) {
            // Cases 0, 1 and 2 set unread badges on tiles, looking each tile up by its display
            // name in the page adapter's mvhmap_unreadnews. A count of zero leaves the badge
            // exactly as it was.
            case 0:
                //查询订单相关
                if (msg.arg1 == 0) {
                    if ((Integer) msg.obj > 0) {
                        NewMainActivity.this.yaohuo_yihuo_adapter.mvhmap_unreadnews.get("要货").xiaohongdian.setText((String.valueOf(msg.obj)));
                        NewMainActivity.this.yaohuo_yihuo_adapter.mvhmap_unreadnews.get("要货").xiaohongdian.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 1:
                //查询物流相关
                if (msg.arg1 == 0) {
                    if ((Integer) msg.obj > 0) {
                        NewMainActivity.this.yaohuo_yihuo_adapter.mvhmap_unreadnews.get("移货").xiaohongdian.setText((String.valueOf(msg.obj)));
                        NewMainActivity.this.yaohuo_yihuo_adapter.mvhmap_unreadnews.get("移货").xiaohongdian.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 2:
                //查询财务相关
                if (msg.arg1 == 0) {
                    if ((Integer) msg.obj > 0) {
                        NewMainActivity.this.huokuan_adapter.mvhmap_unreadnews.get("货款").xiaohongdian.setText((String.valueOf(msg.obj)));
                        NewMainActivity.this.huokuan_adapter.mvhmap_unreadnews.get("货款").xiaohongdian.setVisibility(View.VISIBLE);
                    }
                }
                break;
            // Forecast result. The JSON is parsed into futurePojo, which the forecast button later
            // forwards. If any customers are forecast, the icon scales from 0 to full size over
            // 1500 ms with an overshoot, then switches to an animated GIF.
            case 5:
                if (msg.arg1 == 0) {
                    futurePojo = Constant.g.fromJson(String.valueOf(msg.obj), FuturePojo.class);
                    if (futurePojo.customersToForecast.size() > 0) {
                        futureImage.setVisibility(View.VISIBLE);
                        final AnimatorSet animatorSet = new AnimatorSet();
                        ObjectAnimator scaleX = ObjectAnimator.ofFloat(futureImage, "scaleX", 0F, 1F);
                        ObjectAnimator scaleY = ObjectAnimator.ofFloat(futureImage, "scaleY", 0F, 1F);
                        animatorSet.setDuration(1500);
                        // The static light image is loaded first and used during the scale-in. The
                        // GIF is swapped in only when the animation ends, and it is loaded without
                        // disk caching.
                        Glide.with(this).load(R.drawable.furure_light).into(futureImage);
                        animatorSet.setInterpolator(new OvershootInterpolator());
                        animatorSet.play(scaleX).with(scaleY);
                        animatorSet.start();
                        // The listener is added right after start. It still receives
                        // onAnimationEnd, because that fires about 1500 ms later.
                        animatorSet.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                Glide.with(NewMainActivity.this).load(R.drawable.future).asGif().dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE).into(futureImage);
                            }
                        });
                    } else {
                        futureImage.setVisibility(View.GONE);
                    }
                }
                break;
            // Unread news count for the header badge. It only shows for counts above zero.
            case 10:
                //查询消息相关
                if (msg.arg1 == 0) {
                    if ((Integer) msg.obj > 0) {
                        xiaohongdian.setVisibility(View.VISIBLE);
                        xiaohongdian.setText(String.valueOf(msg.obj));
                    }
                }

                break;
            // Nearby-customer page result. The progress dialog is dismissed whether the request
            // succeeded or failed, and isloading is cleared on both paths so scrolling can ask for
            // the next page again.
            case 20:
                if (pd != null) {
                    pd.dismiss();
                }
                if (msg.arg1 == 0) {
                    isloading = false;
                    // On a fresh load the first page replaces any old list; in load-more mode the
                    // page is appended.
                    if (loadmode) {
                        kehulist.clear();
                    }
                    KehuList k = (KehuList) msg.obj;
                    pagecount = k.pages;
                    counts = k.count;
                    kehulist.addAll(k.list);
                    shopcount.setVisibility(View.VISIBLE);
                    shopcount.setText("(" + counts + ")");

                    // On a fresh load the first returned customer becomes the selection. The
                    // request asked for the nearest-distance ordering.
                    if (loadmode && kehulist.size() > 0) {
                        kehu = kehulist.get(0);
                        shop.setText(kehu.name);

                        //储存客户集合和推荐客户合成一个本地集合
                        if (Constant.getObjectFromShare(this, "localcustom") != null) {
                            localKehulist = (ArrayList<KehuPojo>) Constant.getObjectFromShare(this, "localcustom");
                        }
                        localKehulist.add(kehu);

                        //localKehulist去重
                        quChong((List<KehuPojo>) localKehulist);
                        Constant.setObjectToShare(this, kehulistLocalQu, "localcustom");

                    } else if (loadmode && kehulist.size() < 1) {
                        shop.setText("附近没有客户");
                        relocationbutton.setVisibility(View.VISIBLE);
                    }

                    // Only load-more needs this notify, because the quick-chooser adapter exists
                    // only while its popup is built over kehulist.
                    if (!loadmode) {
                        kehuquickchoseadapter.notifyDataSetChanged();
                    }
                } else {
                    isloading = false;
                    if (!loadmode) {
                        pagenum--;
                    } else {
                        shop.setText("附近没有客户");
                        relocationbutton.setVisibility(View.VISIBLE);
                    }
                }
                break;

            // Version check result. An update dialog appears only when the installed version code
            // is lower than the server's number. Any exception from the cast or the comparison is
            // swallowed, so a bad response shows nothing.
            case 100:
                if (msg.arg1 == 0) {
                    try {
                        pojo = (ApkVersionPojo) msg.obj;
                        if (Constant.getVersionCode(getApplicationContext()) < pojo.number) {//需要升级
                            newVersion();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            // Result of confirming a loading bill from a scan. Success shows the confirmation
            // popup; failure toasts the server's text.
            case 101:
                if (pd != null) {
                    pd.dismiss();
                }
                if (msg.arg1 == 0) {
                    showScanContentDialog("装车单确认完毕");
                } else {
                    Toast.makeText(NewMainActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                }
                break;

            // Posted with a one-second delay from onCreate. It sets up push messaging and reloads
            // the avatar.
            case 111:
                //极光推送
                initJpush(getApplicationContext());
                //头像
                Constant.displayImageByWonderfulGlide(this, Constant.getPhotoPixelUrl(user.avatar_url), R.drawable.userphotoplaceholder, R.drawable.userphotoplaceholder, userphoto);
                break;

            // Header statistics result. It always stops the pull-to-refresh spinner, whether the
            // request succeeded or not.
            case 1001:
                BaseActivity.changeSwipeRefreshLayout(swipe, false);
                if (msg.arg1 == 0) {
                    MainTopPojo pojo = Constant.g.fromJson(String.valueOf(msg.obj), MainTopPojo.class);
                    // The score string "0E-8" is shown as 0; any other value is displayed exactly
                    // as received.
                    if (pojo.getUsable_integral().equals("0E-8")) {//积分判断是为了兼容那些还没流水的地方
                        userJifen.setText("积分:0");
                    } else {
                        userJifen.setText("积分:" + pojo.getUsable_integral());
                    }

                    // "--" means no rank. Otherwise the rank is parsed as a double and truncated,
                    // so "3.0" becomes 3, which shows the bronze medal. First place shows an
                    // encouragement line in place of the gap to the next rank.
                    if (!pojo.getAppoint_rank().equals("--")) {
                        userworkYue.setText("本周期排名:" + (int) Double.parseDouble(pojo.getAppoint_rank()) + "名");
                        if ((int) Double.parseDouble(pojo.getAppoint_rank()) == 1) {
                            tvMainShengyu.setText("请继续努力");
                        } else {
                            tvMainShengyu.setText("距上一名还差:" + pojo.getAppoint_pre_difference() + "件");
                        }
                        if ((int) Double.parseDouble(pojo.getAppoint_rank()) == 1) {
                            ivPai.setVisibility(View.VISIBLE);
                            ivPai.setImageResource(R.drawable.icon_jinpai);
                        } else if ((int) Double.parseDouble(pojo.getAppoint_rank()) == 2) {
                            ivPai.setVisibility(View.VISIBLE);
                            ivPai.setImageResource(R.drawable.icon_yinpai);
                        } else if ((int) Double.parseDouble(pojo.getAppoint_rank()) == 3) {
                            ivPai.setVisibility(View.VISIBLE);
                            ivPai.setImageResource(R.drawable.icon_tongpai);
                        } else {
                            ivPai.setVisibility(View.GONE);
                        }
                    } else {
                        tvMainShengyu.setText("距上一名还差:" + pojo.getAppoint_pre_difference() + "件");
                        userworkYue.setText("本周期排名:" + pojo.getAppoint_rank());
                        ivPai.setVisibility(View.GONE);
                    }

                    // The day rank follows the same rule: it is truncated to an integer unless it
                    // is "--", which is shown as it is.
                    if (!pojo.getDay_rank().equals("--")) {
                        userworkR.setText("本日排名:" + (int) Double.parseDouble(pojo.getDay_rank()) + "名");
                    } else {
                        userworkR.setText("本日排名:" + pojo.getDay_rank());
                    }

                    progressBar.setCircleColor(Color.parseColor("#dcdcdc"));
                    progressBar.setCircleProgressColor(Color.parseColor("#00B9E6"));
                    progressBar.setTextColor(Color.parseColor("#000000"));//进度百分比字体颜色
                    progressBar.setRoundWidth(Constant.dip2px(this, 7));//圆环的宽度
                    progressBar.setTextSize(Constant.dip2px(this, 14));//进度百分比字体大小
                    progressBar.setVisibility(View.VISIBLE);

                    // Percentage is local / max × 100, formatted to at most two fraction digits
                    // and then truncated. For example, 45 of 60 gives 75, and 1 of 3 gives
                    // "33.33", which becomes 33. Any parse failure is caught and leaves the bar at
                    // its previous progress.
                    try {
                        if (Integer.parseInt(pojo.getMax_month_num_histroy()) > Integer.parseInt(pojo.getLocal_month_num())) {
                            tvMainOver.setVisibility(View.INVISIBLE);
                            NumberFormat numberFormat = NumberFormat.getInstance();
                            numberFormat.setMaximumFractionDigits(2);
                            String result = numberFormat.format((float) Integer.parseInt(pojo.getLocal_month_num()) / (float) Integer.parseInt(pojo.getMax_month_num_histroy()) * 100);
                            progressBar.setProgress((int) Float.parseFloat(result));
                            ivJiangpai.setVisibility(View.GONE);
                        } else if (Integer.parseInt(pojo.getMax_month_num_histroy()) < Integer.parseInt(pojo.getLocal_month_num())) {
                            tvMainOver.setVisibility(View.VISIBLE);
                            ivJiangpai.setVisibility(View.GONE);
                            progressBar.setProgress(100);
                        } else if (Integer.parseInt(pojo.getMax_month_num_histroy()) == Integer.parseInt(pojo.getLocal_month_num())) {
                            if (Integer.parseInt(pojo.getLocal_month_num()) == 0) {
                                progressBar.setProgress(0);
                                ivJiangpai.setVisibility(View.GONE);
                            } else {
                                progressBar.setProgress(100);
                                ivJiangpai.setVisibility(View.GONE);
                            }
                            tvMainOver.setVisibility(View.INVISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    Constant.showToast(this, (String) msg.obj);
                }
                break;
            // arg1 greater than zero shows the offline-data badge, and zero or less hides it.
            // Nothing happens when that view is null.
            case 1002:
                if (offlinedatabuttonxiaohongdian != null) {
                    if (msg.arg1 > 0) {
                        offlinedatabuttonxiaohongdian.setVisibility(View.VISIBLE);
                    } else {
                        offlinedatabuttonxiaohongdian.setVisibility(View.INVISIBLE);
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this instance with the application; onDestroy clears that registry.
        AgencyApplication.addNewMainActivityArrayList(this);
        setContentView(R.layout.activity_mainactivity_new_mxy2);
        ButterKnife.bind(this);

        // Moves the refresh spinner 40 dp down so it does not draw under the title.
        swipe.setProgressViewOffset(true, 0, Constant.dip2px(this, 40));
        swipe.setOnRefreshListener(this);
        swipe.setColorSchemeColors(getResources().getColor(R.color.titlebg));
        // The empty listener makes the title clickable, so taps on it are consumed and go no
        // further.
        findViewById(R.id.title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Asks for camera, location, phone state and storage together. Refusing any of them opens
        // the warning dialog; granting them all does nothing more.
        SoulPermission.getInstance().checkAndRequestPermissions(
                Permissions.build(
                        Manifest.permission.CAMERA,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                ),
                new CheckRequestPermissionsListener() {
                    @Override
                    public void onAllPermissionOk(Permission[] allPermissions) {

                    }

                    @Override
                    public void onPermissionDenied(Permission[] refusedPermissions) {
                        showWaringDialog();
                    }
                });
        futureImage.setOnClickListener(oc);
        //user数据源
        user = LocalData.getUserInfo();

        userphoto.setOnClickListener(oc);
        userphoto.setTag(R.id.glideTagKey, "圆形");

        // Must run before refreshViewPagerAndIndicator, because it sets rvdimen, which the grid
        // spacing needs.
        moveIndicatorlayoutByScreenSize();

        newsbutton.setOnClickListener(oc);
        settingbutton.setOnClickListener(oc);
        shop.setOnClickListener(oc);
        searchbutton.setOnClickListener(oc);
        relocationbutton.setOnClickListener(oc);
        erweimabutton.setOnClickListener(oc);
        scanbutton.setOnClickListener(oc);
        relativeSort.setOnClickListener(oc);
        //viewpager设置
        vp.setOffscreenPageLimit(2);
        vp.addOnPageChangeListener(this);
        vpadapter = new AdapterForGroupPageViewPager(viewlist);
        vp.setAdapter(vpadapter);

        xiaohongdian.setVisibility(View.INVISIBLE);

        username.setText(user.name);

        usercommpany.setText(user.company);

        Constant.displayImageByWonderfulGlide(this, Constant.getPhotoPixelUrl(user.avatar_url), R.drawable.userphotoplaceholder, R.drawable.userphotoplaceholder, userphoto);

        // The first matching substring wins, in this order. For example, a permission string
        // containing both "manager" and "saleman" shows the team-leader label. If nothing matches,
        // the layout's default text stays.
        if (ShareData.getShareStringData("permis").contains("nh-admin")) {
            userwork.setText("系统管理员");
        } else if (ShareData.getShareStringData("permis").contains("manager")) {
            userwork.setText("组长");
        } else if (ShareData.getShareStringData("permis").contains("saleman")) {
            userwork.setText("业务员");
        } else if (ShareData.getShareStringData("permis").contains("inventorykeeper")) {
            userwork.setText("库管");
        } else if (ShareData.getShareStringData("permis").contains("backPurchasingWorker")) {
            userwork.setText("采购员");
        } else if (ShareData.getShareStringData("permis").contains("mobilePromotersWorker")) {
            userwork.setText("推广员");
        }
        // Requests the header statistics; the views are filled in when message 1001 arrives.
        getTopData();
        //viewpager数据齐了，准备展示
        refreshViewPagerAndIndicator();

        //初始化定位库
        if (IsWebCanBeUse.isWebCanBeUse(this)) {//有网络
            shopcount.setVisibility(View.GONE);
            relocationbutton.setVisibility(View.GONE);
            shop.setText("正在定位周边客户...");
            if (mLocClient == null) {
                prepareToLocation();
            }
            mLocClient.start();
        } else {
            shopcount.setVisibility(View.GONE);
            relocationbutton.setVisibility(View.VISIBLE);
            shop.setText("当前网络不可用");
        }

        IntentFilter downloadfilter = new IntentFilter(); // 创建IntentFilter对象
        downloadfilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // Catches the system download-complete broadcast so the downloaded update can be
        // installed.
        registerReceiver(dr, downloadfilter);

        IntentFilter addContactSuccessedfilter = new IntentFilter(); // 创建IntentFilter对象
        addContactSuccessedfilter.addAction("addContactSuccessed");
        registerReceiver(addContactSuccessed, addContactSuccessedfilter);

        // Push setup and the avatar refresh are deferred one second through message 111.
        basehandler.sendMessageDelayed(basehandler.obtainMessage(111), 1000);
        // Handles any notification target carried by the launch intent; later intents arrive
        // through onNewIntent.
        jumpIntentActivityByNotification(getIntent());

        getFutureDates();
        checkVersion();
        //Bugly
        Beta.init(getApplicationContext(), false);
        Beta.checkUpgrade(true, false);
        //横屏悬浮
        ScreenManager.getInstance(this);
        //百度天眼
        if (userPermis.contains("route:see")) {
            BaiduEye baiduEye = new BaiduEye();
            baiduEye.initListener();
            baiduEye.openEye();
            startService(new Intent(this, BaiduEyeService.class));
        }
        //离线数据上传服务
        offlineservice = new Intent(this, OffLineDataService.class);
        startService(offlineservice);
    }

    /**
     * Warning shown when permissions are refused. Tapping outside does not close it, and its
     * button opens this app's settings page; returning from there does nothing.
     */
    private void showWaringDialog() {
        new AlertDialog.Builder(this)
                .setTitle("提示！")
                .setMessage("请在权限管理中打开相关权限，否则功能无法正常运行！")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SoulPermission.getInstance().goApplicationSettings(new GoAppDetailCallBack() {
                            @Override
                            public void onBackFromAppDetail(Intent data) {

                            }
                        });
                    }
                }).show().setCanceledOnTouchOutside(false);
    }

    //获取未来客户预测
    public void getFutureDates() {
        //网络可用联网查询
        if (IsWebCanBeUse.isWebCanBeUse(this)) {//有网络
            // Query string carrying the company id and the user id from shared storage. The result
            // comes back as message 5.
            String url = "?" + "office_id=" + ShareData.getShareStringData("company_id") + "&" + "relation_id=" + ShareData.getShareStringData("id");
            AsyncTaskForCommon ts = new AsyncTaskForCommon(Constant.getCookie(this, Constant.domain),
                    url, "goodsDayFore/selectToCustomer",
                    basehandler.obtainMessage(5));
            ts.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            // With no network, only a dark static forecast icon is shown and no request is made.
            Glide.with(this).load(R.drawable.future_dark).into(futureImage);
        }
    }

    /***
     * 定位SDK监听函数
     */
    public void prepareToLocation() {
        // Creates the client and registers myListener. After that, each start() delivers a fix to
        // onReceiveLocation, which stops the client again.
        mLocClient = new LocationClient(this); //声明LocationClient类
        mLocClient.registerLocationListener(myListener); //注册监听函数
        mLocClient.setLocOption(Constant.getBaiduLocOption(false));
    }

    public void moveIndicatorlayoutByScreenSize() {
        // Maps the screen-size class 1 to 8 to a grid row spacing and a bottom-indicator height.
        // Classes 2 and 4 share the same values. Any other value leaves rvdimen at 0 and the
        // layout unchanged.
        switch (Constant.getScreenSize(this)) {
            case 1: //s
                rvdimen = R.dimen.dip5;
                RelativeLayout.LayoutParams s = (RelativeLayout.LayoutParams) indicatorlayoutbottom.getLayoutParams();
                s.height = Constant.dip2px(this, 5);
                indicatorlayoutbottom.setLayoutParams(s);
                break;
            case 2: //m
                rvdimen = R.dimen.dip25;
                RelativeLayout.LayoutParams m = (RelativeLayout.LayoutParams) indicatorlayoutbottom.getLayoutParams();
                m.height = Constant.dip2px(this, 10);
                indicatorlayoutbottom.setLayoutParams(m);
                break;
            case 3: //l
                rvdimen = R.dimen.dip40;
                RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) indicatorlayoutbottom.getLayoutParams();
                l.height = Constant.dip2px(this, 15);
                indicatorlayoutbottom.setLayoutParams(l);
                break;
            case 4: //xl
                rvdimen = R.dimen.dip25;
                RelativeLayout.LayoutParams xl = (RelativeLayout.LayoutParams) indicatorlayoutbottom.getLayoutParams();
                xl.height = Constant.dip2px(this, 10);
                indicatorlayoutbottom.setLayoutParams(xl);
                break;
            case 5: //a
                rvdimen = R.dimen.dip40;
                RelativeLayout.LayoutParams a = (RelativeLayout.LayoutParams) indicatorlayoutbottom.getLayoutParams();
                a.height = Constant.dip2px(this, 15);
                indicatorlayoutbottom.setLayoutParams(a);
                break;
            case 6: //b
                rvdimen = R.dimen.dip40;
                RelativeLayout.LayoutParams b = (RelativeLayout.LayoutParams) indicatorlayoutbottom.getLayoutParams();
                b.height = Constant.dip2px(this, 15);
                indicatorlayoutbottom.setLayoutParams(b);
                break;
            case 7: //c
                rvdimen = R.dimen.dip40;
                RelativeLayout.LayoutParams c = (RelativeLayout.LayoutParams) indicatorlayoutbottom.getLayoutParams();
                c.height = Constant.dip2px(this, 20);
                indicatorlayoutbottom.setLayoutParams(c);
                break;
            case 8: //d
                rvdimen = R.dimen.dip70;
                RelativeLayout.LayoutParams d = (RelativeLayout.LayoutParams) indicatorlayoutbottom.getLayoutParams();
                d.height = Constant.dip2px(this, 25);
                indicatorlayoutbottom.setLayoutParams(d);
                break;
            default:
                break;
        }
    }

    //创建viewpager视图并填充组件
    public void refreshViewPagerAndIndicator() {

        // Fills groups_firstpage, groups and allpagesDate. These only grow, so this method must
        // run only once per activity.
        makeGroups();

        // Page count is the tile count divided by nine, rounded up. For example, 20 tiles give 2
        // full pages plus a remainder of 2, so 3 pages of 9, 9 and 2; zero tiles give zero pages.
        if (allpagesDate.size() % 9 == 0) {//能被整除
            pages = allpagesDate.size() / 9;
        } else {
            pages = allpagesDate.size() / 9 + 1;
        }

        for (int i = 0;i < pages; i++) {
            int indimargin = Constant.dip2px(this, 5);
            // Each page gets one dot made from a disabled RadioButton with a selector background.
            // Only onPageSelected changes its checked state.
            RadioButton seleceb = new RadioButton(this);
            seleceb.setEnabled(false);
            seleceb.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageselectorforviewpagerchose));
            seleceb.setButtonDrawable(getResources().getDrawable(android.R.color.transparent));
            LinearLayout.LayoutParams blp = new LinearLayout.LayoutParams(Constant.dip2px(this, 10), Constant.dip2px(this, 10));
            blp.setMargins(indimargin, 0, indimargin, 0);
            seleceb.setLayoutParams(blp);
            indicatorlayout.addView(seleceb);
        }

        if (indicatorlayout.getChildCount() > 0) {
            RadioButton v = (RadioButton) indicatorlayout.getChildAt(0);
            v.setChecked(true);
        }

        for (int pagenum = 0;pagenum < pages; pagenum++) {
            View vp_group = getLayoutInflater().inflate(R.layout.view_jixiaoguanli_viewpager_rv, null, false);
            RecyclerView rv = (RecyclerView) vp_group.findViewById(R.id.rv);
            rv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).color(getResources().getColor(R.color.touming)).
                    size(getResources().getDimensionPixelSize(rvdimen)).build());
            rv.setLayoutManager(new GridLayoutManager(this, 3));
            ArrayList<HashMap<String, Object>> thepageDate = new ArrayList<HashMap<String, Object>>();
            // Slice bounds for page p are p×9 up to the smaller of the list size and (p+1)×9. With
            // 20 tiles, page 2 takes indices 18 and 19.
            for (int g = pagenum * 9; g < (allpagesDate.size() < (pagenum + 1) * 9 ? allpagesDate.size() : (pagenum + 1) * 9);
                 g++) {
                thepageDate.add(allpagesDate.get(g));
            }
            AdapterForNewMainActivityRV adapter = new AdapterForNewMainActivityRV(this, user, thepageDate);
            if (pagenum == 0) {
                first_page_adapter = adapter;
            }
            // The page 1 adapter is stored under both badge-related fields. If there are fewer
            // than two pages, both stay null.
            if (pagenum == 1) {
                huokuan_adapter = adapter;
                yaohuo_yihuo_adapter = adapter;
            }
            rv.setAdapter(adapter);
            viewlist.add(vp_group);
        }
        vpadapter.notifyDataSetChanged();
        vp.setCurrentItem(0);
        // A single dot is hidden, since there is nothing to swipe to.
        if (indicatorlayout.getChildCount() == 1) {
            indicatorlayout.setVisibility(View.GONE);
        } else {
            indicatorlayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the tile lists. The first-page tiles come first, then the later features, each in the
     * order of its if block below. A tile is added only when its permission key appears in
     * userPermis.
     */
    public void makeGroups() {
        makeGroups_firstpage();

        HashMap<String, Object> xiaoshoudata = new HashMap<String, Object>();
        xiaoshoudata.put("name", "车销");
        xiaoshoudata.put("logo", R.drawable.imageselectorfornewmainpagexiaoshoubutton);

        HashMap<String, Object> fangxiao = new HashMap<String, Object>();
        fangxiao.put("name", "访销");
        fangxiao.put("logo", R.drawable.fangxiao);

        HashMap<String, Object> shezhinameidata = new HashMap<String, Object>();
        shezhinameidata.put("name", "名片");
        shezhinameidata.put("logo", R.drawable.imageselectorformainpagemingpianbutton);

        HashMap<String, Object> shoufukuandata = new HashMap<String, Object>();
        shoufukuandata.put("name", "货款");
        shoufukuandata.put("logo", R.drawable.imageselectorfornewmainpageshoufukuanbutton);

        HashMap<String, Object> yaohuodata = new HashMap<String, Object>();
        yaohuodata.put("name", "要货");
        yaohuodata.put("logo", R.drawable.imageselectorfornewmainpageyaohuobutton);

        HashMap<String, Object> yihuodata = new HashMap<String, Object>();
        yihuodata.put("name", "移货");
        yihuodata.put("logo", R.drawable.imageselectorfornewmainpageyihuobutton);

        HashMap<String, Object> custombuttom = new HashMap<String, Object>();
        custombuttom.put("name", "客服");
        custombuttom.put("logo", R.drawable.imageselectorformainpagecustomerservices);

        HashMap<String, Object> shenpilo = new HashMap<String, Object>();
        shenpilo.put("name", "审批");
        shenpilo.put("logo", R.drawable.imageselectorformainpageshenpilogo);

        HashMap<String, Object> caiji = new HashMap<String, Object>();
        caiji.put("name", "采集");
        caiji.put("logo", R.drawable.icon_caiji);

        HashMap<String, Object> kucun = new HashMap<String, Object>();
        kucun.put("name", "库存");
        kucun.put("logo", R.drawable.warehouse);

        if (userPermis.contains("carsell")) {
            groups.add(xiaoshoudata);
        }

        if (userPermis.contains("warehousesell")) {
            groups.add(fangxiao);
        }

        if (userPermis.contains("card")) {
            groups.add(shezhinameidata);
        }

        if (userPermis.contains("payment")) {
            groups.add(shoufukuandata);
        }

        if (userPermis.contains("requiregoods")) {
            groups.add(yaohuodata);
        }

        if (userPermis.contains("transfergoods")) {
            groups.add(yihuodata);
        }

        if (userPermis.contains("approve")) {
            groups.add(shenpilo);
        }

        if (userPermis.contains("caiji")) {
            groups.add(caiji);
        }

        if (userPermis.contains("stockcheck")) {
            groups.add(kucun);
        }

        allpagesDate.addAll(groups_firstpage);
        allpagesDate.addAll(groups);
    }

    public void makeGroups_firstpage() {
        // Also decides which header block shows: the customer chooser for "first:see", the
        // warehouse block otherwise.
        if (userPermis.contains("first:see")) {
            chosekehulayout.setVisibility(View.VISIBLE);
            line2.setVisibility(View.VISIBLE);
            kuguanlayout.setVisibility(View.GONE);
        } else {
            chosekehulayout.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
            kuguanlayout.setVisibility(View.VISIBLE);
        }
        HashMap<String, Object> ordersdata = new HashMap<String, Object>();
        ordersdata.put("name", "订单");
        ordersdata.put("logo", R.drawable.imageselectorformainpagedingdanlogo);

        HashMap<String, Object> chedan = new HashMap<String, Object>();
        chedan.put("name", "盘点下单");
        chedan.put("logo", R.drawable.malpandian_btn);

        HashMap<String, Object> chedan1 = new HashMap<String, Object>();
        chedan1.put("name", "分享下单");
        chedan1.put("logo", R.drawable.malshare_btn);

        HashMap<String, Object> peihuodata = new HashMap<String, Object>();
        peihuodata.put("name", "配货");
        peihuodata.put("logo", R.drawable.imageselectorformainpagepickinglogo);

        HashMap<String, Object> songhuodata = new HashMap<String, Object>();
        songhuodata.put("name", "送货");
        songhuodata.put("logo", R.drawable.imageselectorfordeliverybutton);

        HashMap<String, Object> custombutton = new HashMap<String, Object>();
        custombutton.put("name", "客户");
        custombutton.put("logo", R.drawable.imageselectorfornewmainpagekehubutton);

        HashMap<String, Object> tuihuo = new HashMap<String, Object>();
        tuihuo.put("name", "退货");
        tuihuo.put("logo", R.drawable.imageselectorfornewmainpagetuihuobutton);

        HashMap<String, Object> jixiao = new HashMap<String, Object>();
        jixiao.put("name", "绩效");
        jixiao.put("logo", R.drawable.imageselectorfornewmainpagejixiaoguanlibutton);

        HashMap<String, Object> xundian = new HashMap<String, Object>();
        xundian.put("name", "巡店");
        xundian.put("logo", R.drawable.signup);

        HashMap<String, Object> custombuttons = new HashMap<String, Object>();
        custombuttons.put("name", "客服");
        custombuttons.put("logo", R.drawable.imageselectorformainpagecustomerservices);

        HashMap<String, Object> fenxiang = new HashMap<String, Object>();
        fenxiang.put("name", "分享");
        fenxiang.put("logo", R.drawable.newmain_share);//小程序分享

        HashMap<String, Object> guanzhudianpu = new HashMap<String, Object>();
        guanzhudianpu.put("name", "关注");
        guanzhudianpu.put("logo", R.drawable.attention_goods);

        HashMap<String, Object> xianxiachongzhi = new HashMap<String, Object>();
        xianxiachongzhi.put("name", "线下充值");
        xianxiachongzhi.put("logo", R.drawable.icon_unlinepay);

        HashMap<String, Object> jihuoka = new HashMap<String, Object>();
        jihuoka.put("name", "激活卡");
        jihuoka.put("logo", R.drawable.icon_jihuo_shitika);

        HashMap<String, Object> cduanorder = new HashMap<String, Object>();
        cduanorder.put("name", "c端订单");
        cduanorder.put("logo", R.drawable.icon_cduanlogo);

        HashMap<String, Object> xiaoshou = new HashMap<String, Object>();
        xiaoshou.put("name", "销售");
        xiaoshou.put("logo", R.drawable.imageselectorfornewmainxiaoshoubutton);

        HashMap<String, Object> yaohuo = new HashMap<String, Object>();
        yaohuo.put("name", "要货");
        yaohuo.put("logo", R.drawable.imageselectorfornewmainpageyaohuobuttonn);

        HashMap<String, Object> yihuo = new HashMap<String, Object>();
        yihuo.put("name", "移货");
        yihuo.put("logo", R.drawable.imageselectorfornewmainpageyihuobuttonn);


        // The order of these checks is the order in which the tiles appear on the first page.
        if (userPermis.contains("gyxiaoshou")) { //供应商销售(订单)功能
            groups_firstpage.add(xiaoshou);
        }
        if (userPermis.contains("cduanorder")) {
            groups_firstpage.add(cduanorder);
        }
        if (userPermis.contains("shitikajihuo")) {//C端激活卡(实体卡激活)
            groups_firstpage.add(jihuoka);
        }
        if (userPermis.contains("unlinepay")) {
            groups_firstpage.add(xianxiachongzhi);
        }
        if (userPermis.contains("tourcustomer")) {
            groups_firstpage.add(xundian);
        }
        if (userPermis.contains("kehu")) {
            groups_firstpage.add(custombutton);
        }
        if (userPermis.contains("replaceorder")) {//替下单
            groups_firstpage.add(ordersdata);
        }
        if (userPermis.contains("mallshareorder")) {//盘点下单(分享图拉单)
            groups_firstpage.add(chedan);
        }
        if (userPermis.contains("mallfenxiang")) {//分享下单
            groups_firstpage.add(chedan1);
        }

        if (userPermis.contains("preparegoods")) {//配货
            groups_firstpage.add(peihuodata);
        }
        if (userPermis.contains("delivergoods")) {//送货
            groups_firstpage.add(songhuodata);
        }
        if (userPermis.contains("returngoods")) {//退货
            groups_firstpage.add(tuihuo);
        }

        if (userPermis.contains("performance")) {//绩效管理
            groups_firstpage.add(jixiao);
        }
        if (userPermis.contains("smallprogramshareorder")) {//分享
            groups_firstpage.add(fenxiang);
        }
        if (userPermis.contains("goodsattention")) {//关注
            groups_firstpage.add(guanzhudianpu);
        }
        if (userPermis.contains("yaohuonanhe")) {//自定义要货
            groups_firstpage.add(yaohuo);
        }
        if (userPermis.contains("yihuonanhe")) {//自定义移货
            groups_firstpage.add(yihuo);
        }
    }

    public void checkVersion() {
        // Asks the server for the latest version, with os_type 1. The result comes back as message
        // 100, and nothing is sent while offline.
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            HashMap<String, Object> req = new HashMap<String, Object>();
            req.put("os_type", 1);
            AsyncTaskForCheckAPKVersion ts = new AsyncTaskForCheckAPKVersion(Constant.getCookie(this, Constant.domain),
                    Constant.assembleParam(req, "GET"), "mobile/version", basehandler.obtainMessage(100));
            ts.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        }
    }

    /**
     * Update prompt. Before downloading, it checks whether the system download provider is
     * disabled. If it is, that provider's app page opens, falling back to the general apps list
     * with a failure toast if the page cannot open. Otherwise pojo.url, set by message 100, is
     * downloaded.
     */
    public void newVersion() {
        new AlertDialog.Builder(this).setTitle("发现新版本").setMessage("现在更新吗?").setPositiveButton("更 新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                int ApplicationEnableState = getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");

                if ((ApplicationEnableState == PackageManager.COMPONENT_ENABLED_STATE_DISABLED)
                        || (ApplicationEnableState == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER)
                        || (ApplicationEnableState == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED)) {

                    Constant.print("下载服务未启用");
                    try {
                        // Open the specific App Info page:
                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.parse("package:" + "com.android.providers.downloads"));
                        startActivity(intent);

                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();

                        // Open the generic Apps page:
                        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                        startActivity(intent);

                        Toast.makeText(getApplicationContext(), "下载失败", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    new AsyncTaskForDownloadAPK(pojo.url).execute(1);
                }
            }
        }).setNegativeButton("不更新", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Settings returning result 100 on request 100 sends the user back to login and finishes
        // this screen.
        if (requestCode == 100 && resultCode == 100) {
            Intent intent = new Intent();
            intent.setClass(NewMainActivity.this, LoginActivity.class);
            startActivity(intent);
            finish();
        }

        // The picked customer is put at the front of the stored list, so after dedup it wins over
        // an older copy. For example, stored [B, A] plus picked A gives [A, B, A], which dedups to
        // [A, B].
        if (requestCode == 200 && resultCode == 200) {
            kehu = (KehuPojo) data.getSerializableExtra("kehu");
            if (kehu != null) {
                shop.setText(kehu.name);

                //储存客户集合和推荐客户合成一个本地集合
                if (Constant.getObjectFromShare(this, "localcustom") != null) {
                    localKehulist = (ArrayList<KehuPojo>) Constant.getObjectFromShare(this, "localcustom");
                }
                localKehulist.add(0, kehu);

                //localKehulist去重
                quChong((List<KehuPojo>) localKehulist);

                Constant.setObjectToShare(this, kehulistLocalQu, "localcustom");
            }
        }

        // Swaps the current customer in kehulist for the edited copy that came back; the new copy
        // is added at the end.
        if (requestCode == 300 && resultCode == 1) {
            kehulist.remove(kehu);
            kehu = (KehuPojo) data.getSerializableExtra("kehu");
            kehulist.add(kehu);
        }

        // Result 1 on request 400 resets the selection and paging, then starts a fresh location
        // fix, the same way the relocate button does.
        if (requestCode == 400 && resultCode == 1) {
            shop.setText("正在定位周边客户...");
            kehu = null;
            kehulist.clear();
            pagenum = 1;
            pagecount = 0;
            shopcount.setVisibility(View.GONE);
            relocationbutton.setVisibility(View.GONE);
            if (mLocClient == null) {
                prepareToLocation();
            }
            mLocClient.start();
        }

        // After the profile is edited, the name and avatar are reloaded from shared storage, not
        // from user.
        if (requestCode == 6 && resultCode == 9) {//修改用户信息返回
            username.setText(ShareData.getShareStringData("name"));
            Constant.displayImageByWonderfulGlide(this, Constant.getPhotoPixelUrl(ShareData.getShareStringData("avatar_url")), R.drawable.userphotoplaceholder, R.drawable.userphotoplaceholder, userphoto);
        }

        // 解析结果
        IntentResult result = IntentIntegrator.parseActivityResult(resultCode, data);
        // The scan result is parsed for every returned result, but only request 111 with non-null
        // contents is acted on.
        if (result != null && requestCode == 111 && result.getContents() != null) {//收到二维码的结果
            try {
                // 解析二维码的结果在此处
                analysisQrcode(new String(result.getContents().getBytes(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                Toast.makeText(this, "图片内容decode失败", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }
    }

    /**
     * Scan payloads must be JSON with an optiontype. Only type 1, confirming a loading bill, is
     * handled: its content is nested JSON, and the scanning user must be that bill's warehouse
     * user. Then finishLoading is posted, and the result arrives as message 101.
     */
    private void analysisQrcode(String result) {
        Constant.print("结果" + result);

        if (Constant.isStandardjson(result)) {

            IsStandardJson e_json = Constant.g.fromJson(result, IsStandardJson.class);
            if (e_json.getOptiontype() == 1) {
                WareHouseManagerConfirmEntruckingPojo pojo = Constant.g.fromJson(e_json.getContent(), WareHouseManagerConfirmEntruckingPojo.class);
                if (!pojo.getWarehouse_user_id().equals(ShareData.getShareStringData("id"))) {
                    showScanContentDialog("您不是该仓库管理员,不能确认装车单");
                    return;
                }

                // The dialog cannot be cancelled, so the user waits for message 101, which
                // dismisses it.
                pd = new ProgressDialog(this);
                pd.setMessage("确认装车单...");
                pd.setCancelable(false);
                pd.show();
                HashMap<String, Object> req = new HashMap<String, Object>();
                req.put("id", pojo.getBillid());//装车单id
                AsyncTaskForSubmitPostRequestAndNoResult tts = new AsyncTaskForSubmitPostRequestAndNoResult(Constant.getCookie(this, Constant.domain),
                        Constant.assembleParam(req, "POST"), "loading/finishLoading",
                        basehandler.obtainMessage(101));
                tts.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
            } else {
                showScanContentDialog("无法识别的业务类型,请重试");
            }
        } else {
            showScanContentDialog("无法识别的业务类型,请重试");
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    /**
     * Unchecks every dot, then checks the one at position. This relies on there being exactly one
     * dot per page.
     */
    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < indicatorlayout.getChildCount(); i++) {
            RadioButton v1 = (RadioButton) indicatorlayout.getChildAt(i);
            v1.setChecked(false);
        }
        RadioButton v = (RadioButton) indicatorlayout.getChildAt(position);
        v.setChecked(true);
    }

    /**
     * Takes only the first non-null fix per start(): it stops the client, stores the point and
     * runs a fresh nearby lookup.
     */
    private class MyLocationListenner implements BDLocationListener {
        @Override
        public synchronized void onReceiveLocation(BDLocation location) {
            if (location != null) {
                mLocClient.stop();

                nowpoint = new LatLng(location.getLatitude(), location.getLongitude());

                goGetNearestKehu(true);
            }
        }
    }

    /**
     * Requests one page of customers ordered by nearest distance from nowpoint. In load-more mode
     * it shows a blocking dialog and increments pagenum before building the filter, which message
     * 20 undoes on failure. While offline it only toasts and leaves isloading unchanged.
     */
    public void goGetNearestKehu(boolean loadmode) {
        if (IsWebCanBeUse.isWebCanBeUse(this)) {//有网络
            isloading = true;
            this.loadmode = loadmode;
            if (!this.loadmode) {
                pd = new ProgressDialog(this);
                pd.setCancelable(false);
                pd.setMessage("加载更多...");
                pd.show();
                pagenum++;
            }
            KehuListFilter filter = new KehuListFilter(pagenum, user.company_id, 0.0d, 0.0d, 0, 20, "");
            filter.filter.add(new KehuListFilterMap("CUSTOMER_OTHER", "CUSTOMER_DISTANCE_NEAREST"));
            filter.setLat(nowpoint.latitude);
            filter.setLng(nowpoint.longitude);

            AsyncTaskForChoseKehu ts = new AsyncTaskForChoseKehu(Constant.getCookie(this, Constant.domain), Constant.assembleParamWithOutReq_map(Constant.g.toJson(filter), "GET"), "customer/list",
                    basehandler.obtainMessage(20));

            ts.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the quick chooser over the whole of kehulist, dims the window to half opacity and
     * centres the popup. onDismiss restores the opacity. With an empty list it only toasts.
     */
    public void showNearestKehuPopWindow() {
        if (kehulist.size() > 0) {
            View popupView = getLayoutInflater().inflate(R.layout.popwindowformainpagechosekehuquick, null, false);
            popupView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popwindowDismiss(pop);
                }
            });
            // Relocate inside the popup resets the selection and the paging, starts a new fix and
            // closes the popup; offline, it only toasts.
            popupView.findViewById(R.id.relocationtv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (IsWebCanBeUse.isWebCanBeUse(NewMainActivity.this)) {
                        shop.setText("正在定位周边客户...");
                        kehu = null;
                        kehulist.clear();
                        pagenum = 1;
                        pagecount = 0;
                        shopcount.setVisibility(View.GONE);
                        relocationbutton.setVisibility(View.GONE);
                        if (mLocClient == null) {
                            prepareToLocation();
                        }
                        mLocClient.start();
                        popwindowDismiss(pop);
                    } else {
                        Toast.makeText(NewMainActivity.this, "当前网络不可用", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            RecyclerView quickchoserv = (RecyclerView) popupView.findViewById(R.id.rv);
            kehulistrvllm = new LinearLayoutManager(this);
            kehulistrvllm.setOrientation(LinearLayoutManager.VERTICAL);
            quickchoserv.setLayoutManager(kehulistrvllm);
            // This scroll listener loads further pages once the last row is fully visible, so it
            // needs kehulistrvllm, which is set on the line above it.
            quickchoserv.addOnScrollListener(new RvscrollingListener());
            quickchoserv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).color(getResources().getColor(R.color.pop_line)).
                    size(getResources().getDimensionPixelSize(R.dimen.dip1)).margin(getResources().getDimensionPixelSize(R.dimen.dip0),
                    getResources().getDimensionPixelSize(R.dimen.dip0)).build());
            kehuquickchoseadapter = new AdapterForMainpageQuickChoseKehu(this, kehulist);
            quickchoserv.setAdapter(kehuquickchoseadapter);

            pop = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
            pop.setTouchable(true);
            pop.setOutsideTouchable(true);
            pop.setBackgroundDrawable(new BitmapDrawable());
            pop.setOnDismissListener(NewMainActivity.this);
            pop.setAnimationStyle(R.style.popupAnimationdownup);
            pop.showAtLocation(userphoto, Gravity.CENTER, 0, 0);
            Constant.changeWindowAlpha(this, 0.5f);
        } else {
            Toast.makeText(this, "尚未获取周边客户的信息...", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Turns on debug mode, starts and resumes the push service, then sets the stored "numb" value
     * as the alias with no tags.
     */
    private void initJpush(Context context) {
        JPushInterface.setDebugMode(true);
        JPushInterface.init(context);
        JPushInterface.resumePush(context);//防止服务死去挂了
        JPushInterface.setAliasAndTags(context, ShareData.getShareStringData("numb"), null, mTagsCallback);
    }

    public void getUnReadNews() {
    }

    /**
     * Only logs the outcome: 0 is success, 6002 is a timeout, and anything else is logged with its
     * code.
     */
    private TagAliasCallback mTagsCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String tags, Set<String> alias) {
            switch (code) {
                case 0:
                    Constant.print("Set tag and alias success");
                    break;
                case 6002:
                    Constant.print("Failed to set alias and tags due to timeout. Try again after 60s.");
                    break;
                default:
                    Constant.print("Failed with errorCode = " + code);
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Back sends the whole task to the background and does not finish the home screen.
        moveTaskToBack(true);
    }

    /**
     * Shared dismiss handler for every popup here: it restores full window opacity and clears pop.
     */
    @Override
    public void onDismiss() {
        Constant.changeWindowAlpha(this, 1f);
        pop = null;
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        loop = false;
        // Undoes onCreate's setup: it stops the offline service, drops pending adapter messages,
        // stops location, unregisters both receivers, clears the application's registry and shuts
        // down shared text-to-speech.
        stopService(offlineservice);

        if (first_page_adapter != null) {
            first_page_adapter.h.removeCallbacksAndMessages(null);
        }
        if (huokuan_adapter != null) {
            huokuan_adapter.h.removeCallbacksAndMessages(null);
        }
        if (mLocClient != null) {
            mLocClient.stop();
        }
        unregisterReceiver(dr);
        unregisterReceiver(addContactSuccessed);
        AgencyApplication.clearNewMainActivityArrayList();

        if (Constant.textToSpeech != null) {
            Constant.textToSpeech.stop();
            Constant.textToSpeech.shutdown();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Covers notification taps that arrive while this activity already exists.
        jumpIntentActivityByNotification(intent);
    }

    private void jumpIntentActivityByNotification(Intent intent) {
        // The "intentactivity" extra selects the target screen, and -1 means none. Values 4 and 5
        // open the same list. Value 8 forwards the "data" extra to the sign-in screen.
        if (intent.getIntExtra("intentactivity", -1) != -1) {
            switch (intent.getIntExtra("intentactivity", -1)) {
                case 1://待下单
                    startActivity(new Intent(this, PendingOrderBillListActivity.class));
                    break;
                case 2://待送货
                    startActivity(new Intent(this, DeliveryActivity.class));
                    break;
                case 3://待回填
                    // For two specific company names, the pending-fill case opens the order screen
                    // with type 1; every other company gets the pending order list.
                    if ("示例公司甲".equals(ShareData.getShareStringData("company")) || "示例公司乙".equals(ShareData.getShareStringData("company"))) {
                        Intent g_intent = new Intent(this, MallOrderActivity3.class).putExtra("type", 1);
                        startActivity(g_intent);
                    } else {
                        startActivity(new Intent(this, PendingOrderBillListActivity.class));
                    }
                    break;
                case 4://已装车
                    startActivity(new Intent(this, EntruckingBillListActivity.class));
                    break;
                case 5://已装车
                    startActivity(new Intent(this, EntruckingBillListActivity.class));
                    break;
                case 7://签到
                    startActivity(new Intent(this, SignInTimeActivity.class));
                    break;
                case 8:
                    startActivity(new Intent(this, SignInTimeActivity.class).putExtra("data", intent.getStringExtra("data")));
                    break;
                case 9://C端订单
                    startActivity(new Intent(this, CDuanListActivity.class));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Each branch compares the tapped view by identity. The views are distinct, so at most one
     * branch runs per tap.
     */
    class Onclick extends NoFastClickListener {
        @Override
        public void click(View v) {
            if (v == relativeSort) {
                Intent intentSort = new Intent(NewMainActivity.this, SortListActivity.class);
                // Hands the ranking text currently on screen, such as "本周期排名:3名", to the sort
                // list.
                intentSort.putExtra("sortNum", userworkYue.getText().toString());
                startActivity(intentSort);
            }
            if (v == futureImage) {
                if (futurePojo.customersToForecast.size() > 0) {
                    startActivity(new Intent(NewMainActivity.this, FutureActivity.class).putExtra("futurePojo", futurePojo));
                } else {
                    Constant.showToast(NewMainActivity.this, "近日暂无预测数据");
                }
            }
            if (v == newsbutton) {
                xiaohongdian.setText("");
                xiaohongdian.setVisibility(View.INVISIBLE);
                Intent changepwssbuttonintent = new Intent();
                changepwssbuttonintent.setClass(NewMainActivity.this, XiaoXiListActivity.class);
                changepwssbuttonintent.putExtra("user", user);
                startActivity(changepwssbuttonintent);
            }

            if (v == settingbutton) {
                Intent changepwssbuttonintent = new Intent();
                changepwssbuttonintent.setClass(NewMainActivity.this, SettingActivity.class);
                changepwssbuttonintent.putExtra("user", user);
                // Request code 100 pairs with the logout check in onActivityResult.
                startActivityForResult(changepwssbuttonintent, 100);
            }

            if (v == relocationbutton) {//重新定位
                if (IsWebCanBeUse.isWebCanBeUse(NewMainActivity.this)) {//有网络
                    shop.setText("正在定位周边客户...");
                    kehu = null;
                    kehulist.clear();
                    pagenum = 1;
                    pagecount = 0;
                    shopcount.setVisibility(View.GONE);
                    relocationbutton.setVisibility(View.GONE);
                    if (mLocClient == null) {
                        prepareToLocation();
                    }
                    mLocClient.start();
                } else {
                    Toast.makeText(NewMainActivity.this, "当前网络不可用", Toast.LENGTH_SHORT).show();
                }
            }

            // With an empty list, the popup is never built, so showNearestKehuPopWindow's own
            // empty check is not reached from here.
            if (v == shop) {//选择附近客户
                if (kehulist.size() < 1) {
                    Toast.makeText(NewMainActivity.this, "当前附近没有客户", Toast.LENGTH_SHORT).show();
                } else {
                    showNearestKehuPopWindow();
                }
            }

            if (v == searchbutton) {
                Intent changepwssbuttonintent = new Intent();
                changepwssbuttonintent.setClass(NewMainActivity.this, SelectShopActivity.class);
                changepwssbuttonintent.putExtra("user", user);
                changepwssbuttonintent.putExtra("kehu", kehu);
                // Sends the current selection, which may be null, and expects the picked customer
                // back under request code 200.
                startActivityForResult(changepwssbuttonintent, 200);
            }

            if (v == scanbutton) {
                // Request code 111 must match the check in onActivityResult for the scanned text
                // to be processed.
                IntentIntegrator intentIntegrator = new IntentIntegrator(NewMainActivity.this)
                        .setOrientationLocked(false)
                        .setRequestCode(111)
                        .setCaptureActivity(Customer_Scanner_activity.class);

                intentIntegrator.addExtra("scantype", 0);
                intentIntegrator.addExtra("title", "扫一扫");
                intentIntegrator.initiateScan();
            }

            if (v == userphoto) {//卡片
                Intent intent = new Intent(NewMainActivity.this, SetLianXiRenActivity.class);
                intent.putExtra("user", user);
                startActivityForResult(intent, 6);
            }
        }
    }

    /**
     * Download ids are stored as one comma-separated string; empty pieces stay 0 in the array. For
     * example, "12,,15" gives [12, 0, 15]. For a matching id the download's status is queried: a
     * failure toasts, and a success opens the file at its local URI as an APK.
     */
    private class DownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context arg0, Intent arg1) {
            long myDwonloadID = arg1.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
            String messionstr = ShareData.getShareStringData("downloadmessions");
            String[] messions = messionstr.split(",");
            long[] downloadIds = new long[messions.length];
            for (int k = 0; k < messions.length; k++) {
                if (!messions[k].equals("")) {
                    downloadIds[k] = Long.parseLong(messions[k]);
                }
            }
            for (int m = 0; m < downloadIds.length; m++) {
                if (downloadIds[m] == myDwonloadID) {
                    DownloadManager dm = (DownloadManager) NewMainActivity.this.getSystemService(Context.DOWNLOAD_SERVICE);
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(myDwonloadID);
                    Cursor c = dm.query(query);
                    // The cursor is closed on every branch, including when no row is found for the
                    // id.
                    if (c.moveToNext()) {
                        if (c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS)) != DownloadManager.STATUS_SUCCESSFUL) {
                            Toast.makeText(NewMainActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
                            c.close();
                            return;
                        }
                        Uri downloadFileUri = Uri.parse(c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)));
                        Constant.print(downloadFileUri.getPath());
                        Constant.openAPK(NewMainActivity.this, new File(downloadFileUri.getPath()));
                        c.close();
                    } else {
                        c.close();
                    }
                }

            }

        }
    }

    /**
     * A new contact for a customer is added to the current selection when the ids match, otherwise
     * to the first list entry with that id. The selection can be the same object as a list entry,
     * so adding to it also updates the list.
     */
    private class AddContactSuccessed extends BroadcastReceiver {
        @Override
        public void onReceive(Context arg0, Intent arg1) {

            if (kehu != null && arg1.getSerializableExtra("lianxiren") != null) {
                if (kehu.id.equals(arg1.getStringExtra("addContactCustomerID"))) {
                    kehu.getMaster().add((KehuLianXiRenPojo) arg1.getSerializableExtra("lianxiren"));
                } else {
                    if (kehulist.size() > 0 && arg1.getSerializableExtra("lianxiren") != null) {
                        for (KehuPojo k : kehulist) {
                            if (k.id.equals(arg1.getStringExtra("addContactCustomerID"))) {
                                k.getMaster().add((KehuLianXiRenPojo) arg1.getSerializableExtra("lianxiren"));
                                break;
                            }
                        }
                    }
                }
            } else {
                if (kehulist.size() > 0 && arg1.getSerializableExtra("lianxiren") != null) {
                    for (KehuPojo k : kehulist) {
                        if (k.id.equals(arg1.getStringExtra("addContactCustomerID"))) {
                            k.getMaster().add((KehuLianXiRenPojo) arg1.getSerializableExtra("lianxiren"));
                            break;
                        }
                    }
                }
            }
        }
    }

    private void showScanContentDialog(String content) {
        // Dims the window first; onDismiss restores the opacity when the user taps OK.
        Constant.changeWindowAlpha(this, 0.5f);
        View popupView = getLayoutInflater().inflate(R.layout.popwindow_scan_messagedialog, null, false);
        popupView.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popwindowDismiss(pop);
            }
        });
        ((TextView) popupView.findViewById(R.id.content)).setText(content);
        // Full-screen popup centred over the scan button. It replaces whatever pop held before.
        pop = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        pop.setTouchable(true);
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setAnimationStyle(R.style.popupAnimation);
        pop.setOnDismissListener(this);
        pop.showAtLocation(scanbutton, Gravity.CENTER, 0, 0);
    }

    /**
     * Bottom sheet with three choices: a phone call, an in-app web page for online chat, or
     * cancel. Each choice closes the sheet, which restores the window opacity through onDismiss.
     */
    public void showCustomerServicesPopwindow() {
        Constant.changeWindowAlpha(this, 0.5f);
        View popupView = getLayoutInflater().inflate(R.layout.popwindow_customerservices, null, false);

        popupView.findViewById(R.id.customerservicescall).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constant.makeCall(NewMainActivity.this, "4000000000");
                popwindowDismiss(pop);
            }
        });

        popupView.findViewById(R.id.customerservicesonline).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //七鱼
                Intent g_intent = new Intent(NewMainActivity.this, Webview.class);
                g_intent.putExtra("url", "https://service.example/client?k=YOUR_QIYU_APP_KEY&wp=1");
                g_intent.putExtra("pagename", "在线客服");
                startActivity(g_intent);
                popwindowDismiss(pop);
            }
        });
        popupView.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popwindowDismiss(pop);
            }
        });

        pop = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        pop.setTouchable(true);
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setAnimationStyle(R.style.popupAnimationdownup);
        pop.setOnDismissListener(this);
        pop.showAtLocation(userphoto, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Null-safe dismiss. Dismissing fires onDismiss, which clears pop.
     */
    private void popwindowDismiss(PopupWindow window) {
        if (window != null) {
            window.dismiss();
        }
    }

    /**
     * Requests the next page when the last row is fully visible, more pages remain and no load is
     * running. For example, with pagenum 1, pagecount 3 and 20 rows, reaching row 19 loads page 2.
     */
    private class RvscrollingListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int vp = kehulistrvllm.findLastCompletelyVisibleItemPosition();

            if (vp == (kehulist.size() - 1) && (pagenum + 1 <= pagecount) && !isloading) {
                goGetNearestKehu(false);
            }
        }
    }

    public void share() {
        Constant.share(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onRefresh() {
        getTopData();
    }

    private void getTopData() {
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            // Sends the logged-in user id and gets the ranking, score and monthly counts back as
            // message 1001; offline it only toasts.
            HashMap<String, Object> req = new HashMap<String, Object>(1);
            req.put("user_id", ShareData.getShareStringData("id"));
            AsyncTaskForGetMainTop s = new AsyncTaskForGetMainTop(Constant.getCookie(this, Constant.domain), Constant.assembleParamMall(req, "POST"),
                    "statistics/perdata", basehandler.obtainMessage(1001));
            s.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }

    // 按客户id去重，结果存入kehulistLocalQu
    private void quChong(List<KehuPojo> list) {
        // Keeps the first copy of each id and preserves order. kehulistLocalQu is cleared first,
        // so it only ever holds the latest result, and the input list is left unchanged.
        Set<String> sing = new HashSet<String>();
        kehulistLocalQu.clear();
        for (KehuPojo pojo : list) {
            if (sing.add(pojo.id)) {
                kehulistLocalQu.add(pojo);
            }
        }
    }
}
