/*
 * Variant chosen when the device model contains "ECOM" in any case; it has its own host, raw file
 * and key, reuses the standard billing and goal strings, and uses its own premium strategy, which
 * can lead to a message at start-up.
 */
package pl.elsatec.newradio.jpillowvolleymanager.util.config;

import android.os.Build;

import com.norrelor.android.library.R;

import pl.elsatec.newradio.jpillowvolleymanager.util.config.message.ConfigMessage;
import pl.elsatec.newradio.jpillowvolleymanager.util.config.premium.PremiumStrategy;
import pl.elsatec.newradio.jpillowvolleymanager.util.config.premium.WikoFeverPremiumStrategy;

public class WikoFeverConfig extends Config {

    /**
     * One strategy per config object; getPremiumStrategy returns this field, so the start-up check
     * and all other callers share its state, unlike the base class, which builds a new one on each
     * call.
     */
    WikoFeverPremiumStrategy mWikoFeverPremiumStrategy = new WikoFeverPremiumStrategy();

    @Override
    public boolean isCorrectConfig() {
        // The model is uppercased first, so "ecom" in lower case also matches; a null model gives
        // false.
        return Build.MODEL != null && Build.MODEL.toUpperCase().contains("ECOM");

    }

    /**
     * Asks the strategy whether premium expired recently and, if so, returns a message carrying
     * the expiry string id. The cast relies on getPremiumStrategy returning a
     * WikoFeverPremiumStrategy; a subclass that returned another type would make it throw.
     */
    @Override
    public ConfigMessage createOnStartApplicationConfigMessage() {
        //#it: Gestire la scadenza
        if (((WikoFeverPremiumStrategy) getPremiumStrategy()).hasExpiredRecently())
            return ConfigMessageFactory.createEndPremiumActionMessage(R.string.wiko_expired_message);
        // Otherwise no action is asked of the caller.
        return ConfigMessageFactory.createNoActionMessage();
    }

    @Override
    public String getHostSSLUrl() {
        return System.getProperty("pillow.host.ssl.url", "https://android.vendor-two.api.service.example/Pillow/");
    }

    @Override
    public String getHostUrl() {
        return System.getProperty("pillow.host.url", "http://android.vendor-two.api.service.example/Pillow/");
    }

    @Override
    public int getRdln() {
        return R.raw.wiko_fever;
    }

    @Override
    public int getPKC() {
        return R.string.pkc_wiko_fever;
    }

    /**
     * Same billing and goal resources as StandardConfig; only the host, raw file and key differ.
     */
    @Override
    public int getBillingMonth() {
        return R.string.in_app_billing_subs_name_month;
    }

    @Override
    public int getBillingYear() {
        return R.string.in_app_billing_subs_name_year;
    }

    @Override
    public int getPremiumPurchase() {
        return R.string.goal_premium_purchase;
    }

    @Override
    public int getCancelPurchase() {
        return R.string.goal_cancel_premium_purchase;
    }

    @Override
    public PremiumStrategy getPremiumStrategy() {
        return mWikoFeverPremiumStrategy;
    }
}
