/*
 * Loads an XSCKBillListPojo with a GET request and hands it back through the caller's Message. On
 * success m.arg1 is 0 and obj holds the pojo. On a non-zero server code, obj is the server's msg
 * and arg1 is -1. Any exception also gives -1, with a fixed text in obj.
 */
package com.dorlevel.util.asynctask;

import android.os.AsyncTask;
import android.os.Message;

import com.dorlevel.miyunplus.order_online.pojo.XSCKBillListPojo;
import com.dorlevel.util.BasePojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.HttpUrlConnectionutil;

import java.io.InputStream;
import java.net.URL;

public class AsyncTaskForGetXSCKBillListForOrderOnline extends
		AsyncTask<Integer, Integer, Integer> {

	String address = "";
	Message m;
	String param = "";
	String cookie;

	/**
	 * Parameter order here is cookie, address, param, while several sibling tasks take cookie,
	 * param, address, so callers must match this order.
	 */
	public AsyncTaskForGetXSCKBillListForOrderOnline(String cookie,
			String address, String string, Message m) {
		this.address = address;
		this.m = m;
		this.param = string;
		this.cookie = cookie;
	}

	@Override
	protected Integer doInBackground(Integer... params) {
		try {
			URL url = new URL(Constant.interfaceurl + "v1/"
					+ address + param);
			Constant.print(Constant.interfaceurl + "v1/" + address + param);
			InputStream is = HttpUrlConnectionutil.getHttpUrlConnectionisGET(
					url, cookie);
			if (is == null)
				return -1;
			String paramString = AsyncTaskForCommon.blankNulls(HttpUrlConnectionutil
					.convertStreamToStringUTF8(is));
			Constant.print(paramString);
			BasePojo d = Constant.g.fromJson(paramString, BasePojo.class);
			if (d.code == 0) {

				XSCKBillListPojo bill = Constant.g.fromJson(d.res,
						XSCKBillListPojo.class);
				m.obj = bill;
				return 0;
			} else {
				m.obj = d.msg;

				return -1;
			}

		} catch (Exception e) {
			// This runs for any exception, including a failed parse, and replaces whatever obj
			// held with the fixed text.
			m.obj = "销售单获取失败";
			e.printStackTrace();
		}
		return -1;
	}

	@Override
	protected void onPostExecute(Integer result) {
		m.arg1 = result;
		m.sendToTarget();
	}

}
