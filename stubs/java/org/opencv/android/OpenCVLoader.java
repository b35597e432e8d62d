// Stand-in for OpenCV's OpenCVLoader: the native OpenCV library cannot be loaded on the JVM, so
// initDebug() reports failure.
package org.opencv.android;

public class OpenCVLoader {
    public static boolean initDebug() {
        return false;
    }
}
