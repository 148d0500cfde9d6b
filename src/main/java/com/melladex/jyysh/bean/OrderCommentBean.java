/*
 * Write-mostly holder for an order review: order and user ids, a delivery star rating, and one
 * OrderGoods entry per reviewed item with its own text and stars. On the outer class, only userId
 * can be read back.
 */
package com.melladex.jyysh.bean;

import java.util.List;

/**
 * 订单评价（转成JSON发送）：配送星级与每个商品的评价
 */
public class OrderCommentBean {

	private String orderId;
	private String userId;
	private int peisongStar; // 配送星级
	private List<OrderGoods> commentsBeans;

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setPeisongStar(int peisongStar) {
		this.peisongStar = peisongStar;
	}

	public void setCommentsBeans(List<OrderGoods> commentsBeans) {
		this.commentsBeans = commentsBeans;
	}

	/**
	 * 单个商品的评价
	 */
	public class OrderGoods {

		/**
		 * OrderGoods is a non-static inner class, so each one must be created through an enclosing
		 * OrderCommentBean (outer.new OrderGoods()).
		 */
		private String goodId;
		private String content;
		private int star; // 星级

		public String getGoodId() {
			return goodId;
		}

		public void setGoodId(String goodId) {
			this.goodId = goodId;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public int getStar() {
			return star;
		}

		public void setStar(int star) {
			this.star = star;
		}
	}
}
