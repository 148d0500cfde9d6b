/*
 * Outer envelope of every server reply: a code, a message and a raw JSON data payload kept for
 * later typed parsing.
 */
package com.melladex.jyysh.bean;

import com.google.gson.JsonElement;

/**
 * 服务器返回的外层数据：{"code":"001","desc":"...","data":...}，code为"001"时成功
 */
public class ResultBaseBean {

	private String code;
	private String desc;
	private JsonElement data;

	public String getCode() {
		return code;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	/**
	 * data的JSON文本，再用GsonUtil解析成具体的bean；没有data时为null
	 */
	public String getData() {
		// Gives the payload back re-serialized as JSON text.
		return data == null ? null : data.toString();
	}
}
