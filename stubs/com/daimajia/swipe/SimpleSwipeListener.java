/*
 * Small working replacement for the SwipeLayout library's com.daimajia.swipe.SimpleSwipeListener:
 * a SwipeListener that does nothing, to override what is needed.
 */
package com.daimajia.swipe;

public class SimpleSwipeListener implements SwipeLayout.SwipeListener {

	@Override
	public void onOpen(SwipeLayout layout) {
	}
}
