/*
 * Stand-in for the Umeng social SDK's WeChat handler (a sign-in/share service: not rebuilt):
 * holds the WeChat app id and secret; there is no WeChat to hand them to.
 */
package com.umeng.socialize.weixin.controller;

import android.content.Context;

public class UMWXHandler {

	private final String appId;
	private final String appSecret;

	public UMWXHandler(Context context, String appId, String appSecret) {
		this.appId = appId;
		this.appSecret = appSecret;
	}

	/** Adds WeChat to the platforms; the stand-in service reaches none. */
	public void addToSocialSDK() {
	}
}
