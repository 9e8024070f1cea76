/*
 * Backs the catalog screen: it loads categories for the stored card, appends a buyback category
 * outside BUY mode, and tracks page index, selection and search query. The page index and the
 * category list together pick which category's redeem information balanceDisplay follows. Redeem
 * flows are cached per category id and reused by checkPointExchangeIntegration, which turns that
 * information into an ExchangeState. For "automatic" integrations it also runs a member lookup and
 * writes a LoyaltyMember row. The categories fetch, item details and exchange check run on
 * Dispatchers.IO, and the stateIn flows stay active only while something collects them.
 */
package com.eldarel.catalog

import card.CardAction
import android.os.Parcelable
import app.carddetail.request.CardDetailRepo
import app.carddetail.request.scopeCardDetail
import app.catalog.CatalogRepo
import com.eldarel.common.model.network.response.CategoriesResponse
import com.eldarel.common.model.network.response.ItemDetail
import com.eldarel.common.model.network.response.ResponseV2
import com.eldarel.wallet.base.ScopedViewModel
import com.eldarel.wallet.common.catalog.model.Category
import model.detail.ItemDetailRequest
import app.filter.SortFilter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import androidx.lifecycle.viewModelScope
import app.catalog2.VendorRepo as MemberCheckService
import entity.GarudaMilesMember
import com.eldarel.catalog.datasource.db.Product as LoyaltyMember
import app.network.NetworkState
import org.koin.core.component.inject
import app.wallet.RedeemInfo
import app.wallet.hasRequiredRedeemInfo
import app.history.mapper.ApiResult
import app.history.mapper.RequestState
import app.flow.RetryStateHolder
import app.flow.retryableFlow
import app.status.StatusViewModel
import java.util.concurrent.ConcurrentHashMap

/**
 * sortFilter is read only to build sortFilterState and is not kept as a field.
 */
