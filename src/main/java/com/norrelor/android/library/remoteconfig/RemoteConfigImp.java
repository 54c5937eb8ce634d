/*
 * Names the app's remote config keys for ads, app rating and sign-up prompts, and gives a local
 * default for each. It uses the Firebase backend when GoogleConfig.isGooglePlayAble() holds and
 * the defaults alone otherwise. Interval settings are stored in minutes and returned in
 * milliseconds. Counts and day values are returned as stored.
 */
package com.norrelor.android.library.remoteconfig;

import java.util.Map;

import pl.elsatec.newradio.utils.GoogleConfig;

public class RemoteConfigImp extends RemoteConfig {

    private static final String FIELD_ADVERT_ENABLE = "advertEnable";
    private static final String FIELD_ADVERT_ENABLE_TV = "advertEnableTV";
    private static final String FIELD_ADS_GLOBAL_MINIMUM_TIME = "advertGlobalMinimumAppLaunchCount";
    private static final String FIELD_ADS_GLOBAL_MINIMUM_TIME_TV = "advertGlobalMinimumAppLaunchCountTV";
    private static final String FIELD_INTERSTITIAL_MINIMUM_INTERVAL_MINUTES = "advertInterestitialMinimumIntervalMinutes";
    private static final String FIELD_INTERSTITIAL_MINIMUM_INTERVAL_MINUTES_TV = "advertInterestitialMinimumIntervalMinutesTV";
    private static final String FIELD_FULL_SCREEN_ADS_MINIMUM_INTERVAL_MINUTES = "advertFullScreenMinimumIntervalMinutes";
    private static final String FIELD_PREROLL_MINIMUM_INTERVAL_MINUTES = "advertPrerollMinimumIntervalMinutes";
    private static final String FIELD_PREROLL_MINIMUM_STREAM_LAUNCH = "advertPrerollMinimumStreamLaunchCount";
    private static final String FIELD_APP_RATE_DAYS_UNTIL_PROMPT = "appRateDaysUntilPrompt";
    private static final String FIELD_SIGN_USER_PROMPT_AFTER_FAVORITE_ACTION = "signUserPromptFromAddFavouriteEveryXAction";
    private static final String FIELD_SIGN_UP_LAUNCH_EVERY_SESSION = "signUserPromptAtLaunchEveryXSession";
    private static final String FIELD_SIGN_UP_PROMPT_AT_FIRST_LAUNCH = "signUserPromptAtFirstLaunch";
    private static final String FIELD_SIGN_UP_LAUNCH_EVERY_DAYS = "signUserPromptAtLaunchEveryXDays";
    private static final String FIELD_ADS_DISABLED_MARVEL_TV = "advertDisableAdMarvelTVProvider";
    private static final String FIELD_ADS_DISABLED_MARVEL = "advertDisableAdMarvelProvider";
    private static final String FIELD_ADS_DISABLED_OGURY = "advertDisableOguryProvider";
    private static final String FIELD_ADS_DISABLED_SMART_ADS = "advertDisableSmartAdsProvider";
    private static final String FIELD_ADS_DISABLED_MOB_ADS = "advertDisableAdMobProvider";

    /**
     * One static defaults map shared by every instance. It also seeds Firebase. Each key read
     * below needs an entry of the right type: the defaults backend casts, so an Integer in place
     * of a Long throws, and a missing entry gives null, which throws when unboxed to a primitive.
     */
    private final static DefaultsRemoteConfigApi defaultsRemoteConfigApi = new DefaultsRemoteConfigApi() {
        @Override
        protected void fillValues(Map<String, Object> values) {
            values.put(FIELD_ADVERT_ENABLE, false);
            values.put(FIELD_ADS_GLOBAL_MINIMUM_TIME, 5L);
            values.put(FIELD_INTERSTITIAL_MINIMUM_INTERVAL_MINUTES, 5L);
            values.put(FIELD_PREROLL_MINIMUM_INTERVAL_MINUTES, 1L);
            values.put(FIELD_FULL_SCREEN_ADS_MINIMUM_INTERVAL_MINUTES, 2L);
            values.put(FIELD_PREROLL_MINIMUM_STREAM_LAUNCH, 2L);
            values.put(FIELD_APP_RATE_DAYS_UNTIL_PROMPT, 30L);
            values.put(FIELD_SIGN_USER_PROMPT_AFTER_FAVORITE_ACTION, 30L);
            values.put(FIELD_SIGN_UP_LAUNCH_EVERY_SESSION, 30L);
            values.put(FIELD_SIGN_UP_LAUNCH_EVERY_DAYS, 45L);
            values.put(FIELD_SIGN_UP_PROMPT_AT_FIRST_LAUNCH, true);
            values.put(FIELD_ADS_DISABLED_MARVEL_TV, false);
            values.put(FIELD_ADS_DISABLED_MARVEL, false);
            values.put(FIELD_ADS_DISABLED_OGURY, false);
            values.put(FIELD_ADS_DISABLED_SMART_ADS, false);
            values.put(FIELD_ADS_DISABLED_MOB_ADS, false);
            values.put(FIELD_ADVERT_ENABLE_TV, true);
            values.put(FIELD_ADS_GLOBAL_MINIMUM_TIME_TV, 5L);
            values.put(FIELD_INTERSTITIAL_MINIMUM_INTERVAL_MINUTES_TV, 120L);
        }
    };

