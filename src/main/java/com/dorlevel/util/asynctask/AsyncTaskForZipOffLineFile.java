/*
 * Unpacks the offline-data zip in the background and reports back through a prepared Message: arg1
 * is 0 once Constant.zipFile returns without throwing and -1 after any exception, while obj is
 * never set.
 */
package com.dorlevel.util.asynctask;

import android.os.AsyncTask;
import android.os.Message;

import com.dorlevel.util.Constant;

import java.io.File;
import java.io.FileInputStream;

/**
 * 
* @ClassName: AsyncTaskForZipOffLineFile 
* @Description: 把离线数据的zip文件解压到指定文件夹
*
 */
public class AsyncTaskForZipOffLineFile extends AsyncTask<Integer, Integer, Integer>{
	
	private Message m;
	
	public AsyncTaskForZipOffLineFile(Message m)
	{
		this.m = m;		
	}

	@Override
	protected Integer doInBackground(Integer... params) {
		try {
			FileInputStream fis = new FileInputStream(new File(Constant.micloud_sqlite_offline_zipfile_file));
			Constant.zipFile(fis, Constant.micloud_sqlite_offline_zipfile_folder);
			Constant.print("离线数据zip文件解压完毕");
			return 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}
	@Override
	protected void onPostExecute(Integer result) {
		// Runs on the UI thread; sendToTarget needs the Message to have a target Handler.
		m.arg1 = result;
		m.sendToTarget();
	}
}
