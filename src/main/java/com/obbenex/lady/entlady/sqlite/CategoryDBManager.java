/*
 * Reads and writes the category table through the database that DBHelper.getDb shares.
 */
package com.obbenex.lady.entlady.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obbenex.lady.entlady.bean.CategoryBean;

import java.util.ArrayList;
import java.util.List;

public class CategoryDBManager {

	private SQLiteDatabase db;

	public CategoryDBManager(Context context) {
		db = DBHelper.getDb(context);
	}

	public List<CategoryBean> listAll() {
		List<CategoryBean> ls = new ArrayList<CategoryBean>();
		// Rowid order is insertion order. A row that is replaced is inserted again with a new
		// rowid, so it moves to the end.
		Cursor c = db.rawQuery("select catid, catname from category order by rowid", null);
		while (c.moveToNext()) {
			CategoryBean bean = new CategoryBean();
			bean.setCatid(c.getString(0));
			bean.setCatname(c.getString(1));
			ls.add(bean);
		}
		c.close();
		return ls;
	}

	public void deleteAll() {
		db.delete("category", null, null);
	}

	public void addSafe(CategoryBean bean) {
		ContentValues cv = new ContentValues();
		cv.put("catid", bean.getCatid());
		cv.put("catname", bean.getCatname());
		// Replace first deletes any row with the same catid, so adding a category twice keeps one
		// row.
		db.replace("category", null, cv);
	}
}
