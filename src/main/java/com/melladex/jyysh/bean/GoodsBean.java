/*
 * Serializable record for one product as it appears in lists, details, the cart and orders, so
 * some fields only matter in one of those places. Prices are strings, while count, type, tag,
 * price change and review count are ints. Up to five image addresses sit in separate fields rather
 * than in a list.
 */
package com.melladex.jyysh.bean;

import java.io.Serializable;

/**
 * 商品（列表、详情、购物车与订单中的商品）
 */
public class GoodsBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	/**
	 * In order goods the product's id is carried in this field, which can differ from id.
	 */
	private String good_id; // 订单中商品的商品id
	/**
	 * Has no setter in this class.
	 */
	private String cart_id; // 购物车记录id
	private String name;
	private String icon; // 缩略图
	/**
	 * Five fixed image slots rather than a list; a slot that was never set stays null.
	 */
	private String image1;
	private String image2;
	private String image3;
	private String image4;
	private String image5;
	/**
	 * Prices are strings, so any arithmetic on them needs parsing first, and a null or malformed
	 * value fails at that step.
	 */
	private String now_price; // 现价
	private String old_price; // 原价
	private String jf_price; // 所需积分
	private String standard; // 规格，如"斤"
	private String desc;
	private String template; // 详情页地址
	private String menu_content; // 售后服务页地址
	private String create_time;
	/**
	 * The primitive ints below read 0 when unset. That means quantity 0, tag 0 for none, and
	 * price_change 0 for no change, while good_type 0 counts as a whole-box purchase because only
	 * 1 marks a bought item.
	 */
	private int good_number; // 数量（购物车中的数量）
	private int good_type; // 1所购商品 其他整箱购
	private int tag; // 0无 1新品 2热卖 3推荐 4特价
	private int price_change; // 0无 1涨价 2降价
	/**
	 * A count of reviewers, not the reviews themselves.
	 */
	private int dis_count; // 评价人数

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getGood_id() {
		return good_id;
	}

	public void setGood_id(String good_id) {
		this.good_id = good_id;
	}

	public String getCart_id() {
		return cart_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIcon() {
		return icon;
	}

	public String getImage1() {
		return image1;
	}

	public void setImage1(String image1) {
		this.image1 = image1;
	}

	public String getImage2() {
		return image2;
	}

	public void setImage2(String image2) {
		this.image2 = image2;
	}

	public String getImage3() {
		return image3;
	}

	public void setImage3(String image3) {
		this.image3 = image3;
	}

	public String getImage4() {
		return image4;
	}

	public void setImage4(String image4) {
		this.image4 = image4;
	}

	public String getImage5() {
		return image5;
	}

	public String getNow_price() {
		return now_price;
	}

	public String getOld_price() {
		return old_price;
	}

	public void setOld_price(String old_price) {
		this.old_price = old_price;
	}

	public String getJf_price() {
		return jf_price;
	}

	public String getStandard() {
		return standard;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getTemplate() {
		return template;
	}

	public String getMenu_content() {
		return menu_content;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public int getGood_number() {
		return good_number;
	}

	public void setGood_number(int good_number) {
		this.good_number = good_number;
	}

	public int getGood_type() {
		return good_type;
	}

	public int getTag() {
		return tag;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public int getPrice_change() {
		return price_change;
	}

	public int getDis_count() {
		return dis_count;
	}
}
