/*
 * Keeps one process-wide list of live activities so that all screens of a given class can be
 * closed at once; activities add themselves when created and remove themselves when destroyed.
 */
package com.melladex.jyysh;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开着的activity：创建时addActivity，销毁时removeActivity，
 * 以便在流程结束时关掉前面的页面（finishActivity）。
 */
public class AppManager {

	private static AppManager instance_;

	private final List<Activity> activityStack = new ArrayList<Activity>();

	private AppManager() {
	}

	/**
	 * The instance is created lazily on the first call; synchronized keeps two threads from each
	 * creating one.
	 */
	public static synchronized AppManager getAppManager() {
		if (instance_ == null) {
			instance_ = new AppManager();
		}
		return instance_;
	}

	/** 记下一个activity（onCreate时） */
	public void addActivity(Activity activity) {
		// The contains check keeps an activity from being listed twice.
		if (activity != null && !activityStack.contains(activity)) {
			activityStack.add(activity);
		}
	}

	/** 去掉一个activity（onDestroy时） */
	public void removeActivity(Activity activity) {
		activityStack.remove(activity);
	}

	/** 关掉该类的所有activity */
	public void finishActivity(Class<?> cls) {
		// 先取出再finish，finish时可能回调removeActivity
		List<Activity> found = new ArrayList<Activity>();
		for (Activity activity : activityStack) {
			// The class must match exactly, so subclasses of cls are not closed.
			if (activity.getClass().equals(cls)) {
				found.add(activity);
			}
		}
		activityStack.removeAll(found);
		for (Activity activity : found) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}
}
