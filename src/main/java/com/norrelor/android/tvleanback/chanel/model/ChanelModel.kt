/*
 * Serializable, mutable description of a channel, whose id defaults to -1.
 */
package com.norrelor.android.tvleanback.chanel.model

import java.io.Serializable

data class ChanelModel(
        var name: String,
        var description: String,
        var appLinkIntentUri: String,
        var changelLogo: Int,
        var channelId: Long = -1


) : Serializable
