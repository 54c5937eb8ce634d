// Stand-in for the AdMarvel ad SDK (not served): its settings; there is no ad server, so every request fails with NO_AD.
package com.admarvel.android.ads;

import android.app.Activity;

import java.util.Map;

public class AdMarvelUtils {
    public enum SDKAdNetwork { ADCOLONY }

    public enum ErrorReason { NO_AD }

    public static void initialize(Activity activity, Map<SDKAdNetwork, String> publisherIds) {
    }

    public static void enableLogging(boolean enable) {
    }
}
