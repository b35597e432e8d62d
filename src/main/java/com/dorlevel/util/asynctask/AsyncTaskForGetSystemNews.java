/*
 * Loads a list of NewsPoJo items with a GET request on a background thread and delivers it through
 * the caller's Message. On success m.obj holds the list and m.arg1 is 0. On a non-zero server code
 * or any exception, arg1 is -1 and obj is left as it was. onPostExecute runs on the UI thread and
 * sends m, so m must carry a target Handler.
 */
package com.dorlevel.util.asynctask;

import android.os.AsyncTask;
import android.os.Message;

import com.google.gson.annotations.Expose;
import com.dorlevel.miyunplus.pojo.NewsPoJo;
import com.dorlevel.util.BasePojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.HttpUrlConnectionutil;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

public class AsyncTaskForGetSystemNews extends AsyncTask<Integer, Integer, Integer> {

	String address = "";
	Message m;
	String param = "";
	String cookie;

	public AsyncTaskForGetSystemNews(String cookie, String yzm, String address,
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

				// res wraps the list in an object, so it is parsed into Newslist first and only
				// the notify_list field is handed on.
				Newslist news = Constant.g.fromJson(d.res, Newslist.class);
				m.obj = news.notify_list;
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
	 * Holds the single JSON key notify_list. Gson fills the public field directly, so the getter
	 * and setter are not used on that path.
	 */
	class Newslist {
		@Expose
		public ArrayList<NewsPoJo> notify_list;

		public ArrayList<NewsPoJo> getNotify_list() {
			return notify_list;
		}

		public void setNotify_list(ArrayList<NewsPoJo> notify_list) {
			this.notify_list = notify_list;
		}

	}

}
