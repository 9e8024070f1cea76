package repository

import app.history.mapper.ApiResult
import app.network.NetworkState
import app.network.stateNetworkCall
import com.eldarel.common.model.network.response.InAppNotifResponse
import com.eldarel.wallet.base.KoinBaseComponent
import com.eldarel.wallet.datasource.db.cache.entity.CacheEntityType

/**
 * Fetches the in-app notifications of a card from the backend.
 */
class InAppNotificationRepo : KoinBaseComponent() {

    suspend fun fetchInAppNotifications(
        sessionId: String?,
        cardId: String?,
        displayType: CacheEntityType.DisplayType
    ): ApiResult<List<InAppNotifResponse>> =
        stateNetworkCall { injectedService.getInAppNotifications(cardId = cardId) }.let {
            when (it) {
                is NetworkState.Success -> ApiResult.ApiSuccess(it.value.data)
                else -> ApiResult.ApiFailure(it as NetworkState.Failed)
            }
        }
}
