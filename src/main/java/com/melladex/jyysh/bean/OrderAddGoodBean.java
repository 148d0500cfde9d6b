/*
 * One goods line of an order request: the product id as text and the count as an int, which is 0
 * until set.
 */
package com.melladex.jyysh.bean;

/**
 * 提交订单中的商品
 */
public class OrderAddGoodBean {

	private String goodId;
	private int goodNumber;

	public String getGoodId() {
		return goodId;
	}

	public void setGoodId(String goodId) {
		this.goodId = goodId;
	}

	public int getGoodNumber() {
		return goodNumber;
	}

	public void setGoodNumber(int goodNumber) {
		this.goodNumber = goodNumber;
	}
}
