/*
 * One spec value plus a local checked flag; GoodsStandardValueAdapter reads the flag to colour the
 * cell.
 */
package com.melladex.jyysh.bean;

import java.io.Serializable;

/**
 * 商品规格值
 */
public class GoodsStandardValue implements Serializable {

	private static final long serialVersionUID = 1L;

	private String value;
	private boolean cheched; // 是否选中，本地设置

	public String getValue() {
		return value;
	}

	public boolean isCheched() {
		return cheched;
	}

	public void setCheched(boolean cheched) {
		this.cheched = cheched;
	}
}
