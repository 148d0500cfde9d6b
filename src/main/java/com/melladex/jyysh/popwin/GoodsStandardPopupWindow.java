/*
 * Bottom popup for choosing a quantity of one item; its type selects one of three flows: buy now,
 * change the cart count, or redeem with points. The plus and minus buttons change number_, which
 * never drops below 1. Confirm closes the popup first. Type 2 then writes the number onto the
 * GoodsBean that was passed in, updates the optional count view and notifies the handler. Types 1
 * and 3 instead start an order screen with a one-item GoodsListResp built from a serialized copy
 * of the bean.
 */
package com.melladex.jyysh.popwin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melladex.jyysh.HandlerCode;
import com.melladex.jyysh.R;
import com.melladex.jyysh.activity.order.AddOrderActivity;
import com.melladex.jyysh.activity.order.JFAddOrderActivity;
import com.melladex.jyysh.bean.GoodsBean;
import com.melladex.jyysh.bean.GoodsListResp;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择商品数量的弹出框（图片、名称、价格、数量加减、确定）。
 * <ul>
 * <li>type 1 立即购买：确定后带着这件商品打开 AddOrderActivity（type "0"）；</li>
 * <li>type 2 购物车数量：确定后改商品的 good_number，更新传入的数量 TextView（可为 null），
 * 并把 8018 发给 handler，obj 是这件商品；</li>
 * <li>type 3 积分兑换：确定后带着这件商品打开 JFAddOrderActivity（type "0"）。</li>
 * </ul>
 */
public class GoodsStandardPopupWindow extends BasePopupWindow implements View.OnClickListener {


	private Activity context_;
	private Handler handler_;
	private GoodsBean good_;
	private int type_;
	private TextView numberView_;

	private TextView tv_num;
	/** 选择的数量，至少 1 */
	private int number_;

	/**
	 * @param type
	 *            1 立即购买，2 修改购物车数量，3 积分兑换
	 * @param numberView
	 *            列表里显示数量的 TextView，type 2 确定后更新，可为 null
	 */
	public GoodsStandardPopupWindow(Activity context, Handler handler, GoodsBean good,
			int type, TextView numberView) {
		super(context, R.layout.popwin_good_standard);
		context_ = context;
		handler_ = handler;
		good_ = good;
		type_ = type;
		numberView_ = numberView;
		// Type 2 starts from the item's current cart count, so 3 stays 3. Any other type, or a
		// count of 0 or less, starts at 1.
		number_ = type == 2 && good.getGood_number() > 0 ? good.getGood_number() : 1;

		ImageView iv_good_img = (ImageView) mMenuView.findViewById(R.id.iv_good_img);
		TextView tv_good_name = (TextView) mMenuView.findViewById(R.id.tv_good_name);
		TextView tv_good_price = (TextView) mMenuView.findViewById(R.id.tv_good_price);
		tv_num = (TextView) mMenuView.findViewById(R.id.tv_num);
		TextView tv_ok = (TextView) mMenuView.findViewById(R.id.tv_ok);

		ImageLoader.getInstance().displayImage(good.getIcon(), iv_good_img);
		// A null name shows as blank instead of the text "null".
		tv_good_name.setText(good.getName() != null ? good.getName() : "");
		// 积分商品显示所需积分，其他显示现价（有规格时如“￥12.5/斤”）
		if (type == 3) {
			tv_good_price.setText(good.getJf_price() + "积分");
		} else {
			tv_good_price.setText("￥" + good.getNow_price()
					+ (good.getStandard() != null ? "/" + good.getStandard() : ""));
		}
		// Type 2 shows 确定 and type 3 shows 立即兑换; type 1 and any other value show 立即购买.
		tv_ok.setText(type == 2 ? "确定" : type == 3 ? "立即兑换" : "立即购买");
		tv_num.setText(number_ + "");

		mMenuView.findViewById(R.id.iv_del).setOnClickListener(this);
		mMenuView.findViewById(R.id.iv_add).setOnClickListener(this);
		tv_ok.setOnClickListener(this);
		mMenuView.findViewById(R.id.tv_consle).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_del:// 减
			// Stops at 1, so the quantity can never reach zero.
			if (number_ > 1) {
				number_--;
				tv_num.setText(number_ + "");
			}
			break;
		case R.id.iv_add:// 加
			// No upper limit is applied in this popup.
			number_++;
			tv_num.setText(number_ + "");
			break;
		case R.id.tv_ok:
			// Dismisses before ok(), so the popup is already gone when a new activity starts or
			// the message is posted.
			dismiss();
			ok();
			break;
		case R.id.tv_consle:
			dismiss();
			break;
		default:
			break;
		}
	}

	private void ok() {
		// Type 2 changes the shared bean in place, so the list that owns it sees the new count.
		// The handler gets that same object, not a copy.
		if (type_ == 2) {
			good_.setGood_number(number_);
			if (numberView_ != null) {
				numberView_.setText(number_ + "");
			}
			Message msg = handler_.obtainMessage(HandlerCode.TO_CHANGE_NUMBER, good_);
			msg.sendToTarget();
		} else {
			// 下单用一份拷贝，不改列表里这件商品的购物车数量
			GoodsBean order = copy(good_);
			// Only the copy gets number_: with a cart count of 2, choosing 5 for buy-now still
			// leaves the listed item at 2.
			order.setGood_number(number_);
			List<GoodsBean> list = new ArrayList<GoodsBean>();
			list.add(order);
			GoodsListResp resp = new GoodsListResp();
			resp.setData(list);
			Bundle b = new Bundle();
			// Both order screens receive the same payload: type "0" plus a one-item list under the
			// key "list".
			b.putString("type", "0");
			b.putSerializable("list", resp);
			// Type 3 opens JFAddOrderActivity; type 1 and any other value open AddOrderActivity.
			Intent intent = new Intent(context_, type_ == 3 ? JFAddOrderActivity.class
					: AddOrderActivity.class);
			intent.putExtras(b);
			context_.startActivity(intent);
		}
	}

	/** 深拷贝一件商品 */
	private static GoodsBean copy(GoodsBean good) {
		// Deep copy by a round trip through Java serialization, so GoodsBean and everything it
		// references must be Serializable.
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(good);
			out.close();
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(
					bytes.toByteArray()));
			return (GoodsBean) in.readObject();
		} catch (Exception e) {
			// Any failure in the round trip becomes an unchecked IllegalStateException, which ends
			// the confirm action.
			throw new IllegalStateException(e);
		}
	}

}
