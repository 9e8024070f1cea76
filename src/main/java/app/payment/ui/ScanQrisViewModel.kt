/*
 * Tracks the card chosen for QRIS scanning and sends a scanned code to an inquiry for that card.
 * The card detail is read eagerly from local storage into a state flow, and its current value
 * gates inquiryQris. A successful inquiry is stored in lastInquiry and passed to the callback on
 * the main dispatcher, while a failure forwards the repository's error.
 */
package app.payment.ui

import androidx.lifecycle.viewModelScope
import app.carddetail.request.CardDetailRepo
import app.carddetail.request.QrisRepo
import app.history.mapper.ApiResult
import app.history.mapper.RequestState
import app.network.NetworkState
import app.prefs2.WalletPrefs
import com.eldarel.common.model.network.request.InquiryQrisRequest
import com.eldarel.common.model.network.response.InquiryQrisResponse
import com.eldarel.wallet.base.ScopedViewModel
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn

class ScanQrisViewModel(
    val cardNumber: String
) : ScopedViewModel() {
    private val cardDetailRepo = CardDetailRepo(cardNumber)
    private val qrisRepository = QrisRepo()
    private val walletPrefs = WalletPrefs(app)
    
    /**
     * Collection starts as soon as the view model exists; the value stays null until the local
     * source emits, and inquiryQris fails with "Invalid card id" during that time.
     */
    val cardDetailFlow = cardDetailRepo.getLocalCardDetailFlow()
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val currentCardDetail: CardDetail? get() = cardDetailFlow.value


    /**
     * Returns the stored welcome-shown flag.
     */
    fun isScanQrisWelcomeShown(): Boolean {
        return walletPrefs.isScanQrisWelcomeShown()
    }

    fun inquiryQris(qrisCode: String, callback: (RequestState<InquiryQrisResponse>) -> Unit) {
        // The inquiry is keyed on the masked card id, not the full number.
        val cardId = currentCardDetail?.card?.maskedId
        if (cardId.isNullOrBlank()) {
            callback.invoke(RequestState.Failure(NetworkState.Failed.Message("Invalid card id")))
            return
        }

        callback.invoke(RequestState.Loading)

        viewModelScope.launch(Dispatchers.IO) {
            val request =
                InquiryQrisRequest(currentCardDetail?.card?.maskedId!!, qrisCode)
            val result = qrisRepository.inquiryQris(request)
            // The result is delivered in a child coroutine on Main, so callbacks run on the main
            // thread.
            launch(Dispatchers.Main) {
                when (result) {
                    is ApiResult.ApiSuccess -> {
                        // Stored before the success callback, so code run by the callback can
                        // already read it.
                        lastInquiry = result.result
                        callback.invoke(RequestState.Success(result.result))
                    }

                    else -> {
                        // Any result that is not ApiSuccess is taken to be ApiFailure, and its
                        // error is forwarded.
                        callback.invoke(RequestState.Failure((result as ApiResult.ApiFailure).error))
                    }
                }
            }
        }
    }

    /**
     * Null until the first successful inquiry; a failed inquiry keeps the previous value.
     */
    var lastInquiry: InquiryQrisResponse? = null
}
