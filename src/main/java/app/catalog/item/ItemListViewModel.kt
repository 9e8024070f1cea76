/*
 * Loads the catalog items for one category and pairs them with redeem information to drive the
 * item list screen. The loading flag and the sort filter feed catalogItems, which queries the
 * repository again whenever either one changes and emits Loading followed by Success or Failure.
 * itemList combines those results with the shared redeem state and attaches an ItemUiState to each
 * successful list. Both shared flows run only while something collects them, and itemList starts
 * as Loading.
 */
package app.catalog.item

import android.os.Parcelable
import androidx.lifecycle.LiveData
import card.CardAction
import app.catalog.CatalogRepo
import app.filter.SortFilter
import app.history.mapper.ApiResult
import app.history.mapper.RequestState
import app.network.NetworkState
import app.wallet.RedeemInfo
import app.wallet.hasRequiredRedeemInfo
import com.eldarel.common.model.network.response.CatalogItems
import com.eldarel.common.model.network.response.CategoriesResponse
import com.eldarel.wallet.base.ScopedViewModel
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.stateIn
import org.koin.core.component.inject

class ItemListViewModel(
    val category: CategoriesResponse,
    sortFilter: StateFlow<SortFilter>,
    redeemInfo: Flow<NetworkState<List<RedeemInfo>>>
) : ScopedViewModel() {
    private val repository: CatalogRepo by inject()
    val cardDetail: LiveData<CardDetail?> = repository.cardDetail
    private val redeemState: CardAction = repository.getCatalogType()

    /**
     * The query never reads this value. Only changing it matters, because each change runs the
     * combine again and reloads the items with the current sort.
     */
    private val loadingFlag = MutableStateFlow(true)

    /**
     * Turns the incoming redeem flow into state that starts at Idle, so itemList can emit before
     * the first redeem result arrives.
     */
    private val redeemInfo = redeemInfo.stateIn(
        scope = scope,
        started = SharingStarted.WhileSubscribed(),
        initialValue = NetworkState.Idle
    )

    private val catalogItems: Flow<RequestState<List<CatalogItems>>> = loadingFlag.combineTransform(sortFilter) { _ , currentSort ->
        val programId = repository.fetchProgramId()
        // When there is no program id nothing is emitted for that run, so itemList stays at its
        // last value, which at first is Loading.
        if (programId == null) {
            return@combineTransform
        }
        emit(RequestState.Loading)

        // Fetch catalog items from repository
        when (val result = repository.getCatalogItems(
            programId = programId,
            sortFilter = currentSort,
            searchQuery = null,
            category = category
        )) {
            is ApiResult.ApiSuccess -> emit(RequestState.Success(result.result))
            else -> emit(RequestState.Failure((result as ApiResult.ApiFailure).error))
        }
    }

    val itemList: StateFlow<RequestState<ListItem>> = catalogItems.combineTransform(this.redeemInfo) { item, filter ->
        when (item) {
            is RequestState.Loading -> emit(RequestState.Loading)
            is RequestState.Failure -> emit(RequestState.Failure(item.error))
            is RequestState.Success -> {
                // Items are marked unavailable only when the redeem state is a success and its
                // list has the required redeem info. Any other redeem state leaves them in
                // SuccessState.
                val state = when (filter) {
                    is NetworkState.Success -> if (filter.value.hasRequiredRedeemInfo()) {
                        ItemUiState.ItemUiStateResult.UnavailableState
                    } else {
                        ItemUiState.SuccessState
                    }
                    else -> ItemUiState.SuccessState
                }
                emit(RequestState.Success(ListItem(item.result, state)))
            }
        }
    }.stateIn(scope, SharingStarted.WhileSubscribed(), RequestState.Loading)

    data class ListItem(val items: List<CatalogItems>, val uiState: ItemUiState)

    /**
     * Holds a saved list state for the screen to restore. The view model only stores it.
     */
    var savedListState: Parcelable? = null

    /**
     * Inverting the flag always changes the StateFlow's value, so every call reloads the items.
     */
    fun toggleLoading() {
        loadingFlag.value = !(loadingFlag.value)
    }
}
