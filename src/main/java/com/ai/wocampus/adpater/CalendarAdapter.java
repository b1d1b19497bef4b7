package com.ai.wocampus.adpater;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ai.wocampus.R;

import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The month grid of the sign-in history, seven columns with Sunday first: one row of week-day
 * names, blank cells up to the first day's week day, then the days. The month shown is
 * (year_c, month_c) moved by jumpYear years and jumpMonth months. Days whose number is in the
 * given list ("1" to "31", in any order) are marked as signed; today is drawn in the accent
 * colour.
 */
public class CalendarAdapter extends BaseAdapter {

	private static final int WEEK = 7;

	private Resources res;
	private LayoutInflater mInflater;
	private String[] weekNames;

	private int showYear;
	private int showMonth; // 1-12
	private int firstWeekDay; // 0 = Sunday
	private int daysInMonth;
	private int today = -1; // today's day number when the shown month is the current one

	private Set<Integer> signedDays = new HashSet<Integer>();

	public CalendarAdapter(Context context, Resources rs, int jumpMonth, int jumpYear, int year_c,
			int month_c, int day_c, List<String> days) {
		this.res = rs;
		mInflater = LayoutInflater.from(context);
		weekNames = rs.getStringArray(R.array.wo_calendar_week);

		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.set(year_c + jumpYear, month_c - 1 + jumpMonth, 1);
		showYear = cal.get(Calendar.YEAR);
		showMonth = cal.get(Calendar.MONTH) + 1;
		firstWeekDay = cal.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
		daysInMonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
		if (showYear == year_c && showMonth == month_c) {
			today = day_c;
		}

		if (days != null) {
			for (String day : days) {
				try {
					signedDays.add(Integer.valueOf(day.trim()));
				} catch (Exception e) {
					// not a day number: nothing to mark
				}
			}
		}
	}

	@Override
	public int getCount() {
		return WEEK + firstWeekDay + daysInMonth;
	}

	/** The text of the cell: a week-day name, "" for a blank, or the day number. */
	@Override
	public Object getItem(int position) {
		if (position < WEEK) {
			return weekNames[position];
		}
		int day = getDay(position);
		return day > 0 ? String.valueOf(day) : "";
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** The day number of a cell, or 0 for the week-day row and the blanks before day 1. */
	private int getDay(int position) {
		int day = position - WEEK - firstWeekDay + 1;
		return (position < WEEK || day < 1) ? 0 : day;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tvDay;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_wo_calendar, parent, false);
		}
		tvDay = (TextView) convertView.findViewById(R.id.tv_calendar_day);

		int day = getDay(position);
		tvDay.setTextColor(res.getColor(R.color.wo_text));
		if (position < WEEK) {
			tvDay.setText(weekNames[position]);
			tvDay.setTextColor(res.getColor(R.color.wo_hint));
			tvDay.setBackgroundColor(Color.TRANSPARENT);
		} else if (day == 0) {
			tvDay.setText("");
			tvDay.setBackgroundColor(Color.TRANSPARENT);
		} else if (signedDays.contains(day)) {
			tvDay.setText(day + "\n" + res.getString(R.string.wo_calendar_signed));
			tvDay.setBackgroundColor(res.getColor(R.color.wo_calendar_signed_bg));
		} else {
			tvDay.setText(String.valueOf(day));
			tvDay.setBackgroundColor(res.getColor(R.color.wo_calendar_day_bg));
		}
		if (day > 0 && day == today) {
			tvDay.setTextColor(res.getColor(R.color.wo_accent));
		}
		return convertView;
	}

}
