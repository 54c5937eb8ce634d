/*
 * Flavor settings backed by Google Play billing. Billing counts as supported only when the base
 * settings allow it and the device has a service that answers the Play Store in-app billing bind
 * intent.
 */
package com.norrelor.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.norrelor.android.library.utils.FlavorStandardSettings;

import pl.zalbeno.billing.BillingApi;

public class CustomFlavorSettings extends FlavorStandardSettings {
    /**
     * Null means the device has not been checked yet. After the first query, the result is cached
     * for the life of this object.
     */
    private Boolean inAppBillingAvailable;

    private boolean checkBiling(Context context) {
        if (inAppBillingAvailable != null) {
            return inAppBillingAvailable;
        }

        // Queries for services that match the explicit Play Store package. An empty list means
        // billing is unavailable.
        inAppBillingAvailable = !context.getPackageManager().queryIntentServices(
                new Intent("com.android.vending.billing.InAppBillingService.BIND")
                        .setPackage("com.android.vending"), 0)
                .isEmpty();

        return inAppBillingAvailable;
    }

    @Override
    public BillingApi createBillingAPI(Activity activity) {
        return new GoogleBillingApi(activity);
    }

    @Override
    public boolean isBillingSupported(Context context) {
        // Because && short-circuits, the package manager is queried only when the base settings
        // already allow billing.
        return super.isBillingSupported(context) && checkBiling(context);
    }
}
