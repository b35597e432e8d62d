package com.dorlevel.util.asynctask;

import android.os.Message;

/**
 * 获取铺货商品(商城 decision/distribution/list),与 AsyncTaskForMallGetGoodData 相同:
 * 成功时 obj 为 ArrayList&lt;MallGoodPojo&gt;,arg2 为总页数
 */
public class AsyncTaskForMallGetGoodDataTime extends AsyncTaskForMallGetGoodData {

	public AsyncTaskForMallGetGoodDataTime(String cookie, String param, String address, Message m) {
		super(cookie, param, address, m);
	}
}
