/*
 * Sizes itself to fit count dots in a row and draws them centered. setCount changes the size, so
 * it requests a new layout, while setSeletion only repaints. Sizes and colors come from XML
 * attributes, with defaults used when they are absent.
 */
package com.melladex.jyysh.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.melladex.jyysh.R;

/**
 * A row of dots for a pager: count dots, the selected one in point_seleted_color and the rest in
 * point_normal_color (attributes of styleable FlowIndicator).
 */
public class FlowIndicator extends View {

	private int count;
	private float space, radius;
	private int point_seleted_color, point_normal_color;
	/** 当前选中的点 */
	private int seleted = 0;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public FlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Default spacing of 6 dp and radius of 3 dp are converted to pixels with the screen
		// density.
		float density = context.getResources().getDisplayMetrics().density;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowIndicator);
		count = a.getInteger(R.styleable.FlowIndicator_count, 0);
		space = a.getDimension(R.styleable.FlowIndicator_space, 6 * density);
		radius = a.getDimension(R.styleable.FlowIndicator_point_radius, 3 * density);
		point_seleted_color = a.getColor(R.styleable.FlowIndicator_point_seleted_color, 0xfffe2d4c);
		point_normal_color = a.getColor(R.styleable.FlowIndicator_point_normal_color, 0xffffffff);
		a.recycle();
	}

	/** 设置点的个数 */
	public void setCount(int count) {
		this.count = count;
		// Keeps the selection within the new range; shrinking from 5 dots to 3 with dot 4 selected
		// moves the selection to dot 0.
		if (seleted >= count) {
			seleted = 0;
		}
		requestLayout();
		invalidate();
	}

	/** 设置选中的点 */
	public void setSeletion(int index) {
		// The index is not range-checked; a value outside 0..count-1 leaves every dot in the
		// normal color.
		this.seleted = index;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Example: 3 dots, radius 6 px and space 12 px give 36 + 24 = 60 px plus horizontal
		// padding; zero dots give the padding alone.
		int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius
				+ (count > 0 ? (count - 1) * space : 0));
		int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 整排点在控件中居中
		float total = count * 2 * radius + (count > 0 ? (count - 1) * space : 0);
		float left = (getWidth() - total) / 2;
		float cy = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			paint.setColor(i == seleted ? point_seleted_color : point_normal_color);
			// Dot i's center is one radius past its left edge, and each dot takes up 2·radius +
			// space.
			canvas.drawCircle(left + radius + i * (2 * radius + space), cy, radius, paint);
		}
	}
}
