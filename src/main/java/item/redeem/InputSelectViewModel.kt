/*
 * Backs an item detail screen where the user picks a variant, uses the card from the card detail
 * source and types text that a subclass turns into a value of type T. Item detail and redeem info
 * are observed as flows from the catalog repository. Redeem info drives uiStateFlow, and
 * detailState pairs each successful item detail with the current ui state, storing the detail in
 * itemDetail as it goes. canSubmit and buildDisplayText are derived from the selected variant, the
 * mapped input and the card, and createCheckoutItem reads the current variant, card and itemDetail
 * values.
 */
package item.redeem

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import org.koin.core.component.inject
import app.carddetail.request.provideCardDetailLiveData as lazyCardDetail
import androidx.lifecycle.viewModelScope
import cart.CartItem
import app.catalog.CatalogRepo
import checkout.CartItemBuilder
import com.eldarel.common.model.network.response.ItemDetail
import com.eldarel.wallet.base.ScopedViewModel
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail
import card.CardAction
import app.catalog.item.ItemUiState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.livedata.combineLiveData as combine
import app.network.NetworkState
import model.detail.ItemDetailRequest
import app.util.CurrencyFormatter
import app.wallet.RedeemInfo
import app.wallet.hasRequiredRedeemInfo

/**
 * Shared ViewModel logic for item detail screens that require card + variant + input selection.
 * <p>
 * This abstraction is used in scenarios where the item purchase flow involves:
 * <li>Selecting a card</li>
 * <li>Choosing a variant from the item</li>
 * <li>Entering user input mapped via [mapInput]</li>
 * </p>
 * The input type [T] is produced from the entered text by [mapInput].
 */
abstract class InputSelectViewModel<T>(val itemDetailRequest: ItemDetailRequest) : ScopedViewModel(){
    val storeService: CatalogRepo by inject()

    val cardDetail: LiveData<CardDetail> by lazyCardDetail()
    val itemDetail: MutableLiveData<ItemDetail> = MutableLiveData()

    val inputText: MutableLiveData<String> = MutableLiveData()
    /**
     * mapInput runs on every inputText change, and a null result marks the text as unusable, which
     * keeps canSubmit false.
     */
    val mappedInput: LiveData<T?> = inputText.map { mapInput(it) }

    val selectedVariant: MutableLiveData<ItemDetail.Variant> = MutableLiveData()
    /**
     * True only when a variant is set and mapInput gave a non-null value, so a chosen variant with
     * rejected text yields false.
     */
    val canSubmit: LiveData<Boolean> by lazy {
        combine(selectedVariant, mappedInput) { variant, input ->
            val hasSelectedVariant = variant != null
            val hasInput = input != null

            hasSelectedVariant && hasInput
        }
    }

    // Source that [detailState] switches on; starts as null.
    private val selectedCard = MutableLiveData<Nothing?>(null)

