/*
 * Fetches the number of customer history records with a GET. On server code 0, the busiCount value
 * from res is boxed into an Integer in m.obj, with a return of 0. A server error, a missing stream
 * or an exception returns -1, which onPostExecute places in m.arg1.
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
 * 获取客户历史数量
 * 
 */
public class AsyncTaskForGetKehuHistoryCount extends
		AsyncTask<Integer, Integer, Integer> {
	String address = "";
	// 请求参数
	String param = "";

	Message m;
	String cookie;

	public AsyncTaskForGetKehuHistoryCount(String cookie, String param,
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
				String res = AsyncTaskForCommon.blankNulls(HttpUrlConnectionutil
						.convertStreamToStringUTF8(is));

				Constant.print(res);
				
				BasePojo baseData = Constant.g.fromJson(res,
						BasePojo.class);
				
				if(0 == baseData.code){
					History history = Constant.g.fromJson(baseData.res, History.class);
					// If res has no busiCount key, the int keeps its default, so the Handler sees
					// 0 together with success.
					m.obj = history.busiCount;
					return 0;
				}else{
					return -1;
				}
				
			}

		} catch (Exception e) {
			e.printStackTrace();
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
	 * Holds only the count read from res.
	 */
	class History {
		public int busiCount;
	}
}
