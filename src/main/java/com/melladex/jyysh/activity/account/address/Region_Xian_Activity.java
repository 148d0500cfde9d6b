/*
 * Shows the districts under the city chosen on the previous screen, so a full province, city and
 * district address can be picked. hotRegionBeanInit requests them through getRegionLists, and the
 * reply reaches handleMsg, which adds pinyin through getRegionPinYin, sorts by first letter and
 * hands the list to ListAdapter. ListAdapter fills alphaIndexer with the first row of each letter,
 * which LetterListViewListener uses to jump. A tap builds a Bundle of names and ids, closes the
 * district, city and province screens, and either posts the Bundle to AlterAddressActivity's
 * handler or opens that screen with it.
 */
package com.melladex.jyysh.activity.account.address;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melladex.jyysh.AppApplication;
import com.melladex.jyysh.AppManager;
import com.melladex.jyysh.HandlerCode;
import com.melladex.jyysh.R;
import com.melladex.jyysh.URLS;
import com.melladex.jyysh.activity.BaseActivity;
import com.melladex.jyysh.api.AddressApi;
import com.melladex.jyysh.bean.RegionBean;
import com.melladex.jyysh.util.LogUtil;
import com.melladex.jyysh.widget.MyLetterListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

public class Region_Xian_Activity extends BaseActivity implements View.OnClickListener{

	/**
	 * Tag string for logging; the class name it spells differs from this class.
	 */
	private String TAG = "Region_Xian_ListActivity";

	/**
	 * Maps an upper-case first letter to the list position of the first row with that letter;
	 * rebuilt by each new ListAdapter.
	 */
	private HashMap<String, Integer> alphaIndexer;

	private ListView regionList;

	private BaseAdapter adapter;

	/**
	 * Orders only by the first pinyin character, so rows with the same letter keep their received
	 * order, because Collections.sort is stable; "baoding" and "beijing" compare as equal.
	 */
	Comparator comparator = new Comparator<RegionBean>() {

		@Override
		public int compare(RegionBean lhs, RegionBean rhs) {
			String left = lhs.getPinyi().substring(0, 1);
			String right = rhs.getPinyi().substring(0, 1);
			int flag = left.compareTo(right);
			if (flag == 0) {
				flag = left.compareTo(right);
			}
			return flag;
		}

	};

	private OverlayThread overlayThread;

	/**
	 * Filled by ListAdapter: holds a letter only at the first row of each letter group and null
	 * elsewhere.
	 */
	private String[] sections;

	private List<RegionBean> allRegionBean_lists;

	ListAdapter.TopViewHolder topViewHolder;

	// 标题栏
	private ImageView im_title_left;
	private TextView tv_title_shequ;

