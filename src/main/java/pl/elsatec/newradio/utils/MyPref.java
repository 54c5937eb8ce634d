/*
 * Stores the app's login, playback, premium, advertising and other settings in one private
 * SharedPreferences file, mostly as one getter and setter pair per key. A single shared instance
 * comes from getInstance, which builds it lazily from the application context, and every accessor
 * reads or edits that file through getmPrefs. Several setters update related keys together:
 * logging in clears the login skip and skipping clears the login, recording a purchase derives an
 * expiration date, and setPremium keeps the show-ads flag the inverse of the premium flag. The
 * signed-in user object is kept only in a static field, not in the file.
 */
package pl.elsatec.newradio.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import pl.elsatec.newradio.jpillowvolleymanager.data.model.UserTemplate;

public class MyPref {
    /**
     * Set both by getInstance and by every constructor call, so a MyPref built directly replaces
     * whichever instance was stored before.
     */
    private static MyPref mInstance;
    /**
     * Kept in memory only and shared by all instances, so it is gone when the process ends, unlike
     * the values written through mPrefs.
     */
    private static UserTemplate user;
    /**
     * Also the name of the preference file and the prefix of most keys; keys declared without it,
     * such as state.application or timer, are stored in the same file under their bare names.
     */
    private static String PREF = "pl.elsatec.newradio.pref.";
    private static final String PREF_IS_PLAYING_TIMESTAMP = PREF +"is.playing.timestamp";
    private static final String PREF_IS_PLAYING = PREF +"is.playing";
    private static final String PREF_OFFLINE_LISTENING = PREF + "offline.listening";
    private static final String PREF_LISTENING_CONTINUITY = PREF + "listening.continuity";
    private static final String PREF_MEDIUM_TERM_USER  = PREF + "medium.term.user";
    private static final String PREF_LONG_TERM_USER = PREF + "long.term.user";
    private static final String PREF_OFFLINE_MODE =  PREF + "offline.mode";
    private static final String PREF_CELLULAR_DATA = PREF + "cellular.data";
    private static final String PREF_PODCAST_URL = PREF + "podcast.url";
    private static final String PREF_LAST_PLAYED_RADIO_PERMALINK = PREF + "last.played.radio.permalink";
    private static final String PREF_USER_PASSWORD = PREF + "password";
    private static final String PREF_USER_PERMALINK = PREF + "permalink";
    private static final String PREF_LOGGED_IN_FB = PREF + "logged.in.fb";
    private static final String PREF_LOGGED_IN = PREF + "logged.in";
    private static final String PREF_RATE_US_POPUP_SHOWN = PREF + "rate.us.shown";
    private static final String PREF_LOGIN_POPUP_DATE = PREF + "login.popup.date";
    private static final String PREF_LOGIN_SKIP = PREF + "login.skip.skip";
    private static final String PREF_APPLICATION_STARTUP = PREF+"application.startup";
    private static final String PREF_LAST_USED_EXTERNAL_PLAYER = PREF + "kast.used.external.player";
    private static final String PREF_LOCALE = PREF + "locale";
    private static final String PREF_UID = PREF + "uid";

