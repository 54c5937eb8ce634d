/*
 * Lets a screen attach a cast button and forward resume and pause events.
 */
package com.norrelor.android.norrelor.common.cast

import android.content.Context
import android.view.View

interface CastManager {
    fun setup(context: Context, mediaRouteButton:View)
    fun onResume()
    fun onPause()
}
