/*
 * Exposes a static facade over one JPillowClient that init creates and every caller shares. Each
 * request method is synchronized on the class and forwards its arguments to the matching client
 * method, or logs "Wrapper not initialized" and returns when init has not run yet. Callers must
 * therefore call init before any request, since a request made too early produces neither a
 * response nor an error callback. A few methods adapt the call rather than pass it straight
 * through: the openPermalink overloads and openSuggest map to getPermalink, openURL maps to
 * getURL, and openPresets reorders its arguments.
 */
package com.belmelio.www.jpillow.util;

import com.belmelio.www.jpillow.JPillowClient;
import com.belmelio.www.jpillow.JPillowClientListener;
import com.belmelio.www.jpillow.parser.JPillowObject;

import corelib.core.CoreLog;
import corelib.core.CoreString;

import java.util.List;
import java.util.Map;

public class JPillowClientWrapper {
	/**
	 * Locale given to the client by init; it changes only when init receives a locale that
	 * CoreString.mustNotBeEmpty accepts, and setLocale does not touch it.
	 */
	private static String locale_ = "fr_FR";
	private static String deviceId_ = "0000";

	/**
	 * Null until init runs; each request method checks it before forwarding.
	 */
	private static JPillowClient client_ = null;

	public static synchronized void appendContentToList(JPillowObject object,
			String listName, JPillowClientListener listener,
			Map<String, Object> callBackParameters) {
		// The same guard appears in each request method: with no client the call is dropped after
		// logging, so the listener is never called.
		if (client_ != null) {
			client_.appendContentToList(object, listName, listener,
					callBackParameters);
		} else {
			CoreLog.e("Wrapper not initialized");
		}
	}

	public static synchronized void appendContentToPresets(
			JPillowObject object, JPillowClientListener listener,
			Map<String, Object> callBackParameters) {
		if (client_ != null) {
			client_.appendContentToPresets(object, listener, callBackParameters);
		} else {
			CoreLog.e("Wrapper not initialized");
		}
	}

	public static synchronized void createList(String listName,
			JPillowClientListener listener,
			Map<String, Object> callBackParameters) {
		if (client_ != null) {
			client_.createList(listName, listener, callBackParameters);
		} else {
			CoreLog.e("Wrapper not initialized");
		}
	}

	public static synchronized void deleteList(String listName,
			JPillowClientListener listener,
			Map<String, Object> callBackParameters) {
		// Logs at error level before every delete, even when the client exists and the delete goes
		// ahead.
		CoreLog.e("Deleting a list, this normally should not be called by the application");
		if (client_ != null) {
			client_.deleteList(listName, listener, callBackParameters);
		} else {
			CoreLog.e("Wrapper not initialized");
		}
	}

	public static synchronized void getSearch(String text, String type,
			JPillowClientListener listener,
			Map<String, Object> callBackParams) {

		if (client_ != null) {

			client_.getSearch(text, type, listener, callBackParams);
		} else {
			CoreLog.e("Wrapper not initialized");
		}
	}

	public static synchronized void getSearchCountryType(String country, String type,
			JPillowClientListener listener,
			Map<String, Object> callBackParams) {
		if (client_ != null) {
			client_.getSearchCountryType(country, type, listener, callBackParams);
		} else {
			CoreLog.e("Wrapper not initialized");
		}
	}

	/**
	 * Builds a new client on every call and replaces any existing one, so a second init discards a
	 * locale set through setLocale on the old client and uses locale_ instead.
	 */
	public static synchronized void init(String uid, String pillowUrlRoot, String locale) {
			deviceId_ = uid;
			
			// Only a locale that CoreString.mustNotBeEmpty accepts replaces locale_; otherwise the
			// client is built with the previous value, initially fr_FR.
			if (CoreString.mustNotBeEmpty(locale)) {
				locale_ = locale;
			}
			client_ = new JPillowClient(deviceId_, locale_,
					pillowUrlRoot);
	}

	/**
	 * Changes the locale on the current client only; because locale_ is not updated, the change
	 * does not carry over to a client built by a later init.
	 */
	public static synchronized void setLocale(String locale) {
		if (client_ != null) {
			if (CoreString.mustNotBeEmpty(locale)) {
				client_.setLocale(locale);
			}
		} else {
			CoreLog.e("Wrapper not initialized");
		}
	}

