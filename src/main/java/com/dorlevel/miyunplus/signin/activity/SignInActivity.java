/*
 * Records a check-in at a customer shop. A Baidu location client gets one fix, then stops. The fix
 * is kept in nowpoint and address, and the nearest customers are requested; the first one under
 * 500 m becomes the selected shop. The user writes a log, takes photos that are compressed in the
 * background, and may pick another shop from a popup list, a search screen or an add-customer
 * screen, with each choice returning through onActivityResult. Background tasks report to
 * handlMessage through basehandler messages (0 for the customer list, 1 for the upload, 2000 for
 * compression), and drafts persist in ShareData until a successful upload clears them.
 */
package com.dorlevel.miyunplus.signin.activity;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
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
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.sell.activity.AddKeHuActivity;
import com.dorlevel.miyunplus.sell.activity.ShopActivity;
import com.dorlevel.miyunplus.sell.pojo.KehuList;
import com.dorlevel.miyunplus.sell.pojo.KehuListFilter;
import com.dorlevel.miyunplus.sell.pojo.KehuListFilterMap;
import com.dorlevel.miyunplus.sell.pojo.KehuPojo;
import com.dorlevel.miyunplus.signin.adapter.AdapterForAddressPop;
import com.dorlevel.miyunplus.signin.adapter.SignInImageUploadAdapter;
import com.dorlevel.miyunplus.signin.pojo.SignPojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.EditTextNoEmoji;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.asynctask.AsyncTaskForChoseKehu;
import com.dorlevel.util.asynctask.AsyncTaskForCompressPhotoDefined;
import com.dorlevel.util.asynctask.AsyncTaskForUpLoadFormDate_AddKeHu;
import com.dorlevel.util.myutils.LocalData;
import com.dorlevel.util.myutils.ShareData;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 签到逻辑和界面
 */
public class SignInActivity extends BaseActivity implements PopupWindow.OnDismissListener {

