/*
 * Shows a month calendar as a header plus six rows of seven DateWidgetDayCell views and tracks one
 * selected date. initView must be called first: it sizes the cells from the screen width and runs
 * init. init computes the grid's start date, builds the cells and fills them. The start date is
 * the first day of the displayed month, moved back to the start of its week. updateCalendar walks
 * the cells in order from that date, one day per cell, marking today, Sundays and the selected
 * date. Day taps and the previous and next month buttons change calSelected or calStartDate, then
 * call updateCalendar.
 */
package com.dorlevel.miyunplus.performancemanagement.util;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlevel.miyunplus.R;
import com.dorlevel.util.myutils.CommonUtils;
import com.dorlevel.util.myutils.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 选择日期view
 * <p/>
 */
public class SelectDayView extends LinearLayout {

    /**
     * Bound from the inflated select_day layout by ButterKnife.bind in both constructors.
     */
    @BindView(R.id.top_Date)
    TextView top_Date;
    @BindView(R.id.btn_pre_month)
    View btn_pre_month;
    @BindView(R.id.btn_next_month)
    View btn_next_month;
    // 日历控件
    private ArrayList<DateWidgetDayCell> days = new ArrayList<DateWidgetDayCell>();
    // 日历当前月第一天
    public Calendar calStartDate = Calendar.getInstance();
    // 当前日期
    private Calendar calToday = Calendar.getInstance();
    // 日历月
    private Calendar calCalendar = Calendar.getInstance();
    // 选中日期
    private Calendar calSelected = Calendar.getInstance();
    // 日历显示月
    private int iMonthViewCurrentMonth = 0;
    // 日历显示年
    private int iMonthViewCurrentYear = 0;
    // 一周第一天
    private int iFirstDayOfWeek = Calendar.SUNDAY;

    /**
     * The container from the inflated layout that receives the header row and the six day rows.
     */
    private LinearLayout layout;

    private int Calendar_Width = 0;
    private int Cell_Width = 0;
    private int Cell_Height = 0;

    /**
     * The context is cast to Activity, so this view can only be created from an Activity context;
     * the width lookup and child views use it.
     */
    private Activity cont;

    public SelectDayView(Context context) {
        super(context);

        cont = (Activity) context;

        LayoutInflater.from(context).inflate(R.layout.select_day, this);

        ButterKnife.bind(this);
    }

    public SelectDayView(Context context, AttributeSet attrs) {
        super(context, attrs);

        cont = (Activity) context;

        LayoutInflater.from(context).inflate(R.layout.select_day, this);

        ButterKnife.bind(this);

    }


    /**
     * The selected date as stored, formatted by DateUtil.dateToYMD; before any selection it
     * reflects the time the view was created.
     */
    public String getSelectDate() {
        return DateUtil.dateToYMD(calSelected.getTime().getTime());
    }

    public String getTodayDate() {
        return DateUtil.dateToYMD(System.currentTimeMillis());
    }


    /**
     * Must run before the calendar is shown. A blank day keeps the default selection of the
     * current moment.
     */
    public void initView(String day) {


        this.day = day;


        if (!CommonUtils.isBlank(day))
            calSelected.setTimeInMillis(DateUtil.YMDToDate(day).getTime());


        Calendar_Width = CommonUtils.getWidth(cont);
        // One seventh of the screen width plus one pixel; for a 1080-pixel screen each cell is 155
        // wide and 116 high (155 * 3 / 4).
        Cell_Width = Calendar_Width / 7 + 1;
        Cell_Height = Cell_Width * 3 / 4;


        init();
    }


    /**
     * Tapping a cell moves the selection to that date and redraws all cells, which clears the old
     * highlight. The displayed month does not change, even for a day from a neighbouring month.
     */
    private DateWidgetDayCell.OnItemClick mOnDayCellClick = new DateWidgetDayCell.OnItemClick() {
        public void OnClick(DateWidgetDayCell item) {

            // getDate returns midnight, so the stored selection loses its time of day.
            calSelected.setTimeInMillis(item.getDate().getTimeInMillis());
            item.setSelected(true);

            updateCalendar();
        }
    };

    private String day;

    /**
     * 初始化日历
     */
    private void init() {
        btn_pre_month.setOnClickListener(new Pre_MonthOnClickListener());
        btn_next_month.setOnClickListener(new Next_MonthOnClickListener());

        // 更新当前月的第一天
        calStartDate = getCalendarStartDate();

        // 创建日历布局
        generateCalendarMain();

        // 设置当前月
        DateWidgetDayCell thisCell = updateCalendar();

        // Focus goes to the cell showing the selected date, if that date falls within the 42
        // displayed days.
        if (thisCell != null) {
            thisCell.requestFocus();
        }

        // 当前时间
        calToday = GetTodayDate();

    }


