/*
 * Draws the 27 labels spaced evenly down its height and maps a touch's y to a label index. choose
 * holds the pressed label, used both for highlighting and to suppress repeat reports, and showBkg
 * darkens the bar while it is pressed.
 */
package com.melladex.jyysh.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical letter bar ("#", A to Z). Touching or sliding over it reports each newly touched
 * letter to the OnTouchingLetterChangedListener.
 */
public class MyLetterListView extends View {

	private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
	private String[] letters = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
			"N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };
	/** 当前按下的字母，-1为无 */
	private int choose = -1;
	private Paint paint = new Paint();
	private boolean showBkg = false;

	public MyLetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (showBkg) {
			canvas.drawColor(Color.parseColor("#40000000"));
		}
		int height = getHeight();
		int width = getWidth();
		// Integer division, so any leftover height stays empty at the bottom.
		int singleHeight = height / letters.length;
		for (int i = 0; i < letters.length; i++) {
			paint.setColor(i == choose ? Color.parseColor("#fe2d4c") : Color.parseColor("#666666"));
			paint.setTextSize(singleHeight * 0.7f);
			paint.setAntiAlias(true);
			float xPos = width / 2 - paint.measureText(letters[i]) / 2;
			// The text baseline sits at the bottom of slot i.
			float yPos = singleHeight * i + singleHeight;
			canvas.drawText(letters[i], xPos, yPos, paint);
			// reset clears color and text size, so both are set again for each letter.
			paint.reset();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		final float y = event.getY();
		final int oldChoose = choose;
		// 按下的位置在字母表中的下标
		int index = (int) (y / getHeight() * letters.length);
		switch (action) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			showBkg = true;
			// The listener fires only when the index changes, not on every move within one letter.
			if (oldChoose != index && index >= 0 && index < letters.length) {
				choose = index;
				if (onTouchingLetterChangedListener != null) {
					onTouchingLetterChangedListener.onTouchingLetterChanged(letters[index]);
				}
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			showBkg = false;
			choose = -1;
			invalidate();
			break;
		}
		// Always consuming the event keeps MOVE and UP coming to this view after DOWN.
		return true;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.onTouchingLetterChangedListener = listener;
	}

	/** 字母改变的回调 */
	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}
}
