package com.melladex.jyysh.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.melladex.jyysh.bean.ContentBean;

/**
 * 分享内容、客服电话、配送费等服务端配置：数据库里只存一行
 */
public class ShareDBUtils extends SQLiteOpenHelper {

	private static final String TABLE = "content";

	public ShareDBUtils(Context context) {
		super(context, "jyysh_share.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY, data TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** 保存的配置，没有时为null */
	public ContentBean getDbContentData() {
		Cursor c = getReadableDatabase().query(TABLE, new String[] { "data" }, null, null, null, null, null);
		try {
			return c.moveToFirst() ? new Gson().fromJson(c.getString(0), ContentBean.class) : null;
		} finally {
			c.close();
			close();
		}
	}

	/**
	 * 保存配置
	 * @param create true：写入（已有时覆盖）；false：只改已有的那一行，没有时不写
	 * @param content 配置
	 */
	public void contentCreateUpdate(boolean create, ContentBean content) {
		SQLiteDatabase db = getWritableDatabase();
		try {
			ContentValues values = new ContentValues();
			values.put("data", new Gson().toJson(content));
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
