/*
 * Screen for managing offline data: it shows the base-data version, the last refresh times and the
 * counts of locally queued records, and it drives the downloads. Clicks go to one shared listener.
 * Network and background tasks report back through basehandler with message codes, which
 * handlMessage routes. The base-data download is a chain of steps: showDownloadingdialog asks for
 * the version (998), the reply starts the zip download (999), then the unzip (1000), then the
 * import (1001). A background thread re-posts the pending-record count (1002) every three seconds
 * until the count reaches zero or the activity stops.
 */
package com.dorlevel.miyunplus.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.delivery.pojo.DeliveryList;
import com.dorlevel.miyunplus.net.ClientParams;
import com.dorlevel.miyunplus.net.NetTask;
import com.dorlevel.miyunplus.net.ResponseBody;
import com.dorlevel.miyunplus.transfer.pojo.SellGoodItem;
import com.dorlevel.sqlite.MySqliteOpenHelper;
import com.dorlevel.sqlite.OffLineDataService;
import com.dorlevel.sqlite.OfflineDataPojo;
import com.dorlevel.sqlite.SqlManageClass;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.asynctask.AsyncTaskForDealOffLineData;
import com.dorlevel.util.asynctask.AsyncTaskForDownloadOffLineDataZipFile;
import com.dorlevel.util.asynctask.AsyncTaskForGetOffLineDataVersion;
import com.dorlevel.util.asynctask.AsyncTaskForZipOffLineFile;
import com.dorlevel.util.myutils.CommonUtils;
import com.dorlevel.util.myutils.LocalData;
import com.dorlevel.util.myutils.ProgressUtil;
import com.dorlevel.util.myutils.ShareData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import net.sqlcipher.database.SQLiteDatabase;

//离线数据操作界面
public class OffLineDataActivity extends BaseActivity {

    /**
     * Keys into ShareData storage. The version key holds the vcode of the last imported base data.
     * The three time keys hold formatted refresh times, and an empty string means nothing has been
     * stored.
     */
    public static String offlinedataversion_basedata = "offlinedataversion_basedata";//基础数据版本号
    public static String offlinedatatime_wodekucun = "offlinedatatime_wodekucun";//"我的库存"最后一次更新数据的时间
    public static String offlinedatatime_wodedingdan = "offlinedatatime_wodedingdan";//"我的订单"最后一次更新数据的时间
    public static String offlinedatatime_wodesonghuodan = "offlinedatatime_wodesonghuodan";//"我的送货单"最后一次更新数据的时间

    @BindView(R.id.zanwushangchuanshujutv)
    TextView zanwushangchuanshujutv;
    @BindView(R.id.zhengzaishangchuantv)
    TextView zhengzaishangchuantv;
    @BindView(R.id.backbutton)
    ImageView backbutton;//返回按钮
    @BindView(R.id.jichushujubanbenhao)
    TextView jichushujubanbenhao;//基础数据版本号
    @BindView(R.id.wodekucunzuihougengxinshijian)
    TextView wodekucunzuihougengxinshijian;//我的库存最后一次更新时间
    @BindView(R.id.wodedingdanzuihougengxinshijian)
    TextView wodedingdanzuihougengxinshijian;//我的订单离线数据上一次更新时间
    @BindView(R.id.wodesonghuodanzuihougengxinshijian)
    TextView wodesonghuodanzuihougengxinshijian;//我的送货单离线数据上一次更新时间
    @BindView(R.id.jichushujudownloadbutton)
    TextView jichushujudownloadbutton;//下载基础数据按钮
    @BindView(R.id.wodekucunlixianbutton)
    TextView wodekucunlixianbutton;//下载"我的库存"离线数据按钮
    @BindView(R.id.wodedingdanlixianbutton)
    TextView wodedingdanlixianbutton;//下载"我的订单"离线数据按钮
    @BindView(R.id.wodesonghuodanlixianbutton)
    TextView wodesonghuodanlixianbutton;//下载"我的送货"离线数据按钮
    @BindView(R.id.qingchulixian)
    TextView qingchulixian;//清除离线数据按钮
    @BindView(R.id.lixianyewushujulayout)
    RelativeLayout lixianyewushujulayout;//离线业务数据显示布局
    @BindView(R.id.xiaoshoudanlixianshuliang)
    TextView xiaoshoudanlixianshuliang;//销售单离线数据数量
    @BindView(R.id.tuihuodanlixianshuliang)
    TextView tuihuodanlixianshuliang;//退货单离线数据数量
    @BindView(R.id.dinghuodanlixianshuliang)
    TextView dinghuodanlixianshuliang;//订货单离线数据数量
    @BindView(R.id.kehulixianshuliang)
    TextView kehulixianshuliang;//客户离线数据数量
    @BindView(R.id.songhuodanlixianshuliang)
    TextView songhuodanlixianshuliang;//送货单离线数据数量
    @BindView(R.id.zuixinbanbentv)
    TextView zuixinbanbentv;//最新版本_TV
    @BindView(R.id.zuixinbanbenversion)
    TextView zuixinbanbenversion;//最新版本号

