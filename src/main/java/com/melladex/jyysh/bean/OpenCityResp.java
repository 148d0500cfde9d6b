/*
 * Serializable response with two region lists: opened cities in city_beans and cities opening soon
 * in beans. Only beans has a setter.
 */
package com.melladex.jyysh.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 开通城市
 */
public class OpenCityResp implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<RegionBean> city_beans; // 已开通城市
	private List<RegionBean> beans; // 即将开通城市

	public List<RegionBean> getCity_beans() {
		return city_beans;
	}

	public List<RegionBean> getBeans() {
		return beans;
	}

	public void setBeans(List<RegionBean> beans) {
		this.beans = beans;
	}
}
