/*
 * Parses time strings in one of three patterns and measures them against the current clock. Both
 * public methods go through parse, so null or unparseable input counts as not ahead and gives an
 * empty countdown.
 */
package com.melladex.jyysh.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具：时间字符串为"yyyy-MM-dd HH:mm:ss"（也认"yyyy-MM-dd HH:mm"、"yyyy-MM-dd"）
 */
public class DateUtil {

	/**
	 * Longest pattern first: parse accepts a leading match, so a shorter pattern tried earlier
	 * could accept a full timestamp and drop its time part.
	 */
	private static final String[] PATTERNS = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd" };

	/** 解析时间，解析不了时为null */
	private static Date parse(String time) {
		if (time == null) {
			return null;
		}
		for (String pattern : PATTERNS) {
			// A new non-lenient format per attempt, so no format object is shared between threads
			// and out-of-range fields such as month 13 fail instead of rolling over.
			SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
			format.setLenient(false);
			try {
				return format.parse(time.trim());
			} catch (ParseException e) {
				// 试下一个格式
			}
		}
		return null;
	}

	/** 时间是否还没到（晚于现在）；解析不了时为false */
	public static boolean timeCompare(String time) {
		Date date = parse(time);
		return date != null && date.getTime() > System.currentTimeMillis();
	}

	/**
	 * 现在到该时间还有多久，如"2天3小时4分5秒"（天为0时不写）；时间已过或解析不了时为""
	 */
	public static String TimeDistance(String time) {
		Date date = parse(time);
		if (date == null) {
			return "";
		}
		long seconds = (date.getTime() - System.currentTimeMillis()) / 1000;
		if (seconds <= 0) {
			return "";
		}
		// Example: 93845 seconds gives day 1, hour 2, minute 4, second 5, i.e. "1天2小时4分5秒"; under
		// one second left truncates to 0 and returns "".
		long day = seconds / (24 * 3600);
		long hour = seconds % (24 * 3600) / 3600;
		long minute = seconds % 3600 / 60;
		long second = seconds % 60;
		StringBuilder sb = new StringBuilder();
		if (day > 0) {
			sb.append(day).append("天");
		}
		sb.append(hour).append("小时").append(minute).append("分").append(second).append("秒");
		return sb.toString();
	}
}