	public static synchronized void onMetadataEvent(String permalink,
			String metadata, boolean isPlaying,
			JPillowClientListener listener,
			Map<String, Object> callBackParams) {
		if (client_ != null) {

			client_.onMetadataEvent(permalink, metadata, isPlaying, listener,
					callBackParams);
		} else {
			CoreLog.e("Wrapper not initialized");
		}
	}

	public static synchronized void openList(String listName, String sort,
			JPillowClientListener listener,
			Map<String, Object> callBackParameters) {
		if (client_ != null) {
			client_.openList(listName, sort, listener, callBackParameters);
		} else {
			CoreLog.e("Wrapper not initialized");
		}
	}

	public static synchronized void openObject(JPillowObject object,
			JPillowClientListener listener,
			Map<String, Object> callBackParameters) {
		if (client_ != null) {
			client_.openObject(object, listener, callBackParameters);
		} else {
			CoreLog.e("Wrapper not initialized");
		}
	}

	/**
	 * All three openPermalink overloads go to getPermalink and differ only in whether a page size
	 * and a sort are passed along.
	 */
	public static synchronized void openPermalink(String permalink,
			int pageSize, JPillowClientListener listener,
			Map<String, Object> callBackParameters) {
		if (client_ != null) {
			client_.getPermalink(permalink, pageSize, listener,
					callBackParameters);
		} else {
			CoreLog.e("Wrapper not initialized");
		}
	}

	public static synchronized void openPermalink(String permalink,
			int pageSize, String sort, JPillowClientListener listener,
			Map<String, Object> callBackParameters) {
		if (client_ != null) {
			client_.getPermalink(permalink, pageSize, sort, listener,
					callBackParameters);
		} else {
			CoreLog.e("Wrapper not initialized");
		}
	}

	public static synchronized void openPermalink(String permalinkUrl,
			JPillowClientListener listener,
			Map<String, Object> callBackParameters) {
		if (client_ != null) {
			client_.getPermalink(permalinkUrl, listener, callBackParameters);
		} else {
			CoreLog.e("Wrapper not initialized");
		}
	}

	public static synchronized void postTemp(String published,
			JPillowClientListener listener,
			Map<String, Object> callBackParameters) {
		if (client_ != null) {
			client_.postTemp(published, listener, callBackParameters);
		} else {
			CoreLog.e("Wrapper not initialized");
		}
	}

	public static synchronized void openPresets(JPillowClientListener listener,
			boolean live, Map<String, Object> callBackParameters) {
		if (client_ != null) {
			// The client takes the callback parameters before the live flag, the reverse of this
			// method's parameter order.
			client_.openPresets(listener, callBackParameters, live);
		} else {
			CoreLog.e("Wrapper not initialized");
		}
	}

	public static synchronized void openURL(String url,
			JPillowClientListener listener,
			Map<String, Object> callBackParameters) {
		if (client_ != null) {
			// openURL maps to the client's getURL, not getPermalink.
			client_.getURL(url, listener, callBackParameters);
		} else {
			CoreLog.e("Wrapper not initialized");
		}
	}

	public static synchronized void replaceList(String listName,
			List<JPillowObject> newList, JPillowClientListener listener,
			Map<String, Object> callBackParameters) {
		if (client_ != null) {
			client_.replaceList(listName, newList, listener, callBackParameters);
		} else {
			CoreLog.e("Wrapper not initialized");
		}
	}

	public static synchronized void replacePresets(List<JPillowObject> content,
			JPillowClientListener listener,
			Map<String, Object> callBackParameters) {
		if (client_ != null) {
			client_.replacePresets(content, listener, callBackParameters);
		} else {
			CoreLog.e("Wrapper not initialized");
		}
	}

	public static synchronized void openSuggest(String text,
			JPillowClientListener listener,
			Map<String, Object> callBackParameters) {
		if (client_ != null) {
			// Builds the permalink by plain concatenation, e.g. text "jazz" requests
			// "suggest/radio/jazz"; the text is not encoded here.
			client_.getPermalink("suggest/radio/" + text, listener,
					callBackParameters);
		} else {
			CoreLog.e("Wrapper not initialized");
		}
	}
}
