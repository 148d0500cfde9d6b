package com.melladex.jyysh.bean;

/**
 * 会员秀列表（分页）
 */
public class ShowsListResp extends PageResp<ShowBean> {

	/**
	 * Only fixes the item type to ShowBean for parsing a page.
	 */
	private static final long serialVersionUID = 1L;
}
