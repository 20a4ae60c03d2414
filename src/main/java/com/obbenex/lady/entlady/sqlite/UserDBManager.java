/*
 * Reads and writes the token in the user table, through the database that DBHelper.getDb shares.
 */
package com.obbenex.lady.entlady.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obbenex.lady.entlady.bean.UserBean;

/**
 * The one user that logged in or registered last.
 */
public class UserDBManager {

	private SQLiteDatabase db;

	public UserDBManager(Context context) {
		db = DBHelper.getDb(context);
	}

	public UserBean getOne() {
		Cursor c = db.rawQuery("select token from user", null);
		// Stays null until a token has been saved.
		UserBean bean = null;
		if (c.moveToFirst()) {
			bean = new UserBean();
			bean.setToken(c.getString(0));
		}
		c.close();
		return bean;
	}

	public void addSafity(UserBean bean) {
		ContentValues cv = new ContentValues();
		cv.put("token", bean.getToken());
		// Deleting first keeps at most one row, so getOne reads the last saved token.
		db.delete("user", null, null);
		db.insert("user", null, cv);
	}
}
