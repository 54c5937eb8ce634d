/*
 * Holds the settings screen's constants for the privacy and terms links, the support address and
 * the subscription product id.
 */
@file:JvmName("SettingsFragmentKt")

package com.norrelor.android.norrelor.phone.ui.settings

const val URL_PRIVACY: String = "https://www.app.example/privacy-policy"

const val URL_TERMS: String = "https://www.app.example/terms-of-use"

const val SUPPORT_MAIL: String = "support@app.example"

const val SUBSCRIPTION_PRODUCT: String = ""
