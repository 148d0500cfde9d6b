/*
 * Shows the key word of each search history bean as a text cell, one cell per bean. Recycled cells
 * are reused through a ViewHolder stored in the view tag.
 */
package com.melladex.jyysh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melladex.jyysh.R;
import com.melladex.jyysh.bean.SearchHisBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史关键字（网格）。
 */
public class KeyWordAdapter extends BaseAdapter {

	private List<SearchHisBean> data;
	private LayoutInflater li;

	public KeyWordAdapter(Context context) {
		li = LayoutInflater.from(context);
		data = new ArrayList<SearchHisBean>();
	}

	/**
	 * Stores the given list itself and ignores null, so data is never null when getCount or
	 * getView reads it.
	 */
	public void setData(List<SearchHisBean> list) {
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
			convertView = li.inflate(R.layout.item_key_word_list, null, false);
			holder.tv_text = (TextView) convertView.findViewById(R.id.search_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SearchHisBean bean = data.get(position);
		// A null key word is shown as an empty string, which also clears text left over in a
		// recycled cell.
		holder.tv_text.setText(bean.getKey_word() != null ? bean.getKey_word() : "");
		return convertView;
	}

	class ViewHolder {
		TextView tv_text;
	}

}
