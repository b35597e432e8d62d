/*
 * Draws a progress ring sized to the smaller of the view's width and height in three passes: a
 * full background circle, a clockwise arc from twelve o'clock covering progress/100 of a turn, and
 * the progress as centred percentage text. One Paint is reused and reconfigured for each pass.
 * Each setter stores its value and calls invalidate, so the next onDraw repaints with it.
 */
package com.dorlevel.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top with the progress (0..100) and shows it as a percentage
 * in its middle. Colours, ring width and text size come from the setters.
 */
public class RoundProgressBar extends View {

    private static final int MAX = 100;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    private int circleColor = Color.LTGRAY;
    private int circleProgressColor = Color.BLUE;
    private int textColor = Color.BLACK;
    private float roundWidth = 10;
    private float textSize = 30;
    private int progress;

    public RoundProgressBar(Context context) {
        super(context);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centreX = getWidth() / 2f;
        float centreY = getHeight() / 2f;
        // A stroke straddles its path, so half the width is subtracted; e.g. a 200x300 view with
        // width 10 gives radius 100 - 5 = 95, and the ring's outer edge touches the 200px sides.
        float radius = Math.min(centreX, centreY) - roundWidth / 2;
        // A view too small to hold the stroke draws nothing at all.
        if (radius <= 0) {
            return;
        }
        // 背景圆环
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(roundWidth);
        paint.setColor(circleColor);
        canvas.drawCircle(centreX, centreY, radius, paint);
        // 进度圆弧
        paint.setColor(circleProgressColor);
        oval.set(centreX - radius, centreY - radius, centreX + radius, centreY + radius);
        // Starts at -90 degrees (the top) and sweeps in proportion; e.g. progress 25 gives
        // 360*25/100 = 90 degrees, a quarter turn.
        canvas.drawArc(oval, -90, 360f * progress / MAX, false, paint);
        // 百分比
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        String text = progress + "%";
        float textWidth = paint.measureText(text);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Ascent is negative, so subtracting half of ascent+descent moves the baseline down until
        // the glyphs sit centred on centreY.
        canvas.drawText(text, centreX - textWidth / 2, centreY - (fm.ascent + fm.descent) / 2, paint);
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
        invalidate();
    }

    public void setCircleProgressColor(int circleProgressColor) {
        this.circleProgressColor = circleProgressColor;
        invalidate();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    public void setRoundWidth(int roundWidth) {
        this.roundWidth = roundWidth;
        invalidate();
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        invalidate();
    }

    /**
     * Sets the progress, kept within 0..100.
     */
    public void setProgress(int progress) {
        // E.g. -5 becomes 0 and 150 becomes 100, so the arc never exceeds one full turn.
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }
}
