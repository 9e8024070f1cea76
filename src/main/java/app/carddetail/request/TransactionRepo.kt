/*
 * Loads one page of a card's transactions from the injected service and turns the network outcome
 * into a RequestState. On success it keeps the whole response, and on any other outcome it keeps
 * the failure.
 */
package app.carddetail.request

import app.history.mapper.RequestState
import app.network.NetworkState
import app.network.stateNetworkCall
import com.eldarel.common.model.network.response.ResponseCardTransaction
import com.eldarel.common.model.network.response.ResponseV2
import com.eldarel.wallet.base.KoinBaseComponent

class TransactionRepo : KoinBaseComponent() {
    suspend fun getCardTransactions(
        cardId: String,
        page: Int,
        perPage: Int
    ): RequestState<ResponseV2<List<ResponseCardTransaction>>> {
        val state = stateNetworkCall {
            injectedService.getCardTransactions(
                cardId = cardId,
                page = page,
                perPage = perPage
            )
        }
        // The response is passed on unmapped and unfiltered, wrapper included.
        return when (state) {
            is NetworkState.Success -> RequestState.Success(state.value)
            else -> RequestState.Failure((state as NetworkState.Failed))
        }
    }
}
