/*
 * Fetches the final result of grouped components with a GET, appending param straight to the v1
 * address. On server code 0, res is parsed into a PojoForGroupsInfoReq placed in m.obj and the
 * task returns 0. Server errors, a missing stream and exceptions all give -1 in m.arg1 and leave
 * m.obj as the caller set it.
 */
package com.dorlevel.util.asynctask;

import android.os.AsyncTask;
import android.os.Message;

import com.dorlevel.miyunplus.performancemanagement.PojoForGroupsInfoReq;
import com.dorlevel.util.BasePojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.HttpUrlConnectionutil;

import java.io.InputStream;
import java.net.URL;

/**
 * 获取编组组件的最终结果
 * 
 */
public class AsyncTaskForGetGroupsInfo extends
		AsyncTask<Integer, Integer, Integer> {
	String address = "";
	// 请求参数
	String param = "";

	Message m;
	String cookie;

	public AsyncTaskForGetGroupsInfo(String cookie, String param,
			String address, Message m) {
		this.address = address;
		this.m = m;
		this.param = param;
		this.cookie = cookie;
	}

	@Override
	protected Integer doInBackground(Integer... arg0) {
		try {

			// The query string lives in param, so the caller must format it fully, including any
			// leading "?".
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
					PojoForGroupsInfoReq data = Constant.g.fromJson(baseData.res,
							PojoForGroupsInfoReq.class);
					m.obj = data;
				} else {
					// The server message is dropped on this path, so the receiving Handler cannot
					// show why the request failed.
					return -1;
				}
				return 0;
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

}
