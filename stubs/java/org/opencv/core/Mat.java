// Stand-in for OpenCV's Mat. There is no native OpenCV: the object keeps its shape, and anything
// needing the native matrix throws UnsupportedOperationException.
package org.opencv.core;

public class Mat {
    private final int rows;
    private final int cols;
    private final int type;

    public Mat(int rows, int cols, int type) {
        this.rows = rows;
        this.cols = cols;
        this.type = type;
    }

    public long getNativeObjAddr() {
        throw new UnsupportedOperationException("OpenCV native library is not available");
    }
}
