/*
 * Runs each job as the app does, on a worker thread that reports to a Handler on the main looper,
 * and checks what the job posts and what it leaves in the database. The posted field carries the
 * result from the handler to run. That method resets the field, starts and joins the job, then
 * drains the main looper. The start test instead drives MainActivity and polls its list until the
 * adapter changes.
 */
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
	/**
	 * Reset to "nothing" before each job, so a job that posts no message is told apart from one
	 * that posts null.
	 */
	private Object posted;
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// A job that calls handleMessage directly on its worker thread records a string here,
			// which then fails the caller's cast or assert.
			posted = Looper.myLooper() == Looper.getMainLooper() ? msg.obj : "off the main thread";
		}
	};

	/** Runs a job on a worker thread, as the app does, and gives what it posted, or "nothing". */
	private Object run(Runnable job) {
		posted = "nothing";
		Thread thread = new Thread(job);
		thread.start();
		try {
			thread.join();
		} catch (InterruptedException ex) {
			// An interrupt becomes a test failure instead of a stale posted value.
			throw new AssertionError(ex);
		}
		// Robolectric's paused main looper delivers queued messages only when idled; the join
		// before it makes sure the job has already queued its message.
		shadowOf(Looper.getMainLooper()).idle();
		return posted;
	}

	private List<String> ids(Object page) {
		List<String> ids = new ArrayList<String>();
		// A null page throws NullPointerException here.
		for (NewsBean bean : (List<NewsBean>) ((Map) page).get("items")) {
			ids.add(bean.getId());
		}
		return ids;
	}

	private UserBean login(String mobile, String pwd) {
		// The tests expect a UserBean on success and null on a refused login.
		return (UserBean) run(new LoginRunnable(handler, mobile, pwd));
	}

	/** Waits for the list to show something new, and gives its lines. */
	private static List<String> shown(ListView list, ListAdapter before) throws Exception {
		// Polls up to 500 times, 10 ms apart (about five seconds), idling the main looper each
		// time so handler messages run. On timeout the loop ends with the old adapter, and a still
		// null adapter throws below.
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
		// Home comes first, ahead of the three stored categories.
		assertEquals(Arrays.asList("首页", "明星", "时尚", "情感"), shown(list, null));
		ListAdapter categories = list.getAdapter();
		// The view is null because the listener uses only the position; 2 is the third line.
		list.performItemClick(null, 2, 2);
		assertEquals(Arrays.asList("秋季流行色", "通勤穿搭"), shown(list, categories));
	}

	@Test
	public void categories() {
		List<CategoryBean> ls = (List<CategoryBean>) run(new CategoryRunnable(handler, context));
		// The home entry has catid "" and is not stored: the table holds the other 3, so 4 are
		// posted.
		assertEquals("", ls.get(0).getCatid());
		assertEquals("首页", ls.get(0).getCatname());
		CategoryDBManager cm = new CategoryDBManager(context);
		assertEquals(3, cm.listAll().size());
		assertEquals(4, ls.size());
		cm.deleteAll();
		cm.addSafe(ls.get(2));
		// With one category left in the table, the job is expected to give home plus that one, so
		// it serves a non-empty table instead of the CMS list.
		ls = (List<CategoryBean>) run(new CategoryRunnable(handler, context));
		assertEquals("时尚", ls.get(1).getCatname());
		assertEquals(2, ls.size());
	}

	@Test
	public void newsPages() {
		// The home page comes newest first, and the download is logged under catid "0" although
		// the job was given "".
		assertEquals(Arrays.asList("105", "103", "102", "106", "101", "104"), ids(run(new NewsRunnable("", 0, 0, handler, context))));
		assertNotNull(new NewsDownlogDBManager(context).get("0").get("last_down_time"));
		assertEquals(2, ((List) new NewsDBManager(context).search("12").get("items")).size());
		// With last argument 1 the page starts at 101. With 2 the job posts null until a user is
		// stored, and then gives that user's favourites, 103 and 105.
		assertEquals("101", ids(run(new NewsRunnable("", 0, 1, handler, context))).get(0));
		assertNull(run(new NewsRunnable("", 0, 2, handler, context)));
		new UserDBManager(context).addSafity(login("13800138000", "lady2026"));
		assertEquals(Arrays.asList("103", "105"), ids(run(new NewsRunnable("", 0, 2, handler, context))));
	}

	@Test
	public void newsDetail() {
		UserBean user = login("13800138000", "lady2026");
		// The detail carries the full content and the favourite flag for the token's user: 103 is
		// a favourite, 101 is not.
		NewsBean bean = (NewsBean) run(new NewsDetailRunnable("103", handler, user));
		assertEquals("<p>秋季的流行色。</p>", bean.getContent());
		assertTrue(bean.isIsfavor());
		assertFalse(((NewsBean) run(new NewsDetailRunnable("101", handler, user))).isIsfavor());
	}

	@Test
	public void position() {
		assertEquals(4, ids(run(new PositionRunnable("", handler))).size());
		// With catid "12" only that category's positioned items come back, in stored order.
		assertEquals(Arrays.asList("103", "104"), ids(run(new PositionRunnable("12", handler))));
	}

	@Test
	public void thumbnail() throws Exception {
		// Port 0 lets the system pick a free port, which is read back for the URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/thumb.png", exchange -> {
			exchange.sendResponseHeaders(200, 4);
			exchange.getResponseBody().write(new byte[] { 1, 2, 3, 4 });
			exchange.close();
		});
		server.start();
		try {
			String url = "http://127.0.0.1:" + server.getAddress().getPort();
			assertTrue(run(new ImageRunnable(url + "/thumb.png", handler)) instanceof Bitmap);
			// No context serves /none.png, so the server answers 404 and the job posts null.
			assertNull(run(new ImageRunnable(url + "/none.png", handler)));
		} finally {
			// Stops at once, even when an assert failed.
			server.stop(0);
		}
	}

	@Test
	public void login() {
		assertNotNull(login("13800138000", "lady2026").getToken());
		// A wrong password posts null, not a bean without a token.
		assertNull(login("13800138000", "wrong"));
	}

	@Test
	public void register() {
		assertNotNull(((UserBean) run(new RegRunnable(handler, "13900000001", "pw1", "pw1"))).getToken());
		assertNotNull(login("13900000001", "pw1"));
		// Differing passwords refuse the registration, so null is posted.
		assertNull(run(new RegRunnable(handler, "13900000002", "pw1", "pw2")));
	}

	@Test
	public void changePassword() {
		String token = ((UserBean) run(new RegRunnable(handler, "13900000003", "old", "old"))).getToken();
		// The job posts the raw reply string, and success is checked by its code "0".
		assertFalse(((String) run(new UserChangePwdRunnable(handler, "wrong", "new", "new", token))).contains("\"code\":\"0\""));
		assertTrue(((String) run(new UserChangePwdRunnable(handler, "old", "new", "new", token))).contains("\"code\":\"0\""));
		// After the change the old password is refused and the new one works.
		assertNull(login("13900000003", "old"));
		assertNotNull(login("13900000003", "new"));
	}
}
