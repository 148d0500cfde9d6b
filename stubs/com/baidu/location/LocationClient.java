/*
 * Stand-in for the Baidu location SDK's client (a device: not rebuilt). It has no receiver:
 * a fix reaches the registered listeners only through receive(), as a device would hand it.
 */
package com.baidu.location;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void start() {
		started = true;
	}

	public void stop() {
		started = false;
	}

	/** Hands a fix to the listeners while the client runs. */
	public void receive(BDLocation location) {
		if (started) {
			for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
				listener.onReceiveLocation(location);
			}
		}
	}
}
