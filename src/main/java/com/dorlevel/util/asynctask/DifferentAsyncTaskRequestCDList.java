/*
 * Runs one v1 request in the background and hands the parsed result to a Handler through the
 * supplied Message, choosing the response type by method: GET bodies become GoodListDetailsPojo
 * and other methods GoodListPojo. On code 0 the whole parsed object goes into m.obj, otherwise its
 * getMsg() text does. The code is returned, and onPostExecute copies it into m.arg1 before
 * sending. A null stream or any exception gives -1 with "请求失败".
 */
package com.dorlevel.util.asynctask;

import android.os.AsyncTask;
import android.os.Message;

import com.dorlevel.miyunplus.cduan.pojo.GoodListDetailsPojo;
import com.dorlevel.miyunplus.cduan.pojo.GoodListPojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.HttpUrlConnectionutil;

import java.io.InputStream;
import java.net.URL;

/**
 * 
 * @ClassName: DifferentAsyncTaskRequestCDList
 * @Description: 查发货单 列表
 */
public class DifferentAsyncTaskRequestCDList extends
		AsyncTask<Integer, Integer, Integer> {
	String address = "";
	String param = "";
	String mothed = "";
	Message m;
	String cookie;

	public DifferentAsyncTaskRequestCDList(String cookie, String mothed,
			String param, String address, Message m) {
		this.address = address;
		this.m = m;
		this.param = param;
		this.cookie = cookie;
		this.mothed = mothed;
	}

	@Override
	protected Integer doInBackground(Integer... params) {
		try {

			if ("GET".equals(mothed)) {
				URL url = new URL(Constant.interfaceurl + "v1/" + address
						+ param);
				Constant.print(Constant.interfaceurl + "v1/" + address + param);
				InputStream input = HttpUrlConnectionutil
						.getHttpUrlConnectionisGET(url, cookie);
				// A null stream from the GET helper is treated as a failed request without reading
				// or parsing anything.
				if (input == null) {
					m.obj = "请求失败";
					return -1;
				}

				String psq = AsyncTaskForCommon.blankNulls(HttpUrlConnectionutil.convertStreamToStringUTF8(
						input));
				Constant.print("响应" + psq);
				GoodListDetailsPojo restultList = Constant.g.fromJson(psq,
						GoodListDetailsPojo.class);
				if (restultList.getCode() == 0) {
					// The receiver gets GoodListDetailsPojo here but GoodListPojo from the other
					// branch, so its cast must match the method it passed.
					m.obj = restultList;
					return restultList.getCode();
				} else {
					m.obj = restultList.getMsg();
					return restultList.getCode();
				}

			} else {
				URL url = new URL(Constant.interfaceurl + "v1/" + address);
				Constant.print(Constant.interfaceurl + "v1/" + address);
				Constant.print("参数:" + param);
				InputStream input = HttpUrlConnectionutil.getNoGet(url, param,
						cookie, mothed);
				if (input == null) {
					m.obj = "请求失败";
					return -1;
				}

				String psq = AsyncTaskForCommon.blankNulls(HttpUrlConnectionutil.convertStreamToStringUTF8(
						input));
				Constant.print("响应" + psq);
				GoodListPojo restultList = Constant.g.fromJson(psq,
						GoodListPojo.class);
				if (restultList.getCode() == 0) {
					m.obj = restultList;
					return restultList.getCode();
				} else {
					m.obj = restultList.getMsg();
					return restultList.getCode();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Exceptions, including a malformed URL or a parse failure, still reach the handler as
			// -1 with this text.
			m.obj = "请求失败";
		}
		return -1;
	}

	@Override
	protected void onPostExecute(Integer result) {
		m.arg1 = result;
		m.sendToTarget();
	}

}
