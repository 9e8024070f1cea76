/*
 * Supplies a ScanQrisViewModel built from the held card number, whatever ViewModel class the
 * provider asks for.
 */
package com.eldarel.wallet.ui.qris

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.payment.ui.ScanQrisViewModel

class CardNumberViewModelFactory(private val cardNumber: String) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(aClass: Class<T>): T {
        return ScanQrisViewModel(cardNumber) as T
    }
}