    private static final String PREF_STATE_OF_APPLICATION = "state.application";
    /**
     * These are the values meant for setBandwith; getBandwith returns HIGH_BANDWITH when nothing
     * has been stored.
     */
    public static final int HIGH_BANDWITH = 0;
    public static final int LOW_BANDWITH = 1;
    private static final String PREF_BANDWITH = "bandwith";
    private static final String PREF_STREAM_OVER = "stream.over";
    private static final String PREF_INDEX_LAST_PLAYING_PLAYLIST = "playing_index";
    private static final String LIVE_DATA_NEED = PREF+"live.data.need";
    private static final String PREF_COUNTRY="country";
    private static final String PREF_SUPPORTED_LANGUAGES="supported.languages";
    private static final String PREF_LAST_LANGUAGES = "last.languages";
    private static final String SHOW_CAST_VIEW = "show.cast.view";
    private final String PREF_IS_AUDIO_ADS_PLAYING = PREF + "is.audio.add.playing";
    private final String PREF_IS_AUDIO_ADS_PLAYING_FROM_RADIO = PREF + "is.audio.add.playing.playing.from.radio";
    private final String PREF_IS_AUDIO_ADS_PLAYING_FROM_PODCAST= PREF + "is.audio.add.playing.playing.from.podcast";
    private static final String IS_NEW_START = "is.new.start";
    private static final String FIRST_START_DATE = "first_start_date";
    private final String PREFS_IS_SHOW_ADD = PREF + "is.show.add";
    private final String PREFS_IS_PREMIUM =  PREF + ".is.premium";
    private final String PREFS_MY_ORDER_JSON = PREF + ".my.order.json";
    private final String PREFS_PURCHASE_TIME = PREF + "purchase.Time";
    private final String PREFS_EXPIRATION_DATE = PREF + "expiration.date";
    private final String PREFS_INTERSTITIAL_SHOW_DATE = PREF + "interstitial.date";
    private final String PREFS_INTERSTITIAL_DISABLED = PREF + "interstitial.disabled";
    private final String PREFS_AUDIO_ADS_SHOW_DATE = PREF + "audio_ads.date";
    private static final String PREFS_TIMER_DATE = "timer";
    private static final String VALIDATION_MESSAGE = "validation.message";
    /**
     * PERMISSION_KEY and SPECIAL_OFFER are prefixes: the caller's permission or offer name is
     * appended, giving one key per item.
     */
    private static final String PERMISSION_KEY = "permission_key_";
    private static final String LOCATION_SHOW_PERMISSION  = "location_permission";
    private static final String COUNT_FAVORITE = "count_favorite";
    private static final String SPECIAL_OFFER = "special_offer_";
    private SharedPreferences mPrefs;
    private static final String IS_PLAYER_NEED = "is_player_need";




    /**
     * Opens the file in private mode and registers this object as the shared instance, so later
     * getInstance calls return it.
     */
    public MyPref(Context context) {
        setmPrefs(context.getSharedPreferences(MyPref.PREF, Context.MODE_PRIVATE));

        setmInstance(this);
    }

    /**
     * Synchronized so that callers racing on the first call all get one object; a new instance is
     * built from MyApplication.getContext() only while the field is null.
     */
    public static synchronized MyPref getInstance() {
        return (mInstance == null) ? mInstance = new MyPref(MyApplication.getContext()) : mInstance;
    }

    private SharedPreferences getmPrefs() {
        return mPrefs;
    }

    private void setmPrefs(SharedPreferences prefs) {
        this.mPrefs = prefs;
    }

    private static MyPref getmInstance() {
        return mInstance;
    }

    private static void setmInstance(MyPref instance) {
        MyPref.mInstance = instance;
    }

    /**
     * Sets preference to skip signing in.
     * Skipping also marks the user as not logged in.
     */
    public void setLoginSkip(boolean value) {
        // Passing true also calls setLoggedIn(false), which does not call back here because
        // setLoggedIn only touches the skip flag when its argument is true, so the two setters
        // cannot recurse.
        getmPrefs().edit().putBoolean(PREF_LOGIN_SKIP, value).commit();
        if(value){
            setLoggedIn(false);
        }
    }

    /**
     * The term-user flags are only ever set to true; no method in this class clears them.
     */
    public void setLongTermUser() {
        getmPrefs().edit().putBoolean(PREF_LONG_TERM_USER, true).commit();
    }

    public boolean getLongTermUser() {
        return getmPrefs().getBoolean(PREF_LONG_TERM_USER, false);
    }

    public void setMediumTermUser() {
        getmPrefs().edit().putBoolean(PREF_MEDIUM_TERM_USER, true).commit();
    }

    public boolean getMediumTermUser() {
        return getmPrefs().getBoolean(PREF_MEDIUM_TERM_USER, false);
    }

    /**
     * Stored exactly as given; this class does not increment the count itself, so callers read
     * getAppStartCount and write the new value.
     */
    public void setAppStartCount(int count){
        getmPrefs().edit().putInt(PREF_APPLICATION_STARTUP, count).commit();
    }

    public int getAppStartCount(){
        return getmPrefs().getInt(PREF_APPLICATION_STARTUP, 0);
    }

    public long getLastLoginPopupTimeStamp() throws NullPointerException {
        // -1 marks a date that was never stored and is turned into a NullPointerException, so
        // callers must catch it until setLoginPopupToday has run once.
        long time = getmPrefs().getLong(PREF_LOGIN_POPUP_DATE, -1);
        if(time == -1){
            throw new NullPointerException();
        }
        return time;
    }

