/*
 * Fetches a list by GET, with param appended to the URL, and hands it to the handler already
 * parsed. After null blanking, the reply is read as BasePojo. On code 0, res is parsed a second
 * time into PojoForAllPersonReq and put in m.obj.
 */
package com.dorlevel.util.asynctask;

import android.os.AsyncTask;
import android.os.Message;

import com.dorlevel.miyunplus.performancemanagement.PojoForAllPersonReq;
import com.dorlevel.util.BasePojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.HttpUrlConnectionutil;

import java.io.InputStream;
import java.net.URL;

public class AsyncTaskForGetAllPersonSellList extends AsyncTask<Integer, Integer, Integer> {
	Message m;
	String address = "";
	String cookie;
	String param = "";

	public AsyncTaskForGetAllPersonSellList(String cookie, String param, String address, Message m) {
		super();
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
			InputStream stream = HttpUrlConnectionutil.getHttpUrlConnectionisGET(url, cookie);
			if (stream != null) {
				String s = HttpUrlConnectionutil.convertStreamToStringUTF8(stream);
				s = AsyncTaskForCommon.blankNulls(s);
				Constant.print(s);
				BasePojo pojo = Constant.g.fromJson(s, BasePojo.class);
				if (pojo.code == 0) {
					PojoForAllPersonReq wutuan = Constant.g.fromJson(pojo.res, PojoForAllPersonReq.class);
					m.obj = wutuan;
					return 0;
				} else {
					// A non-zero code, a null stream or an exception returns -1 and leaves m.obj
					// untouched, so handlers must check m.arg1 before casting m.obj.
					return -1;
				}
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
		m.arg1 = result;
		m.sendToTarget();
	}
}
