/*
 * Asks the main interface (Constant.interfaceurl, not the mall URL) for the next good to pick by
 * POSTing param, and hands the parsed PickingGoodPojo or an error to the caller's Message. arg1 is
 * 0 on success, the server code on a business error, or -1 on a missing stream or any exception.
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

public class AsyncTaskForPickNextGood extends AsyncTask<Integer, Integer, Integer> {

	public AsyncTaskForPickNextGood(String cookie, String param, String address, Message replyMessage) {
		this.address = address;
		this.replyMessage = replyMessage;
		this.param = param;
		this.cookie = cookie;
	}

	@Override
	protected Integer doInBackground(Integer... params) {
		try {

			URL url = new URL(Constant.interfaceurl + "v1/" + address);
			Constant.print(Constant.interfaceurl + "v1/" + address);
			// Logs the POST body as well, so the full request can be read from the log.
			Constant.print(param);
			InputStream inputStream = HttpUrlConnectionutil.getHttpUrlConnectionisPOST(url, param, cookie);
			if (inputStream == null) {
				return -1;
			}

			String json = HttpUrlConnectionutil.convertStreamToStringUTF8(inputStream);
			json = AsyncTaskForCommon.blankNulls(json);
			Constant.print(json);
			BasePojo mBasePojo = Constant.g.fromJson(json, BasePojo.class);
			if (mBasePojo.code == 0) {
				PickingGoodPojo temp = Constant.g.fromJson(mBasePojo.res, PickingGoodPojo.class);
				replyMessage.obj = temp;
				return 0;
			} else {
				replyMessage.obj = mBasePojo.msg;
				return mBasePojo.code;
			}

		} catch (Exception e) {
			e.printStackTrace();
			replyMessage.obj = "请求失败";
			return -1;
		}

	}

	@Override
	protected void onPostExecute(Integer result) {
		// Runs on the main thread after doInBackground. sendToTarget dispatches the filled message
		// to the Handler it targets.
		replyMessage.arg1 = result;
		replyMessage.sendToTarget();
	}

	String address = "", param = "";

	String cookie;
	Message replyMessage;
}
