/*
 * Downloads the offline data zip by GET with the cookie and writes it to
 * Constant.micloud_sqlite_offline_zipfile_file, creating the folder if needed. m.arg1 gets 0 after
 * a full copy, and -1 for a null stream or any exception.
 */
package com.dorlevel.util.asynctask;

import android.os.AsyncTask;
import android.os.Message;

import com.dorlevel.util.Constant;
import com.dorlevel.util.HttpUrlConnectionutil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

public class AsyncTaskForDownloadOffLineDataZipFile extends AsyncTask<Integer, Integer, Integer> {
	private Message m;
	private String url;
	private String cookie;

	public AsyncTaskForDownloadOffLineDataZipFile(String cookie, String url, Message m) {
		super();
		this.cookie = cookie;
		this.url = url;
		this.m = m;
	}

	@Override
	protected Integer doInBackground(Integer... params) {
		try {
			URL ul = new URL(url);
			InputStream stream = HttpUrlConnectionutil.getHttpUrlConnectionisGET(ul, cookie);
			if (stream != null) {
				File file = new File(Constant.micloud_sqlite_offline_zipfile_folder);
				if (!file.exists()) {
					file.mkdirs();
				}
				File file2 = new File(Constant.micloud_sqlite_offline_zipfile_file);
				if (!file2.exists()) {
					file2.createNewFile();
				}
				BufferedInputStream bis = new BufferedInputStream(stream);
				try {
					// Opening the output stream truncates an existing file, so an earlier zip is
					// overwritten rather than appended to.
					FileOutputStream fos = new FileOutputStream(file2);
					BufferedOutputStream bos = new BufferedOutputStream(fos);
					try {
						// Copies in 512000-byte chunks; only readNum bytes of each read are
						// written, so the last, shorter chunk adds no stale bytes.
						byte[] bs = new byte[512000];
						int readNum = 0;
						while ((readNum = bis.read(bs)) != -1) {
							bos.write(bs, 0, readNum);
						}
					} finally {
						// The buffered stream is closed, and so flushed, before fos, and fos still
						// closes if that throws.
						try {
							bos.close();
						} finally {
							fos.close();
						}
					}
				} finally {
					try {
						bis.close();
					} finally {
						stream.close();
					}
				}
				Constant.print("离线数据zip文件下载成功");
				return 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
		return -1;

	}

	@Override
	protected void onPostExecute(Integer result) {
		m.arg1 = result;
		m.sendToTarget();
	}
}
