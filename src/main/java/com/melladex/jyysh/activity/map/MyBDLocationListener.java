/*
 * Keeps the last location delivered by Baidu's location client so that callers can read it later.
 */
package com.melladex.jyysh.activity.map;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.melladex.jyysh.AppApplication;

/**
 * 百度定位监听：记下最近一次定位结果
 */
public class MyBDLocationListener implements BDLocationListener {

	private BDLocation location_;

	public static MyBDLocationListener getBDLocationListener(Context context) {
		// The context is not used; each call returns a new listener that has no location yet.
		return new MyBDLocationListener();
	}

	/** 注册到应用的定位客户端并开始定位 */
	public void startListener() {
		AppApplication.getInstance().getmLocationClient().registerLocationListener(this);
		AppApplication.getInstance().getmLocationClient().start();
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// Each callback replaces the previous value; getLocation returns null until the first one
		// arrives.
		location_ = location;
	}

	public BDLocation getLocation() {
		return location_;
	}
}
