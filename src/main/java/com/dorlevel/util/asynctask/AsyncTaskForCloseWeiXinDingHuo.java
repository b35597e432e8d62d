package com.dorlevel.util.asynctask;

import android.os.AsyncTask;
import android.os.Message;

import com.dorlevel.util.BasePojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.HttpUrlConnectionutil;

import java.io.InputStream;
import java.net.URL;

/**
 * 关闭联系人的微信订货(customer/weixin/unwrap),POST 请求
 * arg1 为服务器 code(0 成功)或 -1,obj 为服务器信息
 */
public class AsyncTaskForCloseWeiXinDingHuo extends AsyncTask<Integer, Integer, Integer> {

	String address = "";
	String param = "";
	String cookie;
	Message m;

	public AsyncTaskForCloseWeiXinDingHuo(String cookie, String param, String address, Message m) {
		this.address = address;
		this.m = m;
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
				m.obj = "请求失败";
				return -1;
			}
			String result = HttpUrlConnectionutil.convertStreamToStringUTF8(is);
			Constant.print(result);
			BasePojo d = Constant.g.fromJson(result, BasePojo.class);
			m.obj = d.msg;
			return d.code;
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
