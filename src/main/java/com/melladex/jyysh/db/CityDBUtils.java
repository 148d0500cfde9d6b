/*
 * Saves the current city or community as the single JSON row of jyysh_city.db through the read and
 * write methods of OneRowDBUtils.
 */
package com.melladex.jyysh.db;

import android.content.Context;

import com.melladex.jyysh.bean.RegionBean;

/**
 * 当前城市（小区）：数据库里只存一行
 */
public class CityDBUtils extends OneRowDBUtils<RegionBean> {

	public CityDBUtils(Context context) {
		super(context, "jyysh_city.db", RegionBean.class);
	}

	/** 当前城市，没有时为null */
	public RegionBean getDbCommunityData() {
		// Each call opens, queries and then closes the helper.
		return read();
	}

	/**
	 * 保存当前城市
	 * @param create true：写入（已有时覆盖）；false：只改已有的那一行，没有时不写
	 * @param region 城市
	 */
	public void comunityCreateUpdate(boolean create, RegionBean region) {
		write(create, region);
	}
}
