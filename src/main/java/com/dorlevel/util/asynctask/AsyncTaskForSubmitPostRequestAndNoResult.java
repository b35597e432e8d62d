/*
 * Submits param as a POST to the v1 endpoint named by address and reports only success or failure,
 * passing no data from the reply. The result is 0 for code 0 and -1 otherwise. message.obj is set
 * only on failure, to the server's msg or, for any exception, to a fixed timeout text whatever the
 * real cause. onPostExecute stores the result in arg1 and sends the Message.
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
 * 提交一些公共的数据
 *
 */
public class AsyncTaskForSubmitPostRequestAndNoResult extends AsyncTask<Integer, Integer, Integer>{

	Message message;
	String address = "";
	String param = "";
	String cookie;

	public AsyncTaskForSubmitPostRequestAndNoResult(String cookie, String param, String address,Message message) {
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
			Constant.print(param);
			InputStream is = HttpUrlConnectionutil.getHttpUrlConnectionisPOST(
					url, param, cookie);
			// A null stream gives -1 with obj left as the caller set it, unlike the other failure
			// paths.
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
