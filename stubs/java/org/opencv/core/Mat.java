// Stand-in for OpenCV's Mat. There is no native OpenCV: anything needing the native matrix throws
// UnsupportedOperationException.
package org.opencv.core;

public class Mat {
    public Mat(int rows, int cols, int type) {
    }

    public long getNativeObjAddr() {
        throw new UnsupportedOperationException("OpenCV native library is not available");
    }
}
