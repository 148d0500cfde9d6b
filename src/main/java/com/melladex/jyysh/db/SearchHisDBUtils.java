/*
 * Keeps search history in jyysh_search.db, one row per keyword, with the bean stored as JSON.
 * Searching a keyword again deletes its old row and inserts a new one, whose higher _id puts it
 * first in the newest-first list. Each call opens and then closes the helper.
 */
package com.melladex.jyysh.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.melladex.jyysh.bean.SearchHisBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史：每个关键字一行，再搜时移到最前
 */
public class SearchHisDBUtils extends SQLiteOpenHelper {

	private static final String TABLE = "search_his";

	public SearchHisDBUtils(Context context) {
		super(context, "jyysh_search.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// AUTOINCREMENT keeps _id rising even after deletes, which the _id DESC ordering relies
		// on.
		db.execSQL("CREATE TABLE " + TABLE
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, key_word TEXT, data TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** 记下一次搜索；同一关键字的旧记录去掉 */
	public void insertHis(SearchHisBean bean) {
		SQLiteDatabase db = getWritableDatabase();
		try {
			// Delete then insert: history [apple(3), milk(2)] becomes [milk(4), apple(3)] after
			// milk is searched again.
			db.delete(TABLE, "key_word = ?", new String[] { bean.getKey_word() });
			ContentValues values = new ContentValues();
			// A separate key_word column lets the delete above match a keyword without parsing the
			// JSON.
			values.put("key_word", bean.getKey_word());
			values.put("data", new Gson().toJson(bean));
			db.insert(TABLE, null, values);
		} finally {
			close();
		}
	}

	/** 搜索历史，最近的在前；没有时为空列表 */
	public List<SearchHisBean> getSearchHisList() {
		List<SearchHisBean> list = new ArrayList<SearchHisBean>();
		Cursor c = getReadableDatabase().query(TABLE, new String[] { "data" }, null, null, null, null,
				"_id DESC");
		try {
			Gson gson = new Gson();
			while (c.moveToNext()) {
				list.add(gson.fromJson(c.getString(0), SearchHisBean.class));
			}
			return list;
		} finally {
			c.close();
			close();
		}
	}
}
