/*
 * Fetches a card's ambassador detail only when its ambassador feature flag is true, and unwraps a
 * successful network state into its data.
 */
package app.carddetail.request

import app.network.NetworkState
import app.network.stateNetworkCall
import com.eldarel.common.model.network.response.ResponseCardDetail

class AmbassadorDetailFetch(
    private val detail: ResponseCardDetail,
    private val repo: CardDetailRepo,
    private val cardNumber: String
) {
    /**
     * A missing flag and a failed call both give null.
     */
    suspend operator fun invoke() = if (detail.features?.ambassador == true) {
        stateNetworkCall {
            repo.injectedService.getAmbassadorDetail(id = cardNumber)
        }
            .let { if (it is NetworkState.Success) it.value.data else null }
    } else null
}
