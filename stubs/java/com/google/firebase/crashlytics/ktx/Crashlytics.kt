// Stand-in for Crashlytics (firebase-crashlytics-ktx not served): keeps the latest log lines for a crash report in memory.
package com.google.firebase.crashlytics.ktx

import com.google.firebase.ktx.Firebase

class FirebaseCrashlytics internal constructor() {
    private val lines = ArrayDeque<String>()

    @Synchronized
    fun log(message: String) {
        if (lines.size == 64) lines.removeFirst()
        lines.addLast(message)
    }
}

private val instance = FirebaseCrashlytics()

val Firebase.crashlytics: FirebaseCrashlytics get() = instance
