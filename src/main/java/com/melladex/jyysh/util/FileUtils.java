/*
 * Ensures a directory exists; false means mkdirs failed, e.g. because a plain file already holds
 * that path.
 */
package com.melladex.jyysh.util;

import java.io.File;

/**
 * 文件夹工具
 */
public class FileUtils {

	/** 创建文件夹（含上级），已存在时不做事 */
	public static boolean createPath(String path) {
		File dir = new File(path);
		return dir.isDirectory() || dir.mkdirs();
	}
}
