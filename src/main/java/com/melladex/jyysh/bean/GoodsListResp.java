/*
 * Paged goods list that also carries the cart's two groups of goods, split by good_type. Each
 * group list stays null unless it is set.
 */
package com.melladex.jyysh.bean;

import java.util.List;

/**
 * 商品列表（分页）；购物车列表时商品在car_beans与beans中
 */
public class GoodsListResp extends PageResp<GoodsBean> {

	private static final long serialVersionUID = 1L;

	private List<GoodsBean> car_beans; // 购物车：所购商品（good_type 1）
	private List<GoodsBean> beans; // 购物车：整箱购商品

	public List<GoodsBean> getCar_beans() {
		return car_beans;
	}

	public List<GoodsBean> getBeans() {
		return beans;
	}

	public void setBeans(List<GoodsBean> beans) {
		this.beans = beans;
	}
}
