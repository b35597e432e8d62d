package com.dorlevel.util.asynctask;

import android.os.Message;

import com.dorlevel.miyunplus.payment.pojo.SumPay;
import com.dorlevel.util.BasePojo;
import com.dorlevel.util.Constant;
import com.google.gson.annotations.Expose;

/**
 * 按单结算(customer/receiveByBill 收款、customer/payByBill 付款),POST 请求
 * 成功时 arg1 为 0,obj 为 JieSuanResult(结算单号与结算后的余额);失败时 arg1 为服务器 code 或 -1,obj 为错误信息
 */
public class AsyncTaskForAnDanJieSuan extends AsyncTaskForRequest {

	public AsyncTaskForAnDanJieSuan(String cookie, String param, String address, Message m) {
		super(false, false, cookie, param, address, m);
	}

	@Override
	protected Object parse(BasePojo d, String result) {
		return Constant.g.fromJson(d.res, JieSuanResult.class);
	}

	/**
	 * 结算返回:结算单号和客户结算后的余额
	 */
	public static class JieSuanResult {
		@Expose
		public String orderno = "";
		@Expose
		public SumPay new_balance = new SumPay();
	}
}
