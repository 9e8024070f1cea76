/*
 * Builds the consent view model, taking the card number from the fragment's arguments.
 */
package com.eldarel.wallet.ui.qris

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.payment.ui.DokuConsentViewModel

class ViewModelFactory(private val fragment: DokuConsentFragment) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(aClass: Class<T>): T {
        // With no arguments or no stored number, the view model gets an empty string.
        val cardNumber = fragment.arguments?.getString("ARG_CARD_NUMBER") ?: ""
        return DokuConsentViewModel(cardNumber) as T
    }
}
