/*
 * Maps column positions in a week header to Calendar day-of-week values and short weekday labels.
 */
package com.dorlevel.miyunplus.performancemanagement.util;

import java.util.Calendar;

/**
 * 样式处理类，
 * <p/>
 */
public class DayStyle {


    private static final String[] vecStrWeekDayNames = getWeekDayNames();

    private static String[] getWeekDayNames() {

        // The array is indexed by Calendar's day-of-week constants, Sunday = 1 to Saturday = 7.
        // Slots 0, 8 and 9 stay null.
        String[] tmp = new String[10];

        tmp[1] = "日";
        tmp[2] = "一";
        tmp[3] = "二";
        tmp[4] = "三";
        tmp[5] = "四";
        tmp[6] = "五";
        tmp[7] = "六";

        return tmp;
    }

    // get week day name for localization
    public static String getWeekDayName(int day) {
        return vecStrWeekDayNames[day];
    }

    /**
     * Column 0 to 6 maps to a day constant. With a Monday start, column 6 gives 8, which wraps to
     * Sunday. Any other first day returns -1.
     */
    public static int getWeekDay(int day, int iFirstDofW) {

        int iWeekDay = -1;

        if (iFirstDofW == Calendar.MONDAY) {
            iWeekDay = day + Calendar.MONDAY;
            if (iWeekDay > 7)
                iWeekDay = Calendar.SUNDAY;
        }

        if (iFirstDofW == Calendar.SUNDAY)
            iWeekDay = day + Calendar.SUNDAY;

        return iWeekDay;
    }

}
