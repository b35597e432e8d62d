/*
 * One upload entry: the file read from filePath, sent with name as its filename.
 */
package com.dorlevel.miyunplus.net;

import android.graphics.Bitmap;

public class ThreadImage {

	public String filePath = "";
	public String name = "";
	public Bitmap bitmap;
}
