/*
 * Stand-in for the Baidu map SDK's text overlay options (a renderer: not rebuilt): the label is
 * kept, not drawn.
 */
package com.baidu.mapapi.map;

import android.graphics.Typeface;

import com.baidu.mapapi.model.LatLng;

public class TextOptions extends OverlayOptions {

	private int fontSize;
	private int fontColor;
	private String text;
	private Typeface typeface;
	private int zIndex;
	private LatLng position;

	public TextOptions fontSize(int fontSize) {
		this.fontSize = fontSize;
		return this;
	}

	public TextOptions fontColor(int fontColor) {
		this.fontColor = fontColor;
		return this;
	}

	public TextOptions text(String text) {
		this.text = text;
		return this;
	}

	public TextOptions typeface(Typeface typeface) {
		this.typeface = typeface;
		return this;
	}

	public TextOptions zIndex(int zIndex) {
		this.zIndex = zIndex;
		return this;
	}

	public TextOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	@Override
	Overlay createOverlay() {
		return new Overlay();
	}
}
