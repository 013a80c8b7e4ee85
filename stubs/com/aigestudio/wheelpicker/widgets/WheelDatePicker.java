// Stand-in for WheelPicker's date picker (com.aigestudio.wheelpicker is not served by any registry),
// written from the app's callers: setYearStart/setYearEnd, the indicator and item look setters,
// setVisibleItemCount, setSelectedItemTextColor and getCurrentYear/getCurrentMonth/getCurrentDay.
package com.aigestudio.wheelpicker.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.aigestudio.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Three wheels side by side, of equal width: year, month (1 to 12) and day. The day wheel always
 * holds the days of the chosen month in the chosen year, so turning February of a leap year shows
 * 29 days; a chosen day past the new month's end becomes its last day. Years run from 1900 to 2100
 * until setYearStart/setYearEnd say otherwise, and the picker starts on today's date (or the
 * nearest year of the range).
 */
public class WheelDatePicker extends LinearLayout {

    private final WheelPicker yearPicker;
    private final WheelPicker monthPicker;
    private final WheelPicker dayPicker;

    private int yearStart = 1900;
    private int yearEnd = 2100;

    public WheelDatePicker(Context context) {
        this(context, null);
    }

    public WheelDatePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelDatePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        yearPicker = addWheel(context);
        monthPicker = addWheel(context);
        dayPicker = addWheel(context);

        List<Integer> months = new ArrayList<>();
        for (int month = 1; month <= 12; month++) {
            months.add(month);
        }
        monthPicker.setData(months);

        Calendar today = Calendar.getInstance();
        fillYears(today.get(Calendar.YEAR));
        monthPicker.setSelectedItemPosition(today.get(Calendar.MONTH));
        fillDays(today.get(Calendar.DAY_OF_MONTH));

        WheelPicker.OnItemSelectedListener followDays = (picker, data, position) -> fillDays(getCurrentDay());
        yearPicker.setOnItemSelectedListener(followDays);
        monthPicker.setOnItemSelectedListener(followDays);
    }

    private WheelPicker addWheel(Context context) {
        WheelPicker wheel = new WheelPicker(context);
        addView(wheel, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    /** Lists the years of the range and selects this one, or the nearest end of the range. */
    private void fillYears(int wanted) {
        int last = Math.max(yearStart, yearEnd);
        List<Integer> years = new ArrayList<>();
        for (int year = yearStart; year <= last; year++) {
            years.add(year);
        }
        yearPicker.setData(years);
        yearPicker.setSelectedItemPosition(Math.max(yearStart, Math.min(last, wanted)) - yearStart);
    }

    /** Lists the days of the chosen month and selects this day, or the month's last day. */
    private void fillDays(int wanted) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(getCurrentYear(), getCurrentMonth() - 1, 1);
        int dayCount = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        List<Integer> days = new ArrayList<>();
        for (int day = 1; day <= dayCount; day++) {
            days.add(day);
        }
        dayPicker.setData(days);
        dayPicker.setSelectedItemPosition(Math.max(1, Math.min(dayCount, wanted)) - 1);
    }

    /**
     * First year of the year wheel. An end year below it is taken as this year until setYearEnd
     * gives a later one. The chosen year is kept when it is still inside the range.
     */
    public void setYearStart(int start) {
        int current = getCurrentYear();
        int day = getCurrentDay();
        yearStart = start;
        fillYears(current);
        fillDays(day);
    }

    /** Last year of the year wheel; see setYearStart. */
    public void setYearEnd(int end) {
        int current = getCurrentYear();
        int day = getCurrentDay();
        yearEnd = end;
        fillYears(current);
        fillDays(day);
    }

    public int getCurrentYear() {
        return (Integer) yearPicker.getData().get(yearPicker.getCurrentItemPosition());
    }

    /** 1 for January to 12 for December. */
    public int getCurrentMonth() {
        return (Integer) monthPicker.getData().get(monthPicker.getCurrentItemPosition());
    }

    public int getCurrentDay() {
        return (Integer) dayPicker.getData().get(dayPicker.getCurrentItemPosition());
    }

    public void setIndicator(boolean hasIndicator) {
        yearPicker.setIndicator(hasIndicator);
        monthPicker.setIndicator(hasIndicator);
        dayPicker.setIndicator(hasIndicator);
    }

    public void setIndicatorColor(int color) {
        yearPicker.setIndicatorColor(color);
        monthPicker.setIndicatorColor(color);
        dayPicker.setIndicatorColor(color);
    }

    /** Thickness of the indicator lines, in px. */
    public void setIndicatorSize(int size) {
        yearPicker.setIndicatorSize(size);
        monthPicker.setIndicatorSize(size);
        dayPicker.setIndicatorSize(size);
    }

    /** Space between two rows, in px. */
    public void setItemSpace(int space) {
        yearPicker.setItemSpace(space);
        monthPicker.setItemSpace(space);
        dayPicker.setItemSpace(space);
    }

    public void setItemTextColor(int color) {
        yearPicker.setItemTextColor(color);
        monthPicker.setItemTextColor(color);
        dayPicker.setItemTextColor(color);
    }

    /** Text size of the items, in px. */
    public void setItemTextSize(int size) {
        yearPicker.setItemTextSize(size);
        monthPicker.setItemTextSize(size);
        dayPicker.setItemTextSize(size);
    }

    public void setSelectedItemTextColor(int color) {
        yearPicker.setSelectedItemTextColor(color);
        monthPicker.setSelectedItemTextColor(color);
        dayPicker.setSelectedItemTextColor(color);
    }

    /** Rows each wheel shows; an even count gets one more row. */
    public void setVisibleItemCount(int count) {
        yearPicker.setVisibleItemCount(count);
        monthPicker.setVisibleItemCount(count);
        dayPicker.setVisibleItemCount(count);
    }
}
