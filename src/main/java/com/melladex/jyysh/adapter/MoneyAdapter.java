/*
 * Shows a set of selectable money amounts, one text view per MoneyBean. Each bean's checked flag
 * picks white text on the selected background or dark text on the plain one. Its amount string is
 * shown as a whole number followed by the currency suffix. Selection state lives in the beans, so
 * the caller changes isChecked and redraws the list to move the highlight.
 */
package com.melladex.jyysh.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melladex.jyysh.R;
import com.melladex.jyysh.bean.MoneyBean;
import com.melladex.jyysh.util.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class MoneyAdapter extends BaseAdapter {

	private String TAG = "ConvenienceListAdapter";
	private List<MoneyBean> data;
	private LayoutInflater li;
	private Context context;
	private ImageLoader imagLoader;
	DisplayImageOptions options;

	/**
	 * Starts with an empty list; the image options use the category placeholder with memory-only
	 * caching, though rows here hold only text.
	 */
	public MoneyAdapter(Context context) {
		this.context = context;
		li = LayoutInflater.from(context);
		data = new ArrayList<MoneyBean>();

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
	 * Null is ignored so data stays non-null; otherwise the caller's list is kept by reference and
	 * logged.
	 */
	public void setData(List<MoneyBean> list) {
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
		// Only one view is cached per row, the amount text found by the tv_money id.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = li.inflate(R.layout.item_money, null, false);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_money);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();
		MoneyBean money = data.get(position);
		// Both branches set text color and background, so a recycled row never keeps the other
		// selection state.
		if (money.isChecked()) {
			holder.tv_name.setTextColor(Color.parseColor("#ffffff"));
			holder.tv_name.setBackgroundResource(R.drawable.money_sellect);
		} else {
			holder.tv_name.setTextColor(Color.parseColor("#262626"));
			holder.tv_name.setBackgroundResource(R.drawable.money);
		}
		// When StringUtil reports the amount as null or empty, setText is skipped and the row
		// keeps its earlier text; a non-numeric string makes parseDouble throw
		// NumberFormatException.
		if (!StringUtil.isNullOrEmpty(money.getMoney())) {
			double price = Double.parseDouble(money.getMoney());
			// The amount is rounded to a whole number, half up as Formatter rounds, so "12.5" shows
			// as "13元".
			holder.tv_name
					.setText(String.format("%.0f", price).trim() + "元");
		}
		return convertView;
	}

	/**
	 * Holder for the row's single text view, kept in the row's tag.
	 */
	class ViewHolder {
		TextView tv_name;

	}

}
