/*
 * Wraps Timber in one shared Logger. tag sets the tag for the next log call, and log, info and
 * error write at debug, info and error level.
 */
package logging

import timber.log.Timber

/**
 * The app's log, written through Timber.
 */
object AppLog {
    @JvmField
    val logger = Logger()

    class Logger {
        fun tag(tag: String) {
            Timber.tag(tag)
        }

        fun log(message: String) = Timber.d(message)

        fun info(message: String) = Timber.i(message)

        fun error(t: Throwable, message: String) = Timber.e(t, message)
    }
}
