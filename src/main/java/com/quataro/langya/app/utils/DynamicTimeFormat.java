/*
 * Formats dates relative to now as Chinese labels: the time with a day-period word for today,
 * "yesterday" or "the day before", a weekday name within the same week, month-day outside that,
 * and a year prefix for other years. The parent SimpleDateFormat renders three space-separated
 * sub-patterns; the override splits that output and rebuilds it. The result is then wrapped in
 * mFormat through String.format.
 */
package com.quataro.langya.app.utils;

import androidx.annotation.NonNull;

import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DynamicTimeFormat extends SimpleDateFormat {
	static private Locale locale = Locale.CHINA;
	static private String[] weekdayNames = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
	static private String[] dayPeriodNames = {"中午", "凌晨", "早上", "下午", "晚上"};
	/**
	 * Wrapper pattern whose single %s receives the relative text, such as "[%s]".
	 */
	private String mFormat = "%s";

	public DynamicTimeFormat() {
		this("%s", "yyyy年", "M月d日", "HH:mm");
	}

	public DynamicTimeFormat(String format) {
		this();
		mFormat = format;
	}

	/**
	 * The three sub-patterns must contain no spaces, because format() rebuilds its text from the
	 * pieces it gets by splitting on spaces.
	 */
	public DynamicTimeFormat(String yearFormat, String monthFormat, String hourFormat) {
		super(String.format(locale, "%s %s %s", yearFormat, monthFormat, hourFormat), locale);
	}

	public DynamicTimeFormat(String format, String yearFormat, String monthFormat, String hourFormat) {
		this(yearFormat, monthFormat, hourFormat);
		mFormat = format;
	}

	@Override
	public StringBuffer format(@NonNull Date time, @NonNull StringBuffer sb, @NonNull FieldPosition field) {
		sb = super.format(time, sb, field);
		// Reads the DateFormat calendar field, which the super.format call has just set to the
		// formatted time.
		Calendar dateDtc = calendar;
		Calendar now = Calendar.getInstance();
		boolean isSameYear = (now.get(Calendar.YEAR) == dateDtc.get(Calendar.YEAR));
		// Only the day-of-month difference is taken, so it is used only inside the same-month
		// branch; a future day gives a negative value and falls to the default case.
		int dayDiff = now.get(Calendar.DAY_OF_MONTH) - dateDtc.get(Calendar.DAY_OF_MONTH);
		int weekIndex = dateDtc.get(Calendar.DAY_OF_WEEK);
		int hour = dateDtc.get(Calendar.HOUR_OF_DAY);

		String[] pieces = sb.toString().split(" ");
		// At hour 12 the period is index 0. Otherwise it is hour / 6 + 1, so 0-5 gives 1, 6-11
		// gives 2, 13-17 gives 3 and 18-23 gives 4. For example, 15:30 gives 15 / 6 + 1 = 3.
		String dateTime = ((hour == 12) ? dayPeriodNames[0] : dayPeriodNames[hour / 6 + 1]) + " " + pieces[2];
		String monthDayTime = pieces[1] + " " + dateTime;
		String yearMonthDayTime = pieces[0] + monthDayTime;

		sb.delete(0, sb.length());

		if (isSameYear) {
			boolean isSameMonth = (now.get(Calendar.MONTH) == dateDtc.get(Calendar.MONTH));
			if (isSameMonth) {
				switch (dayDiff) {
					case 0:
						sb.append(dateTime);
						break;
					case 1:
						sb.append("昨天 ").append(dateTime);
						break;
					case 2:
						sb.append("前天 ").append(dateTime);
						break;
					case 3:
					case 4:
					case 5:
					case 6:
						// A day 3-6 days back shows its weekday only in the same WEEK_OF_MONTH and
						// not on Sunday. DAY_OF_WEEK starts at 1 for Sunday, hence the - 1 index.
						if (dateDtc.get(Calendar.WEEK_OF_MONTH) == now.get(Calendar.WEEK_OF_MONTH) && weekIndex != Calendar.SUNDAY) {
							sb.append(weekdayNames[dateDtc.get(Calendar.DAY_OF_WEEK) - 1]).append(' ').append(dateTime);
						} else {
							sb.append(monthDayTime);
						}
						break;
					default:
						sb.append(monthDayTime);
						break;
				}
			} else {
				sb.append(monthDayTime);
			}
		} else {
			sb.append(yearMonthDayTime);
		}
		// Appends the wrapped text after the plain text, then deletes the plain prefix so the same
		// buffer is returned.
		int pos = sb.length();
		String dateTimeStr = String.format(locale, mFormat, sb.toString());
		sb.append(dateTimeStr);
		sb.delete(0, pos);
		return sb;
	}
}