    public void setLoginPopupToday(){
        // Stores the current instant in epoch milliseconds, time of day included.
        Date now = new Date();
        getmPrefs().edit().putLong(PREF_LOGIN_POPUP_DATE, now.getTime()).commit();
    }

    public boolean hasRateUsBeenShown(){
        return getmPrefs().getBoolean(PREF_RATE_US_POPUP_SHOWN, false);
    }

    public void markRateUsAlreadyShown(){
        getmPrefs().edit().putBoolean(PREF_RATE_US_POPUP_SHOWN, true).commit();
    }

    public void setLoggedIn(boolean value){
        // Logging in clears the skip flag through setLoginSkip(false), which changes nothing
        // further; with setLoginSkip this means neither setter leaves both flags true.
        getmPrefs().edit().putBoolean(PREF_LOGGED_IN, value).commit();
        if(value){
            setLoginSkip(false);
        }
    }

    public boolean isLogged(){
        return getmPrefs().getBoolean(PREF_LOGGED_IN, false);
    }

    public boolean isLoggedOut(){
        // True only when neither the regular nor the FB login flag is set; both default to false,
        // so a fresh install counts as logged out.
        return !isLogged() && !isLoggedFB();
    }

    public void setLoggedInFB(boolean value){
        getmPrefs().edit().putBoolean(PREF_LOGGED_IN_FB, value).commit();
    }

    public boolean isLoggedFB(){
        return getmPrefs().getBoolean(PREF_LOGGED_IN_FB, false);
    }

    public void setPermalink(String permalink) {
        getmPrefs().edit().putString(PREF_USER_PERMALINK, permalink).commit();
    }

    public void setUID(String uid){
        getmPrefs().edit().putString(PREF_UID, uid).commit();
    }

    public String getUID(){
        return getmPrefs().getString(PREF_UID, null);
    }

    public void setLocale(String locale){
        getmPrefs().edit().putString(PREF_LOCALE, locale).commit();
    }

    public String getLocale(){
        return getmPrefs().getString(PREF_LOCALE, null);
    }

    /**
     * getPassword returns null until a password has been set here.
     */
    public void setPassword(String password) { getmPrefs().edit().putString(PREF_USER_PASSWORD, password).commit(); }

    public String getPassword() { return getmPrefs().getString(PREF_USER_PASSWORD, null); }

    public UserTemplate getUser() { return user; }

    /**
     * Replaces the static user shared by all instances; passing null clears it.
     */
    public synchronized void setUser(UserTemplate user) { MyPref.user = user; }

    public void setCellularData(boolean value) {
        getmPrefs().edit().putBoolean(PREF_CELLULAR_DATA, value).commit();
    }

    public void setOfflineMode(boolean offline) {
        getmPrefs().edit().putBoolean(PREF_OFFLINE_MODE, offline).commit();
    }

    public boolean isInOfflineMode() {
        return getmPrefs().getBoolean(PREF_OFFLINE_MODE, false);
    }

    public boolean isCellularData() {
        // Defaults to true, so cellular data counts as allowed until set to false, whereas offline
        // mode defaults to false.
        return getmPrefs().getBoolean(PREF_CELLULAR_DATA, true);
    }

    public void setLastPlayedRadioPermalink(String permalink) {
        getmPrefs().edit().putString(PREF_LAST_PLAYED_RADIO_PERMALINK, permalink).commit();
    }

    public void setPodcastUrl(String podcasrURL) {
        getmPrefs().edit().putString(PREF_PODCAST_URL, podcasrURL).commit();
    }

    public void setAudioAddPlaying(boolean value){
        getmPrefs().edit().putBoolean(PREF_IS_AUDIO_ADS_PLAYING, value).commit();
    }
    public void setAudioPlayFromRadioPlayer(boolean value){
        getmPrefs().edit().putBoolean(PREF_IS_AUDIO_ADS_PLAYING_FROM_RADIO, value).commit();
    }
    public void setAudioPlayFromPodcastPlayer(boolean value){
        getmPrefs().edit().putBoolean(PREF_IS_AUDIO_ADS_PLAYING_FROM_PODCAST, value).commit();
    }

