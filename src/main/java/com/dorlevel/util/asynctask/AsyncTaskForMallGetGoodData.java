package com.dorlevel.util.asynctask;

import android.os.Message;

import com.dorlevel.miyunplus.order_substitute.pojo.MallGoodPojo;
import com.dorlevel.util.BasePojo;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * 获取商城商品列表(商城 goods/list、share/goods/list、mark/list 等),POST 请求
 * res 为 {"list":[商品...],"pages":总页数}。成功时 arg1 为 0,obj 为 ArrayList&lt;MallGoodPojo&gt;,
 * arg2 为总页数;失败时 arg1 为服务器 code 或 -1,obj 为错误信息
 */
public class AsyncTaskForMallGetGoodData extends AsyncTaskForRequest {

	public AsyncTaskForMallGetGoodData(String cookie, String param, String address, Message m) {
		super(true, false, cookie, param, address, m);
	}

	@Override
	protected Object parse(BasePojo d, String result) {
		return list(d.res, new TypeToken<ArrayList<MallGoodPojo>>() {
				}.getType());
	}
}
