/*
 * Picks one position from several sources in order: the Baidu listener's location, then the
 * system's last known network fix, then its last GPS fix, returning the first one found. The
 * system sources are read through getLastKnownLocation, which gives cached fixes without
 * requesting new ones. LocationInfo is an immutable holder for the chosen city and coordinates as
 * strings.
 */
package com.melladex.jyysh.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.baidu.location.BDLocation;
import com.melladex.jyysh.activity.map.MyBDLocationListener;

/**
 * 定位结果：先取百度定位的最近结果，没有时取系统最近一次位置（网络、GPS，没有城市）
 */
public class LocationUtil {

	/** 一次定位结果，经纬度为字符串 */
	public static class LocationInfo {

		private final String city;
		private final String latitude;
		private final String longitude;

		public LocationInfo(String city, String latitude, String longitude) {
			this.city = city;
			this.latitude = latitude;
			this.longitude = longitude;
		}

		/** 城市，系统定位时为null */
		public String getCity() {
			return city;
		}

		/** 纬度 */
		public String getLatitude() {
			return latitude;
		}

		/** 经度 */
		public String getLongitude() {
			return longitude;
		}
	}

	/**
	 * 最近一次定位
	 * @param baiDuLocationListener 百度定位监听，可为null
	 * @param context 上下文
	 * @param lm 系统定位服务，可为null
	 * @return 没有任何定位时为null
	 */
	public static LocationInfo getLocationInfo(MyBDLocationListener baiDuLocationListener, Context context,
			LocationManager lm) {
		if (baiDuLocationListener != null) {
			BDLocation bd = baiDuLocationListener.getLocation();
			// A Baidu result wins even if the system holds a newer fix, and it is the only source
			// that supplies a city.
			if (bd != null) {
				return new LocationInfo(bd.getCity(), String.valueOf(bd.getLatitude()),
						String.valueOf(bd.getLongitude()));
			}
		}
		if (lm != null) {
			// Network first; GPS is read only when network gives nothing.
			Location location = lastKnown(lm, LocationManager.NETWORK_PROVIDER);
			if (location == null) {
				location = lastKnown(lm, LocationManager.GPS_PROVIDER);
			}
			if (location != null) {
				return new LocationInfo(null, String.valueOf(location.getLatitude()),
						String.valueOf(location.getLongitude()));
			}
		}
		return null;
	}

	/** 没有权限或没有该定位方式时为null */
	private static Location lastKnown(LocationManager lm, String provider) {
		// Both exceptions mean this provider can't be used, and null lets getLocationInfo move on
		// to the next source.
		try {
			return lm.getLastKnownLocation(provider);
		} catch (SecurityException e) {
			return null;
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
