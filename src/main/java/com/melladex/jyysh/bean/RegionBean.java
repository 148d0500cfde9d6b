/*
 * Serializable region record shared by province/city/county entries, open-city entries and
 * community entries, so which fields are filled depends on the list it came from. pinyi is set
 * locally, not by the server, for grouping.
 */
package com.melladex.jyysh.bean;

import java.io.Serializable;

/**
 * 地区（省、市、县）与开通城市
 */
public class RegionBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id; // 城市id（开通城市）或小区id
	private String name;
	private String city; // 城市名
	/**
	 * An open-city entry can be picked only when this text equals "2".
	 */
	private String is_open; // 开通城市列表中"2"可选
	/**
	 * An int, unlike the String is_open; 1 turns on the 欢乐送 entry.
	 */
	private int is_open_shichi; // 1显示欢乐送入口
	private String gift; // 满额赠送的商品
	/**
	 * A threshold amount kept as a String; reaching it earns the gift item.
	 */
	private String money; // 满此金额赠送
	private String regionID; // 省市县id
	private String regionName; // 省市县名称
	private String pinyi; // 拼音（或分组名），本地设置

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getIs_open() {
		return is_open;
	}

	public int getIs_open_shichi() {
		return is_open_shichi;
	}

	public String getGift() {
		return gift;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getRegionID() {
		return regionID;
	}

	public String getRegionName() {
		return regionName;
	}

	public String getPinyi() {
		return pinyi;
	}

	public void setPinyi(String pinyi) {
		this.pinyi = pinyi;
	}
}
