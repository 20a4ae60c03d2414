package com.obbenex.lady.entlady;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.obbenex.lady.entlady.bean.CategoryBean;
import com.obbenex.lady.entlady.bean.NewsBean;
import com.obbenex.lady.entlady.bean.UserBean;
import com.obbenex.lady.entlady.handler.runnable.*;
import com.obbenex.lady.entlady.sqlite.CategoryDBManager;
import com.obbenex.lady.entlady.sqlite.NewsDBManager;
import com.obbenex.lady.entlady.sqlite.NewsDownlogDBManager;
import com.obbenex.lady.entlady.sqlite.UserDBManager;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's jobs, each through its own runnable against the CMS stand-in in stubs/.
 */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private Object posted;
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			posted = msg.obj;
		}
	};

	/** Runs a job and gives what it posted, or "nothing". */
	private Object run(Runnable job) {
		posted = "nothing";
		job.run();
		shadowOf(Looper.getMainLooper()).idle();
		return posted;
	}

	private List<String> ids(Object page) {
		List<String> ids = new ArrayList<String>();
		for (NewsBean bean : (List<NewsBean>) ((Map) page).get("items")) {
			ids.add(bean.getId());
		}
		return ids;
	}

	private UserBean login(String mobile, String pwd) {
		return (UserBean) run(new LoginRunnable(handler, mobile, pwd));
	}

	/** Waits for the list to show something new, and gives its lines. */
	private static List<String> shown(ListView list, ListAdapter before) throws Exception {
		for (int i = 0; i < 500 && list.getAdapter() == before; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		List<String> lines = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			lines.add((String) list.getAdapter().getItem(i));
		}
		System.out.println("MainActivity shows: " + lines);
		return lines;
	}

	@Test
	public void start() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(Arrays.asList("首页", "明星", "时尚", "情感"), shown(list, null));
		ListAdapter categories = list.getAdapter();
		list.performItemClick(null, 2, 2);
		assertEquals(Arrays.asList("秋季流行色", "通勤穿搭"), shown(list, categories));
	}
}
