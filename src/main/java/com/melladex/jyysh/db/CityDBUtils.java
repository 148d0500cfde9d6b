package com.melladex.jyysh.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.melladex.jyysh.bean.RegionBean;

/**
 * 当前城市（小区）：数据库里只存一行
 */
public class CityDBUtils extends SQLiteOpenHelper {

	private static final String TABLE = "community";

	public CityDBUtils(Context context) {
		super(context, "jyysh_city.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY, data TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** 当前城市，没有时为null */
	public RegionBean getDbCommunityData() {
		Cursor c = getReadableDatabase().query(TABLE, new String[] { "data" }, null, null, null, null, null);
		try {
			return c.moveToFirst() ? new Gson().fromJson(c.getString(0), RegionBean.class) : null;
		} finally {
			c.close();
			close();
		}
	}

	/**
	 * 保存当前城市
	 * @param create true：写入（已有时覆盖）；false：只改已有的那一行，没有时不写
	 * @param region 城市
	 */
	public void comunityCreateUpdate(boolean create, RegionBean region) {
		SQLiteDatabase db = getWritableDatabase();
		try {
			ContentValues values = new ContentValues();
			values.put("data", new Gson().toJson(region));
			if (create) {
				values.put("_id", 1);
				db.replace(TABLE, null, values);
			} else {
				db.update(TABLE, values, "_id = ?", new String[] { "1" });
			}
		} finally {
			close();
		}
	}
}
