/*
 * Runs a login screen where the user signs in with a phone number and an SMS code, or through the
 * "user/demo" path. The click listener validates input and network, then starts an async task and
 * hands it a Message taken from the shared static handler. handleMessage switches on msg.what,
 * reads arg1 == 0 as success and takes the user object, URL or error text from obj. A successful
 * SMS request starts a per-second countdown thread that posts tick and end messages back through
 * the same handler. The flag field lets a cancelled login discard its late reply, and the
 * agreement checkbox enables or disables the action buttons.
 */
package com.dorlevel.miyunplus.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlevel.miyunplus.R;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.USERPojo;
import com.dorlevel.util.asynctask.AsyncTaskForGetSMS;
import com.dorlevel.util.asynctask.AsyncTaskForLogin;
import com.dorlevel.util.asynctask.AsyncTaskForProtocol;
import com.dorlevel.util.myutils.CustomDialog;
import com.dorlevel.util.myutils.LocalData;
import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;
import com.qw.soul.permission.callbcak.GoAppDetailCallBack;
import com.tencent.bugly.beta.Beta;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class LoginActivity extends Activity implements CompoundButton.OnCheckedChangeListener {
	/**
	 * Seconds left on the SMS resend countdown; set to 60 in onCreate, decremented by the
	 * countDown thread and reset to 60 once it drops below 1.
	 */
	private int time;
	private TelephonyManager telephonyManager;
	USERPojo user;
	@BindView(R.id.phonenumbered) EditText phonenumbered;
	@BindView(R.id.SMSed) EditText SMSed;
	@BindView(R.id.login_btn_commit) TextView login_btn_commit;
	@BindView(R.id.login_btn) TextView login_btn;
	@BindView(R.id.getSMSButton) TextView getSMSButton;
	@BindView(R.id.cb_anto) CheckBox cb_anto;
	@BindView(R.id.yonghuxieyi) RelativeLayout yonghuxieyi;
	ProgressDialog pd;
	private CustomDialog dialog;
	/**
	 * GET_SMS, LOGIN_SUCCESS and GET_PROTOCOL tag the replies given to async tasks (LOGIN_SUCCESS
	 * carries failures too, told apart by arg1), while GET_SMS_SUCCESS and GET_SMS_FAIL are
	 * countdown ticks and the countdown end.
	 */
	private static final int GET_SMS = 10;
	private static final int LOGIN_SUCCESS = 0;
	private static final int GET_PROTOCOL = 20;
	private static final int GET_SMS_SUCCESS = 2;
	private static final int GET_SMS_FAIL = 1;
	/**
	 * Static, and replaced in onCreate, so it always wraps the most recently created activity.
	 */
	private static MyHandler handler;
	/**
	 * Set true when the user cancels the login dialog, so a login reply that arrives later is
	 * ignored; submit and demo reset it to false.
	 */
	boolean flag = false;
	/**
	 * True while a countdown runs; stops a second countdown from starting and keeps the SMS button
	 * disabled when the agreement box is re-checked.
	 */
	private boolean counting = false;
	@BindView(R.id.login_agreement) CheckBox login_agreement;

	/**
	 * Holds the activity weakly, so a message that arrives after the activity is collected is
	 * dropped; exceptions thrown while handling are printed, not rethrown.
	 */
	private static class MyHandler extends Handler {

		private final WeakReference<LoginActivity> activityRef;

		MyHandler(LoginActivity activity) {
			this.activityRef = new WeakReference<LoginActivity>(activity);
		}

		@Override public void handleMessage(Message msg) {
			LoginActivity activity = this.activityRef.get();
			if (activity != null) {
				try {
					activity.handleMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void handleMessage(Message msg) {
		switch (msg.what) {
			// Countdown finished: re-enable the SMS button and restore its label so a new code can
			// be requested.
			case GET_SMS_FAIL:
				counting = false;
				getSMSButton.setText(R.string.get_code);
				getSMSButton.setEnabled(true);
				break;
			// Each tick shows the remaining seconds, e.g. the first tick after a request shows "59
			// 秒".
			case GET_SMS_SUCCESS:
				getSMSButton.setEnabled(false);
				getSMSButton.setText(time + " 秒");
				break;
			case GET_SMS://获取短信
				if (pd != null)
					pd.dismiss();
				if (msg.arg1 == 0) {
					// Only the first successful reply starts the countdown thread; later ones
					// during the countdown just refocus the code field.
					if (!counting) {
						counting = true;
						countDown();
					}
					Toast.makeText(this, "短信发送成功", Toast.LENGTH_SHORT).show();
					SMSed.requestFocus();
					Constant.showInputKeyBroad(this, SMSed);
				} else {
					Toast.makeText(this, (String) msg.obj, Toast.LENGTH_SHORT).show();
				}
				break;
			case LOGIN_SUCCESS://登录结果
				Constant.changeWindowAlpha(this, 1.0f);
				if (dialog != null)
					dialog.dismiss();
				// If the user cancelled, the dialog is already gone and this result is discarded.
				if (!flag) {
					if (msg.arg1 == 0) {
						user = (USERPojo) msg.obj;
						// The typed phone number is stored on the returned user before saving, and
						// the cb_anto checked state is passed along with it.
						user.numb = phonenumbered.getText()
								.toString()
								.trim();
						LocalData.saveUserInfo(user, cb_anto.isChecked());
						startActivity(new Intent(LoginActivity.this, NewMainActivity.class));
						// Finishing removes the login screen, so Back from the main screen does
						// not return here.
						LoginActivity.this.finish();
					} else {
						Toast.makeText(LoginActivity.this, (String) msg.obj, Toast.LENGTH_SHORT)
								.show();
					}
				}

				break;
			case GET_PROTOCOL:
				if (pd != null)
					pd.dismiss();
				// On success obj is the agreement URL, passed to Webview under the "url" extra.
				if (msg.arg1 == 0) {
					Intent Intent = new Intent(LoginActivity.this, Webview.class);
					Intent.putExtra("url", (String) msg.obj);
					startActivity(Intent);
				} else {
					Toast.makeText(LoginActivity.this, "获取协议地址失败", Toast.LENGTH_SHORT).show();
				}
				break;
		}
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created before any click can start a task that needs handler.obtainMessage.
		handler = new MyHandler(this);

		/* android 5.0以上，设置状态栏背景 */
		if (Build.VERSION.SDK_INT >= 21) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
					| WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

			int color = getResources().getColor(R.color.bantouming);
			window.setStatusBarColor(color);

			//设置导航栏颜色
			window.setNavigationBarColor(getResources().getColor(R.color.titlebg));
		}
		setContentView(R.layout.activity_login);
		// Must follow setContentView so the generated binding can find the views for the @BindView
		// fields.
		ButterKnife.bind(this);
		// If any of these permissions is refused, a warning dialog offers the app settings screen;
		// when all are granted nothing more happens.
		String permissions[] = { Manifest.permission.CAMERA,
				Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
		};
		SoulPermission.getInstance()
				.checkAndRequestPermissions(Permissions.build(permissions),
						new CheckRequestPermissionsListener() {
							@Override
							public void onPermissionDenied(Permission[] refusedPermissions) {
								showWaringDialog();
							}

							@Override
							public void onAllPermissionOk(Permission[] allPermissions) {
							}
						});

		Beta.init(getApplicationContext(), false);
		Beta.checkUpgrade(true, false);

		// Start value of the countdown, in seconds.
		time = 60;
		Onclick onclick = new Onclick();
		login_btn_commit.setOnClickListener(onclick);
		login_btn.setOnClickListener(onclick);
		getSMSButton.setOnClickListener(onclick);
		yonghuxieyi.setOnClickListener(onclick);
		// Button enable state only changes when this box toggles, so before that it comes from the
		// layout.
		login_agreement.setOnCheckedChangeListener(this);
		cb_anto.setChecked(true);
		getSMSButton.requestFocus();
		telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
	}

	private void showWaringDialog() {
		new AlertDialog.Builder(this).setTitle("提示！")
				.setMessage("请在权限管理中打开相关权限，否则功能无法正常运行！")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						//前往权限设置界面
						SoulPermission.getInstance().goApplicationSettings(new GoAppDetailCallBack() {
							@Override
							public void onBackFromAppDetail(Intent data) {

							}
						});
					}
				})
				.show()
				.setCanceledOnTouchOutside(false);
	}

	/**
	 * Dispatches by view id; every branch checks that the network is usable before starting a
	 * request, and returns early with a toast on failure.
	 */
	class Onclick extends NoFastClickListener {
		@Override public void click(View v) {
			switch (v.getId()) {
				case R.id.login_btn:
					if (!IsWebCanBeUse.isWebCanBeUse(LoginActivity.this)) {
						Toast.makeText(LoginActivity.this, "当前网络不可用", Toast.LENGTH_SHORT)
								.show();
						return;
					}
					Constant.hideInputKeyBroad(LoginActivity.this, SMSed);
					// This path sends an empty parameter map.
					HashMap<String, Object> map = new HashMap<>();
					demo(Constant.assembleParam(map, "POST"));
					break;
				case R.id.login_btn_commit:

					// The phone must be exactly 11 characters after trimming and the code exactly
					// 6; the content is not checked to be digits.
					if (phonenumbered.getText()
							.toString()
							.trim()
							.length() != 11) {
						Toast.makeText(LoginActivity.this, "请输入有效手机号", Toast.LENGTH_SHORT)
								.show();
						return;
					}
					if (SMSed.getText()
							.toString()
							.trim()
							.length() != 6) {
						Toast.makeText(LoginActivity.this, "请输入有效验证码", Toast.LENGTH_SHORT)
								.show();
						return;
					}
					if (!IsWebCanBeUse.isWebCanBeUse(LoginActivity.this)) {
						Toast.makeText(LoginActivity.this, "当前网络不可用", Toast.LENGTH_SHORT)
								.show();
						return;
					}
					Constant.hideInputKeyBroad(LoginActivity.this, SMSed);

					map = new HashMap<>();
					map.put("phone", phonenumbered.getText()
							.toString()
							.trim());
					map.put("auth_code", SMSed.getText()
							.toString()
							.trim());
					map.put("deviceNo", Constant.getDeviceId(LoginActivity.this));
					submit(Constant.assembleParam(map, "POST"));
					break;
				case R.id.getSMSButton:

					if (phonenumbered.getText()
							.toString()
							.trim()
							.length() != 11) {
						Toast.makeText(LoginActivity.this, "请输入有效手机号", Toast.LENGTH_SHORT)
								.show();
						return;
					}
					if (!IsWebCanBeUse.isWebCanBeUse(LoginActivity.this)) {
						Toast.makeText(LoginActivity.this, "当前网络不可用", Toast.LENGTH_SHORT)
								.show();
						return;
					}
					// Not cancelable, so it stays up until the GET_SMS reply dismisses it in
					// handleMessage.
					pd = new ProgressDialog(LoginActivity.this);
					pd.setCancelable(false);
					pd.setCanceledOnTouchOutside(false);
					pd.setMessage("获取验证码...");
					pd.show();

					map = new HashMap<>();
					map.put("phone", phonenumbered.getText()
							.toString()
							.trim());
					// The task receives the cookie, POST parameters, the "mobile/authcode"
					// endpoint and a GET_SMS message from the handler.
					new AsyncTaskForGetSMS(Constant.getCookie(LoginActivity.this,
							Constant.domain),
							Constant.assembleParam(map, "POST"), "mobile/authcode",
							handler.obtainMessage(GET_SMS)).executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR, 1);
					break;
				case R.id.yonghuxieyi:
					if (!IsWebCanBeUse.isWebCanBeUse(LoginActivity.this)) {
						Toast.makeText(LoginActivity.this, "当前网络不可用", Toast.LENGTH_SHORT)
								.show();
						return;
					}
					Constant.hideInputKeyBroad(LoginActivity.this, SMSed);
					pd = new ProgressDialog(LoginActivity.this);
					pd.setCancelable(false);
					pd.setCanceledOnTouchOutside(false);
					pd.setMessage(getResources().getString(R.string.common_loading));
					pd.show();

					// No parameters are sent for the agreement request; the reply arrives as
					// GET_PROTOCOL.
					new AsyncTaskForProtocol(Constant.getCookie(LoginActivity.this,
							Constant.domain), "", "mobile/agreement",
							handler.obtainMessage(GET_PROTOCOL)).executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR, 1);
					break;
			}
		}
	}

	/**
	 * Shows a modal progress dialog, dims the window to 0.8 alpha and posts to "user/login"; the
	 * dialog's cancel button sets flag, dismisses it and restores alpha 1.0, and the LOGIN_SUCCESS
	 * handler also restores alpha when the reply comes.
	 */
	private void submit(String assembleParam) {
		flag = false;
		dialog = new CustomDialog(LoginActivity.this, R.layout.pop_login, R.style.CustomDialogStyle,
				0.8f);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		Constant.changeWindowAlpha(LoginActivity.this, 0.8f);

		TextView canclelogin = (TextView) dialog.findViewById(R.id.canclelogin);
		canclelogin.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				flag = true;
				if (dialog != null) {
					dialog.dismiss();
					Constant.changeWindowAlpha(LoginActivity.this, 1.0f);
				}
			}
		});

		new AsyncTaskForLogin(Constant.getCookie(LoginActivity.this, Constant.domain),
				assembleParam, "user/login", handler.obtainMessage(LOGIN_SUCCESS)).executeOnExecutor(
				AsyncTask.THREAD_POOL_EXECUTOR, 1);
	}

	/**
	 * Same dialog and cancel handling as submit, but posts to the "user/demo" endpoint.
	 */
	private void demo(String assembleParam) {
		flag = false;
		dialog = new CustomDialog(LoginActivity.this, R.layout.pop_login, R.style.CustomDialogStyle,
				0.8f);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		Constant.changeWindowAlpha(LoginActivity.this, 0.8f);

		TextView canclelogin = (TextView) dialog.findViewById(R.id.canclelogin);
		canclelogin.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				flag = true;
				if (dialog != null) {
					dialog.dismiss();
					Constant.changeWindowAlpha(LoginActivity.this, 1.0f);
				}
			}
		});
		new AsyncTaskForLogin(Constant.getCookie(LoginActivity.this, Constant.domain),
				assembleParam, "user/demo", handler.obtainMessage(LOGIN_SUCCESS)).executeOnExecutor(
				AsyncTask.THREAD_POOL_EXECUTOR, 1);
	}

	/**
	 * Each call starts a thread that decrements time, posts a tick, sleeps one second and calls
	 * countDown again, starting a new thread. With time at 60, ticks show 59 down to 1 over about
	 * 58 seconds; the next decrement gives 0, which resets time to 60 and posts GET_SMS_FAIL.
	 */
	private void countDown() {
		new Thread(new Runnable() {
			@Override public void run() {
				time--;
				if (time < 1) {
					time = 60;
					handler.sendEmptyMessage(GET_SMS_FAIL);
					return;
				}
				handler.sendEmptyMessage(GET_SMS_SUCCESS);
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				countDown();
			}
		}).start();
	}

	/**
	 * Unchecked agreement locks all three action buttons and switches the commit background; when
	 * checked, the SMS button stays disabled while a countdown runs.
	 */
	@Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (login_agreement.isChecked()) {
			getSMSButton.setEnabled(!counting);
			login_btn.setEnabled(true);
			login_btn_commit.setEnabled(true);
			login_btn_commit.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.login_selector));
		} else {
			getSMSButton.setEnabled(false);
			login_btn.setEnabled(false);
			login_btn_commit.setEnabled(false);
			login_btn_commit.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.login_btn_locked));
		}
	}

	@Override protected void onDestroy() {
		super.onDestroy();
		// Removes all pending ticks and replies queued on the handler.
		handler.removeCallbacksAndMessages(null);
	}
}
