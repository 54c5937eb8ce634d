/*
 * Joins map entries into a URL query string, in the map's iteration order.
 */
package corelib.network;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Network helpers.
 */
public class CoreNetwork {

	/**
	 * "k1=v1&k2=v2" with keys and values URL-encoded in UTF-8.
	 */
	public static String toQueryString(Map<String, String> parameters) {
		StringBuilder query = new StringBuilder();
		try {
			for (Map.Entry<String, String> entry : parameters.entrySet()) {
				// An ampersand goes before every entry but the first, and an empty map gives an
				// empty string.
				if (query.length() > 0) {
					query.append('&');
				}
				// A null key or value makes URLEncoder throw NullPointerException.
				query.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return query.toString();
	}
}
