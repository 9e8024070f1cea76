/*
 * Runs a catalog search driven by the shared catalog view model's query and sort/filter state,
 * keeping the latest network state in one state flow. requestItems cancels any earlier collection,
 * then combines sort/filter with the debounced query, emitting Idle and then the repository result
 * into results. conditionedResults and isEmptyResults are derived from that same flow.
 */
package app.search

import androidx.lifecycle.LiveData
import app.carddetail.request.provideCardDetailLiveData
import app.catalog.CatalogRepo
import app.network.NetworkState
import com.eldarel.catalog.CatalogViewModel
import com.eldarel.common.model.network.response.CatalogItems
import com.eldarel.common.model.network.response.ResponseV2
import com.eldarel.wallet.base.ScopedViewModel
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class SearchItemViewModel(
    private val catalogVm: CatalogViewModel
) : ScopedViewModel() {
    private val repository by lazy { getKoin().get<CatalogRepo>() }
    /**
     * Waits 500 ms after the last query change and drops repeats, so quickly typing "abc" triggers
     * one search, not three.
     */
    private val queryFlow = catalogVm.searchQueryFlow.debounce(500L).distinctUntilChanged()
    val cardDetail: LiveData<CardDetail?> get() = catalogVm.cardDetail

    private val results: MutableStateFlow<NetworkState<ResponseV2<List<CatalogItems>>>?> =
        MutableStateFlow(null)

    private var searchJob: Job? = null

    val conditionedResults: Flow<Pair<List<CatalogItems>, CardDetail.Condition>?> =
        results.map {
            // cardDetail is read only when results emits, so a later card change has no effect
            // until the next result; without conditions the pair is null.
            val conditions = cardDetail.value?.conditions
            if (it is NetworkState.Success && conditions != null) {
                it.value.data to conditions
            } else {
                null
            }
        }

    private val isEmptyFlow = results.map {
        // Idle, failed and null states count as not empty, so only a successful empty response
        // reports true.
        it is NetworkState.Success && it.value.data.isEmpty()
    }

    val isEmptyResults: Flow<Boolean> get() = isEmptyFlow

    val query: String? get() = catalogVm.getCurrentSearchQuery()

    fun reload() {
        requestItems()
    }

    fun requestItems(): StateFlow<NetworkState<ResponseV2<List<CatalogItems>>>?> {
        // Cancelling first leaves a single collector writing to results.
        searchJob?.cancel()
        searchJob = scope.launch {
            catalogVm.sortFilterState.combineTransform(
                queryFlow
            ) { sortFilter, query ->
                if (query.isBlank()) return@combineTransform

                // Idle goes out before the repository call so observers can show loading while it
                // runs on the IO dispatcher.
                emit(NetworkState.Idle)
                val result = repository.searchItems(
                    query,
                    sortFilter
                )
                emit(result)
            }.flowOn(Dispatchers.IO).collect { results.value = it }
        }

        return results.asStateFlow()
    }
}
