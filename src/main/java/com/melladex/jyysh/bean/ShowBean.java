/*
 * Serializable post in the member-show feed: author, text, four image slots, and like and comment
 * counters, read and written through plain getters and setters. ShowsListResp pages these posts.
 */
package com.melladex.jyysh.bean;

import java.io.Serializable;

/**
 * 会员秀
 */
public class ShowBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * An int id, while RegionBean and ReturnOrderBean use String ids.
	 */
	private int id;
	private String title;
	private String content;
	private String user_name;
	private String user_img;
	private String create_time;
	/**
	 * Four fixed slots, image1 to image4, instead of a list, so a post carries at most four
	 * images.
	 */
	private String image1;
	private String image2;
	private String image3;
	private String image4;
	/**
	 * The counts are Strings, so a local bump needs parsing and formatting, e.g. "12" -> 13 ->
	 * "13".
	 */
	private String top_number; // 点赞数
	private String comment_num; // 评论数
	/**
	 * Compared as text, so set it to the String "1", not the number 1, to mark a post as liked.
	 */
	private String is_top; // "1"已点赞

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getUser_img() {
		return user_img;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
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

	public String getTop_number() {
		return top_number;
	}

	public void setTop_number(String top_number) {
		this.top_number = top_number;
	}

	public String getComment_num() {
		return comment_num;
	}

	public void setComment_num(String comment_num) {
		this.comment_num = comment_num;
	}

	public String getIs_top() {
		return is_top;
	}

	public void setIs_top(String is_top) {
		this.is_top = is_top;
	}
}