    public void setPremium(boolean value){
        // The premium flag and the opposite show-ads flag go out in two separate commits.
        getmPrefs().edit().putBoolean(PREFS_IS_PREMIUM, value).commit();
        getmPrefs().edit().putBoolean(PREFS_IS_SHOW_ADD, !value).commit();
        // Turning premium off resets the expiration to the -1 marker, while turning it on leaves
        // any expiration written by setPurchaseTime untouched.
        if(!value){
            setExpirationDate(-1);
        }
    }

    public boolean isPremium(){
        return getmPrefs().getBoolean(PREFS_IS_PREMIUM, false);
    }

    public void setListeningContinuity(boolean on){
        getmPrefs().edit().putBoolean(PREF_LISTENING_CONTINUITY, on).commit();
    }

    public boolean isListeningContinuityEnabled(){ return getmPrefs().getBoolean(PREF_LISTENING_CONTINUITY, false);}

    public void setOfflineListening(boolean on){
        getmPrefs().edit().putBoolean(PREF_OFFLINE_LISTENING, on).commit();
    }

    public boolean isOfflineListeningEnabled(){ return getmPrefs().getBoolean(PREF_OFFLINE_LISTENING, false);}

    public void setAudioPlayingTimeStamp(boolean isPlaying){
        DateFormat df = ConstMethods.getDateTimeFormat();
        // The playing flag is always written, but the timestamp only when playback starts, so
        // after a stop getIsPlayingTimestamp still returns when the last session began.
        SharedPreferences.Editor editor = getmPrefs().edit().putBoolean(PREF_IS_PLAYING, isPlaying);
        if(isPlaying){
            editor.putString(PREF_IS_PLAYING_TIMESTAMP, df.format(new Date()));
        }
        // apply() queues one asynchronous write for both keys, unlike the blocking commit() used
        // by most setters here.
        editor.apply();
    }

    public void resetAudioPlayingTimeStamp(){
        DateFormat df = ConstMethods.getDateTimeFormat();
        SharedPreferences.Editor editor = getmPrefs().edit().putBoolean(PREF_IS_PLAYING, false);
        // Formats the epoch with the same date-time format used for reading, so
        // getIsPlayingTimestamp parses it back as the epoch instead of taking its fallback.
        editor.putString(PREF_IS_PLAYING_TIMESTAMP, df.format(new Date(0)));
        editor.apply();
    }

    public boolean isPlaying(){
        return getmPrefs().getBoolean(PREF_IS_PLAYING, false);
    }

    public Date getIsPlayingTimestamp(){
        String dateTime= getmPrefs().getString(PREF_IS_PLAYING_TIMESTAMP,"");
        Date date;
        try {
            date = ConstMethods.getDateTimeFormat().parse(dateTime);
        } catch (ParseException e) {
            // Reached when the stored text does not parse with the date-time format; the result is
            // Const.FIFTEEN_MINUTES before the current time.
            date = new Date();
            date.setTime(date.getTime()-Const.FIFTEEN_MINUTES);
        }
        return date;
    }

    public void setInterstitialShowDateTime (Date data){
        DateFormat df = ConstMethods.getDateTimeFormat();
        getmPrefs().edit().putString(PREFS_INTERSTITIAL_SHOW_DATE, df.format(data)).commit();
    }

    public void setAudioAdsShowTime(long time){
        // Kept as a raw long, unlike the interstitial date, which is stored as formatted text;
        // getAudioAdsShowTime returns 0 when nothing was saved.
        getmPrefs().edit().putLong(PREFS_AUDIO_ADS_SHOW_DATE, time).apply();
    }

    public long getAudioAdsShowTime(){
        return getmPrefs().getLong(PREFS_AUDIO_ADS_SHOW_DATE, 0);
    }

    public Date getInterstitialShowDateTime (){
        String dateTime= getmPrefs().getString(PREFS_INTERSTITIAL_SHOW_DATE,"");
        Date date;
        try {
            date = ConstMethods.getDateTimeFormat().parse(dateTime);
        } catch (ParseException e) {
            // An unparseable value falls back to the epoch, so any elapsed-time check against it
            // sees a very long gap.
            date = new Date(0);
        }
        return date;
    }

    public void setNextInterstitialDisabled(boolean disabled) {
        getmPrefs().edit().putBoolean(PREFS_INTERSTITIAL_DISABLED, disabled).commit();
    }

