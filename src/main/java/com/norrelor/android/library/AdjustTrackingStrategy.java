/*
 * Contract shared by the Adjust-backed and no-op trackers: six event calls plus onResume and
 * onPause for the hosting Activity's lifecycle.
 */
package com.norrelor.android.library;

import android.app.Activity;

public interface AdjustTrackingStrategy {
    public void trackFirstFavoriteAddedEvent();
    public void trackSignUpEvent();
    public void subscriptionPurchasedEvent();
    public void trackFacebookConnectEvent();
    public void playStreamEvent();
    public void userRetentionEvent();
    public void onResume(Activity activity);
    public void onPause();
}
