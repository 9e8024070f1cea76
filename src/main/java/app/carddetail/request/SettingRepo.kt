package app.carddetail.request

import app.result.contract.ApiResult
import app.util.policyLinkToJson
import com.eldarel.common.model.network.request.PolicyLinkRequest
import com.eldarel.common.model.network.response.PolicyLinkResponse
import com.eldarel.wallet.base.KoinBaseComponent
import com.eldarel.wallet.datasource.network.NetworkState
import com.eldarel.wallet.datasource.network.stateNetworkCall

class SettingRepo: KoinBaseComponent() {

    suspend fun getPrivacyPolicy(programId: String, cardNumber: String? = null): ApiResult<PolicyLinkResponse> {
        // cardNumber is optional; when omitted, null is sent in the request.
        val request = PolicyLinkRequest(
            programId = programId,
            cardNumber = cardNumber
        )

        return stateNetworkCall {
            injectedService.getPolicyLink(
                requestBody = request.policyLinkToJson(),
                requests = request
            )
        }.let {
            when (it) {
                is NetworkState.Success -> {
                    // Success unwraps only the data field of the response.
                    ApiResult.ApiSuccess(it.value.data)
                }

                else -> {
                    // Any non-Success state is treated as Failed; another NetworkState subtype
                    // would throw ClassCastException.
                    ApiResult.ApiFailure(it as NetworkState.Failed)
                }
            }
        }
    }
}
