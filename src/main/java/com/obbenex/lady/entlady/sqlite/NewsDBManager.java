/*
 * Stores news rows by id and reads them back per category, through the database that
 * DBHelper.getDb shares.
 */
package com.obbenex.lady.entlady.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obbenex.lady.entlady.bean.NewsBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsDBManager {

	private SQLiteDatabase db;

	public NewsDBManager(Context context) {
		db = DBHelper.getDb(context);
	}

	/**
	 * A bean whose id is already stored replaces that row, so saving a page again updates rows
	 * instead of duplicating them.
	 */
	public void addSafity(NewsBean bean) {
		ContentValues cv = new ContentValues();
		cv.put("id", bean.getId());
		cv.put("catid", bean.getCatid());
		cv.put("title", bean.getTitle());
		cv.put("thumb", bean.getThumb());
		cv.put("copyfrom", bean.getCopyfrom());
		cv.put("inputtime", bean.getInputtime());
		cv.put("content", bean.getContent());
		db.replace("news", null, cv);
	}

	/**
	 * A Map whose "items" holds the stored news of catid, newest first; catid "0" is home: all
	 * news.
	 */
	public Map search(String catid) {
		// Both placeholders take catid: the first makes "0" match every row, and the second
		// filters by category. The cast sorts "100" above "99", which descending text order would
		// invert.
		Cursor c = db.rawQuery("select id, catid, title, thumb, copyfrom, inputtime, content from news"
				+ " where ? = '0' or catid = ? order by cast(inputtime as integer) desc", new String[] { catid, catid });
		List<NewsBean> ls = new ArrayList<NewsBean>();
		while (c.moveToNext()) {
			NewsBean bean = new NewsBean();
			bean.setId(c.getString(0));
			bean.setCatid(c.getString(1));
			bean.setTitle(c.getString(2));
			bean.setThumb(c.getString(3));
			bean.setCopyfrom(c.getString(4));
			bean.setInputtime(c.getString(5));
			bean.setContent(c.getString(6));
			ls.add(bean);
		}
		c.close();
		// No rows still give a Map with an empty items list, never null.
		Map result = new HashMap();
		result.put("items", ls);
		return result;
	}
}
