package corelib.core;

import java.util.HashMap;
import java.util.Map;

public class CoreMap {
	/**
	 * Returns a new mutable HashMap holding the single pair.
	 */
	public static Map<String, Object> createMap(String key, Object obj) {
		Map<String, Object> res = new HashMap<String, Object>();

		res.put(key, obj);

		return res;
	}

	/**
	 * Order follows the map's iteration; {a=1,b=2} with "=" and "&" gives "a=1&b=2".
	 */
	public static String join(Map<String, String> map, String firstDelim, String secondDelim) {
		StringBuilder b = new StringBuilder();
		boolean firstCall = true;

		for (Map.Entry<String, String> entry : map.entrySet()) {
			if (firstCall == true)
				firstCall = false;
			else
				b.append(secondDelim);

			b.append(entry.getKey()).append(firstDelim).append(entry.getValue());
		}

		return b.toString();
	}
}
