package pl.elsatec.newradio.externalplayer.server.response.spotify;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A Spotify page of results: one element for each object of its "items" array.
 */
public abstract class SpotifyListData<T> extends SpotifyServerData {

    private static final String KEY_ITEMS = "items";

    public SpotifyListData(String data) {
        super(data);
    }

    public SpotifyListData(JSONObject object) {
        super(object);
    }

    protected abstract T createElement(JSONObject object);

    /**
     * Empty when the page has no items or did not parse.
     */
    public List<T> getList() {
        List<T> list = new ArrayList<>();
        JSONArray items = getJson() == null ? null : getJson().optJSONArray(KEY_ITEMS);
        for (int i = 0; items != null && i < items.length(); i++) {
            list.add(createElement(items.optJSONObject(i)));
        }
        return list;
    }
}
