package com.eldarel.catalog.ui.checkout

import customfield.CustomField
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Thin Flow wrapper that maps each emitted `List<CustomField>` to a
 * Boolean by collecting through [ContinueStateItemCollector].
 */
internal class ContinueStateItemFlow(
    private val upstream: Flow<List<CustomField>>
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each list emission produces one Boolean, so any change to the fields re-evaluates the
        // length rule.
        upstream.collect(ContinueStateItemCollector(collector))
    }
}
