/*
 * Holds one favorite row in memory: its type, name, logo URL, permalink, view count and the raw
 * JSON of the favorited item. Callers fill it through the setters. getPermalink trims bookmark
 * links, and getObject and getRadioPermalinkOfTrack parse the stored JSON again on every call.
 */
package pl.elsatec.newradio.databases.favorites;

import android.text.TextUtils;

import com.belmelio.www.jpillow.model.Bookmark;
import com.belmelio.www.jpillow.parser.JPillowObject;
import com.belmelio.www.jpillow.parser.JPillowObjectsFactory;

import pl.elsatec.newradio.utils.Logs;

public class FavModel {

    private final static String TAG = FavModel.class.getCanonicalName();

	private String	permalink;
	private String name;
	private int view_count;
	private String logoUrl;
	private String jsonString;

	private int _id;

	private FavoriteTypes type;

	public FavModel() {
		super();
	}

	public int getId() {
		return _id;
	}

	public void setId(int id) {
		this._id = id;
	}

	public FavoriteTypes getType() {
		return type;
	}

	public void setType(FavoriteTypes type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPermalink() {
		// Only bookmarks are trimmed; radios and podcasts return the stored permalink unchanged.
		return type == FavoriteTypes.BOOKMARKS ? getStrippedPermalink() : permalink;
	}

	private String getStrippedPermalink() {
		String strippedPermalink;
		try {
			// For a stored permalink like "api/user/bookmarks/12" this keeps "bookmarks/12"; with
			// no "bookmarks" the index is -1, so substring throws and control lands in the catch.
			int bookmarksIndex = permalink.lastIndexOf("bookmarks");
			strippedPermalink = permalink.substring(bookmarksIndex);
		} catch (IndexOutOfBoundsException | NullPointerException e) {
			// A null permalink also ends up here, so the method then returns null.
			Logs.w(TAG, "Cannot strip permalink: " + permalink + ". Returning: " + permalink);
			strippedPermalink = permalink;
        }
		return strippedPermalink;
    }

	public void setPermalink(String permalink) {
		this.permalink = permalink;
	}

	public int getView_count() {
		return view_count;
	}

	public void setView_count(int view_count) {
		this.view_count = view_count;
	}

	public void setJsonString(String json) {
		this.jsonString = json;
	}

	public String getRadioPermalinkOfTrack() {
		JPillowObject object = getObject();
		// Gives an empty string when the JSON is empty or does not parse to a Bookmark.
		return object instanceof Bookmark ? ((Bookmark)object).getRadioPermalink() : "";
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public JPillowObject getObject(){
		JPillowObject object = null;
		// Null or empty JSON yields null without calling the factory.
		if(!TextUtils.isEmpty(jsonString)){
			object = JPillowObjectsFactory.getPillowObjectFromJson(jsonString);
		}
		return object;
	}
}
