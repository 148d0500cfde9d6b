/*
 * Plain point that holds latitude and longitude as doubles, plus a date string and a type label;
 * it is not Serializable.
 */
package com.melladex.jyysh.bean;

/**
 * 经纬度点
 */
public class JingWeiDu {

	private double weidu; // 纬度
	private double jingdu; // 经度
	private String date;
	private String type;

	/**
	 * Takes latitude first, then longitude. date and type stay null until set, and date has no
	 * setter.
	 */
	public JingWeiDu(double weidu, double jingdu) {
		this.weidu = weidu;
		this.jingdu = jingdu;
	}

	public double getWeidu() {
		return weidu;
	}

	public void setWeidu(double weidu) {
		this.weidu = weidu;
	}

	public double getJingdu() {
		return jingdu;
	}

	public void setJingdu(double jingdu) {
		this.jingdu = jingdu;
	}

	public String getDate() {
		return date;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
