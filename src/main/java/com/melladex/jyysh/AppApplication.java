/*
 * Application subclass that prepares process-wide services when the app starts. onCreate stores
 * the instance for getInstance, then picks and creates the storage folders recorded in Contents
 * and configures the global image loader. It then starts the Baidu map SDK with a location client,
 * and initialises JPush followed by UserUtil's push setup. Static fields carry region lists, the
 * selected province, city and county names and the current activity between screens.
 */
package com.melladex.jyysh;

import android.app.Activity;
import android.app.Application;
import android.os.Environment;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.melladex.jyysh.activity.map.MyBDLocationListener;
import com.melladex.jyysh.bean.RegionBean;
import com.melladex.jyysh.util.FileUtils;
import com.melladex.jyysh.util.LogUtil;
import com.melladex.jyysh.util.StorageUtil;
import com.melladex.jyysh.util.UserUtil;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.List;

public class AppApplication extends Application {

	/**
	 * Set only in onCreate, so it stays null until the framework has created the application.
	 */
	private static AppApplication instance_ = null;

	public static List<RegionBean> allShengShiXian_;
	public static List<RegionBean> allSheng_;

	public static List<RegionBean> homeRegionBean_lists;
	public static List<RegionBean> allRegionBean_lists;
	public static String check_sheng_;
	public static String check_city_;
	public static String check_xiang_;
	public static boolean isClear = true;

	/**
	 * 有活动的activity
	 */
	public static Activity currentActivity_;

	@Override
	public void onCreate() {
		super.onCreate();
		instance_ = this;
		init();
		initBaiduSDK();
		JPushInterface.init(this);
		UserUtil.inintJiPush(this);
	}

	public static AppApplication getInstance()

	{
		// A null instance is only logged and still returned, so any caller that runs before
		// onCreate must handle null itself.
		if (null == instance_) {
			LogUtil.showPrint(" -----null");

		}

		return instance_;

	}

	private static String TAG = "QYLifeApplication";

	@SuppressWarnings("deprecation")
	private void init() {

		initDir();
		// 初始化UIL,全局配置图片文件缓存等
		ImageLoader imageLoader = ImageLoader.getInstance();

		// memoryCache is called twice, and the LRU cache is the last one set. Limits are 5 * 1024
		// * 1024 = 5,242,880 bytes in memory and 50 * 1024 * 1024 = 52,428,800 bytes on disk. LIFO
		// order loads the newest requests first, at thread priority NORM_PRIORITY - 2 = 3.
		ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(
				this).threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.writeDebugLogs()
				.memoryCache(new WeakMemoryCache())
				.memoryCache(new LruMemoryCache(5 * 1024 * 1024))
				.memoryCacheSize(5 * 1024 * 1024).diskCacheSize(50 * 1024 * 1024)
				.threadPriority(Thread.NORM_PRIORITY - 2).build();
		imageLoader.init(configuration);

	}

	/**
	 * 初始化文件夹路径
	 * */
	public void initDir() {

		// Both branches end ROOT_PATH with a slash so the subfolder names can be appended
		// directly, e.g. external storage gives a path ending in /jyysh/temp_pic/.
		if (StorageUtil.externalMemoryAvailable()) {
			// 有外部存储，存在外部存储下
			Contents.ROOT_PATH = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/jyysh/";
			Contents.TEMP_PIC_PATH = Contents.ROOT_PATH + "temp_pic/";
			Contents.TEMP_FILE_PATH = Contents.ROOT_PATH + "temp_file/";
		} else {
			// 没有外部存储，就放在内部存储下
			Contents.ROOT_PATH = getApplicationContext().getFilesDir()
					.getAbsolutePath() + "/";
			Contents.TEMP_PIC_PATH = Contents.ROOT_PATH + "temp_pic/";
			Contents.TEMP_FILE_PATH = Contents.ROOT_PATH + "temp_file/";
		}
		// The root folder is created before its two subfolders.
		FileUtils.createPath(Contents.ROOT_PATH);
		FileUtils.createPath(Contents.TEMP_PIC_PATH);
		FileUtils.createPath(Contents.TEMP_FILE_PATH);
	}

	public LocationClient mLocationClient;

	public void initBaiduSDK() {
		SDKInitializer.initialize(this);
		// Created eagerly here; getmLocationClient rebuilds it only if it was later set to null
		// through the setter.
		mLocationClient = new LocationClient(this);
	}

	public boolean isCity = false;
	private MyBDLocationListener baiDuLocationListener = null;

	public MyBDLocationListener getBaiDuLocationListener() {
		// The first call builds the listener from the application context and starts it; later
		// calls return that same started instance.
		if (baiDuLocationListener == null) {
			baiDuLocationListener = MyBDLocationListener
					.getBDLocationListener(getApplicationContext());
			baiDuLocationListener.startListener();
		}
		return baiDuLocationListener;
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

	public LocationClient getmLocationClient() {
		if (mLocationClient == null) {
			mLocationClient = new LocationClient(getApplicationContext());
		}
		return mLocationClient;
	}

	public void setmLocationClient(LocationClient mLocationClient) {
		this.mLocationClient = mLocationClient;
	}

	public boolean isCity() {
		return isCity;
	}

	public void setCity(boolean isCity) {
		this.isCity = isCity;
	}

}
