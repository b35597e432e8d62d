/*
 * Posts param to the v1 endpoint named by address and splits the reply's code into passed-through
 * and failed outcomes. Codes 0, 12043 and 12041 are returned unchanged with the whole parsed
 * BasePojo in message.obj, so for those the handler gets a BasePojo rather than a String. Any
 * other code returns -1 with the server's msg in obj. onPostExecute stores the result in arg1 and
 * sends the Message.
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
 * 代拍提交
 *
 */
public class AsyncTaskForSubmitSubstituteAddOrder extends AsyncTask<Integer, Integer, Integer>{

	Message message;
	String address = "";
	String param = "";
	String cookie;

	public AsyncTaskForSubmitSubstituteAddOrder(String cookie, String param, String address,Message message) {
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
			// Example: a code 12041 reply reaches the handler as arg1 = 12041 with obj holding the
			// BasePojo; a code 5 reply gives arg1 = -1 with obj holding its msg.
			if (po.code == 0||po.code == 12043||po.code == 12041) {
					message.obj = po;
					return po.code;
			} else {
				message.obj = po.msg;
				return -1;
			}
		} catch (Exception e) {
			e.printStackTrace();
			message.obj = "连接超时";
			return -1;
		}
	}

	@Override
	protected void onPostExecute(Integer result) {
		message.arg1 = result;
		message.sendToTarget();
	}

}
