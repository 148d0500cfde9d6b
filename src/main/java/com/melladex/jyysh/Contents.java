package com.melladex.jyysh;

/**
 * 全局常量
 * 
 */
public class Contents {

	/** 缓存有效期 3分钟 */
	public static long CACHE_DURATION = 3 * 60 * 1000;

	/** 存储相关 */
	/** 根目录 */
	public static String ROOT_PATH;
	/** 临时图片存储目录 */
	public static String TEMP_PIC_PATH;
	/** 临时文件存储目录 */
	public static String TEMP_FILE_PATH;

}
