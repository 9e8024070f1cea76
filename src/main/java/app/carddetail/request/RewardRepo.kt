package app.carddetail.request

import app.result.contract.ApiResult
import app.search.mapper.mapRewardPartner
import app.util.jallaVoToJson
import jallavo.RewardPartner
import com.eldarel.common.model.network.request.JallaVoRequest
import com.eldarel.common.model.network.response.JallaVoResponse
import com.eldarel.wallet.base.KoinBaseComponent
import com.eldarel.wallet.datasource.network.NetworkState
import com.eldarel.wallet.datasource.network.stateNetworkCall

class RewardRepo: KoinBaseComponent() {

    suspend fun jallaVo(id: String, jallaVoRequest: JallaVoRequest): ApiResult<JallaVoResponse> {
        return stateNetworkCall {
            injectedService.jallaVo(
                jallaVoToJson(jallaVoRequest),
                id = id,
                requests = jallaVoRequest
            )
        }.let {
            // Success unwraps only the data field of the response.
            when (it) {
                is NetworkState.Success -> {
                    ApiResult.ApiSuccess(it.value.data)
                }
                else -> {
                    // Any non-Success state is treated as Failed; a different NetworkState subtype
                    // would throw ClassCastException here.
                    ApiResult.ApiFailure(it as NetworkState.Failed)
                }
            }
        }
    }

    suspend fun getPurchaseLocation(id: String): ApiResult<List<RewardPartner?>> {
        return stateNetworkCall {
            injectedService.getJallaVoPurchaseLocation(
                id = id,
            )
        }.let {
            when (it) {
                is NetworkState.Success -> {
                    // Entries that mapRewardPartner maps to null are dropped, so the list can be
                    // shorter than the response.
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