    /**
     * 60 × 1000 = 60000 milliseconds per minute.
     */
    private final static int MINUTE_TO_MILLIS = 60 * 1000;

    @Override
    protected RemoteConfigApi createRemoteApi() {
        // Decided once, when the instance is constructed.
        return GoogleConfig.isGooglePlayAble() ? new FirebaseRemoteConfigApi(defaultsRemoteConfigApi) : defaultsRemoteConfigApi;
    }

    public boolean isAdervtEnable() {
        return getBoolean(FIELD_ADVERT_ENABLE);
    }

    public boolean isAdervtEnableTV() {
        return getBoolean(FIELD_ADVERT_ENABLE_TV);
    }

    /**
     * @return Minimum of app session to run ad
     */
    public long getAdvertGlobalMinimumAppLaunchCount() {
        return getLong(FIELD_ADS_GLOBAL_MINIMUM_TIME);
    }

    /**
     * @return Minimum of app session to run ad
     */
    public long getAdvertGlobalMinimumTVAppLaunchCount() {
        return getLong(FIELD_ADS_GLOBAL_MINIMUM_TIME_TV);
    }

    public long getAdvertInterestitialMinimumIntervalTime() {
        // The default 5 minutes gives 5 × 60000 = 300000 ms. A long times an int stays long.
        return getLong(FIELD_INTERSTITIAL_MINIMUM_INTERVAL_MINUTES) * MINUTE_TO_MILLIS;
    }

    public long getAdvertInterestitialMinimumIntervalTimeTV() {
        // The default 120 minutes gives 7200000 ms.
        return getLong(FIELD_INTERSTITIAL_MINIMUM_INTERVAL_MINUTES_TV) * MINUTE_TO_MILLIS;
    }

    public long getAdvertPrerollMinimumIntervaTime() {
        // The default 1 minute gives 60000 ms.
        return getLong(FIELD_PREROLL_MINIMUM_INTERVAL_MINUTES) * MINUTE_TO_MILLIS;
    }

    public long getAdvertFullScreenMinimumIntervalTime() {
        // The default 2 minutes gives 120000 ms.
        return getLong(FIELD_FULL_SCREEN_ADS_MINIMUM_INTERVAL_MINUTES) * MINUTE_TO_MILLIS;
    }
    public long getAdvertPrerollMinimumStreamLaunchCount() {
        // A count, so it is not scaled.
        return getLong(FIELD_PREROLL_MINIMUM_STREAM_LAUNCH);
    }

    public long getAppRateDaysUntilPrompt() {
        // A number of days, returned without conversion. The default is 30.
        return getLong(FIELD_APP_RATE_DAYS_UNTIL_PROMPT);
    }

    public long getSignUserPromptFromAddFavouriteEveryXAction() {
        return getLong(FIELD_SIGN_USER_PROMPT_AFTER_FAVORITE_ACTION);
    }

    public long getSignUserPromptAtLaunchEveryXSession() {
        return getLong(FIELD_SIGN_UP_LAUNCH_EVERY_SESSION);
    }

    public boolean getSignUserPromptAtFirstLaunch() {
        return getBoolean(FIELD_SIGN_UP_PROMPT_AT_FIRST_LAUNCH);
    }
    public long getSignUserPromptAtLaunchEveryXDays() {
        // A number of days. The default is 45.
        return getLong(FIELD_SIGN_UP_LAUNCH_EVERY_DAYS);
    }

    public boolean getAdvertDisableAdMarvelTVProvider() {
        // Unboxed from Boolean, like every boolean getter here.
        return getBoolean(FIELD_ADS_DISABLED_MARVEL_TV);
    }

    public boolean getAdvertDisableAdMarvelProvider() {
        return getBoolean(FIELD_ADS_DISABLED_MARVEL);
    }
    public boolean getAdvertDisableOguryProvider() {
        return getBoolean(FIELD_ADS_DISABLED_OGURY);
    }
    public boolean getAdvertDisableSmartAdsProvider() {
        return getBoolean(FIELD_ADS_DISABLED_SMART_ADS);
    }
    public boolean getAdvertDisableMobProvider() {
        return getBoolean(FIELD_ADS_DISABLED_MOB_ADS);
    }

}