    /**
     * Request code whose result, with RESULT_OK or 55, replaces the whole image list with the
     * "data" extra.
     */
    private static final int REQUESTCODE_IMAGES = 666;
    /**
     * Camera request code; the photo is written to the file named by photourl.
     */
    private static final int REQUESTCODE_TAKE_PHOTO = 999;
    /**
     * Shop search request code, answered with result code 22; the edit screen (10) and
     * add-customer screen (30) use literal codes instead.
     */
    private static final int REQUESTCODE_GET_KEHU = 20;
    /**
     * Province, city, district and street from the last fix, joined with no separator; it is sent
     * as "location" on upload and stays null until a fix arrives.
     */
    private String address;
    /**
     * Backs the shop popup list and shares kehulist, so it must be notified whenever handlMessage
     * replaces that list.
     */
    private AdapterForAddressPop adapter2;
    private SignInImageUploadAdapter imageUploadAdapter;
    /**
     * The same list object is held by imageUploadAdapter, so every change here is followed by
     * notifyDataSetChanged; it is also serialized in onSaveInstanceState.
     */
    private List<SignPojo.ImageList> imageLists = new ArrayList<>();
    /**
     * One dialog is reused for photo compression and upload; any handler message dismisses it, and
     * onResume does too unless compression is running.
     */
    private ProgressDialog pd;
    @BindView(R.id.signin_log)
    EditTextNoEmoji signinLog;
    @BindView(R.id.signin_more)
    TextView signinMore;
    @BindView(R.id.sava_edit)
    TextView savaEdit;
    @BindView(R.id.linear_back)
    LinearLayout linear_back;
    @BindView(R.id.signin_name)
    public TextView signinName;
    @BindView(R.id.signin_address)
    public TextView signinAddress;
    @BindView(R.id.signin_tvimg)
    public TextView signinTvimg;
    @BindView(R.id.images_rv)
    RecyclerView imagesRv;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.signin_card)
    RelativeLayout signinCard;
    @BindView(R.id.signin_btn)
    TextView signinBtn;
    @BindView(R.id.signin_save)
    ImageButton signinSave;
    @BindView(R.id.signin_linear_addr)
    LinearLayout signinLinearAddr;
    /*pop的recy展示*/
    private RecyclerView mRecycler;
    /**
     * Holds at most one popup at a time; onDismiss sets it to null, which is why every click case
     * checks it before dismissing.
     */
    public PopupWindow pop;
    private boolean isloading = false;
    /*相机照片压缩中*/
    private boolean compressing = false;
    /*相机拍照照片的路径*/
    private String photourl = "";
    /**
     * Scratch holder reassigned for each image added.
     */
    private SignPojo.ImageList image;
    /**
     * Filled by handlMessage case 0; the request asks for nearest-first ordering, and element 0 is
     * treated as the nearest shop.
     */
    private ArrayList<KehuPojo> kehulist = new ArrayList<>();
    /**
     * Page number sent with the customer-list request.
     */
    public int pagenum = 1;
    private SwipeRefreshLayout swipe;
    private TextView nodata;
    private LocationClient mLocClient;
    /**
     * Null until the first location callback; submit is refused while it is null, and goRequest
     * reads it, so goRequest runs only from the listener after this is set.
     */
    private LatLng nowpoint = null;
    private MyLocationListenner myListener = new MyLocationListenner();//定位监听器
    /**
     * Passed as the "flag" extra to the shop search and add-customer screens.
     */
    private String flag = "打卡";
    private LinearLayoutManager manager;
    private TextView popNodata;
    private ImageView popSearch;
    private ImageView popAdd;
    /**
     * Sent as customerId on upload unless the launching intent supplies a non-empty "customerid".
     */
    public String kehuId;
    public KehuPojo kehu;


    @Override
    protected void handlMessage(Message msg) {
        // Every message closes the progress dialog, including the customer-list result, which
        // never opened it.
        if (null != pd) {
            pd.dismiss();
        }
        switch (msg.what) {
            case 0:
                BaseActivity.changeSwipeRefreshLayout(swipe, false);
                // The list is replaced only when arg1 is 0; otherwise only the refresh spinner is
                // stopped and the old list stays.
                if (msg.arg1 == 0) {
                    kehulist.clear();
                    KehuList list = (KehuList) msg.obj;
                    kehulist.addAll(list.list);

                    // Auto-selection runs when there is no "customername" extra or "customerid" is
                    // exactly empty; otherwise the shop set by the caller is kept.
                    if (getIntent().getStringExtra("customername")==null||"".equals(getIntent().getStringExtra("customerid"))) {
                        //请求成功 没有由拜访页面跳转而来才是获取附近店铺
                        if (kehulist.size() > 0) {
                            kehu = kehulist.get(0);

                            // distance is a metre string. For example, "80" selects the shop and
                            // shows "<100米", "320" selects it with a df-formatted label, and "750"
                            // or an empty value shows the no-shop text and leaves kehuId
                            // unchanged.
                            if (TextUtils.isEmpty(kehu.distance)) {
                                signinName.setText("附近没有店铺");
                            } else if (Double.parseDouble(kehu.distance) < 500) {
                                signinName.setText(kehu.name);
                                kehuId = kehu.id;
                                if (Double.parseDouble(kehu.distance) < 100) {
                                    signinAddress.setText("<100米");
                                } else {
                                    signinAddress.setText(Constant.df.format(Double.parseDouble(kehu.distance)) + "米");
                                }


                            } else {
                                signinName.setText("附近没有店铺");
                            }
                        } else if (kehulist.size() < 1) {
                            signinName.setText("附近没有店铺");
                        }

                    }
                    // The popup list is refreshed even when auto-selection was skipped, so it
                    // still shows the new nearby customers.
                    adapter2.notifyDataSetChanged();

                }
                break;

            // arg2 of 0 is success: the caller gets result 111, and the draft keys are removed so
            // the next visit starts empty. On any other value, obj is shown as the error text.
            case 1:
                //上传成功
                if (msg.arg2 == 0) {
                    //返回上一页 并清除草稿缓存

                    setResult(111, new Intent());
                    finish();
                    ShareData.remove("signinLog");
                    ShareData.remove("signinImageNum");
                    ShareData.remove("signinImage");

                } else {
                    Constant.showToast(SignInActivity.this, (String) msg.obj);
                }

                break;
            case 2000:
                // Cleared before anything else so onResume may close the dialog again; arg1 of 1
                // means the file at photourl is ready to be shown.
                compressing = false;
                if (msg.arg1 == 1) {
                    image = new SignPojo.ImageList();
                    image.setPath(photourl);
                    imageLists.add(image);
                    imageUploadAdapter.notifyDataSetChanged();
                }
                break;
        }


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signin);
        ButterKnife.bind(this);
        // 定位初始化
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = Constant.getBaiduLocOption(true);
        mLocClient.setLocOption(option);
        mLocClient.start();
        init();
        // Runs after init, so the saved log and image list override the draft values init just
        // loaded.
        if (savedInstanceState != null) {
            signinLog.setText(savedInstanceState.getString("signinLog"));
            photourl = savedInstanceState.getString("photourl", "");
            imageLists.clear();
            List<SignPojo.ImageList> imagelcache = (List<SignPojo.ImageList>) savedInstanceState.getSerializable("images");
            imageLists.addAll(imagelcache);
            imageUploadAdapter.notifyDataSetChanged();
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("signinLog", signinLog.getText().toString());
        outState.putSerializable("images", (Serializable) imageLists);
        // photourl is kept so that, if the activity is recreated while the camera is open, the
        // result can still find the photo file.
        outState.putString("photourl", photourl);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mLocClient) {
            // Stops location updates that may still be running if no fix arrived.
            mLocClient.stop();
        }
    }

    private void init() {
        // Loads the draft log saved by the save-draft button.
        if (!TextUtils.isEmpty(ShareData.getShareStringData("signinLog"))) {
            signinLog.setText(ShareData.getShareStringData("signinLog"));
        }

        signinLog.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Scrolls to the bottom when the log is touched; returning false lets the text
                // field still handle the touch.
                scrollView.fullScroll(View.FOCUS_DOWN);
                return false;
            }
        });

        // This exact text is checked by the submit button to detect that no shop result has
        // arrived yet.
        signinName.setText("正在定位周边店铺...");


        linear_back.setOnClickListener(oc);
        signinMore.setOnClickListener(oc);
        savaEdit.setOnClickListener(oc);
        signinSave.setOnClickListener(oc);
        signinLinearAddr.setOnClickListener(oc);
        signinCard.setOnClickListener(oc);

        //设置一个rv
        imagesRv.setLayoutManager(new GridLayoutManager(this, 4));
        imageUploadAdapter = new SignInImageUploadAdapter(this, imageLists);
        imagesRv.setAdapter(imageUploadAdapter);

        adapter2 = new AdapterForAddressPop(this, kehulist);

        /*图片*/
        for (int i = 0; i < ShareData.getShareIntData("signinImageNum"); i++) {
            if (new File(ShareData.getShareStringData("signinImage" + i)).exists()) {
                image = new SignPojo.ImageList();
                image.setPath(ShareData.getShareStringData("signinImage" + i));
                imageLists.add(image);
                imageUploadAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The dialog is closed when returning from another screen, in case no handler message
        // arrived to close it; while a camera photo is still being compressed it stays open.
        if (null != pd && !compressing) {
            pd.dismiss();
        }

    }

    /**
     * 跳到相机
     */
    public void gotoCamera() {
        //拍照
        File defaultPath = new File(Environment.getExternalStoragePublicDirectory("micloud").getPath());//默认路径
        // The public "micloud" directory is created if missing, since the camera cannot write into
        // a missing folder.
        if (!defaultPath.exists()) {
            defaultPath.mkdirs();
        }
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // A fresh UUID name per shot; photourl is later read by the compression step and saved
        // with the instance state.
        photourl = defaultPath.getPath() + File.separator + Constant.getUUid() + ".jpg";
        // The file is shared through FileProvider, so the authority package name plus
        // ".fileprovider" must match the provider the app declares.
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(photourl)));
        activity.startActivityForResult(cameraIntent, REQUESTCODE_TAKE_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUESTCODE_TAKE_PHOTO && resultCode == RESULT_OK) {
            /* 压缩一张签到图片 且设置到rv中 */
            pd = new ProgressDialog(this);
            // The dialog is not cancelable, and compressing is set so onResume will not close it;
            // message 2000 reopens the UI for the user when compression ends.
            pd.setCancelable(false);
            pd.setMessage("图片处理中...");
            compressing = true;
            pd.show();

            AsyncTaskForCompressPhotoDefined taskForCompressPhotoDefined = new AsyncTaskForCompressPhotoDefined(new File(photourl), basehandler.obtainMessage(2000));
            taskForCompressPhotoDefined.execute(1);

        } else if (requestCode == 10 && resultCode == 5) {
            // From the edit screen (10/5): the log is replaced and the sign button hidden only
            // when the returned log is non-empty, while name and address are always overwritten.
            if (data.getExtras().getString("editlog") != null && !"".equals(data.getExtras().getString("editlog"))) {
                signinLog.setText(data.getExtras().getString("editlog"));
                signinBtn.setVisibility(View.GONE);
            }
            signinName.setText(data.getExtras().getString("signInName"));
            signinAddress.setText(data.getExtras().getString("signInAddress"));
        } else if (requestCode == REQUESTCODE_IMAGES && resultCode == RESULT_OK) {
            //相册返回
            imageLists.clear();
            // The picker returns the full list, so it replaces rather than appends.
            imageLists.addAll((List<SignPojo.ImageList>) data.getSerializableExtra("data"));
            imageUploadAdapter.notifyDataSetChanged();

        }
        else if (requestCode == REQUESTCODE_IMAGES && resultCode == 55) {
            //相册返回
            imageLists.clear();
            // Result code 55 is handled exactly like RESULT_OK.
            imageLists.addAll((List<SignPojo.ImageList>) data.getSerializableExtra("data"));
            imageUploadAdapter.notifyDataSetChanged();

        }

        else if (requestCode == REQUESTCODE_GET_KEHU && resultCode == 22) {
            //搜索店铺返回
            kehu = ((KehuPojo) data.getSerializableExtra("kehu"));
            signinName.setText(kehu.name);
            kehuId = kehu.id;
            // Straight-line distance is computed only with a fix and non-zero shop coordinates,
            // and a zero distance clears the label. For example, 2345 m gives round(23.45)=23,
            // 2.3, shown as kilometres; 60 m shows "<100米"; 1000 m or less is shown in metres via
            // df.
            if (nowpoint != null && kehu.location.getLatitude() != 0 && kehu.location.getLongitude() != 0) {
                double distance = DistanceUtil.getDistance(new LatLng(nowpoint.latitude, nowpoint.longitude), new LatLng(kehu.location.getLatitude(), kehu.location.getLongitude()));
                if (distance != 0) {
                    if (distance < 100)
                        signinAddress.setText("<100米");
                    else if (distance > 1000)
                        signinAddress.setText(Constant.df.format(Math.round(distance / 100) / 10.0) + "公里");
                    else
                        signinAddress.setText(Constant.df.format(distance) + "米");

                } else {
                    signinAddress.setText("");
                }
            } else {
                signinAddress.setText("");
            }
        }else if (requestCode == 30 && resultCode == 33) { //增加客户
            // From the add-customer screen (30/33): same formatting as the search result, but the
            // id comes from the "customerId" extra instead of kehu.id.
            kehu = ((KehuPojo) data.getSerializableExtra("kehu"));
            signinName.setText(kehu.name);
            kehuId = data.getStringExtra("customerId");
            if (nowpoint != null && kehu.location.getLatitude() != 0 && kehu.location.getLongitude() != 0) {
                double distance = DistanceUtil.getDistance(new LatLng(nowpoint.latitude, nowpoint.longitude), new LatLng(kehu.location.getLatitude(), kehu.location.getLongitude()));
                if (distance != 0) {
                    if (distance < 100)
                        signinAddress.setText("<100米");
                    else if (distance > 1000)
                        signinAddress.setText(Constant.df.format(Math.round(distance / 100) / 10.0) + "公里");
                    else
                        signinAddress.setText(Constant.df.format(distance) + "米");

                } else {
                    signinAddress.setText("");
                }
            } else {
                signinAddress.setText("");
            }
        }

    }

    @Override
    public void btnOnClick(View v) {
        super.btnOnClick(v);
        switch (v.getId()) {

            // The popup buttons close the current popup; pop may already be null if it was
            // dismissed by touching outside.
            case R.id.cancle:
                if (null != pop) {
                    pop.dismiss();
                }
                break;
            case R.id.linear_back:
                if (null != pop) {
                    pop.dismiss();
                }
                finish();
                break;
            case R.id.pop_sign_close:
                if (null != pop) {
                    pop.dismiss();
                }
                break;
            case R.id.pop_sign_search:
                if (null != pop) {
                    pop.dismiss();
                }
                // Opens the shop search; the choice returns with code 22 and is handled in
                // onActivityResult.
                Intent intent = new Intent(this, ShopActivity.class);
                intent.putExtra("user", LocalData.getUserInfo());
                intent.putExtra("flag", flag);
                activity.startActivityForResult(intent, REQUESTCODE_GET_KEHU);
                break;
            case R.id.pop_sign_mendian:
                if (null != pop) {
                    pop.dismiss();
                }
                // Opens the add-customer screen; the new customer returns with result 33.
                Intent intent1 = new Intent(this, AddKeHuActivity.class);
                intent1.putExtra("user", LocalData.getUserInfo());
                intent1.putExtra("flag", flag);
                activity.startActivityForResult(intent1, 30);
                break;


            case R.id.ok:
                // The tag is set by cancleOrOk: with tag 1 the activity is closed after the popup,
                // and any other tag only closes the popup.
                if (v.getTag(R.id.tag_first).equals(1)) {
                    if (null != pop) {
                        pop.dismiss();
                    }
                    finish();
                } else {
                    if (null != pop) {
                        pop.dismiss();
                    }

                }
                break;
            case R.id.signin_card:
                // 进入下一级页面  跳转到 编辑签到日志
                Intent intent2 = new Intent(this, SignInEditActivity.class);
                if (!"".equals(signinLog.getText().toString().trim())) {
                    intent2.putExtra("log", signinLog.getText().toString());
                }
                intent2.putExtra("signinName", signinName.getText().toString());
                intent2.putExtra("signinAddress", signinAddress.getText().toString());

                activity.startActivityForResult(intent2, 10);
                break;
            case R.id.signin_more:
                showPop();
                break;
            case R.id.signin_linear_addr:
                showPop();
                break;


            case R.id.signin_save:
                // Checks run in order: no fix yet, location permission, shop still being located,
                // no shop nearby, blank log. Only when all pass does upload run.
                if (nowpoint == null) {
                    //还没有定位结果
                    Constant.showToast(SignInActivity.this, "请稍等,正在获取店铺位置");
                } else if (String.valueOf(nowpoint.longitude).equals("4.9E-324")) {
                    noNowpoint();
                } else if (signinName.getText().toString().equals("正在定位周边店铺...")) {
                    Constant.showToast(SignInActivity.this, "请稍等,正在获取店铺位置");
                } else if (signinName.getText().toString().equals("附近没有店铺")) {
                    Constant.showToast(SignInActivity.this, "附近没有可选择的店铺");
                } else if (signinLog.getText().toString().trim().equals("")) {
                    Constant.showToast(SignInActivity.this, "日志不能为空");
                } else {
                    upload();
                }

                break;

            case R.id.sava_edit:

                // 点到这里就放到缓存里 以备下次继续操作的时候 有缓存数据进行填充
                ShareData.setShareStringData("signinLog", signinLog.getText().toString());
                ShareData.setShareIntData("signinImageNum", imageLists.size());
                for (int i = 0; i < imageLists.size(); i++) {
                    ShareData.setShareStringData("signinImage" + i, imageLists.get(i).getPath());
                }
                Constant.showToast(this, "保存草稿成功");
                break;

            default:
                break;
        }
    }

    private void upload() {
        //既含 表单又含图片资源 的参数
        ArrayList<Map<String, Object>> list1 = new ArrayList<>();
        ArrayList<Map<String, Object>> list2 = new ArrayList<>();

        //参数
        Map<String, Object> map1 = new HashMap<>();
        map1.put("officeId", ShareData.getShareStringData("company_id"));
        map1.put("userId", ShareData.getShareStringData("id"));
        map1.put("userName", ShareData.getShareStringData("name"));
        // Customer id and name from the launching intent take precedence over the selected shop
        // when non-empty.
        map1.put("customerId", TextUtils.isEmpty(getIntent().getStringExtra("customerid")) ? kehuId : getIntent().getStringExtra("customerid"));
        map1.put("customerName", TextUtils.isEmpty(getIntent().getStringExtra("customername")) ? signinName.getText().toString() : getIntent().getStringExtra("customername"));
        // nowpoint is non-null here because the submit checks refuse a missing fix.
        map1.put("lng", String.valueOf(nowpoint.longitude));
        map1.put("lat", String.valueOf(nowpoint.latitude));
        map1.put("remark", signinLog.getText().toString().trim());
        map1.put("location", address);
        list1.add(map1);

        //图片参数
        for (int i = 0; i < imageLists.size(); i++) {
            Map<String, Object> map2 = new HashMap<>();
            map2.put("file", new File(imageLists.get(i).getPath()));
            list2.add(map2);
        }

        pd = new ProgressDialog(this);
        pd.setCancelable(false);
        pd.setMessage("请稍等...");
        pd.show();
        // The upload result comes back as message 1, handled in handlMessage.
        AsyncTaskForUpLoadFormDate_AddKeHu task = new AsyncTaskForUpLoadFormDate_AddKeHu(Constant.interfaceurl + "v1/TPatrolCustomer/add", list1, list2, basehandler.obtainMessage(1));
        task.execute(1);
    }


    /**
     * 弹出保存确认框
     *
     * @param tag 设置到取消和确定按钮上的标记
     */
    private void cancleOrOk(int tag) {


        // Dims the window; onDismiss restores full opacity.
        Constant.changeWindowAlpha(this, 0.5f);

        View view = getLayoutInflater().inflate(R.layout.popwindowforsigninsaveaddress, null, false);

        Constant.hideInputKeyBroad(this, view);

        View cancle = view.findViewById(R.id.cancle);
        View ok = view.findViewById(R.id.ok);
        TextView tishitv = (TextView) view.findViewById(R.id.tishitv);
        TextView tvaddress = (TextView) view.findViewById(R.id.tvaddress);
        tishitv.setText(signinName.getText().toString().trim());

        // The same tag goes on both buttons, but only the ok branch in btnOnClick reads it.
        cancle.setTag(R.id.tag_first, tag);
        ok.setTag(R.id.tag_first, tag);

        cancle.setOnClickListener(oc);
        ok.setOnClickListener(oc);

        // Replaces any previous reference in pop; it is created non-focusable and then set
        // focusable, so it takes touch and back key events.
        pop = new PopupWindow(view, ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, false);

        pop.setOnDismissListener(this);
        pop.setAnimationStyle(R.style.popupAnimation);
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.showAtLocation(view, Gravity.CENTER, 0, 0);

    }


    /*pop 选择地址的pop*/
    private void showPop() {

        // Dims the window; onDismiss restores full opacity.
        Constant.changeWindowAlpha(this, 0.5f);

        View view = getLayoutInflater().inflate(R.layout.popwindow_signin_address, null, false);
        ImageView close = (ImageView) view.findViewById(R.id.pop_sign_close);
        close.setOnClickListener(oc);
        mRecycler = (RecyclerView) view.findViewById(R.id.pop_sign_rv);
        popNodata = (TextView) view.findViewById(R.id.pop_sign_nodata);
        popSearch = (ImageView) view.findViewById(R.id.pop_sign_search);

        popAdd = (ImageView) view.findViewById(R.id.pop_sign_mendian);
        popSearch.setOnClickListener(oc);
        popAdd.setOnClickListener(oc);


        //设置layoutManager
        manager = new LinearLayoutManager(this);

        mRecycler.setLayoutManager(manager);
        //设置适配器
        mRecycler.setAdapter(adapter2);
        // A full-screen popup that slides up from the bottom.
        pop = new PopupWindow(view, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, true);

        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOnDismissListener(this);
        pop.setAnimationStyle(R.style.popupAnimationdownup);
        pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);

    }

    public void goRequest(){

        // A non-empty "fladAdd" extra fixes the shop: the more and address controls are disabled,
        // and the name and distance come from the "customername", "lat" and "lng" extras, using
        // the same distance labels as onActivityResult.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("fladAdd"))) {
            //直接设值
            signinMore.setVisibility(View.INVISIBLE);
            signinLinearAddr.setClickable(false);
            signinName.setText(getIntent().getStringExtra("customername"));
            if (Double.parseDouble(getIntent().getStringExtra("lat")) != 0 && Double.parseDouble(getIntent().getStringExtra("lng")) != 0) {
                double distance = DistanceUtil.getDistance(new LatLng(nowpoint.latitude, nowpoint.longitude), new LatLng(Double.parseDouble(getIntent().getStringExtra("lat")), Double.parseDouble(getIntent().getStringExtra("lng"))));
                if (distance < 100)
                    signinAddress.setText("<100米");
                else if (distance > 1000)
                    signinAddress.setText(Constant.df.format(Math.round(distance / 100) / 10.0) + "公里");
                else
                    signinAddress.setText(Constant.df.format(distance) + "米");

            } else {
                signinAddress.setText("");
            }


        }

        // Without a network, only a toast is shown and the shop text stays at its current value.
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            KehuListFilter kehuListFilter = new KehuListFilter(pagenum, ShareData.getShareStringData("company_id") + "", 0, 0, 0, 30, "");
            // Asks for customers ordered by nearest distance to the current fix; handlMessage
            // relies on that ordering.
            kehuListFilter.filter.add(new KehuListFilterMap("CUSTOMER_OTHER", "CUSTOMER_DISTANCE_NEAREST"));

            kehuListFilter.setLat(nowpoint.latitude);
            kehuListFilter.setLng(nowpoint.longitude);
            AsyncTaskForChoseKehu asyncTaskForGetKehuList = new AsyncTaskForChoseKehu(Constant.getCookie(this, Constant.domain), Constant.assembleParamWithOutReq_map(Constant.g.toJson(kehuListFilter), "GET"), "customer/list", basehandler.obtainMessage(0));
            // Run on the thread pool so it does not wait behind other AsyncTasks on the default
            // serial executor.
            asyncTaskForGetKehuList.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            Toast.makeText(SignInActivity.this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onDismiss() {

        // Restores window opacity, and clears pop so later null checks in btnOnClick skip the
        // dismiss.
        Constant.changeWindowAlpha(this, 1f);
        pop = null;

    }


    /*百度地图监听类*/
    private class MyLocationListenner implements BDLocationListener {

        @Override
        public synchronized void onReceiveLocation(BDLocation location){
            if (location != null) {
                //   获取定位信息
                mLocClient.stop();
                nowpoint=new LatLng(location.getLatitude(),location.getLongitude());
                address=location.getProvince() + location.getCity() + location.getDistrict() + location.getStreet();

                Log.i("111111111111111",nowpoint.latitude+"");

                // The permission dialog is shown, and goRequest still runs afterwards with the
                // same point.
                if (String.valueOf(nowpoint.longitude).equals("4.9E-324")) {
                    noNowpoint();
                }
                goRequest();
            }

        }
    }

    private void noNowpoint() {
        AlertDialog show = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert)
                .setTitle("提示")
                .setMessage("请开启应用的定位权限")
                .setPositiveButton("去开启", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.parse("package:" + Constant.getPackName(SignInActivity.this)));
                            // Opens this app's details page in system settings; a
                            // NameNotFoundException from looking up the package name is only
                            // printed.
                            startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        show.show();
        // Buttons are recoloured after show, since AlertDialog creates its buttons only when it is
        // shown.
        show.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.titlebg));
        show.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.color_999999));
    }
}
