package com.dorlevel.util.asynctask;

import android.os.AsyncTask;
import android.os.Message;

import com.dorlevel.miyunplus.sell.pojo.KehuList;
import com.dorlevel.util.BasePojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.HttpUrlConnectionutil;

import java.io.InputStream;
import java.net.URL;

/**
 * 获取客户列表(customer/list 或 customer/listAll),GET 请求
 * 成功时 arg1 为 0,obj 为 KehuList;失败时 arg1 为服务器 code 或 -1,obj 为错误信息
 */
public class AsyncTaskForChoseKehu extends AsyncTask<Integer, Integer, Integer> {

	String address = "";
	String param = "";
	String cookie;
	Message m;

	public AsyncTaskForChoseKehu(String cookie, String param, String address, Message m) {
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
				m.obj = Constant.g.fromJson(d.res, KehuList.class);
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
