/*
 * Serializable points exchange order as read back. It holds the status, the points used, the
 * single exchanged product and its count, receiver details, send time and remark. It also holds
 * the times of creation, delivery and completion.
 */
package com.melladex.jyysh.bean;

import java.io.Serializable;

/**
 * 积分兑换订单
 */
public class JFOrderBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private int status;
	/**
	 * A boxed Float, so it can hold null, unlike the primitive float sum in OrderBean, which
	 * defaults to 0.
	 */
	private Float sum; // 所用积分
	private int good_number;
	/**
	 * Holds one GoodsBean rather than a list, with good_number as its count.
	 */
	private GoodsBean goods; // 兑换的商品
	/**
	 * The receiver fields have getters only.
	 */
	private String recive_name;
	private String recive_phone;
	private String recive_addr;
	/**
	 * send_time is the delivery time that was asked for, while delivery_time and end_time record
	 * when the order was shipped and when it was finished.
	 */
	private String send_time; // 送货时间
	private String bak; // 备注
	private String create_time;
	private String delivery_time; // 配送时间
	private String end_time; // 完成时间

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public Float getSum() {
		return sum;
	}

	public void setSum(Float sum) {
		this.sum = sum;
	}

	public int getGood_number() {
		return good_number;
	}

	public void setGood_number(int good_number) {
		this.good_number = good_number;
	}

	public GoodsBean getGoods() {
		return goods;
	}

	public void setGoods(GoodsBean goods) {
		this.goods = goods;
	}

	public String getRecive_name() {
		return recive_name;
	}

	public String getRecive_phone() {
		return recive_phone;
	}

	public String getRecive_addr() {
		return recive_addr;
	}

	public String getSend_time() {
		return send_time;
	}

	public void setSend_time(String send_time) {
		this.send_time = send_time;
	}

	public String getBak() {
		return bak;
	}

	public void setBak(String bak) {
		this.bak = bak;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getDelivery_time() {
		return delivery_time;
	}

	public void setDelivery_time(String delivery_time) {
		this.delivery_time = delivery_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}
}
