// Stand-in for the PhotoView library's PhotoView: an ImageView (no pinch zoom) that reports taps
// to its OnPhotoTapListener. A touch released where it went down, or performClick(), is a tap;
// performClick() without a touch taps the centre.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    private OnPhotoTapListener onPhotoTapListener;
    private final int touchSlop;
    private float downX;
    private float downY;
    private float tapX = -1;
    private float tapY = -1;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClickable(true);
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        onPhotoTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (Math.hypot(event.getX() - downX, event.getY() - downY) <= touchSlop) {
                    tapX = event.getX();
                    tapY = event.getY();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (onPhotoTapListener != null) {
            float fx = 0.5f;
            float fy = 0.5f;
            // The fractions here are of the view's size, while PhotoView measures them against the
            // bounds of the displayed drawable and reports taps outside it separately.
            if (tapX >= 0 && getWidth() > 0 && getHeight() > 0) {
                fx = tapX / getWidth();
                fy = tapY / getHeight();
            }
            onPhotoTapListener.onPhotoTap(this, fx, fy);
            handled = true;
        }
        tapX = -1;
        tapY = -1;
        return handled;
    }
}
