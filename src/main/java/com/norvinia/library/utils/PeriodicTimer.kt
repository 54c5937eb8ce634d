/*
 * Emits a tick every interval through the flow from start, which pause can end from outside. Start
 * stores its producer scope and sets the shared flag, and pause clears the flag and closes that
 * scope.
 */
package com.norvinia.library.utils

import co.touchlab.stately.concurrency.AtomicBoolean
import com.norvinia.library.models.Duration
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

class PeriodicTimer {
    private var currentProducerScope = AtomicReference<ProducerScope<Result>?>(null)
    private var isRunning = AtomicBoolean(false)

    sealed class Result {
        object OnTick : Result()
        object AlreadyRunning : Result()
    }

    fun pause(): Boolean {
        return if (isRunning.value) {
            isRunning.value = false
            currentProducerScope.get()?.close()
            true
        } else {
            false
        }
    }

    /**
     * Runs only once collected; the first tick comes one full interval later, e.g. 500 ms after
     * collection for a 500 ms interval.
     */
    fun start(interval: Duration): Flow<Result> = channelFlow {
        if (isRunning.value) {
            send(Result.AlreadyRunning)
            return@channelFlow
        }

        currentProducerScope.set(this)
        isRunning.value = true

        try {
            while (isRunning.value) {
                delay(interval.milliseconds.toLong())
                if (!this.isClosedForSend) {
                    send(Result.OnTick)
                }
            }
        } finally {
            // Resets the flag only if this run's scope is still the stored one.
            if (currentProducerScope.compareAndSet(this, null)) {
                isRunning.value = false
            }
        }
    }
}
