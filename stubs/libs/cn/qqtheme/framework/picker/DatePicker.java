// Stand-in for AndroidPicker's DatePicker (not served by any registry): only the members this app calls.
// A dialog with year, month and day columns kept within the range, and a 确定 button. The app always asks for
// equal columns, a tap outside to cancel and wheels that keep their value, which is all this does.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Locale;

public class DatePicker {
    private Activity activity;
    private int topPadding;
    private int startYear, startMonth, startDay;
    private int endYear, endMonth, endDay;
    private int selectedYear, selectedMonth, selectedDay;
    private OnYearMonthDayPickListener onDatePickListener;
    private NumberPicker yearPicker, monthPicker, dayPicker;

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    public DatePicker(Activity activity) {
        this.activity = activity;
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
    }

    public void setUseWeight(boolean useWeight) {
    }

    public void setTopPadding(int topPadding) {
        this.topPadding = topPadding;
    }

    public void setRangeStart(int year, int month, int day) {
        startYear = year;
        startMonth = month;
        startDay = day;
    }

    public void setRangeEnd(int year, int month, int day) {
        endYear = year;
        endMonth = month;
        endDay = day;
    }

    /**
     * 月份从1开始
     */
    public void setSelectedItem(int year, int month, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
    }

    public void setResetWhileWheel(boolean resetWhileWheel) {
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        onDatePickListener = listener;
    }

    /**
     * This builds the year, month and day columns from Android's NumberPicker inside an
     * AlertDialog, where AndroidPicker draws its own wheel views.
     */
    public void show() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setPadding(0, topPadding, 0, 0);
        yearPicker = addColumn(layout);
        monthPicker = addColumn(layout);
        dayPicker = addColumn(layout);
        NumberPicker.Formatter twoDigits = new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return twoDigits(value);
            }
        };
        monthPicker.setFormatter(twoDigits);
        dayPicker.setFormatter(twoDigits);
        setRange(yearPicker, startYear, endYear, selectedYear);
        setRange(monthPicker, minMonth(), maxMonth(), selectedMonth);
        setRange(dayPicker, minDay(), maxDay(), selectedDay);
        yearPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                setRange(monthPicker, minMonth(), maxMonth(), monthPicker.getValue());
                setRange(dayPicker, minDay(), maxDay(), dayPicker.getValue());
            }
        });
        monthPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                setRange(dayPicker, minDay(), maxDay(), dayPicker.getValue());
            }
        });
        new AlertDialog.Builder(activity)
                .setView(layout)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onDatePickListener.onDatePicked(String.valueOf(yearPicker.getValue()),
                                twoDigits(monthPicker.getValue()), twoDigits(dayPicker.getValue()));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private NumberPicker addColumn(LinearLayout layout) {
        NumberPicker picker = new NumberPicker(activity);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        layout.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private static String twoDigits(int value) {
        return String.format(Locale.US, "%02d", value);
    }

    private int minMonth() {
        return yearPicker.getValue() == startYear ? startMonth : 1;
    }

    private int maxMonth() {
        return yearPicker.getValue() == endYear ? endMonth : 12;
    }

    private int minDay() {
        return yearPicker.getValue() == startYear && monthPicker.getValue() == startMonth ? startDay : 1;
    }

    private int maxDay() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (yearPicker.getValue() == endYear && monthPicker.getValue() == endMonth) {
            days = Math.min(days, endDay);
        }
        return days;
    }

    /**
     * 设置一列的范围,选中值限制在范围内
     */
    private void setRange(NumberPicker picker, int min, int max, int value) {
        if (min > picker.getMaxValue()) {
            picker.setMaxValue(max);
            picker.setMinValue(min);
        } else {
            picker.setMinValue(min);
            picker.setMaxValue(max);
        }
        picker.setValue(Math.max(min, Math.min(max, value)));
    }
}
