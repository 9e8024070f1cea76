/*
 * Turns the locally cached card detail stream into a stream of request states for that card's
 * items. For each cached card that has a number, it emits Loading, fetches the items from the
 * repository, then emits Success with the items and the card's conditions, or Failure with the
 * network result. reload only starts a repository refresh on the view model's scope.
 */
package com.eldarel.catalog

import app.history.mapper.RequestState
import app.network.NetworkState
import com.eldarel.common.model.network.response.CardItemResponse
import com.eldarel.wallet.base.BaseCardDetailFragment
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

class CardCatalogViewModel: BaseCardDetailFragment.BaseViewModel() {

    private val cardDetails = repository.getLocalCardDetailFlow()

    fun reload() {
        scope.launch { repository.refresh() }
    }
    /**
     * Cold flow: each collector runs its own collection of cardDetails, so two collectors fetch
     * items twice for each card detail.
     */
    val itemList: Flow<RequestState<Pair<List<CardItemResponse>, CardDetail.Condition?>>> = flow {
        cardDetails.collect(ItemListCollector(this))
    }

    // Loads the items of each collected card and forwards the request states.
    private inner class ItemListCollector(
        private val collector: FlowCollector<RequestState<Pair<List<CardItemResponse>, CardDetail.Condition?>>>
    ): FlowCollector<CardDetail?> {

        override suspend fun emit(cardDetail: CardDetail?) {
            emitCardDetail(cardDetail)
        }

        private suspend fun emitCardDetail(cardDetail: CardDetail?) {
            // A null detail or a card without a number emits nothing, not even Loading, so the
            // previous state stays current.
            cardDetail ?: return

            val cardCondition = cardDetail.conditions

            val cardDetailResponse = cardDetail.card
            val cardNumber = cardDetailResponse.no ?: return

            collector.emit(RequestState.Loading)
            val cardItemResult = repository.getCardItem(cardNumber)
            // Any NetworkState other than Success or Failed emits nothing, leaving Loading as the
            // last state.
            if (cardItemResult is NetworkState.Success) {
                collector.emit(
                    RequestState.Success(
                        Pair(
                            cardItemResult.value.data,
                            cardCondition
                        )
                    )
                )
            } else if (cardItemResult is NetworkState.Failed) {
                collector.emit(
                    RequestState.Failure(cardItemResult)
                )
            }
        }
    }
}
