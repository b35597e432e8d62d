package com.dorlevel.util.asynctask;

import android.os.Message;

/**
 * 商城接口的通用 POST 请求(mallinterfaceurl),如 rechargeRecords/addorup、dele、revoke
 * 成功时 arg1 为 0,obj 为未解析的 res(JsonElement);失败时 arg1 为服务器 code 或 -1,obj 为错误信息
 */
public class AsyncTaskForMallBase extends AsyncTaskForRequest {

	public AsyncTaskForMallBase(String cookie, String param, String address, Message m) {
		super(true, false, cookie, param, address, m);
	}
}
