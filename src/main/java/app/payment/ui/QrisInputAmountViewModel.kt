/*
 * Holds the amount entered for a QRIS payment and exposes the total including the admin fee.
 */
package app.payment.ui

import com.eldarel.common.model.network.response.InquiryQrisResponse
import com.eldarel.wallet.base.ScopedViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

class QrisInputAmountViewModel(val response: InquiryQrisResponse?) : ScopedViewModel() {

    val minAmount = response?.minAmount ?: 0.0
    val maxAmount = response?.maxAmount ?: 0.0
    val adminFee = response?.adminFee ?: 0.0
    /**
     * A minAmount of 1 or more means a fixed amount: the total is minAmount plus adminFee, and
     * amountState does not affect it.
     */
    val fixed = minAmount >= 1

    val amountState = MutableStateFlow(0.0)
    val totalState = if (fixed) {
        MutableStateFlow(minAmount + adminFee)
    } else {
        amountState
    }

    /**
     * Only an entered amount gets the fee added here; for example, 20000 with a fee of 1500 gives
     * 21500.
     */
    val totalFlow: Flow<Double> = totalState.map {
        var total = it
        if (!fixed) {
            total += adminFee
        }
        total
    }

}
