/*
 * Paged order-list response that fixes PageResp's item type to OrderBean.
 */
package com.melladex.jyysh.bean;

/**
 * 订单列表（分页）
 */
public class OrderBeanListResp extends PageResp<OrderBean> {

	private static final long serialVersionUID = 1L;
}
