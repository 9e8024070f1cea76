/*
 * Fetches order and transaction details and posts store ratings through the injected service. Each
 * call is wrapped in stateNetworkCall, and its NetworkState is converted into an ApiResult.
 * Looking up a transaction by numeric id takes two calls: the V1 endpoint supplies the string id
 * that the detail endpoint needs. No state is kept between calls.
 */
package app.carddetail.request

import app.history.mapper.ApiResult
import app.network.NetworkState
import app.network.stateNetworkCall
import app.util.storeRatingToJson
import com.eldarel.common.model.network.request.StoreRatingRequest
import com.eldarel.common.model.network.response.OrderHistoryDetailResponse
import com.eldarel.common.model.network.response.StoreRatingResponse
import com.eldarel.common.model.network.response.TrxHistoryDetailResponse
import com.eldarel.wallet.base.KoinBaseComponent

class TransactionDetailRepo : KoinBaseComponent() {

    /**
     * Callers identify a transaction either by a string id, which is used directly, or by a
     * numeric id, which needs an extra lookup first.
     */
    sealed class TransactionDetailRequest {
        class StringIdRequest(val id: String) : TransactionDetailRequest()
        class NumericIdRequest(val id: Long) : TransactionDetailRequest()
    }

    suspend fun getOrderDetail(orderId: String): ApiResult<OrderHistoryDetailResponse> {
        // On success the response's data field is unwrapped, and any other state is passed on as
        // the failure.
        return when (val response = stateNetworkCall {
            injectedService.getOrderDetailV2(orderNumber = orderId)
        }) {
            is NetworkState.Success -> ApiResult.ApiSuccess(response.value.data)
            else -> ApiResult.ApiFailure(response as NetworkState.Failed)
        }
    }

    suspend fun getTransactionDetail(request: TransactionDetailRequest): ApiResult<TrxHistoryDetailResponse> {
        // A numeric id is first resolved to the transaction's string id via the V1 endpoint
        val id = when (request) {
            is TransactionDetailRequest.NumericIdRequest -> {
                val res = stateNetworkCall {
                    injectedService.getTransactionDetailV1(id = request.id)
                }
                // A failed V1 call yields a null id, so the caller gets the "No Id" failure below
                // instead of the V1 error.
                when (res) {
                    is NetworkState.Success -> {
                        res.value.id
                    }
                    else -> {
                        null
                    }
                }
            }
            is TransactionDetailRequest.StringIdRequest -> {
                request.id
            }
        }

        // This also rejects a blank string id from the caller or from V1, so an empty id never
        // reaches the detail endpoint.
        if (id.isNullOrBlank()) return ApiResult.ApiFailure(
            NetworkState.Failed.Message(
                "No Id"
            )
        )

        val response = stateNetworkCall {
            injectedService.getTransactionDetail(id = id)
        }
        return when (response) {
            is NetworkState.Success -> ApiResult.ApiSuccess(response.value.data)
            else -> ApiResult.ApiFailure(response as NetworkState.Failed)
        }
    }

    suspend fun postStoreRateTrx(
        transactionId: String,
        rate: Int,
        description: String
    ): ApiResult<StoreRatingResponse> {

        val request = StoreRatingRequest(
            transactionId = transactionId,
            rate = rate,
            description = description
        )

        // Unlike the detail calls, success here returns the whole response rather than its data
        // field.
        return when (
            val response =
                stateNetworkCall {
                    // The same request is serialized for the identifier argument and also sent
                    // unchanged as the body.
                    val json = request.storeRatingToJson()

                    injectedService.storeRateTrx(
                        identifier = json,
                        body = request
                    )
                }
        ) {
            is NetworkState.Success -> ApiResult.ApiSuccess(response.value)
            else -> ApiResult.ApiFailure(response as NetworkState.Failed)
        }
    }
}
