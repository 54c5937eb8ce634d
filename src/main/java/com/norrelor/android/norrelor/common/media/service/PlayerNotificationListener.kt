/*
 * Turns the notification manager's posted and cancelled callbacks into a StateFlow that starts as
 * Cancelled. Collectors see only the latest state.
 */
package com.norrelor.android.norrelor.common.media.service

import android.app.Notification

import com.google.android.exoplayer2.ui.PlayerNotificationManager

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class PlayerNotificationListener : PlayerNotificationManager.NotificationListener {

    private val _notificationState = MutableStateFlow<NotificationState>(NotificationState.Cancelled)
    val notificationState: StateFlow<NotificationState> = _notificationState

    override fun onNotificationPosted(
        notificationId: Int,
        notification: Notification,
        ongoing: Boolean
    ) {
        // The notification id is not stored; each post replaces the previous state.
        _notificationState.value = NotificationState.Posted(notification, ongoing)
    }

    override fun onNotificationCancelled(notificationId: Int, dismissedByUser: Boolean) {
        // Any cancellation resets the state, whether or not the user dismissed it.
        _notificationState.value = NotificationState.Cancelled
    }
}
