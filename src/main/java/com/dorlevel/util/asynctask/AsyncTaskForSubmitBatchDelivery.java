/*
 * Submits param as a POST to the v1 endpoint named by address, then parses the reply as a
 * BasePojo. Whenever the reply is parsed, its msg goes to message.obj. The result is 0 on success
 * or the server's own code otherwise, and -1 only for a null stream or an exception, so a non-zero
 * code from the server reaches arg1 unchanged.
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
 * 提交批量送货数据
 * 
 *
 */
public class AsyncTaskForSubmitBatchDelivery extends AsyncTask<Integer, Integer, Integer>{

	Message message;
	String address = "";
	String param = "";
	String cookie;

	public AsyncTaskForSubmitBatchDelivery(String cookie, String param, String address,Message message) {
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
				} else {
					message.obj = po.msg;
					return po.code;
				}
		} catch (Exception e) {
			e.printStackTrace();
			message.obj = "操作失败";
			return -1;
		}
	}

	/**
	 * Runs on the UI thread after doInBackground; the Message needs a target Handler for
	 * sendToTarget to deliver it.
	 */
	@Override
	protected void onPostExecute(Integer result) {
		message.arg1 = result;
		message.sendToTarget();
	}

}
