/*
 * Builds and starts the dependency-injection application under a global lock, and refuses a second
 * start in the same process by checking a shared static slot that it then fills.
 */
package com.norrelor.android.norrelor.init

import android.content.Context
import bi.a_2
import com.norrelor.shared.init.BaseKoinInitializer

/**
 * Инициализация Koin.
 */
class KoinInitializer : BaseKoinInitializer() {
    override fun createModule(context: Context): a_2 {
        // Only captured as a lambda here; it runs on the new application after the slot has been
        // filled.
        val declaration: a_2.() -> Unit = { startupAction(makeKoinModules(context)) }
        // The check, the store and the declaration all run under one lock, so two concurrent calls
        // cannot both find the slot empty.
        return synchronized(di.a_2.a) {
            val application = a_2()
            // Only one Koin application may be started globally
            if (di.a_2.b != null) {
                throw F8.a_2("A Koin Application has already been started", 0)
            }
            di.a_2.b = application.a
            application.declaration()
            application.a.s()
            application
        }
    }
}
