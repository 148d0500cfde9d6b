/*
 * Binds refund orders to list rows, where each row shows the refund number, the rounded amount,
 * the payment method name and a goods summary, and switches between three status layouts by the
 * order's status code. The type passed at construction decides for the whole list whether the
 * centre section shows. Tapping a row opens the refund detail screen with the order id, and in
 * status 1 a button dials a customer-service number read from local storage. The public action
 * methods forward an order to the constructor's Handler as a Message with an action code, except
 * goComment, which starts the comment screen directly.
 */
package com.melladex.jyysh.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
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
import com.melladex.jyysh.activity.order.GoodsCommentActivity;
import com.melladex.jyysh.activity.order.OrderRetunDetailActivity;
import com.melladex.jyysh.bean.ContentBean;
import com.melladex.jyysh.bean.GoodsBean;
import com.melladex.jyysh.bean.ReturnOrderBean;
import com.melladex.jyysh.db.ShareDBUtils;

import java.util.ArrayList;
import java.util.List;

public class ReturnOrderAdapter extends BaseAdapter {
	private String TAG = "TagAdapter";

	private Context context;
	private List<ReturnOrderBean> data;
	private LayoutInflater li;
	private Handler handler_;

	private ColorStateList redColor;
	private ColorStateList blackColor;

	private int type_;

	/**
	 * A type of 0 shows lay_center on every row; any other value hides it.
	 */
	public ReturnOrderAdapter(Context context, Handler handler, int type) {
		this.context = context;
		handler_ = handler;
		li = LayoutInflater.from(context);
		data = new ArrayList<ReturnOrderBean>();

		redColor = context.getResources().getColorStateList(R.color.red);
		blackColor = context.getResources().getColorStateList(R.color.black);
		type_ = type;
	}

	/**
	 * A null list is ignored and the old one kept; callers must call notifyDataSetChanged
	 * afterwards for the rows to refresh.
	 */
	public void setData(List<ReturnOrderBean> data) {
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = li.inflate(R.layout.item_return_orderlist, null);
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

			holder.tv_order_ok = (TextView) convertView
					.findViewById(R.id.tv_order_ok);
			holder.btn_left = (Button) convertView
					.findViewById(R.id.btn_order_left);

			holder.lay_center = convertView.findViewById(R.id.lay_center);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final ReturnOrderBean order = data.get(position);
		// This text is replaced further down by the rounded money amount.
		holder.tv_order_price.setText(order.getPay_number() + "");

		int status = data.get(position).getStatus();
		// Each status shows exactly one of lay_01, lay_02 and lay_03; statuses 3 and 4 share
		// lay_03 and differ only in the result text. A status outside 1 to 4 changes nothing, so a
		// recycled row keeps the previous row's layers and button.
		switch (status) {
		case 1:
			holder.lay_01.setVisibility(View.VISIBLE);
			holder.lay_02.setVisibility(View.INVISIBLE);
			holder.lay_03.setVisibility(View.INVISIBLE);

			holder.btn_left.setVisibility(View.VISIBLE);
			holder.btn_left.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Contact data is read from local storage on each tap; if there is no stored
					// record or no phone number, the tap does nothing.
					ContentBean content = (new ShareDBUtils(context))
							.getDbContentData();
					if (content != null && content.getKefuphone() != null) {
						Intent intent = new Intent(Intent.ACTION_DIAL,
								Uri.parse("tel:" + content.getKefuphone()));
						// NEW_TASK lets the dial intent start even when the context is not an
						// Activity.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					}
				}
			});

			break;

		case 2:
			holder.lay_01.setVisibility(View.INVISIBLE);
			holder.lay_02.setVisibility(View.VISIBLE);
			holder.lay_03.setVisibility(View.INVISIBLE);
			holder.btn_left.setVisibility(View.GONE);
			break;

		case 3:
			holder.lay_01.setVisibility(View.INVISIBLE);
			holder.lay_02.setVisibility(View.INVISIBLE);
			holder.lay_03.setVisibility(View.VISIBLE);
			holder.btn_left.setVisibility(View.GONE);
			holder.tv_order_ok.setText("退款成功");
			break;
		case 4:
			holder.lay_01.setVisibility(View.INVISIBLE);
			holder.lay_02.setVisibility(View.INVISIBLE);
			holder.lay_03.setVisibility(View.VISIBLE);
			holder.tv_order_ok.setText("退款失败");
			holder.btn_left.setVisibility(View.GONE);
		
