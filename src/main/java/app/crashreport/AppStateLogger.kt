/*
 * Forwards app state key-value pairs to both the app log and Crashlytics custom keys, and plain
 * messages to the Crashlytics log.
 */
package app.crashreport

import com.google.firebase.crashlytics.FirebaseCrashlytics
import logging.AppLog

class AppStateLogger(private val crashlytics: FirebaseCrashlytics) {
    fun updateAppState(stateKey: String, value: String) {
        AppLog.log("appStateUpdated($stateKey, $value)")
        crashlytics.setCustomKey(stateKey, value)
    }
    fun logMessage(message: String) {
        crashlytics.log(message)
    }
}
