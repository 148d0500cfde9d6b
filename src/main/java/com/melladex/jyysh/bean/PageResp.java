/*
 * Generic paged-list response holding one page of items plus total item and page counts. The
 * counts have getters only, so they are filled by deserialization.
 */
package com.melladex.jyysh.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 分页列表的应答：本页数据、总条数、总页数；各列表应答以自己的条目类型继承它
 */
public class PageResp<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<T> data;
	private int total_count; // 总条数
	private int total_page_count; // 总页数

	public List<T> getData() {
		return data;
	}

	public void setData(List<T> data) {
		this.data = data;
	}

	public int getTotal_count() {
		return total_count;
	}

	public int getTotal_page_count() {
		return total_page_count;
	}
}
