/*
 * Shows a Baidu map with a marker for each point in routePoints, where the points come from the
 * device's current location. In onCreate, location is started and the current fix, if one is
 * available, becomes the only route point. initLoadPoints then converts the points from WGS-84 to
 * BD-09, builds gPoints and adds the markers. When there is more than one point, the first and
 * last points also get text labels and all points are joined by a polyline. mMarkerList_ holds the
 * markers in the same order as routePoints, which lets a marker click be turned back into a point
 * index. The map view's pause, resume and destroy follow the activity's own lifecycle calls.
 */
package com.melladex.jyysh.activity.map;

import android.graphics.Color;
import android.graphics.Typeface;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.TextOptions;
import com.baidu.mapapi.model.LatLng;
import com.melladex.jyysh.R;
import com.melladex.jyysh.activity.BaseActivity;
import com.melladex.jyysh.bean.JingWeiDu;
import com.melladex.jyysh.util.LocationUtil;
import com.melladex.jyysh.util.LogUtil;
import com.melladex.jyysh.util.PositionUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MapAddressActivity extends BaseActivity {
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	/**
	 * Three marker icons. The "yuyue_qidian" icon goes on the last point, which is labelled 起点,
	 * and the "yuyue_zhongdian" icon goes on the first point, which is labelled 终点. So the list is
	 * read from the last point to the first. mBitmapDescriptor is used for every point in between
	 * and for a lone point.
	 */
	private BitmapDescriptor sBitmapDescriptor;
	private BitmapDescriptor mBitmapDescriptor;
	private BitmapDescriptor eBitmapDescriptor;
	/**
	 * Holds the converted points in the same order and count as routePoints after initLoadPoints.
	 */
	private LatLng[] gPoints;
	private int type_;
	View top_map;
	ImageView im_title_left, im_title_right;
	ImageView  im_chaxun;
	private ArrayList<JingWeiDu> routePoints = new ArrayList<JingWeiDu>();
	TextView tv_didian;
	LocationListener loc_listener;
	private double lat, lot;
	/**
	 * Only markers are added here, never text labels, so entry i is the marker for gPoints[i] and
	 * for routePoints.get(i).
	 */
	private List<Marker> mMarkerList_ = new ArrayList<Marker>();
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 开启定位
		startBaiduLocation();
		// Must run before initLoadPoints, because getList reads routePoints. If no fix is
		// available the list stays empty, so no marker is drawn and the map is not zoomed.
		getBaiduLocationResult();
		setContentView(R.layout.activity_map);
		type_ = getIntent().getIntExtra("type", 0);

		findViews();

		if (type_ != 0 && type_ != 1) {

		}
		setListeners();
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		// 创建标注覆盖物
		mBitmapDescriptor = BitmapDescriptorFactory
				.fromResource(R.drawable.huodong_dizhi);
		initLoadPoints();
		mBaiduMap.setOnMarkerClickListener(markListener);
		// 缩放地图到指定点
		if (gPoints.length > 0) {
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(
					gPoints[0], 16);
			mBaiduMap.animateMapStatus(u);
		}

	}

	@Override
	public void setListeners() {
		im_chaxun.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});

		im_title_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		im_title_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});

	}

	@Override
	public void findViews() {
		im_title_left = (ImageView) findViewById(R.id.im_title_left);
		im_title_right = (ImageView) findViewById(R.id.im_title_right);
	
		im_chaxun = (ImageView) findViewById(R.id.im_chaxun);
		tv_didian = (TextView) findViewById(R.id.tv_didian);
		mMapView = (MapView) findViewById(R.id.map_view);
		top_map = findViewById(R.id.top_map);
	}

	/**
	 * 点击标注时显示点的相关信息
	 */
	private BaiduMap.OnMarkerClickListener markListener = new BaiduMap.OnMarkerClickListener() {
		@Override
		public boolean onMarkerClick(final Marker marker) {
			if (mMarkerList_.contains(marker)) {
				int index = mMarkerList_.indexOf(marker);
				showPointTip(index);
			}
			return false;
		}
	};

	private void initLoadPoints() {
		// 添加覆盖物
		OverlayOptions options = null;
		OverlayOptions optionstext = null;// 显示文字

		// getList changes the same bean objects in place and returns only the beans that were
		// converted, so routePoints is swapped for that list to keep its indexes in step with
		// gPoints.
		routePoints = getList();
		gPoints = getPoints(routePoints);
		LogUtil.showLog(getClass(), "gPoints.size===>" + gPoints.length);
		if (gPoints.length > 1) {
			// 创建标注覆盖物

			sBitmapDescriptor = BitmapDescriptorFactory
					.fromResource(R.drawable.yuyue_qidian);
			eBitmapDescriptor = BitmapDescriptorFactory
					.fromResource(R.drawable.yuyue_zhongdian);
			List<LatLng> pts = new ArrayList<LatLng>();
			for (int i = 0; i < gPoints.length; i++) {
				pts.add(gPoints[i]);
			}
			// With three points, index 0 gets the end icon and 终点, index 2 gets the start icon and
			// 起点, and index 1 gets the plain icon.
			for (int i = 0; i < gPoints.length; i++) {
				if (i == 0) {
					options = new MarkerOptions().position(gPoints[0]).icon(
							eBitmapDescriptor);
					optionstext = new TextOptions().fontSize(26)
							.fontColor(Color.BLACK).text("终点")
							.typeface(Typeface.DEFAULT_BOLD).zIndex(8)
							.position(gPoints[0]);

				} else if (i == gPoints.length - 1) {
					options = new MarkerOptions()
							.position(gPoints[gPoints.length - 1]).icon(
									sBitmapDescriptor);

					optionstext = new TextOptions().fontSize(26)
							.fontColor(Color.BLACK).text("起点")
							.typeface(Typeface.DEFAULT_BOLD).zIndex(8)
							.position(gPoints[gPoints.length - 1]);

				} else {
					options = new MarkerOptions().position(gPoints[i]).icon(
							mBitmapDescriptor);
				}

				Marker marker = (Marker) mBaiduMap.addOverlay(options);
				// Only the two end points have text; optionstext still holds an earlier value for
				// the middle points but is not added for them.
				if (i == 0 || i == gPoints.length - 1) {
					mBaiduMap.addOverlay(optionstext);
				}
				mMarkerList_.add(marker);

			}
			// 画折线
			OverlayOptions po = new PolylineOptions().width(5)
					.color(Color.RED).points(pts);
			mBaiduMap.addOverlay(po);

		} else if (gPoints.length == 1) {

			options = new MarkerOptions().position(gPoints[0]).icon(
					mBitmapDescriptor);
			Marker marker = (Marker) mBaiduMap.addOverlay(options);
			mMarkerList_.add(marker);

		}
	}

	private void showPointTip(int index) {
		// index comes from mMarkerList_, which is built in the same order as routePoints, so it
		// points at the matching bean.
		if (routePoints != null && routePoints.size() > 0) {
			routePoints.get(index).getDate();
			String type = routePoints.get(index).getType();
			if (type.equals("20")) {
			} else if (type.equals("21")) {
			} else if (type.equals("22")) {
			} else if (type.equals("23")) {
			}

		}
	}

	/**
	 * 将坐标列表转换为位置数组
	 * 
	 * @return 所有点的位置数组
	 */
	private LatLng[] getPoints(ArrayList<JingWeiDu> pointList) {
		// The array has the same length as the list, with one LatLng for each point.
		LatLng[] tempPoints = new LatLng[pointList.size()];

		for (int i = 0; i < pointList.size(); i++) {
			double lat = pointList.get(i).getWeidu();// 纬度
			double lot = pointList.get(i).getJingdu();// 经度
			LogUtil.showLog(getClass(), "lat===>" + lat+"  lot===>"+lot);
			tempPoints[i] = new LatLng(lat, lot);
		}
		return tempPoints;
	}

	private ArrayList<JingWeiDu> getList() {
		ArrayList<JingWeiDu> list = new ArrayList<JingWeiDu>();
		for (int i = 0; i < routePoints.size(); i++) {
			JingWeiDu bean = routePoints.get(i);
			// Latitude comes first. The result map uses the keys "lat" and "lot", and a null map
			// leaves that point out.
			Map<String, Double> map = PositionUtil.wgs84_to_bd09(
					bean.getWeidu(), bean.getJingdu());
			if (map != null) {
				bean.setJingdu(map.get("lot"));
				bean.setWeidu(map.get("lat"));
				list.add(bean);
			}
		}
		return list;
	}

	private void showToast(String msg) {
		Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
	}

	@Override
	protected void onPause() {
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// The map view is destroyed before super. The icons are recycled after that, and each one
		// is set to null.
		mMapView.onDestroy();
		mMapView = null;
		super.onDestroy();
		if (mBitmapDescriptor != null) {
			mBitmapDescriptor.recycle();
			mBitmapDescriptor = null;
		}
		if (sBitmapDescriptor != null) {
			sBitmapDescriptor.recycle();
			sBitmapDescriptor = null;
		}
		if (eBitmapDescriptor != null) {
			eBitmapDescriptor.recycle();
			eBitmapDescriptor = null;
		}

	}

	private void getBaiduLocationResult() {
		locationInfo_ = LocationUtil.getLocationInfo(baiDuLocationListener,
				this, lm);
		if (locationInfo_ != null) {
			// parseDouble throws on latitude or longitude text that is not numeric.
			JingWeiDu jin = new JingWeiDu(Double.parseDouble(locationInfo_
					.getLatitude()), Double.parseDouble(locationInfo_
					.getLongitude()));
			routePoints.add(jin);
		}
	}

	/**
	 * Ignores every message.
	 */
	@Override
	protected void handleMsg(Message msg) {

	}

}
