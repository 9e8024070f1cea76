/*
 * Turns a card detail and its loyalty network state into balances wrapped as Success, so a
 * rejected or failed loyalty call still yields balances built without loyalty data.
 */
package app.carddetail.request

import app.network.NetworkState
import com.eldarel.common.model.network.response.ResponseCardDetail
import com.eldarel.common.model.network.response.ResponseCardLoyalty
import com.eldarel.common.model.network.response.ResponseV2
import app.util.buildBalances

class ProgramCurrencyMapper {
    /**
     * A null detail gives null, while any other state, including a null response, maps to Idle.
     */
    suspend operator fun invoke(detail: ResponseCardDetail?, response: NetworkState<ResponseV2<ResponseCardLoyalty>>?) =
        if (detail != null) when (response) {
            is NetworkState.Success -> NetworkState.Success(detail.buildBalances(response.value.data))
            is NetworkState.Rejected -> NetworkState.Success(detail.buildBalances(null))
            is NetworkState.Failed ->NetworkState.Success(detail.buildBalances(null))
            else -> NetworkState.Idle
        }
        else null
}
