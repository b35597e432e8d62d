package com.dorlevel.util.asynctask;

import android.os.AsyncTask;
import android.os.Message;

import com.dorlevel.util.BasePojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.HttpUrlConnectionutil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.URL;

/**
 * 一次 v1 接口请求,地址为 interfaceurl(mall 时为 mallinterfaceurl)+ "v1/" + address。
 * get 时 param 接在地址后;否则 POST,param 为请求体(商城为表单,其余为 JSON)。
 * code 为 0 时 arg1 为 0,obj 为 parse 的结果(默认为未解析的 res);否则 arg1 为服务器 code,
 * obj 为服务器信息;请求失败时 arg1 为 -1,obj 为"请求失败"
 */
public class AsyncTaskForRequest extends AsyncTask<Integer, Integer, Integer> {

	String address = "";
	String param = "";
	String cookie;
	Message m;
	boolean mall;
	boolean get;

	AsyncTaskForRequest(boolean mall, boolean get, String cookie, String param, String address, Message m) {
		this.mall = mall;
		this.get = get;
		this.address = address;
		this.m = m;
		this.param = param;
		this.cookie = cookie;
	}

	@Override
	protected Integer doInBackground(Integer... params) {
		try {
			String path = (mall ? Constant.mallinterfaceurl : Constant.interfaceurl) + "v1/" + address + (get ? param : "");
			URL url = new URL(path);
			Constant.print(path);
			InputStream is = get ? HttpUrlConnectionutil.getHttpUrlConnectionisGET(url, cookie)
					: mall ? HttpUrlConnectionutil.getHttpMallPOST(url, param, cookie)
					: HttpUrlConnectionutil.getHttpUrlConnectionisPOST(url, param, cookie);
			if (is == null) {
				m.obj = "请求失败";
				return -1;
			}
			String result = HttpUrlConnectionutil.convertStreamToStringUTF8(is);
			Constant.print(result);
			BasePojo d = Constant.g.fromJson(result, BasePojo.class);
			if (d.code == 0) {
				m.obj = parse(d, result);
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

	/**
	 * 成功时放进 obj 的内容;d 为解析后的回复,result 为回复原文
	 */
	protected Object parse(BasePojo d, String result) {
		return d.res;
	}

	/**
	 * res 为 {"list":[...],"pages":总页数} 时:返回按 type 解析的 list,arg2 为总页数
	 */
	Object list(JsonElement res, Type type) {
		JsonObject o = res.getAsJsonObject();
		Object list = Constant.g.fromJson(o.get("list"), type);
		m.arg2 = o.has("pages") ? o.get("pages").getAsInt() : 0;
		return list;
	}

	@Override
	protected void onPostExecute(Integer result) {
		m.arg1 = result;
		m.sendToTarget();
	}
}
