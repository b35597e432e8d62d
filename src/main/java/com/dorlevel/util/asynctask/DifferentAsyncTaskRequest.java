/*
 * Sends one request to the v1 interface off the UI thread and delivers the outcome through the
 * supplied Message. doInBackground picks the transport from mothed, decodes the body as UTF-8 and
 * maps it onto BasePojo. It returns the code and leaves res in m.obj for code 0, or msg for any
 * other code. onPostExecute then copies the code into m.arg1 and sends the Message.
 */
package com.dorlevel.util.asynctask;

import android.os.AsyncTask;
import android.os.Message;

import com.dorlevel.util.BasePojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.HttpUrlConnectionutil;

import java.io.InputStream;
import java.net.URL;

public class DifferentAsyncTaskRequest extends AsyncTask<Integer, Integer, Integer>{
	String address = "";
	String param = "";
	/**
	 * Only the exact string "GET" takes the query-string branch; any other value, null included,
	 * is passed to getNoGet as the method.
	 */
	String mothed = "";
	Message m;
	String cookie;
	public DifferentAsyncTaskRequest(String cookie,String mothed, String param, String address, Message m)
	{
		this.address = address;
		this.m = m;
		this.param = param;
		this.cookie = cookie;
		this.mothed = mothed;
	}
	
	@Override
	protected Integer doInBackground(Integer... params) {
		try {
			
			if("GET".equals(mothed)){
				// param is appended as is: address "a/b" with param "?x=1" gives
				// Constant.interfaceurl + "v1/a/b?x=1".
				URL url = new URL(Constant.interfaceurl+"v1/"+address+param);
				Constant.print(Constant.interfaceurl+"v1/"+address+param);
				InputStream input = HttpUrlConnectionutil.getHttpUrlConnectionisGET(url,cookie);
				if(input == null)
				{
					m.obj = "请求失败";
					return -1;
				}
				
				String psq = AsyncTaskForCommon.blankNulls(HttpUrlConnectionutil.convertStreamToStringUTF8(input));
				Constant.print("响应"+psq);
				BasePojo restultList = Constant.g.fromJson(psq, BasePojo.class);
				if(0 == restultList.code){
					m.obj = restultList.res;
					return  restultList.code;
				}
				else{
					m.obj = restultList.msg;
					return  restultList.code;
				}

			}else{
				URL url = new URL(Constant.interfaceurl+"v1/"+address);
				Constant.print(Constant.interfaceurl+"v1/"+address);
				Constant.print("参数:"+param);
				InputStream input = HttpUrlConnectionutil.getNoGet(url,param,cookie,mothed);
				if(input == null)
				{
					m.obj = "请求失败";
					return -1;
				}
				
				String psq = AsyncTaskForCommon.blankNulls(HttpUrlConnectionutil.convertStreamToStringUTF8(input));
				Constant.print("响应"+psq);
				BasePojo restultList = Constant.g.fromJson(psq, BasePojo.class);
				if(0 == restultList.code){
					m.obj = restultList.res;
					return  restultList.code;
				}
				else{
					m.obj = restultList.msg;
					return  restultList.code;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Exceptions, including a malformed URL or a parse failure, still reach the handler as
			// arg1 -1 with this text.
			m.obj = "请求失败";
		}
		return -1;
	}
	@Override
	protected void onPostExecute(Integer result) {
		m.arg1 = result;
		m.sendToTarget();
	}

}
