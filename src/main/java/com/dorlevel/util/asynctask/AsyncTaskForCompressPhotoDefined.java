package com.dorlevel.util.asynctask;

import android.os.Message;

import java.io.File;

/**
 * 按限定大小压缩照片(签到、上报、图片替换用):长边不超过 MAX_SIDE 像素,JPEG 不超过 MAX_BYTES 字节,
 * 写入 target(未给出时写回原文件)。成功时 arg1 为 1,obj 为 target 的路径;失败时 arg1 为 0。arg2 保持调用方设置的值。
 */
public class AsyncTaskForCompressPhotoDefined extends AsyncTaskForCompressPhoto {

	private static final int MAX_SIDE = 1024;
	private static final int QUALITY = 80;
	private static final int MAX_BYTES = 200 * 1024;

	public AsyncTaskForCompressPhotoDefined(File file, Message m) {
		super(file, m);
	}

	public AsyncTaskForCompressPhotoDefined(File file, File target, Message m) {
		super(file, target, m);
	}

	@Override
	protected Integer doInBackground(Integer... params) {
		return compress(file, target, MAX_SIDE, QUALITY, MAX_BYTES) ? 1 : 0;
	}
}
