package com.eldarel.catalog.ui.checkout

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow wrapper that delegates collection to the upstream flow, with each
 * emitted [EmailState][CheckoutViewModel.EmailState] mapped to a Boolean
 * via [ContinueStateFilterCollector].
 */
internal class ContinueStateFilterFlow(
    private val upstream: Flow<CheckoutViewModel.EmailState>
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each collect call wraps the caller in a new collector, so no state is shared between
        // collections.
        upstream.collect(ContinueStateFilterCollector(collector))
    }
}
