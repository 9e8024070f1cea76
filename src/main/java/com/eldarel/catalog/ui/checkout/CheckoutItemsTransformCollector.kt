package com.eldarel.catalog.ui.checkout

import cart.CartItem
import kotlinx.coroutines.flow.FlowCollector

/**
 * FlowCollector that maps each emitted Void? to a ShippingState.
 * Branch logic:
 *   - Empty items → FailureState.ExceptionFailure("empty items")
 *   - All items are digital → ShippingState.Ready
 *   - Some item is not digital → Idle, then collect the
 *     shipping-address flow
 */
internal class CheckoutItemsTransformCollector(
    private val downstream: FlowCollector<CheckoutViewModel.ShippingState>,
    private val items: List<CartItem>,
    private val owner: CheckoutViewModel
) : FlowCollector<Void?> {

    /**
     * The emitted value is ignored; only the captured items decide the branch.
     */
    override suspend fun emit(value: Void?) {
        when {
            // This must stay ahead of the all check, which returns true for an empty list and
            // would emit Ready.
            items.isEmpty() -> {
                downstream.emit(
                    CheckoutViewModel.ShippingState.FailureState.ExceptionFailure(
                        "empty items"
                    )
                )
            }
            items.all { it.isDigital } -> {
                downstream.emit(CheckoutViewModel.ShippingState.Ready)
            }
            else -> {
                // Idle goes out before collecting; collect then suspends this emit until the card
                // flow completes.
                downstream.emit(CheckoutViewModel.ShippingState.Idle)
                owner.scopeHolder.getLocalCardDetailFlow().collect(
                    CheckoutViewModel.ShippingAddressLoader(downstream, owner)
                )
            }
        }
    }
}
