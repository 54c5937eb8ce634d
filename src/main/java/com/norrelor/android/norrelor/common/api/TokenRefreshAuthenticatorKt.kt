/*
 * Copies a request with a fixed user agent, a JSON content type and the raw token as
 * Authorization. An existing non-empty X-PillowLocale is kept, and otherwise the locale fills it.
 */
@file:JvmName("TokenRefreshAuthenticatorKt")

package com.norrelor.android.norrelor.common.api

import okhttp3.Request

fun Request.signWithToken(accessToken: String, locale: String): Request {
    return newBuilder()
        .header("User-Agent", "Android")
        .header("Content-Type", "application/json;charset=utf-8")
        .header("Authorization", accessToken)
        .apply { if (header("X-PillowLocale").isNullOrEmpty()) header("X-PillowLocale", locale) }
        .build()
}
