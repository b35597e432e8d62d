/*
 * Submits param as a POST to the v1 endpoint named by address and reports the outcome through the
 * caller's Message. The reply's msg is put in message.obj before the code is checked, so the
 * handler receives it on success as well. Any non-zero code is reported as -1, so the server's
 * actual code is not passed on. onPostExecute stores the result in arg1 and sends the Message.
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
 * 根据扫描的数据生成出库管理的单
 * 
 * 
 */
public class AsyncTaskForSubmitOrderBillToXSCKBill extends AsyncTask<Integer, Integer, Integer> {

	private Message message;
	private String address = "";
	private String param = "";
	private String cookie;

	public AsyncTaskForSubmitOrderBillToXSCKBill(String cookie, String param, String address, Message message) {
		this.address = address;
		this.message = message;
		this.param = param;
		this.cookie = cookie;
	}

	@Override
	protected Integer doInBackground(Integer... params) {
		try {
			URL url = new URL(Constant.interfaceurl + "v1/" + address);
			Constant.print(Constant.interfaceurl + "v1/" + address);
			InputStream is = HttpUrlConnectionutil.getHttpUrlConnectionisPOST(url, param, cookie);
			if (is == null) {
				return -1;
			}
			String jsonStr = AsyncTaskForCommon.blankNulls(HttpUrlConnectionutil.convertStreamToStringUTF8(is));
			Constant.print(jsonStr);
			BasePojo po = Constant.g.fromJson(jsonStr, BasePojo.class);
			message.obj = po.msg;
			if (po.code != 0) {// 提交出库单失败
				message.obj = po.msg;
				return -1;
			}else{
				return 0;
			}

		} catch (Exception e) {
			message.obj = "提交失败";
			e.printStackTrace();
			return -1;
		}
	}

	@Override
	protected void onPostExecute(Integer result) {
		message.arg1 = result;
		message.sendToTarget();
	}

}
