package com.dorlevel.util.asynctask;

import android.os.Message;

import com.dorlevel.miyunplus.order_substitute.pojo.MallContactOrderPojo;
import com.dorlevel.util.BasePojo;
import com.dorlevel.util.Constant;

/**
 * 获取客户的商城订单列表(商城 order/list),POST 请求
 * 成功时 arg1 为 0,obj 为 MallContactOrderPojo;失败时 arg1 为服务器 code 或 -1,obj 为错误信息
 */
public class AsyncTaskForMallContactOrderData extends AsyncTaskForRequest {

	public AsyncTaskForMallContactOrderData(String cookie, String param, String address, Message m) {
		super(true, false, cookie, param, address, m);
	}

	@Override
	protected Object parse(BasePojo d, String result) {
		return Constant.g.fromJson(d.res, MallContactOrderPojo.class);
	}
}
