/*
 * Forwards every Timber message to the Crashlytics log and ignores the priority, tag and
 * throwable.
 */
package com.norrelor.android.norrelor.common.logger

import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import timber.log.Timber

class Logger: Timber.Tree() {

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        Firebase.crashlytics.log(message)
    }
}
