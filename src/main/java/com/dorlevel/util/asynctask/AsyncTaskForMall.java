package com.dorlevel.util.asynctask;

import android.os.Message;

/**
 * 商城接口请求(如 statistics/rankView 销售排行),与 AsyncTaskForMallBase 相同:
 * 成功时 arg1 为 0,obj 为未解析的 res;失败时 arg1 为服务器 code 或 -1,obj 为错误信息
 */
public class AsyncTaskForMall extends AsyncTaskForMallBase {

	public AsyncTaskForMall(String cookie, String param, String address, Message m) {
		super(cookie, param, address, m);
	}
}
