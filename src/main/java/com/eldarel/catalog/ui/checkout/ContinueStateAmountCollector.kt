package com.eldarel.catalog.ui.checkout

import kotlinx.coroutines.flow.FlowCollector

/**
 * FlowCollector that maps each emitted Double? to a Boolean:
 * `true` when the value equals 0.0, `false` otherwise.
 */
internal class ContinueStateAmountCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<Double?> {

    override suspend fun emit(value: Double?) {
        // Null compares unequal to 0.0, so a missing amount yields false.
        val zero = value == 0.0

        collector.emit(zero)
    }
}
