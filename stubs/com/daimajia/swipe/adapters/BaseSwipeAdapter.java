/*
 * Small working replacement for the SwipeLayout library's com.daimajia.swipe.adapters.BaseSwipeAdapter:
 * a BaseAdapter whose rows are made once by generateView and filled by fillValues on every getView.
 */
package com.daimajia.swipe.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class BaseSwipeAdapter extends BaseAdapter {

	/** The id of the row's SwipeLayout. */
	public abstract int getSwipeLayoutResourceId(int position);

	/** Makes a new row; its values come from fillValues. */
	public abstract View generateView(int position, ViewGroup parent);

	/** Puts the values of position into the row. */
	public abstract void fillValues(int position, View convertView);

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			v = generateView(position, parent);
		}
		// Unlike the library, keeps no per-position open state.
		fillValues(position, v);
		return v;
	}
}
