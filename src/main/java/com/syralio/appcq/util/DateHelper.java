package com.syralio.appcq.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateHelper {

	/**
	 * Elapsed meeting seconds as "mm:ss", or "HH:mm:ss" from one hour on.
	 */
	public static String getCacheMeetingTime(long seconds) {
		long hour = seconds / 3600;
		long minute = seconds % 3600 / 60;
		long second = seconds % 60;
		if (hour > 0) {
			return String.format("%02d:%02d:%02d", hour, minute, second);
		}
		return String.format("%02d:%02d", minute, second);
	}

	public static String getTextByDate(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}

	/**
	 * Rewrites a date text from one pattern into another; text that does not match fromPattern
	 * is returned as it is.
	 */
	public static String getDateText(String dateText, String fromPattern, String toPattern) {
		try {
			Date date = new SimpleDateFormat(fromPattern).parse(dateText);
			return getTextByDate(date, toPattern);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return dateText;
	}
}
