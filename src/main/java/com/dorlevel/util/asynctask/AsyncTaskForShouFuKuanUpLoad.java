/*
 * Uploads a payment record by POSTing param to the v1 endpoint named by address, then reads an
 * order number out of the nested res payload. The outer reply is parsed as a BasePojo first, and
 * only when its code is 0 is res parsed again as an OrderPojo, whose orderno goes to message.obj
 * with result 0. onPostExecute then puts the result in arg1 and sends the Message to its Handler.
 */
package com.dorlevel.util.asynctask;

import android.os.AsyncTask;
import android.os.Message;

import com.dorlevel.util.BasePojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.HttpUrlConnectionutil;

import java.io.InputStream;
import java.net.URL;

/**
 * 收付款记录上传
 * 
 *
 */
public class AsyncTaskForShouFuKuanUpLoad extends AsyncTask<Integer, Integer, Integer> {

	Message message;
	String address = "";
	String param = "";
	String cookie;

	public AsyncTaskForShouFuKuanUpLoad(String cookie, String param, String address, Message message) {
		this.address = address;
		this.message = message;
		this.param = param;
		this.cookie = cookie;
	}

	@Override
	protected Integer doInBackground(Integer... params) {
		try {
			URL url = new URL(Constant.interfaceurl + "v1/" + address);
			// The logged text appends param to the URL, but the request itself sends param as the
			// POST body.
			Constant.print(Constant.interfaceurl + "v1/" + address +param);
			InputStream is = HttpUrlConnectionutil.getHttpUrlConnectionisPOST(url, param, cookie);
			if (is == null) {
				return -1;
			}
			String jsonStr = AsyncTaskForCommon.blankNulls(HttpUrlConnectionutil.convertStreamToStringUTF8(is));
			Constant.print(jsonStr);
			BasePojo po = Constant.g.fromJson(jsonStr, BasePojo.class);
			if (po.code == 0) {
				OrderPojo order = Constant.g.fromJson(po.res, OrderPojo.class);
				message.obj = order.orderno;
				return 0;
			} else {
				message.obj = po.msg;
				return -1;
			}
		} catch (Exception e) {
			message.obj = "结算失败";
			e.printStackTrace();
			return -1;
		}
	}

	@Override
	protected void onPostExecute(Integer result) {
		message.arg1 = result;
		message.sendToTarget();
	}

	/**
	 * Holds the fields read from res; order_date is filled by the parse but only orderno is passed
	 * on.
	 */
	class OrderPojo {
		public String order_date;
		public String orderno;
	}

}
