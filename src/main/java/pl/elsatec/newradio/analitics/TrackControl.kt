/*
 * Supplies the string resource id of the tracking id for a context.
 */
package pl.elsatec.newradio.analitics

import android.content.Context

interface TrackControl {
    fun googleTrackingIdResource(context: Context): Int
}
