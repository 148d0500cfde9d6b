/*
 * Serializable holder for one delivery address of a user. Province and city are each kept as both
 * an id and a display name, and a flag marks the default address. Every field is a String with a
 * plain getter and setter.
 */
package com.melladex.jyysh.bean;

import java.io.Serializable;

/**
 * 收货地址
 */
public class AddressBean implements Serializable {

	/**
	 * Fixed at 1 so that serialized copies keep matching this class; changing the fields without
	 * changing this value can make older copies fail to read back.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Record id of the address; user_id links it to its owner.
	 */
	private String id;
	private String user_id;
	private String receiver_name; // 收货人
	private String phone;
	private String post_code;
	/**
	 * Province and city each come as an id and a readable name, and the setters do not keep the
	 * two halves of a pair in step.
	 */
	private String province_id;
	private String province;
	private String city_id;
	private String city;
	private String detail_addr; // 详细地址
	/**
	 * Stored as text rather than a boolean, so it holds whatever string was set.
	 */
	private String is_default; // "1"默认地址 "0"非默认
	/**
	 * Creation time kept as the raw string, with no parsing here.
	 */
	private String create_time;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getReceiver_name() {
		return receiver_name;
	}

	public void setReceiver_name(String receiver_name) {
		this.receiver_name = receiver_name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPost_code() {
		return post_code;
	}

	public void setPost_code(String post_code) {
		this.post_code = post_code;
	}

	public String getProvince_id() {
		return province_id;
	}

	public void setProvince_id(String province_id) {
		this.province_id = province_id;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity_id() {
		return city_id;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDetail_addr() {
		return detail_addr;
	}

	public void setDetail_addr(String detail_addr) {
		this.detail_addr = detail_addr;
	}

	public String getIs_default() {
		return is_default;
	}

	public void setIs_default(String is_default) {
		this.is_default = is_default;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
}
