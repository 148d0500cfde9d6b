package com.melladex.jyysh.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager for zoomable images: a pinch on a PhotoView page can hand the pager a pointer index
 * it no longer has, which ViewPager answers with an exception; such events are not intercepted.
 */
public class ImageViewPager extends ViewPager {

	public ImageViewPager(Context context) {
		super(context);
	}

	public ImageViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Only these two exceptions are swallowed; returning false leaves the gesture to the
		// child.
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			// 多点触控时的pointerIndex越界
			return false;
		} catch (ArrayIndexOutOfBoundsException e) {
			return false;
		}
	}
}
