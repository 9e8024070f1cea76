/*
 * Calls the injected reward endpoints inside stateNetworkCall and turns the resulting NetworkState
 * into an ApiResult. A Success yields ApiSuccess with the response data, and any other state
 * becomes ApiFailure.
 */
package app.carddetail.request

import app.history.mapper.ApiResult
import app.search.mapper.mapRewardPartner
import app.util.jallaVoToJson
import jallavo.RewardPartner
import com.eldarel.common.model.network.request.JallaVoRequest
import com.eldarel.common.model.network.response.JallaVoResponse
import com.eldarel.wallet.base.KoinBaseComponent
import app.network.NetworkState
import app.network.stateNetworkCall

class RewardRepo: KoinBaseComponent() {

    suspend fun jallaVo(id: String, jallaVoRequest: JallaVoRequest): ApiResult<JallaVoResponse> {
        return stateNetworkCall {
            injectedService.jallaVo(
                jallaVoRequest.jallaVoToJson(),
                cardId = id,
                body = jallaVoRequest
            )
        }.let {
            when (it) {
                is NetworkState.Success -> {
                    ApiResult.ApiSuccess(it.value.data)
                }
                else -> {
                    // Every state other than Success must be NetworkState.Failed; any other
                    // subtype would throw here at the cast.
                    ApiResult.ApiFailure(it as NetworkState.Failed)
                }
            }
        }
    }

    suspend fun getPurchaseLocation(id: String): ApiResult<List<RewardPartner>> {
        return stateNetworkCall {
            injectedService.getJallaVoPurchaseLocation(
                cardId = id,
            )
        }.let {
            when (it) {
                is NetworkState.Success -> {
                    // mapNotNull drops each entry that mapRewardPartner maps to null, so the list
                    // can be shorter than the response; empty data gives a successful empty list.
                    ApiResult.ApiSuccess(
                        it.value.data.mapNotNull { response ->
                            mapRewardPartner(response)
                        }
                    )
                }
                else -> {
                    ApiResult.ApiFailure(it as NetworkState.Failed)
                }
            }
        }
    }
}
