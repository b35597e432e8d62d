/*
 * Sends a form POST like the common POST task but reports differently: on code 0 nothing is
 * written to m.obj, and on any other code the reply's message field, not msg, is passed on. A null
 * stream or an exception sets the failure text and returns -1, which onPostExecute copies to
 * m.arg1.
 */
package com.dorlevel.util.asynctask;

import android.os.AsyncTask;
import android.os.Message;

import com.dorlevel.util.BasePojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.HttpUrlConnectionutil;

import java.io.InputStream;
import java.net.URL;

public class AsyncTaskForCommonPostKuGuan extends AsyncTask<Integer, Integer, Integer> {
	Message m;
	String address = "";
	String cookie;
	String param = "";

	public AsyncTaskForCommonPostKuGuan(String cookie, String param, String address, Message m) {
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
				// Callers that need data on success get only the code, and m.obj keeps whatever
				// the caller put there.
				if (pojo.code != 0) {
					m.obj = pojo.message;
				}
				return pojo.code;
			} else {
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
