/*
 * Passes each bitmap Glide loads to Constant.makeRoundCorner, with a corner radius in pixels fixed
 * at construction from the screen density.
 */
package com.dorlevel.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide transformation that rounds the image's corners with a 4 dp radius.
 */
public class GlideRoundCornerTransform extends BitmapTransformation {

    private static final int RADIUS_DP = 4;

    private final int radius;

    public GlideRoundCornerTransform(Context context) {
        super(context);
        // Uses the system display metrics, so the radius follows the device density: 4 dp at
        // density 2.0 becomes 8 px.
        radius = Math.round(Resources.getSystem().getDisplayMetrics().density * RADIUS_DP);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return Constant.makeRoundCorner(toTransform, radius);
    }

    @Override
    public String getId() {
        return getClass().getName() + radius;
    }
}