    /**
     * Any non-success network state maps to null, and the flow is shared only while it has
     * subscribers, starting from null.
     */
    private val redeemInfoState = storeService.observeRedeemInfo(itemDetailRequest.categoryId)
        .map { networkState ->
            if (networkState is NetworkState.Success) RedeemInfo.fromResponse(networkState.value.data) else null
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    /**
     * Filters out [RedeemInfo.ExternalRedeemInfo].
     */
    val redeemOptions = redeemInfoState.mapNotNull { redeemInfo ->
        redeemInfo?.filter { it !is RedeemInfo.ExternalRedeemInfo }
    }

    /**
     * Keyed by the request's catalog id, masked item id and category id, and collected inside
     * detailState.
     */
    private val itemDetailResponses = storeService.observeItemDetail(
        catalogId = itemDetailRequest.catalogId,
        maskedItemId = itemDetailRequest.maskedItemId,
        categoryId = itemDetailRequest.categoryId
    )

    /**
     * Does nothing when the variant or the card is unset; otherwise builds a one-quantity cart
     * item with no allowed balance and a lineTotal taken from computeBuyLimit over the current
     * cart items.
     */
    fun createCheckoutItem(
        catalogType: CardAction,
        function: (CartItem, CardDetail) -> Unit
    ) {
        val variant = selectedVariant.value ?: return
        val card = cardDetail.value ?: return

        // Building runs on Dispatchers.Default because it queries the store and the cart items.
        viewModelScope.launch(Dispatchers.Default) {
            val item = CartItemBuilder.build(
                item = itemDetail.value!!,
                variant = variant,
                quantity = 1,
                cardDetail = card,
                allowedBalance = emptyList(),
                transactionType = catalogType,
                storeId = storeService.getStore()?.id,
                lineTotal = CatalogRepo.computeBuyLimit(
                    item = itemDetail.value!!, // paano kapag wala?
                    variant = variant,
                    cartItems = storeService.fetchCartItems(),
                    storeId = storeService.getStore()?.id
                )
            )

            // The callback is delivered on the main thread as a child of the building coroutine.
            launch(Dispatchers.Main) { function(item, card) }
        }
    }


    /**
     * Returns a new LiveData on each call, showing "0" until both a variant and a card are
     * present.
     */
    fun buildDisplayText(isShop: Boolean) = combine(
        selectedVariant,
        cardDetail
    ) { variant, cardDetail ->
        if (variant != null && cardDetail != null) {
            // In a non-shop flow with a point-program card, cardPrice wins when it is set: price
            // 100.0 and cardPrice 80.0 give 80.0 with no prefix and 2 decimals.
            val price =
                if (isShop || !cardDetail.conditions.isPointProgram || variant.cardPrice == null) {
                    variant.price
                } else {
                    variant.cardPrice
                }

            // A null price formats as 0.0, and only shop mode uses the merchant's currency symbol
            // and decimal digits, defaulting to 2.
            CurrencyFormatter.formatWithPlaces(
                value = price ?: 0.0,
                prefix = cardDetail?.takeIf { isShop }?.merchant?.currencySymbol,
                decimalPlaces = cardDetail?.takeIf { isShop }?.merchant?.decimalDigit ?: 2
            )
        } else {
            "0"
        }
    }

    sealed class ScreenState {
        object Loading: ScreenState()
        class Success(val itemDetail: ItemDetail, val uiState: ItemUiState): ScreenState()
        class NetworkFailed(val networkFailed: NetworkState<ItemDetail>): ScreenState()
    }


    /**
     * Non-empty redeem info that passes hasRequiredRedeemInfo gives UnavailableState, while null
     * or empty info gives SuccessState. Because collection is eager, EmptyState lasts only until
     * the initial null is mapped.
     */
    val uiStateFlow: StateFlow<ItemUiState> = redeemInfoState.map { redeemInfo ->
        when {
            !redeemInfo.isNullOrEmpty() && redeemInfo.hasRequiredRedeemInfo() -> ItemUiState.ItemUiStateResult.UnavailableState
            else -> ItemUiState.SuccessState
        }
    }
        .stateIn(viewModelScope, SharingStarted.Eagerly, ItemUiState.EmptyState)

    /**
     * Asynchronously fetches and emits the [uiStateFlow] Result State after the item detail has been successfully loaded.
     */
    val detailState: LiveData<ScreenState> = selectedCard.switchMap {
        liveData {
            // The liveData block starts when detailState gains an active observer, so every start
            // shows Loading first.
            emit(ScreenState.Loading)

            itemDetailResponses.collect { state ->
                when (state) {
                    is NetworkState.Success -> {
                        val itemDetail = state.value.data

                        // Stored so that createCheckoutItem can read the loaded item.
                        this@InputSelectViewModel.itemDetail.value = itemDetail

                        // Each ui state is paired with this item detail, so a later redeem info
                        // change re-emits Success.
                        uiStateFlow.collect {
                            emit(
                                ScreenState.Success(
                                    itemDetail = itemDetail,
                                    uiState = it
                                )
                            )
                        }
                    }
                    is NetworkState.Failed -> {
                        // Generic types are erased, so the failed state needs an unchecked cast to
                        // NetworkState<ItemDetail>.
                        @Suppress("UNCHECKED_CAST")
                        emit(ScreenState.NetworkFailed(state as NetworkState<ItemDetail>))
                    }
                    // Idle shows Loading again, and any other state is ignored.
                    NetworkState.Idle -> emit(ScreenState.Loading)
                    else -> Unit
                }
            }
        }
    }

    /**
     * Receives the entered text, which may be null, and returns null to reject it.
     */
    abstract fun mapInput(input: String?): T?
}
