/*
 * Shared date formats plus the duration formatter that ElapsedTicker uses. Loading this class sets
 * the process-wide default time zone from the id ETC/GMT-8, and that setting affects every date
 * format in the app.
 */
package chat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class TimeFormatter {
	public static final SimpleDateFormat DATE_TIME_FORMAT;
	public static final SimpleDateFormat DATE_FORMAT;
	public static final SimpleDateFormat TIME_FORMAT;
	public static final SimpleDateFormat MINUTE_SECOND_FORMAT;
	static {
		TimeZone.setDefault(TimeZone.getTimeZone("ETC/GMT-8"));
		DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
		TIME_FORMAT = new SimpleDateFormat("HH:mm:ss");
		MINUTE_SECOND_FORMAT = new SimpleDateFormat("mm:ss");
	}

	/**
	 * An hour or more is formatted by arithmetic, so 3723000 ms gives 01:02:03. Shorter spans go
	 * through mm:ss as a date, so 65000 ms gives 01:05, which holds only while the default zone's
	 * offset is whole hours.
	 */
	public static String formatDuration(long time) {
		if (time >= 3600 * 1000) {
			return String.format("%02d:%02d:%02d", time / 3600000, time / 60000 % 60, time / 1000 % 60);
		} else {
			return formatTime(time, MINUTE_SECOND_FORMAT);
		}
	}

	public static String formatTime(long time, SimpleDateFormat format) {
		Date date = new Date(time);
		return format.format(date);
	}
}
