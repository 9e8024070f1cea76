package app.carddetail.request

import android.location.Location
import com.eldarel.common.model.network.response.ResponseCardDetail
import com.eldarel.common.model.network.response.ResponseStoreList
import app.wallet.mapper.toDistributorsForBalance
import app.network.NetworkState
import app.network.stateNetworkCall

suspend fun CardDetailRepo.CardAcceptanceCoroutine(
    responseCardDetail: ResponseCardDetail,
    location: Location?
) : List<ResponseStoreList.ResponseStore>? {
    return if (responseCardDetail.isActive) {
        // Corporate merchants get no store list
        if (responseCardDetail.merchant?.merchantType == "corporate") {
            return null
        }
        // Missing gift card rules or a null balance-hide flag leave no distributor to choose, so
        // there is no store list.
        val giftCardRules = responseCardDetail.giftCardRules ?: return null
        val isBalanceHide = responseCardDetail.cardProgram.isBalanceHide ?: return null
        val distributors = toDistributorsForBalance(
            giftCardRules, isBalanceHide
        )
        // Stores are only looked up for a single distributor
        if (distributors.size > 1) {
            return null
        }
        // An empty distributor list also yields null.
        val distributor = distributors.firstOrNull() ?: return null
        val response = stateNetworkCall {
            CardAcceptanceResponseCoroutine(distributor, location)
        }
        if (response is NetworkState.Success) {
            // Inactive stores are removed, so a successful call can still return an empty list.
            response.value.stores.filter { it.isActive }
        } else null
    } else null
}
