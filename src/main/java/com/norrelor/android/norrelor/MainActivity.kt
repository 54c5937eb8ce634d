/*
 * Hosts the app's Compose screen and coordinates startup work around the activity lifecycle.
 * onCreate resolves a session phase, sets the initial resumedState, may start the consent SDK and
 * installs the Compose content. onStart and onStop start and stop movement monitoring and log
 * foreground and background moves. onNewIntent and onActivityResult route provider links and
 * authorization results to the playback use case's mappers. Most collaborators come from
 * synchronized lazies and are cast at each use. Several checks share one rule: the session phase
 * must not be Shutdown, tracking must be on, and the tracked session must have started under 12
 * hours ago.
 */
package com.norrelor.android.norrelor

import activitycompose.LayoutDefaults
import app.crashreport.AppStateLogger
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.SystemClock
import android.view.ViewGroup
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.lifecycle.viewModelScope
import androidx.savedstate.findViewTreeSavedStateRegistryOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import androidx.window.layout.WindowMetricsCalculator
import auth.ExchangeBlock
import auth.ProviderStateMapper2
import callbacks.ConsentInitCallback
import com.sfbx.appconsentv3.ui.AppConsentSDK
import com.sfbx.appconsentv3.ui.model.ACConfiguration
import com.spotify.sdk.android.auth.AuthorizationResponse
import app.collections.builder.ComposableLambda
import config.AppConfig
import connection.ConnectionState
import app.consent.ConsentNoticePresenter
import device.DeviceTraits
import injection.ActivityDependency
import kotlinx.coroutines.launch
import lifecyclehooks.ResumeHandler
import lifecyclehooks.StopHandler
import logging.AppLog
import mainscreen.ConsentCallback
import app.main.MainScreenLambda
import app.main.RepeatOnLifecycleLambda
import app.miniplayer.MainViewModel
import app.miniplayer.SessionRefreshCheck
import car.movement.MovementTracker
import providers.OptionalDependency
import results.EmptyResult
import session.SessionKeys
import streaming.PlaybackUseCase
import sunset.SessionPhase
import sunset.SessionPhaseTracker
import app.compose.ComposeUtils
import support.ScopeLookup
import viewmodels.ViewModelResolver

/**
 * Main activity of the application.
 */
class MainActivity : FragmentActivity() {

    /**
     * Each dependency is built on first access by its initializer under the lazy's own lock and is
     * typed Any?, so every use site casts it to the expected type; each field passes its own
     * integer to the initializer.
     */
    val appStateLogger: Lazy<Any?> = lazy(LazyThreadSafetyMode.SYNCHRONIZED, ActivityDependency(this, 0))
    val injectedDependency: Lazy<Any?> = lazy(LazyThreadSafetyMode.SYNCHRONIZED, ActivityDependency(this, 1))
    val supportingDependency: Lazy<Any?> = lazy(LazyThreadSafetyMode.SYNCHRONIZED, ActivityDependency(this, 2))
    val appConfigLazy: Lazy<Any?> = lazy(LazyThreadSafetyMode.SYNCHRONIZED, ActivityDependency(this, 3))
    /**
     * Built by OptionalDependency rather than ActivityDependency; callers treat its value as
     * nullable and return early when it is null.
     */
    val playbackUseCaseLazy: Lazy<Any?> = lazy(LazyThreadSafetyMode.SYNCHRONIZED, OptionalDependency(this, 1))
    val resumeHandlerLazy: Lazy<Any?> = lazy(LazyThreadSafetyMode.SYNCHRONIZED, ActivityDependency(this, 4))
    val stopHandlerLazy: Lazy<Any?> = lazy(LazyThreadSafetyMode.SYNCHRONIZED, ActivityDependency(this, 5))
    val movementTrackerLazy: Lazy<Any?> = lazy(LazyThreadSafetyMode.SYNCHRONIZED, ActivityDependency(this, 6))

    /** Whether the consent notice has been requested in this activity lifecycle. */
    var consentRequested = false

    /** Whether a consent prompt should be shown once the app is brought to the foreground. */
    var pendingConsent = false

    /** Whether the activity is ready for the consent notice to be displayed. */
    var readyForConsent = false

    val consentPresenterLazy: Lazy<Any?> = lazy(LazyThreadSafetyMode.SYNCHRONIZED, ActivityDependency(this, 7))

    /** Whether the consent notice flow has been started for this activity lifecycle. */
    var consentStarted = false

    /**
     * onCreate sets this to false only when the recent-session rule holds, and onStart sets it to
     * true for an active phase.
     */
    val resumedState = mutableStateOf(false)

