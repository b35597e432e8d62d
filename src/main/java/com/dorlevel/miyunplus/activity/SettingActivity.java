/*
 * A settings screen for the signed-in user. On creation it binds its views, restores the
 * offline-data switch from shared preferences and shows the installed version name. It gives each
 * row the same debounced click listener, which opens the customer-service popup, opens About Us,
 * clears the image caches, checks for upgrades through Bugly or signs out. The popup dims the
 * window while it is shown, and onDismiss restores the brightness. handlMessage takes version
 * replies tagged what 0 and calls newVersion when the server number is higher.
 */
package com.dorlevel.miyunplus.activity;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.dorlevel.miyunplus.R;
import com.dorlevel.util.ApkVersionPojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IPEditText;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.USERPojo;
import com.dorlevel.util.asynctask.AsyncTaskForDownloadAPK;
import com.dorlevel.util.myutils.ShareData;
import com.tencent.bugly.beta.Beta;

public class SettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, PopupWindow.OnDismissListener, TextWatcher {

    @BindView(R.id.tel)
    public RelativeLayout tel;
    @BindView(R.id.qingchuhuancunlayout)
    public RelativeLayout qingchuhuancun;
    @BindView(R.id.xitongbanbenlayout)
    public RelativeLayout xitongbanben;
    @BindView(R.id.aboutuslayout)
    public RelativeLayout aboutus;
    @BindView(R.id.homebutton)
    public ImageButton homebutton;
    @BindView(R.id.signout)
    public RelativeLayout signout;
    USERPojo user;
    ApkVersionPojo pojo;
    ProgressDialog pd;
    @BindView(R.id.banbenhao)
    public TextView banbenhao;
    @BindView(R.id.tvSetting)
    public TextView tvSetting;
    @BindView(R.id.hideofflinebutton)
    SwitchCompat hideofflinebutton;
    private RelativeLayout version_linear, exit_linear, ip_linear;
    private TextView tvVersion2;
    private TextView tvIp2;
    private TextView tvPoint;
    private PopupWindow pop;
    private IPEditText editText;
    private ImageView ivClose;

