/*
 * Holds the state of an e-wallet top-up amount screen, built from a Bundle that carries the item,
 * the phone number, an optional customer name and the top-up bounds. Card details from the local
 * repository drive the merchant, variant-condition and fee-item flows. Redeem info for the product
 * is shared as a StateFlow. The screen sets selectedVariant or selectedFee, then calls getFee to
 * price the order and createCheckoutItem to build a cart item. Both methods read those two fields
 * when called, so they must be set first, and both report results through callbacks on the main
 * dispatcher.
 */
package catalog.redeem.ewallet

import card.CardAction
import android.os.Bundle
import app.carddetail.request.CardDetailRepo
import app.carddetail.request.scopeCardDetail
import app.catalog.CatalogRepo
import app.history.mapper.MerchantCurrency
import app.history.mapper.ApiResult as ProcessState
import app.history.mapper.RequestState
import app.network.NetworkState
import app.wallet.RedeemInfo
import cart.CartItem
import checkout.CartItemBuilder
import com.eldarel.common.model.network.request.OrderFeeRequest
import com.eldarel.common.model.network.response.ItemDetail
import com.eldarel.common.model.network.response.OrderFeeResponse
import com.eldarel.common.model.network.response.ResponseV2
import com.eldarel.wallet.base.ScopedViewModel
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EWalletTopupAmountViewModel(arg: Bundle) : ScopedViewModel() {

    /**
     * The item and phone number are required, so a missing key throws NullPointerException while
     * the view model is being constructed.
     */
    val item = arg.getParcelable<ItemDetail>("arg_item")!!
    val itemInfo: ItemDetail.Item = item.item
    val phoneNumber: String = arg.getString("arg_phone_number")!!
    val customerName: String? = arg.getString("arg_e_wallet_customer_name")

    /**
     * Defaults to 10,000 when the key is absent, and a value below 1, such as 0.5, is raised to
     * 1.0.
     */
    val minTopup: Double = arg.getDouble("arg_e_wallet_min_topup", 10_000.0).let {
        if (it < 1.0) 1.0 else it // minimum floor
    }
    /**
     * -1.0 is the no-limit marker that variants and defaultVariant compare against.
     */
    val topupLimit: Double = arg.getDouble("arg_e_wallet_topup_limit", -1.0)

    /**
     * scopeCardDetail() runs during construction, but the repository is looked up in the scope
     * only on first access.
     */
    private val catalogRepo: CatalogRepo by scopeCardDetail().let { scope -> lazy { scope.get<CatalogRepo>() } }
    private val cardDetailRepo: CardDetailRepo by scopeCardDetail().let { scope -> lazy { scope.get<CardDetailRepo>() } }

    val cardDetails = cardDetailRepo.getLocalCardDetailFlow()
    val merchants: Flow<MerchantCurrency?> = cardDetails.map { it?.merchant?.info }

    /**
     * Starts as Idle and collects upstream only while it has subscribers.
     */
    private val redeemInfoState: StateFlow<NetworkState<List<RedeemInfo>>> =
        catalogRepo.observeRedeemInfo(item.product.id)
            .map { it.map { ri -> RedeemInfo.fromResponse(ri.data) } }
            .stateIn(scope, SharingStarted.WhileSubscribed(), NetworkState.Idle)

    val feeItems: Flow<List<RedeemInfo>?> = redeemInfoState.map {
        // Reads the repository's current card detail at each redeem-info emission, so a card
        // detail that arrives later does not cause a new emission by itself.
        val cardDetail = catalogRepo.cardDetail.value
        if (it is NetworkState.Success && cardDetail != null) {
            it.value.filterNot { redeemInfo -> redeemInfo is RedeemInfo.ExternalRedeemInfo }
        } else {
            null
        }
    }

    /**
     * With a limit of 50,000 and variant limits of 100,000 and 200,000, every variant is over the
     * limit and the list is empty. A null variant limit counts as 0.0, so any such variant keeps
     * the full list.
     */
    val variants: List<ItemDetail.Variant> = if (topupLimit != -1.0) { // filter
        val isAllVariantOverLimit = item.variants.all { variant ->
            (variant.limit ?: 0.0) > topupLimit
        }
        if (isAllVariantOverLimit) {
            emptyList()
        } else {
            item.variants
        }
    } else {
        item.variants
    }
    val variantConditions = cardDetails.map {
        val conditions = it?.conditions
        if (variants.isNotEmpty() && conditions != null) {
            variants to conditions
        } else {
            null
        }
    }

    var selectedVariant: ItemDetail.Variant? = null
    var selectedFee: Double? = null

    /**
     * With minTopup 10,000 and topupLimit 5,000, there is no default variant.
     */
    val defaultVariant: ItemDetail.Variant? = if (topupLimit != -1.0 && minTopup > topupLimit) {
        null
    } else {
        item.defaultVariant
    }

    fun createCheckoutItem(catalogType: CardAction, function: (CartItem, CardDetail) -> Unit) {
        scope.launch(Dispatchers.IO) {
            // A custom fee prices the default variant, and otherwise the user-picked variant is
            // used.
            val variant = if (selectedFee != null) {
                defaultVariant
            } else {
                selectedVariant
            }
            // Runs once, for the first non-null card detail emission.
            cardDetails.filterNotNull().take(1).collect { cardDetail ->
                if (variant != null && cardDetail != null) {
                    val storeId = catalogRepo.getStore()?.id
                    val allowedQty = CatalogRepo.computeBuyLimit(
                        item = item,
                        variant = variant,
                        cartItems = catalogRepo.fetchCartItems(),
                        storeId = catalogRepo.getStore()?.id
                    )

                    val cartItem = CartItemBuilder.build(
                        item = item, variant = variant, quantity = 1,
                        cardDetail = cardDetail, allowedBalance = emptyList(), customPrice = selectedFee,
                        transactionType = catalogType, storeId = storeId, lineTotal = allowedQty
                    )
                    withContext(Dispatchers.Main) { function(cartItem, cardDetail) }
                }
            }
        }
    }

    fun getFee(
        callback: (RequestState<Pair<ResponseV2<List<OrderFeeResponse>>, Double>>) -> Unit,
    ) {
        val variant = if (selectedFee != null) {
            defaultVariant
        } else {
            selectedVariant
        }
        // The custom fee wins, and otherwise the selected variant's own fee is used. This value is
        // reported back on success together with the response.
        val fee = selectedFee ?: selectedVariant?.fee
        if (variant == null || fee == null) {
            callback(RequestState.Failure(NetworkState.Failed.Message("Required data null")))
            return
        }
        // Loading is delivered synchronously on the calling thread before the IO work starts.
        callback(RequestState.Loading)

        scope.launch(Dispatchers.IO) {
            // Only the first card detail emission sends a fee request and callback.
            cardDetails.take(1).collect { cardDetail ->
                if (cardDetail == null) {
                    withContext(Dispatchers.Main) {
                        callback.invoke(
                            RequestState.Failure(NetworkState.Failed.Message("Required data null"))
                        )
                    }
                    // A null card detail reports failure.
                    return@collect
                }
                // Asks for the fee of one unit of this item and variant under the card's program.
                val body = OrderFeeRequest(
                    programId = cardDetail.programId,
                    items = listOf(OrderFeeRequest.Item(itemInfo.id, variant.id, 1)),
                )
                val response = catalogRepo.getFee(body)
                withContext(Dispatchers.Main) {
                    when (response) {
                        is ProcessState.ApiSuccess -> {
                            // Success pairs the API result with the locally chosen fee, not a fee
                            // read from the response.
                            callback.invoke(RequestState.Success(response.result to fee))
                        }
                        else -> {
                            // Any non-success result is cast to ProcessState.ApiFailure.
                            callback.invoke(RequestState.Failure((response as ProcessState.ApiFailure).error))
                        }
                    }
                }
            }
        }
    }
}
