/*
 * Draws one day square of a month grid. setData stores the date and its flags, and onDraw fills
 * the background. When the cell is selected, onDraw also paints a gradient circle, then centres
 * the day number in a colour picked by priority. Touch up and the Enter or centre keys call the
 * registered OnItemClick. Touch down sets a pressed flag that counts as focus until the next up or
 * cancel. getDate rebuilds a Calendar from the stored year, month and day, so the listener can
 * read which date the cell shows.
 */
package com.dorlevel.miyunplus.performancemanagement.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.dorlevel.miyunplus.R;

import java.util.Calendar;

/**
 * 类似谷歌日历的单元格
 * <p/>
 */
public class DateWidgetDayCell extends View {
    // / 动画效果持续时间（毫秒）
    public static int ANIM_ALPHA_DURATION = 100;
    // /选项文字大小
    private static final int fTextSize = 28;
    // /点击事件
    public interface OnItemClick {
        /**
         * Receives the cell itself, so one listener can serve every cell and ask each one for its
         * date.
         */
        void OnClick(DateWidgetDayCell item);
    }

    private OnItemClick itemClick = null;
    private Paint pt = new Paint();
    private RectF rect = new RectF();
    private String sDate = "";
    private int iDateYear = 0;
    private int iDateMonth = 0;
    private int iDateDay = 0;
    private boolean bSelected = false;
    private boolean bIsActiveMonth = false;
    private boolean bToday = false;
    private boolean bTouchedDown = false;
    private boolean bHoliday = false;

    private int c_not_month_word = 0;
    private int c_select = 0;
    private int c_month_word = 0;
    private int c_today = 0;
    private int c_red = 0;

    /**
     * Gradient colours for the selection circle; both entries are the "today" colour, so the
     * gradient is effectively one colour.
     */
    private int[] color = {};

    public DateWidgetDayCell(Context context, int iWidth, int iHeight) {
        super(context);

        this.setFocusable(true);
        this.setLayoutParams(new LinearLayout.LayoutParams(iWidth, iHeight));

        // ================================================================================获取颜色
        c_not_month_word = this.getResources().getColor(R.color.not_month_word);
        c_select = this.getResources().getColor(R.color.white);
        c_month_word = this.getResources().getColor(R.color.month_word);
        c_today = this.getResources().getColor(R.color.cal_today_word);
        c_red = this.getResources().getColor(R.color.cal_red_word);

        color = new int[]{c_today, c_today};
    }

    // /获取日期
    public Calendar getDate() {
        Calendar date = Calendar.getInstance();
        // Clearing first zeroes the time fields, so the result is midnight of the stored day and
        // two cells with the same date compare equal.
        date.clear();
        date.set(Calendar.YEAR, iDateYear);
        date.set(Calendar.MONTH, iDateMonth);
        date.set(Calendar.DAY_OF_MONTH, iDateDay);
        return date;
    }

    // /初始化
    public void setData(int iYear, int iMonth, int iDay, Boolean iToday, Boolean iHoliday, int iActiveMonth) {
        iDateYear = iYear;
        iDateMonth = iMonth;
        iDateDay = iDay;
        bToday = iToday;
        bHoliday = iHoliday;

        sDate = Integer.toString(iDateDay);
        // The month is zero-based as in Calendar; a cell outside the displayed month gets the
        // dimmer word colour.
        bIsActiveMonth = iDateMonth == iActiveMonth ? true : false;

    }

    // /绘制单元格
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        rect.set(0, 0, getWidth(), getHeight());

        // A finger held down counts as focus, so the cell can react while pressed even without
        // real focus.
        final boolean bFocus = IsViewFocused();

        drawDayView(canvas, bFocus);

        drawDayNumber(canvas);
    }

    // /获取焦点
    public boolean IsViewFocused() {
        return isFocused() || bTouchedDown;
    }

    // / 画单元格
    private void drawDayView(Canvas canvas, final boolean bFocus) {
        // ----- fill day view with solid color

        pt.setColor(getColorBkg());
        canvas.drawRect(rect, pt);

        // Only a selected cell paints extra; focus alone just resets the shader so later paints
        // are unaffected.
        if (bSelected || bFocus) {
            if (bSelected) {
                RadialGradient radialGradient = new RadialGradient(rect.left, rect.right, 6,
                        color, null, Shader.TileMode.MIRROR);
                pt.setShader(radialGradient);
                int r = (int) ((rect.right - rect.left));
                // Sizes come from the width: for a 100-pixel cell, r is 100, the centre is 50
                // across and 37 down (50 * 3 / 4), and the radius is 25.
                canvas.drawCircle((int) (rect.left + (r / 2)), (int) (rect.top + ((r / 2) * 3 / 4)), (r / 4), pt);
            }
            pt.setShader(null);
        }
    }

    // /绘制文字
    public void drawDayNumber(Canvas canvas) {
        pt.setTypeface(null);
        pt.setAntiAlias(true);
        pt.setShader(null);
        pt.setFakeBoldText(true);
        pt.setTextSize(fTextSize);
        pt.setColor(getColorWord());
        pt.setUnderlineText(false);
        // x centres the text: with a 100-pixel cell and 30-pixel text, 50 - 15 puts it 35 pixels
        // from the left. The baseline sits half the spare height above the bottom, raised by the
        // font's bottom extent.
        canvas.drawText(sDate, (int) rect.left + ((int) rect.width() >> 1) - ((int) pt.measureText(sDate) >> 1), (int) (this
                .getHeight() - (this.getHeight() - getTextHeight()) / 2 - pt.getFontMetrics().bottom), pt);
        pt.setUnderlineText(false);

    }

    private int getTextHeight() {
        return (int) (-pt.ascent() + pt.descent());
    }

    // /获取背景颜色 用于填充单元格
    public int getColorBkg() {
        // Always the same colour, whatever the selected, today or focus state.
        return c_select;
    }

    public int getColorWord() {

        int iColor = c_month_word;

        // Priority runs selected, then today, then outside the active month, then holiday; the
        // default is the normal month colour. A selected Sunday therefore uses the selected
        // colour, not red.
        if (bSelected)
            iColor = c_select;
        else if (bToday)
            iColor = c_today;
        else if (!bIsActiveMonth)
            iColor = c_not_month_word;
        else if (bHoliday)
            iColor = c_red;

        return iColor;
    }

    // /设置选中
    @Override
    public void setSelected(boolean bValue) {
        // Redraws only on a real change, so the owner can set every cell on each refresh without
        // forcing redundant redraws.
        if (bSelected != bValue) {
            bSelected = bValue;
            invalidate();
        }
    }

    // /设置点击事件
    public void setItemClick(OnItemClick click) {
        itemClick = click;
    }

    // /执行点击事件
    public void doItemClick() {
        if (itemClick != null)
            itemClick.OnClick(this);
    }

    // Touch handling ==========================================================

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean bHandled = false;

        // Returning true for ACTION_DOWN keeps the rest of the gesture coming here. Move events
        // return false and leave the pressed state unchanged.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            bTouchedDown = true;
            bHandled = true;
            invalidate();
        }

        if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            bTouchedDown = false;
            invalidate();
            bHandled = true;
        }

        // The click fires on release, after the pressed highlight is cleared. The release position
        // is not checked, so lifting outside the cell still clicks.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            bTouchedDown = false;
            invalidate();
            doItemClick();
            bHandled = true;
        }

        return bHandled;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The base key handling still runs, and its result is returned even when Enter or centre
        // triggered a click.
        boolean bHandled = super.onKeyDown(keyCode, event);
        if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            doItemClick();
        }
        return bHandled;
    }
}
