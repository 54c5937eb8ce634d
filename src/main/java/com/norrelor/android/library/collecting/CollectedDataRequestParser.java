/*
 * Reads stored values from CollectDataStorage and appends them to a URL as URL-encoded query
 * pairs: operator, MNC and MCC for sessions, network type, signal quality and IP for requests.
 */
package com.norrelor.android.library.collecting;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class CollectedDataRequestParser {
    private static final String TAG = "CollectedDataRequestParser";


    public static String addDataToSession(String url, Context context) {
        CollectDataStorage storage = new CollectDataStorage(context);
        HashMap<String, String> map = new HashMap<>();
        map.put("oper", storage.getOperatorName());
        map.put("mnc", storage.getMNC());
        map.put("mcc", storage.getMCC());
        return addDataToURL(url, map);
    }
    public static String addDataToRequest(String url, Context context) {
        CollectDataStorage storage = new CollectDataStorage(context);
        String networkClass = storage.getNetworkClass();
        HashMap<String, String> map = new HashMap<>();
        map.put("netType", networkClass);
        map.put("rxLevel", String.valueOf(storage.getSignalQuality()));
        // The IP is left empty, and so omitted, when the stored network class is exactly "WIFI".
        map.put("peerIP", networkClass.equals("WIFI") ? "" : storage.getIP());
        return addDataToURL(url, map);
    }

    /**
     * Each pair is appended as "&key=value" in HashMap order and no '?' is added, so the URL must
     * already have a query part; empty values are skipped, but rxLevel is always added because
     * even -1 is non-empty.
     */
    private static String addDataToURL(String url, HashMap<String, String> map) {
        StringBuilder builder = new StringBuilder(url);
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (!entry.getValue().isEmpty()) {
                try {
                    builder.append(String.format("&%s=%s", entry.getKey(), URLEncoder.encode(entry.getValue(), "UTF-8")));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        return builder.toString();
    }
}
