package com.eldarel.catalog.ui.checkout

import kotlinx.coroutines.flow.FlowCollector

/**
 * FlowCollector that maps each emitted NetworkState to Boolean:
 * true when state is null, or a NoError.
 */
internal class ContinueStateNullCheckCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<CheckoutViewModel.NetworkStateHolder?> {

    override suspend fun emit(value: CheckoutViewModel.NetworkStateHolder?) {
        val result = when (value) {
            // Null counts the same as NoError here, so a missing network state never blocks
            // continuing.
            null -> true
            is CheckoutViewModel.NetworkStateHolder.NoError -> true
            else -> false
        }
        collector.emit(result)
    }
}
