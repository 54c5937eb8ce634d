/*
 * Wraps a loader built from h_2 and forwards each ads-loader call to it, catching any Exception it
 * throws so the caller carries on without ads. Ad events reach the class through AdEventForwarder,
 * which writes them into eventFlow, and readers observe them through eventState. Construction
 * builds one companion slot per PlacementType before the wrapped loader exists, and every wrapper
 * method below works only through that loader.
 */
package app.ads

import F2.h_2
import F2.i_2

import I7.e0_2

import P2.e_2
import P2.f_2

import android.content.Context

import app.adsetup.AdsSetup
import app.placement.PlacementType
import app.placement.ViewHolderRef

import com.google.ads.interactivemedia.v3.api.AdEvent

import fd.m

import java.io.IOException

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import x2.v_2

/**
 * A safe wrapper around the IMA ads loader that catches and logs exceptions
 * instead of crashing the app.
 */
class TargetspotAdsLoader(
    context: Context,
    settingsHolder: AdsSetup,
) : P2.a_2 {

    // === Ad event flow ===
    val eventFlow = MutableStateFlow<AdEvent?>(null)
    /**
     * A StateFlow holds only the latest event, so a collector that falls behind misses the events
     * in between. An event equal to the current value is not emitted again.
     */
    val eventState: StateFlow<AdEvent?> = eventFlow.asStateFlow()

    // Create event listener
    val eventListener = AdEventForwarder(this)

    /**
     * Property initializers run in declaration order, so eventListener must stay above this
     * property or a null listener would be passed in. Each PlacementType must map to a
     * ViewHolderRef in companionSlots; a missing entry throws at the !! and another type throws at
     * the cast, and neither is caught, so construction fails.
     */
    val imaLoader = h_2(
        context.applicationContext.applicationContext,
        i_2(
            10_000L,
            // One companion slot per placement type, sized from its packed width/height
            e0_2.m(PlacementType.entries.map { placementType ->
                val placement = settingsHolder.settings.companionSlots[placementType]!! as ViewHolderRef
                val slot = settingsHolder.sdkFactory.createCompanionAdSlot()
                slot.setContainer(placement.container)
                val size = placement.size
                // Width sits in the upper 32 bits and height in the lower 32; e.g.
                // 0x0000012C_000000FA gives width 300 and height 250.
                slot.setSize((size shr 32).toInt(), (size and 0xffffffffL).toInt())
                slot
            }),

            // Ad event callback
            eventListener,
        ),
        m()
    )

    /**
     * Safe start ads wrapper.
     */
    override fun c(
        adsMediaSource: f_2,
        adTagDataSpec: u2.m,
        adsId: Any,
        adViewProvider: qh.a_2,
        eventListener: e_2?
    ) {
        try {
            // Only Exception subclasses are caught. The failure goes to si.a_2.a.d and the call
            // returns normally, as in each wrapper below.
            imaLoader.c(adsMediaSource, adTagDataSpec, adsId, adViewProvider, eventListener)
        } catch (e: Exception) {
            si.a_2.a.d(e, "TargetspotAdsLoader: Error starting ads")
            // Don't crash - just continue without ads
        }
    }

    /**
     * Safe setPlayer wrapper.
     */
    override fun e(player: v_2?) {
        try {
            imaLoader.e(player)
        } catch (e: Exception) {
            si.a_2.a.d(e, "TargetspotAdsLoader: Error setting player (this is a known IMA SDK issue on Android 10)")
            // Don't crash - player will still work without ads
        }
    }

    /**
     * Safe setSupportedContentTypes wrapper.
     */
    override fun f(vararg contentTypes: Int) {
        try {
            imaLoader.f(*contentTypes)
        } catch (e: Exception) {
            si.a_2.a.d(e, "TargetspotAdsLoader: Error setting supported content types")
        }
    }

    /**
     * Safe stop wrapper.
     */
    override fun b(adsMediaSource: f_2, eventListener: e_2) {
        try {
            imaLoader.b(adsMediaSource, eventListener)
        } catch (e: Exception) {
            si.a_2.a.d(e, "TargetspotAdsLoader: Error stopping ads")
        }
    }

    override fun d(
        adsMediaSource: f_2,
        adGroupIndex: Int,
        adIndexInAdGroup: Int,
        exception: IOException
    ) {
        try {
            imaLoader.d(adsMediaSource, adGroupIndex, adIndexInAdGroup, exception)
        } catch (e: Exception) {
            si.a_2.a.d(e, "TargetspotAdsLoader: Error handling prepare error")
        }
    }

    override fun a(adsMediaSource: f_2, adGroupIndex: Int, adIndexInAdGroup: Int) {
        try {
            imaLoader.a(adsMediaSource, adGroupIndex, adIndexInAdGroup)
        } catch (e: Exception) {
            si.a_2.a.d(e, "TargetspotAdsLoader: Error handling prepare complete")
        }
    }

}
