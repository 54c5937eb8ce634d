/*
 * Pairs a track permalink with a radio permalink and serialises bookmarks into a JSON array of
 * objects keyed trackPermalink and radioPermalink, built either from a list or from a single
 * bookmark.
 */
package pl.elsatec.newradio.jpillowvolleymanager.data.model;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookmarkTemplate {


    private String trackPermalink;
    private String radioPermalink;


    public BookmarkTemplate() {
    }

    public BookmarkTemplate(String trackpermalink, String radiopermalink) {
        trackPermalink = trackpermalink;
        radioPermalink = radiopermalink;

    }

    public String getTrackPermalink() {
        return trackPermalink;
    }

    public void setTrackPermalink(String trackPermalink) {
        this.trackPermalink = trackPermalink;
    }

    public String getRadioPermalink() {
        return radioPermalink;
    }

    public void setRadioPermalink(String radioPermalink) {
        this.radioPermalink = radioPermalink;
    }

    public String getBookmarkJson(List<BookmarkTemplate> bookmark_list) {
        return "";
    }

    public static JSONArray getBookmarkJArray(List<BookmarkTemplate> items) throws JSONException
    {
        JSONArray unitsArray = new JSONArray();


        // Keeps list order, and an empty list yields []. A null permalink is dropped, because
        // JSONObject.put with a null value removes the key, so that object carries only the other
        // field.
        for (int i = 0; i < items.size(); i++)
        {
            BookmarkTemplate item = items.get(i);
            JSONObject unit = new JSONObject();
            unit.put("trackPermalink", item.getTrackPermalink());
            unit.put("radioPermalink", item.getRadioPermalink());
            unitsArray.put(unit);
        }

        return unitsArray;
    }
    public static JSONArray getSingleBookmarks(BookmarkTemplate bookmark) throws JSONException {
        // Same shape as getBookmarkJArray gives for a one-item list: an array holding one object.
        JSONArray js_array = new JSONArray();

            JSONObject unit = new JSONObject();
            unit.put("trackPermalink", bookmark.getTrackPermalink());
            unit.put("radioPermalink", bookmark.getRadioPermalink());
            js_array.put(unit);


        return js_array;
    }
}
