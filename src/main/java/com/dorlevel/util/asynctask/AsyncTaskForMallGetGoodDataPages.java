package com.dorlevel.util.asynctask;

import android.os.Message;

/**
 * 分页获取商城商品(盘点下单、分享下单的商品页),与 AsyncTaskForMallGetGoodData 相同:
 * 成功时 obj 为 ArrayList&lt;MallGoodPojo&gt;,arg2 为总页数
 */
public class AsyncTaskForMallGetGoodDataPages extends AsyncTaskForMallGetGoodData {

	public AsyncTaskForMallGetGoodDataPages(String cookie, String param, String address, Message m) {
		super(cookie, param, address, m);
	}
}