	// 传递的code
	private String city;
	private String province;
	private String cityId;
	private String provinceId;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city_list);
		showProgressDialog();
		regionList = (ListView) findViewById(R.id.list_view);
		alphaIndexer = new HashMap<String, Integer>();
		allRegionBean_lists = new ArrayList<RegionBean>();
		regionList.setAdapter(adapter);
		
		// cityId is the parent id sent with the district request; "region_name" carries the chosen
		// city's name, used as the title.
		cityId = getIntent().getStringExtra("cityId");
		provinceId = getIntent().getStringExtra("provinceId");
		province = getIntent().getStringExtra("province");
		city = getIntent().getStringExtra("region_name");

		findViews();
		setListeners();

		initOverlay();

		showProgressDialog();
		hotRegionBeanInit();
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		// 区县列表
		case HandlerCode.SUCCESS:
			dismissProgressDialog();
			// obj is the parsed district list; when it is null the old list, adapter and shared
			// copy are left as they were.
			allRegionBean_lists = (List<RegionBean>) msg.obj;
			if (allRegionBean_lists!=null) {
				allRegionBean_lists = getRegionPinYin(allRegionBean_lists);
				Collections.sort(allRegionBean_lists, comparator);
				// Publishes the sorted list app-wide so other screens can read it after this one
				// closes.
				AppApplication.allRegionBean_lists = allRegionBean_lists;
				setAdapter(allRegionBean_lists);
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
		// 区县选择事件
		regionList
				.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						Bundle b = new Bundle();
						RegionBean regionBean = (RegionBean) parent
								.getAdapter().getItem(position);
						// The full address string joins the province and city names saved by
						// earlier screens with the tapped district name.
						String region_ = AppApplication.check_sheng_
								+ AppApplication.check_city_
								+ regionBean.getRegionName();
						b.putString("region_name", region_);
						b.putString("provinceId", provinceId);
						b.putString("cityId", cityId);
						b.putString("area", regionBean.getRegionName());
						b.putString("province", province);
						b.putString("city", city);
						b.putString("areaId", regionBean.getRegionID());
						LogUtil.showPrint("region_" + region_);
						// 退出省ACTIITY
						AppManager.getAppManager().finishActivity(
								Region_Xian_Activity.class);
						AppManager.getAppManager().finishActivity(
								Region_City_Activity.class);
						AppManager.getAppManager().finishActivity(
								Region_Sheng_Activity.class);

						// When the address screen is alive, the result goes to its handler as
						// CITY_CHOSE and the saved province, city and district names are cleared
						// for the next pick; when only the handler exists, the screen is opened
						// with the Bundle; with neither, the pickers just close.
						if (AlterAddressActivity.is_existl != null
								&& AlterAddressActivity.homeHandler_ != null) {
							AppApplication.getInstance().check_sheng_ = "";
							AppApplication.getInstance().check_xiang_ = "";
							AppApplication.getInstance().check_city_ = "";
							Message msg = AlterAddressActivity.homeHandler_
									.obtainMessage(HandlerCode.CITY_CHOSE);
							msg.obj = b;
							msg.sendToTarget();
							finish();
						} else if (AlterAddressActivity.homeHandler_ != null) {
							jumpToPage(AlterAddressActivity.class, b, true);
						}

					}
				});
	}
	
	
	
	public void hotRegionBeanInit() {
		alphaIndexer = new HashMap<String, Integer>();
		allRegionBean_lists = new ArrayList<RegionBean>();
		regionList.setAdapter(adapter);
		// Saves the city name app-wide so a later tap can build the full address; no request is
		// sent when the name is missing.
		AppApplication.check_city_ = city;
		tv_title_shequ.setText(AppApplication.check_city_);
		if (city!=null) {
			getRegionLists("3", cityId);
		}
		
	}

	private void setAdapter(List<RegionBean> list) {
		adapter = new ListAdapter(this, list);
		regionList.setAdapter(adapter);
	}

	private void initOverlay() {
	}

	public class ListAdapter extends BaseAdapter {

		final int VIEW_TYPE = 3;
		private List<RegionBean> list;
		private LayoutInflater inflater;

		public ListAdapter(Context context, List<RegionBean> list) {
			inflater = LayoutInflater.from(context);
			this.list = list;
			// Walks the sorted list once, marking a row as a group start when its letter differs
			// from the row before. For pinyins "anqing", "anyang", "baoding" this gives A→0, B→2
			// and sections ["A", null, "B"].
			alphaIndexer = new HashMap<String, Integer>();
			sections = new String[list.size()];

			for (int index = 0; index < list.size(); index++) {
				String currentStr = getAlpha(list.get(index).getPinyi());
				String previewStr = (index - 1) >= 0 ? getAlpha(list.get(
						index - 1).getPinyi()) : " ";

				if (!previewStr.equals(currentStr)) {
					String name = getAlpha(list.get(index).getPinyi());
					alphaIndexer.put(name, index);
					sections[index] = name;
				}
			}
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
		public int getItemViewType(int position) {
			// Position 0 is type 2, position 1 is type 1 and every other row is type 0, all within
			// the three types from getViewTypeCount.
			int p = 0;
			if (position == 0) {
				p = 2;
			} else if (position == 1) {
				p = 1;
			}
			return p;
		}

		@Override
		public int getViewTypeCount() {
			return VIEW_TYPE;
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

			String currentStr = getAlpha(list.get(position).getPinyi());
			String previewStr = (position - 1) >= 0 ? getAlpha(list.get(
					position - 1).getPinyi()) : " ";
			// Hiding the header first stops a recycled view from keeping another row's letter; the
			// first row of each group gets its letter, and "#" becomes the hot-cities label.
			holder.alpha.setVisibility(View.GONE);
			if (!previewStr.equals(currentStr)) {
				if (currentStr.equals("#")) {
					currentStr = "热门城市";
				}
				holder.divide.setVisibility(View.VISIBLE);
				holder.alpha.setText(currentStr);
			} else {
				holder.divide.setVisibility(View.VISIBLE);
			}

			return convertView;
		}

		private class ShViewHolder {
			EditText editText;
		}

		private class ViewHolder {
			TextView alpha;
			TextView name;
			TextView divide;
		}

		private class TopViewHolder {
			TextView alpha;
			TextView name;
		}

	}

	/**
	 * Returns the upper-case first letter of the trimmed pinyin, "&" for exactly "-", and "#" for
	 * null, blank or a non-Latin first character; " zhengzhou" gives "Z", "1abc" gives "#".
	 */
	private String getAlpha(String str) {
		if ("-".equals(str)) {
			return "&";
		}
		if (null == str) {
			return "#";
		}

		if (str.trim().length() == 0) {
			return "#";
		}

		char c = str.trim().substring(0, 1).charAt(0);
		Pattern pattern = Pattern.compile("^[A-Za-z]+$");
		if (pattern.matcher(c + "").matches()) {
			return (c + "").toUpperCase();
		} else {
			return "#";
		}
	}

	private class LetterListViewListener implements
			MyLetterListView.OnTouchingLetterChangedListener {

		@Override
		public void onTouchingLetterChanged(final String s) {
			// Letters with no rows are ignored; otherwise the list jumps to that group's first row
			// and the overlay runnable is rescheduled 1.5 s out, replacing any pending one.
			if (alphaIndexer.get(s) != null) {
				int position = alphaIndexer.get(s);
				regionList.setSelection(position);
				handler.removeCallbacks(overlayThread);
				handler.postDelayed(overlayThread, 1500);
			}
		}
	}

	private class OverlayThread implements Runnable {

		@Override
		public void run() {

		}

	}

	/**
	 * 获取区域列表
	 * 
	 * @param region_types
	 * @param region_id
	 */
	private void getRegionLists(String region_types, String region_id) {
		// Request type "3" with the city id as parent; the reply is sent to handler and arrives in
		// handleMsg.
		AddressApi.getArea(handler, this, region_types, region_id,
				URLS.GET_AREA);
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.im_title_left:
			finish();
			break;

		default:
			break;
		}
	}

}
