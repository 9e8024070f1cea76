/*
 * Builds a StackVoucherViewModel from nullable screen arguments and returns it as whatever
 * ViewModel type is requested.
 */
package com.eldarel.wallet.ui.home.dranoto.stack

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.history.mapper.Voucher2

class StackViewModelFactory(
    private val cardId: String?,
    private val eGiftMasterId: String?,
    private val status: String?,
    private val archived: Boolean?,
    private val staticVouchers: ArrayList<Voucher2>?
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return StackVoucherViewModel(
            cardId = cardId,
            eGiftMasterId = eGiftMasterId ?: "",
            status = status,
            archived = archived,
            staticVouchers = staticVouchers
        ) as T
    }
}
