/*
 * Stand-in for the com.shoudu CMS SDK's Member calls: users of the data file stubs/cms-data.json and
 * those registered while the app runs, their tokens, passwords and favourites, kept in process.
 */
package com.shoudu.cms;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class Member {

	private static Map<String, JSONObject> tokens = new HashMap<String, JSONObject>();

	public static synchronized String reg(Map<String, String> map) {
		return Content.reply(() -> {
			String un = map.get("un");
			String p1 = map.get("p1");
			if (un == null || un.isEmpty() || p1 == null || p1.isEmpty() || !p1.equals(map.get("p2"))) {
				throw new Exception("a user name and the same password twice are needed");
			}
			if (find(un) != null) {
				throw new Exception("user name taken: " + un);
			}
			JSONObject user = new JSONObject().put("un", un).put("pwd", p1).put("favorites", new JSONArray());
			Content.db().getJSONArray("users").put(user);
			return token(user);
		});
	}

	public static synchronized String login(Map<String, String> map) {
		return Content.reply(() -> {
			JSONObject user = find(map.get("un"));
			if (user == null || !user.getString("pwd").equals(map.get("pwd"))) {
				throw new Exception("wrong user name or password");
			}
			return token(user);
		});
	}

	public static synchronized String change_pwd(Map<String, String> map) {
		return Content.reply(() -> {
			JSONObject user = user(map.get("token"));
			String pwd1 = map.get("pwd1");
			if (!user.getString("pwd").equals(map.get("pwd")) || pwd1 == null || pwd1.isEmpty() || !pwd1.equals(map.get("pwd2"))) {
				throw new Exception("wrong password, or the new ones are empty or differ");
			}
			user.put("pwd", pwd1);
			return null;
		});
	}

	public static synchronized String favoriate(Map<String, String> map) {
		return Content.reply(() -> {
			JSONObject user = user(map.get("token"));
			List<JSONObject> ls = new ArrayList<JSONObject>();
			for (JSONObject n : Content.news("0", null)) {
				if (isFavor(user, n.optString("id"))) {
					ls.add(n);
				}
			}
			return Content.page(ls, map);
		});
	}

	/** The user that a token was given to; an unknown token is refused. */
	static synchronized JSONObject user(String token) throws Exception {
		JSONObject user = tokens.get(token);
		if (user == null) {
			throw new Exception("unknown token");
		}
		return user;
	}

	static boolean isFavor(JSONObject user, String id) throws Exception {
		JSONArray favorites = user.getJSONArray("favorites");
		for (int i = 0; i < favorites.length(); i++) {
			if (favorites.getString(i).equals(id)) {
				return true;
			}
		}
		return false;
	}

	private static JSONObject find(String un) throws Exception {
		JSONArray users = Content.db().getJSONArray("users");
		for (int i = 0; i < users.length(); i++) {
			if (users.getJSONObject(i).getString("un").equals(un)) {
				return users.getJSONObject(i);
			}
		}
		return null;
	}

	/** A new token for each login. */
	private static JSONObject token(JSONObject user) throws Exception {
		String token = UUID.randomUUID().toString();
		tokens.put(token, user);
		return new JSONObject().put("token", token);
	}
}
