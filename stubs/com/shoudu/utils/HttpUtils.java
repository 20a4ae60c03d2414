/*
 * Stand-in for the com.shoudu SDK's HttpUtils: a plain HTTP GET.
 */
package com.shoudu.utils;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpUtils {

	/** The body of url, read as UTF-8. */
	public static String get(String url) throws Exception {
		try (InputStream is = new URL(url).openStream()) {
			return new String(is.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
