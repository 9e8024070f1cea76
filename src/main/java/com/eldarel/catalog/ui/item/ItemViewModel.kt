/*
 * Builds the state for a single catalog item screen. Item detail and redeem info come from
 * repository flows that are shared in viewModelScope while something collects them. Buy limit,
 * allowance, images and prices are derived by combining those flows with the selected variant, the
 * quantity and the card detail. setSelectedVariant and setQuantity push new values into state
 * flows, and each push re-runs the combines that read them. The cart-building methods read the
 * current values, do their work on IO and hand results back through callbacks on Main.
 */
package com.eldarel.catalog.ui.item

import android.location.Location
import android.net.Uri
import androidx.core.net.toUri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import cart.CartItem
import app.catalog.CatalogRepo
import checkout.CartItemBuilder
import com.eldarel.common.model.network.response.ItemDetail
import com.eldarel.common.model.network.response.RedeemInfoResponse
import com.eldarel.common.model.network.response.ResponseV2
import com.eldarel.wallet.common.catalog.model.Category
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail
import com.eldarel.wallet.model.StoreV2
import app.util.CurrencyFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.network.NetworkState
import app.wallet.RedeemInfo
import app.wallet.hasRequiredRedeemInfo
import app.carddetail.request.LocationRepo
import app.carddetail.request.StoreRepo
import androidx.lifecycle.viewModelScope
import model.detail.ItemDetailRequest
import app.flow.RetryStateHolder
import app.flow.retryableFlow
import app.history.mapper.RequestState

