/*
 * Serializable message with a type code and text.
 */
package com.melladex.jyysh.bean;

import java.io.Serializable;

/**
 * 消息
 */
public class MessageBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A primitive int, so an unset type reads 0, which is none of the listed codes.
	 */
	private int type; // 1发货通知 2欢乐送活动通知 3邀请通知
	private String content;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
