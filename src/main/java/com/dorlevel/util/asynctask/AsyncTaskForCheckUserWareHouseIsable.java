package com.dorlevel.util.asynctask;

import android.os.AsyncTask;
import android.os.Message;

import com.dorlevel.util.BasePojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.HttpUrlConnectionutil;

import java.io.InputStream;
import java.net.URL;

/**
 * 判断仓库是否可用(warehouse/usable),GET 请求
 * 成功时 arg1 为 0,arg2 为 res(1 可用,0 已停用),obj 保持调用方放入的数据不变;
 * 失败时 arg1 为服务器 code 或 -1,obj 为错误信息
 */
public class AsyncTaskForCheckUserWareHouseIsable extends AsyncTask<Integer, Integer, Integer> {

	String address = "";
	String param = "";
	String cookie;
	Message m;

	public AsyncTaskForCheckUserWareHouseIsable(String cookie, String address, String param, Message m) {
		this.address = address;
		this.m = m;
		this.param = param;
		this.cookie = cookie;
	}

	@Override
	protected Integer doInBackground(Integer... params) {
		try {
			URL url = new URL(Constant.interfaceurl + "v1/" + address + param);
			Constant.print(Constant.interfaceurl + "v1/" + address + param);
			InputStream is = HttpUrlConnectionutil.getHttpUrlConnectionisGET(url, cookie);
			if (is == null) {
				m.obj = "请求失败";
				return -1;
			}
			String result = HttpUrlConnectionutil.convertStreamToStringUTF8(is);
			Constant.print(result);
			BasePojo d = Constant.g.fromJson(result, BasePojo.class);
			if (d.code == 0) {
				// obj carries the bill the caller submits once the warehouse is usable, so it is
				// left untouched here.
				m.arg2 = d.res.getAsInt();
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
