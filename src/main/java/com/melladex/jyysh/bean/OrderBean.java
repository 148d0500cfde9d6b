/*
 * Serializable order as returned for lists and details. It holds ids, status, totals, the goods
 * list, payment details, receiver and courier, and the time of each stage as a raw string. Money
 * fields are primitive floats that read 0 when unset.
 */
package com.melladex.jyysh.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 订单
 */
public class OrderBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	/**
	 * AlixDemo sends order_number, not id, as the merchant trade number for type "1" payments.
	 */
	private String order_number; // 订单编号
	private int status;
	/**
	 * The order total. money_used and jf hold the balance and points the order used, and wuliu_fee
	 * holds the delivery fee.
	 */
	private float sum; // 合计
	/**
	 * Each GoodsBean here is an order line whose good_id names the product.
	 */
	private List<GoodsBean> goods;
	/**
	 * A text code rather than an int: "1" Alipay, "2" WeChat, "3" cash on delivery, "4" balance.
	 */
	private String pay_method; // 1支付宝 2微信 3货到付款 4余额支付
	private int jf; // 使用积分
	private float money_used; // 使用余额
	private float wuliu_fee; // 配送费
	/**
	 * Has only a getter here.
	 */
	private String avtive_content; // 活动内容
	private String descr; // 备注
	private String send_time; // 送货时间
	private String reciver_name;
	private String reciver_phone;
	private String reciver_addr;
	/**
	 * sender_name and sender_phone identify the courier and have getters only.
	 */
	private String sender_name; // 配送人
	private String sender_phone; // 配送人电话
	/**
	 * The stage times for create, pay, delivery, confirm and cancel; each stays null until set.
	 */
	private String create_time;
	private String pay_time;
	private String delivery_time;
	private String confirm_time;
	private String cancel_time;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getOrder_number() {
		return order_number;
	}

	public void setOrder_number(String order_number) {
		this.order_number = order_number;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public float getSum() {
		return sum;
	}

	public void setSum(float sum) {
		this.sum = sum;
	}

	public List<GoodsBean> getGoods() {
		return goods;
	}

	public void setGoods(List<GoodsBean> goods) {
		this.goods = goods;
	}

	public String getPay_method() {
		return pay_method;
	}

	public void setPay_method(String pay_method) {
		this.pay_method = pay_method;
	}

	public int getJf() {
		return jf;
	}

	public void setJf(int jf) {
		this.jf = jf;
	}

	public float getMoney_used() {
		return money_used;
	}

	public float getWuliu_fee() {
		return wuliu_fee;
	}

	public String getAvtive_content() {
		return avtive_content;
	}

	public String getDescr() {
		return descr;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}

	public String getSend_time() {
		return send_time;
	}

	public void setSend_time(String send_time) {
		this.send_time = send_time;
	}

	public String getReciver_name() {
		return reciver_name;
	}

	public String getReciver_phone() {
		return reciver_phone;
	}

	public String getReciver_addr() {
		return reciver_addr;
	}

	public String getSender_name() {
		return sender_name;
	}

	public String getSender_phone() {
		return sender_phone;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getPay_time() {
		return pay_time;
	}

	public String getDelivery_time() {
		return delivery_time;
	}

	public void setDelivery_time(String delivery_time) {
		this.delivery_time = delivery_time;
	}

	public String getConfirm_time() {
		return confirm_time;
	}

	public String getCancel_time() {
		return cancel_time;
	}
}
