/*
 * Feeds a list widget with one cell per spec value, showing its text and colouring the cell by its
 * checked flag. setData swaps the backing list. getView inflates a cell only when no recycled view
 * is given and caches its TextView in a ViewHolder kept in the view tag. It then repaints the text
 * and both colours on every call.
 */
package com.melladex.jyysh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melladex.jyysh.R;
import com.melladex.jyysh.bean.GoodsStandardValue;

import java.util.ArrayList;
import java.util.List;

/**
 * 一组规格里的规格值（横向列表），选中的值显示为红底白字。
 */
public class GoodsStandardValueAdapter extends BaseAdapter {

	/**
	 * Backing list, which starts empty so getCount returns 0 before setData and is never null.
	 */
	private List<GoodsStandardValue> data;
	private LayoutInflater li;
	private Context context;

	public GoodsStandardValueAdapter(Context context) {
		this.context = context;
		li = LayoutInflater.from(context);
		data = new ArrayList<GoodsStandardValue>();
	}

	/**
	 * Keeps the caller's list itself, so later changes to that list show once the widget redraws;
	 * a null argument leaves the current list in place.
	 */
	public void setData(List<GoodsStandardValue> list) {
		if (list != null) {
			this.data = list;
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
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = li.inflate(R.layout.item_good_standard_value, null, false);
			holder.tv_value = (TextView) convertView.findViewById(R.id.tv_value);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		GoodsStandardValue bean = data.get(position);
		holder.tv_value.setText(bean.getValue() != null ? bean.getValue() : "");
		// Both branches set background and text colour, because a recycled cell still carries the
		// colours of the value it showed before.
		if (bean.isCheched()) {
			holder.tv_value.setBackgroundColor(context.getResources().getColor(R.color.top_red));
			holder.tv_value.setTextColor(context.getResources().getColor(R.color.white));
		} else {
			holder.tv_value.setBackgroundColor(context.getResources().getColor(R.color.white));
			holder.tv_value.setTextColor(context.getResources().getColor(R.color.black));
		}
		return convertView;
	}

	class ViewHolder {
		TextView tv_value;
	}

}