    /**
     * Assigned in onCreate before any other method here reads it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sunsetPhase: SessionPhase

    val auxiliaryDependency: Lazy<Any?> = lazy(LazyThreadSafetyMode.SYNCHRONIZED, ActivityDependency(this, 8))

    // -------------------------------------------------------------------------
    // Helpers
    // -------------------------------------------------------------------------

    fun requestConsentIfNeeded() {
        // Runs only while a request is pending, and at most once per instance, because
        // consentRequested is set before the notice is shown.
        if (consentRequested || !pendingConsent) return

        val isParked = (movementTrackerLazy.value as MovementTracker).isParked()

        if (!isParked) {
            consentRequested = true
            pendingConsent = false
            (consentPresenterLazy.value as ConsentNoticePresenter).showConsentNotice(this, false)
        } else {
            // When the tracker reports parked, the pending request is dropped rather than kept for
            // a later onStart, and consentRequested stays false.
            pendingConsent = false
        }
    }

    /**
     * Starts the consent SDK once, while the tracked session started less than 12 hours ago.
     */
    fun showConsentIfRecent() {
        val phase = sunsetPhase
        // Returns unless the session is recent. For example, startedAt 1,000,000 ms and
        // elapsedRealtime 40,000,000 ms give 39,000,000 ms, under the 43,200,000 ms (12 hour)
        // limit, so execution continues. A startedAt of -1 is treated as no recorded start.
        if (
            phase == SessionPhase.Shutdown ||
            !SessionPhaseTracker.tracking ||
            SessionPhaseTracker.startedAt == -1L ||
            SystemClock.elapsedRealtime() - SessionPhaseTracker.startedAt >= 43_200_000L
        ) {
            return
        }
        // The flag is set before any early return below, so the rest of this method runs at most
        // once per activity instance.
        if (consentStarted) return
        consentStarted = true
        val presenter = consentPresenterLazy.value as ConsentNoticePresenter
        val application = application
        val onReady = ConsentCallback(this, 0)
        // The presenter gets the application context, not the activity, before its key is read.
        presenter.context = application.applicationContext
        val appKey = presenter.appKey
        // With a blank key the SDK is never initialized and the ready callback runs at once.
        if (appKey.isBlank()) {
            onReady.invoke()
            return
        }
        // An SDK already initialized in this process is reused, so the callback runs without a
        // second initialize call.
        if (AppConsentSDK.isSdkInitialized() && AppConsentSDK.getInstance() != null) {
            onReady.invoke()
            return
        }
        // loading is set before initialize, so it is already true when ConsentInitCallback, which
        // holds the presenter and onReady, is called.
        presenter.loading.value = true
        AppConsentSDK.initialize(
            appKey,
            ACConfiguration.Builder()
                .setForceApplyGDPR(false)
                .setFullScreenMode(false)
                .setNeedToDisplayValidationButtonsVertically(true)
                .setNeedToReplaceUrlViewerByQrCode(DeviceTraits.needsQrCode(presenter.deviceInfo))
                .build(),
            ConsentInitCallback(12, presenter, onReady)
        )
    }

    /**
     * Hands the activity to the resume handler while it is started and the tracked
     * session started less than 12 hours ago.
     */
    fun resumeIfRecent() {
        val phase = sunsetPhase
        if (
            phase == SessionPhase.Shutdown ||
            !SessionPhaseTracker.tracking ||
            SessionPhaseTracker.startedAt == -1L ||
            SystemClock.elapsedRealtime() - SessionPhaseTracker.startedAt >= 43_200_000L
        ) {
            return
        }

        // Only a STARTED or RESUMED lifecycle passes, so a call while the activity is merely
        // created does nothing.
        val coreSessionActive = lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
        if (coreSessionActive) {
            (resumeHandlerLazy.value as ResumeHandler).resume(this)
        }
    }

    // -------------------------------------------------------------------------
    // FragmentActivity overrides
    // -------------------------------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run first: it makes the required super.onCreate call, then logs the window bounds
        // in a form such as 1080x2400.
        logDeviceResolution(savedInstanceState)

        // onStart and the helpers reuse this phase instead of resolving it again.
        sunsetPhase = SessionPhaseTracker.resolvePhase(this, false, intent)
        val shouldSkipPopup = sunsetPhase != SessionPhase.Shutdown &&
            SessionPhaseTracker.tracking &&
            SessionPhaseTracker.startedAt != -1L &&
            SystemClock.elapsedRealtime() - SessionPhaseTracker.startedAt < 43_200_000L
        // Trace: phase not Shutdown, tracking on, started 7,200,000 ms (2 hours) ago gives
        // shouldSkipPopup true, so resumedState starts false.
        resumedState.value = !shouldSkipPopup

