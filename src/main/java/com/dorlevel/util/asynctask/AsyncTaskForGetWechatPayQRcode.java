/*
 * Sends param as a POST body and parses the reply into a WeChatPayQRcodePojo delivered through the
 * caller's Message. arg1 is 0 with the pojo in obj. When the server code is non-zero, arg1 is -1
 * with the server's msg text in obj. When an exception is thrown, arg1 is -1 with a fixed error
 * text in obj.
 */
package com.dorlevel.util.asynctask;

import android.os.AsyncTask;
import android.os.Message;

import com.dorlevel.miyunplus.delivery.pojo.WeChatPayQRcodePojo;
import com.dorlevel.util.BasePojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.HttpUrlConnectionutil;

import java.io.InputStream;
import java.net.URL;

public class AsyncTaskForGetWechatPayQRcode extends
		AsyncTask<Integer, Integer, Integer> {

	String address = "";
	Message m;
	String param = "";
	String cookie;

	public AsyncTaskForGetWechatPayQRcode(String cookie, String yzm,
			String address, Message m) {
		this.address = address;
		this.m = m;
		this.param = yzm;
		this.cookie = cookie;
	}

	@Override
	protected Integer doInBackground(Integer... params) {
		try {
			// Unlike the GET tasks, param is not part of the URL here; it is passed to the POST
			// call as the body.
			URL url = new URL(Constant.interfaceurl + "v1/"
					+ address);
			Constant.print(Constant.interfaceurl + "v1/" + address + param);
			InputStream is = HttpUrlConnectionutil.getHttpUrlConnectionisPOST(
					url, param, cookie);
			if (is == null)
				return -1;
			String paramString = AsyncTaskForCommon.blankNulls(HttpUrlConnectionutil
					.convertStreamToStringUTF8(is));
			Constant.print(paramString);
			BasePojo d = Constant.g.fromJson(paramString, BasePojo.class);
			if (d.code == 0) {
				WeChatPayQRcodePojo ewm = Constant.g.fromJson(d.res,
						WeChatPayQRcodePojo.class);
				m.obj = ewm;
			} else {
				// The server's msg is forwarded so the handler can show it.
				m.obj = d.msg;
				return -1;
			}

		} catch (Exception e) {
			e.printStackTrace();
			m.obj = "连接超时";
			return -1;
		}
		// Reached only on the success path, after m.obj has been set to the pojo.
		return 0;
	}

	@Override
	protected void onPostExecute(Integer result) {
		m.arg1 = result;
		m.sendToTarget();
	}
}
