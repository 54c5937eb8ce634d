/*
 * Config supplying the resource ids and host URLs for the Proximus variant. isCorrectConfig always
 * reports true.
 */
package pl.elsatec.newradio.jpillowvolleymanager.util.config

import com.norrelor.android.library.R

class ProximusConfig : Config() {
    override fun getRdln(): Int =
        R.raw.rdlne2

    override fun getPKC(): Int =
        R.string.pkc12

    /**
     * The TV hosts are fixed values, unlike getHostUrl and getHostSSLUrl, which system properties
     * can override.
     */
    val hostTVUrl: String
        get() = "http://android.partner-api.example/Pillow/"

    val hostTVSSLUrl: String
        get() = "https://android.partner-api.example/Pillow/"
    /**
     * Returns the value of the pillow.host.url system property, or the built-in address when that
     * property is unset. getHostSSLUrl does the same with pillow.host.ssl.url.
     */
    override fun getHostUrl(): String =
        System.getProperty("pillow.host.url", "http://android.partner-api.example/Pillow/")

    override fun getHostSSLUrl(): String =
        System.getProperty("pillow.host.ssl.url", "https://android.partner-api.example/Pillow/")

    override fun getBillingMonth(): Int =
        R.string.in_app_billing_subs_name_month

    override fun getBillingYear(): Int =
        R.string.in_app_billing_subs_name_year

    override fun getCancelPurchase(): Int =
        R.string.goal_cancel_premium_purchase

    override fun getPremiumPurchase(): Int =
        R.string.goal_premium_purchase

    override fun isCorrectConfig(): Boolean =
        true
}
