/*
 * Lists points-exchange orders, each JFOrderBean wrapping the GoodsBean whose icon, name and
 * creation time fill the row, while the order itself supplies the points sum. Rows are recycled
 * through a holder, and setData swaps the backing list as in the goods adapter. A tap on the post
 * button sends TO_APPLY to the caller's Handler with the whole order bean. A tap on the row opens
 * JFAddOrderActivity with the order id and a type of "1" packed in a Bundle. Item images load
 * through the shared ImageLoader with the goods placeholder.
 */
package com.melladex.jyysh.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melladex.jyysh.HandlerCode;
import com.melladex.jyysh.R;
import com.melladex.jyysh.activity.order.JFAddOrderActivity;
import com.melladex.jyysh.bean.GoodsBean;
import com.melladex.jyysh.bean.JFOrderBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class JFOrderAdapter extends BaseAdapter {

	private String TAG = "TagAdapter";
	private List<JFOrderBean> data;
	private LayoutInflater li;
	private Context context;
	private Handler handler_;
	private ImageLoader imagLoader;
	DisplayImageOptions options;

	/**
	 * Builds the same display options as the goods list: goods placeholder for loading, empty URI
	 * and failure, memory cache only, RGB_565, exact scaling.
	 */
	public JFOrderAdapter(Context context, Handler handler) {
		this.context = context;
		li = LayoutInflater.from(context);
		data = new ArrayList<>();

		this.handler_ = handler;

		imagLoader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.defalut_goods)
				.showImageForEmptyUri(R.drawable.defalut_goods)
				.showImageOnFail(R.drawable.defalut_goods).cacheInMemory(true)
				.cacheOnDisc(false).considerExifParams(false)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY).build();

	}

	/**
	 * Null is ignored, keeping data non-null for getCount and getView; a non-null list is kept by
	 * reference.
	 */
	public void setData(List<JFOrderBean> data) {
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
		final ViewHolder holder;
		// A new row caches five views; tv_price is bound to the view with the tv_sum id.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = li.inflate(R.layout.item_jf_order_list, null, false);

			holder.tv_good_name = (TextView) convertView
					.findViewById(R.id.tv_good_name);
			holder.iv_good_img = (ImageView) convertView
					.findViewById(R.id.iv_good_img);
			holder.tv_good_jf = (TextView) convertView
					.findViewById(R.id.tv_good_jf);
			holder.tv_post = (TextView) convertView.findViewById(R.id.tv_post);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_sum);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		// Set on every bind so a recycled row reports the order at this bind's position, read from
		// the list at tap time.
		holder.tv_post.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = handler_.obtainMessage(HandlerCode.TO_APPLY);
				msg.obj = data.get(position);
				msg.sendToTarget();
			}
		});

		// getView reads the goods straight off the order with no null check, so each order shown
		// must carry a goods bean.
		GoodsBean bean = data.get(position).getGoods();
		imagLoader.displayImage(bean.getIcon(), holder.iv_good_img, options);
		holder.tv_good_name.setText(bean.getName());
		// Only the creation time is null-guarded; a null time leaves empty text instead of the
		// bare label.
		holder.tv_good_jf.setText((bean.getCreate_time() != null ? "兑换时间:"
				+ bean.getCreate_time():""));
		// The order's sum is followed by the points suffix, so a sum of 50 shows as 50 followed by
		// that suffix.
		holder.tv_price.setText(data.get(position).getSum()+"积分");
		data.get(position).getStatus();
		// Every row gets the same fixed exchanged label on its post button.
		holder.tv_post.setText("已兑换");
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The details screen receives both values as strings in the Bundle: "orderId" from
				// the order and "type" fixed at "1".
				Intent intent = new Intent();
				intent.setClass(context, JFAddOrderActivity.class);
				Bundle b = new Bundle();
				b.putString("orderId", data.get(position).getId());
				b.putString("type", "1");
				intent.putExtras(b);
				context.startActivity(intent);

			}
		});

		return convertView;
	}

	/**
	 * Caches the row's child views and is stored as the row view's tag.
	 */
	class ViewHolder {
		TextView tv_good_name; // 商品名称
		ImageView iv_good_img;
		TextView tv_good_jf;
		TextView tv_post;
		TextView tv_price;// 价格

	}

}
