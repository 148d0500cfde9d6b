package com.melladex.jyysh.bean;

import java.io.Serializable;

/**
 * 用户
 */
public class UserBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String phone;
	private String password;
	private String name;
	private String image;
	private boolean login_state;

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
}
