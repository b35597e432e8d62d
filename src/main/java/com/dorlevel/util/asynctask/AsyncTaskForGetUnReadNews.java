/*
 * Reads a count of unread items with a GET request and returns it through the caller's Message. On
 * success, m.obj is the int sys_msg_count, boxed to Integer, and m.arg1 is 0. A non-zero server
 * code or any exception gives arg1 -1 with obj unchanged.
 */
package com.dorlevel.util.asynctask;

import android.os.AsyncTask;
import android.os.Message;

import com.google.gson.annotations.Expose;
import com.dorlevel.util.BasePojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.HttpUrlConnectionutil;

import java.io.InputStream;
import java.net.URL;

public class AsyncTaskForGetUnReadNews extends AsyncTask<Integer, Integer, Integer> {

	String address = "";
	Message m;
	String param = "";
	String cookie;

	public AsyncTaskForGetUnReadNews(String cookie, String yzm, String address,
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

				Unreadnews unread = Constant.g.fromJson(d.res, Unreadnews.class);
				// If res has no sys_msg_count key, the int field keeps its default and the handler
				// receives 0.
				m.obj = unread.sys_msg_count;
				return 0;
			} else {

				return -1;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	@Override
	protected void onPostExecute(Integer result) {
		m.arg1 = result;
		m.sendToTarget();
	}

	/**
	 * A small wrapper that reads the sys_msg_count key from res.
	 */
	class Unreadnews {
		@Expose
		public int sys_msg_count;
	}

}
