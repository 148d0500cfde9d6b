/*
 * Thin wrappers over Log.d; String.valueOf turns a null msg into the text "null", and the Class
 * overload uses the simple class name as its tag.
 */
package com.melladex.jyysh.util;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtil {

	private static final String TAG = "jyysh";

	public static void showPrint(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void showLog(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void showLog(Class<?> cls, String msg) {
		Log.d(cls.getSimpleName(), String.valueOf(msg));
	}
}
