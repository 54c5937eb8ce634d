/*
 * Shares server requests among many listeners by keying each request on its type and parameters,
 * caching the last response per key and refreshing it on a timer. A register method adds the
 * listener to listeners_ under the key and sends the request only when it is the first listener
 * for that key. Responses come back to onPillowResponse, which caches them in responses_, passes
 * them to each listener and schedules a refresh notification from the max-age header; when that
 * fires, onNotification re-executes the stored Request. A per-listener JPillowResponseBuffered can
 * hold back delivery, leaving the update pending for askForUpdate. Listeners that unregister with
 * keepInvalidator get the cached response flagged INVALID when onInvalidateNotification runs.
 */
package com.belmelio.www.jpillow.util;

import com.belmelio.www.jpillow.JPillowClientListener;
import com.belmelio.www.jpillow.parser.JPillowResponse;

import corelib.application.ApplicationManager;
import corelib.controller.listener.NetworkStateListener;
import corelib.core.CoreObject;
import corelib.core.CoreString;
import corelib.notification.NotificationManager;
import corelib.notification.NotificationManagerListener;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class JPillowManager implements JPillowClientListener,
		NotificationManagerListener, NetworkStateListener {

	/**
	 * Holds one request's type and parameters so it can be sent again on refresh, on error and on
	 * reconnect; the IDENTIFIER callback parameter carries the cache key back into
	 * onPillowResponse and onPillowError.
	 */
	private class Request {
		String type_;
		private String[] params_;
		private Map<String, Object> callBackParameters_;

		public Request(String type, String... params) {
			type_ = type;
			params_ = params;
			callBackParameters_ = new HashMap<>();
			callBackParameters_.put(IDENTIFIER,
					JPillowManager.this.getKeyFromArray(type_, params_));
		}

		public void execute() {
			// Does nothing while offline; onNetworkReconnected executes the stored requests again
			// once the network returns.
			if (ApplicationManager.getInstance().isNetworkConnected()) {

				if (type_.equals(PRESETS)) {
					JPillowClientWrapper.openPresets(
							JPillowManager.this, true, callBackParameters_);
				} else if (type_.equals(PERMALINK)) {
					JPillowClientWrapper.openPermalink(params_[0],
							JPillowManager.this, callBackParameters_);
				} else if (type_.equals(SEARCH)) {
					JPillowClientWrapper.getSearch(params_[0], params_[1],
							JPillowManager.this, callBackParameters_);
				} else if (type_.equals(SEARCH_TYPE)) {
					JPillowClientWrapper.getSearchCountryType(params_[0],
							params_[1], JPillowManager.this,
							callBackParameters_);
				} else if (type_.equals(LIVE)) {
					// LIVE, OK and TIME all open the permalink's live endpoint with one query
					// parameter, e.g. LIVE with ("abc", "true") opens "abc/live?isPlaying=true"; a
					// type matching none of these branches sends nothing.
					JPillowClientWrapper.openPermalink(params_[0] + "/live?isPlaying="
							+ params_[1], JPillowManager.this,
							callBackParameters_);
				} else if (type_.equals(QUOTE)) {
					JPillowClientWrapper.postTemp(params_[0],
							JPillowManager.this, callBackParameters_);
				} else if (type_.equals(OK)) {
					JPillowClientWrapper.openPermalink(params_[0] + "/live?ok="
							+ params_[1], JPillowManager.this,
							callBackParameters_);
				} else if (type_.equals(TIME)) {
					JPillowClientWrapper.openPermalink(params_[0] + "/live?time="
							+ params_[1], JPillowManager.this,
							callBackParameters_);
				}
			}
		}
	}

	/**
	 * Prefix that separates cleanup notifications from refresh notifications, which use the bare
	 * key as their name; onNotification tells them apart with startsWith.
	 */
	private static final String CLEAN_ID = "clean";

	public static final String IDENTIFIER = "identifier";
	public static final String QUOTE = "quote";

	public static final String INVALID = "invalid";

	private static final String LIVE = "live";
	
	private static final String OK = "ok";
	private static final String PERMALINK = "permalink";
	private static final String PRESETS = "presets";
	private static final String SEARCH = "search";
	private static final String SEARCH_TYPE = "search_type";
	private static final String TIME = "time";
	private static JPillowManager instance_ = null;

	public void sendLiveOkMessage(String currentPermalink, boolean isPlaying) {
	}

	/**
	 * Creates the single instance on first use; after finish sets instance_ to null, the next call
	 * builds a fresh manager with empty maps that registers itself again as a network listener.
	 */
	public static JPillowManager getInstance() {
		if (instance_ == null) {
			instance_ = new JPillowManager();
		}
		return instance_;
	}

	/**
	 * Listeners that unregistered with keepInvalidator, per key; they get only invalidated
	 * responses, not normal updates.
	 */
	private Map<String, Set<JPillowClientListener>> invalidatersListeners_ = null;
	/**
	 * Active listeners per key; an entry stays when its set becomes empty, so onNetworkReconnected
	 * also visits keys with no listeners left.
	 */
	private Map<String, Set<JPillowClientListener>> listeners_ = null;
	/**
	 * Last response per key, used by askForUpdate and by onInvalidateNotification.
	 */
	private Map<String, JPillowResponse> responses_ = null;
	private Map<String, Request> requests_ = null;
	/**
	 * Buffers and pending flags are keyed by listener hash code plus key, so one listener
	 * registered for two keys has two entries in each.
	 */
	private Map<String, JPillowResponseBuffered> buffers_ = null;
	private Map<String, Boolean> pendingUpdates_ = null;

	private JPillowManager() {
		listeners_ = new HashMap<>();
		invalidatersListeners_ = new HashMap<>();
		responses_ = new HashMap<String, JPillowResponse>();
		requests_ = new HashMap<String, Request>();
		buffers_ = new HashMap<String, JPillowResponseBuffered>();
		pendingUpdates_ = new HashMap<String, Boolean>();
		// Registers for network events as soon as the instance is built, so reconnects re-send the
		// stored requests.
		ApplicationManager.getInstance().addNetworkListener(this);
	}

	/**
	 * Hands the cached response to a listener whose update is pending, for example one whose
	 * buffer refused it earlier; nothing happens if no update is pending or nothing is cached, and
	 * the flag is cleared only when delivery happens.
	 */
	public synchronized void askForUpdate(JPillowClientListener listener,
			String key) {
		CoreObject.mustNotBeNull(listener);
		CoreString.mustNotBeEmpty(key);
		String bufferKey = getBufferKey(listener, key);
		if (pendingUpdates_.containsKey(bufferKey)) {
			JPillowResponse res = responses_.get(key);
			if (res != null) {
				listener.onPillowResponse(res);
				pendingUpdates_.remove(bufferKey);
			}
		}

	}

	/**
	 * Adds the listener under the key derived from type and params and returns that key, which
	 * callers later pass to unregister and askForUpdate.
	 */
	private synchronized String genericRegister(
			JPillowClientListener listener, JPillowResponseBuffered buffer,
			String type, String... params) {
		String key = getKeyFromArray(type, params);
		// Registering again moves a listener out of the invalidator set, so it does not also
		// receive invalid responses for the same key.
		Set<JPillowClientListener> inv = invalidatersListeners_.get(key);

		if (inv != null) {
			inv.remove(listener);
		}

		Set<JPillowClientListener> list = listeners_.get(key);
		if (list == null) {
			list = new HashSet<>();
			listeners_.put(key, list);
		}
		list.add(listener);
		// Cancels a pending cleanup for this key so the cached response is not dropped now that it
		// has a listener again.
		NotificationManager.getInstance().removeNotification(CLEAN_ID + key,
				false);

		String bufferKey = getBufferKey(listener, key);
		buffers_.put(bufferKey, buffer);
		// Marks an update pending from the start, so a later listener that does not trigger a
		// request can take the already cached response through askForUpdate.
		pendingUpdates_.put(bufferKey, true);
		// Only the first listener for a key sends a request; e.g. a second registerPermalink for
		// the same permalink just joins the set and waits for the next refresh or calls
		// askForUpdate. A Request still stored from earlier is reused.
		if (list.size() == 1) {
			Request request = requests_.get(key);

			if (request == null) {
				request = new Request(type, params);
				requests_.put(key, request);
			}

			request.execute();
		}
		return key;
	}

	private String getBufferKey(JPillowClientListener listener, String key) {
		return listener.hashCode() + key;
	}

	/**
	 * md5 of the type followed by each parameter prefixed with its length and ':', e.g. ("live",
	 * "abc", "true") hashes "live3:abc4:true".
	 */
	private String getKeyFromArray(String type, String... strings) {
		StringBuilder keyText = new StringBuilder(type);
		for (String string : strings) {
			// A null parameter is appended as "null", so it yields the same key as the string
			// "null".
			keyText.append(String.valueOf(string).length()).append(':').append(string);
		}
		return CoreString.md5(keyText.toString());
	}

	private void notifyInvalideResponse(String key, JPillowResponse response) {
		// Removes the whole invalidator set, so each invalidator gets at most one invalid response
		// per unregistration; an exception from one listener is swallowed so the remaining ones
		// still run.
		Set<JPillowClientListener> list = invalidatersListeners_.remove(key);

		if (list != null) {
			for (JPillowClientListener listener : list) {
				try {
					String bufferKey = getBufferKey(listener, key);
					JPillowResponseBuffered buffer = buffers_.get(bufferKey);

					// Without a buffer the response is delivered at once; with one, canUpdate
					// decides between delivering now and leaving the update pending for
					// askForUpdate.
					if (buffer == null) {
						listener.onPillowResponse(response);
					} else if (buffer.canUpdate(key)) {
						pendingUpdates_.remove(bufferKey);
						listener.onPillowResponse(response);
					} else {
						pendingUpdates_.put(bufferKey, true);
					}
				} catch (Exception e) {
				}
			}
		}
	}

	private void notifyResponse(String key, JPillowResponse response) {
		Set<JPillowClientListener> list = listeners_.get(key);
		if (list != null) {
			// Iterates over a copy so a listener can register or unregister from inside its
			// callback without breaking the loop.
			for (JPillowClientListener listener : new HashSet<>(list)) {
				String bufferKey = getBufferKey(listener, key);
				JPillowResponseBuffered buffer = buffers_.get(bufferKey);

				if (buffer == null) {
					listener.onPillowResponse(response);
				} else if (buffer.canUpdate(key)) {
					pendingUpdates_.remove(bufferKey);
					listener.onPillowResponse(response);
				} else {
					pendingUpdates_.put(bufferKey, true);
				}
			}
		}
	}

	@Override
	public synchronized void onInvalidateNotification(String name) {
		try {
			// With no cached response, the next line throws NullPointerException and the catch
			// turns the call into a no-op.
			JPillowResponse response = responses_.get(name);
			// Flags the cached response's parameter map as invalid; onPillowResponse sets INVALID
			// to false on each fresh response it caches.
			response.getCallBackParameters().put(INVALID, true);
			notifyInvalideResponse(name, response);

			String cleanNotif = CLEAN_ID + name;
			NotificationManager.getInstance().removeNotification(cleanNotif,
					false);
			// Schedules the cleanup handled by onNotification, which drops the cache for this key
			// if nobody listens to it by then.
			NotificationManager.getInstance().addSingleNotification(cleanNotif,
					60 * 1000L, 0L, this);
		} catch (NullPointerException e) {
		}
	}

	@Override
	public void onNetworkDisconnected(int networkType) {
	}

	@Override
	public synchronized void onNetworkReconnected(int networkType) {
		try {
			// Re-executes the request of every key known to listeners_; Request.execute checks
			// connectivity again before sending.
			for (String key : listeners_.keySet()) {
				Request request = requests_.get(key);
				if (request != null) {
					request.execute();
				}
			}
		} catch (Exception e) {
			System.out.println("EXCEPTION!!!!!!!!!!!!!!!!!!!!!!!!!!!");
		}
	}

	@Override
	public synchronized void onNotification(String name) {
		try {
			// Cleanup notifications carry the CLEAN_ID prefix; any other name is a cache key whose
			// refresh timer fired.
			if (name.startsWith(CLEAN_ID)) {
				String key = name.substring(CLEAN_ID.length());

				// An empty listener set counts as absent and does not keep the cache.
				Set<JPillowClientListener> listeners = listeners_.get(key);
				Set<JPillowClientListener> invalidators = invalidatersListeners_.get(key);
				if ((listeners == null || listeners.isEmpty())
						&& (invalidators == null || invalidators.isEmpty())) {
					// Drops only the cached response and the Request; the key's entry in
					// listeners_ remains.
					responses_.remove(key);
					requests_.remove(key);
				}
			} else {
				// Refresh: sends the stored request again; its response returns through
				// onPillowResponse, which schedules the next refresh.
				Request request = requests_.get(name);
				if (request != null) {
					request.execute();
				}
			}
		} catch (NullPointerException e) {
		}
	}

	@Override
	public synchronized void onPillowError(Exception e,
			Map<String, Object> callBackParameters,
			Map<String, List<String>> responseHeader) {
		try {
			String key = (String) callBackParameters.get(IDENTIFIER);
			if (key != null) {
				Set<JPillowClientListener> listeners = listeners_.get(key);

				if (listeners != null && !listeners.isEmpty()) {

					// Errors go only to active listeners, not to invalidators, and the same
					// request is then sent again straight away.
					for (JPillowClientListener listener : listeners) {
						listener.onPillowError(e, callBackParameters,
								responseHeader);
					}

					Request request = requests_.get(key);

					if (request != null)
						request.execute();
				}
			}
		} catch (NullPointerException en) {
		}
	}

	@Override
	public synchronized void onPillowResponse(JPillowResponse response) {
		try {
			boolean addNotif = true;
			Map<String, Object> params = response.getCallBackParameters();
			String key = (String) params.get(IDENTIFIER);
			if (key != null) {
				// Marks this fresh response valid; onInvalidateNotification later sets the same
				// map's flag to true.
				params.put(INVALID, false);
				responses_.put(key, response);
				notifyResponse(key, response);
				int size = listeners_.get(key).size();

				try {
					// With no listener left, the refresh notification is removed instead of
					// rescheduled.
					if (size == 0) {
						addNotif = false;
					}
					if (addNotif) {

						// Reads the first max-age header value, e.g. "30" gives maxAge 30 and
						// schedules the refresh with 30000 and 60000; a missing or non-numeric
						// header lands in the inner catch and nothing is scheduled.
						int maxAge = Integer.valueOf((String) ((List) response
								.getResponseHeader().get("max-age")).get(0));

						NotificationManager.getInstance().removeNotification(key,
								false);
						NotificationManager.getInstance().addSingleNotification(
								key, maxAge * 1000, maxAge * 2000, this);
					} else {
						NotificationManager.getInstance().removeNotification(key,
								true);
					}
				} catch (Exception e) {
				}
			}
		} catch (NullPointerException e) {
		}
	}

	public String registerLive(JPillowClientListener listener,
			JPillowResponseBuffered buffer, String permalink, boolean isPlaying) {
		// The key combines the permalink with isPlaying, so true and false are separate requests
		// with separate caches.
		CoreObject.mustNotBeNull(listener);
		CoreString.mustNotBeEmpty(permalink);

		return genericRegister(listener, buffer, LIVE, permalink,
				String.valueOf(isPlaying));
	}

	public String registerOk(JPillowClientListener listener,
			JPillowResponseBuffered buffer, String permalink, boolean isOk) {
		CoreObject.mustNotBeNull(listener);
		CoreString.mustNotBeEmpty(permalink);

		return genericRegister(listener, buffer, OK, permalink,
				String.valueOf(isOk));
	}

	public String registerTimeStamp(JPillowClientListener listener,
			JPillowResponseBuffered buffer, String permalink,
			int timeStamp) {
		CoreObject.mustNotBeNull(listener);
		CoreString.mustNotBeEmpty(permalink);

		return genericRegister(listener, buffer, TIME, permalink,
				String.valueOf(timeStamp));
	}
	
	public String registerPermalink(JPillowClientListener listener,
			JPillowResponseBuffered buffer, String permalink) {
		CoreObject.mustNotBeNull(listener);
		CoreString.mustNotBeEmpty(permalink);

		return genericRegister(listener, buffer, PERMALINK, permalink);
	}

	/**
	 * Registers a QUOTE request, which Request.execute sends through postTemp with the given
	 * string.
	 */
	public String openURL(JPillowClientListener listener,
			JPillowResponseBuffered buffer, String permalink) {
		CoreObject.mustNotBeNull(listener);
		CoreString.mustNotBeEmpty(permalink);

		return genericRegister(listener, buffer, QUOTE, permalink);
	}

	public String registerPresets(JPillowClientListener listener,
			JPillowResponseBuffered buffer) {
		CoreObject.mustNotBeNull(listener);

		// Presets take no parameters, so all presets registrations share one key and one request.
		return genericRegister(listener, buffer, PRESETS);
	}

	public String registerSearch(JPillowClientListener listener,
			JPillowResponseBuffered buffer, String text, String type) {
		CoreObject.mustNotBeNull(listener);
		CoreString.mustNotBeEmpty(text);
		CoreString.mustNotBeEmpty(type);

		return genericRegister(listener, buffer, SEARCH, text, type);
	}

	public String registerSearchForCountryType(JPillowClientListener listener,
			JPillowResponseBuffered buffer, String country, String type) {
		CoreObject.mustNotBeNull(listener);
		CoreString.mustNotBeEmpty(country);
		CoreString.mustNotBeEmpty(type);

		return genericRegister(listener, buffer, SEARCH_TYPE, country, type);
	}

	/**
	 * With keepInvalidator the listener stays in invalidatersListeners_ and still gets the next
	 * invalidated response; without it any such entry is removed.
	 */
	public synchronized void unregister(JPillowClientListener listener,
			String key, boolean keepInvalidator) {
		CoreObject.mustNotBeNull(listener);
		CoreString.mustNotBeEmpty(key);

		if (keepInvalidator) {
			if (invalidatersListeners_.get(key) == null) {
				invalidatersListeners_.put(key,
						new HashSet<JPillowClientListener>());
			}

			invalidatersListeners_.get(key).add(listener);
		} else {
			Set<JPillowClientListener> inv = invalidatersListeners_.get(key);
			if (inv != null) {
				inv.remove(listener);
			}
		}

		Set<JPillowClientListener> list = listeners_.get(key);
		if (list != null && list.size() != 0) {
			list.remove(listener);

			String bufferKey = getBufferKey(listener, key);
			buffers_.remove(bufferKey);
			pendingUpdates_.remove(bufferKey);

			// When the last listener leaves, the refresh notification is removed, while the cached
			// response and Request stay in responses_ and requests_.
			if (list.size() == 0) {
				NotificationManager.getInstance()
						.removeNotification(key, true);
			}
		}
	}

	/**
	 * Empties and nulls every map and clears the singleton, so the next getInstance call builds a
	 * new manager.
	 */
	public synchronized void finish() {
		instance_ = null;

		if (invalidatersListeners_ != null) {
			invalidatersListeners_.clear();
			invalidatersListeners_ = null;
		}

		if (listeners_ != null) {
			listeners_.clear();
			listeners_ = null;
		}

		if (responses_ != null) {
			responses_.clear();
			responses_ = null;
		}

		if (requests_ != null) {
			requests_.clear();
			requests_ = null;
		}

		if (buffers_ != null) {
			buffers_.clear();
			buffers_ = null;
		}

		if (pendingUpdates_ != null) {
			pendingUpdates_.clear();
			pendingUpdates_ = null;
		}
	}
}
