/*
 * Formats dates with caller-given patterns in the default locale, and reports the local zone
 * offset in whole hours.
 */
package br.com.brirerix.framework.android;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {

	public static String getCurrentDateStringInUtc(String format) {
		SimpleDateFormat utc = new SimpleDateFormat(format, Locale.getDefault());
		utc.setTimeZone(TimeZone.getTimeZone("UTC"));
		return utc.format(new Date());
	}

	public static String getDateString(Date d, String format) {
		return new SimpleDateFormat(format, Locale.getDefault()).format(d);
	}

	public int getTimeZoneOffset() {
		Calendar cal = Calendar.getInstance();
		TimeZone tz = cal.getTimeZone();
		int offsetInMillis = tz.getOffset(new Date().getTime());
		// Integer division truncates toward zero, so an offset of -3 h gives -3 while +5:30 gives
		// 5.
		return offsetInMillis / (60 * 60 * 1000);
	}
}
