package com.dorlevel.util.asynctask;

import android.os.Message;

import java.util.Collections;
import java.util.Map;

/**
 * 以 multipart/form-data 提交一组文字字段和一组文件(修改客户 customer/update、
 * 新增/修改联系人 customer/contact/add|update)。回复方式同 AsyncTaskForUpLoadFormDate_AddKeHu:
 * arg1 为 HTTP 状态码,arg2 为服务器 code,code 为 0 时 obj 为 BasePojo,否则为信息文字。
 */
public class AsyncTaskForUpLoadFormDate extends AsyncTaskForUpLoadFormDate_AddKeHu {

	public AsyncTaskForUpLoadFormDate(String actionUrl, Map<String, ?> params, Map<String, ?> files, Message message) {
		super(actionUrl, Collections.singletonList(params), Collections.singletonList(files), message);
	}
}
