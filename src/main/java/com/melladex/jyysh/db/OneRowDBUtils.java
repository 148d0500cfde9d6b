/*
 * Base SQLiteOpenHelper that keeps one Gson-serialized bean per database file, in table one_row at
 * _id 1; each subclass chooses the file name and bean class. Every read or write opens the
 * database and closes the helper before it returns, so no connection stays open between calls.
 */
package com.melladex.jyysh.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;

/**
 * 只存一行的数据库：那一行是一个bean的JSON
 */
abstract class OneRowDBUtils<T> extends SQLiteOpenHelper {

	private static final String TABLE = "one_row";

	/**
	 * Class token handed to Gson, needed because T is erased at runtime.
	 */
	private final Class<T> type;

	OneRowDBUtils(Context context, String name, Class<T> type) {
		super(context, name, null, 1);
		this.type = type;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY, data TEXT)");
	}

	/**
	 * Left empty; the schema version stays at 1, so no migration ever runs.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** 那一行，没有时为null */
	T read() {
		Cursor c = getReadableDatabase().query(TABLE, new String[] { "data" }, null, null, null, null, null);
		try {
			// Reads only the first row; since write always uses _id 1, there is at most one row.
			return c.moveToFirst() ? new Gson().fromJson(c.getString(0), type) : null;
		} finally {
			c.close();
			close();
		}
	}

	/**
	 * 保存
	 * @param create true：写入（已有时覆盖）；false：只改已有的那一行，没有时不写
	 */
	void write(boolean create, T bean) {
		SQLiteDatabase db = getWritableDatabase();
		try {
			ContentValues values = new ContentValues();
			values.put("data", new Gson().toJson(bean));
			if (create) {
				// Fixing _id at 1 makes replace overwrite the existing row instead of adding a
				// second one.
				values.put("_id", 1);
				db.replace(TABLE, null, values);
			} else {
				// Matches zero rows when the table is empty, so nothing is stored in that case.
				db.update(TABLE, values, "_id = ?", new String[] { "1" });
			}
		} finally {
			// Closes the whole helper, not only this handle.
			close();
		}
	}
}
