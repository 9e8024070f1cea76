/*
 * Reduces the activity's launch values to a single screen request once, at construction. It also
 * keeps two visibility flags, and any change to them asks the card's voucher list to retry.
 */
package com.eldarel.wallet.ui.home.dranoto

import androidx.lifecycle.MutableLiveData
import app.carddetail.request.CardDetailRepo
import com.eldarel.wallet.base.ScopedViewModel
import com.eldarel.wallet.ui.home.dranoto.VoucherActivity.VoucherRequest
import voucherstate.ButtonMenuFactory
import voucherstate.ButtonMenuViewModel
import app.history.mapper.Voucher2

class VoucherViewModel(
    val cardNumber: String?, val isArchive: Boolean,
    cardId: String?, eGiftMasterId: String?, status: String?,
    vRequest: VoucherRequest?, vouchers: ArrayList<Voucher2>?
) : ScopedViewModel() {

    // Chooses the screen to show from the launch arguments, first match wins
    val state: ButtonMenuViewModel? = when {
        // Example: a request plus a card id still takes this branch; card id, master id and card
        // number together give StackRequest rather than MultiStackRequest because StackRequest is
        // checked first.
        vRequest != null -> ButtonMenuFactory.from(vRequest)
        !cardId.isNullOrBlank() && !eGiftMasterId.isNullOrBlank() -> ButtonMenuViewModel.StackRequest(
            cardId, eGiftMasterId, status, isArchive
        )
        !cardId.isNullOrBlank() && !cardNumber.isNullOrBlank() -> ButtonMenuViewModel.MultiStackRequest(cardId)
        !eGiftMasterId.isNullOrBlank() -> ButtonMenuViewModel.EGiftStackRequest(eGiftMasterId, status, isArchive)
        // An empty list is still non-null, so it yields a ListRequest with no vouchers.
        vouchers != null -> ButtonMenuViewModel.ListRequest(vouchers)
        else -> null
    }
    /**
     * No repository exists for a null or blank card number, so the retry in updateVisibility is
     * then skipped.
     */
    private val cardRef = if (cardNumber.isNullOrBlank()) {
        null
    } else {
        CardDetailRepo(cardNumber)
    }
    val stackVisible = MutableLiveData(false)
    val multiStackVisible = MutableLiveData(false)

    /**
     * A null argument leaves its flag unchanged; postValue allows off-main-thread callers and
     * applies the value later. Any non-null argument, even one equal to the current value,
     * triggers a voucher list retry.
     */
    fun updateVisibility(stack: Boolean? = null, multiStack: Boolean? = null) {
        if (stack != null) {
            stackVisible.postValue(stack)
        }
        if (multiStack != null) {
            multiStackVisible.postValue(multiStack)
        }
        if (stack != null || multiStack != null) {
            cardRef?.getVoucherList()?.retry()
        }
    }
}
