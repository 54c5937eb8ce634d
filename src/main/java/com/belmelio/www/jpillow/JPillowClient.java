/*
 * Builds HTTP requests against a configured root URL for one device, identified by uid, and
 * reports each reply to the caller's listener. Each request method builds an Http with the shared
 * headers. It stores the listener and the callback params in two maps under the request's id as a
 * string, then starts PillowWorker with this client as the HttpListener. onHttpResponse and
 * onHttpError later take the entries for that id out of the maps, so later callbacks for the same
 * id find no listener. The constructor writes the root URL into a static Config field, so every
 * instance shares it.
 */
package com.belmelio.www.jpillow;

import com.belmelio.www.jpillow.config.Config;
import com.belmelio.www.jpillow.http.Http;
import com.belmelio.www.jpillow.http.HttpListener;
import com.belmelio.www.jpillow.log.Log;
import com.belmelio.www.jpillow.model.Show;
import com.belmelio.www.jpillow.parser.JPillowObject;
import com.belmelio.www.jpillow.parser.JPillowResponse;
import com.belmelio.www.jpillow.util.JSONHelper;
import com.belmelio.www.jpillow.util.PillowWorker;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JPillowClient implements HttpListener {

	private static final String TAG = "JPillowClient";

	/**
	 * Maps Integer.toString(http.getId()) to the listener of a pending request; the entry is
	 * removed when that request's response or error arrives.
	 */
	private HashMap<String, JPillowClientListener> listenersMap_;
	/**
	 * Sent with every request: X-Pillow-Serial carries uid and Cookie carries the locale;
	 * setLocale rewrites the Cookie entry, so requests built after it send the new locale.
	 */
	private Map<String, String> commonHeaders_;
	/**
	 * Holds the caller's params under the same key as listenersMap_, so they can be handed back
	 * untouched with the response or error.
	 */
	private Map<String, Map<String, Object>> callBackParameters_;
	private String uid_;
	private String locale_;

	public JPillowClient(String uid, String locale, String rootUrl) {
		// Static and overwritten by each new client; every URL below is this root plus a path with
		// no separator added, so the root must end with any separator the paths need.
		Config.rootUrl_ = rootUrl;
		uid_ = uid;
		locale_ = locale;
		listenersMap_ = new HashMap<String, JPillowClientListener>();
		commonHeaders_ = new HashMap<String, String>();
		callBackParameters_ = new HashMap<String, Map<String, Object>>();
		commonHeaders_.put("X-Pillow-Serial", uid);
		commonHeaders_.put("Cookie", "PillowLocale=" + locale_);
	}

	/**
	 * Only the Cookie header changes; X-Pillow-Serial keeps the uid given to the constructor.
	 */
	public void setLocale(String locale) {
		locale_ = locale;
		commonHeaders_.put("Cookie", "PillowLocale=" + locale_);
	}

	public void appendContentToList(JPillowObject object, String listName,
			JPillowClientListener listener, Map<String, Object> callBackParams) {
		// Accepts radio, podcast or show, ignoring case; any other type is logged and dropped, and
		// the listener is never called.
		if (!(object.getType().equalsIgnoreCase("radio")
				|| object.getType().equalsIgnoreCase("podcast") || object
				.getType().equalsIgnoreCase("show"))) {
			Log.LogError(TAG, "appendContentToList() bad content type");
			return;
		}
		String jsonStr;
		// A show is added by its podcast's permalink, which needs the cast to Show; radio and
		// podcast use their own permalink.
		if (object.getType().equalsIgnoreCase("show")) {
			jsonStr = "{\"permalink\": \""
					+ ((Show) object).getPodcastPermalink() + "\"}";
		} else {
			jsonStr = "{\"permalink\": \"" + ((object).getPermalink()) + "\"}";
		}
		// listName is appended as given, so it must already be valid in a URL path.
		String url = Config.rootUrl_ + "devices/" + uid_ + "/lists/" + listName;
		Http http = new Http(url, "post", commonHeaders_);
		http.setContent(jsonStr);
		listenersMap_.put(Integer.toString(http.getId()), listener);
		callBackParameters_.put(Integer.toString(http.getId()), callBackParams);
		PillowWorker.start(this, http);
	}

	/**
	 * Posts to rootUrl + permalink + "/live", sending isPlaying as the text "true" or "false" from
	 * Boolean.toString.
	 */
	public void onMetadataEvent(String permalink, String metadata, boolean isPlaying, JPillowClientListener listener, Map<String, Object> callBackParams) {
		String url = Config.rootUrl_ + permalink + "/live";
		Http http = new Http(url, "post", commonHeaders_);
		http.setContent(JSONHelper.getJSONString("rawMetadata", metadata, "isPlaying",  Boolean.toString(isPlaying)));
		listenersMap_.put(Integer.toString(http.getId()), listener);
		callBackParameters_.put(Integer.toString(http.getId()), callBackParams);
		PillowWorker.start(this, http);
	}

	public void appendContentToPresets(JPillowObject object,
			JPillowClientListener listener, Map<String, Object> callBackParams) {
		// Unlike appendContentToList, a show is rejected here; only radio and podcast can become
		// presets.
		if (!(object.getType().equalsIgnoreCase("radio") || object.getType()
				.equalsIgnoreCase("podcast"))) {
			Log.LogError(TAG, "appendContentToPresets() bad content type");
			return;
		}
		String jsonStr = "{\"permalink\": \"" + object.getPermalink() + "\"}";
		String url = Config.rootUrl_ + "devices/" + uid_ + "/presets";
		Http http = new Http(url, "post", commonHeaders_);
		http.setContent(jsonStr);
		listenersMap_.put(Integer.toString(http.getId()), listener);
		callBackParameters_.put(Integer.toString(http.getId()), callBackParams);
		PillowWorker.start(this, http);
	}

	public void cancelPendingRequest(JPillowClientListener listener,
			Map<String, Object> callBackParams) {

	}

	public void createList(String listName, JPillowClientListener listener,
			Map<String, Object> callBackParams) {
		String jsonStr = "{\"name\": \"" + listName + "\"}";
		// The URL ends in a slash and the new list's name travels in the body, not the path.
		String url = Config.rootUrl_ + "devices/" + uid_ + "/lists/";
		Http http = new Http(url, "post", commonHeaders_);
		http.setContent(jsonStr);
		listenersMap_.put(Integer.toString(http.getId()), listener);
		callBackParameters_.put(Integer.toString(http.getId()), callBackParams);
		PillowWorker.start(this, http);
	}
	public void postTemp(String url, JPillowClientListener listner,
			Map<String, Object> callBackParams) {
		// Ignores the root URL and posts no body, only the shared headers.
		Http http = new Http("http://android.api.service.example/"+url, "post", commonHeaders_);
		listenersMap_.put(Integer.toString(http.getId()), listner);
		callBackParameters_.put(Integer.toString(http.getId()), callBackParams);
		PillowWorker.start(this, http);		
	}
	
	public void deleteList(String listName, JPillowClientListener listener,
			Map<String, Object> callBackParams) {
		String url = Config.rootUrl_ + "devices/" + uid_ + "/lists/" + listName;
		Http http = new Http(url, "delete", commonHeaders_);
		listenersMap_.put(Integer.toString(http.getId()), listener);
		callBackParameters_.put(Integer.toString(http.getId()), callBackParams);
		PillowWorker.start(this, http);
	}

	/**
	 * Searches a single product type by name and artist, always asking for the first page of up to
	 * 200 live results.
	 */
	public void getSearch(String text, String type,
			JPillowClientListener listener, Map<String, Object> callBackParams) {
		// the search text is quoted so that quotes or backslashes in it keep the JSON valid
		String jsonStr = "{\"productTypes\":[\"" + type
				+ "\"], \"criteria\": [{\"type\":\"text\", \"criterion\":\"nameandartist\", \"value\":"
				+ JSONObject.quote(text) + "}]}";
		// Page size 200 and page 1 are fixed, so later pages cannot be requested through this
		// method.
		String url = Config.rootUrl_ + "search?pageSize="+200+"&page="+1+"&live=true";
		Http http = new Http(url, "post", commonHeaders_);
		http.setContent(jsonStr);
		listenersMap_.put(Integer.toString(http.getId()), listener);
		callBackParameters_.put(Integer.toString(http.getId()), callBackParams);
		PillowWorker.start(this, http);
	}
	public void getSearchCountryType(String country, final String type,
			JPillowClientListener listener, Map<String, Object> callBackParams) {
		// The product type is always radio; the type argument fills the genre tag, next to the
		// country tag.
		String jsonStr = "{\"productTypes\":[\"radio\"], \"criteria\": [{\"type\":\"tag\", \"criterion\":\"country\", \"value\":\""
				+ country + "\"},{\"type\":\"tag\", \"criterion\":\"genre\", \"value\":\"" + type + "\"}]}";
		String url = Config.rootUrl_ + "search?pageSize="+200+"&page="+1+"&live=true";
		Http http = new Http(url, "post", commonHeaders_);
		http.setContent(jsonStr);
		listenersMap_.put(Integer.toString(http.getId()), listener);
		callBackParameters_.put(Integer.toString(http.getId()), callBackParams);
		PillowWorker.start(this, http);
	}

	/**
	 * Each getPermalink overload prefixes the root URL and delegates to the getURL overload with
	 * the same extra arguments.
	 */
	public void getPermalink(String permalink, int pageSize,
			JPillowClientListener listener, Map<String, Object> callBackParams) {
		String url = Config.rootUrl_ + permalink;
		getURL(url, pageSize, listener, callBackParams);
	}
	public void getPermalink(String permalink, int pageSize, String sort,
			JPillowClientListener listener, Map<String, Object> callBackParams) {
		String url = Config.rootUrl_ + permalink;
		getURL(url, pageSize, sort, listener, callBackParams);
	}

	public void getPermalink(String permalink, JPillowClientListener listener,
			Map<String, Object> callBackParams) {
		String url = Config.rootUrl_ + permalink;
		getURL(url, listener, callBackParams);
	}

	public void getURL(String url, int pageSize,
			JPillowClientListener listener, Map<String, Object> callBackParams) {
		Http http = new Http(url, "get", commonHeaders_);
		// pageSize is sent even when zero or negative, unlike the overload below.
		http.addParameter("pageSize", Integer.toString(pageSize));
		listenersMap_.put(Integer.toString(http.getId()), listener);
		callBackParameters_.put(Integer.toString(http.getId()), callBackParams);
		PillowWorker.start(this, http);
	}
	public void getURL(String url, int pageSize, String sort,
			JPillowClientListener listener, Map<String, Object> callBackParams) {
		Http http = new Http(url, "get", commonHeaders_);
		// Parameters are optional here: getURL(u, 0, "name", ...) sends only sort=name, and
		// getURL(u, 10, null, ...) sends only pageSize=10.
		if (pageSize>0)
			http.addParameter("pageSize", Integer.toString(pageSize));
		if (sort != null)
			http.addParameter("sort", sort);
		listenersMap_.put(Integer.toString(http.getId()), listener);
		callBackParameters_.put(Integer.toString(http.getId()), callBackParams);
		PillowWorker.start(this, http);
	}
	

	public void getURL(String url, JPillowClientListener listener,
			Map<String, Object> callBackParams) {
		Http http = new Http(url, "get", commonHeaders_);
		listenersMap_.put(Integer.toString(http.getId()), listener);
		callBackParameters_.put(Integer.toString(http.getId()), callBackParams);
		PillowWorker.start(this, http);
	}

	@Override
	public void onHttpError(Exception e, int requestId,
			Map<String, List<String>> responseHeader) {
		Log.LogError(TAG, "onHttpError()");
		// Removing the listener makes a second callback for the same id a no-op.
		JPillowClientListener listener = listenersMap_.remove(Integer
				.toString(requestId));
		if (listener != null) {
			listener.onPillowError(e, callBackParameters_.remove(Integer
					.toString(requestId)), responseHeader);
		}
	}

	@Override
	public void onHttpResponse(String content, int requestId,
			Map<String, List<String>> responseHeader) {
		// Params are taken out before the listener lookup, so their entry is cleared even when no
		// listener is found.
		Map<String, Object> callBackParams = callBackParameters_.remove(Integer
				.toString(requestId));
		Log.LogDebug(TAG, "onHttpResponse() requestId= " + requestId
				+ " http response: " + content);
		JPillowClientListener listener = listenersMap_.remove(Integer
				.toString(requestId));
		if (listener != null) {
			// An exception from building JPillowResponse or from onPillowResponse becomes
			// onPillowError with the same params; if onPillowResponse throws part-way, the
			// listener hears both.
			try {
				listener.onPillowResponse(new JPillowResponse(content,
						callBackParams, responseHeader));
			} catch (Exception e) {
				listener.onPillowError(e, callBackParams, responseHeader);
			}
		} else {
			Log.LogError(TAG,
					"onHttpResponse() could not find request listener!");
		}
	}

	public void openList(String listName, String sort,
			JPillowClientListener listener, Map<String, Object> callBackParams) {
		String url = Config.rootUrl_ + "devices/" + uid_ + "/lists/" + listName;
		Http http = new Http(url, "get", commonHeaders_);
		// Here sort goes out as an HTTP header, while getURL sends it as a query parameter.
		if (sort != null)
			http.addHeader("sort", sort);
		listenersMap_.put(Integer.toString(http.getId()), listener);
		callBackParameters_.put(Integer.toString(http.getId()), callBackParams);
		PillowWorker.start(this, http);
	}

	public void openLists(String sort, JPillowClientListener listener,
			Map<String, Object> callBackParams) {
		// Uses the literal device "me" rather than uid_, so which device it lists rests on the
		// X-Pillow-Serial header.
		String url = Config.rootUrl_ + "devices/me/lists/";
		Http http = new Http(url, "get", commonHeaders_);
		if (sort != null)
			http.addHeader("sort", sort);
		listenersMap_.put(Integer.toString(http.getId()), listener);
		callBackParameters_.put(Integer.toString(http.getId()), callBackParams);
		PillowWorker.start(this, http);

	}

	public void openObject(JPillowObject object, JPillowClientListener listener,
			Map<String, Object> callBackParams) {
		// Fetches the object's permalink with no paging or sort parameters.
		String url = Config.rootUrl_ + (object).getPermalink();
		getURL(url, listener, callBackParams);
	}

	public void openPresets(JPillowClientListener listener,
			Map<String, Object> callBackParams, boolean live) {
		String url = Config.rootUrl_ + "devices/" + uid_ + "/presets";
		// live adds the only query parameter, giving .../presets?live=true.
		if(live)
			url += "?live=true";
		Http http = new Http(url, "get", commonHeaders_);
		listenersMap_.put(Integer.toString(http.getId()), listener);
		callBackParameters_.put(Integer.toString(http.getId()), callBackParams);
		PillowWorker.start(this, http);
	}

	public void openRoot(JPillowClientListener listener,
			Map<String, Object> callBackParams) {
		// The catalogue root is the categories path under the root URL.
		String url = Config.rootUrl_ + "categories/";
		getURL(url, listener, callBackParams);
	}

	public void replaceList(String listName, List<JPillowObject> newList,
			JPillowClientListener listener, Map<String, Object> callBackParams) {
		String jsonStr;
		// A null list is logged and dropped without calling the listener; an empty list still
		// sends a PUT with the body "[]".
		if (newList != null) {
			jsonStr = "[";
			int i = 0;
			for (JPillowObject object : newList) {
				jsonStr += "{\"permalink\": \"" + object.getPermalink() + "\"}";
				// Adds a comma after every element except the last: three objects give
				// [{a},{b},{c}], with commas only after the first two.
				if (i < newList.size() - 1)
					jsonStr += ",";
				i++;
			}
			jsonStr += "]";
			Log.LogDebug(TAG, "replacing list by " + jsonStr);
			String url = Config.rootUrl_ + "devices/" + uid_ + "/lists/"
					+ listName;
			Http http = new Http(url, "put", commonHeaders_);
			http.setContent(jsonStr);
			listenersMap_.put(Integer.toString(http.getId()), listener);
			callBackParameters_.put(Integer.toString(http.getId()),
					callBackParams);
			PillowWorker.start(this, http);
		} else {
			Log.LogError(TAG, "replaceList() list null");
			return;
		}
	}
	
	/**
	 * Same body building as replaceList, but the PUT replaces the device's presets rather than a
	 * named list.
	 */
	public void replacePresets(List<JPillowObject> presetsList,
			JPillowClientListener listener, Map<String, Object> callBackParams) {
		String jsonStr;
		// A null list is logged and dropped with no listener callback, while an empty one PUTs
		// "[]".
		if (presetsList != null) {
			jsonStr = "[";
			int i = 0;
			for (JPillowObject object : presetsList) {
				jsonStr += "{\"permalink\": \"" + object.getPermalink() + "\"}";
				if (i < presetsList.size() - 1)
					jsonStr += ",";
				i++;
			}
			jsonStr += "]";
			Log.LogDebug(TAG, "replacing list by " + jsonStr);
			String url = Config.rootUrl_ + "devices/" + uid_ + "/presets";
			Http http = new Http(url, "put", commonHeaders_);
			http.setContent(jsonStr);
			listenersMap_.put(Integer.toString(http.getId()), listener);
			callBackParameters_.put(Integer.toString(http.getId()),
					callBackParams);
			PillowWorker.start(this, http);
		} else {
			Log.LogError(TAG, "replacePresets() list null");
			return;
		}
	}

}
