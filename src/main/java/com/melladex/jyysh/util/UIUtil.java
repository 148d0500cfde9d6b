/*
 * Converts pixels to dp with the screen density; e.g. 25 px at density 2.0 gives 12.5 + 0.5,
 * truncated to 13.
 */
package com.melladex.jyysh.util;

import android.content.Context;

/**
 * 界面尺寸工具
 */
public class UIUtil {

	/** px转dp（四舍五入） */
	public static int px2dip(Context context, float pxValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}
}
