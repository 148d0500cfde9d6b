/*
 * Shows a list of goods priced in points, binding each GoodsBean to a recycled row view and
 * sending taps out of the adapter. setData replaces the backing list, and getView reads it by
 * position on every bind and again inside the click listeners. A tap on the post button becomes a
 * TO_APPLY message on the Handler given at construction, carrying that row's bean. A tap anywhere
 * else on the row opens JFGoodsDetailsActivity with the item's id. Images come from the shared
 * ImageLoader singleton, which shows a placeholder while loading, for an empty URI and on failure.
 */
package com.melladex.jyysh.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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
import com.melladex.jyysh.activity.goods.JFGoodsDetailsActivity;
import com.melladex.jyysh.bean.GoodsBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class JFGoodAdapter extends BaseAdapter {

	private String TAG = "TagAdapter";
	private List<GoodsBean> data;
	private LayoutInflater li;
	private Context context;
	private Handler handler_;
	private ImageLoader imagLoader;
	DisplayImageOptions options;

	/**
	 * Keeps the handler that receives apply messages and builds one options object reused for
	 * every row: the goods placeholder covers all three missing-image cases, images are cached in
	 * memory only, decoded as RGB_565 and scaled exactly to the view.
	 */
	public JFGoodAdapter(Context context, Handler handler) {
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
	 * A null list is ignored, so data never becomes null, which getCount and getView rely on;
	 * otherwise the caller's list is kept by reference, so later edits to it show up on the next
	 * redraw.
	 */
	public void setData(List<GoodsBean> data) {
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
		// The position doubles as the id, so ids follow the row index rather than the item.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Child views are looked up only when a new row is inflated; a recycled row brings back
		// its holder through getTag, which skips the repeated findViewById calls.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = li.inflate(R.layout.item_jf_good_list, null, false);
			holder.tv_good_name = (TextView) convertView
					.findViewById(R.id.tv_good_name);
			holder.iv_good_img = (ImageView) convertView
					.findViewById(R.id.iv_good_img);
			holder.tv_good_jf = (TextView) convertView
					.findViewById(R.id.tv_good_jf);
			holder.tv_post = (TextView) convertView.findViewById(R.id.tv_post);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		// Listeners are set again on every bind because rows are recycled; each one captures this
		// bind's final position and reads the list when tapped, so it reports whatever sits at
		// that index at click time.
		holder.tv_post.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = handler_.obtainMessage(HandlerCode.TO_APPLY);
				msg.obj = data.get(position);
				msg.sendToTarget();
			}
		});

		GoodsBean bean = data.get(position);
		imagLoader.displayImage(data.get(position).getIcon(),
				holder.iv_good_img, options);
		// A null name becomes empty text, so a recycled row never keeps the previous item's name.
		holder.tv_good_name.setText(bean.getName() != null ? bean.getName()
				: "");
		// Joins the points label and the standard with a slash: price 100 and standard "500g"
		// gives the label plus "100/500g", a null price leaves just "/500g", and both null give
		// empty text.
		holder.tv_good_jf.setText((bean.getJf_price() != null ? "所需积分:"
				+ bean.getJf_price() : "")
				+ (bean.getStandard() != null ? "/" + bean.getStandard() : ""));
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						JFGoodsDetailsActivity.class);
				// Appending "" turns the id into a String extra under key "id", whatever type
				// getId returns.
				intent.putExtra("id", data.get(position).getId() + "");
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

	}

}
