/*
 * Stand-in for the Umeng social SDK's service (a sign-in/share service: not rebuilt). There is no
 * sign-in or share service here: each call answers its listener at once, sign-in with an error,
 * platform info and de-authorising with a status other than 200. Sharing answers 200 (done): the
 * share content and image set are kept for the next postShare, which sends them nowhere, so the
 * app's share step completes (sharing is not billing).
 */
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.media.UMImage;

public class UMSocialService {

	/** The status sign-in, platform info and de-authorising answer with: not done, there being no service. */
	public static final int STATUS_NO_SERVICE = -1;
	/** The status a share answers with: done. */
	public static final int STATUS_OK = 200;

	private final SocializeEntity entity;
	private String shareContent;
	private UMImage shareMedia;

	UMSocialService(String descriptor) {
		entity = new SocializeEntity(descriptor);
	}

	/** Third-party sign-in: answers onError. */
	public void doOauthVerify(Context context, SHARE_MEDIA platform,
			SocializeListeners.UMAuthListener listener) {
		listener.onStart(platform);
		listener.onError(new SocializeException("no sign-in service for " + platform), platform);
	}

	/** The signed-in user's info on the platform: none, status STATUS_NO_SERVICE. */
	public void getPlatformInfo(Context context, SHARE_MEDIA platform,
			SocializeListeners.UMDataListener listener) {
		listener.onStart();
		listener.onComplete(STATUS_NO_SERVICE, null);
	}

	/** Removes the platform's authorization: answers STATUS_NO_SERVICE. */
	public void deleteOauth(Context context, SHARE_MEDIA platform,
			SocializeListeners.SocializeClientListener listener) {
		listener.onStart();
		listener.onComplete(STATUS_NO_SERVICE, entity);
	}

	/** The text the next share posts. */
	public void setShareContent(String content) {
		shareContent = content;
	}

	/** The image the next share posts. */
	public void setShareMedia(UMImage media) {
		shareMedia = media;
	}

	/** Shares the content and image to the platform: they go nowhere; answers eCode STATUS_OK. */
	public void postShare(Context context, SHARE_MEDIA platform,
			SocializeListeners.SnsPostListener listener) {
		listener.onStart();
		listener.onComplete(platform, STATUS_OK, entity);
	}
}
