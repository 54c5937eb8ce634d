/*
 * Maps short keys to API path suffixes, each of which can be overridden at run time. getURL joins
 * URLS.HOST with the override if one is set, else with the fixed path; replaceURL sets an override
 * and reset clears all of them. The map and its parts are static, so an override is seen by every
 * caller in the process until reset.
 */
package pl.elsatec.newradio.jpillowvolleymanager.util;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class URLStorage {

	private static final String TAG = "URLStorage";

	protected static final String URL_SELECTION = "selection";
	protected static final String URL_RADIOS = "radios";
	protected static final String URL_MUSIC = "music";
	protected static final String URL_PODCAST = "podcasts";
	protected static final String URL_ON_AIR = "shows_on_air";
	protected static final String URL_PODCAST_SELECTION = "podcasts_selection";
	protected static final String URL_MODS = "moods";
	protected static final String URL_GEO = "geo";
	protected static final String URL_EVENTS = "events";
	protected static final String URL_WALL = "wall";

	/**
	 * Filled once by the static block below; its keys are the constants above.
	 */
	static HashMap<String, URLPart> mStorage = new HashMap<String, URLPart>();

	static {
		mStorage.put(URL_SELECTION, new URLPart("categories/norrelor_selection"));
		mStorage.put(URL_RADIOS, new URLPart("categories/norrelor_radios"));
		mStorage.put(URL_MUSIC, new URLPart("categories/norrelor_music"));
		mStorage.put(URL_PODCAST, new URLPart("categories/norrelor_podcasts"));
		mStorage.put(URL_ON_AIR, new URLPart("categories/shows_on_air"));
		mStorage.put(URL_PODCAST_SELECTION, new URLPart("categories/podcasts_selection"));
		mStorage.put(URL_MODS, new URLPart("categories/norrelor_moods"));
		mStorage.put(URL_GEO, new URLPart("categories/norrelor_geo"));
		mStorage.put(URL_EVENTS, new URLPart("categories/norrelor_events"));
		mStorage.put(URL_WALL, new URLPart("wall"));
	}

	/**
	 * subURL must be a key in mStorage, because the part is used without a null check. Example:
	 * after replaceURL(URL_WALL, "wall/2") this yields URLS.HOST + "wall/2"; after reset it yields
	 * URLS.HOST + "wall".
	 */
	static String getURL(String subURL) {
		URLPart part = mStorage.get(subURL);
		Log.d(TAG, "getURL::" + URLS.HOST + (part.mReplacedURL != null ? part.mReplacedURL : part.mSimpleURL));

		return URLS.HOST + (part.mReplacedURL != null ? part.mReplacedURL : part.mSimpleURL);
	}

	static void reset() {
		// Clears only the overrides; the default paths stay, so every key still resolves.
		for (Map.Entry<String, URLPart> entry : mStorage.entrySet()) {
			entry.getValue().mReplacedURL = null;
		}
	}

	/**
	 * Unknown keys are ignored here, unlike in getURL. Passing null as replacedURL has the same
	 * effect as reset, but for this one key.
	 */
	static void replaceURL(String subURL, String replacedURL) {
		URLPart part = mStorage.get(subURL);
		if (part != null) {
			part.mReplacedURL = replacedURL;
		}
	}

	static class URLPart {
		public URLPart(String url) {
			mSimpleURL = url;
		}

		/**
		 * mSimpleURL is the fixed default; mReplacedURL, when non-null, takes precedence in
		 * getURL.
		 */
		String mSimpleURL;
		String mReplacedURL;
	}
}
