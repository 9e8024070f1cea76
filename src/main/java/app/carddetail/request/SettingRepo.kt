/*
 * Fetches a program's policy link by building a request, sending it with a JSON identifier through
 * stateNetworkCall, and mapping Success to ApiSuccess and other states to ApiFailure.
 */
package app.carddetail.request

import app.history.mapper.ApiResult
import app.util.policyLinkToJson
import com.eldarel.common.model.network.request.PolicyLinkRequest
import com.eldarel.common.model.network.response.PolicyLinkResponse
import com.eldarel.wallet.base.KoinBaseComponent
import app.network.NetworkState
import app.network.stateNetworkCall

class SettingRepo: KoinBaseComponent() {

    /**
     * cardNumber defaults to null, so callers that pass only a program id send a request without a
     * card number.
     */
    suspend fun getPrivacyPolicy(programId: String, cardNumber: String? = null): ApiResult<PolicyLinkResponse> {
        val request = PolicyLinkRequest(
            programId = programId,
            cardNumber = cardNumber
        )

        return stateNetworkCall {
            injectedService.getPolicyLink(
                identifier = request.policyLinkToJson(),
                body = request
            )
        }.let {
            when (it) {
                is NetworkState.Success -> {
                    ApiResult.ApiSuccess(it.value.data)
                }

                else -> {
                    // Any non-Success state is assumed to be Failed; another subtype would throw
                    // at this cast.
                    ApiResult.ApiFailure(it as NetworkState.Failed)
                }
            }
        }
    }
}
