package com.dorlevel.util.asynctask;

import android.os.Message;

import com.dorlevel.util.BasePojo;

/**
 * 判断仓库是否可用(warehouse/usable),GET 请求
 * 成功时 arg1 为 0,arg2 为 res(1 可用,0 已停用),obj 保持调用方放入的数据不变;
 * 失败时 arg1 为服务器 code 或 -1,obj 为错误信息
 */
public class AsyncTaskForCheckUserWareHouseIsable extends AsyncTaskForRequest {

	public AsyncTaskForCheckUserWareHouseIsable(String cookie, String address, String param, Message m) {
		super(false, true, cookie, param, address, m);
	}

	@Override
	protected Object parse(BasePojo d, String result) {
		// obj carries the bill the caller submits once the warehouse is usable, so it is
		// left untouched here.
		m.arg2 = d.res.getAsInt();
		return m.obj;
	}
}
