/*
 * Runs one v1 request in the background and reports to a Handler through the supplied Message,
 * parsing the body as BasePojo for every method. Codes 0, 100 and 200 put res in m.obj and any
 * other code puts msg. The code is returned so onPostExecute can store it in m.arg1 before
 * sending. A null stream or any exception gives -1 with "请求失败".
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
 * 
 * @ClassName: DifferentAsyncTaskRequestCode
 * @Description: 响应码为 0、100、200 时都返回 res
 */
public class DifferentAsyncTaskRequestCode extends
		AsyncTask<Integer, Integer, Integer> {
	String address = "";
	String param = "";
	String mothed = "";
	Message m;
	String cookie;

	public DifferentAsyncTaskRequestCode(String cookie, String mothed,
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
				// param is concatenated as is: address "x" with param "?id=3" gives
				// Constant.interfaceurl + "v1/x?id=3", so param must bring its own "?".
				URL url = new URL(Constant.interfaceurl + "v1/" + address
						+ param);
				Constant.print(Constant.interfaceurl + "v1/" + address + param);
				InputStream input = HttpUrlConnectionutil
						.getHttpUrlConnectionisGET(url, cookie);
				if (input == null) {
					m.obj = "请求失败";
					return -1;
				}

				String psq = AsyncTaskForCommon.blankNulls(HttpUrlConnectionutil.convertStreamToStringUTF8(
						input));
				Constant.print("响应" + psq);
				BasePojo restultList = Constant.g.fromJson(psq,
						BasePojo.class);
				if (0 == restultList.code) {
					m.obj = restultList.res;
					return restultList.code;
				}
				else if(100 == restultList.code){
					// Code 100 reaches the handler as arg1 100 with res in obj, the same slot as
					// code 0; only arg1 tells them apart.
					m.obj = restultList.res;
					return restultList.code;
				}
				else if(200 == restultList.code){
					m.obj = restultList.res;
					return restultList.code;
				}
				else {
					m.obj = restultList.msg;
					return restultList.code;
				}

			} else {
				URL url = new URL(Constant.interfaceurl + "v1/" + address);
				Constant.print(Constant.interfaceurl + "v1/" + address);
				Constant.print("参数:" + param);
				// For other methods param goes to getNoGet together with mothed rather than into
				// the URL.
				InputStream input = HttpUrlConnectionutil.getNoGet(url, param,
						cookie, mothed);
				if (input == null) {
					m.obj = "请求失败";
					return -1;
				}

				String psq = AsyncTaskForCommon.blankNulls(HttpUrlConnectionutil.convertStreamToStringUTF8(
						input));
				Constant.print("响应" + psq);
				BasePojo restultList = Constant.g.fromJson(psq,
						BasePojo.class);
				if (0 == restultList.code) {
					m.obj = restultList.res;
					return restultList.code;
				}
				else if(100 == restultList.code){
					m.obj = restultList.res;
					return restultList.code;
				}
				else if(200 == restultList.code){
					m.obj = restultList.res;
					return restultList.code;
				}
				else {
					// For example, code 500 arrives as arg1 500 with the server's msg text in obj.
					m.obj = restultList.msg;
					return restultList.code;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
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
