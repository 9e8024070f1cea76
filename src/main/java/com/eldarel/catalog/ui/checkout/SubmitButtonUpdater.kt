/*
 * Drives the continue button from the view model's continue state. Unavailable disables it.
 * Available enables it and sets an accessibility description that depends on whether payment is
 * involved. A null state leaves the button unchanged.
 */
package com.eldarel.catalog.ui.checkout

import com.bakmiandroid.app.R
import com.eldarel.catalog.databinding.FragmentCheckoutBinding

internal class SubmitButtonUpdater(
    val binding: FragmentCheckoutBinding,
    private val fragment: CheckoutFragment
) : (CheckoutViewModel.ContinueState?) -> Unit {
    override fun invoke(state: CheckoutViewModel.ContinueState?) {
        updateSubmitButton(state)
    }

    private fun updateSubmitButton(state: CheckoutViewModel.ContinueState?) {
        state ?: return
        when (state) {
            is CheckoutViewModel.ContinueState.Unavailable -> {
                // The content description is left as the last available state set it.
                binding.continueButton.setEnabled(false)
            }

            is CheckoutViewModel.ContinueState.Available -> {
                // Free gets the continue-to-payment description and WithPayment gets the
                // complete-order description; the text comes from the string resources, not from
                // the case names.
                when (state) {
                    CheckoutViewModel.ContinueState.Available.Free -> {
                        binding.continueButton.setContentDescription(
                            fragment.getString(R.string.button_continue_to_payment)
                        )
                    }

                    is CheckoutViewModel.ContinueState.Available.WithPayment -> {
                        binding.continueButton.setContentDescription(
                            fragment.getString(R.string.button_complete_order)
                        )
                    }
                }
                binding.continueButton.setEnabled(true)
            }
        }
    }
}
