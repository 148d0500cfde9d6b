/*
 * Request body for a normal order, sent as JSON. It carries the user, city, receiver, send time,
 * delivery fee, goods lines and remark, plus flags for using points and balance, the pay method,
 * activity text and commit type. Most fields are write-only; getters exist only for userId,
 * cityId, sendTime, comBeans and descr.
 */
package com.melladex.jyysh.bean;

import java.util.List;

/**
 * 提交订单（转成JSON发送）
 */
public class OrderAddBean {

	private int userId;
	private String cityId;
	/**
	 * The receiver fields here are named reciverName and so on, while JFOrderAddBean uses
	 * reciveName, so the two request bodies do not share these names.
	 */
	private String reciverName;
	private String reciverPhone;
	private String reciverAddr;
	private String sendTime; // 送货时间
	private float wuliuFee; // 配送费
	private List<OrderAddGoodBean> comBeans;
	private String descr; // 备注
	/**
	 * Both flags default to false, so an order whose setters are never called uses neither points
	 * nor balance.
	 */
	private boolean jfr; // 是否使用积分
	private boolean moneyUsed; // 是否使用余额
	/**
	 * A string code matching OrderBean.pay_method, so method 1 is sent as the text "1".
	 */
	private String payMethod; // 1支付宝 2微信 3货到付款 4余额
	private String activContent; // 活动内容
	private int commitType; // 提交类型

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public void setReciverName(String reciverName) {
		this.reciverName = reciverName;
	}

	public void setReciverPhone(String reciverPhone) {
		this.reciverPhone = reciverPhone;
	}

	public void setReciverAddr(String reciverAddr) {
		this.reciverAddr = reciverAddr;
	}

	public String getSendTime() {
		return sendTime;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	public void setWuliuFee(float wuliuFee) {
		this.wuliuFee = wuliuFee;
	}

	public List<OrderAddGoodBean> getComBeans() {
		return comBeans;
	}

	public void setComBeans(List<OrderAddGoodBean> comBeans) {
		this.comBeans = comBeans;
	}

	public String getDescr() {
		return descr;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}

	public void setJfr(boolean jfr) {
		this.jfr = jfr;
	}

	public void setMoneyUsed(boolean moneyUsed) {
		this.moneyUsed = moneyUsed;
	}

	public void setPayMethod(String payMethod) {
		this.payMethod = payMethod;
	}

	public void setActivContent(String activContent) {
		this.activContent = activContent;
	}

	public void setCommitType(int commitType) {
		this.commitType = commitType;
	}
}