        // Portrait is forced only when the config asks for it and the tablet resource flag is
        // false.
        if (appConfig().lockPortraitOnPhones &&
            !resources.getBoolean(R.bool.tablet)
        ) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        ComposeUtils.hideSystemBars(window, false)

        // A fresh launch marks consent pending; after recreation with saved state it stays false,
        // so the notice is not requested again for that instance.
        if (savedInstanceState == null) {
            pendingConsent = true
        }
        showConsentIfRecent()
        val content = ComposableLambda(-779302700, MainScreenLambda(this, 0), true)
        // Reuse a ComposeView that is already the content root, otherwise install a new one.
        val existingView = window.decorView
            .findViewById<ViewGroup>(android.R.id.content)
            .getChildAt(0) as? ComposeView
        // Reusing a ComposeView already at the content root replaces its content instead of
        // stacking a second view.
        if (existingView != null) {
            existingView.setParentCompositionContext(null)
            existingView.setContent(content)
        } else {
            val composeView = ComposeView(this, null, 0)
            composeView.setParentCompositionContext(null)
            composeView.setContent(content)
            val decorView = window.decorView
            // A new ComposeView needs lifecycle, ViewModel store and saved-state owners on the
            // decor view tree to compose; owners that are already set are kept.
            if (decorView.findViewTreeLifecycleOwner() == null) {
                decorView.setViewTreeLifecycleOwner(this)
            }
            if (decorView.findViewTreeViewModelStoreOwner() == null) {
                decorView.setViewTreeViewModelStoreOwner(this)
            }
            if (decorView.findViewTreeSavedStateRegistryOwner() == null) {
                decorView.setViewTreeSavedStateRegistryOwner(this)
            }
            setContentView(composeView, LayoutDefaults.fillParams)
        }
        lifecycleScope.launch(block = RepeatOnLifecycleLambda(this, null))
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A null intent is ignored after the superclass has seen it.
        if (intent == null) return

        // Returns when the optional playback use case is absent or the intent carries no data URI.
        val deezerUseCase = playbackUseCaseLazy.value as PlaybackUseCase? ?: return
        val data = intent.data ?: return
        // A link matches only with an http or https scheme, a host containing the expected host
        // and the matching first path segment; any other link is ignored here.
        val isDeezer = (data.scheme == "http" || data.scheme == "https") &&
            data.host?.contains("player-host.example") == true &&
            data.pathSegments.firstOrNull() == "deezer"

