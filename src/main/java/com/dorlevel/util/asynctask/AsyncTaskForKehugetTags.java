/*
 * Posts param to the mall interface and parses the reply into KehuTags for the caller's Message.
 * On success arg1 is 0 with the tags in obj. A non-zero server code is passed through unchanged as
 * arg1, with the server msg in obj. An exception gives -1 with a fixed text.
 */
package com.dorlevel.util.asynctask;

import android.os.AsyncTask;
import android.os.Message;

import com.dorlevel.miyunplus.sell.pojo.KehuTags;
import com.dorlevel.util.BasePojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.HttpUrlConnectionutil;

import java.io.InputStream;
import java.net.URL;

/**
 * 获取客户标签
 */
public class AsyncTaskForKehugetTags extends AsyncTask<Integer, Integer, Integer> {

	String address = "";
	Message m;
	String param = "";
	String cookie;

	public AsyncTaskForKehugetTags(String cookie, String yzm, String address,
			Message m) {
		this.address = address;
		this.m = m;
		this.param = yzm;
		this.cookie = cookie;
	}

	@Override
	protected Integer doInBackground(Integer... params) {
		try {
			// The base is mallinterfaceurl rather than interfaceurl, and the request goes through
			// getHttpMallPOST.
			URL url = new URL(Constant.mallinterfaceurl
					+ "v1/" + address);
			Constant.print(Constant.mallinterfaceurl + "v1/" + address);
			InputStream is = HttpUrlConnectionutil.getHttpMallPOST(url, param,
					cookie);
			if (is == null)
				return -1;
			String paramString = AsyncTaskForCommon.blankNulls(HttpUrlConnectionutil
					.convertStreamToStringUTF8(is));
			Constant.print(paramString);
			BasePojo d = Constant.g.fromJson(paramString, BasePojo.class);
			if (d.code == 0) {
				KehuTags kehutag = Constant.g.fromJson(d.res,
						KehuTags.class);
				m.obj = kehutag;
			} else {

				m.obj = d.msg;
				// Returning the raw code means arg1 can be any non-zero value the server sends,
				// not just -1.
				return d.code;
			}

		} catch (Exception e) {
			e.printStackTrace();
			m.obj = "请求失败";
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
