/*
 * Fetches a JSON array of WantGoods_List_Info with a GET request and delivers it as an ArrayList
 * through the caller's Message. When the server code is 0, m.obj holds the list and m.arg1 is 0.
 * Otherwise arg1 is -1 and obj is untouched.
 */
package com.dorlevel.util.asynctask;

import android.os.AsyncTask;
import android.os.Message;

import com.google.gson.reflect.TypeToken;
import com.dorlevel.miyunplus.inventory.pojo.WantGoods_List_Info;
import com.dorlevel.util.BasePojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.HttpUrlConnectionutil;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.URL;
import java.util.ArrayList;

public class AsyncTaskForGetYaoHuoList extends AsyncTask<Integer, Integer, Integer> {

	String address = "";
	Message m;
	String param = "";
	String cookie;

	public AsyncTaskForGetYaoHuoList(String cookie, String yzm, String address,
			Message m) {
		this.address = address;
		this.m = m;
		this.param = yzm;
		this.cookie = cookie;
	}

	@Override
	protected Integer doInBackground(Integer... params) {
		try {
			URL url = new URL(Constant.interfaceurl + "v1/"
					+ address + param);
			Constant.print(Constant.interfaceurl + "v1/" + address + param);
			InputStream is = HttpUrlConnectionutil.getHttpUrlConnectionisGET(
					url, cookie);
			if (is == null)
				return -1;
			String paramString = AsyncTaskForCommon.blankNulls(HttpUrlConnectionutil
					.convertStreamToStringUTF8(is));
			Constant.print(paramString);
			BasePojo d = Constant.g.fromJson(paramString, BasePojo.class);
			if (d.code == 0) {
				// The TypeToken subclass keeps the generic element type, which erasure would
				// otherwise drop. Without it, Gson would not know to build WantGoods_List_Info
				// elements for the list.
				Type type = new TypeToken<ArrayList<WantGoods_List_Info>>() {
				}.getType();
				ArrayList<WantGoods_List_Info> wantgoodslist = Constant.g
						.fromJson(d.res, type);
				m.obj = wantgoodslist;
				return 0;
			} else {

				return -1;
			}

		} catch (Exception e) {
			// Parse errors, including res not being an array, end here and give -1.
			e.printStackTrace();
		}
		return -1;
	}

	@Override
	protected void onPostExecute(Integer result) {
		m.arg1 = result;
		m.sendToTarget();
	}

}
