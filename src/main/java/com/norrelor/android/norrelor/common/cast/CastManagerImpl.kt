/*
 * Hooks a cast route button up to the Cast framework and creates a CastUtil whose lifecycle then
 * follows the host through onResume and onPause. setup must run before either lifecycle call.
 */
package com.norrelor.android.norrelor.common.cast

import android.content.Context
import android.view.View
import androidx.mediarouter.app.MediaRouteButton
import com.google.android.gms.cast.framework.CastButtonFactory
import com.norrelor.android.norrelor.cast.CastUtil

class CastManagerImpl : CastManager {
    override fun setup(context: Context, mediaRouteButton: View) {
        // Throws IllegalArgumentException for any other view type. The smart cast that follows
        // lets the view go straight to CastButtonFactory.
        require(mediaRouteButton is MediaRouteButton)

        CastButtonFactory.setUpMediaRouteButton(context, mediaRouteButton)

        testCast = CastUtil(context)
        testCast.setmCastTestListener(object : CastUtil.CastTestListener {
            override fun onConnected() {}
            override fun onDisconnected() {}
        })
    }

    /**
     * Assigned only in setup. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var testCast: CastUtil

    override fun onResume() {
        testCast.onResume()
    }

    override fun onPause() {
        testCast.onPause()
    }
}
