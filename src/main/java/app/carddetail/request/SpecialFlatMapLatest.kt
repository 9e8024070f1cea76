/*
 * Emits the states of a network flow that loads card loyalty, written as a FlowCollector extension
 * so it can be called inside a flow builder.
 */
package app.carddetail.request

import app.flow.NetworkFlow
import com.eldarel.common.model.network.response.ResponseCardDetail
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class SpecialFlatMapLatest(
    private val repo: CardDetailRepo
) {
    suspend operator fun FlowCollector<Any?>.invoke(detail: ResponseCardDetail?) {
        emitAll(
            NetworkFlow {
                // Loyalty is requested only when the loyalty flag is true and the card number is
                // non-blank; otherwise the block yields null.
                if (detail?.features?.loyalty == true) detail.cardNumber?.let {
                    when {
                        it.isBlank().not() -> repo.injectedService.getCardLoyalty(cardId = it)
                        else -> null
                    }
                } else null
            }
        )
    }
}
