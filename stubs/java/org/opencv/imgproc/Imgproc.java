// Stand-in for OpenCV's Imgproc: image processing needs the native OpenCV library.
package org.opencv.imgproc;

import org.opencv.core.Mat;
import org.opencv.core.Size;

public class Imgproc {
    public static void resize(Mat src, Mat dst, Size dsize) {
        throw new UnsupportedOperationException("OpenCV native library is not available");
    }
}
