/*
 * Reports whether external storage is mounted read-write; a read-only mount or missing storage
 * gives false.
 */
package com.melladex.jyysh.util;

import android.os.Environment;

/**
 * 存储工具
 */
public class StorageUtil {

	/** 外部存储是否可写 */
	public static boolean externalMemoryAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
