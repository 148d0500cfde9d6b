/*
 * Stand-in for the Umeng social SDK's Sina Weibo share content (a sign-in/share service: not rebuilt).
 */
package com.umeng.socialize.media;

public class SinaShareContent {

	public SinaShareContent() {
	}
}
