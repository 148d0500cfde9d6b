/*
 * Stand-in for the Baidu location SDK's listener (a device: not rebuilt).
 */
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);
}