    public boolean isNextInterstitialDisabled(){
        return getmPrefs().getBoolean(PREFS_INTERSTITIAL_DISABLED, false);
    }

    public String getMyOrderJson() {
        return getmPrefs().getString(PREFS_MY_ORDER_JSON, null);
    }

    public void setMyOrderJson(String json) {
        getmPrefs().edit().putString(PREFS_MY_ORDER_JSON, json).commit();
    }

    public long getPurchaseTime() {
        // -1 means no purchase was recorded, the same marker getExpirationDate returns when no
        // expiration exists.
        return getmPrefs().getLong(PREFS_PURCHASE_TIME, -1);
    }

    public void setPurchaseTime(long purchaseTime) {
        getmPrefs().edit().putLong(PREFS_PURCHASE_TIME,purchaseTime).commit();
        // The cast applies to 1000 before the multiplications, so the whole product 2,592,000,000
        // is computed in long; in int it would exceed 2,147,483,647.
        final long THIRTY_DAYS = (long)1000*60*60*24*30;
        long time = purchaseTime+THIRTY_DAYS;
        // Written in its own commit after the purchase time; a purchase at t ms therefore expires
        // at t + 2,592,000,000 ms.
        setExpirationDate(time);
    }

    public long getExpirationDate(){
        return getmPrefs().getLong(PREFS_EXPIRATION_DATE, -1);
    }

    /**
     * Private, so the expiration changes only through setPurchaseTime or setPremium(false).
     */
    private void setExpirationDate(long expirationDate) {
        getmPrefs().edit().putLong(PREFS_EXPIRATION_DATE, expirationDate).commit();
    }
    public void setTimer(Calendar wake) {
        getmPrefs().edit().putLong(PREFS_TIMER_DATE, wake.getTimeInMillis()).commit();
    }
    public Calendar getTimer() {
        long date = getmPrefs().getLong(PREFS_TIMER_DATE, 0);
        Calendar cal;
        // A stored 0, which is also the default when no timer was saved, comes back as null, so a
        // timer set exactly at the epoch reads the same as no timer.
        if(date==0) cal=null;
        else {
            cal = Calendar.getInstance();
            cal.setTimeInMillis(date);
        }
        return cal;
    }

    public int getLastUsedExternalPlayer(){
        // Returns -1 when no external player id has been saved.
        return getmPrefs().getInt(PREF_LAST_USED_EXTERNAL_PLAYER, -1);
    }

    public void setLastUsedExternalPlayer(int externalPlayerId){
        getmPrefs().edit().putInt(PREF_LAST_USED_EXTERNAL_PLAYER, externalPlayerId).commit();
    }

    public int getStateOfApplication(){
        return getmPrefs().getInt(PREF_STATE_OF_APPLICATION, 0);
    }

    public void setStateOfApplication(int state){
        getmPrefs().edit().putInt(PREF_STATE_OF_APPLICATION,state).commit();
    }

    public void setBandwith(int bandwith){
        getmPrefs().edit().putInt(PREF_BANDWITH,bandwith).commit();
    }

    public int getBandwith(){
        return getmPrefs().getInt(PREF_BANDWITH,HIGH_BANDWITH);
    }

    public boolean getIsStreamOverPhoneInternet(){
        // Defaults to true, so streaming over phone internet is allowed until set to false.
        return getmPrefs().getBoolean(PREF_STREAM_OVER,true);
    }

    public void setIsStreamOverPhoneInternet(boolean isStreamOverPhoneInternet){
        getmPrefs().edit().putBoolean(PREF_STREAM_OVER,isStreamOverPhoneInternet).commit();
    }

    public void setIndexOfLastPlaying(int indexOfLastPlaying){
        getmPrefs().edit().putInt(PREF_INDEX_LAST_PLAYING_PLAYLIST, indexOfLastPlaying).commit();
    }

    public int getLastPlayingIndex(){
        // Defaults to 0, the first index, when nothing has been saved.
        return getmPrefs().getInt(PREF_INDEX_LAST_PLAYING_PLAYLIST, 0);
    }

    public boolean isLiveDataNeedToBeLoad(){
        return getmPrefs().getBoolean(LIVE_DATA_NEED, false);
    }

    public void setIsLiveDataNeedToBeLoad(boolean isLiveDataNeedToBeLoad){
        getmPrefs().edit().putBoolean(LIVE_DATA_NEED,isLiveDataNeedToBeLoad).apply();
    }

