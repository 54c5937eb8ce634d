/*
 * Variant chosen when the device maker matches a fixed name; it points to its own host and its own
 * raw and string resources, and keeps the base class's start-up message and premium strategy.
 */
package pl.elsatec.newradio.jpillowvolleymanager.util.config;

import android.os.Build;

import com.norrelor.android.library.R;

public class LogiconConfig extends Config {

    /**
     * Compares the lowercased maker name, so the device's casing does not matter; a null maker
     * gives false.
     */
    @Override
    public boolean isCorrectConfig() {
        return Build.MANUFACTURER != null && Build.MANUFACTURER.toLowerCase().equals("logicom");

    }

    /**
     * A "pillow.host.ssl.url" system property, if set, replaces the built-in default host;
     * getHostUrl does the same with "pillow.host.url".
     */
    @Override
    public String getHostSSLUrl() {
        return System.getProperty("pillow.host.ssl.url", "https://android.vendor-one.api.service.example/Pillow/");
    }

    @Override
    public String getHostUrl() {
        return System.getProperty("pillow.host.url", "http://android.vendor-one.api.service.example/Pillow/");
    }

    @Override
    public int getRdln() {
        return R.raw.logicom;
    }

    @Override
    public int getPKC() {
        return R.string.pkc_logicon;
    }

    @Override
    public int getBillingMonth() {
        return R.string.in_app_billing_logicom_subs_name_month;
    }

    @Override
    public int getBillingYear() {
        return R.string.in_app_billing_logicom_subs_name_year;
    }

    @Override
    public int getPremiumPurchase() {
        return R.string.goal_premium_purchase_logicom;
    }

    @Override
    public int getCancelPurchase() {
        return R.string.goal_cancel_premium_purchase_logicom;
    }
}
