package pl.elsatec.newradio.jpillowvolleymanager.util.config

import com.norrelor.android.library.R

class ProximusConfig : Config() {
    override val rdln: Int
        get() = R.raw.rdlne2

    override val pKC: Int
        get() = R.string.pkc12

    /**
     * TV and mobile use the same host. The plain and SSL variants differ only in scheme.
     */
    override val hostTVUrl: String
        get() = "http://android.partner-api.example/Pillow/"

    override val hostTVSSLUrl: String
        get() = "https://android.partner-api.example/Pillow/"
    override val hostMobileUrl: String
        get() = "http://android.partner-api.example/Pillow/"

    override val hostMobileSSLUrl: String
        get() = "https://android.partner-api.example/Pillow/"

    /**
     * These four are string resource ids, not the names themselves.
     */
    override val billingMonth: Int
        get() = R.string.in_app_billing_subs_name_month

    override val billingYear: Int
        get() = R.string.in_app_billing_subs_name_year

    override val cancelPurchase: Int
        get() = R.string.goal_cancel_premium_purchase

    override val premiumPurchase: Int
        get() = R.string.goal_premium_purchase

    /**
     * This is always true, so this config is never rejected.
     */
    override val isCorrectConfig: Boolean
        get() = true
}
