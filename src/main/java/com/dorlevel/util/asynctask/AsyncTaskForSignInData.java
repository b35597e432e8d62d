/*
 * Fetches a record by GET to the v1 endpoint named by address with param appended as it is. A code
 * 0 reply has its res payload parsed a second time into a TimeLinePojo, which becomes message.obj
 * with result 0. Other codes pass the server's msg and return the code itself. onPostExecute puts
 * the result in arg1 and sends the Message.
 */
package com.dorlevel.util.asynctask;

import android.os.AsyncTask;
import android.os.Message;

import com.dorlevel.miyunplus.signin.pojo.TimeLinePojo;
import com.dorlevel.util.BasePojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.HttpUrlConnectionutil;

import java.io.InputStream;
import java.net.URL;

/**
 * 
 * 获取签收记录详情
 *
 */
public class AsyncTaskForSignInData extends AsyncTask<Integer, Integer, Integer>{

	Message message;
	String address = "";
	String param = "";
	String cookie;

	public AsyncTaskForSignInData(String cookie, String param, String address,Message message) {
		this.address = address;
		this.message = message;
		this.param = param;
		this.cookie = cookie;
	}

	@Override
	protected Integer doInBackground(Integer... params) {
		try {
			URL url = new URL(Constant.interfaceurl+"v1/" + address+param);
			Constant.print(Constant.interfaceurl+"v1/" + address+param);
			InputStream is = HttpUrlConnectionutil.getHttpUrlConnectionisGET(
					url, cookie);
			if (is == null) {
				return -1;
			}
			String jsonStr = AsyncTaskForCommon.blankNulls(HttpUrlConnectionutil
					.convertStreamToStringUTF8(is));
			Constant.print(jsonStr);
			BasePojo po = Constant.g.fromJson(jsonStr, BasePojo.class);
				if (po.code == 0) {
					TimeLinePojo timeLinePojo = Constant.g.fromJson(po.res, TimeLinePojo.class);
					message.obj = timeLinePojo;
					return 0;
				} else {
					message.obj = po.msg;
					return po.code;
				}
		} catch (Exception e) {
			e.printStackTrace();
			message.obj = "请求失败";
			return -1;
		}
	}

	@Override
	protected void onPostExecute(Integer result) {
		message.arg1 = result;
		message.sendToTarget();
	}

}
