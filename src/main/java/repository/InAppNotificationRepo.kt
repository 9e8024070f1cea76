package repository

import app.history.mapper.ApiResult
import app.network.NetworkState
import app.network.stateNetworkCall
import com.eldarel.common.model.network.response.InAppNotifResponse
import com.eldarel.wallet.base.KoinBaseComponent
import com.eldarel.wallet.datasource.db.cache.entity.CacheEntityType

/**
 * Fetches the in-app notifications of a card from the backend and stores them for the card and display type.
 * A message dismissed in the session [fetchInAppNotifications] is given stays stored as dismissed, and the card's list leaves it out.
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
                    val dao = cacheDatabase.inAppNotificationDao
                    // Each message keeps its recorded showing; its dismissal holds for the session it was made in only
                    val stored = items.associate { n -> n.id to dao.getById(n.id) }
                    cardId?.let { id -> dao.deleteByCardId(id) }
                    dao.insertAll(items.map { n ->
                        val row = stored[n.id]
                        CacheEntityType(n.id, n.displayTime, displayType, n.displayUnit, n.imageUrl, n.merchantId, n.redirect,
                            cardId, n.metadata, n.position, row?.showCount, row?.firstShowTime, row?.showSessionId,
                            row?.dismissSessionId?.takeIf { it == sessionId })
                    })
                })
                else -> ApiResult.ApiFailure(it as NetworkState.Failed)
            }
        }
}
