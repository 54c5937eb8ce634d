/*
 * Starts a session load in the external scope as soon as the initializer is constructed, and
 * reports progress through the shared status state. Before each loop pass the code checks the
 * stored session, so a session set elsewhere ends the retries. A burst of up to six attempts
 * spaced three seconds apart comes first. After that the status becomes Failed and a slow loop
 * retries every ten seconds for as long as no session exists.
 */
package app.session.init

import app.crashreport.AppStateLogger
import app.session.CurrentSession
import appstate.AppStateStore
import appstate.SessionAttemptSource
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import sessionmodel.LoadState
import result.Failure
import result.Success

internal class SessionInitializer(
    private val config: AppStateStore,
    private val sessionSource: SessionAttemptSource,
    private val stateHolder: CurrentSession,
    private val logger: AppStateLogger,
    private val externalScope: GlobalScope,
) {
    private var initJob: Job? = null

    private companion object {
        const val INITIAL_MAX_TRIES = 6
        const val INITIAL_DELAY = 3_000L

        const val RETRY_DELAY = 10_000L
    }

    init {
        initJob?.cancel()
        initJob = externalScope.launch {
            stateHolder.statusState.value = LoadState.Pending

            var tries = 0

            // Six straight failures give five 3-second waits, so about 15 seconds pass, plus the
            // time the attempts take, before Failed is set.
            while (
                config.currentSession.session.value == null
                && tries < INITIAL_MAX_TRIES
            ) {
                when (sessionSource.attempt()) {
                    is Success -> {
                        logger.logMessage("SessionInitializerPlugin initialization succeeded")
                        return@launch
                    }

                    is Failure -> {
                        tries++
                        logger.logMessage("SessionInitializerPlugin initialization failed (attempt $tries/$INITIAL_MAX_TRIES)")
                        // Skips the wait after the final failure, so Failed is reported at once
                        // rather than three seconds later.
                        if (config.currentSession.session.value == null && tries < INITIAL_MAX_TRIES) {
                            delay(INITIAL_DELAY)
                        }
                    }
                }
            }
            // If a session appeared during the burst, this check is false and the background loop
            // below never runs.
            if (config.currentSession.session.value == null) {
                logger.logMessage("SessionInitializerPlugin initialization exhausted retries")
                stateHolder.statusState.value = LoadState.Failed
            }

            // Keep retrying in the background until a session is available
            while (config.currentSession.session.value == null) {
                delay(RETRY_DELAY)
                // Each recovery attempt shows Pending while it runs and Failed again if it fails,
                // so observers see the status flip every cycle.
                stateHolder.statusState.value = LoadState.Pending

                when (sessionSource.attempt()) {
                    is Success -> {
                        logger.logMessage("SessionInitializerPlugin recovery succeeded")
                        return@launch
                    }

                    is Failure -> {
                        logger.logMessage("SessionInitializerPlugin recovery attempt failed")
                        stateHolder.statusState.value = LoadState.Failed
                    }
                }
            }
        }
    }
}
