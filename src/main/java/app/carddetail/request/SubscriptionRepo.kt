/*
 * Sends subscription requests to the backend and turns each result into an ApiResult. Each network
 * method builds a body and passes it, along with its JSON form as identifier, to injectedService
 * inside stateNetworkCall. It then maps NetworkState.Success to ApiSuccess and any other state to
 * ApiFailure. injectedService and database come from KoinBaseComponent. Fees are merged per code
 * before being returned, and the renew state is read from the local database instead of the
 * network.
 */
package app.carddetail.request

import app.history.mapper.ApiResult
import app.history.mapper.ApiResult.ApiFailure
import app.history.mapper.ApiResult.ApiSuccess
import app.network.NetworkState
import app.network.stateNetworkCall
import app.model.RenewInfo
import app.util.feesToJson
import app.util.subscriptionCancelToJson
import app.util.subscriptionChangePaymentToJson
import app.util.subscriptionPendingToJson
import com.eldarel.common.model.network.request.FeesRequest
import com.eldarel.common.model.network.request.RequestSubscriptionChangePayment
import com.eldarel.common.model.network.request.RequestSubscriptionPending
import com.eldarel.common.model.network.request.SubscriptionCancelRequest
import com.eldarel.common.model.network.response.FeesResponse
import com.eldarel.common.model.network.response.ResponseSubscriptionChangePayment
import com.eldarel.common.model.network.response.ResponseSubscriptionPending
import com.eldarel.common.model.remote_config.PaymentSubscription
import com.eldarel.wallet.base.KoinBaseComponent
import okhttp3.ResponseBody

class SubscriptionRepo : KoinBaseComponent() {

    suspend fun changeSubscriptionPayment(
        requestSubscriptionChangePayment: RequestSubscriptionChangePayment
    ): ApiResult<ResponseSubscriptionChangePayment> {
        // Only this call unwraps the data field of the success value; the other calls return the
        // whole value.
        return when (val responseV2 = stateNetworkCall {
            injectedService.subscriptionChangePayment(
                identifier = requestSubscriptionChangePayment.subscriptionChangePaymentToJson(),
                body = requestSubscriptionChangePayment
            )
        }) {
            is NetworkState.Success -> ApiSuccess(responseV2.value.data)
            else -> ApiFailure(responseV2 as NetworkState.Failed)
        }
    }

    suspend fun paySubscription(
        requestSubscriptionPending: RequestSubscriptionPending
    ): ApiResult<ResponseSubscriptionPending> {
        return when (val responseV2 = stateNetworkCall {
            injectedService.sendPendingSubscription(
                identifier = requestSubscriptionPending.subscriptionPendingToJson(),
                body = requestSubscriptionPending
            )
        }) {
            is NetworkState.Success -> ApiSuccess(responseV2.value)
            else -> ApiFailure(responseV2 as NetworkState.Failed)
        }
    }

    suspend fun cancelSubscription(
        subscriptionCancelRequest: SubscriptionCancelRequest
    ): ApiResult<ResponseBody> {
        // On success the raw ResponseBody is passed through without parsing.
        return when (val responseV2 = stateNetworkCall {
            injectedService.sendCancelSubscription(
                identifier = subscriptionCancelRequest.subscriptionCancelToJson(),
                body = subscriptionCancelRequest
            )
        }) {
            is NetworkState.Success -> ApiSuccess(responseV2.value)
            else -> ApiFailure(responseV2 as NetworkState.Failed)
        }
    }

    suspend fun getSubscriptionFees(
        paymentTypeSubscription: PaymentSubscription.Payment,
        programId: String
    ): ApiResult<List<FeesResponse>> {
        // The request carries only the payment type's code and the program id.
        val requestFeeSubscription = FeesRequest(
            code = paymentTypeSubscription.code,
            programId = programId
        )
        return when (val fees = stateNetworkCall {
            injectedService.getSubscriptionFee(
                identifier = requestFeeSubscription.feesToJson(),
                body = requestFeeSubscription
            )
        }) {
            is NetworkState.Success -> {
                // Entries that share a code become one FeesResponse, in order of first appearance.
                // Name and code come from the first entry, and a missing amount or fee counts as
                // 0.0. Example: A(10, 1), A(5, null), B(3, 0.5) give A(15, 1) and B(3, 0.5).
                // Entries with a null code form one group, and an empty response gives an empty
                // list.
                val groupFees = fees.value.groupBy { it.code }

                ApiSuccess(groupFees.map { (_, value) ->
                    FeesResponse(
                        name = value.firstOrNull()?.name,
                        code = value.firstOrNull()?.code,
                        amount = value.sumOf { it.amount ?: 0.0 },
                        fee = value.sumOf { it.fee ?: 0.0 }
                    )
                })
            }

            else -> ApiFailure(fees as NetworkState.Failed)
        }
    }

    /**
     * Cancels the subscription of the card with the given masked id through subscriptions/cancel,
     * which takes the card's id as the subscription id.
     */
    suspend fun unsubscribeCard(maskedCardId: String): ApiResult<ResponseBody> =
        cancelSubscription(SubscriptionCancelRequest(maskedCardId))

    /**
     * Returns what userDao().loadUser() gives from the local database without any network call, so
     * the result can be null.
     */
    suspend fun fetchSubscriptionState(): RenewInfo? {
        return database.userDao().loadUser()
    }
}
