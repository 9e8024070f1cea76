package com.eldarel.catalog.ui.checkout

import kotlinx.coroutines.flow.FlowCollector

/**
 * FlowCollector that maps emitted [CheckoutViewModel.EmailState] to a
 * Boolean: true when the email is in a valid state
 * (LoyaltyEmail / Valid / Missing), false otherwise.
 */
internal class ContinueStateFilterCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<CheckoutViewModel.EmailState> {

    override suspend fun emit(value: CheckoutViewModel.EmailState) {
        // Any EmailState other than these three maps to false, so a new subtype blocks continuing
        // until it is listed here.
        val isValid = when (value) {
            is CheckoutViewModel.EmailState.LoyaltyEmail,
            is CheckoutViewModel.EmailState.Valid,
            is CheckoutViewModel.EmailState.Missing -> true
            else -> false
        }
        collector.emit(isValid)
    }
}
