/*
 * Stores string settings by name in one SQLite table, through one shared helper per application
 * context. getInstance returns that helper and builds a new one when none exists or when the
 * application context differs from the stored one. getValue and setValue are synchronized on the
 * helper, so calls through the same instance never interleave. Because the name column is the
 * primary key and setValue replaces on conflict, each name holds at most one value.
 */
package com.zenretro.wudizhuan.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Key/value settings kept in SQLite (table configs).
 */
public class ConfigsDBHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "wudizhuan.db";

	private static final int DB_VERSION = 1;

	private static final String TABLE = "configs";

	private static ConfigsDBHelper instance;

	private final Context context;

	private ConfigsDBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		this.context = context;
	}

	/**
	 * One helper per application context.
	 */
	public static synchronized ConfigsDBHelper getInstance(Context context) {
		Context app = context.getApplicationContext();
		// Comparing application contexts, not the caller's context, lets every activity of one
		// process share the same helper.
		if (instance == null || instance.context != app) {
			instance = new ConfigsDBHelper(app);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE + " (name TEXT PRIMARY KEY, value TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * The stored value, or "" when the key is unset.
	 */
	public synchronized String getValue(String key) {
		Cursor cursor = getReadableDatabase().rawQuery(
				"SELECT value FROM " + TABLE + " WHERE name = ?", new String[] { key });
		try {
			// A missing row and a stored null both come back as "", so callers cannot tell them
			// apart.
			if (cursor.moveToFirst() && !cursor.isNull(0)) {
				return cursor.getString(0);
			}
			return "";
		} finally {
			cursor.close();
		}
	}

	public synchronized void setValue(String key, String value) {
		ContentValues values = new ContentValues();
		values.put("name", key);
		values.put("value", value);
		// Writing a name that already exists deletes the old row and inserts the new one.
		getWritableDatabase().insertWithOnConflict(TABLE, null, values,
				SQLiteDatabase.CONFLICT_REPLACE);
	}

	public void saveConfig(String key, String value) {
		setValue(key, value);
	}
}
