/*
 * WeChat Pay parameters for an order or a top-up: order number, amount, description and an int
 * type.
 */
package com.melladex.jyysh.bean;

import java.io.Serializable;

/**
 * 微信支付参数：订单或充值
 */
public class WeiXinPayBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String order_number;
	/**
	 * Amount in fen, so ¥12.50 is sent as "1250".
	 */
	private String price; // 金额（分）
	private String sub; // 商品描述
	/**
	 * An int here, while PaymentBean.type uses the Strings "1" and "0" for the same order/top-up
	 * choice.
	 */
	private int type_; // 1订单 0充值

	public String getOrder_number() {
		return order_number;
	}

	public void setOrder_number(String order_number) {
		this.order_number = order_number;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getSub() {
		return sub;
	}

	public void setSub(String sub) {
		this.sub = sub;
	}

	public int getType_() {
		return type_;
	}

	public void setType_(int type_) {
		this.type_ = type_;
	}
}
