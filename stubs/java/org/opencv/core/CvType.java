// Stand-in for OpenCV's CvType: only the pixel type used (8-bit, 4 channels).
package org.opencv.core;

public final class CvType {
    public static final int CV_8UC4 = 24;

    private CvType() {
    }
}
