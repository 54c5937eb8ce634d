/*
 * Koin module that provides one NotificationManagerCompat built from the injected Context and one
 * channel manager using both, plus notification IDs.
 */
package com.norrelor.android.norrelor.common.notification

import androidx.core.app.NotificationManagerCompat
import org.koin.dsl.module

const val TIMER_NOTIFICATION_ID = 45882
const val NOW_PLAYING_NOTIFICATION_ID = 45881

val notificationModule = module {

    single {
        NotificationManagerCompat.from(get())
    }

    single<NotificationChannelManager> {
        NotificationChannelManagerImpl(get(), get())
    }
}
