/*
 * Saves the current user as one JSON row in jyysh_user.db, setting the login state, and for a
 * password change the password, on the bean before writing.
 */
package com.melladex.jyysh.db;

import android.content.Context;

import com.melladex.jyysh.bean.UserBean;

/**
 * 当前用户：数据库里只存一行
 */
public class UserDBUtils extends OneRowDBUtils<UserBean> {

	public UserDBUtils(Context context) {
		super(context, "jyysh_user.db", UserBean.class);
	}

	/** 当前用户，没有时为null */
	public UserBean getDbUserData() {
		return read();
	}

	/**
	 * 保存用户
	 * @param create true：写入（已有时覆盖）；false：只改已有的那一行，没有时不写
	 * @param user 用户
	 * @param loginState 登录状态
	 */
	public void userCreateUpdate(boolean create, UserBean user, boolean loginState) {
		// Changes the caller's own bean, so the object passed in also carries the new login_state
		// afterwards.
		user.setLogin_state(loginState);
		write(create, user);
	}

	/** 修改密码后保存用户，登录状态随之更新 */
	public void userCreateUpdatePWD(boolean loginState, UserBean user, String password) {
		user.setPassword(password);
		user.setLogin_state(loginState);
		// Always writes with create true, so the row is inserted even if none existed before.
		write(true, user);
	}
}
