package com.norrelor.android.norrelor.phone.ui.host

import com.norrelor.android.norrelor.phone.ui.host.vm.AutoplaySetup

import kotlinx.coroutines.flow.FlowCollector

/**
 * The [FlowCollector] [AutoplayFilterFlow] hands to its upstream. It forwards an [AutoplaySetup]
 * downstream only when its `playable` is present — the filter predicate.
 */
internal class AutoplayFilterCollector(
    private val downstream: FlowCollector<AutoplaySetup>,
) : FlowCollector<AutoplaySetup> {
    /** Forwards [value] downstream only when it carries a playable. */
    override suspend fun emit(value: AutoplaySetup) {
        // A setup with a null playable is dropped silently: nothing is emitted for it, so
        // downstream never sees one.
        if (value.playable != null) {
            downstream.emit(value)
        }
    }
}
