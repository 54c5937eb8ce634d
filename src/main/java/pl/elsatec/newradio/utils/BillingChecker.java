/*
 * Refreshes subscription state before moving on: it clears the stored premium flag, order JSON and
 * subscription info, runs a billing check, then starts the given intent and finishes the current
 * activity. When billing is unsupported the reset and check are skipped and navigation happens at
 * once.
 */
package pl.elsatec.newradio.utils;

import android.app.Activity;
import android.content.Intent;

import pl.elsatec.newradio.billing.Billing;
import pl.elsatec.newradio.billing.SubscribeStorage;
import pl.zalbeno.musicplayer.diagnostic.Debug;

public class BillingChecker {
    private static final String TAG=Debug.getClassTag(BillingChecker.class);
    public static void checkBilling(final Activity activity, final Intent intent) {

        if (!Billing.isSupported(activity)) {
            startActivityEndCloseCurrent(activity, intent);
            return;
        }

        //reset all subscription data for refresh
        MyPref.getInstance().setPremium(false);
        MyPref.getInstance().setMyOrderJson(null);
        SubscribeStorage.getInstance().resetSubscriptionInfo();

        // Navigation waits for this callback; the response code is only logged, so every result
        // still proceeds to the next screen.
        Billing.getInstance(activity, new Billing.IBilling() {

            @Override
            public Billing.BillingOperation operation() {
                return Billing.BillingOperation.CHECK_BILLING;
            }

            @Override
            public void onResult(Billing.BillingStatus responseCode) {
                Logs.i(TAG,"-billing response:"+responseCode.getValue());
                startActivityEndCloseCurrent(activity, intent);
            }
        });
    }

    private static void startActivityEndCloseCurrent(Activity activity, Intent intent) {
        activity.startActivity(intent);
        // Finishing after starting the intent removes the caller from the back stack.
        activity.finish();
    }

}
