/*
 * Paged list of JFOrderBean; the list and the paging fields come from PageResp.
 */
package com.melladex.jyysh.bean;

/**
 * 积分兑换订单列表（分页）
 */
public class JFOrderBeanListResp extends PageResp<JFOrderBean> {

	private static final long serialVersionUID = 1L;
}
