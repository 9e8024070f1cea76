/*
 * Supplies the privilege category screen with the card's level, a category list and a paged perk
 * listing for each category. The locally stored card detail drives all three. Its LiveData gives
 * the level and the card id for paging, and its Flow restarts the category request whenever it
 * emits. Each category request emits Loading first, then a Failure when there is no card id, or
 * else a Success list.
 */
package perk2

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.bakmiandroid.app.R
import com.eldarel.common.model.network.response.PerkListResponse
import com.eldarel.common.model.network.response.PerksCategoryResponse
import com.eldarel.wallet.base.ScopedViewModel
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail
import com.eldarel.wallet.datasource.db.cache.entity.Perk
import com.eldarel.wallet.datasource.model.Loyalty
import app.network.NetworkState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import app.livedata.Listing
import app.carddetail.request.PrivilegeRepo
import app.carddetail.request.getCardDetailModel
import app.history.mapper.ApiResult
import app.history.mapper.RequestState

class PrivilegeCategoryViewModel : ScopedViewModel() {

    private val perkRepository = PrivilegeRepo(scope)
    val cardDetailSource = getCardDetailModel()
    val cardDetail: LiveData<CardDetail?> = cardDetailSource.getLocalCardDetail()

    val levelInfo: LiveData<Loyalty.LevelInfo?> = cardDetail.map {
        it?.loyalty?.level
    }

    val categoryList: Flow<RequestState<List<PerksCategoryResponse>>> =
        cardDetailSource.getLocalCardDetailFlow()
            .flatMapLatest {
                flow {
                    emit(RequestState.Loading)

                    val cardDetail = it
                    val cardId = cardDetail?.card?.cardId
                    if (cardId == null) {
                        emit(RequestState.Failure(NetworkState.Failed.Message("null cardDetail")))
                        return@flow
                    }

                    val perksCategoryResult =
                        perkRepository.getPrivilegeCategories(cardId)
                    val perksCategoryList = mutableListOf<PerksCategoryResponse>()
                    // A non-success result is not surfaced; the list then holds only the catch-all
                    // entry and is still emitted as Success.
                    if (perksCategoryResult is ApiResult.ApiSuccess) {
                        perksCategoryList.addAll(perksCategoryResult.result)
                    }

                    // Catch-all category for perks without one, sorted last.
                    perksCategoryList.add(
                        PerksCategoryResponse(
                            "null",
                            app.getString(R.string.label_other),
                            Int.MAX_VALUE
                        )
                    )
                    emit(RequestState.Success(perksCategoryList))
                }
            }

    fun fetchPerksForCategory(categoryId: String): Listing<Perk, List<PerkListResponse>>? {
        // Returns null while the card detail LiveData has no value yet, so callers must handle a
        // missing listing.
        val cardId = cardDetail.value?.card?.cardId ?: return null
        return perkRepository.getPrivilegePager(
            cardId,
            categoryId
        )
    }

    fun requestCardDetail() {
        // Runs on Dispatchers.IO inside the view model's scope, so the call returns at once and
        // the refresh is cancelled with that scope.
        scope.launch(Dispatchers.IO) {

            cardDetailSource.refresh()
        }
    }
}
