/*
 * Looks up a scanned code with a GET to address with param appended as given, without the
 * interfaceurl and v1 prefix the sibling tasks add, and decodes the reply as a ScannerCodePojo
 * with a fresh Gson. The reply's showapi_res_code becomes the result, so arg1 can carry any value
 * the service sends, not only 0 and -1. onPostExecute stores it in arg1 and sends the Message.
 */
package com.dorlevel.util.asynctask;

import android.os.AsyncTask;
import android.os.Message;

import com.google.gson.Gson;
import com.dorlevel.miyunplus.kuguan.goodsrecord.pojo.ScannerCodePojo;
import com.dorlevel.util.HttpUrlConnectionutil;

import java.io.InputStream;
import java.net.URL;

public class AsyncTaskForScannerShopDetails extends AsyncTask<Integer, Integer, Integer>{
	
	Message message;
	String address = "";
	String param = "";
	String cookie;
	
	public AsyncTaskForScannerShopDetails(String cookie, String param, String address,Message message) {
		this.address = address;
		this.message = message;
		this.param = param;
		this.cookie = cookie;
	}
	
	@Override
	protected Integer doInBackground(Integer... params) {
		try {
			URL url = new URL(address+param);
			InputStream is = HttpUrlConnectionutil.getHttpUrlConnectionisGETScanner(url,cookie);
			if (is == null) {
				return -1;
			}
			String jsonStr = AsyncTaskForCommon.blankNulls(HttpUrlConnectionutil
					.convertStreamToStringUTF8(is));
			ScannerCodePojo po = new Gson().fromJson(jsonStr, ScannerCodePojo.class);
				// Code 0 puts the response body in obj for the handler; any other code puts the
				// service's error text there instead.
				if (po.getShowapi_res_code() == 0) {
					message.obj = po.getShowapi_res_body();
					return po.getShowapi_res_code();
				} else {
					message.obj = po.getShowapi_res_error();
					return po.getShowapi_res_code();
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
