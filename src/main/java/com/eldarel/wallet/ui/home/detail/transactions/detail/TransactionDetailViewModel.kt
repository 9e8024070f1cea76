/*
 * Drives a transaction detail screen, where a flag flow restarts a LiveData pipeline. The pipeline
 * picks one detail request from the Bundle arguments and emits Loading, then a result or error
 * state. showLoading re-triggers that load. Tracking history comes back as a NetworkFlow reshaped
 * by TrackingHistoryMapper, and store ratings are posted with results handed to a callback on the
 * main thread.
 */
package com.eldarel.wallet.ui.home.detail.transactions.detail

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.eldarel.common.model.network.request.TrackOrderRequest
import com.eldarel.common.model.network.response.StoreRatingResponse
import com.eldarel.wallet.base.ScopedViewModel
import app.flow.NetworkFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.history.mapper.ApiResult
import app.history.mapper.RequestState
import app.history.mapper.TransactionDetailV2
import app.history.mapper.toOrderDetail
import app.history.mapper.toTrxDetail
import app.network.MerchantWalletApi
import app.network.NetworkState
import org.koin.core.component.inject
import app.carddetail.request.TransactionDetailRepo
import app.carddetail.request.TransactionDetailRepo.TransactionDetailRequest
import wallet.model.trackorder.TrackOrderModel
import app.repo.user.UserRepo
import app.util.trackOrderToJson

/**
 * args is read again on every load, so its keys decide which request runs each time.
 */
class TransactionDetailViewModel(val args: Bundle) : ScopedViewModel() {
    val transactionRepository = TransactionDetailRepo()

    /**
     * Resolved lazily from Koin on first access, like orderService below.
     */
    val trackingService: MerchantWalletApi by inject()

    private val orderService: UserRepo by inject()

    /**
     * Success is produced only for the dranoto_id argument and carries an optional store rating,
     * while the other id paths produce DetailLoaded.
     */
    sealed class UiState {
        class Success(val dranoTo: TransactionDetailV2, val storeRating: TransactionDetailV2.StoreRating?) : UiState()
        class Error(val error: NetworkState.Failed) : UiState()
        object Loading : UiState()
        class DetailLoaded(val detail: TransactionDetailV2) : UiState()
    }

    /**
     * Starts true so the first observer of state triggers a load at once, and the pipeline resets
     * it to false when a load finishes.
     */
    private val loading = MutableStateFlow(true)

    // Loads the detail for whichever id the arguments carry, each time loading is switched on.
    val state: LiveData<UiState> = liveData(liveDataContext) {
        // A StateFlow skips values equal to its current one, so calling showLoading during a
        // running load does not start a second one.
        loading.collect { loading ->
            if (loading) {
                emit(UiState.Loading)
                // Keys are checked in a fixed order (transaction_id_v1, transaction_id,
                // order_number, dranoto_id), and the first one present wins even if others are
                // set.
                if (args.containsKey("transaction_id_v1") || args.containsKey("transaction_id")) {
                    val request = if (args.containsKey("transaction_id_v1")) {
                        TransactionDetailRequest.NumericIdRequest(args.getLong("transaction_id_v1"))
                    } else {
                        TransactionDetailRequest.StringIdRequest(args.getString("transaction_id")!!)
                    }
                    emit(transactionRepository.getTransactionDetail(request).let {
                        when (it) {
                            is ApiResult.ApiSuccess -> UiState.DetailLoaded(it.result.toTrxDetail())
                            is ApiResult.ApiFailure -> UiState.Error(it.error)
                        }
                    })
                } else if (args.containsKey("order_number")) {
                    emit(transactionRepository.getOrderDetail(args.getString("order_number").orEmpty()).let {
                        when (it) {
                            is ApiResult.ApiSuccess -> UiState.DetailLoaded(it.result.toOrderDetail())
                            is ApiResult.ApiFailure -> UiState.Error(it.error)
                        }
                    })
                } else if (args.containsKey("dranoto_id")) {
                    val request = TransactionDetailRequest.StringIdRequest(args.getString("dranoto_id")!!)
                    val result = transactionRepository.getTransactionDetail(request)

                    emit(result.let {
                        when (it) {
                            is ApiResult.ApiSuccess -> {
                                val response = it.result
                                // A rating is built only when isEnabled is exactly true, so null
                                // metadata or a null flag gives no rating, and a missing rating
                                // value becomes 0.
                                val storeRating = if (response.metadata?.storeRating?.isEnabled == true) {
                                    TransactionDetailV2.StoreRating(
                                        rate = response.metadata?.storeRating?.rating ?: 0,
                                        reviewLink = response.store?.reviewLink,
                                    )
                                } else null

                                UiState.Success(response.toTrxDetail(), storeRating)
                            }
                            is ApiResult.ApiFailure -> {
                                UiState.Error(it.error)
                            }
                        }
                    })
                } else {
                    emit(UiState.Error(NetworkState.Failed.Message("No Arguments")))
                }
                // Qualified because the lambda parameter named loading shadows the property;
                // writing false lets a later showLoading change the value and rerun the collect
                // body.
                this@TransactionDetailViewModel.loading.value = false
            }
        }
    }

    fun showLoading() {
        loading.value = true
    }

    /**
     * The courier is lowercased before sending, so "ABC" goes out as "abc", and the response is
     * reshaped by TrackingHistoryMapper into newest-first rows.
     */
    fun getTrackingHistory(
        courier: String, trackingNumber: String, awbNumber: String?
    ): NetworkFlow<List<TrackOrderModel>> {
        return NetworkFlow {
            val request = TrackOrderRequest(
                courier.lowercase(),
                trackingNumber,
                awbNumber
            )
            // The same request object is serialized for the identifier and also sent as the body.
            trackingService.trackOrder(
                identifier = request.trackOrderToJson(),
                body = request
            )
        }.transformResult(TrackingHistoryMapper)
    }

    fun postStoreRateTrx(transactionId: String, rating: Int, description: String, callback: (RequestState<StoreRatingResponse>) -> Unit) {
        // Loading is reported synchronously on the calling thread before any work starts.
        callback(RequestState.Loading)
        // The repository call runs on the IO dispatcher inside viewModelScope, so clearing the
        // ViewModel cancels it and the callback then gets no result.
        viewModelScope.launch(Dispatchers.IO) {
            transactionRepository.postStoreRateTrx(transactionId, rating, description).let { result ->
                launch(Dispatchers.Main) {
                    when (result) {
                        is ApiResult.ApiSuccess -> {
                            callback(RequestState.Success(result.result))
                        }
                        is ApiResult.ApiFailure -> {
                            callback(RequestState.Failure(result.error))
                        }
                    }
                }
            }
        }
    }
}
