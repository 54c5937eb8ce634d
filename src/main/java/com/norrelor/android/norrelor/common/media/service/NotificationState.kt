/*
 * Whether the player notification is posted, with its ongoing flag, or cancelled.
 */
package com.norrelor.android.norrelor.common.media.service

import android.app.Notification

sealed class NotificationState {
    data class Posted(val notification: Notification, val ongoing: Boolean) : NotificationState()
    object Cancelled : NotificationState()
}
