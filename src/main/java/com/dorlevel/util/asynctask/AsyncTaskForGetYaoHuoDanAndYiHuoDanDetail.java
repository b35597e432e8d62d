/*
 * Fetches a single WantGoods_Detail_Info record with a GET request and delivers it through the
 * caller's Message. When the server code is 0, m.obj holds the record and m.arg1 is 0. In every
 * other case arg1 is -1 and m.obj is not set, so the handler must not read obj unless arg1 is 0.
 */
package com.dorlevel.util.asynctask;

import android.os.AsyncTask;
import android.os.Message;

import com.dorlevel.miyunplus.inventory.pojo.WantGoods_Detail_Info;
import com.dorlevel.util.BasePojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.HttpUrlConnectionutil;

import java.io.InputStream;
import java.net.URL;

public class AsyncTaskForGetYaoHuoDanAndYiHuoDanDetail extends AsyncTask<Integer, Integer, Integer> {

	String address = "";
	Message m;
	String param = "";
	String cookie;

	public AsyncTaskForGetYaoHuoDanAndYiHuoDanDetail(String cookie, String address,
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
			// Only code 0 counts as success; any other server code, including positive ones,
			// collapses to -1.
			if (d.code == 0) {
				WantGoods_Detail_Info wantgoods = Constant.g.fromJson(d.res,
						WantGoods_Detail_Info.class);
				m.obj = wantgoods;
				return 0;
			} else {

				return -1;
			}

		} catch (Exception e) {
			// A network or parse failure is printed to the stack trace and falls through to the -1
			// return.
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
