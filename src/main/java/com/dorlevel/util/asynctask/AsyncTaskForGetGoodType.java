/*
 * Fetches goods types with a GET. The caller's param is glued straight onto the URL. On server
 * code 0, the res part is parsed into a GoodTypeListPojo placed in m.obj, and the task returns 0.
 * onPostExecute reports the outcome in m.arg1.
 */
package com.dorlevel.util.asynctask;

import android.os.AsyncTask;
import android.os.Message;

import com.dorlevel.miyunplus.preparegoods.picking.pojo.GoodTypeListPojo;
import com.dorlevel.util.BasePojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.HttpUrlConnectionutil;

import java.io.InputStream;
import java.net.URL;

/**
 * 获取商品类别
 */
public class AsyncTaskForGetGoodType extends AsyncTask<Integer, Integer, Integer> {

	String address = "";
	// 请求参数
	String param = "";

	Message m;
	String cookie;

	public AsyncTaskForGetGoodType(String cookie, String param, String address,
			Message m) {
		this.address = address;
		this.m = m;
		this.param = param;
		this.cookie = cookie;
	}

	@Override
	protected Integer doInBackground(Integer... arg0) {
		try {
			// param is appended with no separator added, so it must carry its own "?" or path
			// text. For example, address "t" plus param "?id=3" requests interfaceurl +
			// "v1/t?id=3".
			URL url = new URL(Constant.interfaceurl + "v1/" + address + param);
			Constant.print(Constant.interfaceurl + "v1/" + address + param);
			InputStream is = HttpUrlConnectionutil.getHttpUrlConnectionisGET(url, cookie);
			if (is != null) {
				String result = AsyncTaskForCommon.blankNulls(HttpUrlConnectionutil
						.convertStreamToStringUTF8(is));

				Constant.print(result);
				
				BasePojo baseData = Constant.g.fromJson(result, BasePojo.class);
				
				if(0 == baseData.code){
					GoodTypeListPojo type = Constant.g.fromJson(baseData.res, GoodTypeListPojo.class);
					m.obj = type;
				}else{
					// A non-zero server code leaves m.obj untouched; only arg1 = -1 signals the
					// failure.
					return -1;
				}
				return 0;
			}

		} catch (Exception e) {
			m.obj = "请求失败";
			e.printStackTrace();
			return -1;
		}
		return -1;
	}

	@Override
	protected void onPostExecute(Integer result) {
		m.arg1 = result;
		m.sendToTarget();
	}

}
