/*
 * Holds the single navigation argument catalogPath for the discover-details screen and converts it
 * to and from a Bundle under the key "catalogPath".
 */
package com.norrelor.android.norrelor.phone.ui.discover

import android.os.Bundle

import androidx.navigation.NavArgs

data class DiscoverDetailsFragmentArgs(
    val catalogPath: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("catalogPath", this.catalogPath)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DiscoverDetailsFragmentArgs {
            bundle.classLoader = DiscoverDetailsFragmentArgs::class.java.classLoader
            val __catalogPath : String?
            if (bundle.containsKey("catalogPath")) {
                __catalogPath = bundle.getString("catalogPath")
                if (__catalogPath == null) {
                    throw IllegalArgumentException("Argument \"catalogPath\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"catalogPath\" is missing and does not have an android:defaultValue")
            }
            return DiscoverDetailsFragmentArgs(__catalogPath)
        }
    }
}
