/*
 * Inflates the title bar layout into itself, keeps references to its background, left image, title
 * text and right text view, and sends taps on the left and right views to the listener last set
 * for each. Listeners are optional: with none set a tap does nothing, and setting a new one
 * replaces the old.
 */
package com.melladex.jyysh.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melladex.jyysh.R;

/**
 * Title bar: a left (back) button, a centred title and a right button that shows text or an
 * image. Taps on the buttons go to the listeners set with setLeftBtnListener and
 * setRightBtnListener.
 */
public class MyTitleView extends LinearLayout {

	private RelativeLayout relative;
	private ImageView iv_left;
	private TextView count_tv;
	/** 右侧按钮（文字或背景图） */
	public TextView iv_right;

	private LeftBtnListener leftBtnListener;
	private RightBtnListener rightBtnListener;

	public MyTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// attachToRoot true makes the layout's views children of this LinearLayout, so the
		// findViewById calls below search this view's own tree and must run after the inflate.
		LayoutInflater.from(context).inflate(R.layout.my_title_view, this, true);
		relative = (RelativeLayout) findViewById(R.id.relative);
		iv_left = (ImageView) findViewById(R.id.iv_left);
		count_tv = (TextView) findViewById(R.id.count_tv);
		iv_right = (TextView) findViewById(R.id.iv_right);
		iv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (leftBtnListener != null) {
					leftBtnListener.onLeftBtnClick();
				}
			}
		});
		iv_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (rightBtnListener != null) {
					rightBtnListener.onRightBtnClick();
				}
			}
		});
	}

	public void setTitle(String title) {
		count_tv.setText(title);
	}

	/** 标题栏背景色 */
	public void setTopTitleColor(int color) {
		relative.setBackgroundColor(color);
	}

	public void setLeftButtonVisibility(int visibility) {
		iv_left.setVisibility(visibility);
	}

	public void setRightButtonVisibility(int visibility) {
		iv_right.setVisibility(visibility);
	}

	/**
	 * This sets the left view's background, not its image source, so an image source set in the
	 * layout would still be drawn over it.
	 */
	public void setLeftBackGround(int resId) {
		iv_left.setBackgroundResource(resId);
	}

	public void setRightBackGround(int resId) {
		iv_right.setBackgroundResource(resId);
	}

	/**
	 * The right view is a TextView, so it can show this text and a background from
	 * setRightBackGround at the same time.
	 */
	public void setRightText(String text) {
		iv_right.setText(text);
	}

	public void setLeftBtnListener(LeftBtnListener listener) {
		leftBtnListener = listener;
	}

	public void setRightBtnListener(RightBtnListener listener) {
		rightBtnListener = listener;
	}

	/** 左侧按钮点击 */
	public interface LeftBtnListener {
		void onLeftBtnClick();
	}

	/** 右侧按钮点击 */
	public interface RightBtnListener {
		void onRightBtnClick();
	}
}
