package com.norrelor.android.norrelor.common

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

/**
 * Entry point that Glide's annotation processor makes for the app's @GlideModule
 * (NorrelorGlideModule keeps Glide's defaults), with the calls the app makes.
 */
object GlideApp {
    @JvmStatic
    fun with(context: Context): RequestManager = Glide.with(context)

    @JvmStatic
    fun with(view: View): RequestManager = Glide.with(view)

    @JvmStatic
    fun with(fragment: Fragment): RequestManager = Glide.with(fragment)
}
