/*
 * Fetches a LuXianPojo with a GET request and returns its own code through the caller's Message.
 * On code 0, obj is the whole pojo. Otherwise obj is its msg. An exception gives arg1 -1 with a
 * fixed text in obj.
 */
package com.dorlevel.util.asynctask;

import android.os.AsyncTask;
import android.os.Message;

import com.dorlevel.miyunplus.sell.pojo.LuXianPojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.HttpUrlConnectionutil;

import java.io.InputStream;
import java.net.URL;

public class AsyncTaskForLuXianAddList extends AsyncTask<Integer, Integer, Integer> {

	String address = "";
	Message m;
	String param = "";
	String cookie;

	public AsyncTaskForLuXianAddList(String cookie, String yzm, String address,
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
			Constant.print("响应" + paramString);
			// No BasePojo envelope is read here; the full reply is parsed directly as LuXianPojo,
			// which carries code and msg itself.
			LuXianPojo lx = Constant.g.fromJson(paramString, LuXianPojo.class);
			if (lx.code == 0) {
				m.obj = lx;
			} else {

				m.obj = lx.msg;
			}
			// The code is returned on both branches, so arg1 equals the server code, for example 0
			// on success or any other value sent back.
			return lx.code;
		} catch (Exception e) {
			e.printStackTrace();
			m.obj = "请求失败";
			return -1;
		}

	}

	@Override
	protected void onPostExecute(Integer result) {
		m.arg1 = result;
		m.sendToTarget();
	}

}
