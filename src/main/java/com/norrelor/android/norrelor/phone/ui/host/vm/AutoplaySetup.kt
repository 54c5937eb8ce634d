/*
 * Pairs an optional playable with a flag saying whether to autoplay it.
 */
package com.norrelor.android.norrelor.phone.ui.host.vm

import com.norrelor.android.norrelor.common.api.model.Playable

data class AutoplaySetup(
    val playable: Playable?,
    val autoplay: Boolean
)
