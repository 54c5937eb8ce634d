/*
 * Base wrapper around one parsed JSON object from a server response. Subclasses read fields
 * through the protected getters, which never throw: they print the stack trace and fall back to
 * null, or to an empty array for arrays. Subclasses supply getType.
 */
package pl.elsatec.newradio.externalplayer.server.response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ServerData {
    private JSONObject mJson;

    public ServerData(JSONObject json) {
        mJson = json;
    }

    public abstract String getType();

    /**
     * Invalid text leaves mJson null, after which each getter fails inside its try and returns its
     * fallback.
     */
    public ServerData(String json) {
        try {
            mJson = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public JSONObject getJson() {
        return mJson;
    }

    protected String getString(String field) {
        String response = null;
        try {
            response = mJson.getString(field);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    protected JSONObject getJSONObject(String field) {
        JSONObject response = null;
        try {
            response = mJson.getJSONObject(field);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    protected JSONArray getJSONArray(String field) {
        // A missing or non-array field yields an empty JSONArray, so callers can iterate without a
        // null check.
        JSONArray response = new JSONArray();
        try {
            response = mJson.getJSONArray(field);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }
}
