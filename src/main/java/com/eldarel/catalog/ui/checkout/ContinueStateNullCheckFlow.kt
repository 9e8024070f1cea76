package com.eldarel.catalog.ui.checkout

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow that maps each emitted [NetworkState][CheckoutViewModel.NetworkStateHolder]
 * value to a Boolean: `true` when the state is null or when the state is
 * `NetworkState.NoError`; `false` for any other state.
 */
internal class ContinueStateNullCheckFlow(
    private val upstream: Flow<CheckoutViewModel.NetworkStateHolder?>
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Every upstream value yields exactly one Boolean, repeats included; this wrapper does no
        // filtering or deduplication.
        upstream.collect(ContinueStateNullCheckCollector(collector))
    }
}
