/*
 * Serializable record for one goods category: its id, name, image address and description, all
 * strings with plain accessors.
 */
package com.melladex.jyysh.bean;

import java.io.Serializable;

/**
 * 商品分类
 */
public class Category implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The id is a string, so a numeric id keeps its exact text.
	 */
	private String id;
	private String name;
	private String url; // 图片地址
	private String descr; // 描述

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getDescr() {
		return descr;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}
}
