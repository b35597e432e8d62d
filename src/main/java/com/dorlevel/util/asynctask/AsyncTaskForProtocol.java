/*
 * Fetches a URL from the main interface with a GET, appending param to the address, and passes
 * only the url field of the parsed ApkVersionPojo to the caller's Message. arg1 is 0 on success
 * and -1 on any failure.
 */
package com.dorlevel.util.asynctask;

import android.os.AsyncTask;
import android.os.Message;

import com.dorlevel.util.ApkVersionPojo;
import com.dorlevel.util.BasePojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.HttpUrlConnectionutil;

import java.io.InputStream;
import java.net.URL;

public class AsyncTaskForProtocol extends AsyncTask<Integer, Integer, Integer> {

	public AsyncTaskForProtocol(String cookie, String param, String address, Message replyMessage) {
		this.address = address;
		this.replyMessage = replyMessage;
		this.param = param;
		this.cookie = cookie;
	}

	@Override
	protected Integer doInBackground(Integer... params) {
		try {

			URL url = new URL(Constant.interfaceurl + "v1/" + address + param);
			Constant.print(Constant.interfaceurl + "v1/" + address + param);
			InputStream inputStream = HttpUrlConnectionutil.getHttpUrlConnectionisGET(url, cookie);
			if (inputStream == null) {
				return -1;
			}

			String json = HttpUrlConnectionutil.convertStreamToStringUTF8(inputStream);
			json = AsyncTaskForCommon.blankNulls(json);
			Constant.print(json);
			BasePojo mBasePojo = Constant.g.fromJson(json, BasePojo.class);
			// A nonzero server code or any exception yields -1 with obj left untouched, so the
			// handler gets no error text.
			if (mBasePojo.code == 0) {
				ApkVersionPojo temp = Constant.g.fromJson(mBasePojo.res, ApkVersionPojo.class);
				// obj is the url string, not the whole pojo.
				replyMessage.obj = temp.url;
				return 0;
			} else {
				return -1;
			}

		} catch (Exception e) {
			e.printStackTrace();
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
