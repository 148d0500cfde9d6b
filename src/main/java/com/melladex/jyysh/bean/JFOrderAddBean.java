/*
 * Request body for a points exchange order, sent as JSON. It carries the user, city, receiver,
 * send time and remark, and gives the goods both as a list of OrderAddGoodBean lines and as single
 * goodId and goodNumber fields.
 */
package com.melladex.jyysh.bean;

import java.util.List;

/**
 * 提交积分兑换订单（转成JSON发送）
 */
public class JFOrderAddBean {

	/**
	 * userId is an int, while cityId and goodId stay strings.
	 */
	private int userId;
	private String cityId;
	/**
	 * The receiver fields have setters only.
	 */
	private String reciveName;
	private String recivePhone;
	private String reciveAddr;
	private String sendTime; // 送货时间
	private List<OrderAddGoodBean> comBeans;
	private String bak; // 备注
	private String goodId;
	/**
	 * goodNumber is a String here, while OrderAddGoodBean keeps its count as an int.
	 */
	private String goodNumber;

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

	public void setreciveName(String reciveName) {
		this.reciveName = reciveName;
	}

	public void setrecivePhone(String recivePhone) {
		this.recivePhone = recivePhone;
	}

	public void setreciveAddr(String reciveAddr) {
		this.reciveAddr = reciveAddr;
	}

	public String getSendTime() {
		return sendTime;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	public List<OrderAddGoodBean> getComBeans() {
		return comBeans;
	}

	public void setComBeans(List<OrderAddGoodBean> comBeans) {
		this.comBeans = comBeans;
	}

	public String getBak() {
		return bak;
	}

	public void setBak(String bak) {
		this.bak = bak;
	}

	public String getGoodId() {
		return goodId;
	}

	public void setGoodId(String goodId) {
		this.goodId = goodId;
	}

	public String getGoodNumber() {
		return goodNumber;
	}

	public void setGoodNumber(String goodNumber) {
		this.goodNumber = goodNumber;
	}
}
