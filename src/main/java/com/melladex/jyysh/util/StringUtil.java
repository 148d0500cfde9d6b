/*
 * Null-tolerant string checks that return a boolean for null instead of throwing.
 */
package com.melladex.jyysh.util;

import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtil {

	/** 手机号：1开头的11位数字 */
	private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

	/** null或""时为true（不去空格） */
	public static boolean isNullOrEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/** 是否手机号 */
	public static boolean isMobile(String str) {
		// matches() needs the whole string to fit, so spaces, a "+86" prefix or a twelfth digit
		// make it fail.
		return str != null && MOBILE.matcher(str).matches();
	}
}