			break;
		}

		if (type_ == 0) {
			holder.lay_center.setVisibility(View.VISIBLE);

		} else {
			holder.lay_center.setVisibility(View.GONE);
		}

		

		float price = data.get(position).getPay_money();
		// Rounds to two decimals: 3.456 becomes 345.6, rounds to 346, and divides back to 3.46.
		float sum = (float) (Math.round(price * 100)) / 100;
		holder.tv_order_price.setText("￥" + sum);

		// 1=支付宝 2=微信 3=货到付款 4=余额支付
		String payMethod = "";
		// Codes other than 1 to 4 leave the label empty.
		if (1 == data.get(position).getPay_method()) {
			payMethod = "支付宝";

		} else if (2 == data.get(position).getPay_method()) {
			payMethod = "微信";

		} else if (3 == data.get(position).getPay_method()) {
			payMethod = "货到付款";

		} else if (4 == data.get(position).getPay_method()) {
			payMethod = "余额支付";

		}
		holder.tv_order_zhifufangshi.setText(payMethod);
		
		holder.tv_order_bianhao.setText("退款订单编号："
				+ data.get(position).getReturn_number());
		
		List<GoodsBean> goods = data.get(position).getGood_beans();
		// Entries are joined as name*count with a newline between them but none after the last, so
		// two goods give "A*2\nB*1"; an empty or null list clears the text.
		if(goods!=null&&goods.size()>0){
			String names = "";
			for(int i=0;i<goods.size();i++){
				GoodsBean bean = goods.get(i);
				if(i==goods.size()-1){
					names += bean.getName()+"*"+bean.getGood_number();
				}else{
					names += bean.getName()+"*"+bean.getGood_number()+"\n";
				}
			}
			holder.tv_goods_names.setText(names);
		}else{
			holder.tv_goods_names.setText("");
		}
		

		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// The id is sent as a String extra under the key "id".
				intent.putExtra("id", order.getId() + "");
				intent.setClass(context, OrderRetunDetailActivity.class);
				context.startActivity(intent);
			}
		});

		return convertView;
	}

	class ViewHolder {
		View lay_center;

		View lay_01;
		View lay_02;
		View lay_03;

		TextView tv_order_bianhao;
		TextView tv_order_price;
		TextView tv_goods_names;
		TextView tv_order_zhifufangshi;
		TextView tv_order_ok;
		Button btn_left;

	}

	/**
	 * sendToTarget delivers the message to the Handler given in the constructor, which handles it
	 * on that Handler's thread; arg1 is passed through unchanged and the order travels as the
	 * message object.
	 */
	public void cancelOrder(ReturnOrderBean order, int arg1) {
		Message msg = handler_.obtainMessage(
				HandlerCode.TO_CONSLE_ORDER, arg1, 0, order);
		msg.sendToTarget();

	}
	
	/**
	 * Delivered the same way as cancelOrder, with arg1 and arg2 both zero.
	 */
	public void replayBackMoney(ReturnOrderBean order) {
		Message msg = handler_.obtainMessage(
				HandlerCode.TO_BACK_MONEY, 0, 0, order);
		msg.sendToTarget();

	}
	
	public void replayBackGoods(ReturnOrderBean order) {
		Message msg = handler_.obtainMessage(
				HandlerCode.TO_BACK_GOODS, 0, 0, order);
		msg.sendToTarget();

	}


	public void requireReciver(ReturnOrderBean order) {
		Message msg = handler_.obtainMessage(
				HandlerCode.TO_REQUIE_RECIVER, 0, 0, order);
		msg.sendToTarget();
	}
	
	/**
	 * The whole order goes across as a Serializable extra under the key "order".
	 */
	public void goComment(ReturnOrderBean order) {
		// 去评论
		Bundle bundle = new Bundle();
		bundle.putSerializable("order", order);
		Intent intent = new Intent();
		intent.putExtras(bundle);
		intent.setClass(context, GoodsCommentActivity.class);
		context.startActivity(intent);
	}
	
	/**
	 * Converts dp to pixels, adding 0.5 so the cast rounds to the nearest pixel: 3dp at density
	 * 1.5 gives 4.5 + 0.5 = 5.
	 */
	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
