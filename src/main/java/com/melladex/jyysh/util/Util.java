/*
 * Reads the app's own versionName through the application instance, so callers need no Context;
 * NameNotFoundException and a null versionName both become "".
 */
package com.melladex.jyysh.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.melladex.jyysh.AppApplication;

/**
 * 应用信息工具
 */
public class Util {

	/** 当前版本名（versionName），取不到时为"" */
	public static String getVerName() {
		Context context = AppApplication.getInstance();
		try {
			String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			return name == null ? "" : name;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
