/*
 * Serializable record for one free giveaway activity. It holds the title, image, old price, quota
 * and applicant counts as strings, start and end times, a status code, and a countdown text that
 * is filled in locally.
 */
package com.melladex.jyysh.bean;

import java.io.Serializable;

/**
 * 免费送活动
 */
public class FreeSend implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A numeric id here, unlike the string ids of most other beans.
	 */
	private int id;
	private String title;
	private String image_url;
	private String old_price;
	private String max_number; // 限量份数
	private String apply_number; // 已报名人数
	private String start_time;
	private String end_time;
	/**
	 * A plain int, so an unset status reads 0, which matches none of the codes 1 to 4.
	 */
	private int status; // 1未开始 2可申请 3已报名 4已结束
	/**
	 * Stored as ready text rather than a time value, and written through setTime_distance.
	 */
	private String time_distance; // 倒计时文字，本地计算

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

	public String getImage_url() {
		return image_url;
	}

	public String getOld_price() {
		return old_price;
	}

	public void setOld_price(String old_price) {
		this.old_price = old_price;
	}

	public String getMax_number() {
		return max_number;
	}

	public String getApply_number() {
		return apply_number;
	}

	public String getStart_time() {
		return start_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getTime_distance() {
		return time_distance;
	}

	public void setTime_distance(String time_distance) {
		this.time_distance = time_distance;
	}
}
