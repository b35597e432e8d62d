package com.dorlevel.util.asynctask;

import android.os.Message;

import com.dorlevel.miyunplus.order_substitute.pojo.CatgoryPojo;
import com.dorlevel.util.BasePojo;
import com.dorlevel.util.Constant;

/**
 * 获取商城货架列表(商城 goodsShelves/list),GET 请求
 * 成功时 arg1 为 0,obj 为 CatgoryPojo;失败时 arg1 为服务器 code 或 -1,obj 为错误信息
 */
public class AsyncTaskForMallGetCatgory extends AsyncTaskForRequest {

	public AsyncTaskForMallGetCatgory(String cookie, String param, String address, Message m) {
		super(true, true, cookie, param, address, m);
	}

	@Override
	protected Object parse(BasePojo d, String result) {
		return Constant.g.fromJson(d.res, CatgoryPojo.class);
	}
}
