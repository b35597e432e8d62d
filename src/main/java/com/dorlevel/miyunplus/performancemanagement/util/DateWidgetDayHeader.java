package com.dorlevel.miyunplus.performancemanagement.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;

import com.dorlevel.miyunplus.R;

import java.util.Calendar;

/**
 * 日历标头的单元格：画一个星期几的名字
 * <p/>
 */
public class DateWidgetDayHeader extends View {
    // /文字大小，与日期单元格相同
    private static final int fTextSize = 28;
    private Paint pt = new Paint();
    // 星期几，Calendar.SUNDAY 到 Calendar.SATURDAY
    private int iWeekDay = -1;

    private int c_bkg = 0;
    private int c_word = 0;
    private int c_red = 0;

    public DateWidgetDayHeader(Context context, int iWidth, int iHeight) {
        super(context);
        // The header cell has the same fixed size as the day cells below it.
        this.setLayoutParams(new LinearLayout.LayoutParams(iWidth, iHeight));

        c_bkg = this.getResources().getColor(R.color.white);
        c_word = this.getResources().getColor(R.color.month_word);
        c_red = this.getResources().getColor(R.color.cal_red_word);
    }

    // /设置星期几
    public void setData(int iWeekDay) {
        this.iWeekDay = iWeekDay;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        pt.setShader(null);
        pt.setColor(c_bkg);
        canvas.drawRect(0, 0, getWidth(), getHeight(), pt);

        if (iWeekDay < Calendar.SUNDAY || iWeekDay > Calendar.SATURDAY) {
            return;
        }
        String sDayName = DayStyle.getWeekDayName(iWeekDay);
        pt.setTypeface(null);
        pt.setAntiAlias(true);
        pt.setFakeBoldText(true);
        pt.setTextSize(fTextSize);
        // Sunday is red, as in the day cells.
        pt.setColor(iWeekDay == Calendar.SUNDAY ? c_red : c_word);
        // Centred in both directions, the same way the day cells place their numbers.
        int textHeight = (int) (-pt.ascent() + pt.descent());
        canvas.drawText(sDayName, (getWidth() >> 1) - ((int) pt.measureText(sDayName) >> 1),
                (int) (getHeight() - (getHeight() - textHeight) / 2 - pt.getFontMetrics().bottom), pt);
    }
}
