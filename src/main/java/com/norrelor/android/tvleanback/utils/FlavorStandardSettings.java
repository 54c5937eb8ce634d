/*
 * Default flavor settings that other flavors can extend by overriding. Ads use the standard ad
 * settings, the speech orb is shown, the main screen settings menu gets a contact entry and, where
 * supported, a language entry, and the background action does nothing.
 */
package com.norrelor.android.tvleanback.utils;

import android.content.Context;

import com.norrelor.android.tvleanback.model.Element;
import com.norrelor.android.tvleanback.utils.flavor.ads.AdsFlavorSettings;
import com.norrelor.android.tvleanback.utils.flavor.ads.AdsStandardFlavorSettings;
import com.norrelor.android.tvleanback.utils.flavor.mainscreen.MainScreenSettings;

import java.util.List;

public class FlavorStandardSettings {

    public AdsFlavorSettings getAdsSettings () {
        return new AdsStandardFlavorSettings();
    }

    public boolean isSpeechOrbVisible () {
        return true;
    }

    public MainScreenSettings getMainScreenSettings () {
        // A new anonymous MainScreenSettings is built on every call. Contacts are added before
        // language, so the contact entry always comes first.
        return new MainScreenSettings() {
            @Override
            public void addSettings(Context context, List<Element> settings) {
                addContacts(context, settings);
                addSettingLanguage(context, settings);
            }
        };
    }

    public void onBackgroundAction(Context context) {
        // nothing defined for custom developer
    }
}
