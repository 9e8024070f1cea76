package com.eldarel.wallet.ui.home.detail

import androidx.lifecycle.ViewModel
import app.carddetail.request.CardDetailRepo
import carddetail.CardDetailStore
import app.carddetail.request.SessionStore
import com.eldarel.common.model.network.request.RequestWalletDeassociate
import com.eldarel.common.model.network.response.GeneralV2Response
import com.eldarel.wallet.datasource.db.cache.entity.CacheEntityType
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import app.network.MerchantWalletApi
import app.network.NetworkState
import app.network.stateNetworkCall
import okhttp3.ResponseBody
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.repo.user.UserRepo
import app.util.walletDeassociateToJson

class CardDetailViewModel : ViewModel(), KoinComponent {

    /**
     * Koin resolves these on first access, not when the view model is created.
     */
    private val detailSource: MerchantWalletApi by inject()
    private val detailRepo: CardDetailRepo by inject()
    private val repository: UserRepo by inject()
    private val detailCache: CardDetailStore by inject()
    private val sessionCache: SessionStore by inject()

    /**
     * Notifies [onResult] before and after the request; on success the card
     * is also removed from the local cache.
     */
    suspend fun deleteCard(
        cardId: String,
        onResult: (NetworkState<ResponseBody>) -> Unit
    ) = coroutineScope {
        // Both callbacks run on Main as children of this scope, so deleteCard returns only after
        // they have run.
        launch(Dispatchers.Main) { onResult(NetworkState.Idle.instance) }
        val data = RequestWalletDeassociate(listOf(cardId))
        val deleteCard = stateNetworkCall {
            detailSource.deleteWallets(walletDeassociateToJson(data), body = data)
        }
        launch(Dispatchers.Main) { onResult(deleteCard) }
        // The cache is cleared only on Success. This can run before the result callback has been
        // delivered on Main.
        if (deleteCard is NetworkState.Success) {
            repository.getCacheDatabase()
                .cardStore
                .removeCards(cardIds = listOf(cardId))
        }
    }

    // First notification, only while notifications are enabled.
    fun getInAppNotification(
        notifications: Flow<List<CacheEntityType>>,
        enabled: Flow<Boolean>,
    ): Flow<CacheEntityType?> = combine(notifications, enabled) { items, isEnabled ->
        if (items.isNotEmpty() && isEnabled) items.first() else null
    }

    // The card is only passed on once loaded successfully and its conditions allow an in-app notification.
    fun inAppNotifications(
        state: Flow<NetworkState<*>>,
        card: Flow<CardDetail?>,
    ): Flow<CardDetail?> = state.combine(card) { networkState, detail ->
        if (networkState !is NetworkState.Success<*> || detail == null || !detail.conditions.isInAppNotification()) null else detail
    }
}

/**
 * Drops every state except Success, so collectors never see Idle or failure states. Collection
 * ends when upstream ends.
 */
class CardDetailFilterFlow(
    private val upstream: Flow<NetworkState<CardDetail?>>
) : Flow<NetworkState<CardDetail?>> {

    override suspend fun collect(collector: FlowCollector<NetworkState<CardDetail?>>) {
        upstream.collect(object : FlowCollector<NetworkState<CardDetail?>> {
            override suspend fun emit(value: NetworkState<CardDetail?>) {
                // Only successful states are passed on
                if (value is NetworkState.Success<*>) collector.emit(value)
            }
        })
    }
}

/**
 * Launched in the receiver scope, so the callback runs asynchronously and the caller does not wait
 * for it.
 */
internal fun CoroutineScope.moveGroupStartCallback(
    onMoveGroupStart: (NetworkState<GeneralV2Response>) -> Unit,
) {
    launch {
        onMoveGroupStart(NetworkState.Idle.instance)
    }
}

/**
 * The callback is launched, so it runs after this returns, on the receiver scope's dispatcher.
 */
internal fun CoroutineScope.moveGroupResultNotifier(
    onMoveGroupStart: (NetworkState<GeneralV2Response>) -> Unit,
    state: NetworkState<GeneralV2Response>,
) {
    launch {
        onMoveGroupStart(state)
    }
}
