package com.eldarel.catalog.ui.checkout

import kotlinx.coroutines.flow.FlowCollector

/**
 * FlowCollector that maps emitted [CheckoutViewModel.ShipmentInfo]
 * to a Boolean: true when the info is ShippingInfo.Loading, or the
 * shipment has a non-blank shippingMethod token; false otherwise
 * (including a null shipment).
 */
internal class ContinueStateAddressCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<CheckoutViewModel.ShipmentInfo?> {

    override suspend fun emit(value: CheckoutViewModel.ShipmentInfo?) {
        // Safe calls make token null when the shipment or its shippingMethod is null;
        // isNullOrBlank then treats that as an empty token.
        val token = value?.shippingMethod?.shippingMethod
        // Loading is checked first, so a Loading shipment passes even without a token.
        val ok = when {
            // Loading shipping info → allow.
            value?.info is CheckoutViewModel.ShippingInfo.Loading -> true
            // Otherwise require a non-blank shipment token.
            !token.isNullOrBlank() -> true
            else -> false
        }
        collector.emit(ok)
    }
}
