/*
 * Single entry point for reporting a player event about a product.
 */
package com.norrelor.android.report.player

import com.belmelio.www.jpillow.model.Product

interface PlayerEventController {
    fun sendPlayerEvent(product: Product?, playerEvent: PlayerEvent)
}
