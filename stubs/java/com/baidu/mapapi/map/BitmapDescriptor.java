// Stand-in for the Baidu map SDK's BitmapDescriptor: the image of a marker (a Bitmap drawn from a
// View; none for an asset).
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    int width() {
        return bitmap == null ? 0 : bitmap.getWidth();
    }

    int height() {
        return bitmap == null ? 0 : bitmap.getHeight();
    }

    public void recycle() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }
}
