/*
 * Runs one v1 request in the background and passes the outcome to a Handler through the supplied
 * Message, parsing the body as DiaoduSearchPojo whatever the method. On code 0 the whole parsed
 * object goes into m.obj, otherwise getMsg() does. The code is returned, and onPostExecute copies
 * it into m.arg1 before sending. Only "GET" puts param in the URL; other methods send it through
 * getNoGet. A null stream or any exception gives -1 with "请求失败".
 */
package com.dorlevel.util.asynctask;

import android.os.AsyncTask;
import android.os.Message;

import com.dorlevel.miyunplus.preparegoods.picking.pojo.DiaoduSearchPojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.HttpUrlConnectionutil;

import java.io.InputStream;
import java.net.URL;

/**
 * 
 * @ClassName: DifferentAsyncTaskRequestDiaoDuSearch
 * @Description: 主要针对查看调度接口数据
 */
public class DifferentAsyncTaskRequestDiaoDuSearch extends
		AsyncTask<Integer, Integer, Integer> {
	String address = "";
	String param = "";
	String mothed = "";
	Message m;
	String cookie;

	public DifferentAsyncTaskRequestDiaoDuSearch(String cookie, String mothed,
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
				// GET example: address "a" with param "?k=v" requests Constant.interfaceurl +
				// "v1/a?k=v".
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
				DiaoduSearchPojo drList = Constant.g.fromJson(
						psq, DiaoduSearchPojo.class);
				if (drList.getCode() == 0) {
					m.obj = drList;
					return  drList.getCode();
				} else {
					m.obj = drList.getMsg();
					return  drList.getCode();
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
				// Parsed the same way as the GET branch, so on success m.obj has one type
				// regardless of method.
				DiaoduSearchPojo drList = Constant.g.fromJson(
						psq, DiaoduSearchPojo.class);
				if (drList.getCode() == 0) {
					m.obj = drList;
					return  drList.getCode();
				} else {
					m.obj = drList.getMsg();
					return  drList.getCode();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Exceptions, including a malformed URL or a parse failure, reach the handler as -1
			// with this text.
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
