/*
 * Serializable wrapper for one page of categories: the category list and the total page count used
 * for paging.
 */
package com.melladex.jyysh.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品分类列表
 */
public class CategoryResp implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<Category> data;
	/**
	 * A primitive int, so an unset count reads as 0 rather than null.
	 */
	private int total_page_count; // 总页数

	public List<Category> getData() {
		return data;
	}

	public void setData(List<Category> data) {
		this.data = data;
	}

	public int getTotal_page_count() {
		return total_page_count;
	}

	public void setTotal_page_count(int total_page_count) {
		this.total_page_count = total_page_count;
	}
}
