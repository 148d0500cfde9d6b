/*
 * Stand-in for the JPush SDK (a push server: not rebuilt). It sends nothing.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

	public static void init(Context context) {
	}

	/** The alias under which the push server would reach this user. */
	public static void setAlias(Context context, String alias) {
	}
}
