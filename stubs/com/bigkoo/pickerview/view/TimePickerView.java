/*
 * Stand-in for Android-PickerView 4.1 (com.contrarywind:Android-PickerView), not served.
 * Year / month / day / hour / minute / second wheels (those setType turns on), kept within the range
 * given by setRangDate (default 1900 to 2100).
 */
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {

    private static final int DEFAULT_START_YEAR = 1900;
    private static final int DEFAULT_END_YEAR = 2100;

    private NumberPicker mYear;
    private NumberPicker mMonth;
    private NumberPicker mDay;
    private NumberPicker mHours;
    private NumberPicker mMinutes;
    private NumberPicker mSeconds;

    /** The calendar the wheels show. */
    private final Calendar mSelected = Calendar.getInstance();

    public TimePickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
        if (pickerOptions.date != null) {
            mSelected.setTimeInMillis(pickerOptions.date.getTimeInMillis());
        }
        clampToRange();
    }

    /** The date the wheels show next. */
    public void setDate(Calendar date) {
        mPickerOptions.date = date;
        mSelected.setTimeInMillis(date != null ? date.getTimeInMillis() : System.currentTimeMillis());
        clampToRange();
        if (mYear != null) {
            updateWheels();
        }
    }

    private Calendar start() {
        Calendar start = mPickerOptions.startDate;
        if (start == null) {
            start = Calendar.getInstance();
            start.set(DEFAULT_START_YEAR, Calendar.JANUARY, 1, 0, 0, 0);
        }
        return start;
    }

    private Calendar end() {
        Calendar end = mPickerOptions.endDate;
        if (end == null) {
            end = Calendar.getInstance();
            end.set(DEFAULT_END_YEAR, Calendar.DECEMBER, 31, 23, 59, 59);
        }
        return end;
    }

    private void clampToRange() {
        if (mSelected.before(start())) {
            mSelected.setTimeInMillis(start().getTimeInMillis());
        } else if (mSelected.after(end())) {
            mSelected.setTimeInMillis(end().getTimeInMillis());
        }
    }

    private boolean shows(int column) {
        boolean[] type = mPickerOptions.type;
        return type != null && column < type.length && type[column];
    }

    @Override
    protected void initWheels(LinearLayout wheelsLayout) {
        mYear = addWheel(wheelsLayout, shows(0) ? mPickerOptions.labelYear : null);
        mMonth = addWheel(wheelsLayout, shows(1) ? mPickerOptions.labelMonth : null);
        mDay = addWheel(wheelsLayout, shows(2) ? mPickerOptions.labelDay : null);
        mHours = addWheel(wheelsLayout, shows(3) ? mPickerOptions.labelHours : null);
        mMinutes = addWheel(wheelsLayout, shows(4) ? mPickerOptions.labelMinutes : null);
        mSeconds = addWheel(wheelsLayout, shows(5) ? mPickerOptions.labelSeconds : null);
        NumberPicker[] wheels = {mYear, mMonth, mDay, mHours, mMinutes, mSeconds};
        for (int i = 0; i < wheels.length; i++) {
            wheels[i].setVisibility(shows(i) ? View.VISIBLE : View.GONE);
            wheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    readWheels();
                    updateWheels();
                }
            });
        }
    }

    /** Takes the wheels' values into mSelected, a day past the month's end falling back to its last. */
    private void readWheels() {
        int year = mYear.getValue();
        int month = mMonth.getValue() - 1;
        Calendar probe = Calendar.getInstance();
        probe.clear();
        probe.set(year, month, 1);
        int day = Math.min(mDay.getValue(), probe.getActualMaximum(Calendar.DAY_OF_MONTH));
        mSelected.set(year, month, day, mHours.getValue(), mMinutes.getValue(), mSeconds.getValue());
        clampToRange();
    }

    @Override
    protected void updateWheels() {
        if (mYear == null) {
            return;
        }
        Calendar start = start();
        Calendar end = end();
        int year = mSelected.get(Calendar.YEAR);
        int month = mSelected.get(Calendar.MONTH) + 1;
        int day = mSelected.get(Calendar.DAY_OF_MONTH);
        boolean startYear = year == start.get(Calendar.YEAR);
        boolean endYear = year == end.get(Calendar.YEAR);
        int minMonth = startYear ? start.get(Calendar.MONTH) + 1 : 1;
        int maxMonth = endYear ? end.get(Calendar.MONTH) + 1 : 12;
        boolean startMonth = startYear && month == minMonth;
        boolean endMonth = endYear && month == maxMonth;
        int minDay = startMonth ? start.get(Calendar.DAY_OF_MONTH) : 1;
        int maxDay = endMonth ? end.get(Calendar.DAY_OF_MONTH) : mSelected.getActualMaximum(Calendar.DAY_OF_MONTH);
        setRange(mYear, start.get(Calendar.YEAR), end.get(Calendar.YEAR), year);
        setRange(mMonth, minMonth, maxMonth, month);
        setRange(mDay, minDay, maxDay, day);
        setRange(mHours, 0, 23, mSelected.get(Calendar.HOUR_OF_DAY));
        setRange(mMinutes, 0, 59, mSelected.get(Calendar.MINUTE));
        setRange(mSeconds, 0, 59, mSelected.get(Calendar.SECOND));
    }

    private void setRange(NumberPicker wheel, int min, int max, int value) {
        wheel.setDisplayedValues(null);
        wheel.setMinValue(min);
        wheel.setMaxValue(Math.max(min, max));
        wheel.setValue(Math.max(min, Math.min(value, max)));
        wheel.setWrapSelectorWheel(mPickerOptions.cyclic);
    }

    /** The date and time the wheels show. */
    public Date getSelectedDate() {
        return mSelected.getTime();
    }

    @Override
    public void returnData() {
        if (mYear != null) {
            readWheels();
        }
        if (mPickerOptions.timeSelectListener != null) {
            mPickerOptions.timeSelectListener.onTimeSelect(mSelected.getTime(), clickView);
        }
    }
}
