/*
 * Starts location tracing through the trace client and trace object held on AgencyApplication.
 * initListener must run before openEye, because it stores the application that openEye
 * dereferences and builds the listener passed to startTrace. openEye reads the stored "id" as the
 * entity name. It returns if that name is empty or the trace service is already running; otherwise
 * it starts tracing on a new thread after a 3 second wait. A successful trace start begins
 * gathering, and gathering start sets the interval values 60 and 120.
 */
package com.dorlevel.util;

import android.text.TextUtils;

import com.baidu.trace.model.OnTraceListener;
import com.baidu.trace.model.PushMessage;
import com.dorlevel.miyunplus.AgencyApplication;
import com.dorlevel.util.myutils.ShareData;

public class BaiduEye  {



	// 追踪服务名
	public String entityName = "";


	private OnTraceListener traceListener = null;
	public void initListener() {
		System.out.println("走了即便呀initListener");
			application = AgencyApplication.getsInstance();
			traceListener = new OnTraceListener() {

				// 绑定服务回调接口
				@Override
				public void onBindServiceCallback(int errorNo, String message) {
					Constant.print("绑定服务了"+bindCount++);
				}

				// 开启服务回调接口
				@Override
				public void onStartTraceCallback(int status, String message) {
					// Status 0, or any status of 10003 or above, is taken as started, and only
					// then does gathering begin. For example, status 10003 starts gathering, while
					// 10002 does not.
					if (status == 0 || 10003 <= status) {
						Constant.print("开启服务了");
						application.mClient.startGather(traceListener);
					} 
				}

				// 停止服务回调接口
				@Override
				public void onStopTraceCallback(int status, String message) {
					Constant.print("停止服务了");
				}

				// 开启采集回调接口
				@Override
				public void onStartGatherCallback(int status, String message) {
					Constant.print("开始采集了");
					application.mClient.setInterval(60, 120);
				}

				// 停止采集回调接口
				@Override
				public void onStopGatherCallback(int status, String message) {
					Constant.print("停止采集了");
				}

				// 推送回调接口
				@Override
				public void onPushCallback(byte messageNo, PushMessage message) {
					Constant.print("消息的回调");
				}

				@Override
				public void onInitBOSCallback(int status, String message) {
					Constant.print("初始化回调");
				}
			};
		} 
            

	private AgencyApplication application = null;
	public void openEye() {
		System.out.println("走了即便呀openEye");
		entityName = ShareData.getShareStringData("id");
		// No trace is started without a stored id.
		if(TextUtils.isEmpty(entityName)) return ;
		if(Constant.isServiceWork("com.baidu.trace.LBSTraceService"))return;
		// 设置 entityName
				application.mTrace.setEntityName(entityName);
			if (!Constant.isServiceWork("com.baidu.trace.LBSTraceService")) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							// The wait happens off the main thread. If the thread is interrupted,
							// the stack trace is printed and startTrace is skipped.
							Thread.sleep(3000);
							application.mClient.startTrace(application.mTrace,
									traceListener);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}

					}
				}).start();
			}
	}

		/**
		 * Bind callback counter used only in the log message. It starts at 1 and rises on each
		 * onBindServiceCallback.
		 */
		int bindCount = 1;
	}
