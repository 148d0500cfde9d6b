/*
 * Loads images from disk at a reduced size to limit memory: it reads only the dimensions first,
 * then decodes with a power-of-two sample size.
 */
package com.melladex.jyysh.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 图片压缩：按路径读图时缩小尺寸
 */
public class ImageCompress {

	/** 读出的图片长边不超过此值（像素） */
	private static final int MAX_SIZE = 800;

	/** 按路径读图片，长边超过800时按2的倍数缩小；读不出时为null */
	public static Bitmap getImageBitmap(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		// Example: for 3000x2000 the size halves until 3000 / 4 = 750 is at most 800, so
		// sampleSize 4 decodes about 750x500.
		int sampleSize = 1;
		int longSide = Math.max(options.outWidth, options.outHeight);
		while (longSide / sampleSize > MAX_SIZE) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(path, options);
	}
}
