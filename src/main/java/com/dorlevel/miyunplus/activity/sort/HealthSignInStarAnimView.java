/*
 * Draws a burst of ten gold stars. startAnim runs a ValueAnimator from 0 to 1 over 1.5 s, slowing
 * down as it goes; each update stores the value in progress and asks for a redraw. onDraw then
 * places the stars on a circle, and the circle's size, the star size and the alpha all follow
 * progress. Detaching the view cancels the animator.
 */
package com.dorlevel.miyunplus.activity.sort;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * Celebration for a top-three rank: startAnim() bursts a ring of gold stars out of the centre of
 * the view; they grow while flying out and fade away at the edge.
 */
public class HealthSignInStarAnimView extends View {
    private static final int STAR_COUNT = 10;
    private static final long DURATION = 1500;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private ValueAnimator animator;
    // 0 before the animation and after it ends (nothing drawn), 0..1 while it runs
    private float progress = 0;

    public HealthSignInStarAnimView(Context context) {
        super(context);
        init();
    }

    public HealthSignInStarAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HealthSignInStarAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#FFC61A"));
    }

    /**
     * Plays the burst once; calling it again restarts it.
     */
    public void startAnim() {
        // The old animator is cancelled first so that two animators never write progress at the
        // same time.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                // The final frame sets progress back to 0, so onDraw draws nothing once the burst
                // ends and no faint stars stay on screen.
                if (progress >= 1f) {
                    progress = 0;
                }
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops updates from calling invalidate on a view that has left the window.
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progress <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Half the shorter side keeps the burst inside the view. For a 200x300 view maxDistance is
        // 100; at progress 0.5 the distance is 40, the star radius is 100*0.12*0.7 = 8.4 and the
        // alpha is 127.
        float maxDistance = Math.min(cx, cy);
        float distance = maxDistance * 0.8f * progress;
        // The outer points reach 0.8 + 0.12 = 0.92 of maxDistance at most, so the stars never
        // cross the edge.
        float radius = maxDistance * 0.12f * (0.4f + 0.6f * progress);
        paint.setAlpha((int) (255 * (1 - progress)));
        for (int i = 0; i < STAR_COUNT; i++) {
            // The ten stars sit 36 degrees apart around the centre.
            double angle = 2 * Math.PI * i / STAR_COUNT;
            float x = cx + (float) (distance * Math.cos(angle));
            float y = cy + (float) (distance * Math.sin(angle));
            buildStar(x, y, radius);
            canvas.drawPath(star, paint);
        }
    }

    /**
     * A five-pointed star centred on (x, y), point up; the inner corners lie at 40% of radius.
     */
    private void buildStar(float x, float y, float radius) {
        star.reset();
        for (int i = 0; i < 10; i++) {
            // The ten vertices are 36 degrees apart and start at -90 degrees, the top; even
            // indexes are the outer points and odd indexes the inner corners.
            double angle = -Math.PI / 2 + Math.PI * i / 5;
            float r = (i % 2 == 0) ? radius : radius * 0.4f;
            float px = x + (float) (r * Math.cos(angle));
            float py = y + (float) (r * Math.sin(angle));
            if (i == 0) {
                star.moveTo(px, py);
            } else {
                star.lineTo(px, py);
            }
        }
        // Closing the path joins the last inner corner back to the top point.
        star.close();
    }
}
