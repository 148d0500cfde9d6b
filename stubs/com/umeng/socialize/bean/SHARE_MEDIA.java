/*
 * Stand-in for the Umeng social SDK's platform names (a sign-in/share service: not rebuilt).
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	QQ, QZONE, WEIXIN, WEIXIN_CIRCLE, SINA
}
