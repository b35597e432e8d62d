package com.dorlevel.util.asynctask;

import android.os.Message;

import java.util.Map;

/**
 * 修改个人信息(姓名、头像 file),multipart 提交到 wisdom/user/update。
 * 回复方式同 AsyncTaskForUpLoadFormDate:arg1 为 HTTP 状态码,arg2 为服务器 code,
 * code 为 0 时 obj 为 BasePojo,否则为信息文字。
 */
public class AsyncTaskForUpLoadFormSetPerson extends AsyncTaskForUpLoadFormDate {

	public AsyncTaskForUpLoadFormSetPerson(String actionUrl, Map<String, ?> params, Map<String, ?> files, Message message) {
		super(actionUrl, params, files, message);
	}
}
