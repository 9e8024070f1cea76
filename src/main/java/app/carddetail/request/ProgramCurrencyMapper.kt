package app.carddetail.request

import app.network.NetworkState
import com.eldarel.common.model.network.response.ResponseCardDetail
import com.eldarel.common.model.network.response.ResponseCardLoyalty
import com.eldarel.common.model.network.response.ResponseV2
import com.eldarel.wallet.datasource.model.BalanceModel2

class ProgramCurrencyMapper {
    /**
     * A null detail yields null. Rejected and Failed loyalty calls still give a Success balance
     * built without loyalty data. Any other state maps to Idle.
     */
    suspend operator fun invoke(detail: ResponseCardDetail?, response: NetworkState<ResponseV2<ResponseCardLoyalty>>?) =
        if (detail != null) when (response) {
            is NetworkState.Success -> NetworkState.Success(BalanceModel2.create(detail, response.result.data))
            is NetworkState.Rejected -> NetworkState.Success(BalanceModel2.create(detail, null))
            is NetworkState.Failed ->NetworkState.Success(BalanceModel2.create(detail, null))
            else -> NetworkState.Idle
        }
        else null
}
