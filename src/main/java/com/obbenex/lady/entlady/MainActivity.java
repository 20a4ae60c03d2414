/*
 * Shows one ListView that a worker thread first fills with category names and, after a tap, with
 * the titles of that category's news. The categories field links the two steps: the category
 * handler sets it, and a tap reads the tapped category and then clears it before the news job
 * starts. Each handler turns its message into lines and passes them to show.
 */
package com.obbenex.lady.entlady;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.obbenex.lady.entlady.bean.CategoryBean;
import com.obbenex.lady.entlady.bean.NewsBean;
import com.obbenex.lady.entlady.handler.NewsHandler;
import com.obbenex.lady.entlady.handler.runnable.CategoryRunnable;
import com.obbenex.lady.entlady.handler.runnable.NewsRunnable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Lists the categories, home first; a tap on one lists the titles of its first page of news.
 */
public class MainActivity extends Activity {

	private ListView list;
	// The categories while they are listed, null once a page of news is.
	private List<CategoryBean> categories;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		list = new ListView(this);
		setContentView(list);
		list.setOnItemClickListener((parent, view, position, id) -> {
			// Null before the categories arrive, after a failed load and after the first tap, so
			// taps at those times do nothing and only one news job ever starts.
			if (categories != null) {
				// The position matches the list index because the names were added in the same
				// order as categories.
				String catid = categories.get(position).getCatid();
				categories = null;
				// The trailing this is the activity, since a lambda does not rebind this.
				new Thread(new NewsRunnable(catid, 0, 0, new NewsHandler() {
					@Override
					public void handleMessage(Message msg) {
						List<String> titles = new ArrayList<String>();
						// A null page shows an empty list in place of the categories.
						if (msg.obj != null) {
							for (NewsBean bean : (List<NewsBean>) ((Map) msg.obj).get("items")) {
								titles.add(bean.getTitle());
							}
						}
						show(titles);
					}
				}, this)).start();
			}
		});
		new Thread(new CategoryRunnable(new NewsHandler() {
			@Override
			public void handleMessage(Message msg) {
				categories = (List<CategoryBean>) msg.obj;
				List<String> names = new ArrayList<String>();
				if (categories != null) {
					for (CategoryBean bean : categories) {
						names.add(bean.getCatname());
					}
				}
				show(names);
			}
		}, this)).start();
	}

	/**
	 * Each call sets a new adapter; JobsTest.shown detects a change by comparing adapters.
	 */
	private void show(List<String> lines) {
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, lines));
	}
}
