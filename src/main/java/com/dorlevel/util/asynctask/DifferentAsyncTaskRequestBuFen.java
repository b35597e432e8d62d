/*
 * Runs one v1 request in the background and passes the outcome to a Handler through the supplied
 * Message, but parses the two transports differently. A GET body maps onto BasePojo: codes 0, 100
 * and 200 all put res in m.obj, while other codes put msg. Any other method maps onto
 * DiaoduSuccessPojo, where only code 0 puts the whole object in m.obj. The code is returned and
 * copied into m.arg1 by onPostExecute; a null stream or any exception gives -1 with "请求失败".
 */
package com.dorlevel.util.asynctask;

import android.os.AsyncTask;
import android.os.Message;

import com.dorlevel.miyunplus.preparegoods.picking.pojo.DiaoduSuccessPojo;
import com.dorlevel.util.BasePojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.HttpUrlConnectionutil;

import java.io.InputStream;
import java.net.URL;

/**
 * 
 * @ClassName: DifferentAsyncTaskRequestBuFen
 * @Description:主要针对部分缺货接口
 */
public class DifferentAsyncTaskRequestBuFen extends
		AsyncTask<Integer, Integer, Integer> {
	String address = "";
	String param = "";
	String mothed = "";
	Message m;
	String cookie;

	public DifferentAsyncTaskRequestBuFen(String cookie, String mothed,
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
					// 100 and 200 are handled like 0, so only m.arg1 tells these outcomes apart.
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
				InputStream input = HttpUrlConnectionutil.getNoGet(url, param,
						cookie, mothed);
				if (input == null) {
					m.obj = "请求失败";
					return -1;
				}

				String psq = AsyncTaskForCommon.blankNulls(HttpUrlConnectionutil.convertStreamToStringUTF8(
						input));
				Constant.print("响应" + psq);
				// Receivers must know the method before casting m.obj: on this path codes 100 and
				// 200 count as errors and deliver getMsg().
				DiaoduSuccessPojo object = Constant.g.fromJson(
						psq, DiaoduSuccessPojo.class);
				if (object.getCode() == 0) {
					m.obj = object;
					return  object.getCode();
				} else {
					m.obj = object.getMsg();
					return  object.getCode();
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
		// m.obj was already set in doInBackground, so the handler sees obj and arg1 together.
		m.arg1 = result;
		m.sendToTarget();
	}

}
