/*
 * Serializable record of the current user, saved as JSON in a one-row database by UserDBUtils,
 * which sets login_state and, on password change, password before each write. Several counters
 * have getters only and so come from deserialization.
 */
package com.melladex.jyysh.bean;

import java.io.Serializable;

/**
 * 用户
 */
public class UserBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String phone;
	/**
	 * userCreateUpdatePWD sets this field just before the row is rewritten.
	 */
	private String password;
	private String name;
	private String image;
	/**
	 * Each save through UserDBUtils overwrites this from its loginState argument.
	 */
	private boolean login_state;
	private String real_name;
	private String birthday;
	private int jf; // 积分
	private float money; // 余额
	private int friend_number; // 好友数
	/**
	 * No setter, so this changes only when a fresh user record is deserialized.
	 */
	private int yyy_number; // 今天剩余摇一摇次数

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public boolean isLogin_state() {
		return login_state;
	}

	public void setLogin_state(boolean login_state) {
		this.login_state = login_state;
	}

	public String getReal_name() {
		return real_name;
	}

	public String getBirthday() {
		return birthday;
	}

	public int getJf() {
		return jf;
	}

	public void setJf(int jf) {
		this.jf = jf;
	}

	public float getMoney() {
		return money;
	}

	public void setMoney(float money) {
		this.money = money;
	}

	public int getFriend_number() {
		return friend_number;
	}

	public int getYyy_number() {
		return yyy_number;
	}
}
