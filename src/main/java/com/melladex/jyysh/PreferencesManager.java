/*
 * Wraps the app's private preferences file, which stores one flag telling whether the app is being
 * opened for the first time.
 */
package com.melladex.jyysh;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用设置（SharedPreferences）
 */
public class PreferencesManager {

	private static final String NAME = "jyysh_prefs";
	private static final String KEY_FIRST_TIME = "first_time";

	private final SharedPreferences preferences;

	private PreferencesManager(Context context) {
		preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	/** 用当前应用的Context（不缓存），须在AppApplication.onCreate之后调用 */
	public static PreferencesManager getInstance() {
		return new PreferencesManager(AppApplication.getInstance());
	}

	/** 是否第一次安装后打开，默认true */
	public boolean getFirstTime() {
		return preferences.getBoolean(KEY_FIRST_TIME, true);
	}

	public void setFirstTime(boolean firstTime) {
		// commit writes to storage before returning; its boolean result is not checked.
		preferences.edit().putBoolean(KEY_FIRST_TIME, firstTime).commit();
	}
}
