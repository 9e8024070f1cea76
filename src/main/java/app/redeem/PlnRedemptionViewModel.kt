/*
 * Backs input-based redemption and keeps past inputs in the cache database's input history.
 * getInquiryAndFee gathers the selected variant, card and input text and reports Loading at once.
 * It then runs the fee request and the vendor inquiry on Dispatchers.Default and delivers a single
 * final RequestState on the main thread. mapInput accepts only trimmed input of at least 11
 * characters.
 */
package app.redeem

import app.cache.notification.InputHistoryDao
import app.network.NetworkState
import app.repo.user.UserRepo
import com.eldarel.common.model.network.request.OrderFeeRequest
import com.eldarel.common.model.network.request.VendorInquiryRequest
import com.eldarel.common.model.network.response.ItemDetail
import com.eldarel.common.model.network.response.OrderFeeResponse
import com.eldarel.common.model.network.response.VendorInquiryResponse
import com.eldarel.wallet.datasource.db.cache.CacheDatabase
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail
import com.eldarel.wallet.datasource.db.cache.entity.InputHistoryEntity as InputHistory
import app.history.mapper.ApiResult as ProcessState
import androidx.lifecycle.viewModelScope
import org.koin.core.component.get
import app.history.mapper.RequestState
import item.redeem.InputSelectViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.detail.ItemDetailRequest

class PlnRedemptionViewModel(itemDetailRequest: ItemDetailRequest) :
    InputSelectViewModel<String>(itemDetailRequest) {

    private val inputHistoryDao = get<CacheDatabase>().inputHistoryDao

    private val feeState = get<UserRepo>().getUserLiveData()

    fun addInputHistory(history: InputHistory) {
        // The insert runs in viewModelScope on Dispatchers.Default, so the caller is not blocked
        // and the work is cancelled with the ViewModel.
        viewModelScope.launch(Dispatchers.Default) {
            getHistoryDao().insert(history)
        }
    }

    fun getHistoryDao(): InputHistoryDao = inputHistoryDao

    suspend fun getInputHistory(): List<InputHistory> {
        return inputHistoryDao.getAll()
    }

    /**
     * The callback runs up to twice. It first runs synchronously with Failure or Loading. When all
     * inputs are present it runs once more on Main with the final result.
     */
    fun getInquiryAndFee(callback: (RequestState<Triple<VendorInquiryResponse, List<OrderFeeResponse>, Double>>) -> Unit) {
        val variant = selectedVariant.value
        val amount = variant?.amount
        val card = cardDetail.value
        val input = inputText.value

        // amount comes from the variant, so a variant without an amount fails the same way as a
        // missing card or input.
        if (variant == null || amount == null || card == null || input == null) {
            callback(
                RequestState.Failure(NetworkState.Failed.Message("Required data null"))
            )
            return
        } else {
            callback(RequestState.Loading)
        }

        viewModelScope.launch(Dispatchers.Default) {
            val result = fetchInquiryAndFee(variant, amount, card, input)
            withContext(Dispatchers.Main) {
                callback(result)
            }
        }
    }

    private suspend fun fetchInquiryAndFee(
        variant: ItemDetail.Variant,
        amount: Double,
        card: CardDetail,
        input: String,
    ): RequestState<Triple<VendorInquiryResponse, List<OrderFeeResponse>, Double>> {
        // get order fee
        val request = itemDetailRequest
        // The fee is fetched first, and the vendor inquiry is sent only after it succeeds; a fee
        // failure skips the inquiry entirely.
        val feePost = storeService.getFee(
            OrderFeeRequest(
                programId = card.programId,
                items = listOf(OrderFeeRequest.Item(request.maskedItemId, variant.id, 1)),
            )
        )
        if (feePost !is ProcessState.ApiSuccess) {
            // Any state other than ApiSuccess is cast to ApiFailure so that its error is passed
            // on.
            return RequestState.Failure((feePost as ProcessState.ApiFailure).error)
        }

        // do vendor inquiry
        val vendorInquiryPost = storeService.fetchVendorInquiry(
            VendorInquiryRequest(
                input,
                VendorInquiryRequest.Item(request.maskedItemId, variant.id),
            )
        )
        if (vendorInquiryPost !is ProcessState.ApiSuccess) {
            return RequestState.Failure((vendorInquiryPost as ProcessState.ApiFailure).error)
        }

        val vendorInquiry = vendorInquiryPost.result
        val fee = feePost.result.data
        // The Triple holds the inquiry response, the fee list from the fee response's data and the
        // variant amount, in that order.
        return RequestState.Success(Triple(vendorInquiry, fee, amount))
    }

    override fun mapInput(input: String?): String? {
        if (input.isNullOrBlank()) {
            return null
        }
        val trimInput = input.trim()
        // For example, "  0123456789  " trims to ten characters and yields null; input of eleven
        // or more characters is returned trimmed.
        if (trimInput.length < 11) return null
        return trimInput
    }
}
