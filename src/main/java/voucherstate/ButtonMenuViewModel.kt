/*
 * Lists, as a closed set, the ways the voucher activity can open. Each case carries the launch
 * arguments its first screen needs.
 */
package voucherstate

import app.history.mapper.Voucher2
import com.eldarel.wallet.ui.home.dranoto.VoucherActivity.VoucherRequest

/**
 * The screen the voucher activity opens first, chosen from its launch arguments by
 * VoucherViewModel.
 */
sealed class ButtonMenuViewModel {
    class DetailRequest(val request: VoucherRequest) : ButtonMenuViewModel()
    class StackRequest(
        val cardId: String, val eGiftMasterId: String, val status: String?, val isArchive: Boolean
    ) : ButtonMenuViewModel()
    class MultiStackRequest(val cardId: String) : ButtonMenuViewModel()
    class EGiftStackRequest(
        val eGiftMasterId: String, val status: String?, val isArchive: Boolean
    ) : ButtonMenuViewModel()
    class ListRequest(val vouchers: ArrayList<Voucher2>) : ButtonMenuViewModel()
}

object ButtonMenuFactory {
    /**
     * Always wraps the request as DetailRequest; none of the other cases is produced here.
     */
    fun from(request: VoucherRequest): ButtonMenuViewModel = ButtonMenuViewModel.DetailRequest(request)
}
