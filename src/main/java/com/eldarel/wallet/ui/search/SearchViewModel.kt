/*
 * Drives the search screen by turning each change of query into a stream of SearchState values. A
 * blank query reads the recents table of the cache database and shows those entries as cached
 * cards. Any other text calls the search API and shows cards and vouchers, or memberships when
 * neither is present. Each new stream first emits EmptyState, so the screen clears before data
 * arrives. addRecent writes an opened card's id to the recents table, which later blank queries
 * read back.
 */
package com.eldarel.wallet.ui.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import app.network.MerchantWalletApi
import app.network.NetworkState
import app.network.stateNetworkCall
import mapper.SearchMappers
import com.eldarel.common.model.network.response.ResponseSearchCard
import com.eldarel.wallet.base.ScopedViewModel
import com.eldarel.wallet.datasource.db.cache.CacheDatabase
import com.eldarel.wallet.datasource.db.cache.entity.CardEntity
import com.eldarel.wallet.datasource.db.cache.entity.RecentSearchEntity
import searchitem.SearchItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.inject

class SearchViewModel : ScopedViewModel() {

    val cacheDatabase by inject<CacheDatabase>()
    val repository by inject<MerchantWalletApi>()

    val query = MutableLiveData("")
    /**
     * switchMap drops the LiveData built for the previous query, so results carries states for the
     * latest text only; the initial empty string makes recents appear as soon as results is
     * observed.
     */
    val results: LiveData<SearchState> = query.switchMap {
        liveData(context = liveDataContext) {
            emit(SearchState.EmptyState)
            // Whitespace-only text such as two spaces counts as blank, so it shows recents and
            // makes no network call.
            if (it.isNullOrBlank()) {
                // Blank query: show the recently opened cards
                val recentEntities = cacheDatabase.recentSearchDao.getRecents()
                emit(
                    SearchState.RecentsState(
                        recentEntities.map { recent ->
                            SearchItem.CacheCard(
                                SearchMappers.toWalletCardEntity(
                                    recent
                                )
                            )
                        }
                    )
                )
            } else {
                // stateNetworkCall wraps the call in a NetworkState; any result other than Success
                // goes to ErrorState along with that same state object.
                val apiState = stateNetworkCall {
                    repository.searchCard(keyword = it)
                }

                when (apiState) {
                    is NetworkState.Success -> {
                        val cards = apiState.value.data.cards
                        val vouchers = apiState.value.data.vouchers
                        val openMemberships = apiState.value.data.openMemberships

                        // Cards and vouchers take priority: if either list is non-empty,
                        // memberships are ignored. For example, 0 cards, 2 vouchers and 3
                        // memberships give a ResultState with two items.
                        if (!cards.isNullOrEmpty() || !vouchers.isNullOrEmpty()) {
                            emit(
                                SearchState.QueryState.ResultState(
                                    it,
                                    combineResults(cards.orEmpty(), vouchers.orEmpty())
                                )
                            )
                        }
                        else if (!openMemberships.isNullOrEmpty()) {
                            emit(
                                SearchState.QueryState.ResultState(
                                    it,
                                    mapMemberships(openMemberships)
                                )
                            )
                        }
                        else {
                            emit(
                                SearchState.QueryState.LoadingState(
                                    it
                                )
                            )
                        }
                    }
                    else -> {
                        emit(
                            SearchState.QueryState.ErrorState(
                                it,
                                apiState
                            )
                        )
                    }
                }
            }
        }
    }

    fun addRecent(model: CardEntity) {
        // The insert runs on the IO dispatcher, so the caller returns without waiting for the
        // write.
        scope.launch(Dispatchers.IO) {
            cacheDatabase.recentSearchDao.insert(RecentSearchEntity(model.id))
        }
    }

    /**
     * Cards come first, then vouchers, each list keeping the server's order; 2 cards and 1 voucher
     * yield CacheCard, CacheCard, Voucher.
     */
    private fun combineResults(
        cards: List<ResponseSearchCard.Card>,
        vouchers: List<ResponseSearchCard.Voucher>
    ): List<SearchItem> {
        return cards.map {
            SearchItem.CacheCard(
                SearchMappers.toCardEntity(
                    it
                )
            )
        }
            .plus(
                vouchers.map {
                    SearchItem.Voucher(
                        SearchMappers.toVoucher(
                            it
                        )
                    )
                }
            )
    }

    /**
     * Every QueryState subclass keeps the query text that produced it, so the screen can tell
     * which query a result, empty reply or error belongs to.
     */
    sealed class SearchState {
        object EmptyState : SearchState()
        class RecentsState(val recents: List<SearchItem>) : SearchState()
        sealed class QueryState(val query: String) : SearchState() {
            class ResultState(query: String, val data: List<SearchItem>) :
                QueryState(query)

            class LoadingState(query: String) : QueryState(query)

            class ErrorState(
                query: String,
                val networkState: NetworkState<ResponseSearchCard>
            ) :
                QueryState(query)
        }
    }

    /**
     * Each membership entry is wrapped as it stands, with no mapper in between.
     */
    private fun mapMemberships(source: List<ResponseSearchCard.PrireTra>): List<SearchItem> {
        return source.map { SearchItem.Membership(it) }
    }
}
