/*
 * Fetches tags from the mall service with a GET whose query text is appended to the URL, and
 * reports the outcome through a caller-supplied Message. doInBackground fills replyMessage.obj and
 * returns a status. onPostExecute copies that status into arg1 and then sends the message to its
 * handler.
 */
package com.dorlevel.util.asynctask;

import android.os.AsyncTask;
import android.os.Message;

import com.dorlevel.miyunplus.order_substitute.pojo.TagsPojo;
import com.dorlevel.util.BasePojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.HttpUrlConnectionutil;

import java.io.InputStream;
import java.net.URL;

public class AsyncTaskForMallGetTags extends AsyncTask<Integer, Integer, Integer> {

	public AsyncTaskForMallGetTags(String cookie, String param, String address, Message replyMessage) {
		this.address = address;
		this.replyMessage = replyMessage;
		this.param = param;
		this.cookie = cookie;
	}

	@Override
	protected Integer doInBackground(Integer... params) {
		try {

			URL url = new URL(Constant.mallinterfaceurl + "v1/" + address + param);
			Constant.print(Constant.mallinterfaceurl + "v1/" + address + param);
			InputStream inputStream = HttpUrlConnectionutil.getHttpUrlConnectionisGET(url, cookie);
			// A null stream returns -1 without touching obj, so the handler sees whatever obj the
			// caller had set.
			if (inputStream == null) {
				return -1;
			}

			String json = HttpUrlConnectionutil.convertStreamToStringUTF8(inputStream);
			json = AsyncTaskForCommon.blankNulls(json);
			Constant.print(json);
			BasePojo mBasePojo = Constant.g.fromJson(json, BasePojo.class);
			// Code 0 puts a parsed TagsPojo in obj and returns 0. Any other code is returned as
			// is, with the server's msg as obj.
			if (mBasePojo.code == 0) {
				TagsPojo temp = Constant.g.fromJson(mBasePojo.res, TagsPojo.class);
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
		replyMessage.arg1 = result;
		replyMessage.sendToTarget();
	}

	String address = "", param = "";

	String cookie;
	Message replyMessage;
}
