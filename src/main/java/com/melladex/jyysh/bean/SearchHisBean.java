/*
 * One searched keyword with the time of the search. SearchHisDBUtils stores it as JSON and matches
 * rows on key_word.
 */
package com.melladex.jyysh.bean;

import java.io.Serializable;

/**
 * 搜索关键字（历史与热门）
 */
public class SearchHisBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String key_word;
	private long time; // 搜索时间（毫秒）

	public String getKey_word() {
		return key_word;
	}

	public void setKey_word(String key_word) {
		this.key_word = key_word;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}
}
