package com.melladex.jyysh.widget;

import android.graphics.BitmapFactory;

/**
 * Helpers for decoding local image files.
 */
public class NativeImageLoader {

	/**
	 * The sample size for BitmapFactory: the largest whole factor that still leaves
	 * both sides at least as large as the view (options must hold outWidth/outHeight from an
	 * inJustDecodeBounds pass). 1 when the image is not larger than the view, or a size is 0.
	 */
	public static int computeScale(BitmapFactory.Options options, int viewWidth, int viewHeight) {
		int inSampleSize = 1;
		if (viewWidth <= 0 || viewHeight <= 0) {
			return inSampleSize;
		}
		int bitmapWidth = options.outWidth;
		int bitmapHeight = options.outHeight;
		// Both sides must be larger than the view. If only one is larger, the image is decoded at
		// full size.
		if (bitmapWidth > viewWidth && bitmapHeight > viewHeight) {
			// Integer division rounds down. For a 4000x3000 image and a 1000x1000 view this gives
			// 4 and 3, and the smaller one, 3, keeps the height at 1000.
			int widthScale = bitmapWidth / viewWidth;
			int heightScale = bitmapHeight / viewHeight;
			// 取较小的比例，保证缩放后不小于目标大小
			inSampleSize = widthScale < heightScale ? widthScale : heightScale;
		}
		return inSampleSize;
	}
}
