/*
 * Stand-in for the Umeng social SDK's share image (a sign-in/share service: not rebuilt): the
 * image's url, loaded nowhere.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

	private final String url;

	public UMImage(Context context, String url) {
		this.url = url;
	}
}
