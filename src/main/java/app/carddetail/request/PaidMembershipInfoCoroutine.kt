/*
 * Loads paid membership info for active cards through stateNetworkCall, returning the response's
 * data on success.
 */
package app.carddetail.request

import com.eldarel.common.model.network.response.PaidMembershipInfoResponse
import com.eldarel.common.model.network.response.ResponseCardDetail
import app.network.NetworkState
import app.network.stateNetworkCall

suspend fun CardDetailRepo.PaidMembershipInfoCoroutine(
    responseCardDetail: ResponseCardDetail,
    cardNumber: String,
) : PaidMembershipInfoResponse? {
    return if (responseCardDetail.isActive) {
        val response = stateNetworkCall {
            PaidMembershipResponseCoroutine(cardNumber)
        }
        // Failures and inactive cards both give null, so callers cannot tell them apart.
        if (response is NetworkState.Success) {
            response.value.data
        } else null
    } else null
}
