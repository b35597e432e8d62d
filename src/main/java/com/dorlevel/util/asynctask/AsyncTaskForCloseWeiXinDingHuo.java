/*
 * Sends a POST through AsyncTaskForRequest and, on code 0, puts the server's msg in obj instead of
 * res.
 */
package com.dorlevel.util.asynctask;

import android.os.Message;

import com.dorlevel.util.BasePojo;

/**
 * 关闭联系人的微信订货(customer/weixin/unwrap),POST 请求
 * arg1 为服务器 code(0 成功)或 -1,obj 为服务器信息
 */
public class AsyncTaskForCloseWeiXinDingHuo extends AsyncTaskForRequest {

	public AsyncTaskForCloseWeiXinDingHuo(String cookie, String param, String address, Message m) {
		// false, false selects the non-mall base URL and a POST body.
		super(false, false, cookie, param, address, m);
	}

	@Override
	protected Object parse(BasePojo d, String result) {
		return d.msg;
	}
}
