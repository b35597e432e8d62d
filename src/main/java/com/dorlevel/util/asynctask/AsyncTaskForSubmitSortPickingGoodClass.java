/*
 * Posts param to the v1 endpoint named by address and reports the reply's code through the
 * caller's Message. Success returns 0 and leaves message.obj as the caller set it. A non-zero code
 * is returned unchanged with the server's msg in obj, so any non-zero arg1 marks failure, with -1
 * also covering a null stream or an exception. onPostExecute stores the result in arg1 and sends
 * the Message.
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
 * 提交出货位置信息
 *
 */
public class AsyncTaskForSubmitSortPickingGoodClass extends AsyncTask<Integer, Integer, Integer>{

	Message message;
	String address = "";
	String param = "";
	String cookie;

	public AsyncTaskForSubmitSortPickingGoodClass(String cookie, String param, String address,Message message) {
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
					return 0;
				} else {
					message.obj = po.msg;
					return po.code;
				}
		} catch (Exception e) {
			e.printStackTrace();
			message.obj = "提交失败";
			return -1;
		}
	}

	@Override
	protected void onPostExecute(Integer result) {
		message.arg1 = result;
		message.sendToTarget();
	}

}
