/*
 * Keeps one row per catid in news_downlog, read and written as a Map of its two columns.
 */
package com.obbenex.lady.entlady.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Map;

/**
 * When the news of each category was last downloaded: "last_down_time" in milliseconds.
 */
public class NewsDownlogDBManager {

	private SQLiteDatabase db;

	public NewsDownlogDBManager(Context context) {
		db = DBHelper.getDb(context);
	}

	public Map get(String catid) {
		Cursor c = db.rawQuery("select catid, last_down_time from news_downlog where catid = ?", new String[] { catid });
		// Null, not an empty map, when catid has no row yet.
		Map map = null;
		if (c.moveToFirst()) {
			map = new HashMap();
			map.put("catid", c.getString(0));
			map.put("last_down_time", c.getString(1));
		}
		c.close();
		return map;
	}

	public void addSafity(Map map) {
		ContentValues cv = new ContentValues();
		// Both values must be Strings, or the cast throws ClassCastException; the replace keeps
		// one row per catid.
		cv.put("catid", (String) map.get("catid"));
		cv.put("last_down_time", (String) map.get("last_down_time"));
		db.replace("news_downlog", null, cv);
	}
}
