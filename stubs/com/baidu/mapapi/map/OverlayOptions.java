/*
 * Stand-in for the Baidu map SDK's overlay options (a renderer: not rebuilt): what an overlay is
 * built from. BaiduMap.addOverlay turns it into an Overlay (a Marker for MarkerOptions).
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

	/** The overlay these options describe. */
	abstract Overlay createOverlay();
}
