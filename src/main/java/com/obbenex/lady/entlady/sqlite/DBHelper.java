package com.obbenex.lady.entlady.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's one database: categories, news, the download log of each category and the user.
 */
public class DBHelper extends SQLiteOpenHelper {

	private static DBHelper helper;
	private Context context;

	private DBHelper(Context context) {
		super(context, "entlady.db", null, 1);
		this.context = context;
	}

	/**
	 * One helper, so one connection, serves all managers of an application.
	 */
	public static synchronized SQLiteDatabase getDb(Context context) {
		Context app = context.getApplicationContext();
		if (helper == null || helper.context != app) {
			helper = new DBHelper(app);
		}
		return helper.getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table category(catid text primary key, catname text)");
		db.execSQL("create table news(id text primary key, catid text, title text, thumb text, copyfrom text, inputtime text, content text)");
		db.execSQL("create table news_downlog(catid text primary key, last_down_time text)");
		db.execSQL("create table user(token text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
