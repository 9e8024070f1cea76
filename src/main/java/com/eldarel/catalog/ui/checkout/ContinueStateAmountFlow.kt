package com.eldarel.catalog.ui.checkout

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Thin Flow wrapper that maps each emitted Double? to a Boolean by
 * collecting through [ContinueStateAmountCollector].
 */
internal class ContinueStateAmountFlow(
    private val upstream: Flow<Double?>
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // One Boolean per upstream amount; the collector keeps no state between emissions.
        upstream.collect(ContinueStateAmountCollector(collector))
    }
}
