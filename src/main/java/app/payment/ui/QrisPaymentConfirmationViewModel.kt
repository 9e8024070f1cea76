/*
 * Builds a QRIS payment request from the constructor's amount, wallet id, inquiry response and
 * card, after loading the user on the IO dispatcher. The user and the request are then passed
 * together to the caller's callback.
 */
package app.payment.ui

import app.history.mapper.RequestState
import app.model.RenewInfo
import app.network.NetworkState
import app.policy.PolicyTextRenderer
import app.repo.user.UserRepo
import com.eldarel.common.model.network.request.QrisPaymentRequest
import com.eldarel.common.model.network.response.InquiryQrisResponse
import com.eldarel.wallet.base.ScopedViewModel
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.inject

class QrisPaymentConfirmationViewModel(
    val amount: Double,
    val walletId: String?,
    val inquiryResponse: InquiryQrisResponse?,
    val cardDetail: CardDetail?
) : ScopedViewModel(), PolicyTextRenderer {
    private val useCase: UserRepo by inject()

    /**
     * The callback runs on the IO dispatcher. Each let returns null when its value is null, so a
     * missing user, card number or QRIS code all end in the "Invalid argument" failure. A
     * successful callback returns Unit, which keeps the failure branch from running.
     * amount.toString() writes 15000.0 as "15000.0".
     */
    fun validatePayment(callback: (RequestState<Pair<RenewInfo, QrisPaymentRequest>>) -> Unit) =
        scope.launch(Dispatchers.IO) {
            val user = useCase.getUser()
            user?.let {
                cardDetail?.card?.no?.let { cardNumber ->
                    inquiryResponse?.qrisCode?.let { qrisCode ->
                        val qrisPaymentRequest = QrisPaymentRequest(cardNumber, qrisCode, amount.toString(), walletId)
                        callback(RequestState.Success(Pair(it, qrisPaymentRequest)))
                    }
                }
            } ?: run {
                callback(RequestState.Failure(NetworkState.Failed.Message("Invalid argument")))
            }
        }
}
