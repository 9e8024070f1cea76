package com.eldarel.catalog.ui.checkout

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Thin Flow wrapper that delegates all collection to the upstream
 * flow, but substitutes [ContinueStateAddressCollector] so that the
 * shipment-info checks run.
 */
internal class ContinueStateAddressFlow(
    private val upstream: Flow<CheckoutViewModel.ShipmentInfo?>
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // The caller's collector only ever sees Booleans; shipment values stay inside
        // ContinueStateAddressCollector.
        upstream.collect(ContinueStateAddressCollector(collector))
    }
}
