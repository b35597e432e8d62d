/*
 * Posts to the mall service rather than the main interface, using the mall base URL and
 * getHttpMallPOST. The envelope is not parsed further: m.obj gets res as is on code 0, or msg
 * otherwise. The server code itself becomes m.arg1, while -1 stands for an exception or a missing
 * stream.
 */
package com.dorlevel.util.asynctask;

import android.os.AsyncTask;
import android.os.Message;

import com.dorlevel.util.BasePojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.HttpUrlConnectionutil;

import java.io.InputStream;
import java.net.URL;

// 通过商城接口获取首页顶部区域的数据
public class AsyncTaskForGetMainTop extends
		AsyncTask<Integer, Integer, Integer> {
	Message m;
	
	String address = "";
	String param = "";
	String cookie;
	
	public AsyncTaskForGetMainTop(String cookie, String param, String address,
			Message m) {
		this.address = address;
		this.m = m;
		this.param = param;
		this.cookie = cookie;
	}

	@Override
	protected Integer doInBackground(Integer... arg0) {
		try {
			URL url = new URL(Constant.mallinterfaceurl + "v1/" + address);
			Constant.print(Constant.mallinterfaceurl + "v1/" + address);
			InputStream is = HttpUrlConnectionutil.getHttpMallPOST(url, param, cookie);

			if (is != null) {
				String result = AsyncTaskForCommon.blankNulls(HttpUrlConnectionutil
						.convertStreamToStringUTF8(is));
				Constant.print(result);
				BasePojo baseData = Constant.g.fromJson(result, BasePojo.class);
				// 成功时返回res数据,失败时返回msg
				if(0 == baseData.code){
					// res is handed over unparsed, so the Handler must decode the top-area data
					// itself.
					m.obj = baseData.res;
				}
				else{
					m.obj = baseData.msg;
				}
				// 返回状态的code码
				return baseData.code;
						
			}
		} catch (Exception e) {
			// A server that itself replies with code -1 cannot be told apart from this local
			// failure in arg1; only m.obj differs.
			e.printStackTrace();
			m.obj = "请求失败";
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
