/*
 * Holds the single required contentType argument of the favorites details screen and converts it
 * to and from a Bundle under the key "contentType".
 */
package com.norrelor.android.norrelor.phone.ui.favorites.details

import android.os.Bundle
import androidx.navigation.NavArgs

data class FavoritesDetailsFragmentArgs(
  val contentType: String
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("contentType", this.contentType)
    return result
  }

  companion object {
    /**
     * Throws IllegalArgumentException when the key is absent or maps to null. A screen opened
     * without the argument therefore fails here, before any content type is used.
     */
    @JvmStatic
    fun fromBundle(bundle: Bundle): FavoritesDetailsFragmentArgs {
      bundle.classLoader = FavoritesDetailsFragmentArgs::class.java.classLoader
      val __contentType : String?
      if (bundle.containsKey("contentType")) {
        __contentType = bundle.getString("contentType")
        if (__contentType == null) {
          throw IllegalArgumentException("Argument \"contentType\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"contentType\" is missing and does not have an android:defaultValue")
      }
      return FavoritesDetailsFragmentArgs(__contentType)
    }
  }
}
