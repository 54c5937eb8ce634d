/*
 * Passes each received broadcast on to both the Adjust referrer receiver and the Google Analytics
 * campaign receiver, so one registered receiver feeds both libraries. Nothing is passed on when
 * GoogleConfig.isGooglePlayAble() returns false.
 */
package com.norrelor.android.library.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.adjust.sdk.ReferrerReceiver;
import com.google.android.gms.analytics.CampaignTrackingReceiver;

import pl.elsatec.newradio.utils.GoogleConfig;

public class InstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (GoogleConfig.isGooglePlayAble()) {
            // A new instance of each receiver is created for every broadcast and called directly
            // with the same context and intent.
            ReferrerReceiver referrerReceiver = new ReferrerReceiver();
            referrerReceiver.onReceive(context, intent);
            CampaignTrackingReceiver campaignTrackingReceiver = new CampaignTrackingReceiver();
            campaignTrackingReceiver.onReceive(context, intent);
        }
    }
}
