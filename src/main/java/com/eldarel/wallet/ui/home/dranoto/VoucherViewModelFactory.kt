/*
 * Builds a new VoucherViewModel from the launch values it holds whatever class is requested,
 * casting the result to the caller's type.
 */
package com.eldarel.wallet.ui.home.dranoto

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.eldarel.wallet.ui.home.dranoto.VoucherActivity.VoucherRequest
import app.history.mapper.Voucher2

class VoucherViewModelFactory(
    private val cardNumber: String?, private val isArchive: Boolean,
    private val cardId: String?, private val eGiftMasterId: String?, private val status: String?,
    private val vRequest: VoucherRequest?, private val vouchers: ArrayList<Voucher2>?
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(aClass: Class<T>): T {
        // Order must match the VoucherViewModel constructor; cardId, eGiftMasterId and status are
        // all nullable Strings and would swap without a compile error.
        return VoucherViewModel(
            cardNumber, isArchive, cardId, eGiftMasterId, status, vRequest, vouchers
        ) as T
    }
}
