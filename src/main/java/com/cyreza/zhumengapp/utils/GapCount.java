/*
 * Counts the whole days between two compact date strings.
 */
package com.cyreza.zhumengapp.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class GapCount {
	/** 两个 yyyyMMdd 日期相差的天数（endDate - startDate） */
	public static int getGapCount(String startDate, String endDate) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
		// In UTC every day is exactly 24 hours, so a daylight-saving change cannot shrink a
		// two-day gap to one.
		sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
		try {
			long gap = sdf.parse(endDate).getTime() - sdf.parse(startDate).getTime();
			// An end before the start gives a negative count; a parse failure returns 0, the same
			// as equal dates.
			return (int) (gap / (24 * 60 * 60 * 1000L));
		} catch (ParseException e) {
			e.printStackTrace();
			return 0;
		}
	}
}
