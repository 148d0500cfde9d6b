/*
 * Serializable refund-order record: number, status, payment method, refunded amounts, application
 * time and the goods involved.
 */
package com.melladex.jyysh.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 退款订单
 */
public class ReturnOrderBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String return_number; // 退款订单编号
	private int status; // 1退货中 2退款中 3退款成功 4退款失败
	/**
	 * Uses the same codes that ZhifufangshiPopupWindow sends as arg1: 1 Alipay, 2 WeChat, 3 cash
	 * on delivery, 4 balance.
	 */
	private int pay_method; // 1支付宝 2微信 3货到付款 4余额
	private String pay_number;
	private float pay_money; // 退款金额
	private float user_money; // 余额退款
	private String create_time; // 申请时间
	/**
	 * Has no setter, so the refunded goods come only from deserialization.
	 */
	private List<GoodsBean> good_beans;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getReturn_number() {
		return return_number;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getPay_method() {
		return pay_method;
	}

	public void setPay_method(int pay_method) {
		this.pay_method = pay_method;
	}

	public String getPay_number() {
		return pay_number;
	}

	public float getPay_money() {
		return pay_money;
	}

	public float getUser_money() {
		return user_money;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public List<GoodsBean> getGood_beans() {
		return good_beans;
	}
}
