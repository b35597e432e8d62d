// Stand-in for OpenCV's android Utils: bitmap conversion needs the native OpenCV library.
package org.opencv.android;

import android.graphics.Bitmap;

import org.opencv.core.Mat;

public class Utils {
    public static void bitmapToMat(Bitmap bitmap, Mat mat) {
        throw new UnsupportedOperationException("OpenCV native library is not available");
    }
}
