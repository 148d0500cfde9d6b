/*
 * Saves the server-side settings bean as the single JSON row of jyysh_share.db through
 * OneRowDBUtils.
 */
package com.melladex.jyysh.db;

import android.content.Context;

import com.melladex.jyysh.bean.ContentBean;

/**
 * 分享内容、客服电话、配送费等服务端配置：数据库里只存一行
 */
public class ShareDBUtils extends OneRowDBUtils<ContentBean> {

	public ShareDBUtils(Context context) {
		super(context, "jyysh_share.db", ContentBean.class);
	}

	/** 保存的配置，没有时为null */
	public ContentBean getDbContentData() {
		// Returns null until the first write made with create set to true.
		return read();
	}

	/**
	 * 保存配置
	 * @param create true：写入（已有时覆盖）；false：只改已有的那一行，没有时不写
	 * @param content 配置
	 */
	public void contentCreateUpdate(boolean create, ContentBean content) {
		write(create, content);
	}
}
