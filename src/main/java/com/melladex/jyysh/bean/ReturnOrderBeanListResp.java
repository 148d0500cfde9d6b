/*
 * Paged refund-order list that fixes PageResp's item type to ReturnOrderBean.
 */
package com.melladex.jyysh.bean;

/**
 * 退款订单列表（分页）
 */
public class ReturnOrderBeanListResp extends PageResp<ReturnOrderBean> {

	private static final long serialVersionUID = 1L;
}
