/*
 * Lets the user choose a delivery city from a list of opened and soon-to-open cities fetched from
 * the server. A header row shows the city found by location lookup. onCreate starts location,
 * requests the city list, and asks the server whether the located city is open; the replies arrive
 * in handleMsg. Cities from both groups are labelled with their group name and appended to
 * all_data. That list backs a ListAdapter, which also builds the letter index used by the side
 * letter bar. Picking a city saves it through CityDBUtils, returns it under "city" with result
 * code 1, and closes. While the screen exists, the application's isCity flag is true; onDestroy
 * clears it.
 */
package com.melladex.jyysh.activity.account.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melladex.jyysh.AppApplication;
import com.melladex.jyysh.HandlerCode;
import com.melladex.jyysh.R;
import com.melladex.jyysh.URLS;
import com.melladex.jyysh.activity.BaseActivity;
import com.melladex.jyysh.api.AddressApi;
import com.melladex.jyysh.bean.OpenCityResp;
import com.melladex.jyysh.bean.RegionBean;
import com.melladex.jyysh.db.CityDBUtils;
import com.melladex.jyysh.util.LocationUtil;
import com.melladex.jyysh.util.LogUtil;
import com.melladex.jyysh.util.StringUtil;
import com.melladex.jyysh.widget.MyLetterListView;
import com.melladex.jyysh.widget.MyTitleView;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

