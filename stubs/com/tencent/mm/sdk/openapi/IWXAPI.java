/*
 * Stand-in for the WeChat SDK's API (billing: not rebuilt).
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

	boolean registerApp(String appId);

	/** Hands the request to WeChat; false when it did not go. */
	boolean sendReq(BaseReq req);
}
