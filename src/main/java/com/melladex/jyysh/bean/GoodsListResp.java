package com.melladex.jyysh.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品列表（分页）；购物车列表时商品在car_beans与beans中
 */
public class GoodsListResp implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<GoodsBean> data;
	private List<GoodsBean> car_beans; // 购物车：所购商品（good_type 1）
	private List<GoodsBean> beans; // 购物车：整箱购商品
	private int total_count; // 总条数
	private int total_page_count; // 总页数

	public List<GoodsBean> getData() {
		return data;
	}

	public void setData(List<GoodsBean> data) {
		this.data = data;
	}

	public List<GoodsBean> getCar_beans() {
		return car_beans;
	}

	public List<GoodsBean> getBeans() {
		return beans;
	}

	public void setBeans(List<GoodsBean> beans) {
		this.beans = beans;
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
