/*
 * Posts param as the body and reports one of several outcomes through the caller's Message. Codes
 * 0 and 5 both carry a PickingGoodPojo in obj and keep their code in arg1. Code 300 carries the
 * server msg with arg1 300. Other codes carry the msg with arg1 -1. An exception gives -1 with a
 * fixed text in obj.
 */
package com.dorlevel.util.asynctask;

import android.os.AsyncTask;
import android.os.Message;

import com.dorlevel.miyunplus.preparegoods.picking.pojo.PickingGoodPojo;
import com.dorlevel.util.BasePojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.HttpUrlConnectionutil;

import java.io.InputStream;
import java.net.URL;

public class AsyncTaskForJoinPickingJob extends AsyncTask<Integer, Integer, Integer> {

	String address = "";
	Message m;
	String param = "";
	String cookie;

	public AsyncTaskForJoinPickingJob(String cookie, String param_new,
			String address_new, Message m_new) {
		this.address = address_new;
		this.m = m_new;
		this.param = param_new;
		this.cookie = cookie;
	}

	@Override
	protected Integer doInBackground(Integer... arg0) {
		try {
			URL url = new URL(Constant.interfaceurl + "v1/"
					+ address);
			Constant.print(Constant.interfaceurl + "v1/" + address);
			// The body is logged separately, since it is not part of the URL.
			Constant.print(param);
			InputStream is = HttpUrlConnectionutil.getHttpUrlConnectionisPOST(
					url, param, cookie);
			if (is == null)
				return -1;
			String jsonStr = AsyncTaskForCommon.blankNulls(HttpUrlConnectionutil
					.convertStreamToStringUTF8(is));
			Constant.print(jsonStr);
			BasePojo pojo = Constant.g.fromJson(jsonStr, BasePojo.class);
			// Both codes return the parsed job, and the handler tells them apart by arg1. For
			// example, a reply with code 5 yields arg1 5 and a PickingGoodPojo in obj.
			if(pojo.code == 0 || pojo.code == 5){
				m.obj = Constant.g.fromJson(pojo.res, PickingGoodPojo.class);
				return pojo.code;
			}else if(pojo.code == 300){
				m.obj = pojo.msg;
				return 300;
			}else{
				m.obj = pojo.msg;
				return -1;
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
