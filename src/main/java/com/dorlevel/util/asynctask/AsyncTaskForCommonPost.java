/*
 * POST variant of the common request task: address alone forms the URL, and param is sent as form
 * data through getFormPOST with the cookie attached. The reply goes through the same null blanking
 * and BasePojo parsing, and the code, or -1 on any failure, reaches the handler as m.arg1.
 */
package com.dorlevel.util.asynctask;

import android.os.AsyncTask;
import android.os.Message;

import com.dorlevel.util.BasePojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.HttpUrlConnectionutil;

import java.io.InputStream;
import java.net.URL;

public class AsyncTaskForCommonPost extends AsyncTask<Integer, Integer, Integer> {
	Message m;
	String address = "";
	String cookie;
	String param = "";

	public AsyncTaskForCommonPost(String cookie, String param, String address, Message m) {
		super();
		this.address = address;
		this.m = m;
		this.param = param;
		this.cookie = cookie;
	}

	@Override
	protected Integer doInBackground(Integer... params) {
		try {
			URL url = new URL(Constant.interfaceurl + "v1/" + address);
			Constant.print(Constant.interfaceurl + "v1/" + address);
			Constant.print("参数:" + param);
			InputStream stream = HttpUrlConnectionutil.getFormPOST(url, param, cookie);

			if (stream != null) {
				String s = HttpUrlConnectionutil.convertStreamToStringUTF8(stream);
				s = AsyncTaskForCommon.blankNulls(s);
				Constant.print("响应" + s);
				BasePojo pojo = Constant.g.fromJson(s, BasePojo.class);
				if (pojo.code == 0) {
					m.obj = pojo.res;
				} else {
					m.obj = pojo.msg;
				}
				return pojo.code;
			} else {
				// A null stream also sets the failure text here, so m.obj is set on every path.
				m.obj = "请求失败";
				return -1;
			}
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
