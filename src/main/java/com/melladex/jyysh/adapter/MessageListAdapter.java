/*
 * Lists notification messages, choosing a fixed title and a bundled icon from each MessageBean's
 * numeric type and putting its content text underneath. Rows are inflated once and recycled
 * through a ViewHolder kept in the view's tag. setData swaps the backing list reference and
 * ignores null, so getCount and getView always have a list. No click handling or handler is
 * involved.
 */
package com.melladex.jyysh.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melladex.jyysh.R;
import com.melladex.jyysh.bean.MessageBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class MessageListAdapter extends BaseAdapter {

	private String TAG = "ConvenienceListAdapter";
	private List<MessageBean> data;
	private LayoutInflater li;
	private Context context;
	private ImageLoader imagLoader;
	DisplayImageOptions options;

	/**
	 * Starts with an empty list and builds image options that use the category placeholder for
	 * loading, empty URI and failure, with memory-only caching and RGB_565 decoding.
	 */
	public MessageListAdapter(Context context) {
		this.context = context;
		li = LayoutInflater.from(context);
		data = new ArrayList<MessageBean>();

		imagLoader = ImageLoader.getInstance();
  		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.defalut_cate)
				.showImageForEmptyUri(R.drawable.defalut_cate)
				.showImageOnFail(R.drawable.defalut_cate).cacheInMemory(true)
				.cacheOnDisc(false).considerExifParams(false)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY).build();
	}

	/**
	 * Null is ignored so data stays non-null; a non-null list is kept by reference and logged.
	 */
	public void setData(List<MessageBean> list) {
		if (list != null) {
			this.data = list;
			Log.v(TAG, list.toString());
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Child views are looked up only for a newly inflated row; recycled rows reuse the holder
		// from their tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = li.inflate(R.layout.item_convenience, null, false);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_miaoshu = (TextView) convertView
					.findViewById(R.id.tv_miaoshu);
			holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();
		MessageBean bean = data.get(position);
		int type = bean.getType();
		// Types 1, 2 and 3 each set a title label and a bundled drawable; any other type takes the
		// default branch, which sets neither.
		switch (type) {
		case 1:
			holder.tv_name.setText("发货通知");
			holder.iv_img.setImageResource(R.drawable.iv_fahuo);
			break;
		case 2:
			holder.tv_name.setText("欢乐送活动通知");
			holder.iv_img.setImageResource(R.drawable.iv_shichi);
			break;
		case 3:
			holder.tv_name.setText("邀请通知");
			holder.iv_img.setImageResource(R.drawable.iv_yaoqing);
			break;
		default:
			break;

		}
		// Null content becomes empty text so the description is always overwritten.
		holder.tv_miaoshu.setText(bean.getContent() != null ? bean.getContent()
				: "");
		return convertView;
	}

	/**
	 * Holder for a row's views, stored in the row's tag.
	 */
	class ViewHolder {
		TextView tv_name;
		TextView tv_miaoshu; // 描述
		TextView tv_price;
		ImageView iv_img;
	}

}
