package com.ai.wocampus.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Checks of mainland China resident ID numbers: the old 15-digit form and the 18-character form
 * whose last character is a check digit (0-9 or X). Any input, including null, empty or
 * non-numeric text, gives false rather than an exception.
 */
public class IdUtils {

	/** Weights of the first 17 digits in the 18-character check (GB 11643). */
	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };

	/** Check character for each remainder of the weighted sum modulo 11. */
	private static final String CHECK_CODES = "10X98765432";

	/** The first two digits: province-level region codes. */
	private static final String[] PROVINCES = { "11", "12", "13", "14", "15", "21", "22", "23",
			"31", "32", "33", "34", "35", "36", "37", "41", "42", "43", "44", "45", "46", "50",
			"51", "52", "53", "54", "61", "62", "63", "64", "65", "71", "81", "82", "91" };

	/**
	 * A 15-digit number: 6-digit region, birthday as yyMMdd in the 1900s, 3-digit sequence.
	 */
	public static boolean CheckIDCard15(String id) {
		if (id == null || id.length() != 15 || !isDigits(id)) {
			return false;
		}
		if (!isProvince(id.substring(0, 2))) {
			return false;
		}
		return isBirthday("19" + id.substring(6, 12));
	}

	/**
	 * An 18-character number: 6-digit region, birthday as yyyyMMdd, 3-digit sequence, then the
	 * check character computed from the first 17 digits (X may be upper or lower case).
	 */
	public static boolean CheckIDCard18(String id) {
		if (id == null || id.length() != 18) {
			return false;
		}
		String body = id.substring(0, 17);
		if (!isDigits(body) || !isProvince(id.substring(0, 2))) {
			return false;
		}
		if (!isBirthday(id.substring(6, 14))) {
			return false;
		}
		return Character.toUpperCase(id.charAt(17)) == getCheckCode(body);
	}

	/**
	 * The check character of the 17 digits given: the weighted sum modulo 11, mapped through
	 * "10X98765432".
	 */
	public static char getCheckCode(String body17) {
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (body17.charAt(i) - '0') * WEIGHTS[i];
		}
		return CHECK_CODES.charAt(sum % 11);
	}

	private static boolean isDigits(String s) {
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c < '0' || c > '9') {
				return false;
			}
		}
		return s.length() > 0;
	}

	private static boolean isProvince(String code) {
		for (String p : PROVINCES) {
			if (p.equals(code)) {
				return true;
			}
		}
		return false;
	}

	/** yyyyMMdd is a real calendar day from 1900 up to today. */
	private static boolean isBirthday(String yyyyMMdd) {
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
		df.setLenient(false);
		try {
			Date birthday = df.parse(yyyyMMdd);
			int year = Integer.parseInt(yyyyMMdd.substring(0, 4));
			return year >= 1900 && !birthday.after(new Date());
		} catch (ParseException e) {
			return false;
		} catch (NumberFormatException e) {
			return false;
		}
	}
}
