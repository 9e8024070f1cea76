package repository

import app.history.mapper.ApiResult
import app.network.NetworkState
import app.network.stateNetworkCall
import com.eldarel.common.model.network.response.InAppNotifResponse
import com.eldarel.wallet.base.KoinBaseComponent
import com.eldarel.wallet.datasource.db.cache.entity.CacheEntityType

/**
 * Fetches the in-app notifications of a card from the backend and stores them for the card and display type.
 */
class InAppNotificationRepo : KoinBaseComponent() {

    suspend fun fetchInAppNotifications(
        sessionId: String?,
        cardId: String?,
        displayType: CacheEntityType.DisplayType
    ): ApiResult<List<InAppNotifResponse>> =
        stateNetworkCall { injectedService.getInAppNotifications(cardId = cardId) }.let {
            when (it) {
                is NetworkState.Success -> ApiResult.ApiSuccess(it.value.data.also { items ->
                    cardId?.let { id -> cacheDatabase.inAppNotificationDao.deleteByCardId(id) }
                    cacheDatabase.inAppNotificationDao.insertAll(items.map { n ->
                        CacheEntityType(n.id, n.displayTime, displayType, n.displayUnit, n.imageUrl, n.merchantId, n.redirect,
                            cardId, n.metadata, n.position, null, null, null, null)
                    })
                })
                else -> ApiResult.ApiFailure(it as NetworkState.Failed)
            }
        }
}