public class OpenCityListActivity extends BaseActivity implements
		View.OnClickListener, MyTitleView.LeftBtnListener {
	public static String isNull = null;
	/**
	 * Maps an index letter to the first list row carrying that letter; each new ListAdapter
	 * rebuilds it.
	 */
	private HashMap<String, Integer> alphaIndexer;
	private ListView cityList;
	private MyLetterListView letterListView;
	private String[] sections;
	private OverlayThread overlayThread;
	private ListAdapter adapter;
	private Context context;
	private MyTitleView mMyTitleView;
	private final String TAG = "CommunityListActivity";
	private List<RegionBean> beans;
	private List<RegionBean> cityBeans;
	// 定位信息
	private String lngRegionBeanName = "正在定位所在位置..";
	private TextView city_;
	private ProgressBar re_location;
	private OpenCityResp resp;
	private String type;
	private TextView dingweixinx_;
	/**
	 * Filled by PinYin from the server reply and shown by setAdapter.
	 */
	private List<RegionBean> all_data = new ArrayList<RegionBean>();
	private String temCity_;
	private View header_;
	/**
	 * The located city as confirmed by the server; it stays null until GETIS_OPENCITY_SUCC
	 * arrives.
	 */
	RegionBean localRegion;

	private String status = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_citylist);
		// Location starts first. getBaiduLocationResult at the end of onCreate reads whatever is
		// ready by then, and a header tap retries while the placeholder text is still shown.
		startBaiduLocation();
		context = this;
		overlayThread = new OverlayThread();

		status = getIntent().getStringExtra("status");

		findViews();
		setListeners();
		getData();
		getBaiduLocationResult();
		isNull = "";
		// Set again in onResume and cleared in onDestroy, so it is true while this screen is
		// alive.
		AppApplication.getInstance().isCity = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppApplication.getInstance().isCity = true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppApplication.getInstance().isCity = false;
	}

	private void getData() {
		showProgressDialog();
		AddressApi.getAllOpenCity(handler, context, URLS.GETALL_OPENCITY);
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

	@Override
	protected void handleMsg(Message msg) {
		// Runs for every message, so the dialog closes whichever reply arrives.
		dismissProgressDialog();
		switch (msg.what) {
		// Open cities are added before upcoming ones, so all_data keeps that order. Each group's
		// label, stored as pinyi, later drives the section headings.
		case HandlerCode.GETALL_OPENCITY_SUCC:
			dismissProgressDialog();
			resp = (OpenCityResp) msg.obj;
			if (resp != null) {
				if (resp.getCity_beans() != null) {
					PinYin(resp.getCity_beans(), "已开通城市");
				}
				if (resp.getBeans() != null) {
					PinYin(resp.getBeans(), "即将开通城市");
				}
				setAdapter(all_data);
			}
			break;
		case HandlerCode.GETALL_OPENCITY_FAIL:
			dismissProgressDialog();
			showToastMsg(msg.obj.toString());
			break;
		case HandlerCode.GETCOM_BYAREA_FAIL:
			dismissProgressDialog();
			showToastMsg(msg.obj.toString());
			break;
		// The located city is open, so its name replaces the placeholder and the spinner hides; a
		// header tap can now select it.
		case HandlerCode.GETIS_OPENCITY_SUCC:
			localRegion = (RegionBean) msg.obj;
			if (localRegion != null) {
				city_.setText(localRegion.getCity());
				re_location.setVisibility(View.GONE);
			}
			break;
		// After this text is shown, a header tap does nothing.
		case HandlerCode.GETIS_OPENCITY_FAIL:
			city_.setText("当前城市未开通");
			re_location.setVisibility(View.GONE);
			break;
		// Handled the same way as GETALL_OPENCITY_SUCC.
		case HandlerCode.SUCCESS:
			dismissProgressDialog();
			resp = (OpenCityResp) msg.obj;
			if (resp != null) {
				if (resp.getCity_beans() != null) {
					PinYin(resp.getCity_beans(), "已开通城市");
				}
				if (resp.getBeans() != null) {
					PinYin(resp.getBeans(), "即将开通城市");
				}
				setAdapter(all_data);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Stores the given label in each region's pinyi field, appends each region to all_data, and
	 * returns the same list object.
	 */
	public List<RegionBean> PinYin(List<RegionBean> list, String pinyin) {
		for (int i = 0; i < list.size(); i++) {
			RegionBean region = list.get(i);
			region.setPinyi(pinyin);
			list.set(i, region);
			all_data.add(region);
		}
		return list;
	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setTitle("选择配送城市");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.top_left_wright);
		mMyTitleView.setRightButtonVisibility(View.GONE);

		cityList = (ListView) findViewById(R.id.list_view);
		letterListView = (MyLetterListView) findViewById(R.id.MyLetterListView01);

		String flag_ = getIntent().getStringExtra("guid");
		if (flag_ != null) {
			mMyTitleView.setLeftButtonVisibility(View.GONE);
		}
		// The header reuses the row layout: alpha shows a fixed caption, and name shows the
		// location status with a spinner until the server answers.
		header_ = LayoutInflater.from(this).inflate(R.layout.list_item, null);
		dingweixinx_ = (TextView) header_.findViewById(R.id.alpha);
		dingweixinx_.setText("当前定位城市");
		city_ = (TextView) header_.findViewById(R.id.name);
		city_.setText(lngRegionBeanName);
		re_location = (ProgressBar) header_.findViewById(R.id.re_location);
		re_location.setVisibility(View.VISIBLE);
		// The header is added before handleMsg calls setAdapter, which ListView needs on older
		// platform versions.
		cityList.addHeaderView(header_);
	}

	@Override
	protected void setListeners() {
		letterListView
				.setOnTouchingLetterChangedListener(new LetterListViewListener());
		cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				new Bundle();
				// Once a header is added, ListView wraps the adapter, so this getItem takes
				// positions that count the header row.
				RegionBean bean = (RegionBean) parent.getAdapter()
						.getItem(position);
				LogUtil.showPrint("region_name" + bean.getCity());
				// Only cities whose is_open is "2" can be selected; taps on other rows are
				// ignored.
				if ("2".equals(bean.getIs_open())) {

					checkCity(bean);

				}

			}
		});
		header_.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Still on the placeholder means location has not resolved, so it retries;
				// otherwise a confirmed open city is chosen.
				String text = city_.getText().toString();
				if (lngRegionBeanName.equals(text)) {
					getBaiduLocationResult();
				} else if (!"当前城市未开通".equals(text) && localRegion != null) {
					checkCity(localRegion);
				}

			}
		});
	}

	/**
	 * Reads the location through LocationUtil with the listener and lm. If a city name is present,
	 * the server is asked whether it is open, and the answer arrives as GETIS_OPENCITY_SUCC or
	 * GETIS_OPENCITY_FAIL.
	 */
	private void getBaiduLocationResult() {
		locationInfo_ = LocationUtil.getLocationInfo(baiDuLocationListener,
				this, lm);
		if (locationInfo_ != null) {
			temCity_ = locationInfo_.getCity();
			if (!StringUtil.isNullOrEmpty(temCity_)) {
				AddressApi.getIsOpenCity(handler, context, temCity_, 2,
						URLS.GETIS_OPENCITY);
			}
			LogUtil.showLog("-------获取定位-------:", temCity_ + ",城市：");
		}
	}

	/**
	 * Each call builds a new adapter, which also rebuilds alphaIndexer and sections.
	 */
	private void setAdapter(List<RegionBean> list) {
		adapter = new ListAdapter(this, list);
		cityList.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	private class LetterListViewListener implements
			MyLetterListView.OnTouchingLetterChangedListener {

		@Override
		public void onTouchingLetterChanged(final String s) {
			// Letters with no group in the current list, or before the list has come, are ignored.
			if (alphaIndexer != null && alphaIndexer.get(s) != null) {
				// Jumps to the letter's first row. Removing the pending runnable before posting it
				// keeps only one overlay run scheduled when letters change quickly.
				int position = alphaIndexer.get(s);
				cityList.setSelection(position);
				handler.removeCallbacks(overlayThread);
				handler.postDelayed(overlayThread, 1500);
			}
		}
	}

	public class ListAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private List<RegionBean> list;
		final int VIEW_TYPE = 3;

		/**
		 * A row gets an index entry when getAlpha of its pinyi differs from the previous row's.
		 * Both group labels begin with non-Latin characters, so both map to "#" and only row 0 is
		 * indexed.
		 */
		public ListAdapter(Context context, List<RegionBean> list) {
			this.inflater = LayoutInflater.from(context);
			this.list = list;
			alphaIndexer = new HashMap<String, Integer>();
			// Sized to the whole list, but filled only at rows where a new letter starts; the
			// other slots stay null.
			sections = new String[list.size()];

			for (int i = 0; i < list.size(); i++) {
				String currentStr = getAlpha(list.get(i).getPinyi());
				String previewStr = (i - 1) >= 0 ? getAlpha(list.get(i - 1)
						.getPinyi()) : " ";
				if (!previewStr.equals(currentStr)) {
					String name = getAlpha(list.get(i).getPinyi());
					alphaIndexer.put(name, i);
					sections[i] = name;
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
			if (position == 0) {
				return 2;
			} else if (position == 1) {
				return 1;
			}

			return 0;
		}

		@Override
		public int getViewTypeCount() {
			return VIEW_TYPE;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are inflated once and reused through the holder kept in the view's tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.list_item, null);
				ViewHolder holder = new ViewHolder();
				holder.alpha = (TextView) convertView.findViewById(R.id.alpha);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.divide = (TextView) convertView.findViewById(R.id.divide);
				convertView.setTag(holder);
			}

			ViewHolder holder = (ViewHolder) convertView.getTag();
			holder.name.setText(list.get(position).getCity());
			// Compares the raw group labels, not letters, so each group's first row shows its
			// label and later rows show a divider; a label of "#" is replaced with a hot-cities
			// caption.
			String currentStr = list.get(position).getPinyi();
			String previewStr = (position - 1) >= 0 ? list.get(position - 1)
					.getPinyi() : " ";

			if (!previewStr.equals(currentStr)) {
				holder.alpha.setVisibility(View.VISIBLE);
				if (currentStr.equals("#")) {
					currentStr = "热门城市";
				}
				holder.divide.setVisibility(View.GONE);
				holder.alpha.setText(currentStr);
			} else {
				holder.alpha.setVisibility(View.GONE);
				holder.divide.setVisibility(View.VISIBLE);
			}

			return convertView;
		}

		private class TopViewHolder {
			TextView name;
			TextView alpha;
		}

		private class ViewHolder {
			TextView name;
			TextView alpha;
			TextView divide;
		}

		private class ShViewHolder {
			EditText editText;
		}
	}

	private class OverlayThread implements Runnable {

		@Override
		public void run() {
		}

	}

	ListAdapter.TopViewHolder topViewHolder;

	private void initOverlay() {
	}

	Comparator comparator = new Comparator<RegionBean>() {

		@Override
		public int compare(RegionBean lhs, RegionBean rhs) {
			String a = lhs.getPinyi().substring(0, 1);
			String b = rhs.getPinyi().substring(0, 1);
			int flag = a.compareTo(b);
			if (flag == 0) {
				flag = a.compareTo(b);
			}
			return flag;
		}
	};

	/**
	 * Returns "#" for null, blank or non-Latin input and "&" for exactly "-"; otherwise it returns
	 * the first trimmed character in upper case, so " beijing" gives "B".
	 */
	private String getAlpha(String str) {
		if (str == null) {
			return "#";
		} else if (str.equals("-")) {
			return "&";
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

	/**
	 * Saves the city through CityDBUtils before closing, so it is stored even if the caller
	 * ignores the result.
	 */
	public void checkCity(RegionBean bean) {
		Intent intent = new Intent();
		Bundle b = new Bundle();
		b.putSerializable("city", bean);
		intent.putExtras(b);
		setResult(1, intent);
		CityDBUtils cdb = new CityDBUtils(this);
		cdb.comunityCreateUpdate(true, bean);
		finish();
	}

	@Override
	public void onLeftBtnClick() {
		finish();
	}
}
