package com.melladex.jyysh.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.melladex.jyysh.bean.UserBean;

/**
 * 当前用户：数据库里只存一行
 */
public class UserDBUtils extends SQLiteOpenHelper {

	private static final String TABLE = "user";

	public UserDBUtils(Context context) {
		super(context, "jyysh_user.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY, data TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** 当前用户，没有时为null */
	public UserBean getDbUserData() {
		Cursor c = getReadableDatabase().query(TABLE, new String[] { "data" }, null, null, null, null, null);
		try {
			return c.moveToFirst() ? new Gson().fromJson(c.getString(0), UserBean.class) : null;
		} finally {
			c.close();
			close();
		}
	}

	/**
	 * 保存用户
	 * @param update 已有用户时覆盖
	 * @param user 用户
	 * @param loginState 登录状态
	 */
	public void userCreateUpdate(boolean update, UserBean user, boolean loginState) {
		user.setLogin_state(loginState);
		save(update, user);
	}

	/** 修改密码后保存用户，登录状态随之更新 */
	public void userCreateUpdatePWD(boolean loginState, UserBean user, String password) {
		user.setPassword(password);
		user.setLogin_state(loginState);
		save(true, user);
	}

	private void save(boolean update, UserBean user) {
		SQLiteDatabase db = getWritableDatabase();
		try {
			if (update || !hasUser(db)) {
				ContentValues values = new ContentValues();
				values.put("_id", 1);
				values.put("data", new Gson().toJson(user));
				db.replace(TABLE, null, values);
			}
		} finally {
			close();
		}
	}

	private boolean hasUser(SQLiteDatabase db) {
		Cursor c = db.query(TABLE, new String[] { "_id" }, null, null, null, null, null);
		try {
			return c.moveToFirst();
		} finally {
			c.close();
		}
	}
}
