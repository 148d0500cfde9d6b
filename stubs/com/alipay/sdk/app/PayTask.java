/*
 * Stand-in for the Alipay SDK's PayTask (billing: not rebuilt). There is no Alipay here: pay()
 * bills nothing and answers, in Alipay's result format, resultStatus 6001 (cancelled, not paid).
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	public PayTask(Activity activity) {
	}

	/** Pays orderInfo: answers "resultStatus={6001};memo={...};result={}" (not paid), always. */
	public String pay(String orderInfo, boolean isShowPayLoading) {
		return "resultStatus={6001};memo={操作已经取消。};result={}";
	}
}
