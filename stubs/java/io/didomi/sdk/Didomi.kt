// Stand-in for the Didomi consent SDK (not served): no consent UI; consent is required and none is given.
package io.didomi.sdk

import android.app.Application
import androidx.fragment.app.FragmentActivity

class DidomiInitializeParameters(val apiKey: String)

class UserStatus(val consentString: String)

class Didomi private constructor() {
    var isReady = false
        private set

    val isConsentRequired = true

    val userStatus = UserStatus("")

    fun initialize(application: Application, parameters: DidomiInitializeParameters) {
        isReady = true
    }

    fun setupUI(activity: FragmentActivity) {}

    companion object {
        private val instance = Didomi()

        @JvmStatic
        fun getInstance() = instance
    }
}
