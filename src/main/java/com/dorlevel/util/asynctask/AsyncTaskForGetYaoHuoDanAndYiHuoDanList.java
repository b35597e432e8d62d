/*
 * Fetches a YaoHuoDanAndYiHuoDanListPojo with a GET request on a background thread and passes it
 * back through the caller's Message. The background step stores the result in m.obj, and
 * onPostExecute on the UI thread writes the status to m.arg1 and sends m. Status 0 means obj is
 * valid; -1 covers both a non-zero server code and any exception.
 */
package com.dorlevel.util.asynctask;

import android.os.AsyncTask;
import android.os.Message;

import com.dorlevel.miyunplus.inventory.pojo.YaoHuoDanAndYiHuoDanListPojo;
import com.dorlevel.util.BasePojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.HttpUrlConnectionutil;

import java.io.InputStream;
import java.net.URL;

public class AsyncTaskForGetYaoHuoDanAndYiHuoDanList extends
		AsyncTask<Integer, Integer, Integer> {

	String address = "";
	Message m;
	String param = "";
	String cookie;

	public AsyncTaskForGetYaoHuoDanAndYiHuoDanList(String cookie, String address,
			String param, Message m) {
		this.address = address;
		this.m = m;
		this.param = param;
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

				// res is parsed a second time, into the list pojo, after the envelope has been
				// read.
				YaoHuoDanAndYiHuoDanListPojo yaohuoyihuolist = Constant.g
						.fromJson(d.res, YaoHuoDanAndYiHuoDanListPojo.class);
				m.obj = yaohuoyihuolist;
				return 0;
			} else {

				return -1;
			}

		} catch (Exception e) {
			// No message text is set on failure, so obj keeps whatever the caller put there.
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
