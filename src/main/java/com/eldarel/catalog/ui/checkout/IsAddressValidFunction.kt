package com.eldarel.catalog.ui.checkout

/**
 * Checks if the current shipping state plus recipient pair indicates that
 * an address is valid and ready for confirmation. A state is valid when:
 *   - state is Ready or Saved.Manual, OR
 *   - state is Saved.Autofilled AND both recipient fields are non-blank
 */
internal class IsAddressValidFunction :
    suspend (CheckoutViewModel.ShippingState?, Pair<String, String>) -> Boolean {

    /**
     * A null state falls into else and returns false. Autofilled is the only saved variant that
     * also needs both recipient fields; blank means empty or whitespace-only.
     */
    override suspend fun invoke(
        state: CheckoutViewModel.ShippingState?,
        recipient: Pair<String, String>
    ): Boolean = when (state) {
        is CheckoutViewModel.ShippingState.Ready,
        is CheckoutViewModel.ShippingState.AddressState.Saved.Manual -> true
        is CheckoutViewModel.ShippingState.AddressState.Saved.Autofilled ->
            !recipient.first.isBlank() && !recipient.second.isBlank()
        else -> false
    }
}
