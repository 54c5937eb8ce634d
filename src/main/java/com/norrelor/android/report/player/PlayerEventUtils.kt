/*
 * Forwards to the application's controller and yields null, sending nothing, when the application
 * or its controller is missing.
 */
package com.norrelor.android.report.player

import com.belmelio.www.jpillow.model.Product

import pl.elsatec.newradio.utils.MyApplication

fun sendPlayerEvent(product: Product?, playerEvent: PlayerEvent): Unit? =
    MyApplication.getInstance()?.playerEventController?.sendPlayerEvent(product, playerEvent)