    @Override
    protected void handlMessage(Message msg) {
        if (msg.what == 0) {
            if (pd != null) {
                pd.dismiss();
            }
            if (msg.arg1 == 0) {
                try {
                    pojo = (ApkVersionPojo) msg.obj;
                    // The update prompt appears only when the installed code is strictly lower.
                    // For example, installed 12 and server 13 opens the dialog, while 13 and 13
                    // shows the up-to-date toast.
                    if (Constant.getVersionCode(getApplicationContext()) < pojo.number) {

                        newVersion();
                    } else {
                        Toast.makeText(SettingActivity.this, "当前已是最新版本", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(SettingActivity.this, "获取版本信息失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        user = (USERPojo) getIntent().getSerializableExtra("user");
        // One listener instance serves every row; its click method tells the rows apart by view
        // identity.
        OnClick clickListener = new OnClick();
        // Only the stored string "1" turns the switch on; any other value leaves it off.
        if (ShareData.getShareStringData(Constant.OffLineDataButtonIsShown).equals("1")) {
            hideofflinebutton.setChecked(true);
        } else {
            hideofflinebutton.setChecked(false);
        }
        // The listener is attached after the switch state is restored, so restoring does not call
        // onCheckedChanged, write the key back or change view visibility.
        hideofflinebutton.setOnCheckedChangeListener(this);

        homebutton.setOnClickListener(clickListener);
        aboutus.setOnClickListener(clickListener);
        signout.setOnClickListener(clickListener);
        xitongbanben.setOnClickListener(clickListener);
        qingchuhuancun.setOnClickListener(clickListener);
        tel.setOnClickListener(clickListener);
        try {
            // If the package lookup throws, the label falls back to "1.0" rather than staying
            // blank.
            banbenhao.setText(Constant.getVersionName(this));
        } catch (final PackageManager.NameNotFoundException e) {
            banbenhao.setText("1.0");
            e.printStackTrace();
        }
        tvSetting.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
    }

    /**
     * This relies on pojo having been set by handlMessage, because the positive button downloads
     * from pojo.url. The negative button only closes the dialog.
     */
    public void newVersion() {
        new AlertDialog.Builder(SettingActivity.this).setTitle("发现新版本").setMessage(
                "现在更新吗?").setPositiveButton("更 新", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                int state = getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
                // The three disabled states of the system downloads package all lead to its
                // app-details settings page instead of a download. If that screen cannot be
                // opened, the general application list opens and a failure toast is shown.
                if ((state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED)
                        || (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER)
                        || (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED)) {
                    // downloadService under disable state
                    Constant.print("下载服务未启用");
                    try {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.parse("package:" + "com.android.providers.downloads"));
                        startActivity(intent);
                    } catch (ActivityNotFoundException e1) {
                        e1.printStackTrace();
                        Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                        startActivity(intent);
                        Toast.makeText(getApplicationContext(), "下载失败", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // execute(1) queues the download on AsyncTask's default executor.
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
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView == hideofflinebutton) {
            if (isChecked) {
                ShareData.setShareStringData(Constant.OffLineDataButtonIsShown, "1");
                setViewVisibility(View.VISIBLE);
            } else {
                ShareData.setShareStringData(Constant.OffLineDataButtonIsShown, "0");
                setViewVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * The checks are separate ifs rather than else-ifs, but v can equal only one field, so only
     * one branch runs.
     */
    private class OnClick extends NoFastClickListener {

        @Override
        public void click(View v) {
            if (v == tel) {
                showCustomerServicesPopwindow();
            }
            if (v == homebutton) {
                SettingActivity.this.finish();
            }
            if (v == aboutus) {
                Intent aboutusIntent = new Intent();
                aboutusIntent.setClass(SettingActivity.this, AboutUsActivity.class);
                SettingActivity.this.startActivity(aboutusIntent);
            }
            if (v == qingchuhuancun) {
                // The memory cache is cleared on the calling thread, and the disk cache on a new
                // thread because Glide requires disk clearing off the main thread. The toast is
                // shown at once, before the disk clear has finished.
                Glide.get(getApplicationContext()).clearMemory();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(getApplicationContext()).clearDiskCache();
                    }
                }).start();
                Toast.makeText(SettingActivity.this, "缓存数据已清除", Toast.LENGTH_SHORT).show();
            }
            if (v == xitongbanben) {
                // The network check comes first. After it, Bugly is asked for an upgrade only when
                // the stored "new_permis" text contains "update:bugly". SplashActivity stores that
                // value as JSON array text, and this is a substring test on it. Without the
                // permission, the user is told the app is already current and no check is made.
                if (!IsWebCanBeUse.isWebCanBeUse(SettingActivity.this)) {
                    Toast.makeText(SettingActivity.this, "当前网络不可用", Toast.LENGTH_SHORT).show();
                } else {
                    String permissions = ShareData.getShareStringData("new_permis");
                    if (permissions.contains("update:bugly")) {
                        Beta.checkUpgrade(true, false);
                    } else {
                        Toast.makeText(SettingActivity.this, "当前已是最新版本", Toast.LENGTH_SHORT).show();
                    }
                }
            }
            if (v == signout) {
                // Confirmed sign-out wipes all shared preferences, clears JPush notifications and
                // stops push, then cancels every notification the app has posted. It sets result
                // code 100 before finish so the calling activity can react.
                new AlertDialog.Builder(SettingActivity.this).setTitle("确认").setMessage(
                        "确认注销当前账户吗?").setPositiveButton("确 定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ShareData.clear();
                        JPushInterface.clearAllNotifications(SettingActivity.this);
                        JPushInterface.stopPush(getApplicationContext());
                        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                        if (manager != null) {
                            manager.cancelAll();
                        }
                        SettingActivity.this.setResult(100);
                        SettingActivity.this.finish();
                    }
                }).setNegativeButton("取 消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
            }
        }

    }

//客服电话

    /*弹出popwindow*/
    public void showCustomerServicesPopwindow() {
        // The window is dimmed to half opacity here and restored in onDismiss, so every way of
        // closing the popup undoes the dimming: buttons, an outside touch or the back key.
        Constant.changeWindowAlpha(this, 0.5f);// 设置屏幕透明度
        View view = this.getLayoutInflater().inflate(R.layout.popwindow_customerservices, null, false);
        // Each button passes the pop field as it stands at click time; that field is assigned
        // further down, before the popup is shown.
        view.findViewById(R.id.customerservicescall).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constant.makeCall(SettingActivity.this, "4000000000");
                popwindowDismiss(pop);
            }
        });
        View customerservicesonline = view.findViewById(R.id.customerservicesonline);
        customerservicesonline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this, Webview.class);
                intent.putExtra("url", "https://kefu.example/client?k=YOUR_APP_KEY&wp=1");
                intent.putExtra("pagename", "在线客服");
                startActivity(intent);
                popwindowDismiss(pop);
            }
        });
        /* 取消 */
        view.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popwindowDismiss(pop);
            }
        });
        // The last argument makes the popup focusable, so it receives the back key. A background
        // drawable is set because older Android versions honour outside-touch dismissal only when
        // the popup has one.
        pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        pop.setTouchable(true);
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setAnimationStyle(R.style.popupAnimationdownup);
        pop.setOnDismissListener(this);
        pop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /*关闭弹窗*/
    @Override
    public void onDismiss() {
        // pop is cleared after restoring full opacity, so a later popwindowDismiss call finds null
        // and does nothing.
        Constant.changeWindowAlpha(this, 1f);// 设置屏幕透明度
        pop = null;
    }

    /*关闭弹窗*/
    private void popwindowDismiss(PopupWindow pop) {
        // The parameter shadows the field; the null check makes repeated calls harmless.
        if (pop != null) {
            pop.dismiss();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The clear icon is shown while any of the four segments holds text, and hidden once all
        // four are empty.
        if (editText.Edit1.length() > 0 || editText.Edit2.length() > 0 || editText.Edit3.length() > 0 || editText.Edit4.length() > 0) {
            ivClose.setVisibility(View.VISIBLE);
        } else {
            ivClose.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
