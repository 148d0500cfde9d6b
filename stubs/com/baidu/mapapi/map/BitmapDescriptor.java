/*
 * Stand-in for the Baidu map SDK's marker image (a renderer: not rebuilt): names a drawable,
 * loads nothing.
 */
package com.baidu.mapapi.map;

public class BitmapDescriptor {

	private int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}

	/** Lets go of the image; the descriptor then names none. */
	public void recycle() {
		resourceId = 0;
	}
}
