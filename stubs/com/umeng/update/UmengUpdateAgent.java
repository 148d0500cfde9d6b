/*
 * Stand-in for the Umeng update SDK (an update service: not rebuilt). It checks for no update.
 */
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	public static void update(Context context) {
	}
}
