package com.dorlevel.util.asynctask;

import android.os.Message;

import com.dorlevel.util.ApkVersionPojo;
import com.dorlevel.util.BasePojo;
import com.dorlevel.util.Constant;

/**
 * 检查 APK 最新版本(mobile/version),GET 请求
 * 成功时 arg1 为 0,obj 为 ApkVersionPojo;失败时 arg1 为服务器 code 或 -1,obj 为错误信息
 */
public class AsyncTaskForCheckAPKVersion extends AsyncTaskForRequest {

	public AsyncTaskForCheckAPKVersion(String cookie, String param, String address, Message m) {
		super(false, true, cookie, param, address, m);
	}

	@Override
	protected Object parse(BasePojo d, String result) {
		return Constant.g.fromJson(d.res, ApkVersionPojo.class);
	}
}
