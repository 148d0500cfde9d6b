/*
 * Serializable holder for app-wide texts and settings: the share image and link, three share
 * texts, the registration terms as HTML, the service phone, and the delivery fee rules. Only the
 * two fee values have setters.
 */
package com.melladex.jyysh.bean;

import java.io.Serializable;

/**
 * 分享内容、客服电话、注册协议与配送费（本地保存一份）
 */
public class ContentBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String apk_img; // 分享图片
	private String apk_url; // 分享链接
	private String friend_content; // 邀请好友分享内容
	private String yyy_content; // 摇一摇分享内容
	private String active_content; // 免费送活动分享内容
	private String register_protocol; // 注册协议（html）
	private String kefuphone; // 客服电话
	/**
	 * Example: with peisong 50 and peisong_fee 5, an order of 50 or more pays no delivery fee and
	 * a smaller one pays 5. Both values read 0 when unset.
	 */
	private float peisong; // 满此金额免配送费
	private float peisong_fee; // 配送费

	public String getApk_img() {
		return apk_img;
	}

	public String getApk_url() {
		return apk_url;
	}

	public String getFriend_content() {
		return friend_content;
	}

	public String getYyy_content() {
		return yyy_content;
	}

	public String getActive_content() {
		return active_content;
	}

	public String getRegister_protocol() {
		return register_protocol;
	}

	public String getKefuphone() {
		return kefuphone;
	}

	public float getPeisong() {
		return peisong;
	}

	public void setPeisong(float peisong) {
		this.peisong = peisong;
	}

	public float getPeisong_fee() {
		return peisong_fee;
	}

	public void setPeisong_fee(float peisong_fee) {
		this.peisong_fee = peisong_fee;
	}
}
