/*
 * Small working replacement for the SwipeLayout library's com.daimajia.swipe.SwipeLayout: a
 * FrameLayout whose first child is the bottom (actions) view and whose last child is the surface.
 * The bottom view sits at the right edge under the surface; a horizontal drag to the left moves
 * the surface with the finger and, on release, it snaps open (bottom view shown) when dragged past
 * half the bottom view's width, else closed. A double tap goes to the DoubleClickListener.
 */
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeLayout extends FrameLayout {

	/** Told when the layout comes to rest open. */
	public interface SwipeListener {
		void onOpen(SwipeLayout layout);
	}

	public interface DoubleClickListener {
		/** surface: whether the double tap hit the surface view (else the bottom view). */
		void onDoubleClick(SwipeLayout layout, boolean surface);
	}

	private final List<SwipeListener> swipeListeners = new ArrayList<SwipeListener>();
	private DoubleClickListener doubleClickListener;
	private final GestureDetector gestureDetector;
	private final int touchSlop;

	private float downX, downY;
	private float downTranslation;
	private boolean dragging;
	private boolean open;

	public SwipeLayout(Context context) {
		this(context, null);
	}

	public SwipeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDoubleTap(MotionEvent e) {
				if (doubleClickListener != null) {
					View surface = getSurfaceView();
					boolean onSurface = surface != null
							&& e.getX() >= surface.getLeft() + surface.getTranslationX()
							&& e.getX() < surface.getRight() + surface.getTranslationX();
					doubleClickListener.onDoubleClick(SwipeLayout.this, onSurface);
				}
				return true;
			}
		});
	}

	public void addSwipeListener(SwipeListener listener) {
		swipeListeners.add(listener);
	}

	public void setOnDoubleClickListener(DoubleClickListener listener) {
		doubleClickListener = listener;
	}

	/** The view that slides: the last child. */
	public View getSurfaceView() {
		return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
	}

	/** The actions under the surface: the first child. */
	public View getBottomView() {
		return getChildCount() > 1 ? getChildAt(0) : null;
	}

	/** Shows the bottom view, the surface moved left by its width. */
	public void open() {
		View surface = getSurfaceView();
		View bottom = getBottomView();
		if (surface == null || bottom == null) {
			return;
		}
		// Jumps at once, where the library's open() slides the surface smoothly.
		surface.setTranslationX(-bottom.getWidth());
		if (!open) {
			open = true;
			// Only onOpen is sent; the library also reports start, update, hand release and close.
			for (SwipeListener l : new ArrayList<SwipeListener>(swipeListeners)) {
				l.onOpen(this);
			}
		}
	}

	/** Covers the bottom view again. */
	public void close() {
		View surface = getSurfaceView();
		if (surface != null) {
			surface.setTranslationX(0);
		}
		// No listener hears of the close, unlike the library's onClose.
		open = false;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// 底部菜单靠右放在表层下面
		View bottomView = getBottomView();
		if (bottomView != null) {
			int w = right - left;
			bottomView.layout(w - bottomView.getMeasuredWidth(), bottomView.getTop(), w, bottomView.getBottom());
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		gestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			startTouch(ev);
			break;
		case MotionEvent.ACTION_MOVE:
			if (!dragging && isHorizontalDrag(ev)) {
				dragging = true;
				if (getParent() != null) {
					getParent().requestDisallowInterceptTouchEvent(true);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		View surface = getSurfaceView();
		View bottom = getBottomView();
		if (surface == null || bottom == null) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			startTouch(ev);
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!dragging && isHorizontalDrag(ev)) {
				dragging = true;
				if (getParent() != null) {
					getParent().requestDisallowInterceptTouchEvent(true);
				}
			}
			if (dragging) {
				float t = downTranslation + ev.getX() - downX;
				t = Math.max(-bottom.getWidth(), Math.min(0, t));
				surface.setTranslationX(t);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				// 松手时过半则打开，否则关上
				if (-surface.getTranslationX() > bottom.getWidth() / 2f) {
					open();
				} else {
					close();
				}
			}
			dragging = false;
			return true;
		}
		return true;
	}

	private void startTouch(MotionEvent ev) {
		downX = ev.getX();
		downY = ev.getY();
		View surface = getSurfaceView();
		downTranslation = surface != null ? surface.getTranslationX() : 0;
		dragging = false;
	}

	private boolean isHorizontalDrag(MotionEvent ev) {
		float dx = Math.abs(ev.getX() - downX);
		float dy = Math.abs(ev.getY() - downY);
		return dx > touchSlop && dx > dy;
	}
}
