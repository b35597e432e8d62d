/*
 * Fetches a SumPay object with a GET request on a background thread and hands it back through the
 * caller's Message. doInBackground fills m.obj, then onPostExecute sets m.arg1 to the status and
 * sends m on the UI thread. The handler sees either 0 with a SumPay, or -1 with obj unchanged.
 */
package com.dorlevel.util.asynctask;

import android.os.AsyncTask;
import android.os.Message;

import com.dorlevel.miyunplus.payment.pojo.SumPay;
import com.dorlevel.util.BasePojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.HttpUrlConnectionutil;

import java.io.InputStream;
import java.net.URL;

public class AsyncTaskForGetShouFuKuanSumPay extends AsyncTask<Integer, Integer, Integer> {

	String address = "";
	Message m;
	String param = "";
	String cookie;

	public AsyncTaskForGetShouFuKuanSumPay(String cookie, String json,
			String address, Message m) {
		this.address = address;
		this.m = m;
		this.param = json;
		this.cookie = cookie;
	}

	@Override
	protected Integer doInBackground(Integer... params) {

		try {
			// param is appended straight after address as the query part. For example, address
			// "a/" with param "?id=7" gives interfaceurl + "v1/a/?id=7".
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
			// The reply is an envelope where code 0 means success, and its res part is parsed a
			// second time into the payload type.
			if (d.code == 0) {
				SumPay sumpay = Constant.g.fromJson(d.res, SumPay.class);
				m.obj = sumpay;
				return 0;
			} else {
				return -1;
			}

		} catch (Exception e) {
			// Any exception lands here, including a reply that fails to parse, and gives -1
			// without touching m.obj.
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