class ItemViewModel(
    val itemDetailRequest: ItemDetailRequest,
    val storeId: String?,
) : AbstractCatalogItemViewModel() {

    private val locationProvider = LocationRepo()
    private val storeRepository = StoreRepo()

    /**
     * Starts as null, and buyLimit, itemPrice and totalPrice emit null until a variant is set.
     * getSelectedVariant returns this mutable flow itself, so callers can also write to it
     * directly.
     */
    private val selectedVariant = MutableStateFlow<ItemDetail.Variant?>(null)
    fun getSelectedVariant(): MutableStateFlow<ItemDetail.Variant?> {
        return selectedVariant
    }

    fun setSelectedVariant(value: ItemDetail.Variant?) {
        selectedVariant.value = value
    }

    /**
     * Starts at 1 and is stored without bounds checks. Only totalPrice and getQuantity read it;
     * createCheckoutItem and generateCart take their own quantity arguments.
     */
    private val quantity = MutableStateFlow(1)

    fun getQuantity(): Int = quantity.value

    fun setQuantity(value: Int) {
        quantity.value = value
    }

    /**
     * Collected on IO only while subscribers exist, starting at Idle, which getRedeemList maps to
     * null. WhileSubscribed keeps the last value after collectors leave. So createCheckoutItem
     * reads Idle if nothing has ever collected this flow, and it reads possibly stale data
     * otherwise.
     */
    private val redeemInfo: StateFlow<NetworkState<ResponseV2<RedeemInfoResponse>>> =
        repository.observeRedeemInfo(
            itemDetailRequest.categoryId
        ).flowOn(Dispatchers.IO).stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = NetworkState.Idle
        )

    private val refreshTrigger = RetryStateHolder()

    /**
     * Maps each network state to an ItemState: Failed becomes Failure, Success unwraps the
     * response data, and Idle becomes Loading. Subscribers see Loading before the first emission.
     */
    private val itemState = retryableFlow(refreshTrigger) {
        repository.observeItemDetail(
            maskedItemId = itemDetailRequest.maskedItemId,
            catalogId = itemDetailRequest.catalogId,
            categoryId = itemDetailRequest.categoryId
        ).mapNotNull { networkState ->
            when (networkState) {
                is NetworkState.Failed -> {
                    ItemState.Failure(networkState)
                }

                is NetworkState.Success -> {
                    ItemState.Success(networkState.value.data)
                }

                NetworkState.Idle -> {
                    ItemState.Loading
                }

                is NetworkState.Rejected -> {
                    // Returning null makes mapNotNull drop a Rejected state, so subscribers keep
                    // the previous ItemState.
                    null
                }
            }
        }
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(),
        initialValue = ItemState.Loading
    )

    fun getItemState(): StateFlow<ItemState> {
        return itemState
    }

    /**
     * Failed becomes an empty list, which allowancesState treats as NoItems. Success becomes the
     * parsed list. Idle and any other state become null, which is treated as Unknown. Each call
     * returns a new mapped flow over the same shared redeemInfo.
     */
    fun getRedeemList(): Flow<List<RedeemInfo>?> = redeemInfo.map { networkState ->
        when (networkState) {
            is NetworkState.Failed -> {
                emptyList()
            }

            is NetworkState.Success -> {
                RedeemInfo.fromResponse(networkState.value.data)
            }

            else -> {
                null
            }
        }
    }

    /**
     * Loading is shared as a single object. Success and Failure carry the data or the failed
     * network state for the screen to render.
     */
    sealed class ItemState {
        object Loading : ItemState()
        class Success(val itemDetail: ItemDetail) : ItemState()
        class Failure(val networkFailed: NetworkState<ItemDetail>) : ItemState()
    }

    /**
     * Allowed and Unknown sit at the top level. Each reason a purchase is blocked is a Disallowed
     * subtype, so callers can match on Disallowed as a whole.
     */
    sealed class ItemAllowance {

        object Allowed : ItemAllowance()
        object Unknown : ItemAllowance()

        sealed class Disallowed : ItemAllowance() {
            object SoldOut : Disallowed()
            object NoItems : Disallowed()
            object AlreadyOwned : Disallowed()
        }
    }
    /**
     * Stays null until the item has loaded and a variant is chosen. It is recomputed through
     * repository.getBuyLimit, with the constructor's storeId, whenever either input changes.
     */
    private val buyLimit = combine(getSelectedVariant(), getItemState()) { variant, itemState ->
        if (itemState !is ItemState.Success || variant == null) {
            null
        } else {
            repository.getBuyLimit(itemState.itemDetail, variant, storeId)
        }
    }

    fun getBuyLimit(): Flow<Int?> {
        return buyLimit
    }

    /**
     * Stays null until the item loads, and the branch order decides precedence. For example, null
     * redeems gives Unknown whatever the limit is. An empty list gives NoItems. Required redeem
     * info gives AlreadyOwned. A donation category is Allowed even with limit 0. A null limit is
     * Allowed, limit 0 gives SoldOut, and limit 3 gives Allowed.
     */
    private val allowancesState = combine(getBuyLimit(), getRedeemList(), getItemState()) { limit, redeems, itemDetailState ->
        if (itemDetailState !is ItemState.Success) {
            return@combine null
        }
        val categoryType = Category.fromValue(itemDetailState.itemDetail.category.type)
        when {
            redeems == null -> ItemAllowance.Unknown
            redeems.isEmpty() -> ItemAllowance.Disallowed.NoItems
            redeems.hasRequiredRedeemInfo() -> ItemAllowance.Disallowed.AlreadyOwned
            categoryType == Category.CategoryType.DONATION -> ItemAllowance.Allowed
            limit == null -> ItemAllowance.Allowed
            limit <= 0 -> ItemAllowance.Disallowed.SoldOut
            else -> ItemAllowance.Allowed
        }
    }

    fun getItemAllowanceState(): Flow<ItemAllowance?> {
        return allowancesState
    }

    val cardDetail: LiveData<CardDetail?> = repository.cardDetail

    private val itemAllowance = MediatorLiveData<ItemAllowance>()

    /**
     * Posted as true from the IO thread when location permission is denied. Nothing in this class
     * resets it to false.
     */
    val locationDenied = MutableLiveData<Boolean>()

    /**
     * Loading is reported synchronously on the calling thread. The store search still runs with
     * null coordinates when location is unavailable or denied. programId falls back to an empty
     * string when card detail has not loaded.
     */
    fun getStoresNearby(brand: String, callback: ((RequestState<List<StoreV2>>) -> Unit)) {
        callback(RequestState.Loading)
        viewModelScope.launch(Dispatchers.IO) {
            val location: Location? =
                when (val state = locationProvider.lastLocation()) {
                    is LocationRepo.LocationState.AvailableState -> {
                        state.location
                    }
                    is LocationRepo.LocationState.PermissionDeniedState -> {
                        locationDenied.postValue(true)
                        null
                    }
                    else -> null

                }
            val programId = cardDetail.value?.programId ?: ""
            val stores = storeRepository.getStoresNearby(
                brand,
                latitude = location?.latitude,
                longitude = location?.longitude,
                programId
            )
            // Runs as a child of the IO coroutine, so cancelling viewModelScope also drops this
            // callback. A null store result is delivered as Success with an empty list, and no
            // failure state is sent from here.
            launch(Dispatchers.Main) {
                callback(RequestState.Success(stores.orEmpty()))
            }
        }

    }

    enum class QuantityLimit {
        MAX, MIN, OK
    }

    /**
     * Both bounds are inclusive, and the callback runs synchronously once. With min 1 and max 5, 5
     * gives OK, 6 gives MAX and 0.5 gives MIN. MAX is checked first, so when min exceeds max a
     * value above max reports MAX.
     */
    fun validateQuantity(
        quantity: Double,
        minValue: Double,
        maxValue: Double,
        callback: (QuantityLimit) -> Unit
    ) {
        when {
            quantity > maxValue -> {
                callback(QuantityLimit.MAX)
            }
            quantity < minValue -> {
                callback(QuantityLimit.MIN)
            }
            else -> {
                callback(QuantityLimit.OK)
            }
        }
    }

    /**
     * Takes a snapshot of the item state, variant and card detail on the calling thread. It
     * returns without ever calling function when any of them is missing or the item has not
     * loaded.
     */
    fun createCheckoutItem(
        customPrice: Double?,
        quantity: Int?,
        function: (CartItem, card: CardDetail) -> Unit
    ) {
        val itemDetail = getItemState().value
        val variant = selectedVariant.value
        val cardDetail = cardDetail.value
        if (variant == null || cardDetail == null || itemDetail !is ItemState.Success) {
            return
        }
        val item = itemDetail.itemDetail
        viewModelScope.launch(Dispatchers.IO) {
            // The quantity passed to the cart item is quantity, or 1 when it is null.
            val qty = quantity ?: 1
            val store = repository.getStore()
            // Computed against the cart contents fetched just now, then passed to the builder as
            // lineTotal.
            val buyLimit =
                CatalogRepo.computeBuyLimit(item, variant, repository.fetchCartItems(), storeId)
            // allowedBalance is taken from the current redeemInfo value and becomes an empty list
            // unless that value is a Success.
            val cartItem = CartItemBuilder.build(
                item = item,
                variant = variant,
                quantity = qty,
                cardDetail = cardDetail,
                allowedBalance = (redeemInfo.value as? NetworkState.Success)?.value?.data?.let(CartItemBuilder::allowedBalances).orEmpty(),
                transactionType = repository.getCatalogType(),
                storeId = store?.id,
                lineTotal = buyLimit,
                customPrice = customPrice
            )
            launch(Dispatchers.Main) {
                function(cartItem, cardDetail)
            }
        }
    }

    /**
     * Holds the single live generateCart collection so that a new call can cancel the previous
     * one.
     */
    private var generateCartJob: Job? = null

    fun generateCart(
        itemDetail: ItemDetail,
        qty: Int,
        callback: (CartItem?) -> Unit
    ) {
        // This collection runs until the next generateCart call or until viewModelScope is
        // cancelled. The callback fires again on
        // every card detail or redeem list emission, with null while the variant, card detail or a
        // non-empty redeem list is missing.
        generateCartJob?.cancel()
        generateCartJob = viewModelScope.launch {
            // Re-runs on every card detail or redeem list emission and reads the selected
            // variant's value at that moment. Cart items are fetched even when the result will be
            // null.
            cardDetailFlow.combine(getRedeemList()) { cardDetail, list ->
                val selectedVariant = getSelectedVariant().value
                val itemInCards = repository.fetchCartItems()
                return@combine if (selectedVariant != null && cardDetail != null && list != null && list.isNotEmpty()) {
                    val action = repository.getCatalogType()
                    val store = repository.getStore()
                    val storeId = store?.id
                    // super.buildCartItem receives the catalog type and the current store's id,
                    // not the constructor's storeId.
                    super.buildCartItem(
                        itemDetail,
                        selectedVariant,
                        qty,
                        cardDetail,
                        list,
                        itemInCards,
                        action,
                        storeId
                    )
                } else {
                    null
                }
            }.collect {
                callback(it)
            }
        }

    }

    /**
     * Lists item images first, then variant images, skipping null URLs. It is null while the item
     * is loading or failed. For example, two item images and one variant image give three URIs.
     */
    private val images = itemState.map {
        if (it is ItemState.Success) {
            val img = it.itemDetail.item.images?.mapNotNull { image ->
                image.url?.toUri()
            } ?: emptyList()

            val variantImg = it.itemDetail.variants.mapNotNull { variant ->
                variant.imageUrl?.toUri()
            }
            (img + variantImg).toList()
        } else {
            null
        }
    }

    fun getImages(): Flow<List<Uri>?> {
        return images
    }

    /**
     * When isBuy is true, point and stamp modes are off and the merchant currency symbol is passed
     * in. Otherwise no symbol is passed, and point programs use pointsPrice, falling back to
     * price.
     */
    private val itemPrice = combine(getSelectedVariant(), cardDetailFlow) { variant, cardDetail ->
            if (variant == null) {
                return@combine null
            }
            val isPointProgram =
                cardDetail?.conditions?.isPointProgram == true && !isBuy
            val isStampProgram = cardDetail?.conditions?.isStamps == true && !isBuy
            val price = when {
                isPointProgram -> variant.pointsPrice ?: variant.price
                else -> variant.price
            }

            return@combine CurrencyFormatter.formatPriceByMode(
                isPointProgram,
                isStampProgram,
                price ?: 0.0,
                if (isBuy) cardDetail?.merchant?.currencySymbol else null,
                cardDetail?.merchant?.decimalDigit,
            )
    }

    fun getItemPrice(): Flow<String?> {
        return itemPrice
    }

    /**
     * The same price selection as itemPrice, multiplied by the quantity flow. For example, a price
     * of 2.5 and a quantity of 3 pass 7.5 to the formatter. In point mode the pointsPrice is what
     * gets multiplied.
     */
    private val totalPrice = combine(getSelectedVariant(), quantity, cardDetailFlow) { variant, quantity, cardDetail ->
        if (variant == null) {
            return@combine null
        }
        val isPointProgram =
            cardDetail?.conditions?.isPointProgram == true && !isBuy
        val isStampProgram = cardDetail?.conditions?.isStamps == true && !isBuy
        val price = when {
            isPointProgram -> variant.pointsPrice ?: variant.price
            else -> variant.price
        }

        return@combine CurrencyFormatter.formatPriceByMode(
            isPointProgram,
            isStampProgram,
            (price ?: 0.0).times(quantity),
            if (isBuy) cardDetail?.merchant?.currencySymbol else null,
            cardDetail?.merchant?.decimalDigit,
        )
    }

    fun getTotalPrice(): Flow<String?> {
        return totalPrice
    }

    data class PriceInfo(
        val isPointProgram: Boolean = false,
        val isStamps: Boolean = false,
        val currency: String? = null,
        val decimal: Int? = null,
    )

    private val priceInfo: LiveData<PriceInfo> = cardDetail.switchMap { cardDetail ->
        liveData(liveDataContext) {
            val isPointProgram =
                cardDetail?.conditions?.isPointProgram == true && !isBuy
            val isStampProgram = cardDetail?.conditions?.isStamps == true && !isBuy
            emit(
                PriceInfo(
                    isPointProgram = isPointProgram,
                    isStamps = isStampProgram,
                    currency = if (isBuy) cardDetail?.merchant?.currencySymbol else null,
                    decimal = cardDetail?.merchant?.decimalDigit
                )
            )
        }
    }

    /**
     * A null repository count is reported as 0.
     */
    private val cartCount: Flow<Int> = repository.cartCount.map { it ?: 0 }

    fun getCartCount(): Flow<Int> {
        return cartCount
    }
}
