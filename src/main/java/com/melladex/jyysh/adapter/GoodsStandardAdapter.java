/*
 * Shows a product's specification groups, one row per group, with the group name and a horizontal
 * list of its values. Tapping a value goes through checkValue, which makes it the only checked
 * value in its group and records it as the group's checked value. The rows are then rebound and
 * message 1 is posted to the Handler so its owner can react to the new selection.
 */
package com.melladex.jyysh.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melladex.jyysh.R;
import com.melladex.jyysh.bean.GoodsStandard;
import com.melladex.jyysh.bean.GoodsStandardValue;
import com.melladex.jyysh.widget.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

public class GoodsStandardAdapter extends BaseAdapter {

	private List<GoodsStandard> data;
	private LayoutInflater li;
	ViewHolder holder = null;

	private Handler handler;
	private Context context;

	public GoodsStandardAdapter(Context context, Handler handler) {
		this.context = context;
		li = LayoutInflater.from(context);
		data = new ArrayList<GoodsStandard>();
		this.handler = handler;
	}

	public void setData(List<GoodsStandard> data) {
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
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = li.inflate(R.layout.item_good_standard, null);

			holder.name = (TextView) convertView.findViewById(R.id.tv_name);

			holder.horazList = (HorizontalListView) convertView
					.findViewById(R.id.horizontalListView);
			// The nested adapter is created once per inflated row. Its data is set again below on
			// every bind, so a recycled row shows the values of its new group.
			holder.valueAdapter = new GoodsStandardValueAdapter(context);
			holder.valueAdapter.setData(data.get(position).getStand_values());
			holder.horazList.setAdapter(holder.valueAdapter);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final GoodsStandard bean = data.get(position);
		holder.name
				.setText(data.get(position).getStandard_name() != null ? data
						.get(position).getStandard_name() : "");

		holder.valueAdapter.setData(data.get(position).getStand_values());
		
		holder.valueAdapter.notifyDataSetChanged();
		// A group with a null value list hides its horizontal list.
		if (data.get(position).getStand_values() != null) {
			holder.horazList.setVisibility(View.VISIBLE);
		} else {

			holder.horazList.setVisibility(View.GONE);
		}
		
		// The listener is replaced on each bind, so it always carries the position this row
		// currently shows.
		holder.horazList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				checkValue(position, data.get(position).getStand_values(), arg2);
				// Rebinding the outer rows passes the updated checked flags into each nested
				// adapter.
				notifyDataSetChanged();
				handler.obtainMessage(1).sendToTarget();
			}
		});

		return convertView;
	}
	
	/**
	 * For values [A, B, C] and inPositon 1, B becomes checked and is stored as the group's checked
	 * value, while A and C are unchecked. An index outside the list unchecks every value and
	 * leaves the checked value unchanged. The list must be non-null.
	 */
	public void checkValue(int outposition, List<GoodsStandardValue> valuse, int inPositon) {
		for (int i = 0; i < valuse.size(); i++) {
			GoodsStandardValue value = valuse.get(i);
			if (inPositon == i) {
				data.get(outposition).setCheckedValue(value);
				value.setCheched(true);
				valuse.set(i, value);
			} else {
				value.setCheched(false);
			}
			valuse.set(i, value);
		}
		data.get(outposition).setStand_values(valuse);
	}

	public List<GoodsStandard> getData() {
		return data;
	}

	class ViewHolder {
		TextView name;
		HorizontalListView horazList;
		GoodsStandardValueAdapter valueAdapter;
	}



}
