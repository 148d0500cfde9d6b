package com.melladex.jyysh.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melladex.jyysh.R;

/**
 * One tab of a top tab bar: a label with a line under it. The checked tab shows its label in
 * red and its line; the others show a black label and no line.
 */
public class TopView extends LinearLayout {

	private TextView tv_title;
	private View tv_bottom;

	public TopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Vertical orientation puts the line under the label. A new tab starts unchecked.
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.top_view_selector, this, true);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_bottom = findViewById(R.id.tv_bottom);
		setChecked(false);
	}

	public void setText(String text) {
		tv_title.setText(text);
	}

	public String getText() {
		return tv_title.getText().toString();
	}

	/** 选中：红色文字和下划线 */
	public void setChecked(boolean checked) {
		if (checked) {
			tv_title.setTextColor(getResources().getColor(R.color.top_red));
			tv_bottom.setVisibility(View.VISIBLE);
		} else {
			tv_title.setTextColor(getResources().getColor(R.color.black));
			// INVISIBLE rather than GONE keeps the line's space, so a tab's height does not change
			// when it is checked.
			tv_bottom.setVisibility(View.INVISIBLE);
		}
	}
}
