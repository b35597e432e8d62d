package com.dorlevel.util.asynctask;

import android.os.Message;

import com.dorlevel.miyunplus.order_substitute.pojo.MallContactOrderDetailsPojo;
import com.dorlevel.util.BasePojo;
import com.dorlevel.util.Constant;

/**
 * 获取商城订单详情(商城 order/info),POST 请求
 * 成功时 arg1 为 0,obj 为 MallContactOrderDetailsPojo;失败时 arg1 为服务器 code 或 -1,obj 为错误信息
 */
public class AsyncTaskForMallContactOrderDetailsData extends AsyncTaskForRequest {

	public AsyncTaskForMallContactOrderDetailsData(String cookie, String param, String address, Message m) {
		super(true, false, cookie, param, address, m);
	}

	@Override
	protected Object parse(BasePojo d, String result) {
		return Constant.g.fromJson(d.res, MallContactOrderDetailsPojo.class);
	}
}
