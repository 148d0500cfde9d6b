/*
 * Stand-in for the Baidu map SDK's map (a renderer: not rebuilt). It draws no map: it keeps the
 * overlays added and the last centre and zoom; no marker is ever tapped.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

	public static final int MAP_TYPE_NORMAL = 1;

	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private LatLng target;
	private float zoom;

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	/**
	 * The type is ignored here, unlike the Baidu SDK, which switches the map's type.
	 */
	public void setMapType(int mapType) {
	}

	/** Keeps the overlay the options describe and returns it (a Marker for MarkerOptions). */
	public Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.createOverlay();
		overlays.add(overlay);
		return overlay;
	}

	public List<Overlay> getOverlays() {
		return new ArrayList<Overlay>(overlays);
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
	}

	/** Moves the centre and zoom at once (there is nothing to animate). */
	public void animateMapStatus(MapStatusUpdate update) {
		target = update.target;
		zoom = update.zoom;
	}

	public LatLng getTarget() {
		return target;
	}

	public float getZoom() {
		return zoom;
	}
}
