/*
 * Binds a list of free-giveaway items to list rows. Each row shows a struck-through old price, a
 * title, a quota-and-applicant line, a time text, a remote image and a button chosen by the item's
 * status. The owning screen supplies the items through setData and supplies a Handler. When an
 * item can be applied for, tapping its button posts a TO_APPLY message carrying that item, so the
 * Handler's owner does the actual work. Rows are recycled through a ViewHolder kept in each view's
 * tag, and the context must be an Activity because the constructor reads the window's display.
 */
package com.melladex.jyysh.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melladex.jyysh.HandlerCode;
import com.melladex.jyysh.R;
import com.melladex.jyysh.bean.FreeSend;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class FreeSendAdapter extends BaseAdapter {

	/**
	 * Starts as an empty list, so getCount returns 0 until setData is called.
	 */
	private List<FreeSend> data;
	private LayoutInflater li;
	/**
	 * Refers to the holder of the row bound most recently, because getView reassigns it on every
	 * call.
	 */
	ViewHolder holder = null;

	/**
	 * Every row shares these options: the same placeholder covers loading, an empty URL and a
	 * failed load. Images are cached in memory only and decoded as RGB_565, which uses two bytes
	 * per pixel.
	 */
	DisplayImageOptions options;

	private Handler handler;
	private ImageLoader imagLoader;
	public int displayWidth;
	private Context context;
	private Display currDisplay;
	
	public FreeSendAdapter(Context context, Handler handler) {
		this.context = context;
		li = LayoutInflater.from(context);
		data = new ArrayList<FreeSend>();
		this.handler = handler;
		imagLoader = ImageLoader.getInstance();
		
		
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_free_send)
				.showImageForEmptyUri(R.drawable.default_free_send)
				.showImageOnFail(R.drawable.default_free_send).cacheInMemory(true)
				.cacheOnDisc(false).considerExifParams(false)
				.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY)
		.build();
		
		
		// The cast throws ClassCastException unless the context is an Activity. The width in
		// pixels is read once here, and this class does not refresh it later.
		currDisplay = ((Activity)context).getWindowManager().getDefaultDisplay();
		displayWidth = currDisplay.getWidth();
	}

	/**
	 * A null list is ignored and the previous items stay. The list is kept by reference, and this
	 * method does not call notifyDataSetChanged.
	 */
	public void setData(List<FreeSend> data) {
		if (data != null) {
			this.data = data;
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
		// Only a newly inflated row looks up its child views; a recycled row gets them back from
		// its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = li.inflate(R.layout.item_goods_free, null);

			holder.tv_old_price = (TextView) convertView
					.findViewById(R.id.tv_old_price); // 原价格
			holder.tv_goods_numbers = (TextView) convertView
					.findViewById(R.id.tv_goods_numbers); // 限数量
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);

			holder.btn_post = (Button) convertView.findViewById(R.id.btn_post);

			holder.lay_img_out = (RelativeLayout) convertView
					.findViewById(R.id.lay_img_out);
			holder.iv_img_left = (ImageView) convertView
					.findViewById(R.id.iv_img_left);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final FreeSend bean = data.get(position);
		holder.tv_old_price.setText(bean.getOld_price() != null ? bean
				.getOld_price() : "");
		// The strike-through flag is OR-ed onto the current flags, so other paint flags are kept
		// and binding a recycled row again changes nothing.
		holder.tv_old_price.getPaint().setFlags(
				holder.tv_old_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

		holder.tv_name.setText(bean.getTitle() != null ? bean.getTitle() : "");
		// Each part is dropped when its value is null. With a maximum of 10 and a null apply
		// count, only the quota part appears, trailing comma included; if both are null the line
		// is empty.
		String max_number = bean.getMax_number() != null ? "限" + bean.getMax_number() + "份，" : ""; 
		String apply_number = bean.getApply_number() != null ? "已有" + bean.getApply_number() + "人报名": "";
		holder.tv_goods_numbers.setText(max_number
				+ apply_number);
		holder.tv_time.setText(bean.getTime_distance() != null ? bean
				.getTime_distance() : "");

		
		imagLoader.displayImage(data.get(position).getImage_url(), holder.iv_img_left, options);
		// Status 1 (not started), 3 (already applied) and 4 (ended) show a grey, non-clickable
		// button. Status 2 shows the red apply button, and any other value hides the button.
		switch (bean.getStatus()) {
		case 1:
			holder.btn_post.setVisibility(View.VISIBLE);
			holder.btn_post.setText("活动未开始");
			holder.btn_post.setClickable(false);
			holder.btn_post.setBackgroundResource(R.drawable.btn_gry);
			break;
		case 2:
			holder.btn_post.setVisibility(View.VISIBLE);
			holder.btn_post.setText("申请免费送");
			holder.btn_post.setClickable(true);
			holder.btn_post.setBackgroundResource(R.drawable.btn_red9_selector);
			// The listener captures this row's bean, so the message carries the item that was
			// shown when the row was bound.
			holder.btn_post.setOnClickListener(new View.OnClickListener() {
					
				@Override
				public void onClick(View v) {
					Message msg = handler.obtainMessage(HandlerCode.TO_APPLY);
					msg.obj = bean;
					msg.sendToTarget();
				}
			});
			
			break;
		case 3:
			holder.btn_post.setVisibility(View.VISIBLE);
			holder.btn_post.setClickable(false);
			holder.btn_post.setText("已报名");
			holder.btn_post.setBackgroundResource(R.drawable.btn_gry);
			break;
		case 4:
			holder.btn_post.setVisibility(View.VISIBLE);
			holder.btn_post.setClickable(false);
			holder.btn_post.setText("活动已结束");
			holder.btn_post.setBackgroundResource(R.drawable.btn_gry);
			break;

		default:
			holder.btn_post.setVisibility(View.GONE);
			holder.btn_post.setClickable(false);
			holder.btn_post.setBackgroundResource(R.drawable.btn_gry);
			break;
		}
		
		return convertView;
	}

	public List<FreeSend> getData() {
		return data;
	}

	class ViewHolder {
		RelativeLayout lay_img_out;
		ImageView iv_img_left;
		TextView tv_old_price;
		TextView tv_goods_numbers;
		TextView tv_name;
		TextView tv_time;
		Button btn_post;

	}


}
