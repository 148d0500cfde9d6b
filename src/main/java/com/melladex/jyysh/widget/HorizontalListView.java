/*
 * Lays out every adapter item as a child in one row and scrolls by moving the children, with
 * mCurrentX as the offset clamped to 0..mMaxX. fillChildren rebuilds the children during measure
 * whenever mDataChanged has been set by setAdapter or by the adapter's observer. onLayout then
 * recomputes mMaxX and places the children. A GestureDetector fed from dispatchTouchEvent turns
 * drags into scrollToX, flings into a Scroller driven by computeScroll, and taps into
 * performItemClick.
 */
package com.melladex.jyysh.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * Horizontal list: the adapter's views in one row, scrolled sideways by dragging or flinging.
 * A tap on an item goes to the OnItemClickListener. All items are made as children (meant for
 * short lists); the row is rebuilt whenever the adapter's data changes.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter mAdapter;
	/** 当前横向滚动距离 */
	private int mCurrentX = 0;
	/**
	 * Largest allowed mCurrentX: how far the row overflows the content width. It is set in
	 * onLayout.
	 */
	private int mMaxX = 0;
	/**
	 * Starts true so the first measure builds the children.
	 */
	private boolean mDataChanged = true;
	private Scroller mScroller;
	private GestureDetector mGesture;

	private DataSetObserver mDataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			// Keeps the scroll offset; onLayout pulls it back if the row got shorter.
			mDataChanged = true;
			requestLayout();
			invalidate();
		}

		@Override
		public void onInvalidated() {
			// An invalidated data set also resets the scroll to the start.
			mCurrentX = 0;
			mDataChanged = true;
			requestLayout();
			invalidate();
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Stops a running fling on touch; returning true lets GestureDetector go on to
				// report the scroll, fling or tap that follows.
				mScroller.forceFinished(true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// distanceX is positive when the finger moves left, which reveals items further
				// right.
				scrollToX(mCurrentX + (int) distanceX);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// Velocity is negated because a rightward swipe must decrease mCurrentX; the fling
				// is bounded to 0..mMaxX.
				mScroller.fling(mCurrentX, 0, (int) -velocityX, 0, 0, mMaxX, 0, 0);
				invalidate();
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				Rect rect = new Rect();
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					child.getHitRect(rect);
					// Hit rects are in this view's coordinates, like the event. The child index
					// serves as the adapter position because children are added one per item, in
					// order.
					if (rect.contains((int) e.getX(), (int) e.getY())) {
						performItemClick(child, i, mAdapter.getItemId(i));
						break;
					}
				}
				return true;
			}
		});
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Unregisters from the old adapter so its changes no longer rebuild this view.
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mDataObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mDataObserver);
		}
		mCurrentX = 0;
		mDataChanged = true;
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	/** 数据变化后重新生成所有子项 */
	private void fillChildren() {
		if (!mDataChanged) {
			return;
		}
		mDataChanged = false;
		removeAllViewsInLayout();
		if (mAdapter == null) {
			return;
		}
		for (int i = 0; i < mAdapter.getCount(); i++) {
			// No convertView is passed, so each rebuild asks the adapter for fresh views.
			View child = mAdapter.getView(i, null, this);
			LayoutParams params = child.getLayoutParams();
			if (params == null) {
				params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			}
			// preventRequestLayout true adds children during measure without triggering another
			// layout request.
			addViewInLayout(child, -1, params, true);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		fillChildren();
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		// When the height is exact, children get the available height as an upper bound, otherwise
		// any height; widths are never constrained.
		int childHeightSpec = heightMode == MeasureSpec.EXACTLY
				? MeasureSpec.makeMeasureSpec(heightSize - getPaddingTop() - getPaddingBottom(), MeasureSpec.AT_MOST)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int totalWidth = 0;
		int maxHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), childHeightSpec);
			totalWidth += child.getMeasuredWidth();
			maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
		}
		// 高度不固定时取最高子项的高度
		setMeasuredDimension(
				resolveSize(totalWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(maxHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		int totalWidth = 0;
		for (int i = 0; i < getChildCount(); i++) {
			totalWidth += getChildAt(i).getMeasuredWidth();
		}
		// Example: children totalling 1000 px in a 400 px content width give mMaxX 600; if the
		// data shrinks and mMaxX drops to 200, an offset of 500 is pulled back to 200.
		mMaxX = Math.max(0, totalWidth - (getWidth() - getPaddingLeft() - getPaddingRight()));
		if (mCurrentX > mMaxX) {
			mCurrentX = mMaxX;
		}
		positionChildren();
	}

	/** 按滚动距离摆放子项 */
	private void positionChildren() {
		// Children start at the left padding, shifted left by the offset, and sit edge to edge.
		int x = getPaddingLeft() - mCurrentX;
		int y = getPaddingTop();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int w = child.getMeasuredWidth();
			child.layout(x, y, x + w, y + child.getMeasuredHeight());
			x += w;
		}
	}

	private void scrollToX(int x) {
		mCurrentX = Math.max(0, Math.min(x, mMaxX));
		positionChildren();
		invalidate();
	}

	@Override
	public void computeScroll() {
		// While a fling runs, each frame applies the scroller's position and asks for another
		// frame.
		if (mScroller.computeScrollOffset()) {
			scrollToX(mScroller.getCurrX());
			postInvalidate();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean handled = super.dispatchTouchEvent(ev);
		// The detector sees every event even when a child has consumed it, so dragging on a
		// clickable item still scrolls the row.
		handled |= mGesture.onTouchEvent(ev);
		return handled;
	}
}
