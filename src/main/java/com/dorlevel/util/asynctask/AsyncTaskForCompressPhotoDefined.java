package com.dorlevel.util.asynctask;

import android.os.AsyncTask;
import android.os.Message;

import java.io.File;

/**
 * 按限定大小压缩照片(签到、上报、图片替换用):长边不超过 MAX_SIDE 像素,JPEG 不超过 MAX_BYTES 字节,
 * 写回原文件。成功时 arg1 为 1,obj 为该文件的路径;失败时 arg1 为 0。arg2 保持调用方设置的值。
 */
public class AsyncTaskForCompressPhotoDefined extends AsyncTask<Integer, Integer, Integer> {

	private static final int MAX_SIDE = 1024;
	private static final int QUALITY = 80;
	private static final int MAX_BYTES = 200 * 1024;

	File file;
	Message m;

	public AsyncTaskForCompressPhotoDefined(File file, Message m) {
		this.file = file;
		this.m = m;
	}

	@Override
	protected Integer doInBackground(Integer... params) {
		return AsyncTaskForCompressPhoto.compress(file, MAX_SIDE, QUALITY, MAX_BYTES) ? 1 : 0;
	}

	@Override
	protected void onPostExecute(Integer result) {
		m.arg1 = result;
		if (result == 1) {
			m.obj = file.getPath();
		}
		m.sendToTarget();
	}
}
