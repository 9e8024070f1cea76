/*
 * Passes checkout conditions to the item adapter through a function object that can be handed to
 * an observer. A null value is ignored, and buy mode is read from the fragment's view model on
 * every call.
 */
package com.eldarel.catalog.ui.checkout

import app.checkout.ui2.CheckoutItemAdapter

internal class AddressSelectionSender(
    private val adapter: CheckoutItemAdapter,
    private val fragment: CheckoutFragment
) : (CheckoutSummary.CheckoutConditions?) -> Unit {
    override fun invoke(conditions: CheckoutSummary.CheckoutConditions?) {
        sendAddressSelection(conditions)
    }

    private fun sendAddressSelection(conditions: CheckoutSummary.CheckoutConditions?) {
        conditions ?: return
        // This is read when the function is called, not when it is built, so a later change of buy
        // mode takes effect on the next emission.
        val isBuyMode: Boolean = fragment.viewModel.buyMode
        adapter.updateSettings(
            isShop = isBuyMode,
            isPointProgram = conditions.isPointProgram,
            isStamps = conditions.isStamps,
            pointRate = conditions.pointRate,
            currency = conditions.currency,
            decimal = conditions.decimal
        )
    }
}
