/*
 * Sends check-key requests to the payment service through stateNetworkCall. Each CheckKeyRequest
 * is passed as the body and also, through checkKeyToJson, as a separate first argument.
 */
package app.carddetail.request

import app.history.mapper.ApiResult
import app.network.NetworkState
import app.network.stateNetworkCall
import app.util.checkKeyToJson
import com.eldarel.common.model.network.request.CheckKeyRequest
import com.eldarel.common.model.network.response.CheckKeyResponse
import com.eldarel.wallet.base.KoinBaseComponent

class ExternalKeyRepo : KoinBaseComponent() {
    /**
     * Returns the raw NetworkState, so callers handle success and failure themselves.
     */
    suspend fun checkKey(mId: String, storeId: String) =
        CheckKeyRequest(mId, storeId)
            .let {
                stateNetworkCall {
                    injectedService.paymentCheckKey(it.checkKeyToJson(), body = it)
                }
            }

    suspend fun getExternalPayment(programId: String): ApiResult<CheckKeyResponse> {
        val request = CheckKeyRequest(programId = programId)
        val state = stateNetworkCall {
            injectedService.paymentCheckKey(request.checkKeyToJson(), body = request)
        }
        // On success only the response's data is kept; every other state is cast to Failed.
        return when (state) {
            is NetworkState.Success -> ApiResult.ApiSuccess(state.value.data)
            else -> ApiResult.ApiFailure(state as NetworkState.Failed)
        }
    }
}
