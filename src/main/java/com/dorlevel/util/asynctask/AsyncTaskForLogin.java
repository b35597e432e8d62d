/*
 * Posts param as the login body and delivers a USERPojo through the caller's Message. On success
 * arg1 is 0 and obj is the user. A non-zero server code becomes arg1, with the server's msg in
 * obj. A network or parse exception gives -1 with a fixed text.
 */
package com.dorlevel.util.asynctask;

import android.os.AsyncTask;
import android.os.Message;

import com.dorlevel.util.BasePojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.HttpUrlConnectionutil;
import com.dorlevel.util.USERPojo;

import java.io.InputStream;
import java.net.URL;

public class AsyncTaskForLogin extends AsyncTask<Integer, Integer, Integer> {

	String address = "";
	Message m;
	String param = "";
	String cookie;

	public AsyncTaskForLogin(String cookie, String yzm, String address,
			Message m) {
		this.address = address;
		this.m = m;
		this.param = yzm;
		this.cookie = cookie;
	}

	@Override
	protected Integer doInBackground(Integer... params) {
		try {
			URL url = new URL(Constant.interfaceurl + "v1/"
					+ address);
			Constant.print(Constant.interfaceurl + "v1/" + address);
			InputStream is = HttpUrlConnectionutil.getHttpUrlConnectionisPOST(
					url, param, cookie);
			if (is == null)
				return -1;
			String paramString = AsyncTaskForCommon.blankNulls(HttpUrlConnectionutil
					.convertStreamToStringUTF8(is));
			Constant.print(paramString);
			BasePojo d = Constant.g.fromJson(paramString, BasePojo.class);
			if (d.code == 0) {
				// res is parsed into USERPojo only after the envelope reports code 0.
				USERPojo me = Constant.g.fromJson(d.res, USERPojo.class);
				m.obj = me;
			} else {

				m.obj = d.msg;
				// The server code is passed on as is, so a handler that checks only for -1 would
				// miss other failure codes.
				return d.code;
			}

		} catch (Exception e) {
			e.printStackTrace();
			m.obj = "登录请求失败";
			return -1;
		}
		return 0;
	}

	@Override
	protected void onPostExecute(Integer result) {
		m.arg1 = result;
		m.sendToTarget();
	}

}
