/*
 * Builds the request URLs of the Pillow API as strings. Static constants and most getters join a
 * path onto HOST or SSL_HOST; category getters read the current value of a named entry in
 * URLStorage through getURL, which replaceURL and resetURLS change at run time. Paged getters add
 * a page query parameter, and user lists choose between the signed-in user's path and the device's
 * path.
 */
package pl.elsatec.newradio.jpillowvolleymanager.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import pl.elsatec.newradio.jpillowvolleymanager.util.config.VersionConfig;
import pl.elsatec.newradio.utils.ConstMethods;

/**
 * Every URL of the Pillow API, built on the configured host (plain) and SSL host.
 */
public class URLS extends URLStorage {

	/**
	 * Both hosts are read once, when the class loads; changing the config afterwards leaves every
	 * constant below unchanged.
	 */
	public static final String HOST = VersionConfig.getConfig().getHostUrl();
	public static final String SSL_HOST = VersionConfig.getConfig().getHostSSLUrl();

	/**
	 * Ends with "?" so the caller appends the query parameters directly.
	 */
	public static final String ON_START = HOST + "session/start?";
	public static final String ON_STOP = HOST + "session/stop";
	/**
	 * Session and user endpoints that carry credentials or account data use SSL_HOST; start, stop,
	 * logout and password reset use HOST.
	 */
	public static final String IS_LOGIN = SSL_HOST + "session/islogin";
	public static final String LOGIN = SSL_HOST + "session/login";
	public static final String LOGOUT = HOST + "session/logout";
	public static final String ME = SSL_HOST + "users/me";
	public static final String REGISTRATION = SSL_HOST + "users";
	public static final String RESTART_PASSWORD = HOST + "users/password/";
	public static final String PREMIUM = SSL_HOST + "users/me/premium";
	public static final String LISTENING_CONTINUITY = SSL_HOST + "users/me/continuity";
	public static final String COUNTRYS = HOST + "categories/norrelor_countries";
	public static final String COUNTRIES_LIST = HOST + "categories/norrelor_geo";

	public static String getLocalUrl() {
		return HOST + "country";
	}

	/**
	 * The permalink is appended as is, so items, categories and podcasts all resolve to HOST plus
	 * their permalink.
	 */
	public static String getSimpleUrl(String permalink) {
		return HOST + permalink;
	}

	public static String getItemsInCategory(String permalink) {
		return getSimpleUrl(permalink);
	}

	public static String getMediaItem(String permalink) {
		return getSimpleUrl(permalink);
	}

	public static String getPodcast(String permalink) {
		return getSimpleUrl(permalink);
	}

	public static String getPodcastChapters(String permalink, int pageNo) {
		// For permalink "radio/a" and page 2 this gives HOST + "radio/a/chapters?page=2".
		return HOST + permalink + "/chapters?page=" + pageNo;
	}

	public static String getSimilarRadiosOrPodcastsTo(String permalink) {
		return HOST + permalink + "/similar";
	}

	public static String getPodcastsForRadio(String permalink) {
		return HOST + permalink + "/podcasts";
	}

	public static String getScheduledShows(String radioPermalink, Calendar day) {
		// Locale.US keeps the yyyy-MM-dd date in ASCII digits whatever the device language.
		return HOST + radioPermalink + "/shows?date="
				+ new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime());
	}

	public static String getGeneralSearch(int pageNo) {
		return HOST + "search?page=" + pageNo;
	}

	public static String getSearchAllRadiosInCountry(String url, int pageNo) {
		return appendPageNumerTo(url, pageNo);
	}

	public static String appendPageNumerTo(String url, int pageNo) {
		// Picks the separator from the URL: "a/b" with page 3 becomes "a/b?page=3", while "a?x=1"
		// becomes "a?x=1&page=3".
		return url + (url.contains("?") ? "&" : "?") + "page=" + pageNo;
	}

	public static String getCarousel() {
		return HOST + "categories/norrelor_carousel";
	}

	public static String getContinents() {
		return HOST + "categories/norrelor_continents";
	}

	public static String getSubCategoryOfContinents(String continentPermalink, int pageNo) {
		return appendPageNumerTo(HOST + continentPermalink, pageNo);
	}

	public static String getAllCountry(int pageNo) {
		// COUNTRIES_LIST carries no query, so "?" is safe to use here.
		return COUNTRIES_LIST + "?page=" + pageNo;
	}

	public static String getRadiosWithEPG(int pageNo) {
		// Reads the on-air entry from URLStorage at each call, so a replaced URL takes effect on
		// the next request.
		return getURL(URL_ON_AIR) + "?live=true&page=" + pageNo;
	}

	public static String getSelection(int pageNo) {
		return appendPageNumerTo(getURL(URL_SELECTION), pageNo);
	}

	public static String getRadiosCategory() {
		return getURL(URL_RADIOS);
	}

	public static String getMusicCategory() {
		return getURL(URL_MUSIC);
	}

	public static String getPodcastCategory() {
		return getURL(URL_PODCAST);
	}

	public static String getMoodsCategory() {
		return getURL(URL_MODS);
	}

	public static String getWall() {
		return getURL(URL_WALL);
	}

	public static String getTopPodcast() {
		return HOST + "categories/podcasts";
	}

	/**
	 * A logged user's lists live under users/me, a guest's under its device serial.
	 */
	private static String getOwner(boolean isLogged) {
		// A signed-in user gives SSL_HOST + "users/me"; a guest gives SSL_HOST + "devices/"
		// followed by the device ID.
		return SSL_HOST + (isLogged ? "users/me" : "devices/" + ConstMethods.getDeviceID());
	}

	public static String getFavoriteRadiosAndPodcasts(boolean isLogged, boolean liveOnly) {
		// With liveOnly the list is limited by "?live=true"; otherwise no query is added.
		return getOwner(isLogged) + "/presets" + (liveOnly ? "?live=true" : "");
	}

	public static String getDeleteFavoriteRadioOrPodcast(boolean isLogged, String permalink) {
		return getOwner(isLogged) + "/presets/" + permalink;
	}

	public static String getFavoriteTracks(boolean isLogged) {
		return getOwner(isLogged) + "/bookmarks";
	}

	public static String getDeleteFavoriteTrack(boolean isLogged, String permalink) {
		return getOwner(isLogged) + "/bookmarks/" + permalink;
	}

	public static String getSendFeedback(boolean isLogged) {
		return SSL_HOST + "feedback";
	}

	public static String getRequestQuizQuestion(boolean isLogged) {
		return getOwner(isLogged) + "/quiz";
	}

	public static String getSendQuizAnswer(String quizPermalink, boolean isLogged) {
		// The quiz permalink is taken as a path under SSL_HOST.
		return SSL_HOST + quizPermalink;
	}

	/**
	 * Changes the named URLStorage entry, so getters that call getURL with that name return the
	 * new address.
	 */
	public static void replaceURL(String name, String permalink) {
		URLStorage.replaceURL(name, permalink);
	}

	public static void resetURLS() {
		reset();
	}
}
