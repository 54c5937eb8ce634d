/*
 * Holds the backend base URL, which the pillow.streaming.url system property overrides.
 */
@file:JvmName("NorrelorAPIKt")

package com.norrelor.android.norrelor.common.api

val BASE: String = System.getProperty("pillow.streaming.url", "https://api.streaming-host.example/")
const val CHAPTERS = "/chapters"
