package com.dorlevel.util.asynctask;

import android.os.AsyncTask;
import android.os.Message;

import com.dorlevel.miyunplus.order_substitute.pojo.MallGoodPojo;
import com.dorlevel.util.BasePojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.HttpUrlConnectionutil;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * 获取商城商品列表(商城 goods/list、share/goods/list、mark/list 等),POST 请求
 * res 为 {"list":[商品...],"pages":总页数}。成功时 arg1 为 0,obj 为 ArrayList&lt;MallGoodPojo&gt;,
 * arg2 为总页数;失败时 arg1 为服务器 code 或 -1,obj 为错误信息
 */
public class AsyncTaskForMallGetGoodData extends AsyncTask<Integer, Integer, Integer> {

	String address = "";
	String param = "";
	String cookie;
	Message m;

	public AsyncTaskForMallGetGoodData(String cookie, String param, String address, Message m) {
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
				JsonObject res = d.res.getAsJsonObject();
				ArrayList<MallGoodPojo> list = Constant.g.fromJson(res.get("list"),
						new TypeToken<ArrayList<MallGoodPojo>>() {
						}.getType());
				m.obj = list;
				m.arg2 = res.has("pages") ? res.get("pages").getAsInt() : 0;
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
