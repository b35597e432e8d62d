package com.dorlevel.util.asynctask;

import android.os.Message;

import com.dorlevel.miyunplus.order_substitute.pojo.KaQuanPojo;
import com.dorlevel.util.BasePojo;
import com.dorlevel.util.Constant;

/**
 * 获取客户的卡券(商城 coupon/customerlist),POST 请求
 * 整个回复解析为 KaQuanPojo。成功时 arg1 为 0,obj 为 KaQuanPojo;失败时 arg1 为服务器 code 或 -1,
 * obj 为错误信息
 */
public class AsyncTaskForMallGetKaQuanData extends AsyncTaskForRequest {

	public AsyncTaskForMallGetKaQuanData(String cookie, String param, String address, Message m) {
		super(true, false, cookie, param, address, m);
	}

	@Override
	protected Object parse(BasePojo d, String result) {
		return Constant.g.fromJson(result, KaQuanPojo.class);
	}
}
