/*
 * Holds a server reply as Gson parses it: a status code, a message and raw JSON payload and
 * metadata, preset to failure defaults.
 */
package com.dorlevel.miyunplus.net;

import com.google.gson.JsonElement;

import java.io.Serializable;

public class Base implements Serializable {
	private static final long serialVersionUID = 1L;

	public Base() {
	}

	public int code = 999;

	public String msg = "请求数据失败";

	public JsonElement res;

	public JsonElement res_meta;

	@Override
	public String toString() {
		return "Base [ code=" + code + ", msg=" + msg + ", res=" + res
				+ ", res_meta=" + res_meta + "]";
	}

}
