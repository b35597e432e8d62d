package com.dorlevel.util.asynctask;

import android.os.AsyncTask;
import android.os.Message;

import com.dorlevel.util.BasePojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.HttpUrlConnectionutil;

import java.io.InputStream;
import java.net.URL;

/**
 * 商城接口的通用 POST 请求(mallinterfaceurl),如 rechargeRecords/addorup、dele、revoke
 * 成功时 arg1 为 0,obj 为未解析的 res(JsonElement);失败时 arg1 为服务器 code 或 -1,obj 为错误信息
 */
public class AsyncTaskForMallBase extends AsyncTask<Integer, Integer, Integer> {

	String address = "";
	String param = "";
	String cookie;
	Message m;

	public AsyncTaskForMallBase(String cookie, String param, String address, Message m) {
		this.address = address;
		this.m = m;
		this.param = param;
		this.cookie = cookie;
	}

	@Override
	protected Integer doInBackground(Integer... params) {
		try {
			URL url = new URL(Constant.mallinterfaceurl + "v1/" + address);
			Constant.print(Constant.mallinterfaceurl + "v1/" + address);
			InputStream is = HttpUrlConnectionutil.getHttpMallPOST(url, param, cookie);
			if (is == null) {
				m.obj = "请求失败";
				return -1;
			}
			String result = HttpUrlConnectionutil.convertStreamToStringUTF8(is);
			Constant.print(result);
			BasePojo d = Constant.g.fromJson(result, BasePojo.class);
			if (d.code == 0) {
				m.obj = d.res;
				return 0;
			} else {
				m.obj = d.msg;
				return d.code;
			}
		} catch (Exception e) {
			e.printStackTrace();
			m.obj = "请求失败";
			return -1;
		}
	}

	@Override
	protected void onPostExecute(Integer result) {
		m.arg1 = result;
		m.sendToTarget();
	}
}
