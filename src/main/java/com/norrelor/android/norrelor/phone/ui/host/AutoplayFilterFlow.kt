package com.norrelor.android.norrelor.phone.ui.host

import com.norrelor.android.norrelor.phone.ui.host.vm.AutoplaySetup

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [Flow] that forwards only the [AutoplaySetup] emissions carrying a playable. The predicate is
 * delegated to [AutoplayFilterCollector]; this type only owns the `collect` wiring.
 */
internal class AutoplayFilterFlow(
    private val upstream: Flow<AutoplaySetup>,
) : Flow<AutoplaySetup> {
    /** Collects [upstream] through an [AutoplayFilterCollector] so the filter applies downstream. */
    override suspend fun collect(collector: FlowCollector<AutoplaySetup>) {
        // Each collect call collects upstream again through a new wrapper, so no filter state is
        // shared between collectors.
        upstream.collect(AutoplayFilterCollector(collector))
    }
}
