/*
 * Shows a list of categories, each row with an image loaded from the category URL plus its name
 * and description. setData swaps in the caller's list, and getView binds one row per entry,
 * reusing a cached ViewHolder for recycled rows.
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
import com.melladex.jyysh.bean.Category;
import com.melladex.jyysh.util.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class ClassAdapter extends BaseAdapter {
	private String TAG = "ConvenienceListAdapter";
	private Context context;
	private LayoutInflater li;
	private List<Category> data;

	private ImageLoader imagLoader;
	DisplayImageOptions options;

	public ClassAdapter(Context context) {
		this.context = context;
		li = LayoutInflater.from(context);
		data = new ArrayList<Category>();
		imagLoader=ImageLoader.getInstance();
		// Images show the default goods drawable while loading, for an empty URL and on failure,
		// are cached only in memory, and are decoded as RGB_565 scaled to the view size.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.defalut_goods)
		.showImageForEmptyUri(R.drawable.defalut_goods)
		.showImageOnFail(R.drawable.defalut_goods)
		.cacheInMemory(true)
		.cacheOnDisc(false)
		.considerExifParams(false)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.imageScaleType(ImageScaleType.EXACTLY)
		.build();
	}

	public void setData(List<Category> data_) {
		// Null is ignored, so data never becomes null and getCount stays valid.
		if (data_ != null) {
			data = data_;
			Log.v(TAG, data.toString());
		}
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int arg0) {
		return data.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	class ViewHolder {
		TextView tv_miaoshu;
		TextView tv_name;
		TextView tv_price;
		ImageView iv_img;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only the name, description and image views are looked up; tv_price stays unset.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = li.inflate(R.layout.item_convenience, null);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_miaoshu = (TextView) convertView.findViewById(R.id.tv_miaoshu);
			holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Calling displayImage on every bind lets the loader replace a recycled row's old image
		// with this position's.
		imagLoader.displayImage(data.get(position).getUrl(), holder.iv_img,options);
		// An empty name or description empties the TextView, so a recycled row never shows the
		// previous category's text.
		if(!StringUtil.isNullOrEmpty(data.get(position).getName())){
			holder.tv_name.setText(data.get(position).getName());
		}else{
			holder.tv_name.setText("");
		}
		if(!StringUtil.isNullOrEmpty(data.get(position).getDescr())){
			holder.tv_miaoshu.setText(data.get(position).getDescr());
		}else{
			holder.tv_miaoshu.setText("");
		}
	
		return convertView;
	}
}
