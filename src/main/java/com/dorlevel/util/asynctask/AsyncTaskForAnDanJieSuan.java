package com.dorlevel.util.asynctask;

import android.os.AsyncTask;
import android.os.Message;

import com.dorlevel.miyunplus.payment.pojo.SumPay;
import com.dorlevel.util.BasePojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.HttpUrlConnectionutil;
import com.google.gson.annotations.Expose;

import java.io.InputStream;
import java.net.URL;

/**
 * 按单结算(customer/receiveByBill 收款、customer/payByBill 付款),POST 请求
 * 成功时 arg1 为 0,obj 为 PPP(结算单号与结算后的余额);失败时 arg1 为服务器 code 或 -1,obj 为错误信息
 */
public class AsyncTaskForAnDanJieSuan extends AsyncTask<Integer, Integer, Integer> {

	String address = "";
	String param = "";
	String cookie;
	Message m;

	public AsyncTaskForAnDanJieSuan(String cookie, String param, String address, Message m) {
		this.address = address;
		this.m = m;
		this.param = param;
		this.cookie = cookie;
	}

	@Override
	protected Integer doInBackground(Integer... params) {
		try {
			URL url = new URL(Constant.interfaceurl + "v1/" + address);
			Constant.print(Constant.interfaceurl + "v1/" + address);
			InputStream is = HttpUrlConnectionutil.getHttpUrlConnectionisPOST(url, param, cookie);
			if (is == null) {
				m.obj = "请求失败";
				return -1;
			}
			String result = HttpUrlConnectionutil.convertStreamToStringUTF8(is);
			Constant.print(result);
			BasePojo d = Constant.g.fromJson(result, BasePojo.class);
			if (d.code == 0) {
				m.obj = Constant.g.fromJson(d.res, PPP.class);
				return 0;
			} else {
				m.obj = d.msg;
				return d.code;
			}
		} catch (Exception e) {
			e.printStackTrace();
			m.obj = "请求失败";
			return -1;
		}
	}

	@Override
	protected void onPostExecute(Integer result) {
		m.arg1 = result;
		m.sendToTarget();
	}

	/**
	 * 结算返回:结算单号和客户结算后的余额
	 */
	public static class PPP {
		@Expose
		public String orderno = "";
		@Expose
		public SumPay new_balance = new SumPay();
	}
}
