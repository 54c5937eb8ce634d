package com.norrelor.android.norrelor.common.media

import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaControllerCompat
import androidx.media.MediaBrowserServiceCompat
import com.norrelor.android.norrelor.R
import com.norrelor.android.norrelor.common.alarm.RLalarmManager
import com.norrelor.android.norrelor.common.media.service.ForegroundState
import com.norrelor.android.norrelor.common.media.service.MediaServiceInstanceProvider
import com.norrelor.android.norrelor.common.media.service.MediaSessionManager
import com.norrelor.android.norrelor.common.notification.NOW_PLAYING_NOTIFICATION_ID
import com.norrelor.android.norrelor.common.notification.NotificationChannelManager
import com.norrelor.android.norrelor.common.notification.TIMER_NOTIFICATION_ID
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.core.component.KoinScopeComponent
import org.koin.core.component.createScope
import org.koin.core.scope.Scope
import timber.log.Timber

    class NorrelorService : MediaBrowserServiceCompat(), KoinScopeComponent, CoroutineScope {

        /**
         * SupervisorJob keeps one failed child coroutine from cancelling the others; everything
         * launched here runs on the main thread.
         */
        override val coroutineContext: CoroutineContext = Dispatchers.Main + SupervisorJob()
        /**
         * Created on first access, so if nothing used it earlier, the scope.close() in onDestroy
         * creates it and then closes it.
         */
        override val scope: Scope by lazy { createScope() }

        // Interface to the Android platform
        private val androidNotificationManager: NotificationManager by lazy {
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        }

        // Dependencies
        private val mediaSessionManager: MediaSessionManager by inject()
        private val mediaServiceInstanceProvider: MediaServiceInstanceProvider by inject()
        private val norrelorMediaBrowserImp: NorrelorMediaBrowserImp by inject()
        val sharedPreferences: SharedPreferences by inject()
        private val rLalarmManager: RLalarmManager by inject()

        // Data
        private val compositeDisposable = CompositeDisposable()
        /**
         * Starts out disposed so that the first onSearch can call dispose without a null check.
         */
        private var disposableSearch: Disposable = Disposable.disposed()

        // Service lifecycle

        /**
         * Sets up the media session token and starts listening for foreground state changes.
         */
        override fun onCreate() {
            Timber.tag(TAG).d("onCreate")
            super.onCreate()

            // Provide the media session token to the browser service.
            Timber.tag(TAG).d("MediaSessionManager instance: $mediaSessionManager")
            // The browser service's session token can be set only once, so it is assigned in
            // onCreate and never again.
            sessionToken = mediaSessionManager.sessionToken

            // Register this service instance with the provider
            mediaServiceInstanceProvider.onInstanceCreated(this)

            // Start listening for foreground state changes
            launch {
                mediaSessionManager.foregroundState
                    .collect {
                        when (it) {
                            is ForegroundState.Active -> {
                                // Uses the same id as the placeholder in onStartCommand, so the
                                // playback notification replaces the placeholder.
                                startForeground(NOW_PLAYING_NOTIFICATION_ID, it.notification)
                                Timber.d("Started foreground")
                            }
                            is ForegroundState.Inactive -> {
                            }
                        }
                    }
            }
        }

        /**
         * Stops the service when the app task is removed.
         */
        override fun onTaskRemoved(rootIntent: Intent?) {
            Timber.tag(TAG).d("onTaskRemoved")
            super.onTaskRemoved(rootIntent)
            stopSelf()
        }

        /**
         * Releases resources when the service is destroyed.
         */
        override fun onDestroy() {
            // Cancel any remaining notification
            androidNotificationManager.cancel(TIMER_NOTIFICATION_ID)

            // Cancels only the children, which stops the foreground-state collector before the
            // session is released; the context's own job stays active.
            coroutineContext.cancelChildren()

            compositeDisposable.dispose()
            disposableSearch.dispose()

            mediaSessionManager.release()

            scope.close()
            // Unregisters only after the session has been released, so the provider never hands
            // out a service whose session is already gone.
            mediaServiceInstanceProvider.onInstanceDestroyed(this)

            Timber.tag(TAG).d("onDestroy")
            super.onDestroy()
        }

        /**
         * Handles the pause and alarm actions; otherwise makes sure the service runs in the foreground.
         */
        override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
            val action = intent?.action
            Timber.d("onStartCommand action ${intent?.action}")
            when (action) {
                ACTION_PAUSE -> {
                    // A new controller is built on the session token for each command.
                    MediaControllerCompat(this, mediaSessionManager.sessionToken)
                        .transportControls
                        .pause()
                    return Service.START_STICKY
                }
                ACTION_ALARM -> {
                    handleActionAlarm(intent)
                    return Service.START_STICKY
                }
            }

            // Show a placeholder foreground notification while no playback notification is active
            if (mediaSessionManager.foregroundState.value is ForegroundState.Inactive) {
                // While playback is active its own notification already keeps the service in the
                // foreground. A null intent or a missing extra falls back to the "Norrelor"
                // title.
                startForeground(
                    NOW_PLAYING_NOTIFICATION_ID,
                    buildPlaceholderForegroundNotification(intent?.getStringExtra(EXTRA_CONTENT_TITLE)
                        ?: "Norrelor")
                )
            }
            return Service.START_STICKY
        }

        /**
         * Reschedules the repeating alarm and sets FROM_ALARM before starting playback. A missing
         * or empty station skips playback, but the flag stays set.
         */
        private fun handleActionAlarm(intent: Intent?) {
            rLalarmManager.setRepeatAlarm()
            sharedPreferences.edit().putBoolean(FROM_ALARM, true).apply()
            val currentStation = sharedPreferences.getString("current_station", "")
            if (!currentStation.isNullOrEmpty()) {
                MediaControllerCompat(this, mediaSessionManager.sessionToken)
                    .transportControls
                    .playFromMediaId(currentStation, null)
            }
        }

        // MediaBrowserService methods

        /**
         * Provides a root using the implementation by us.
         */
        override fun onGetRoot(
            clientPackageName: String,
            clientUid: Int,
            rootHints: Bundle?
        ): BrowserRoot? = norrelorMediaBrowserImp.provideRoot()

        /**
         * Provides children for a given `parentId` using the implementation by us.
         */
        override fun onLoadChildren(
            parentId: String,
            result: Result<MutableList<MediaBrowserCompat.MediaItem>>
        ) {
            // Detaching lets the result be sent later from the asynchronous subscription. Any
            // error is reported as sendError with no extras.
            result.detach()

            val disposable = norrelorMediaBrowserImp
                .provideChildren(parentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                // onNext
                .subscribe({ result.sendResult(it) },
                    // onError
                    { result.sendError(null) })

            compositeDisposable += disposable
        }

        /**
         * Provides search results using the implementation by us.
         */
        override fun onSearch(
            query: String,
            extras: Bundle?,
            result: Result<MutableList<MediaBrowserCompat.MediaItem>>
        ) {
            result.detach()

            // Stop any running search before launching a new one.
            disposableSearch.dispose()

            // Only the newest search stays subscribed, and a disposed earlier search sends neither
            // a result nor an error.
            disposableSearch = norrelorMediaBrowserImp.searchFor(query)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                // onNext
                .subscribe({ result.sendResult(it) },
                    // onError
                    { result.sendError(null) })
        }

        // Utility methods
        private fun buildPlaceholderForegroundNotification(contentTitle:String): Notification =
            Notification.Builder(this, NotificationChannelManager.MEDIA_PLAYBACK_NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification_icon)
                .setContentTitle(contentTitle)
                .build()
    }
