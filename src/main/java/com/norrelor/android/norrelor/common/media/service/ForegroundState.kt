/*
 * Models whether the media service runs in the foreground. Active carries the notification to
 * show.
 */
package com.norrelor.android.norrelor.common.media.service

import android.app.Notification

sealed class ForegroundState {
    object Inactive : ForegroundState()
    data class Active(val notification: Notification) : ForegroundState()
}
