package com.dorlevel.util.asynctask;

import android.os.AsyncTask;
import android.os.Message;

import com.dorlevel.miyunplus.order_substitute.pojo.KaQuanPojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.HttpUrlConnectionutil;

import java.io.InputStream;
import java.net.URL;

/**
 * 获取客户的卡券(商城 coupon/customerlist),POST 请求
 * 整个回复解析为 KaQuanPojo。成功时 arg1 为 0,obj 为 KaQuanPojo;失败时 arg1 为服务器 code 或 -1,
 * obj 为错误信息
 */
public class AsyncTaskForMallGetKaQuanData extends AsyncTask<Integer, Integer, Integer> {

	String address = "";
	String param = "";
	String cookie;
	Message m;

	public AsyncTaskForMallGetKaQuanData(String cookie, String param, String address, Message m) {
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
			KaQuanPojo pojo = Constant.g.fromJson(result, KaQuanPojo.class);
			if (pojo.code == 0) {
				m.obj = pojo;
				return 0;
			} else {
				m.obj = pojo.msg;
				return pojo.code;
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
