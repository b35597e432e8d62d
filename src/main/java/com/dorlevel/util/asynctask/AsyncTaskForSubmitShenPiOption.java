/*
 * Submits param as a POST to the v1 endpoint named by address and reports the reply through the
 * caller's Message. Codes 0 and 1 from the server are passed through as results, so the handler
 * can tell them apart, while every other code becomes -1. The server's msg goes to message.obj in
 * all three cases, and onPostExecute stores the result in arg1 and sends the Message.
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
 * 提交审批结果
 *
 */
public class AsyncTaskForSubmitShenPiOption extends AsyncTask<Integer, Integer, Integer>{

	private Message message;
	private String address = "";
	private String param = "";
	private String cookie;

	public AsyncTaskForSubmitShenPiOption(String cookie, String param, String address,Message message) {
		this.address = address;
		this.message = message;
		this.param = param;
		this.cookie = cookie;
	}

	@Override
	protected Integer doInBackground(Integer... params) {
		try {
			URL url = new URL(Constant.interfaceurl+"v1/" + address);
			Constant.print(Constant.interfaceurl+"v1/" + address);
			InputStream is = HttpUrlConnectionutil.getHttpUrlConnectionisPOST(
					url, param, cookie);
			if (is == null) {
				return -1;
			}
			String jsonStr = AsyncTaskForCommon.blankNulls(HttpUrlConnectionutil
					.convertStreamToStringUTF8(is));
			Constant.print(jsonStr);
			BasePojo po = Constant.g.fromJson(jsonStr,
					BasePojo.class);
				if (po.code == 0) {
					message.obj = po.msg;
					return 0;
				} else if(po.code == 1) {
					message.obj = po.msg;
					return 1;
				}else{
					message.obj = po.msg;
					return -1;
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
