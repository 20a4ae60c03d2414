/*
 * Stand-in for the com.shoudu CMS SDK's Api call is_favor, answered from the users kept by Member.
 */
package com.shoudu.cms;

import java.util.Map;

public class Api {

	/** Not JSON: "0" when dataid is among the favourites of the token's user, else "1". */
	public static String is_favor(Map<String, String> map) {
		try {
			return Member.isFavor(Member.user(map.get("token")), map.get("dataid")) ? "0" : "1";
		} catch (Exception ex) {
			return "1";
		}
	}
}
