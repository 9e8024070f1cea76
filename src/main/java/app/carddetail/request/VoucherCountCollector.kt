/*
 * Collects cached card details, fetches the voucher count for each card that has a number, and
 * forwards that count to a downstream Int collector.
 */
package app.carddetail.request

import app.network.NetworkState
import app.network.stateNetworkCall
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail
import kotlinx.coroutines.flow.FlowCollector

class VoucherCountCollector<T>(
    private val collector: FlowCollector<Int>,
    private val repo: CardDetailRepo
) : FlowCollector<CardDetail?> {

    override suspend fun emit(value: CardDetail?) {
        value ?: return
        // Null details and cards without a number emit nothing; a failed call or a null count
        // emits 0.
        val number = value.card?.no ?: return
        collector.emit(
            stateNetworkCall {
                repo.injectedService.getCardVouchersCount(cardId = number)
            }.let { if (it is NetworkState.Success) it.value.data.count ?: 0 else 0 }
        )
    }
}
