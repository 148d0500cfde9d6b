package com.melladex.jyysh.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 积分兑换订单列表（分页）
 */
public class JFOrderBeanListResp implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<JFOrderBean> data;
	private int total_count; // 总条数
	private int total_page_count; // 总页数

	public List<JFOrderBean> getData() {
		return data;
	}

	public void setData(List<JFOrderBean> data) {
		this.data = data;
	}

	public int getTotal_count() {
		return total_count;
	}

	public void setTotal_count(int total_count) {
		this.total_count = total_count;
	}

	public int getTotal_page_count() {
		return total_page_count;
	}

	public void setTotal_page_count(int total_page_count) {
		this.total_page_count = total_page_count;
	}
}
