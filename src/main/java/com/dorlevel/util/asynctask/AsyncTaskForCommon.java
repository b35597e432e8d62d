/*
 * Runs a GET request on a background thread and hands the result to a Handler through a Message.
 * The URL is the shared base, "v1/", address and the query text in param. The body is passed
 * through blankNulls and parsed as BasePojo. Its code ends up in m.arg1, and its res or msg ends
 * up in m.obj.
 */
package com.dorlevel.util.asynctask;

import android.os.AsyncTask;
import android.os.Message;

import com.dorlevel.util.BasePojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.HttpUrlConnectionutil;

import java.io.InputStream;
import java.net.URL;

public class AsyncTaskForCommon extends AsyncTask<Integer, Integer, Integer> {
	Message m;
	String address = "";
	String cookie;
	String param = "";

	public AsyncTaskForCommon(String cookie, String param, String address, Message m) {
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
				// Turns JSON null values into empty strings before Gson parses them. Text inside
				// string values is left as it is.
				s = blankNulls(s);
				Constant.print("响应" + s);
				BasePojo pojo = Constant.g.fromJson(s, BasePojo.class);
				if (pojo.code == 0) {
					m.obj = pojo.res;
				} else {
					m.obj = pojo.msg;
				}
				return pojo.code;
			} else {
				return -1;
			}
		} catch (Exception e) {
			e.printStackTrace();
			m.obj = "请求失败";
			return -1;
		}
	}

	/**
	 * Makes a single pass, tracking whether it is inside a string literal, and changes only the
	 * exact text :null outside strings, so {"a":null,"b":"x:null"} becomes {"a":"","b":"x:null"}.
	 */
	static String blankNulls(String s) {
		StringBuilder b = new StringBuilder(s.length());
		boolean inString = false;
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (inString) {
				if (c == '\\' && i + 1 < s.length()) {
					b.append(c).append(s.charAt(++i));
					continue;
				}
				if (c == '"') {
					inString = false;
				}
			} else if (c == '"') {
				inString = true;
			} else if (s.startsWith(":null", i)) {
				b.append(":\"\"");
				// Four here plus the loop's own increment skips all five characters of :null.
				i += 4;
				continue;
			}
			b.append(c);
		}
		return b.toString();
	}

	@Override
	protected void onPostExecute(Integer result) {
		m.arg1 = result;
		m.sendToTarget();
	}
}
