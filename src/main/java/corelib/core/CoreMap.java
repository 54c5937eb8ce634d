/*
 * Small Map helpers: a one-entry HashMap builder and a key/value joiner for turning a map into a
 * delimited string.
 */
package corelib.core;

import java.util.HashMap;
import java.util.Map;

public class CoreMap {
	public static Map<String, Object> createMap(String key, Object value) {
		Map<String, Object> map = new HashMap<String, Object>();

		map.put(key, value);

		return map;
	}

	/**
	 * Uses firstDelim between a key and its value and secondDelim between entries, so {a=1, b=2}
	 * with "=" and "&" gives "a=1&b=2", in the map's own iteration order.
	 */
	public static String join(Map<String, String> map, String firstDelim, String secondDelim) {
		StringBuilder builder = new StringBuilder();
		boolean firstCall = true;

		for (Map.Entry<String, String> entry : map.entrySet()) {
			if (firstCall == true)
				firstCall = false;
			else
				builder.append(secondDelim);

			builder.append(entry.getKey()).append(firstDelim).append(entry.getValue());
		}

		return builder.toString();
	}
}
