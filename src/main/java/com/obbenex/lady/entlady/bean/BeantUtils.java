package com.obbenex.lady.entlady.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses the CMS replies: {"code":"0","data":...} on success, any other code on a refusal.
 */
public class BeantUtils {

	/**
	 * A Map whose "items" is the List of NewsBean in data, or null on a refusal or bad JSON.
	 */
	public static Map genData(String json) {
		JSONArray ja = (JSONArray) getData(json);
		if (ja == null) {
			return null;
		}
		List<NewsBean> ls = new ArrayList<NewsBean>();
		for (int i = 0; i < ja.length(); i++) {
			ls.add(genNews(ja.optJSONObject(i)));
		}
		Map result = new HashMap();
		result.put("items", ls);
		return result;
	}

	/**
	 * The reply of list_position has the same form as a news page.
	 */
	public static Map genPptBean(String json) {
		return genData(json);
	}

	/**
	 * The one item of get_data, with its content, or null on a refusal.
	 */
	public static NewsBean genDetilData(String json) {
		JSONObject data = (JSONObject) getData(json);
		return data == null ? null : genNews(data);
	}

	/**
	 * The user of a login or registration, with its token, or null on a refusal.
	 */
	public static UserBean genBean(String json) {
		JSONObject data = (JSONObject) getData(json);
		if (data == null) {
			return null;
		}
		UserBean bean = new UserBean();
		bean.setToken(data.optString("token"));
		return bean;
	}

	/**
	 * The data of a reply with code "0", or null on a refusal or bad JSON.
	 */
	private static Object getData(String json) {
		try {
			JSONObject jo = new JSONObject(json);
			return jo.getString("code").equals("0") ? jo.get("data") : null;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	private static NewsBean genNews(JSONObject jo) {
		NewsBean bean = new NewsBean();
		bean.setId(jo.optString("id"));
		bean.setCatid(jo.optString("catid"));
		bean.setTitle(jo.optString("title"));
		bean.setThumb(jo.optString("thumb"));
		bean.setCopyfrom(jo.optString("copyfrom"));
		bean.setInputtime(jo.optString("inputtime"));
		bean.setContent(jo.optString("content", null));
		return bean;
	}
}
