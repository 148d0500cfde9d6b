/*
 * One home-page carousel or advert image. Its type picks which of good_id, category_id or url is
 * the tap target.
 */
package com.melladex.jyysh.bean;

import java.io.Serializable;

/**
 * 首页轮播图与广告
 */
public class ScrollAdBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String img;
	/**
	 * Pairs with the fields below: "1" goes with good_id, "2" with category_id and "3" with url.
	 */
	private String type; // "1"商品详情 "2"分类 "3"网页
	private String good_id;
	private String category_id;
	private String url;

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getGood_id() {
		return good_id;
	}

	public void setGood_id(String good_id) {
		this.good_id = good_id;
	}

	public String getCategory_id() {
		return category_id;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
