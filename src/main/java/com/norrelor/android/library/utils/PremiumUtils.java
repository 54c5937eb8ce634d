/*
 * Answers whether the user is premium and whether ads should be shown, combining the premium
 * strategy from VersionConfig, remote config switches and the stored count of app starts.
 */
package com.norrelor.android.library.utils;

import com.norrelor.android.library.remoteconfig.RemoteConfigImp;

import pl.elsatec.newradio.jpillowvolleymanager.util.config.VersionConfig;
import pl.elsatec.newradio.utils.MyPref;

public class PremiumUtils {

    public static boolean isPremium() {
        return VersionConfig.getConfig().getPremiumStrategy().isPremium();
    }

    /**
     * To sprawdzenie czy potrzebna jest asynch operacja do sprawdzenia czy użytkownik ma pro
     *
     * @return sprawdza czy dalsze uzywancie metody isPremiumem jest wiarygodne
     */
    public static boolean isPremiumNeedValidation() {
        return VersionConfig.getConfig().getPremiumStrategy().isPremiumNeedValidation();
    }


    public static boolean isAppShowingAds() {
        // A new RemoteConfigImp is created on every call.
        RemoteConfigImp remoteConfig = new RemoteConfigImp();
        // All three must hold, and the count must be strictly greater than the minimum: with a
        // minimum of 3, ads start on the fourth launch.
        return remoteConfig.isAdervtEnable() && !isPremium() && countApplicationStart() > remoteConfig.getAdvertGlobalMinimumAppLaunchCount();
    }

    public static boolean isAppShowingTVAds() {
        RemoteConfigImp remoteConfig = new RemoteConfigImp();
        // Same rule as isAppShowingAds, using the TV switch and the TV minimum.
        return remoteConfig.isAdervtEnableTV() && !isPremium() && countApplicationStart() > remoteConfig.getAdvertGlobalMinimumTVAppLaunchCount();
    }

    private static int countApplicationStart() {
        return MyPref.getInstance().getAppStartCount();
    }

}
