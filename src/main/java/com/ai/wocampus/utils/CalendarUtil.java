package com.ai.wocampus.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Today's date in the forms the screens need.
 */
public class CalendarUtil {

	private static CalendarUtil instance = null;

	public static CalendarUtil getInstance() {
		if (instance == null) {
			instance = new CalendarUtil();
		}
		return instance;
	}

	/** This month, 1 to 12. */
	public static int getMonth() {
		return Calendar.getInstance().get(Calendar.MONTH) + 1;
	}

	/** How many days this month has. */
	public static int getDayOfMonth() {
		return Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	/** Day number i of this month, as text. */
	public String getDaysOfMonth(int i) {
		return String.valueOf(i);
	}

	/** The day a plan's month ends: the last day of this month. */
	public String getDefaultDay4Plan() {
		return String.valueOf(getDayOfMonth());
	}

	public String getNowTime(String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
	}
}
