/*
 * Singleton over one private SharedPreferences file that stores an auth header value and a cookie.
 * init must run first: the constructor stores both the prefs and itself in static fields, and
 * getInstance only returns that stored instance, so before init it returns null.
 */
package pl.elsatec.newradio.jpillowvolleymanager.util;

import android.content.Context;
import android.content.SharedPreferences;

public class ShPref {

	private static String PREF = "jpillow_manager_pref";
	private String PREF_X_Pillow_Authenticate = PREF + "_xpillow_authenticate";
	private String PREF_COOKIE = PREF + "_cookie";
	static private SharedPreferences mPrefs;

	private static ShPref mInstance;

	/**
	 * Constructing has the side effect of replacing the shared instance, so a second init swaps
	 * both static fields.
	 */
	private ShPref(Context appContext) {
		setmPrefs(appContext.getSharedPreferences(PREF, Context.MODE_PRIVATE));
		setmInstance(this);
	}

	private static SharedPreferences getmPrefs() {
		return mPrefs;
	}

	private static void setmPrefs(SharedPreferences prefs) {
		ShPref.mPrefs = prefs;
	}

	public static ShPref getInstance() {
		return getmInstance();
	}

	private static ShPref getmInstance() {
		return mInstance;
	}

	private static void setmInstance(ShPref instance) {
		ShPref.mInstance = instance;
	}

	public static synchronized void init(Context ctx) {
		new ShPref(ctx);
	}

	/**
	 * commit writes synchronously on the calling thread, so the value is stored by the time this
	 * returns; saveCookie does the same.
	 */
	public void saveXPillowAuthenticateHeader(String value) {
		getmPrefs().edit().putString(PREF_X_Pillow_Authenticate, value).commit();
	}

	/**
	 * Returns null when nothing has been saved under the key.
	 */
	public String getXPillowAuthenticateHeader() {
		return getmPrefs().getString(PREF_X_Pillow_Authenticate, null);
	}

	public void saveCookie(String cookie) {
		getmPrefs().edit().putString(PREF_COOKIE, cookie).commit();
	}

	public String getCookie() {
		return getmPrefs().getString(PREF_COOKIE, null);
	}

}
