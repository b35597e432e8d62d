package com.dorlevel.util.asynctask;

import android.os.Message;

import com.dorlevel.miyunplus.sell.pojo.KehuList;
import com.dorlevel.util.BasePojo;
import com.dorlevel.util.Constant;

/**
 * 获取客户列表(customer/list 或 customer/listAll),GET 请求
 * 成功时 arg1 为 0,obj 为 KehuList;失败时 arg1 为服务器 code 或 -1,obj 为错误信息
 */
public class AsyncTaskForChoseKehu extends AsyncTaskForRequest {

	public AsyncTaskForChoseKehu(String cookie, String param, String address, Message m) {
		super(false, true, cookie, param, address, m);
	}

	@Override
	protected Object parse(BasePojo d, String result) {
		return Constant.g.fromJson(d.res, KehuList.class);
	}
}
