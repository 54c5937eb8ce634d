package com.belmelio.www.jpillow.util;

import corelib.core.CoreLog;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONHelper {

	/**
	 * Create a JSON String from key-value list.
	 * @param keyAndValueList it is pair of key and value, so the length must be even.
	 *                   If the length is odd, no JSON String is created
	 * @return a JSON String or null if fail creating it
	 */
	public static String getJSONString(String ... keyAndValueList) {
		// Check if the length even
		if (keyAndValueList.length % 2 != 0) {
			return null;
		}
		// Convert the variables to JSON String
		JSONObject jsonObject = new JSONObject();
		try {
			// Even indices are keys and odd indices their values, e.g. ("a","1","b","2") gives
			// {"a":"1","b":"2"}; a repeated key keeps its last value.
			for (int i=0; i<keyAndValueList.length; i+=2) {
				jsonObject.put(keyAndValueList[i], keyAndValueList[i+1]);
			}
			return jsonObject.toString();
		} catch (JSONException e) {
			// The failure is only logged, so callers see the same null as for an odd-length list.
			CoreLog.printException("Fail creating JSON String", e);
			return null;
		}
	}

}