    public void setChangeCountry(String permalink){
        getmPrefs().edit().putString(PREF_COUNTRY,permalink).commit();
    }

    public String getChangeCountryPermalink(){
        return getmPrefs().getString(PREF_COUNTRY,null);

    }

    public void setSupportedLanguages(String json){
        getmPrefs().edit().putString(PREF_SUPPORTED_LANGUAGES,json).commit();
    }

    public String getSupportedLanguages(){
        return getmPrefs().getString(PREF_SUPPORTED_LANGUAGES,null);
    }

    public void setLastLanguage(String language){
        getmPrefs().edit().putString(PREF_LAST_LANGUAGES,language).commit();
    }

    public String getLastLanguage(){
        return getmPrefs().getString(PREF_LAST_LANGUAGES,null);
    }

    public boolean isShowShowcastViewShown(){
        return getmPrefs().getBoolean(SHOW_CAST_VIEW,false);
    }

    public void setIsShowcastViewShown(boolean isShowcastViewShown){
        getmPrefs().edit().putBoolean(SHOW_CAST_VIEW,isShowcastViewShown).apply();
    }

    public void setNewStart(){
        // Counts the session through PopupsManager, clears the playing flag and timestamp, then
        // records the first-start date only if none exists yet.
        PopupsManager.getInstance().countSession();
        resetAudioPlayingTimeStamp();
        setFirstStartDate();
    }

    private void setFirstStartDate(){
        // -1 is the unset marker from getFirstStartDate, so the date is written once and later
        // starts leave it unchanged.
        if(getFirstStartDate()==-1){
            getmPrefs().edit().putLong(FIRST_START_DATE,Calendar.getInstance().getTimeInMillis()).apply();
        }
    }

    public long getFirstStartDate(){
        return getmPrefs().getLong(FIRST_START_DATE,-1);
    }

    public void saveValidationMessage(String validationMessage){
        getmPrefs().edit().putString(VALIDATION_MESSAGE, validationMessage).apply();
    }

    public String getValidationMessage(){
        return getmPrefs().getString(VALIDATION_MESSAGE, null);
    }

    public boolean isPermissionAsked(String permission){
        // Each permission name has its own key, false until permissionWasAsked stores true; no
        // method here sets it back.
        return getmPrefs().getBoolean(PERMISSION_KEY+permission, false);
    }

    public void permissionWasAsked(String permission){
        getmPrefs().edit().putBoolean(PERMISSION_KEY+permission, true).apply();
    }

    public long getDaysFromLastShowLocationRuntTimePermission(){
        // With no saved time the default 0 makes this the whole span since the epoch divided by
        // Const.MILLISECOND_IN_DAY; long division drops any partial day.
        return (System.currentTimeMillis()-getmPrefs().getLong(LOCATION_SHOW_PERMISSION, 0))/Const.MILLISECOND_IN_DAY;
    }

    public void setShowLocationRunTimePermission(long time){
        getmPrefs().edit().putLong(LOCATION_SHOW_PERMISSION, time).apply();
    }

    public void addNextFavorite() {
        // Reads the stored count, which defaults to 0, and writes it back plus one, so the first
        // call stores 1.
        getmPrefs().edit().putLong(COUNT_FAVORITE, getCountFavorite()+1).apply();
    }

    public long getCountFavorite(){
        return getmPrefs().getLong(COUNT_FAVORITE, 0);
    }

    public boolean isSpecialPremiumOfferHasExpired(String offer){
        // Each offer name has its own key; it reads false until setSpecialPremiumOfferHasExpired
        // marks it.
        return getmPrefs().getBoolean(SPECIAL_OFFER+offer,false);
    }
    public boolean setSpecialPremiumOfferHasExpired(String offer){
        // Returns commit's result, true when the flag was written to storage; no method here
        // clears it again.
        return getmPrefs().edit().putBoolean(SPECIAL_OFFER+offer,true).commit();
    }

    public void setIsPlayerNeed(boolean isNeed){
        getmPrefs().edit().putBoolean(IS_PLAYER_NEED,isNeed).commit();
    }

    public boolean isPlayerNeed(){
        // Defaults to false until setIsPlayerNeed stores a value.
        return getmPrefs().getBoolean(IS_PLAYER_NEED,false);
    }
}
