/*
 * Derives login state from the user row in the local database and uses it to set the push alias
 * and to open the login screen.
 */
package com.melladex.jyysh.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.melladex.jyysh.activity.account.LoginActivity;
import com.melladex.jyysh.bean.UserBean;
import com.melladex.jyysh.db.UserDBUtils;

/**
 * 当前用户的登录状态
 */
public class UserUtil {

	public static boolean isLogin(Context context) {
		UserBean user = new UserDBUtils(context).getDbUserData();
		// Counts as logged in only when a stored user, a positive id and the login flag are all
		// present.
		return user != null && user.getId() > 0 && user.isLogin_state();
	}

	/** 极光推送：以用户id为别名，未登录时清空别名 */
	public static void inintJiPush(Context context) {
		// The user is read a second time only after isLogin has succeeded.
		JPushInterface.setAlias(context, isLogin(context)
				? String.valueOf(new UserDBUtils(context).getDbUserData().getId()) : "");
	}

	/** 打开登录页 */
	public static void jumpToLogin(Context context) {
		Intent intent = new Intent(context, LoginActivity.class);
		// A non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
