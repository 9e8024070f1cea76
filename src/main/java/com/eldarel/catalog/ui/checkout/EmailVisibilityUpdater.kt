/*
 * Sets the email field's visibility and error flag from the email state. A loyalty email hides the
 * field. A missing or valid email shows it with no error. An invalid email shows it with an error.
 * Null leaves the view as it was.
 */
package com.eldarel.catalog.ui.checkout

import com.eldarel.catalog.databinding.FragmentCheckoutBinding
import app.util.hide
import app.util.show

internal class EmailVisibilityUpdater(
    private val binding: FragmentCheckoutBinding,
    private val fragment: CheckoutFragment
) : (CheckoutViewModel.EmailState?) -> Unit {
    override fun invoke(state: CheckoutViewModel.EmailState?) {
        updateEmailVisibility(state)
    }

    private fun updateEmailVisibility(state: CheckoutViewModel.EmailState?) {
        when (state) {
            is CheckoutViewModel.EmailState.LoyaltyEmail -> {
                binding.emailLayout.hide()
            }

            is CheckoutViewModel.EmailState.Missing,
            is CheckoutViewModel.EmailState.Valid -> {
                binding.emailLayout.show()
                // Missing and Valid both clear the error, so an empty field is not flagged; only
                // Invalid sets the error.
                fragment.setEmailError(hasError = false)
            }

            is CheckoutViewModel.EmailState.Invalid -> {
                binding.emailLayout.show()
                fragment.setEmailError(hasError = true)
            }

            null -> Unit
        }
    }
}
