package com.dorlevel.util.asynctask;

import android.os.Message;

import java.util.Map;

/**
 * 新增/修改拣货工具(pickTollCollectInfo/addPickTollCollectInfo|updatePickTollCollectInfo),
 * multipart 提交,图片为 file。回复方式同 AsyncTaskForUpLoadFormDate:arg1 为 HTTP 状态码,
 * arg2 为服务器 code,code 为 0 时 obj 为 BasePojo,否则为信息文字。
 */
public class AsyncTaskForUpLoadFormTools extends AsyncTaskForUpLoadFormDate {

	public AsyncTaskForUpLoadFormTools(String actionUrl, Map<String, ?> params, Map<String, ?> files, Message message) {
		super(actionUrl, params, files, message);
	}
}
