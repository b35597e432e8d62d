/*
 * Fetches a single group count with a GET, building the URL as interfaceurl + "v1/" + address +
 * param. On server code 0, the count from res is boxed into an Integer in m.obj and the task
 * returns 0. Every other case returns -1, and onPostExecute places that number in m.arg1.
 */
package com.dorlevel.util.asynctask;

import android.os.AsyncTask;
import android.os.Message;

import com.dorlevel.util.BasePojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.HttpUrlConnectionutil;

import java.io.InputStream;
import java.net.URL;

/**
 * 获取组件数量
 * 
 */
public class AsyncTaskForGetGroupCount extends
		AsyncTask<Integer, Integer, Integer> {
	String address = "";
	// 请求参数
	String param = "";

	Message m;
	String cookie;

	public AsyncTaskForGetGroupCount(String cookie, String param,
			String address, Message m) {
		this.address = address;
		this.m = m;
		this.param = param;
		this.cookie = cookie;
	}

	@Override
	protected Integer doInBackground(Integer... arg0) {
		try {

			URL url = new URL(Constant.interfaceurl + "v1/" + address + param);
			Constant.print(Constant.interfaceurl + "v1/" + address + param);
			InputStream is = HttpUrlConnectionutil
					.getHttpUrlConnectionisGET(url, cookie);
			if (is != null) {
				String result = AsyncTaskForCommon.blankNulls(HttpUrlConnectionutil
						.convertStreamToStringUTF8(is));
				Constant.print(result);
				BasePojo baseData = Constant.g.fromJson(result,
						BasePojo.class);
				if (0 == baseData.code) {
					GroupCountResult data = Constant.g.fromJson(baseData.res,
							GroupCountResult.class);
					// If res lacks group_count, the int field keeps its Java default, so m.obj is
					// 0 while arg1 still reports success.
					m.obj = data.group_count;
				} else {
					return -1;
				}
				return 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Unlike some sibling tasks, no error text is put in m.obj here; the Handler sees only
			// arg1 = -1.
			return -1;
		}
		return -1;
	}

	@Override
	protected void onPostExecute(Integer result) {
		m.arg1 = result;
		m.sendToTarget();
	}

	/**
	 * Holds the single count field read from res.
	 */
	class GroupCountResult {
		public int group_count;
	}
}
