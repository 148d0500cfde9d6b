/*
 * Serializable group of values under one spec name, with the value picked locally kept in
 * checkedValue.
 */
package com.melladex.jyysh.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品规格（一组规格值）
 */
public class GoodsStandard implements Serializable {

	private static final long serialVersionUID = 1L;

	private String standard_name; // 规格名
	private List<GoodsStandardValue> stand_values;
	/**
	 * Has a setter but no getter here. It is stored apart from each value's cheched flag, and
	 * setting one does not update the other.
	 */
	private GoodsStandardValue checkedValue; // 选中的规格值，本地设置

	public String getStandard_name() {
		return standard_name;
	}

	public List<GoodsStandardValue> getStand_values() {
		return stand_values;
	}

	public void setStand_values(List<GoodsStandardValue> stand_values) {
		this.stand_values = stand_values;
	}

	public void setCheckedValue(GoodsStandardValue checkedValue) {
		this.checkedValue = checkedValue;
	}
}
