// Stand-in for the Baidu map SDK's BitmapDescriptor: the image of a marker (a Bitmap drawn from a
// View, or the name of an asset).
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private Bitmap bitmap;
    final String assetName;

    BitmapDescriptor(Bitmap bitmap, String assetName) {
        this.bitmap = bitmap;
        this.assetName = assetName;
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
