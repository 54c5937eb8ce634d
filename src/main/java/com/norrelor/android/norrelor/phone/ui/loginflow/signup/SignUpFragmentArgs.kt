/*
 * Holds the sign-up screen's one navigation argument and converts it to and from a Bundle under
 * the key "setResultOnCompletion".
 */
package com.norrelor.android.norrelor.phone.ui.loginflow.signup

import android.os.Bundle
import androidx.navigation.NavArgs

data class SignUpFragmentArgs(
    val setResultOnCompletion: Boolean = false
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("setResultOnCompletion", this.setResultOnCompletion)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SignUpFragmentArgs {
            // Sets the loader the bundle uses when it unparcels its contents.
            bundle.classLoader = SignUpFragmentArgs::class.java.classLoader
            val __setResultOnCompletion : Boolean
            // An absent key yields false, the same as the constructor default, so an empty Bundle
            // gives SignUpFragmentArgs(false).
            if (bundle.containsKey("setResultOnCompletion")) {
                __setResultOnCompletion = bundle.getBoolean("setResultOnCompletion")
            } else {
                __setResultOnCompletion = false
            }
            return SignUpFragmentArgs(__setResultOnCompletion)
        }
    }
}