class CatalogViewModel(
    sortFilter: StatusViewModel,
    val defaultVoucher: String?
) : ScopedViewModel() {

    private val catalogRepository: CatalogRepo by inject()
    /**
     * Resolved from the scope returned by scopeCardDetail rather than the global container, and
     * used here only to read the stored card id.
     */
    private val walletRepository: CardDetailRepo by scopeCardDetail().inject()
    /**
     * Created on first use, so only an "automatic" exchange check that finds a stored loyalty
     * number ever builds it.
     */
    private val pointExchangeService: MemberCheckService by lazy {
        MemberCheckService()
    }

    /**
     * Read once at construction; isBuyPurchase compares against this snapshot on every call.
     */
    val purchaseType = catalogRepository.getCatalogType()

    val catalogStore = catalogRepository.getStore()
    /**
     * Holds SortFilter.defaultFilter until sharedState emits, and subscribes upstream only while
     * collected.
     */
    val sortFilterState: StateFlow<SortFilter> = sortFilter.sharedState.stateIn(viewModelScope,
        SharingStarted.WhileSubscribed(), SortFilter.defaultFilter
    )

    /**
     * Its current value is read only when categoriesState emits, so a later change here alone does
     * not rebuild categories.
     */
    val cardDetail = catalogRepository.cardDetail

    // Search Query
    private val searchQuery = MutableStateFlow("")
    /**
     * The same instance as searchQuery, typed as MutableStateFlow rather than a read-only view.
     */
    val searchQueryFlow = searchQuery

    /**
     * Passed only to the retryableFlow that builds categoriesState.
     */
    private val requestGate = RetryStateHolder()

    /**
     * Emits Idle first, then the categories for the stored card id, and starts with Idle before
     * any subscriber runs the fetch.
     */
    val categoriesState: Flow<NetworkState<ResponseV2<List<CategoriesResponse>>>> =
        retryableFlow(requestGate) {
            flow {
                emit(NetworkState.Idle)
                val id = walletRepository.getStoredCardId()

                // A missing card id becomes a Failed state instead of an exception, which
                // categories then turns into an empty list.
                id?.let {
                    val result = catalogRepository.getCategories(it)
                    emit(result)
                } ?: emit(NetworkState.Failed.ThrowableFailure(NullPointerException("null programId")))
            }.flowOn(Dispatchers.IO)
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), NetworkState.Idle)

    // Categories
    val categories = categoriesState
        .mapNotNull { networkState ->
            when (networkState) {
                is NetworkState.Success -> networkState.value.data.toMutableList()
                is NetworkState.Failed -> mutableListOf()
                else -> null
            }?.apply {
                // Success data is copied into a mutable list, Failed gives an empty one, and any
                // other state yields null, which mapNotNull drops. That leaves the StateFlow on
                // its last list, or null at the start.
                if (!isBuyPurchase) {
                    cardDetail.value?.let {
                        val buyback = it.buyback

                        if (buyback != null) {
                            // Added after the fetched entries. On a failed fetch the list
                            // therefore holds only this buyback entry, if the card has one.
                            add(
                                CategoriesResponse(
                                    "buyback",
                                    buyback.categoryName,
                                    Category.CategoryType.BUY_BACK.value,
                                    Int.MIN_VALUE
                                )
                            )
                        }
                    }
                }
            }?.toList()
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    // Cart items
    val cartItems = catalogRepository.cartItems

    // Category Selections
    private val pageIndexState = MutableStateFlow(0)
    /**
     * null means no category is selected.
     */
    private val selectState = MutableStateFlow<Int?>(null)

    /**
     * Feeds balanceDisplay; a new index cancels collection of the previous category's redeem flow.
     */
    fun setPageIndex(value: Int) {
        pageIndexState.value = value
    }

    /**
     * Reads the value directly without subscribing.
     */
    fun getCurrentPageIndex(): Int = pageIndexState.value

    /**
     * Starts at null and mirrors selectState only while collected.
     */
    val selectFlow: SharedFlow<Int?> = selectState.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    fun setSelectedPosition(value: Int?) {
        selectState.value = value
    }

    /**
     * Maps null to "", so the flow never holds null; setSearchQuery(null) followed by
     * getCurrentSearchQuery() returns "".
     */
    fun setSearchQuery(query: String?) {
        searchQuery.value = when (query) {
            null -> ""
            else -> query
        }
    }

    fun getCurrentSearchQuery() = searchQuery.value

    /**
     * Recomputed on each read from the purchaseType snapshot.
     */
    val isBuyPurchase: Boolean
        get() = purchaseType == CardAction.BUY

    /**
     * Called by the item screen once for each purchase mode the card allows; it checks nothing.
     */
    fun checkConditions() {}

    //----------------------------BALANCE DISPLAY----------------------------
    private val categoryFlowMap = ConcurrentHashMap<String, Flow<NetworkState<List<RedeemInfo>>>>()

    /**
     * Delegates to the id-keyed cache, so the same category object or id gets the same Flow
     * instance.
     */
    fun getCategoryFlow(category: CategoriesResponse) = getCategoryFlowById(category.id)

    /**
     * getOrPut on the ConcurrentHashMap keeps one Flow per category id. Under contention the
     * builder may run more than once, but callers all get the stored entry. The cached value is a
     * mapped cold Flow, so each collector still collects the repository flow itself.
     */
    fun getCategoryFlowById(categoryId: String): Flow<NetworkState<List<RedeemInfo>>> =
        categoryFlowMap.getOrPut(categoryId) {
            // Converts each state's payload through RedeemInfo.fromResponse on its data.
            catalogRepository.observeRedeemInfo(categoryId)
                .map { networkState ->
                    return@map networkState.map { RedeemInfo.fromResponse(it.data) }
                }
        }

    /**
     * Outcomes of checkPointExchangeIntegration. Eligibility values carry the isEligible flag
     * computed there, and Failure values wrap what went wrong.
     */
    sealed class ExchangeState {
        object Idle : ExchangeState()
        object Loading : ExchangeState()
        object Empty : ExchangeState()
        sealed class Eligibility : ExchangeState() {
            /**
             * Emitted when no member lookup runs, either for a non-"automatic" integration type or
             * when no stored loyalty number exists.
             */
            class PointsStatus(private val meetMinEligibilityPts: Boolean) : Eligibility()
            sealed class EligibilityResult : Eligibility() {
                /**
                 * Emitted after a successful member parse, once that member has been written to
                 * the database.
                 */
                class MemberEligible(
                    private val meetMinEligibilityPts: Boolean,
                    val member: GarudaMilesMember
                ) : EligibilityResult()

                /**
                 * Emitted when the member lookup reports Inactive or NotFound.
                 */
                class PointsShortfall(val meetMinEligibilityPts: Boolean) : EligibilityResult()
            }
        }

        sealed class Failure : ExchangeState() {
            class ExceptionFailure(val exception: Exception) : Failure()
            class NetworkFailure(val networkFailed: NetworkState.Failed) : Failure()
        }
    }

    /**
     * Collects the cached redeem flow for the request's catalogId and emits one ExchangeState per
     * upstream state. The lookup and insert run inside collect, so the next upstream state waits
     * for them.
     */
    fun checkPointExchangeIntegration(
        programId: String, itemDetailRequest: ItemDetailRequest, integrationType: String
    ): Flow<ExchangeState> = flow {
        getCategoryFlowById(itemDetailRequest.catalogId)
            .collect { networkStateRedeem ->
                val state = when (networkStateRedeem) {
                    is NetworkState.Idle -> ExchangeState.Idle
                    is NetworkState.Failed -> ExchangeState.Failure.NetworkFailure(
                        networkStateRedeem
                    )
                    is NetworkState.Rejected -> ExchangeState.Idle
                    is NetworkState.Success -> {
                        // Only Success reaches here; Idle and Rejected become ExchangeState.Idle
                        // and Failed becomes NetworkFailure.
                        val redeemInfos = networkStateRedeem.value
                        // True only when no entry is an ExternalRedeemInfo; an empty list also
                        // counts as true.
                        val requiredByDefault = !redeemInfos
                            .any { it is RedeemInfo.ExternalRedeemInfo }

                        when {
                            // With no external entry and required info present the result is
                            // Empty. With an external entry present, this branch is skipped even
                            // if required info exists.
                            requiredByDefault && redeemInfos.hasRequiredRedeemInfo() -> {
                                ExchangeState.Empty
                            }

                            else -> {
                                // For example, a list holding an ExternalRedeemInfo plus required
                                // info reaches here with isEligible false.
                                val isEligible = !redeemInfos.hasRequiredRedeemInfo()

                                // Only the exact string "automatic" triggers the member lookup;
                                // any other value gives PointsStatus.
                                when (integrationType) {
                                    "automatic" -> {
                                        val database = catalogRepository.catalogDatabase
                                        // Looks up the stored row for programId and maskedItemId;
                                        // its remoteId is the loyalty number passed to the lookup.
                                        val storedMember = database
                                            .productDao
                                            .findCartItem(programId, itemDetailRequest.maskedItemId)

                                        // No stored loyalty number means the member cannot be checked
                                        val result = storedMember?.remoteId?.let { loyaltyNumber ->
                                            pointExchangeService.checkGarudaMilesUser(loyaltyNumber)
                                        }

                                        // result is null when no row exists or its remoteId is
                                        // null, which leads to PointsStatus.
                                        when (result) {
                                            is NetworkState.Success -> {
                                                val data = result.value.data

                                                when (
                                                    val memberResult =
                                                        pointExchangeService.parseResult(data!!, programId, itemDetailRequest.maskedItemId)
                                                ) {
                                                    is MemberCheckService.Result.Success -> {
                                                        val member = memberResult.result

                                                        // Written before emitting, so the row exists by the
                                                        // time collectors see MemberEligible.
                                                        database.productDao.insert(
                                                            LoyaltyMember(member.programId, member.itemId, member.garudaMilesMember)
                                                        )

                                                        ExchangeState.Eligibility.EligibilityResult.MemberEligible(
                                                            isEligible, member
                                                        )
                                                    }

                                                    // Both outcomes map to the same shortfall state,
                                                    // carrying isEligible unchanged.
                                                    MemberCheckService.Result.Inactive, MemberCheckService.Result.NotFound -> ExchangeState.Eligibility.EligibilityResult.PointsShortfall(
                                                        isEligible
                                                    )

                                                    is MemberCheckService.Result.Failure -> {
                                                        ExchangeState.Failure.ExceptionFailure(
                                                            memberResult.e
                                                        )
                                                    }
                                                }
                                            }

                                            is NetworkState.Failed -> {
                                                // Wraps the failed lookup state itself so collectors
                                                // can inspect it.
                                                ExchangeState.Failure.NetworkFailure(
                                                    result
                                                )
                                            }

                                            NetworkState.Idle -> ExchangeState.Idle

                                            is NetworkState.Rejected -> ExchangeState.Idle

                                            // Reached when there was no stored loyalty number to
                                            // check.
                                            null -> {
                                                ExchangeState.Eligibility.PointsStatus(
                                                    isEligible
                                                )
                                            }
                                        }
                                    }

                                    else -> {
                                        ExchangeState.Eligibility.PointsStatus(isEligible)
                                    }
                                }
                            }
                        }
                    }
                }

                // Emitted from inside collect, so this flow ends only when the cached redeem flow
                // completes.
                emit(state)
            }
    }.flowOn(Dispatchers.IO)

    /**
     * Cold: each collection emits Loading, then makes a fresh fetchItemDetails call and emits
     * exactly one Success or Failure.
     */
    fun getItemDetailFlow(request: ItemDetailRequest): Flow<RequestState<ResponseV2<ItemDetail>>> = flow {
        emit(RequestState.Loading)

        when (val apiResult = catalogRepository.fetchItemDetails(request)) {
            is ApiResult.ApiSuccess -> emit(RequestState.Success(apiResult.result))
            is ApiResult.ApiFailure -> emit(RequestState.Failure(apiResult.error))
        }
    }.flowOn(Dispatchers.IO)

    // pageIndex, categories
    @OptIn(ExperimentalCoroutinesApi::class)
    val balanceDisplay: Flow<RequestState<List<RedeemInfo>>> =
        pageIndexState.combine(categories) { pageIndex, categories -> pageIndex to categories }.transformLatest { (pageIndex, categories) ->
            if (categories.isNullOrEmpty()) return@transformLatest

            // A page index outside the current category list emits nothing.
            getCategoryFlow(categories.getOrNull(pageIndex) ?: return@transformLatest)
                .collect { networkState ->
                    when (networkState) {
                        is NetworkState.Failed -> RequestState.Failure(networkState)
                        // Idle shows as Loading, other unmatched states emit nothing, and Success
                        // drops ExternalRedeemInfo entries. transformLatest cancels this collect
                        // whenever the page index or category list changes. Moving from page 0 to
                        // 1 stops following category 0 and starts on the category at index 1.
                        NetworkState.Idle -> RequestState.Loading
                        is NetworkState.Success -> RequestState.Success(
                            networkState.value.filter { it !is RedeemInfo.ExternalRedeemInfo }
                        )
                        else -> null
                    }?.let { emit(it) }
                }
        }

    /**
     * Lives as long as the ViewModel, so a scroll position stored here outlasts the screen's views
     * being recreated.
     */
    var listState: Parcelable? = null
}
