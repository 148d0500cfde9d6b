/*
 * Home-page image response holding two ScrollAdBean lists, carousel and adverts. It has no
 * setters, so both lists come only from deserialization.
 */
package com.melladex.jyysh.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 首页轮播图与广告
 */
public class ScrollAdResp implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<ScrollAdBean> lunbo_pic_beans; // 轮播图
	private List<ScrollAdBean> adv_pic_beans; // 广告

	public List<ScrollAdBean> getLunbo_pic_beans() {
		return lunbo_pic_beans;
	}

	public List<ScrollAdBean> getAdv_pic_beans() {
		return adv_pic_beans;
	}
}
