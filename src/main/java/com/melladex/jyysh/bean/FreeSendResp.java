/*
 * Paged list of FreeSend items; the list and the paging fields come from PageResp.
 */
package com.melladex.jyysh.bean;

/**
 * 免费送活动列表（分页）
 */
public class FreeSendResp extends PageResp<FreeSend> {

	private static final long serialVersionUID = 1L;
}
