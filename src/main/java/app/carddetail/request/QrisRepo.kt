/*
 * Sends QRIS inquiry and account-link requests through the injected service and turns each network
 * outcome into an ApiResult. Both methods wrap the call in stateNetworkCall. They then map
 * NetworkState.Success to ApiSuccess and every other state, cast to NetworkState.Failed, to
 * ApiFailure.
 */
package app.carddetail.request

import app.history.mapper.ApiResult.ApiFailure
import app.history.mapper.ApiResult
import app.history.mapper.ApiResult.ApiSuccess
import app.network.NetworkState
import app.network.stateNetworkCall
import app.util.inquiryQrisToJson
import com.eldarel.common.model.network.request.InquiryQrisRequest
import com.eldarel.common.model.network.request.QrisLinkAccountRequest
import com.eldarel.common.model.network.response.InquiryQrisResponse
import com.eldarel.common.model.network.response.ResponseGeneralV2
import com.eldarel.wallet.base.KoinBaseComponent

class QrisRepo: KoinBaseComponent() {

    suspend fun inquiryQris(request: InquiryQrisRequest): ApiResult<InquiryQrisResponse> {
        val networkState = stateNetworkCall {
            // The request goes out in two forms: as the identifier serialized by
            // inquiryQrisToJson, and unchanged as the body.
            injectedService.inquiryQris(identifier = request.inquiryQrisToJson(), body = request)
        }

        return when(networkState) {
            is NetworkState.Success -> ApiSuccess(networkState.value.data)
            else -> {
                return ApiFailure(networkState as NetworkState.Failed)
            }
        }
    }

    /**
     * Unlike inquiryQris, the success result here carries the whole response rather than only its
     * data field.
     */
    suspend fun linkAccount(request: QrisLinkAccountRequest): ApiResult<ResponseGeneralV2> {
        val networkState = stateNetworkCall {
            injectedService.linkQrisAccount(body = request)
        }
        return when(networkState) {
            is NetworkState.Success -> ApiSuccess(networkState.value)
            else -> ApiFailure(networkState as NetworkState.Failed)
        }
    }
}
