/*
 * Formats the current time, a given date or a number of seconds into the text shapes that the
 * screens and logs use. Each call builds a new SimpleDateFormat with Locale.US, so the digits stay
 * ASCII. The four month helpers all return getCurrentDate, so changing MONTH_PATTERN changes every
 * bill's default month and the getDateList entries together.
 */
package com.sylera.ishow.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Date and time text for the live room, the bill screens, push notifications and the file log,
 * always taken from the current clock in the default time zone.
 */
public class CommonUtils2 {

	/**
	 * Month format of the bill filter: sent as the server's ym parameter and shown in the picker.
	 */
	private static final String MONTH_PATTERN = "yyyy-MM";

	/**
	 * Number of months getDateList offers, the current one included.
	 */
	private static final int MONTH_COUNT = 12;

	private static String format(String pattern, Date date) {
		// A new instance per call, since SimpleDateFormat is not thread-safe.
		return new SimpleDateFormat(pattern, Locale.US).format(date);
	}

	/** Now, in the caller's SimpleDateFormat pattern, e.g. " HH:mm " gives " 20:05 ". */
	public static String formatCurrentTime(String pattern) {
		return format(pattern, new Date());
	}

	/** The given day as "yyyy-MM-dd", e.g. "2016-03-09"; used for the daily log file name. */
	public static String formatDate(Date date) {
		return format("yyyy-MM-dd", date);
	}

	/** The current month as "yyyy-MM", e.g. "2016-03"; default month of the sent-gift bill. */
	public static String getDefaultKeyword() {
		return getCurrentDate();
	}

	/** The current month as "yyyy-MM", e.g. "2016-03"; default ym of the recharge bill. */
	public static String defaultKeyword() {
		return getCurrentDate();
	}

	/** The current month as "yyyy-MM", e.g. "2016-03"; default month of the gift and cost bills. */
	public static String getDefaultDate() {
		return getCurrentDate();
	}

	/** The current month as "yyyy-MM", e.g. "2016-03"; the bill screen's first label and filter. */
	public static String getCurrentDate() {
		return format(MONTH_PATTERN, new Date());
	}

	/** The last 12 months as "yyyy-MM", newest first, starting with the current month. */
	public static List<String> getDateList() {
		List<String> months = new ArrayList<String>(MONTH_COUNT);
		// Calendar.getInstance starts at the current moment in the default time zone and locale.
		Calendar calendar = Calendar.getInstance();
		// Day 1 keeps each step back inside the intended month.
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		// On any day in March 2016 this yields "2016-03", "2016-02" and so on down to "2015-04",
		// twelve entries in all.
		for (int i = 0; i < MONTH_COUNT; i++) {
			months.add(format(MONTH_PATTERN, calendar.getTime()));
			calendar.add(Calendar.MONTH, -1);
		}
		return months;
	}

	/** Whole seconds as "mm:ss", e.g. 65 gives "01:05"; minutes keep counting past 59. */
	public static String formatSeconds(long seconds) {
		// A negative count is clamped to zero, so -5 shows "00:00" rather than a minus sign.
		if (seconds < 0) {
			seconds = 0;
		}
		// Minutes are not wrapped into hours: 3725 seconds gives "62:05".
		return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
	}

	/** Whole seconds as "mm:ss", the same text formatSeconds gives, e.g. 30 gives "00:30". */
	public static String formatTime(int seconds) {
		// The int overload gives mm:ss while the long overload reads a timestamp, so
		// formatTime(30) gives "00:30" but formatTime(30L) gives a clock time; the argument type
		// picks the meaning.
		return formatSeconds(seconds);
	}

	/** A moment in epoch milliseconds as the clock time "HH:mm", e.g. "20:05". */
	public static String formatTime(long millis) {
		return format("HH:mm", new Date(millis));
	}

	/** Now as "yyyy-MM-dd HH:mm:ss", the shape chat messages carry in sendtime. */
	public static String getSendTime() {
		return format("yyyy-MM-dd HH:mm:ss", new Date());
	}
}
