/*
 * Alipay payment parameters for either an order or a balance top-up. The type field decides
 * whether orderBean or moneyBean is the one that applies.
 */
package com.melladex.jyysh.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * 支付宝支付参数：订单或充值
 */
public class PaymentBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Kept as a String, so callers compare against "1" and "0" rather than ints.
	 */
	private String type; // "1"订单 "0"充值
	/**
	 * The expected keys are sub and price; the trailing underscore is part of the field's own
	 * name.
	 */
	private Map<String, String> alipayData_; // sub、price
	private OrderBean orderBean;
	private MoneyBean moneyBean;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Map<String, String> getAlipayData_() {
		return alipayData_;
	}

	public void setAlipayData_(Map<String, String> alipayData_) {
		this.alipayData_ = alipayData_;
	}

	public OrderBean getOrderBean() {
		return orderBean;
	}

	public void setOrderBean(OrderBean orderBean) {
		this.orderBean = orderBean;
	}

	public MoneyBean getMoneyBean() {
		return moneyBean;
	}

	public void setMoneyBean(MoneyBean moneyBean) {
		this.moneyBean = moneyBean;
	}
}
