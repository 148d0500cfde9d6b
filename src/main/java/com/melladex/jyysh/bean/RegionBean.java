package com.melladex.jyysh.bean;

import java.io.Serializable;

/**
 * 地区（省、市、县）与开通城市
 */
public class RegionBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String name;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
