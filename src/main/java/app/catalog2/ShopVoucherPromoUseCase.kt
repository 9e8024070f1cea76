package app.catalog2

import app.carddetail.request.CardDetailRepo
import voucher.Voucher2
import app.catalog.VoucherMapper
import app.history.mapper.RequestState
import app.network.NetworkState
import app.catalog.OrderRepo
import com.eldarel.catalog.ui.checkout.CheckoutSummary
import com.eldarel.common.model.network.response.OrdersVoucherCheckResponse
import com.eldarel.common.model.network.response.OrdersVoucherListResponse
import com.eldarel.common.model.network.response.ResponseV2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent

/**
 * Drives voucher listing, search and automatic preselection for one store at checkout, reading the
 * locally stored card detail and the checkout items passed in at construction.
 */
class ShopVoucherPromoUseCase(
    cardDetailRepo: CardDetailRepo,
    private val orderRepo: OrderRepo,
    checkoutUseCase: CheckoutSummary,
    private val storeId: String,
    private val defaultVoucher: String?,
    private val viewModelScope: CoroutineScope,
) :
    KoinComponent {
    /**
     * When true and the query is blank, loadVoucherList re-emits the cached vouchers instead of
     * using the response. Only clearSearch sets it, and only when a cache exists; any load that
     * takes the fetch path resets it.
     */
    private var voucherListLoaded = false
    /**
     * Holds the last full, sorted and unfiltered list built in emitVoucherListState, so a cleared
     * search can show every voucher again.
     */
    private var vouchers: List<Voucher2>? = null
    private var voucherListJob: Job? = null
    private var checkJob: Job? = null
    private val cartItems = checkoutUseCase.items
    private val cardDetailFlow = cardDetailRepo.getLocalCardDetailFlow()

    /**
     * Emits null when there is no card detail; otherwise the sum of quantity times price, using
     * convertedPrice for point-program cards and fixedPrice otherwise, with a missing price
     * counted as 0. Example: quantity 2 at 10.0 plus quantity 1 with no price gives 20.0.
     */
    private val discountTotalFlow = cardDetailFlow.map { cardDetail ->
        cardDetail?.let { card ->
            val usesSpecialPrice = card.conditions.isPointProgram
            cartItems.sumOf { order ->
                val qty = order.quantity
                val price =
                    if (usesSpecialPrice) {
                        order.convertedPrice ?: 0.0
                    } else {
                        order.fixedPrice ?: 0.0
                    }
                qty * price
            }
        }
    }

    /**
     * Summed once when the class is built; both sorting and the minimum-quantity check use this
     * value.
     */
    private val totalQuantity = checkoutUseCase.items.sumOf { it.quantity }

    private val searchQuery = MutableStateFlow("")

    /**
     * Every query is debounced by 500 ms and repeats are dropped, so the initial empty query also
     * triggers a load once it has been stable for 500 ms.
     */
    init {
        viewModelScope.launch {
            searchQuery
                .debounce(500)
                .distinctUntilChanged()
                .collect { loadVoucherList(it) }
        }
    }

    private val voucherListState = MutableStateFlow<RequestState<List<Voucher2>>?>(null)
    val voucherListFlow = voucherListState.asStateFlow()

    /**
     * For each card detail that has a card id, emits Idle and then the fetched list; a null card
     * or card id emits nothing. Shared while subscribed, starting from Idle, so the fetch runs
     * again when a new subscriber arrives after all have left.
     */
    private val voucherListResponse: StateFlow<NetworkState<ResponseV2<List<OrdersVoucherListResponse>>>> =
        cardDetailFlow.transform { cardDetail ->
            cardDetail?.card?.cardId?.let { cardId ->
                emit(NetworkState.Idle)
                emit(
                    orderRepo.voucherList(
                        cardId = cardId,
                        storeId = storeId
                    )
                )
            }
        }.flowOn(Dispatchers.IO).stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(),
            NetworkState.Idle,
        )

    val selectedVoucher = MutableStateFlow<Voucher2?>(null)

    private val checkResponse =
        MutableStateFlow<NetworkState<ResponseV2<OrdersVoucherCheckResponse>>>(NetworkState.Idle)
    val checkResponseFlow = checkResponse.asStateFlow()

    // Only the first successful check may preselect a voucher
    private var checkAllowed = false

    /**
     * checkAllowed is raised only after requestCheck has launched its job; a success collected
     * while the flag is false does not preselect.
     */
    init {
        requestCheck()
        checkAllowed = true
    }

    /**
     * The total comes only from a successful response; Idle and Failed map to null.
     */
    val voucherCountFlow = voucherListResponse.map {
        (it as? NetworkState.Success)?.value?.total
    }

    /**
     * Loads directly instead of waiting for the debounce. It marks the list as loaded only if a
     * cache exists, so the blank-query load reuses it without rebuilding.
     */
    fun clearSearch() {
        vouchers?.let {
            voucherListLoaded = true
        }
        searchQuery.value = ""
        loadVoucherList()
    }

    fun setSearchQuery(query: String?) {
        searchQuery.value = query.orEmpty()
    }

    fun getSearchQuery(): String {
        return searchQuery.value
    }

    /**
     * Leaves voucherListLoaded unchanged, so a blank query reuses the cache only if clearSearch
     * left the flag set.
     */
    fun refreshVoucherList() {
        loadVoucherList(getSearchQuery())
    }

    fun refreshCheck() {
        requestCheck()
    }

    /**
     * Cancelling the previous job leaves only one collector writing voucherListState.
     * transformLatest restarts on each new list response and emits Loading first. Each new
     * discount total reruns emitVoucherListState with the same response.
     */
    private fun loadVoucherList(query: String = "") {
        voucherListJob?.cancel()
        voucherListJob = viewModelScope.launch {
            voucherListResponse.transformLatest<NetworkState<ResponseV2<List<OrdersVoucherListResponse>>>, RequestState<List<Voucher2>>?> {
                emit(RequestState.Loading)
                if (query.isBlank() && voucherListLoaded) {
                    emit(RequestState.Success(vouchers.orEmpty()))
                } else {
                    // Cleared so later blank-query loads rebuild the list until clearSearch sets
                    // the flag again.
                    voucherListLoaded = false
                    cardDetailFlow.collect { cardDetail ->
                        cardDetail?.card?.cardId?.let { cardUid ->
                            discountTotalFlow.collect { discountTotal ->
                                emitVoucherListState(it, query, discountTotal, cardUid)
                            }
                        }
                    }
                }
            }.flowOn(Dispatchers.IO).collect {
                voucherListState.value = it
            }
        }
    }

    private suspend fun FlowCollector<RequestState<List<Voucher2>>?>.emitVoucherListState(
        networkState: NetworkState<ResponseV2<List<OrdersVoucherListResponse>>>,
        query: String,
        discountTotal: Double?,
        cardUid: String,
    ) {
        val nextVoucherListState = when (networkState) {
            is NetworkState.Success -> {
                // A null discount total returns without emitting anything further, so the state
                // stays at Loading.
                discountTotal?.let {
                    val voucherList =
                        networkState.value.data.map { voucher -> VoucherMapper.fromResponse(voucher) }
                            .sortedBy { voucher ->
                                voucher.sortOrder(it, totalQuantity)
                            }

                    val filteredVoucherList = if (query.isBlank()) {
                        voucherList
                    } else {
                        // Matching is case-insensitive, and vouchers without a name are excluded.
                        // Example: query "free" matches "Free Shipping".
                        voucherList.filter { voucher ->
                            voucher.name?.contains(query, true) ?: false
                        }
                    }
                    // The cache keeps the unfiltered list, not the filtered one.
                    vouchers = voucherList
                    RequestState.Success(filteredVoucherList)
                } ?: return
            }

            is NetworkState.Failed -> {
                RequestState.Failure(networkState)
            }

            else -> {
                // Idle and other states produce null, which a blank query emits as the new list
                // state.
                null
            }
        }

        if (query.isBlank()) {
            emit(nextVoucherListState)
        } else {
            // A non-blank query triggers a second request that passes the query. Non-empty results
            // replace the local filter and are not sorted. An empty result falls back to the
            // locally filtered state, and Idle emits nothing.
            when (val voucherListSearch = orderRepo.voucherList(cardUid, storeId, query)) {
                is NetworkState.Success -> {
                    val voucherList =
                        voucherListSearch.value.data
                            .map { voucher -> VoucherMapper.fromResponse(voucher) }
                    if (voucherList.isNotEmpty()) {
                        emit(RequestState.Success(voucherList))
                    } else {
                        emit(nextVoucherListState)
                    }
                }

                is NetworkState.Failed -> {
                    emit(RequestState.Failure(voucherListSearch))
                }

                else -> {
                }
            }
        }
    }

    private fun requestCheck() {
        checkJob?.cancel()
        checkJob = viewModelScope.launch {
            cardDetailFlow.transform { cardDetail ->
                cardDetail?.card?.cardId?.let { cardId ->
                    emit(NetworkState.Idle)
                    emit(
                        orderRepo.checkVoucher(
                            cardId = cardId,
                            storeId = storeId,
                        )
                    )
                }
            }.flowOn(Dispatchers.IO).collect {
                // Every check state is published, including the Idle emitted before each request.
                checkResponse.value = it
                // Preselection requires a successful check, no current selection and the flag.
                // Clearing the flag, which is raised only in init, limits this block to at most
                // one run per instance.
                if (
                    it is NetworkState.Success && selectedVoucher.value == null && checkAllowed
                ) {
                    checkAllowed = false
                    launch {
                        // Suspends until the list response is Success or Failed; a Failed response
                        // leaves no list for matching the default voucher.
                        voucherListResponse.first { state -> state !is NetworkState.Idle }.let { voucherListResponse ->
                            // Prefer the default voucher (or a bundle containing it), else the highest voucher
                            var nextSelectedVoucher: Voucher2? = null
                            // A voucher matches if its own code equals the default, or if one of
                            // its bundled vouchers does, in which case VoucherMapper.withBundle
                            // combines them. Later matches overwrite earlier ones, so the last
                            // match in the list wins.
                            if (!defaultVoucher.isNullOrBlank()) {
                                val voucherList =
                                    (voucherListResponse as? NetworkState.Success)?.value?.data
                                voucherList?.map { voucher -> VoucherMapper.fromResponse(voucher) }
                                    ?.forEach { voucher ->
                                        if (voucher.code == defaultVoucher) {
                                            nextSelectedVoucher = voucher
                                        } else {
                                            val bundle =
                                                voucher.vouchers
                                                    .find { bundle -> bundle.code == defaultVoucher }
                                            bundle?.let {
                                                nextSelectedVoucher =
                                                    VoucherMapper.withBundle(voucher, bundle)
                                            }
                                        }
                                    }
                            }

                            // Falls back to the highest voucher reported by the check response, or
                            // null if there is none.
                            if (nextSelectedVoucher == null) {
                                nextSelectedVoucher =
                                    (it as NetworkState.Success).value.data.highestVoucher
                                        ?.let { voucher -> VoucherMapper.fromHighestVoucher(voucher) }
                            }

                            // Every new discount total runs the threshold check again, so the
                            // voucher is applied once the cart meets its minimums.
                            discountTotalFlow.collect {
                                setSelectedVoucher(it, nextSelectedVoucher)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A null total changes nothing. A null voucher has minimums of 0, so the selection is set to
     * null. Example: minPurchase 50.0 and minQuantity 2 with a total of 60.0 but quantity 1 leaves
     * the selection unchanged.
     */
    private fun setSelectedVoucher(discountTotal: Double?, nextSelectedVoucher: Voucher2?) {
        discountTotal?.let {
            val minPrice = nextSelectedVoucher?.minPurchase ?: 0.0
            val minQty = nextSelectedVoucher?.minQuantity ?: 0
            if (it >= minPrice && totalQuantity >= minQty) {
                selectedVoucher.value = nextSelectedVoucher
            }
        }
    }
}
