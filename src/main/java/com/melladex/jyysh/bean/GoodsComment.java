/*
 * Serializable record for one comment: the author's user name, the text, and the creation time as
 * a raw string.
 */
package com.melladex.jyysh.bean;

import java.io.Serializable;

/**
 * 评论
 */
public class GoodsComment implements Serializable {

	private static final long serialVersionUID = 1L;

	private String user_name;
	private String content;
	/**
	 * Kept as the source string; no date parsing happens here.
	 */
	private String create_time;

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
}
