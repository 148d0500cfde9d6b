/*
 * Binds order records to rows showing order number, rounded price, payment method and a list of
 * goods with quantities. The order status (1 to 5) picks one of five status layers and the text,
 * colours and actions of two buttons. Payment method "3" and the adapter's type_ further hide some
 * buttons. Cancel, refund, return and confirm-receipt actions are not performed here: they are
 * posted as Messages, carrying the OrderBean, to the Handler given at construction. Paying,
 * opening a row and reviewing start activities directly.
 */
package com.melladex.jyysh.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.melladex.jyysh.HandlerCode;
import com.melladex.jyysh.R;
import com.melladex.jyysh.activity.order.AddOrderActivity;
import com.melladex.jyysh.activity.order.GoodsCommentActivity;
import com.melladex.jyysh.bean.GoodsBean;
import com.melladex.jyysh.bean.OrderBean;
import com.melladex.jyysh.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderAdapter extends BaseAdapter {

	private String TAG = "TagAdapter";
	private LayoutInflater li;
	private List<OrderBean> data;
	private Context context;
	private ColorStateList redColor;
	private ColorStateList blackColor;
	/**
	 * Mode flag from the caller: 0 shows lay_center and the status-4 return button; any other
	 * value hides both.
	 */
	private int type_;
	/**
	 * Receives every order action this adapter does not handle itself; each message carries the
	 * OrderBean as obj.
	 */
	private Handler handler_;

	public OrderAdapter(Context context, Handler h, int type) {
		this.context = context;
		this.handler_ = h;
		li = LayoutInflater.from(context);
		data = new ArrayList<OrderBean>();
		redColor = context.getResources().getColorStateList(R.color.red);
		blackColor = context.getResources().getColorStateList(R.color.black);
		type_ = type;
	}

	/**
	 * A null list is ignored, so the previous data stays shown instead of the list becoming empty.
	 */
	public void setData(List<OrderBean> data) {
		if (data != null) {
			this.data = data;
			Log.v(TAG, data.toString());
		}
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Every branch below sets visibility, text and listener on the same recycled views, so each
	 * status must set all of them or a previous row's state shows through.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = li.inflate(R.layout.item_orderlist, null);
			holder.tv_order_bianhao = (TextView) convertView
					.findViewById(R.id.tv_order_bianhao);
			holder.tv_order_price = (TextView) convertView
					.findViewById(R.id.tv_price);
			holder.tv_goods_names = (TextView) convertView
					.findViewById(R.id.tv_goods_names);
			holder.tv_order_zhifufangshi = (TextView) convertView
					.findViewById(R.id.tv_order_zhifufangshi);
			holder.tv_order_zhifufangshi = (TextView) convertView
					.findViewById(R.id.tv_order_zhifufangshi);

			holder.lay_01 = convertView.findViewById(R.id.lay_01);
			holder.lay_02 = convertView.findViewById(R.id.lay_02);
			holder.lay_03 = convertView.findViewById(R.id.lay_03);
			holder.lay_04 = convertView.findViewById(R.id.lay_04);
			holder.lay_05 = convertView.findViewById(R.id.lay_05);
			holder.btn_left = (Button) convertView
					.findViewById(R.id.btn_order_left);
			holder.btn_right = (Button) convertView
					.findViewById(R.id.btn_order_right);

			holder.lay_center = convertView.findViewById(R.id.lay_center);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final OrderBean order = data.get(position);
		holder.tv_order_bianhao.setText(order.getOrder_number());

		holder.tv_order_price.setText(order.getSum() + "");

		// A status outside 1 to 5 matches no case, leaving the layers and buttons as the recycled
		// view last had them.
		int status = data.get(position).getStatus();
		switch (status) {
		case 1:
			holder.lay_01.setVisibility(View.VISIBLE);
			holder.lay_02.setVisibility(View.INVISIBLE);
			holder.lay_03.setVisibility(View.INVISIBLE);
			holder.lay_04.setVisibility(View.INVISIBLE);
			holder.lay_05.setVisibility(View.INVISIBLE);

			holder.btn_left.setVisibility(View.VISIBLE);
			holder.btn_right.setVisibility(View.VISIBLE);
			/**
			 * 去支付
			 */
			holder.btn_left.setText("付款");
			holder.btn_left.setTextColor(redColor);
			holder.btn_left.setBackgroundResource(R.drawable.red_round_bg);
			
			// Paying reuses the order screen with type "2" and the order id, the same target as
			// tapping the whole row.
			holder.btn_left.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle b = new Bundle();
					b.putString("type", "2");
					b.putString("orderId", order.getId() + "");
					Intent intent = new Intent();
					intent.putExtras(b);
					intent.setClass(context, AddOrderActivity.class);
					context.startActivity(intent);
				}
			});

			/**
			 * 取消订单
			 */
			holder.btn_right.setText("取消订单");
			holder.btn_right.setTextColor(blackColor);
			holder.btn_right.setBackgroundResource(R.drawable.black_round_bg);
			
			holder.btn_right.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Sends arg1 0 with the cancel request; disabling the button blocks repeat
					// taps until the row is rebound, because setting a new listener makes it
					// clickable again.
					cancelOrder(order, 0);
					v.setClickable(false);
				}
			});

			break;

		case 2:
			holder.lay_01.setVisibility(View.INVISIBLE);
			holder.lay_02.setVisibility(View.VISIBLE);
			holder.lay_03.setVisibility(View.INVISIBLE);
			holder.lay_04.setVisibility(View.INVISIBLE);
			holder.lay_05.setVisibility(View.INVISIBLE);

			
			//货到付款
			if("3".equals(order.getPay_method())){
				holder.btn_left.setVisibility(View.GONE);
				holder.btn_right.setVisibility(View.VISIBLE);
				/**
				 * 取消订单
				 */
				holder.btn_right.setText("取消订单");
				holder.btn_right.setTextColor(blackColor);
				holder.btn_right.setBackgroundResource(R.drawable.black_round_bg);
				holder.btn_right.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						cancelOrder(order, 0);
						v.setClickable(false);
					}
				});
			}else{
				holder.btn_left.setVisibility(View.VISIBLE);
				holder.btn_right.setVisibility(View.GONE);
				/**
				 * 申请退款
				 */
				
				holder.btn_left.setText("申请退款");
				holder.btn_left.setTextColor(redColor);
				holder.btn_left.setBackgroundResource(R.drawable.red_round_bg);
				// Status 2 uses the money refund message, while statuses 3 and 4 send the
				// return-goods message instead.
				holder.btn_left.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						LogUtil.showPrint("申请退款");
						replayBackMoney(order);
					}
				});
			}
			break;
		case 3:
			holder.lay_01.setVisibility(View.INVISIBLE);
			holder.lay_02.setVisibility(View.INVISIBLE);
			holder.lay_03.setVisibility(View.VISIBLE);
			holder.lay_04.setVisibility(View.INVISIBLE);
			holder.lay_05.setVisibility(View.INVISIBLE);

			
			holder.btn_left.setVisibility(View.VISIBLE);
			holder.btn_right.setVisibility(View.VISIBLE);
			/**
			 * 确认收货 
			 */
			
			holder.btn_left.setText("确认收货");
			holder.btn_left.setTextColor(redColor);
			holder.btn_left.setBackgroundResource(R.drawable.red_round_bg);
			holder.btn_left.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					LogUtil.showPrint("确认收货");
					requireReciver(order);
				}
			});

			/**
			 * 申请退款
			 */
			holder.btn_right.setText("申请退款");
			holder.btn_right.setTextColor(blackColor);
			holder.btn_right.setBackgroundResource(R.drawable.black_round_bg);
			holder.btn_right.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					LogUtil.showPrint("申请退款");
					replayBackGoods(order);
				}
			});
			//货到付款
			if("3".equals(order.getPay_method())){
				holder.btn_left.setVisibility(View.VISIBLE);
				holder.btn_right.setVisibility(View.GONE);
			}else{
				holder.btn_left.setVisibility(View.VISIBLE);
				holder.btn_right.setVisibility(View.VISIBLE);
			}
			break;
		case 4:

			holder.lay_01.setVisibility(View.INVISIBLE);
			holder.lay_02.setVisibility(View.INVISIBLE);
			holder.lay_03.setVisibility(View.INVISIBLE);
			holder.lay_04.setVisibility(View.VISIBLE);
			holder.lay_05.setVisibility(View.INVISIBLE);

			
			// 显示评价
			holder.btn_left.setVisibility(View.VISIBLE);
			holder.btn_right.setVisibility(View.VISIBLE);

			
			holder.btn_left.setText("去评价");
			holder.btn_left.setTextColor(redColor);
			holder.btn_left.setBackgroundResource(R.drawable.red_round_bg);
			holder.btn_left.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					LogUtil.showPrint("去评价");
					goComment(order);
				}
			});

			/**
			 * 申请退款
			 */
			holder.btn_right.setText("申请退款");
			holder.btn_right.setTextColor(blackColor);
			holder.btn_right.setBackgroundResource(R.drawable.black_round_bg);
			holder.btn_right.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					LogUtil.showPrint("申请退款");
					replayBackGoods(order);
				}
			});

			// Applied after both listeners are set, so with type_ other than 0 the return button
			// is wired but hidden.
			if (type_ == 0) {
				holder.btn_left.setVisibility(View.VISIBLE);
				holder.btn_right.setVisibility(View.VISIBLE);
			} else {
				holder.btn_left.setVisibility(View.VISIBLE);
				holder.btn_right.setVisibility(View.GONE);
			}

			break;
		// 完成
		case 5:
			// 显示 订单已完成
			holder.lay_01.setVisibility(View.INVISIBLE);
			holder.lay_02.setVisibility(View.INVISIBLE);
			holder.lay_03.setVisibility(View.INVISIBLE);
			holder.lay_04.setVisibility(View.INVISIBLE);
			holder.lay_05.setVisibility(View.VISIBLE);

			holder.btn_left.setVisibility(View.GONE);
			holder.btn_right.setVisibility(View.GONE);
			
			
			holder.btn_left.setVisibility(View.GONE);
			holder.btn_right.setVisibility(View.VISIBLE);

			holder.btn_right.setText("订单已完成");
			holder.btn_right.setTextColor(blackColor);
			holder.btn_right.setBackgroundResource(R.drawable.black_round_bg);
			// An empty listener replaces any action a recycled row had, so tapping the finished
			// label does nothing.
			holder.btn_right.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

				}
			});

			break;

		}

		// Runs after the switch for every status, so lay_center depends only on type_.
		if (type_ == 0) {
			holder.lay_center.setVisibility(View.VISIBLE);
		} else {
			holder.lay_center.setVisibility(View.GONE);
		}

		float price = data.get(position).getSum();
		// Rounds to two decimals before display: 19.999 becomes 1999.9, rounds to 2000 and shows
		// as "￥20.0"; this replaces the unrounded text set earlier.
		float sum = Math.round(price * 100) / (float) 100;
		holder.tv_order_price.setText("￥" + sum);
		
		
		/**
		 *  1:支付宝 2:微信 3:货到付款 4:余额
		 */
		String payMethod = "";
		// Codes "1" to "4" map to the labels below; any other value, including null, leaves the
		// field empty.
		if("1".equals(data.get(position).getPay_method())){
			payMethod = "支付宝";
		}else if("2".equals(data.get(position).getPay_method())){
			payMethod = "微信";
		}else if("3".equals(data.get(position).getPay_method())){
			payMethod = "货到付款";
		}else if("4".equals(data.get(position).getPay_method())){
			payMethod = "余额支付";
		}
		holder.tv_order_zhifufangshi.setText(payMethod);

		// 商品名称和数量展示
		List<GoodsBean> goods = data.get(position).getGoods();
		// Builds one line per good as name*count joined by newlines with none after the last, for
		// example "A*2\nB*1"; a null or empty list clears the text.
		if (goods != null && goods.size() > 0) {
			String names = "";
			for (int i = 0; i < goods.size(); i++) {
				GoodsBean bean = goods.get(i);
				if (i == goods.size() - 1) {
					names += bean.getName() + "*" + bean.getGood_number();
				} else {
					names += bean.getName() + "*" + bean.getGood_number()
							+ "\n";
				}
			}

			holder.tv_goods_names.setText(names);
		} else {
			holder.tv_goods_names.setText("");
		}

		// Tapping anywhere else on the row opens the same order screen as the pay button.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle b = new Bundle();
				b.putString("type", "2");
				b.putString("orderId", order.getId() + "");
				Intent intent = new Intent();
				intent.putExtras(b);
				intent.setClass(context, AddOrderActivity.class);
				context.startActivity(intent);

			}
		});

		return convertView;
	}

	/**
	 * arg1 is passed through as the Message's first int argument; the handler decides what it
	 * means.
	 */
	public void cancelOrder(OrderBean order, int arg1) {

		Message msg = handler_.obtainMessage(HandlerCode.TO_CONSLE_ORDER, arg1, 0, order);
		msg.sendToTarget();
	}

	/**
	 * Queues a money refund request; the Handler runs it later on its own thread, not during the
	 * click.
	 */
	public void replayBackMoney(OrderBean order) {

		Message msg = handler_.obtainMessage(HandlerCode.TO_BACK_MONEY, 0, 0, order);
		msg.sendToTarget();
	}

	/**
	 * Used for return requests from statuses 3 and 4.
	 */
	public void replayBackGoods(OrderBean order) {

		Message msg = handler_.obtainMessage(HandlerCode.TO_BACK_GOODS, 0, 0, order);
		msg.sendToTarget();
	}

	/**
	 * Used by the confirm receipt button in status 3.
	 */
	public void requireReciver(OrderBean order) {

		Message msg = handler_.obtainMessage(HandlerCode.TO_REQUIE_RECIVER, 0, 0, order);
		msg.sendToTarget();
	}

	/**
	 * 去评论
	 */
	public void goComment(OrderBean order) {

		// The whole OrderBean is passed as a Serializable extra, so the review screen gets the
		// order without a reload.
		Bundle bundle = new Bundle();
		bundle.putSerializable("order", order);

		Intent intent = new Intent();
		intent.putExtras(bundle);
		intent.setClass(context, GoodsCommentActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Same dp-to-pixel rounding as NewMyShowAdapter: value times density plus 0.5, truncated.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Holds the views looked up once at inflation; it is stored as the row's tag and read back for
	 * recycled rows.
	 */
	class ViewHolder {

		TextView tv_order_bianhao;

		TextView tv_order_price;

		TextView tv_goods_names;

		TextView tv_order_zhifufangshi;

		Button btn_left;

		Button btn_right;

		View lay_01;
		View lay_02;
		View lay_03;
		View lay_04;
		View lay_05;

		View lay_center;

	}

}
