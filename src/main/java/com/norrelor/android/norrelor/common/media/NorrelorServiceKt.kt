/*
 * Holds string constants shared with the media service: its log tag, a preference key, intent
 * action names and an intent extra key.
 */
@file:JvmName("NorrelorServiceKt")

package com.norrelor.android.norrelor.common.media

const val TAG = "NorrelorService"

/**
 * The service writes true under this preference key whenever an alarm intent arrives.
 */
const val FROM_ALARM = "from_alarm"
const val TIMER_DURATION = "timer_duration"
const val ACTION_PAUSE = "ACTION_PAUSE"
const val ACTION_ALARM = "action_alarm"
/**
 * Supplies the placeholder notification title; without it, the service uses "Norrelor".
 */
const val EXTRA_CONTENT_TITLE = "content_title"
