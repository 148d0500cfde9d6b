/*
 * Serializable recharge option: its id, the amount credited, the price paid, and a local selection
 * flag.
 */
package com.melladex.jyysh.bean;

import java.io.Serializable;

/**
 * 充值金额
 */
public class MoneyBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String money; // 充值金额
	/**
	 * money and prise are separate strings and can hold different values; prise has no setter.
	 */
	private String prise; // 支付价格
	private boolean checked; // 是否选中，本地设置

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getPrise() {
		return prise;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
