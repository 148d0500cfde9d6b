/*
 * Serializable wrapper around one image address, built with that address so that a carousel can
 * take a list of these.
 */
package com.melladex.jyysh.bean;

import java.io.Serializable;

/**
 * 商品详情轮播图片
 */
public class GoodsImgBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String img; // 图片地址

	public GoodsImgBean(String img) {
		this.img = img;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}
}
