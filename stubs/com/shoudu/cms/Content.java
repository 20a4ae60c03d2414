/*
 * Stand-in for the com.shoudu CMS SDK's Content calls and the CMS server behind them: it does the
 * CMS's work in process, on the data file stubs/cms-data.json, and answers as ../shared/cms.md sets
 * out. Only the calls that the app makes are here.
 */
package com.shoudu.cms;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Content {

	/** One call of the CMS: its data, or an exception whose message is the refusal. */
	interface Call {
		Object run() throws Exception;
	}

	private static JSONObject db;

	/** The CMS's data, read once from the data file; Member adds the users registered here. */
	static synchronized JSONObject db() throws Exception {
		if (db == null) {
			db = new JSONObject(new String(Content.class.getResourceAsStream("/cms-data.json").readAllBytes(), StandardCharsets.UTF_8));
		}
		return db;
	}

	public static String list_category(Map<String, String> map) {
		return reply(() -> db().getJSONArray("categories"));
	}

	public static String list_data(Map<String, String> map) {
		return reply(() -> page(news(map.get("catid"), Comparator.comparingLong(n -> n.optLong("inputtime"))), map));
	}

	public static String list_hot(Map<String, String> map) {
		return reply(() -> page(news(map.get("catid"), Comparator.comparingLong(n -> n.optLong("hits"))), map));
	}

	public static String get_data(String newsid) {
		return reply(() -> {
			for (JSONObject n : news("0", null)) {
				if (n.optString("id").equals(newsid)) {
					return item(n).put("content", n.optString("content"));
				}
			}
			throw new Exception("no such news: " + newsid);
		});
	}

	public static String list_position(Map<String, String> map) {
		return reply(() -> {
			JSONArray data = new JSONArray();
			int count = Integer.parseInt(map.get("count"));
			for (JSONObject n : news(map.get("catid"), null)) {
				if (data.length() < count && n.optString("positionid").equals(map.get("positionid"))) {
					data.put(item(n));
				}
			}
			return data;
		});
	}

	/** The news of catid ("" or "0": all), largest first in the given order, or as stored with none. */
	static List<JSONObject> news(String catid, Comparator<JSONObject> order) throws Exception {
		JSONArray all = db().getJSONArray("news");
		List<JSONObject> ls = new ArrayList<JSONObject>();
		for (int i = 0; i < all.length(); i++) {
			JSONObject n = all.getJSONObject(i);
			if (catid == null || catid.isEmpty() || catid.equals("0") || catid.equals(n.optString("catid"))) {
				ls.add(n);
			}
		}
		if (order != null) {
			ls.sort(order.reversed());
		}
		return ls;
	}

	/** A page of 10 items from the map's offset. */
	static JSONArray page(List<JSONObject> ls, Map<String, String> map) throws Exception {
		JSONArray data = new JSONArray();
		for (int i = Integer.parseInt(map.get("offset")); i < ls.size() && data.length() < 10; i++) {
			data.put(item(ls.get(i)));
		}
		return data;
	}

	private static JSONObject item(JSONObject n) throws Exception {
		JSONObject item = new JSONObject();
		for (String key : new String[] { "id", "catid", "title", "thumb", "copyfrom", "inputtime" }) {
			item.put(key, n.optString(key));
		}
		return item;
	}

	/** {"code":"0","data":...} with the call's data (none when it gives null), or a refusal. */
	static String reply(Call call) {
		try {
			return new JSONObject().put("code", "0").putOpt("data", call.run()).toString();
		} catch (Exception ex) {
			return "{\"code\":\"1\",\"msg\":" + JSONObject.quote(String.valueOf(ex.getMessage())) + "}";
		}
	}
}
