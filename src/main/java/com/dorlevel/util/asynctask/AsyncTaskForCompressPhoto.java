package com.dorlevel.util.asynctask;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * 压缩照片:把图片缩小到长边不超过 MAX_SIDE 像素,按 QUALITY 重新存为 JPEG,写入 target(未给出时写回原文件)。
 * 成功时 arg1 为 1,obj 为 target 的路径;失败时 arg1 为 0。
 */
public class AsyncTaskForCompressPhoto extends AsyncTask<Integer, Integer, Integer> {

	private static final int MAX_SIDE = 1280;
	private static final int QUALITY = 70;

	File file;
	File target;
	Message m;

	public AsyncTaskForCompressPhoto(File file, Message m) {
		this.file = file;
		this.target = file;
		this.m = m;
	}

	public AsyncTaskForCompressPhoto(File file, File target, Message m) {
		this(file, m);
		this.target = target;
	}

	@Override
	protected Integer doInBackground(Integer... params) {
		return compress(file, target, MAX_SIDE, QUALITY, 0) ? 1 : 0;
	}

	@Override
	protected void onPostExecute(Integer result) {
		m.arg1 = result;
		if (result == 1) {
			m.obj = target.getPath();
		}
		m.sendToTarget();
	}

	/**
	 * Shrinks the image in file so its longer side is at most maxSide, then writes it to target
	 * (which may be file itself, and whose folder is made if missing) as a JPEG. Quality starts at
	 * quality and, when maxBytes is above 0, steps down by 10 (to no less than 10) until the JPEG
	 * fits in maxBytes.
	 */
	static boolean compress(File file, File target, int maxSide, int quality, int maxBytes) {
		try {
			if (file == null || !file.exists()) {
				return false;
			}
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(file.getPath(), options);
			int sample = 1;
			while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= maxSide) {
				sample *= 2;
			}
			options.inJustDecodeBounds = false;
			options.inSampleSize = sample;
			Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
			if (bitmap == null) {
				return false;
			}
			int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
			if (longSide > maxSide) {
				float scale = (float) maxSide / longSide;
				Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
						Math.round(bitmap.getHeight() * scale), true);
				if (scaled != bitmap) {
					bitmap.recycle();
				}
				bitmap = scaled;
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
			while (maxBytes > 0 && out.size() > maxBytes && quality > 10) {
				quality -= 10;
				out.reset();
				bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
			}
			bitmap.recycle();
			target.getParentFile().mkdirs();
			FileOutputStream fos = new FileOutputStream(target);
			try {
				out.writeTo(fos);
				fos.flush();
			} finally {
				fos.close();
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