    private LinearLayout createLayout(int iOrientation) {
        LinearLayout newLayout = new LinearLayout(cont);
        newLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        newLayout.setOrientation(iOrientation);
        return newLayout;
    }

    // 日历标头
    private View generateCalendarHeader() {
        LinearLayout layoutCalHeader = createLayout(LinearLayout.HORIZONTAL);
        for (int iDay = 0; iDay < 7; iDay++) {
            DateWidgetDayHeader day = new DateWidgetDayHeader(cont, Cell_Width, Cell_Height);
            // Passes Calendar day-of-week constants, so the header's labels follow
            // iFirstDayOfWeek.
            day.setData(DayStyle.getWeekDay(iDay, iFirstDayOfWeek));
            layoutCalHeader.addView(day);
        }
        return layoutCalHeader;
    }

    // 创建日历界面
    private void generateCalendarMain() {

        // Rows are appended rather than replacing existing children, so this is meant to run once
        // per view.
        layout = (LinearLayout) findViewById(R.id.layout);

        layout.addView(generateCalendarHeader());

        // The days list must match the cell order added below, because updateCalendar assigns
        // consecutive dates by list index.
        days.clear();
        for (int i = 0; i < 6; i++) {
            layout.addView(generateCalendarRow());
        }

        layout.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

    }

    // 创建日历布局行
    private View generateCalendarRow() {

        LinearLayout layoutRow = createLayout(LinearLayout.HORIZONTAL);
        DateWidgetDayCell day;
        for (int iDay = 0; iDay < 7; iDay++) {
            day = new DateWidgetDayCell(cont, Cell_Width, Cell_Height);
            day.setItemClick(mOnDayCellClick);
            days.add(day);
            layoutRow.addView(day);
        }
        return layoutRow;
    }

    // get first day of calendar week for start date of month view
    private Calendar getCalendarStartDate() {
        // Also refreshes today's date before the grid is filled, since updateCalendar reads
        // calToday.
        calToday.setTimeInMillis(System.currentTimeMillis());
        calToday.setFirstDayOfWeek(iFirstDayOfWeek);


        // A time of exactly 0 milliseconds means no selection, and the grid opens on the current
        // month; otherwise it opens on the selected date's month.
        if (calSelected.getTimeInMillis() == 0) {
            calStartDate.setTimeInMillis(System.currentTimeMillis());
            calStartDate.setFirstDayOfWeek(iFirstDayOfWeek);
        } else {
            calStartDate.setTimeInMillis(calSelected.getTimeInMillis());
            calStartDate.setFirstDayOfWeek(iFirstDayOfWeek);
        }

        // 为当前日历控件分配月日期
        UpdateStartDateForMonth();

        return calStartDate;
    }

    // 为日历分配日期
    // 从calStartDate开始
    private void UpdateStartDateForMonth() {
        // Remembers the displayed month and year before calStartDate is moved back into the
        // previous month.
        iMonthViewCurrentMonth = calStartDate.get(Calendar.MONTH); // 更新当前月份
        iMonthViewCurrentYear = calStartDate.get(Calendar.YEAR); // 更新当前年
        calStartDate.set(Calendar.DAY_OF_MONTH, 1); // 设置日历显示月从头开始
        calStartDate.set(Calendar.HOUR_OF_DAY, 0);
        calStartDate.set(Calendar.MINUTE, 0);
        calStartDate.set(Calendar.SECOND, 0);
        // 更新当前日历显示分配

        UpdateCurrentMonthDisplay();

        // 第一天是周一还是周日

        int iDay = 0;

        // Counts the days from the week's first day back to the 1st. With a Monday start, a month
        // beginning on Wednesday (4) gives 2, and a Sunday (1) gives -1, corrected to 6.
        if (iFirstDayOfWeek == Calendar.MONDAY) {
            iDay = calStartDate.get(Calendar.DAY_OF_WEEK) - Calendar.MONDAY;
            if (iDay < 0) iDay = 6;
        }

        if (iFirstDayOfWeek == Calendar.SUNDAY) {
            // With a Sunday start the difference is never negative; a month beginning on Wednesday
            // moves back 3 days.
            iDay = calStartDate.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
            if (iDay < 0) iDay = 6;
        }

        calStartDate.add(Calendar.DAY_OF_MONTH, -iDay); // 重置开始日期
    }