    /**
     * One listener instance serves the page buttons, the buttons inside every popup, and each
     * popup's dismiss callback.
     */
    OffLineDataActivity.Onclick oc = new OffLineDataActivity.Onclick();// 点击事件实例
    /**
     * Database handle from the helper. It is read both on the UI thread and on the polling thread
     * started in onCreate.
     */
    SQLiteDatabase db;

    /**
     * Formats refresh times as year.month.day hour:minute. It is only used inside handlMessage, on
     * the handler's thread.
     */
    SimpleDateFormat sf = new SimpleDateFormat("yyyy.MM.dd HH:mm");

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offlinedata_operation);
        ButterKnife.bind(this);
        db = MySqliteOpenHelper.getSQLiteDatabase(getApplicationContext());
        lixianyewushujulayout.setVisibility(View.GONE);
        zanwushangchuanshujutv.setVisibility(View.VISIBLE);
        backbutton.setOnClickListener(oc);
        jichushujudownloadbutton.setOnClickListener(oc);
        wodekucunlixianbutton.setOnClickListener(oc);
        wodedingdanlixianbutton.setOnClickListener(oc);
        wodesonghuodanlixianbutton.setOnClickListener(oc);
        qingchulixian.setOnClickListener(oc);
        // An empty stored version shows "未下载". Any other value shows "版本号 " followed by that
        // version.
        jichushujubanbenhao.setText(ShareData.getShareStringData(offlinedataversion_basedata).equals("") ? "未下载" : "版本号 " + ShareData.getShareStringData(offlinedataversion_basedata));
        wodekucunzuihougengxinshijian.setText(ShareData.getShareStringData(offlinedatatime_wodekucun));
        wodedingdanzuihougengxinshijian.setText(ShareData.getShareStringData(offlinedatatime_wodedingdan));
        wodesonghuodanzuihougengxinshijian.setText(ShareData.getShareStringData(offlinedatatime_wodesonghuodan));
        // miclouddb holds the vnumber of the last import and is 0 when no base data is present.
        // The button text set here also acts as state: the click handler refuses to download while
        // it reads "已是最新".
        if (ShareData.getShareIntData("miclouddb") == 0) {
            jichushujudownloadbutton.setText("下  载");
            jichushujudownloadbutton.setTextColor(getResources().getColor(R.color.titlebg));
        } else {
            jichushujudownloadbutton.setText("已是最新");
            jichushujudownloadbutton.setTextColor(getResources().getColor(R.color.yishizuixin));
        }
        // isdownloadbasedata is still false here, so this check only updates the version labels
        // and never starts a download.
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            getDataBaseVersion();
        }

        //离线数据业务总数的变化
        Runnable offLineCountTask = new Runnable() {
            @Override
            public void run() {
                // Posts the current pending count as arg1 of message 1002 every 3 seconds. It
                // stops once loop turns false, either in refreshofflinedatalayout when the count
                // is zero or in onStop.
                while (loop) {
                    try {
                        Message message = basehandler.obtainMessage(1002);
                        message.arg1 = OffLineDataService.getOffLineCount(db);
                        message.sendToTarget();

                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        (new Thread(offLineCountTask) {
        }).start();
    }

    @Override
    protected void handlMessage(Message msg) {
        // Codes 998, 999, 1000 and 1001 form the base-data chain; each success step starts the
        // next background task. Every failure branch dismisses the download popup, whose onDismiss
        // clears isdownloadbasedata and restores the window alpha.
        switch (msg.what) {
            case 1002://离线数据业务总数的变化
                refreshofflinedatalayout(msg);
                break;

            case 998://获取离线数据版本信息返回
                if (msg.arg1 == 0) {
                    pojo = (OfflineDataPojo) msg.obj;
                    // If the server's vcode differs from the stored one, the newest version is
                    // shown and the button text goes back to "下  载", which makes the download
                    // click active again.
                    if (!pojo.vcode.equals(ShareData.getShareStringData(offlinedataversion_basedata))) {
                        zuixinbanbenversion.setVisibility(View.VISIBLE);
                        zuixinbanbentv.setVisibility(View.VISIBLE);
                        zuixinbanbenversion.setText(pojo.vcode);
                        jichushujudownloadbutton.setText("下  载");
                        jichushujudownloadbutton.setTextColor(getResources().getColor(R.color.titlebg));
                    }
                    // Only true while the download popup is open, so a version check made from
                    // onCreate, or one that returns after cancelling, does not start a download.
                    if (isdownloadbasedata) {
                        downloadOffLineDataZip(pojo.url);
                    }
                } else if (msg.arg1 == -1) {
                    if (pop != null && pop.isShowing()) {
                        pop.dismiss();
                    }
                    Toast.makeText(OffLineDataActivity.this, "暂无离线数据文件", Toast.LENGTH_SHORT).show();
                } else {
                    if (pop != null && pop.isShowing()) {
                        pop.dismiss();
                    }
                    Toast.makeText(OffLineDataActivity.this, "离线数据信息获取失败", Toast.LENGTH_SHORT).show();
                }
                break;

            case 999://下载文件返回
                // After a successful download, unzipping starts; its completion arrives as 1000.
                if (msg.arg1 == 0) {
                    zipFile();
                } else {
                    if (pop != null && pop.isShowing()) {
                        pop.dismiss();
                    }
                    Toast.makeText(OffLineDataActivity.this, "离线数据下载失败", Toast.LENGTH_SHORT).show();
                }
                break;

            case 1000://解压缩完成返回
                dealData();
                break;

            // Relies on pojo from the 998 reply that began this chain. It stores both the vcode
            // (the label) and the vnumber (miclouddb), then dismisses the popup.
            case 1001://处理数据完成
                zuixinbanbentv.setVisibility(View.INVISIBLE);
                zuixinbanbenversion.setVisibility(View.INVISIBLE);
                ShareData.setShareStringData(offlinedataversion_basedata, pojo.vcode);
                jichushujubanbenhao.setText(ShareData.getShareStringData(offlinedataversion_basedata).equals("") ? "未下载" : "版本号 " + ShareData.getShareStringData(offlinedataversion_basedata));
                ShareData.setShareIntData("miclouddb", pojo.vnumber);
                jichushujudownloadbutton.setText("已是最新");
                jichushujudownloadbutton.setTextColor(getResources().getColor(R.color.yishizuixin));
                if (pop != null && pop.isShowing()) {
                    pop.dismiss();
                }
                Toast.makeText(OffLineDataActivity.this, "数据保存成功", Toast.LENGTH_SHORT).show();

                break;

        }
        // Replies from NetTask (codes 1 and 3) carry a ResponseBody. The progress dialog shown by
        // myStore or myDelivery is hidden before the result code is checked.
        if (msg.obj instanceof ResponseBody) {
            ProgressUtil.hide();
            ResponseBody responseBody = (ResponseBody) msg.obj;
            // A nonzero base code shows the server's message, and nothing is stored.
            if (responseBody.base.code != 0) {
                CommonUtils.showToast(this, responseBody.base.msg);
            } else {
                switch (msg.what) {
                    case 1://获取"我的库存"离线数据返回
                        SellGoodItem sellGoodItem = (SellGoodItem) responseBody;
                        SqlManageClass.insertGarageGoodInfo(sellGoodItem.list);
                        // The refresh time is saved before the label is set, so the label reads
                        // the value just saved.
                        ShareData.setShareStringData(offlinedatatime_wodekucun, sf.format(new Date(System.currentTimeMillis())));
                        wodekucunzuihougengxinshijian.setText("最后更新" + ShareData.getShareStringData(offlinedatatime_wodekucun));
                        CommonUtils.showToast(this, "“我的库存”离线数据成功");
                        break;
                    case 3://获取"我的送货单"离线数据返回
                        DeliveryList deliveryList = (DeliveryList) responseBody;
                        SqlManageClass.insertDeliveryInfo(deliveryList.list);
                        ShareData.setShareStringData(offlinedatatime_wodesonghuodan, sf.format(new Date(System.currentTimeMillis())));
                        wodesonghuodanzuihougengxinshijian.setText("最后更新" + ShareData.getShareStringData(offlinedatatime_wodesonghuodan));
                        CommonUtils.showToast(this, "“我的送货单”离线数据成功");
                        break;
                }
            }
        }
    }

    /**
     * 更新离线数据业务类型和数量
     */
    public void refreshofflinedatalayout(Message msg) {
        // Shows the "uploading" notice while OffLineDataService reports a submission in progress.
        if (OffLineDataService.issubmitingdata) {
            zhengzaishangchuantv.setVisibility(View.VISIBLE);
        } else {
            zhengzaishangchuantv.setVisibility(View.GONE);
        }
        // With pending records, each type's count is queried again here; arg1 only decides whether
        // the block is shown.
        if (msg.arg1 > 0) {
            lixianyewushujulayout.setVisibility(View.VISIBLE);
            zanwushangchuanshujutv.setVisibility(View.GONE);
            xiaoshoudanlixianshuliang.setText(OffLineDataService.sellofflinecount(db) + "");
            tuihuodanlixianshuliang.setText(OffLineDataService.refundsellofflinecount(db) + "");
            kehulixianshuliang.setText(OffLineDataService.kehuofflinecount(db) + "");
            songhuodanlixianshuliang.setText(LocalData.getDeliveryCount() + "");
        } else {
            lixianyewushujulayout.setVisibility(View.GONE);
            zanwushangchuanshujutv.setVisibility(View.VISIBLE);
            // A zero count hides the block and stops the polling thread after its current sleep.
            // Nothing in this class starts polling again until the activity is created anew.
            loop = false;
        }
    }

    /**
     * 获取基础数据版本号
     */
    public void getDataBaseVersion() {
        // Requests baseData/info for the stored company_id, using the cookie for Constant.domain.
        // The reply comes back as message 998, with an OfflineDataPojo in obj when arg1 is 0.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("company_id", ShareData.getShareStringData("company_id"));
        String localCookie = Constant.getCookie(this, Constant.domain);
        AsyncTaskForGetOffLineDataVersion getOffLineDataVersion = new AsyncTaskForGetOffLineDataVersion(localCookie, "baseData/info", Constant.assembleParam(map, "GET"), basehandler.obtainMessage(998));
        getOffLineDataVersion.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
    }

    /**
     * 我的库存
     */
    private void myStore() {
        // Sends a GET to v1/offlineData/myStore with company_id and wh_id, both taken from
        // ShareData. The reply comes back as message 1 and is parsed into SellGoodItem.
        ProgressUtil.show(this, "获取“我的库存”离线数据...");
        ClientParams clientParams = new ClientParams();
        clientParams.http_method = "GET";
        clientParams.params = "{\"company_id\":\"" + ShareData.getShareStringData("company_id") + "\",\"wh_id\":\"" + ShareData.getShareStringData("wh_id") + "\"}";
        clientParams.url = "v1/offlineData/myStore?param=" + clientParams.toString();
        new NetTask(basehandler.obtainMessage(1), clientParams, SellGoodItem.class).execution();
    }

    /**
     * 我的送货单
     */
    private void myDelivery() {
        ProgressUtil.show(this, "获取“我的送货单”离线数据...");
        ClientParams clientParams = new ClientParams();
        clientParams.http_method = "GET";
        // Same pattern as myStore but with company_id only. The reply comes back as message 3 and
        // is parsed into DeliveryList.
        clientParams.params = "{\"company_id\":\"" + ShareData.getShareStringData("company_id") + "\"}";
        clientParams.url = "v1/offlineData/deliveryInfo?param=" + clientParams.toString();
        new NetTask(basehandler.obtainMessage(3), clientParams, DeliveryList.class).execution();
    }

    /**
     * Set when the download popup opens and cleared by onDismiss, so it says whether a 998 reply
     * should go on to the download.
     */
    boolean isdownloadbasedata = false;
    /**
     * The last successful version reply. Step 1001 reads it after the download and unzip have
     * finished.
     */
    OfflineDataPojo pojo;

    /**
     * 下载离线数据文件
     *
     * @param url
     */
    public void downloadOffLineDataZip(String url) {
        // operationtv is null until the download popup is first inflated; the status text is set
        // only if it exists.
        if (operationtv != null) {
            operationtv.setText("正在下载数据......");
        }
        String localCookie = Constant.getCookie(this, Constant.domain);
        // The URL comes from the version reply. The download result arrives as 999, and arg1 of 0
        // means success.
        AsyncTaskForDownloadOffLineDataZipFile downloadOffLineDataZipFile = new AsyncTaskForDownloadOffLineDataZipFile(localCookie, url, basehandler.obtainMessage(999));
        downloadOffLineDataZipFile.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
    }

    /**
     * 解压缩文件
     */
    public void zipFile() {
        if (operationtv != null) {
            operationtv.setText("正在解压数据......");
        }
        // The unzip reports completion as 1000. No failure code is checked at that step.
        AsyncTaskForZipOffLineFile zipOffLineFile = new AsyncTaskForZipOffLineFile(basehandler.obtainMessage(1000));
        zipOffLineFile.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
    }

    /**
     * 处理离线数据
     */
    public void dealData() {
        if (operationtv != null) {
            operationtv.setText("正在处理数据......");
        }
        // Imports the unzipped data and reports completion as 1001, which then records the new
        // version.
        AsyncTaskForDealOffLineData asyncTaskForDealOffLineData = new AsyncTaskForDealOffLineData(basehandler.obtainMessage(1001));
        asyncTaskForDealOffLineData.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
    }

    /**
     * Condition for the polling thread's loop; it is read on that thread and set to false on the
     * UI thread.
     */
    boolean loop = true;

    /**
     * 点击事件类
     */
    class Onclick extends NoFastClickListener implements PopupWindow.OnDismissListener {

        /**
         * Each branch compares the clicked view with a known button, so one handler serves the
         * page and all popups.
         */
        @Override
        public void click(View v) {
            if (v == backbutton) {
                finish();
            }
            if (v == jichushujudownloadbutton) {
                // The button text decides whether a download is needed; "已是最新" is set from
                // miclouddb or after an import.
                if (jichushujudownloadbutton.getText().toString().equals("已是最新")) {
                    Toast.makeText(OffLineDataActivity.this, "基础数据已是最新", Toast.LENGTH_SHORT).show();
                } else {
                    downloadofflinedata();
                }
            }
            if (v == wodekucunlixianbutton) {
                // Refreshing "my store" (and likewise "my delivery") is refused while queued
                // offline records exist, so they must be submitted first.
                if (OffLineDataService.getOffLineCount(db) > 0) {
                    Toast.makeText(OffLineDataActivity.this, "请先提交离线数据", Toast.LENGTH_SHORT).show();
                } else {
                    myStore();
                }
            }
            // The "my orders" button only shows the pending-data warning; it starts no request.
            if (v == wodedingdanlixianbutton) {

                if (OffLineDataService.getOffLineCount(db) > 0) {
                    Toast.makeText(OffLineDataActivity.this, "请先提交离线数据", Toast.LENGTH_SHORT).show();
                }
            }
            if (v == wodesonghuodanlixianbutton) {

                if (OffLineDataService.getOffLineCount(db) > 0) {
                    Toast.makeText(OffLineDataActivity.this, "请先提交离线数据", Toast.LENGTH_SHORT).show();
                } else {
                    myDelivery();
                }
            }
            // Picks the clear-confirmation layout that fits, one for when queued records exist and
            // one for when they don't. Both route ok and cancle here.
            if (v == qingchulixian) {
                if (OffLineDataService.getOffLineCount(db) > 0) {
                    showClearOffLineDataPop_hasUnUpdateData();
                } else {
                    showClearOffLineDataPop();
                }

            }
            // cancle belongs to the clear dialogs and canclebutton to the download popup.
            // Dismissing triggers onDismiss, which nulls pop.
            if (v.getId() == R.id.cancle || v == canclebutton) {//弹出框点击取消按钮
                pop.dismiss();
            }
            // Confirming a clear wipes the data first, then closes the popup.
            if (v.getId() == R.id.ok) {//弹出框点击确定按钮
                clearOffLineData();
                pop.dismiss();
                Toast.makeText(OffLineDataActivity.this, "离线数据已清除", Toast.LENGTH_SHORT).show();
            }

        }


        /**
         * 清除离线数据
         */
        public void clearOffLineData() {
            // Deletes the local database and resets miclouddb to 0 and the stored version to
            // empty, so the labels and button return to their not-downloaded state. It also blanks
            // the notorder and notdelivery keys and all three refresh times.
            SqlManageClass.deleteDatabase();
            ShareData.setShareIntData("miclouddb", 0);
            jichushujudownloadbutton.setText("下  载");
            jichushujudownloadbutton.setTextColor(getResources().getColor(R.color.titlebg));
            ShareData.setShareStringData("notorder", "");
            ShareData.setShareStringData("notdelivery", "");
            ShareData.setShareStringData(offlinedataversion_basedata, "");
            jichushujubanbenhao.setText(ShareData.getShareStringData(offlinedataversion_basedata).equals("") ? "未下载" : "版本号 " + ShareData.getShareStringData(offlinedataversion_basedata));
            ShareData.setShareStringData(offlinedatatime_wodekucun, "");
            wodekucunzuihougengxinshijian.setText(ShareData.getShareStringData(offlinedatatime_wodekucun));
            ShareData.setShareStringData(offlinedatatime_wodedingdan, "");
            wodedingdanzuihougengxinshijian.setText(ShareData.getShareStringData(offlinedatatime_wodedingdan));
            ShareData.setShareStringData(offlinedatatime_wodesonghuodan, "");
            wodesonghuodanzuihougengxinshijian.setText(ShareData.getShareStringData(offlinedatatime_wodesonghuodan));
        }


        /**
         * 存在未上传的离线数据
         */
        public void showClearOffLineDataPop_hasUnUpdateData() {
            // Same construction as showClearOffLineDataPop, only with the layout used when queued
            // records exist. Focusable and outside-touchable, so a tap outside closes it.
            View view = getLayoutInflater().inflate(R.layout.popwindowforclearofflinedata_hasunuploadofflinedata, null, false);
            view.findViewById(R.id.ok).setOnClickListener(oc);
            view.findViewById(R.id.cancle).setOnClickListener(oc);

            // Dims the activity window to half opacity; onDismiss restores it to 1.
            Constant.changeWindowAlpha(OffLineDataActivity.this, 0.5f);
            pop = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            pop.setOnDismissListener(this);
            pop.setFocusable(true);
            pop.setOutsideTouchable(true);
            pop.setBackgroundDrawable(new BitmapDrawable());
            pop.setAnimationStyle(R.style.popupAnimation);
            pop.showAtLocation(backbutton, Gravity.CENTER, 0, 0);


        }

        /**
         * 清除离线数据对话框
         */
        public void showClearOffLineDataPop() {
            // Confirmation popup for when nothing is pending. Its ok and cancle buttons share the
            // activity-wide listener.
            View view = getLayoutInflater().inflate(R.layout.popwindowforclearofflinedata, null, false);
            view.findViewById(R.id.ok).setOnClickListener(oc);
            view.findViewById(R.id.cancle).setOnClickListener(oc);

            Constant.changeWindowAlpha(OffLineDataActivity.this, 0.5f);
            pop = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            pop.setOnDismissListener(this);
            pop.setFocusable(true);
            pop.setOutsideTouchable(true);
            pop.setBackgroundDrawable(new BitmapDrawable());
            pop.setAnimationStyle(R.style.popupAnimation);
            pop.showAtLocation(backbutton, Gravity.CENTER, 0, 0);


        }

        /**
         * 下载离线数据文件
         */
        public void downloadofflinedata() {
            // Opens the download popup only when the network is available, since that popup
            // immediately requests the version.
            if (IsWebCanBeUse.isWebCanBeUse(OffLineDataActivity.this)) {
                showDownloadingdialog();
            } else {
                Toast.makeText(OffLineDataActivity.this, "当前网络不可用", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onDismiss() {
            // Runs for every popup this listener is attached to. Clearing the flag stops a later
            // 998 reply from starting a download after the popup has closed.
            isdownloadbasedata = false;
            Constant.changeWindowAlpha(OffLineDataActivity.this, 1f);
            pop = null;
        }
    }

    /**
     * Views of the current download popup, reassigned each time showDownloadingdialog inflates it.
     */
    TextView canclebutton;// 取消按钮
    TextView operationtv;

    /**
     * The one popup currently open, whichever kind it is. It is null when none is open because
     * onDismiss clears it.
     */
    PopupWindow pop;

    /**
     * 显示正在下载对话框
     */
    public void showDownloadingdialog() {
        // Keeps references to the cancel button and status text so the chain steps can report
        // progress and click handling can identify cancel.
        View view = getLayoutInflater().inflate(R.layout.popwindowfordownliadofflinedata, null, false);
        canclebutton = (TextView) view.findViewById(R.id.canclebutton);
        canclebutton.setOnClickListener(oc);
        operationtv = (TextView) view.findViewById(R.id.operationtv);
        // This full-screen popup is neither focusable nor outside-touchable, and onBackPressed
        // ignores back while it shows. It closes on its cancel button, or when the handler
        // dismisses it on failure or completion.
        pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setOnDismissListener(oc);
        pop.setAnimationStyle(R.style.popupAnimation);
        Constant.changeWindowAlpha(this, 0.5f);
        pop.showAtLocation(backbutton, Gravity.CENTER, 0, 0);

        // The flag must be set before the version request, so that its 998 reply continues on to
        // the download.
        isdownloadbasedata = true;
        getDataBaseVersion();
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while any popup is showing; otherwise the activity finishes.
        if (pop != null && pop.isShowing()) {
            return;
        } else {
            finish();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the polling thread, so no more 1002 messages are posted once the activity is no
        // longer visible.
        loop = false;
    }
}
