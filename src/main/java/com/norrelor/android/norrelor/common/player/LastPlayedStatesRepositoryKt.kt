/*
 * Preferences key used when saving the last played audio id.
 */
@file:JvmName("LastPlayedStatesRepositoryKt")

package com.norrelor.android.norrelor.common.player

const val LAST_PLAYED_AUDIO_ID = "LAST_PLAYED_AUDIO_ID"