    // 更新日历
    // 找到并选择今天，或者，使用当前日期为日历使用该月所有的天数分配
    private DateWidgetDayCell updateCalendar() {
        DateWidgetDayCell newSelected = null;

        boolean hasSelection = false;
        // Zero milliseconds is treated as no selection, matching getCalendarStartDate.
        if (calSelected.getTimeInMillis() != 0) {
            hasSelection = true;
        }

        int selYear = calSelected.get(Calendar.YEAR);
        int selMonth = calSelected.get(Calendar.MONTH);
        int selDay = calSelected.get(Calendar.DAY_OF_MONTH);

        // A separate calendar is stepped forward, so calStartDate itself stays on the grid's first
        // day.
        calCalendar.setTimeInMillis(calStartDate.getTimeInMillis());
        int count = days.size();

        for (int i = 0; i < count; i++) {
            int iYear = calCalendar.get(Calendar.YEAR);
            int iMonth = calCalendar.get(Calendar.MONTH);
            int iDay = calCalendar.get(Calendar.DAY_OF_MONTH);
            int iDOW = calCalendar.get(Calendar.DAY_OF_WEEK);

            DateWidgetDayCell day = days.get(i);

            boolean isToday = false;
            // Only the date fields are compared, so the time parts of today and of the cell do not
            // matter.
            if (calToday.get(Calendar.YEAR) == iYear)
                if (calToday.get(Calendar.MONTH) == iMonth)
                    if (calToday.get(Calendar.DAY_OF_MONTH) == iDay)
                        isToday = true;

            // 周日标红
            boolean isHoliday = false;

            if (iDOW == Calendar.SUNDAY)
                isHoliday = true;

            boolean bSelected = false;
            if (hasSelection)
                if (selDay == iDay)
                    if (selMonth == iMonth)
                        if (selYear == iYear) {
                            bSelected = true;
                        }

            // Selection is set before setData, but both take effect at the next draw.
            day.setSelected(bSelected);

            if (bSelected) {
                newSelected = day;
            }

            // The displayed month is passed so a cell can tell whether it belongs to that month or
            // is padding from a neighbouring one.
            day.setData(iYear, iMonth, iDay, isToday, isHoliday, iMonthViewCurrentMonth);

            // Calendar handles month and year rollover, so 42 steps span the padding days on both
            // sides.
            calCalendar.add(Calendar.DATE, 1);
        }
        this.layout.invalidate();

        return newSelected;
    }

    // =========================================================================================
    // 日历范围
    // Private Method
    // =========================================================================================


    // 更新显示当前年月
    private void UpdateCurrentMonthDisplay() {

        // The month is zero-based in Calendar, so 1 is added for display.
        String str = ""

                + calStartDate.get(Calendar.YEAR) + " 年 "

                + (calStartDate.get(Calendar.MONTH) + 1) + " 月";

        top_Date.setText(str);
    }

    // 下一月
    class Next_MonthOnClickListener implements OnClickListener {

        public void onClick(View v) {
            iMonthViewCurrentMonth++;
            // Month 12 wraps to January of the next year; the year is kept separately because
            // calStartDate may lie in the previous month.
            if (iMonthViewCurrentMonth == 12) {
                iMonthViewCurrentMonth = 0;
                iMonthViewCurrentYear++;
            }

            // The day is set to 1 before the month, so a start day such as the 30th cannot
            // overflow a shorter target month and roll into the month after.
            calStartDate.set(Calendar.DAY_OF_MONTH, 1);
            calStartDate.set(Calendar.MONTH, iMonthViewCurrentMonth);
            calStartDate.set(Calendar.YEAR, iMonthViewCurrentYear);
            UpdateStartDateForMonth();
            updateCalendar();
        }
    }

    // 上一月
    class Pre_MonthOnClickListener implements OnClickListener {
        public void onClick(View v) {
            iMonthViewCurrentMonth--;
            // Month -1 wraps to December of the previous year.
            if (iMonthViewCurrentMonth == -1) {

                iMonthViewCurrentMonth = 11;
                iMonthViewCurrentYear--;
            }


            // Same order as the next-month listener, with the time fields also zeroed here before
            // recomputing the start.
            calStartDate.set(Calendar.DAY_OF_MONTH, 1);
            calStartDate.set(Calendar.MONTH, iMonthViewCurrentMonth);
            calStartDate.set(Calendar.YEAR, iMonthViewCurrentYear);
            calStartDate.set(Calendar.HOUR_OF_DAY, 0);
            calStartDate.set(Calendar.MINUTE, 0);
            calStartDate.set(Calendar.SECOND, 0);
            calStartDate.set(Calendar.MILLISECOND, 0);

            UpdateStartDateForMonth();

            updateCalendar();
        }
    }


    // 获取今天
    private Calendar GetTodayDate() {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        // Only year, month and day are read from this value, so the first day of the week and the
        // uncleared milliseconds do not affect the today check.
        today.setFirstDayOfWeek(Calendar.MONDAY);
        return today;
    }
}
