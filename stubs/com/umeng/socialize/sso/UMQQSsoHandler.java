/*
 * Stand-in for the Umeng social SDK's QQ sign-in handler (a sign-in/share service: not rebuilt):
 * holds the QQ app id and key; there is no QQ to hand them to.
 */
package com.umeng.socialize.sso;

import android.app.Activity;

public class UMQQSsoHandler {

	private final String appId;
	private final String appKey;

	public UMQQSsoHandler(Activity activity, String appId, String appKey) {
		this.appId = appId;
		this.appKey = appKey;
	}

	/** Adds QQ to the platforms; the stand-in service reaches none. */
	public void addToSocialSDK() {
	}
}
