/*
 * Sends param as a POST to the v1 endpoint named by address and reports the server's answer
 * through the caller's Message, with onPostExecute writing the result into arg1 and sending it
 * after the background work ends. The server's msg is passed on for success as well as failure,
 * and a non-zero code is returned as it is rather than turned into -1.
 */
package com.dorlevel.util.asynctask;

import android.os.AsyncTask;
import android.os.Message;

import com.dorlevel.util.BasePojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.HttpUrlConnectionutil;

import java.io.InputStream;
import java.net.URL;

public class AsyncTaskForSellBillDiscard extends AsyncTask<Integer, Integer, Integer>{

	Message message;
	String address = "";
	String param = "";
	String cookie;

	public AsyncTaskForSellBillDiscard(String cookie, String param, String address,Message message) {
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

	@Override
	protected void onPostExecute(Integer result) {
		message.arg1 = result;
		message.sendToTarget();
	}

}