        if (isDeezer) {
            deezerUseCase.mapper.handleIntent(intent)
        }
    }

    /**
     * logForeground carries the required super.onStart call, so it cannot be dropped from this
     * method.
     */
    override fun onStart() {
        val phase = sunsetPhase
        if (SessionPhaseTracker.isActivePhase(phase)) {
            (this@MainActivity).resumedState.value = true
        }
        logForeground()

        val store = viewModelStore
        val extras = defaultViewModelCreationExtras
        val scope = ScopeLookup.scopeOf(this)
        // The view model is resolved from the activity's store on each start, and the refresh
        // check runs in viewModelScope, so it is cancelled when the view model is cleared rather
        // than when the activity stops.
        val mainViewModel = ViewModelResolver.resolve(MainViewModel::class, store, extras, scope, null) as MainViewModel
        mainViewModel.viewModelScope.launch(block = SessionRefreshCheck(mainViewModel, null))

        resumeIfRecent()

        // Start movement monitoring

        (movementTrackerLazy.value as MovementTracker).monitor.start()

        // Handle pending consent

        val currentPhase = sunsetPhase
        // Consent is asked for here only outside an active phase, and only when a request is
        // pending and readyForConsent is true.
        if (!SessionPhaseTracker.isActivePhase(currentPhase) && pendingConsent && readyForConsent) {
            requestConsentIfNeeded()
        }
    }

    /**
     * The stop handler and monitoring stop run before logBackground, which logs and then makes the
     * required super.onStop call.
     */
    override fun onStop() {
        (stopHandlerLazy.value as StopHandler).invoke()
        // Stop movement monitoring

        (movementTrackerLazy.value as MovementTracker).monitor.stop()
        logBackground()
    }

    override fun onDestroy() {
        // Any exception in the restore check is swallowed, so super.onDestroy always runs.
        runCatching {
            val store = viewModelStore
            val extras = defaultViewModelCreationExtras
            val scope = ScopeLookup.scopeOf(this@MainActivity)
            val mainViewModel = ViewModelResolver.resolve(MainViewModel::class, store, extras, scope, null) as MainViewModel
            val shouldRestore = mainViewModel.adGate.config.shouldRestore
            // Example: backgrounded 300,000 ms ago is under the 600,000 ms (10 minute) limit, so a
            // restore is requested; a lastBackgroundMillis of 0 never qualifies.
            val canRestore = shouldRestore &&
                SessionKeys.lastBackgroundMillis > 0L &&
                System.currentTimeMillis() - SessionKeys.lastBackgroundMillis < 600_000L

            if (canRestore) {
                SessionKeys.restoreRequested = true
            }
        }
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        AppLog.tree.tag("onActivityResult")
        AppLog.tree.debug("intent arrived: ${this.intent?.data?.toString()}")
        intent?.let { safeIntent ->
            val deezerUseCase = playbackUseCaseLazy.value as PlaybackUseCase? ?: return@let
            val mapper: ProviderStateMapper2 = deezerUseCase.mapper2
            when (requestCode) {
                // Request code 7001 carries an authorization response in a bundle extra;
                // resultCode -1 is Activity.RESULT_OK.
                7001 -> {
                    val bundle = safeIntent.getBundleExtra("EXTRA_AUTH_RESPONSE")
                    // Without RESULT_OK or a parcelable response, an EMPTY response is built, so
                    // the else branch below marks the state unauthorized.
                    val safeResponse = if (resultCode == -1 && bundle?.getParcelable<AuthorizationResponse>("response") != null) {
                        val extraBundle = safeIntent.getBundleExtra("EXTRA_AUTH_RESPONSE")
                        val parcelableResult = extraBundle?.getParcelable<AuthorizationResponse>("response")
                        parcelableResult!!
                    } else {
                        AuthorizationResponse.Builder().setType(AuthorizationResponse.Type.EMPTY).build()
                    }

                    // The authorization code and access token are masked as *** rather than
                    // logged.
                    AppLog.tree.debug(
                        "Spotify response - type: ${safeResponse.type}, code: ${safeResponse.code?.let { "***" }}, " +
                            "state: ${safeResponse.getState()}, error: ${safeResponse.getError()}, " +
                            "token: ${safeResponse.getAccessToken()?.let { "***" }}"
                    )

                    when (safeResponse.type) {
                        AuthorizationResponse.Type.CODE -> {
                            // A CODE response is exchanged asynchronously in the mapper's own
                            // scope.
                            mapper.scope.launch(
                                block = ExchangeBlock(mapper, safeResponse, null)
                            )
                        }
                        AuthorizationResponse.Type.TOKEN -> {
                            mapper.stateFlow.value = ConnectionState.AUTHORIZED
                            mapper.emitResult(Result.failure(EmptyResult(null)))
                        }
                        else -> {
                            // Any other type, including EMPTY, marks the connection unauthorized,
                            // cancels a waiting continuation and then clears the reference.
                            mapper.stateFlow.value = ConnectionState.UNAUTHORIZED

                            mapper.pendingContinuation?.cancel()
                            mapper.pendingContinuation = null
                        }
                    }
                }
                // Request code 7002 goes to the other mapper's intent handler, the same one
                // matching links reach in onNewIntent.
                7002 -> {
                    deezerUseCase.mapper.handleIntent(safeIntent)
                }
            }
        }
    }

    // =========================================================================
    // Logging helpers
    // =========================================================================

    /**
     * Calls through to onCreate and records the current window bounds as the device resolution.
     */
    fun logDeviceResolution(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bounds come from the current window, so split-screen or freeform sizes are logged rather
        // than the full display size.
        val windowMetrics = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(this)
        val bounds = windowMetrics.bounds
        (appStateLogger.value as AppStateLogger).updateAppState(
            "Device.resolution",
            "${bounds.width()}x${bounds.height()}"
        )
    }

    /**
     * Starts the activity and logs that the app was brought to the foreground.
     */
    fun logForeground() {
        super.onStart()
        (appStateLogger.value as AppStateLogger).logMessage("App.broughtToForeground")
    }

    /**
     * Logs that the app moved to the background and stops the activity.
     */
    fun logBackground() {
        (appStateLogger.value as AppStateLogger).logMessage("App.movedToBackground")
        super.onStop()
    }

    /**
     * Each call reads the same lazily built config and casts it.
     */
    fun appConfig(): AppConfig = this@MainActivity.appConfigLazy.value as AppConfig

    companion object {
        const val INITIAL_VALUE = 0
    }
}
