/*
 * Paged list of GoodsComment; the list and the paging fields come from PageResp.
 */
package com.melladex.jyysh.bean;

/**
 * 评论列表（分页），商品评论与会员秀评论共用
 */
public class GoodsCommentListResp extends PageResp<GoodsComment> {

	private static final long serialVersionUID = 1L;
}
