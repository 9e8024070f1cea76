/*
 * View model for one catalog item that holds the chosen variant and quantity in state flows. It
 * combines them with the repository's redeem info and the card details to derive whether the
 * action is enabled, the formatted total price and a buy limit. Redeem info is shared as a state
 * flow that starts as null. generateCart reads the current variant, waits on card details and
 * redeem info, and hands the result to a callback.
 */
package app.ralretra

import cart.CartItem
import app.catalog.CatalogRepo
import app.network.NetworkState
import app.util.CurrencyFormatter
import app.wallet.RedeemInfo
import com.eldarel.catalog.ui.item.AbstractCatalogItemViewModel
import com.eldarel.common.model.network.response.ItemDetail
import com.eldarel.common.model.network.response.RedeemInfoResponse
import com.eldarel.common.model.network.response.ResponseV2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.job
import kotlinx.coroutines.launch

class RalreTraViewModel(
    val item: ItemDetail,
    storeId: String?
) : AbstractCatalogItemViewModel() {

    /**
     * Starts on the first variant, or null when the item has none, which keeps ctaEnabled false
     * and makes totalPrice and cartCount emit null.
     */
    private val variantState = MutableStateFlow(item.variants.firstOrNull())
    private val quantityState = MutableStateFlow(1)

    /**
     * Emits null until the repository's first value arrives, and the upstream runs only while
     * something collects it.
     */
    val redeemInfoFlow: StateFlow<NetworkState<ResponseV2<RedeemInfoResponse>>?> =
        repository.observeRedeemInfo(item.product.id)
            .stateIn(scope, SharingStarted.WhileSubscribed(), null)

    val redeemOptions = redeemInfoFlow.map {
        // Only a Success state yields options, so loading, failure and the initial null all map to
        // null.
        if (it is NetworkState.Success) RedeemInfo.fromResponse(it.value.data) else null
    }

    val ctaEnabled = combine(variantState, quantityState, redeemInfoFlow) { variant, quantity, redeemInfo ->
        return@combine when {
            variant == null -> false
            quantity <= 0 -> false
            // Loading, failure or no value yet all disable the action, and the smart cast here
            // lets the next branch read the data.
            redeemInfo !is NetworkState.Success -> false
            // With no redeem options the action stays off. After that, a null stock limit counts
            // as unlimited, so only a limit of zero or below disables it.
            RedeemInfo.fromResponse(redeemInfo.value.data).isEmpty() -> false
            (CatalogRepo.computeStockLimitForType(item.item.type, variant.stock) ?: Int.MAX_VALUE) <= 0 || quantity <= 0 -> false
            else -> true
        }
    }

    /**
     * A missing price counts as 0.0. For example, a price of 2.5 with quantity 3 passes 7.5 to the
     * formatter.
     */
    val totalPrice = combine(variantState, quantityState, cardDetailFlow) { variant, quantity, cardDetail ->
        variant ?: return@combine null

        val isBuyMode = isBuy
        // In buy mode, points and stamps are never shown, whatever the card conditions say.
        val isPointPrice = cardDetail?.conditions?.isPointProgram == true && !isBuyMode
        val isStampsPrice = cardDetail?.conditions?.isStamps == true && !isBuyMode
        // Falls back to the base price when the points price is absent or points do not apply.
        val price = (if (isPointPrice) variant.pointsPrice else null) ?: variant.price
        // The currency is passed only in buy mode with card details present.
        val currencyPrefix = if (isBuyMode && cardDetail != null) cardDetail.merchant?.currencySymbol else null
        // This may be null when the card details or the merchant are missing.
        val decimalDigits = cardDetail?.merchant?.decimalDigit
        return@combine CurrencyFormatter.formatPriceByMode(
            isPointPrice,
            isStampsPrice,
            (price ?: 0.0) * quantity,
            currencyPrefix,
            decimalDigits
        )
    }

    val cartCount = variantState.map {
        if (it == null) {
            null
        } else {
            // The limit is looked up again for each new variant, scoped to the store id given at
            // construction.
            repository.getBuyLimit(item, it, storeId)
        }
    }

    var variant
        get() = variantState.value
        set(value) {
            // Writing the flow makes ctaEnabled, totalPrice and cartCount recompute for their
            // collectors.
            variantState.value = value
        }

    var quantity
        get() = quantityState.value
        set(value) {
            quantityState.value = value
        }

    fun variantFlow(): StateFlow<ItemDetail.Variant?> {
        return variantState.asStateFlow()
    }

    // Delivers the first combined result (possibly null) and then cancels the launched job.
    fun generateCart(quantity: Int, callback: (CartItem?) -> Unit) {
        scope.launch {
            combine(
                cardDetailFlow,
                redeemInfoFlow
            ) { cardDetail, redeemInfoResponse ->
                val variant = variantState.value
                val existingCartItems = repository.fetchCartItems()
                val redeemInfo = if (redeemInfoResponse is NetworkState.Success) {
                    RedeemInfo.fromResponse(redeemInfoResponse.value.data)
                } else {
                    null
                }
                // If any input is missing the result is null, and that null still reaches the
                // callback.
                if (variant == null || cardDetail == null || redeemInfo == null) {
                    return@combine null
                }
                buildCartItem(
                    item,
                    variant,
                    quantity,
                    cardDetail,
                    redeemInfo,
                    existingCartItems,
                    repository.getCatalogType(),
                    repository.getStore()?.id
                )
            }.collect {
                callback.invoke(it)
                coroutineContext.job.cancel()
            }
        }
    }
}
