/*
 * Turns a Bitmap into one Base64 string by compressing it to JPEG in memory, so no file is
 * written; any transparency is lost because JPEG has no alpha.
 */
package com.melladex.jyysh.util;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * 文件/图片转换工具
 */
public class FileUtil {

	/** 图片压成JPEG（质量80）再转为Base64字符串（不换行）；bitmap为null时为null */
	public static String Bitmap2StrByBase64(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
		return Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP);
	}
}
