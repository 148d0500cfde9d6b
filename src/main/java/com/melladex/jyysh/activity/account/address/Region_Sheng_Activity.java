package com.melladex.jyysh.activity.account.address;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melladex.jyysh.AppApplication;
import com.melladex.jyysh.HandlerCode;
import com.melladex.jyysh.R;
import com.melladex.jyysh.URLS;
import com.melladex.jyysh.activity.BaseActivity;
import com.melladex.jyysh.api.AddressApi;
import com.melladex.jyysh.bean.RegionBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;

/**
 * First step of the region picker: lists the provinces; a pick opens Region_City_Activity with the
 * province's id and name. The last step (Region_Xian_Activity) closes this screen.
 * Region_City_Activity is the same list for the cities of a province.
 */
public class Region_Sheng_Activity extends BaseActivity implements View.OnClickListener {

	private ListView regionList;

	private BaseAdapter adapter;

	/** Orders regions by the first letter of their pinyin. */
	Comparator<RegionBean> comparator = new Comparator<RegionBean>() {

		@Override
		public int compare(RegionBean lhs, RegionBean rhs) {
			// Only section letters are compared. Collections.sort is stable, so regions sharing a
			// letter keep the server's order.
			return getAlpha(lhs.getPinyi()).compareTo(getAlpha(rhs.getPinyi()));
		}

	};

	private List<RegionBean> allRegionBean_lists;

	// 标题栏
	private ImageView im_title_left;
	protected TextView tv_title_shequ;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city_list);
		allRegionBean_lists = new ArrayList<RegionBean>();

		findViews();
		setListeners();

		// The dialog is dismissed in handleMsg on SUCCESS or FAIL.
		showProgressDialog();
		// loadRegions runs after findViews because it sets the title view. The city step overrides
		// it.
		loadRegions();
	}

	/** 获取省列表 */
	protected void loadRegions() {
		tv_title_shequ.setText("选择省份");
		// "1" is the region type for provinces; they have no parent, so the parent id is "0".
		getRegionLists("1", "0");
	}

	/** 省列表留给整个应用 */
	protected void keepRegions(List<RegionBean> regions) {
		AppApplication.allSheng_ = regions;
	}

	/** 省份选择事件：带着省的id和名称去选市 */
	protected void onPick(RegionBean regionBean) {
		// Region_City_Activity reads the province name under "region_name" and stores it
		// in AppApplication.check_sheng_ itself.
		Bundle b = new Bundle();
		b.putString("region_name", regionBean.getRegionName());
		b.putString("provinceId", regionBean.getRegionID());
		jumpToPage(Region_City_Activity.class, b, false);
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case HandlerCode.SUCCESS:
			dismissProgressDialog();
			// SUCCESS is expected to carry a List<RegionBean>. A null obj leaves the current list
			// and adapter unchanged.
			allRegionBean_lists = (List<RegionBean>) msg.obj;
			if (allRegionBean_lists != null) {
				// Pinyin is filled in before sorting because the comparator reads it.
				allRegionBean_lists = getRegionPinYin(allRegionBean_lists);
				Collections.sort(allRegionBean_lists, comparator);
				// keepRegions receives the list already sorted. The city step ignores it.
				keepRegions(allRegionBean_lists);
				setAdapter(allRegionBean_lists);
			}
			break;
		case HandlerCode.FAIL:
			dismissProgressDialog();
			if (msg.obj != null) {
				showToastMsg(msg.obj.toString());
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void findViews() {
		im_title_left = (ImageView) findViewById(R.id.im_title_left);
		tv_title_shequ = (TextView) findViewById(R.id.tv_title_shequ);

		regionList = (ListView) findViewById(R.id.list_view);
	}

	@Override
	protected void setListeners() {
		im_title_left.setOnClickListener(this);
		regionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				onPick((RegionBean) parent.getAdapter().getItem(position));
			}
		});
	}

	private void setAdapter(List<RegionBean> list) {
		adapter = new ListAdapter(this, list);
		regionList.setAdapter(adapter);
	}

	public class ListAdapter extends BaseAdapter {

		private List<RegionBean> list;
		private LayoutInflater inflater;

		public ListAdapter(Context context, List<RegionBean> list) {
			inflater = LayoutInflater.from(context);
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.list_check_item, null);
				holder = new ViewHolder();
				holder.alpha = (TextView) convertView.findViewById(R.id.alpha);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.divide = (TextView) convertView.findViewById(R.id.divide);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.name.setText(list.get(position).getRegionName());

			// The letter is shown on the first row of each group only.
			String currentStr = getAlpha(list.get(position).getPinyi());
			// Row 0 compares against " ", which never equals a section key, so the first row
			// always shows its letter.
			String previewStr = (position - 1) >= 0 ? getAlpha(list.get(
					position - 1).getPinyi()) : " ";
			if (!previewStr.equals(currentStr)) {
				holder.alpha.setVisibility(View.VISIBLE);
				holder.alpha.setText(currentStr);
			} else {
				holder.alpha.setVisibility(View.GONE);
			}
			// The divider is set visible on every row, including recycled ones.
			holder.divide.setVisibility(View.VISIBLE);

			return convertView;
		}

		private class ViewHolder {
			TextView alpha;
			TextView name;
			TextView divide;
		}

	}

	/**
	 * Maps pinyin to a section key: null or blank gives "#", a leading ASCII letter gives that
	 * letter in upper case, and anything else gives "#".
	 */
	private String getAlpha(String str) {
		if (null == str || str.trim().length() == 0) {
			return "#";
		}
		// For example, "bj" gives "B". A "#" from an unknown character, or a leading digit, gives
		// "#".
		char c = str.trim().substring(0, 1).charAt(0);
		Pattern pattern = Pattern.compile("^[A-Za-z]+$");
		if (pattern.matcher(c + "").matches()) {
			return (c + "").toUpperCase();
		} else {
			return "#";
		}
	}

	/**
	 * 获取区域列表
	 * 
	 * @param region_types
	 * @param region_id
	 */
	protected void getRegionLists(String region_types, String region_id) {
		// handleMsg expects SUCCESS with the list or FAIL with a message.
		AddressApi.getArea(handler, this, region_types, region_id,
				URLS.GET_AREA);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.im_title_left:
			// The back arrow closes only this step of the picker.
			finish();
			break;

		default:
			break;
		}
	}

}
