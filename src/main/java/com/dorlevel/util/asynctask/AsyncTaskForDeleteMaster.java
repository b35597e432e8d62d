/*
 * Sends a POST through getHttpUrlConnectionisPOST and reduces the reply to success or failure. It
 * returns 0 when the parsed code is 0, and -1 for any other code, a null stream or an exception.
 * m.obj is never set, so handlers get only m.arg1.
 */
package com.dorlevel.util.asynctask;

import android.os.AsyncTask;
import android.os.Message;

import com.dorlevel.util.BasePojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.HttpUrlConnectionutil;

import java.io.InputStream;
import java.net.URL;

public class AsyncTaskForDeleteMaster extends AsyncTask<Integer, Integer, Integer> {
	Message m;
	String address = "";
	String cookie;
	String param = "";

	public AsyncTaskForDeleteMaster(String cookie, String param, String address, Message m) {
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
			InputStream stream = HttpUrlConnectionutil.getHttpUrlConnectionisPOST(url, param, cookie);
			if (stream != null) {
				String s = HttpUrlConnectionutil.convertStreamToStringUTF8(stream);
				s = AsyncTaskForCommon.blankNulls(s);
				Constant.print(s);
				BasePojo pojo = Constant.g.fromJson(s, BasePojo.class);
				if (pojo.code == 0) {
					return 0;
				} else {
					// Server codes other than 0 are folded into -1, so the handler cannot tell
					// them apart from network failures.
					return -1;
				}
			} else {
				return -1;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	@Override
	protected void onPostExecute(Integer result) {
		m.arg1 = result;
		m.sendToTarget();
	}
}
