/*
 * Runs the add-to-cart flow for a catalog item. addToCart collects the locally cached card detail,
 * and for each non-null card an inner collector fetches the cart and validates it with
 * CartValidator. It then checks limits and balances through resolveAddResult, and finally builds
 * and stores a CartItem. Progress and outcome are reported as AddToCartState values on the
 * returned flow, which runs on Dispatchers.Default. Subclasses share the injected repository, the
 * card detail flow and the buy flag.
 */
package com.eldarel.catalog.ui.item

import card.CardAction
import cart.CartItem
import checkout.CartItemBuilder
import app.catalog.CatalogRepo
import com.eldarel.common.model.network.response.ItemDetail
import com.eldarel.wallet.base.ScopedViewModel
import com.eldarel.wallet.common.catalog.model.Category
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import app.network.NetworkState
import org.koin.core.component.inject
import app.wallet.RedeemInfo
import app.wallet.hasRequiredRedeemInfo
import validation.CartValidator
import validation.toItem

abstract class AbstractCatalogItemViewModel : ScopedViewModel() {

    /**
     * States emitted by addToCart. Loading can appear more than once in one run, and failures are
     * grouped under AddToCartFailure so callers can match them together.
     */
    sealed class AddToCartState {
        object Loading : AddToCartState()
        object NotEligible : AddToCartState()
        class AddedToCart(val item: CartItem, val card: CardDetail) : AddToCartState()
        sealed class AddToCartFailure : AddToCartState() {
            object NotAdded : AddToCartFailure()
            class ErrorState(val error: NetworkState.Failed) : AddToCartFailure()
            class CartRejected(val value: CartCheckResult) : AddToCartFailure()
        }
    }

    /**
     * Outcome of the limit and balance check; only the CartCheckRejection subtypes stop the add.
     */
    sealed class CartCheckResult {
        object Ready : CartCheckResult()
        object Pending : CartCheckResult()

        sealed class CartCheckRejection : CartCheckResult() {
            object LimitExceeded : CartCheckRejection()
            object EmptyBalances : CartCheckRejection()
            object BalancesUsed : CartCheckRejection()
        }
    }

    // Resolved lazily from the root Koin scope
    val repository: CatalogRepo by inject()

    /**
     * Reading repository here forces the lazy injection during construction, so its Koin
     * definition must be available before the view model is created.
     */
    val cardDetailFlow: Flow<CardDetail?> = repository.service.getLocalCardDetailFlow()

    /**
     * Evaluated once at construction, so a later change to the repository's catalog type is not
     * reflected here.
     */
    val isBuy = repository.getCatalogType() == CardAction.BUY

    private fun validateCart(
        item: ItemDetail,
        cartItems: List<CartItem>,
        balances: List<RedeemInfo>
    ): Boolean {
        // Maps the item, the cart contents and the balance types into the validator's own shapes
        // before checking.
        val catalogItem = CatalogRepo.mapItemDetail(item)
        val catalogItems = cartItems.map(CartItem::toItem)
        val balanceTypes = balances.map(RedeemInfo::getType)
        return CartValidator.isValid(catalogItem, catalogItems, balanceTypes)
    }

    fun addToCart(
        allowedBalance: List<RedeemInfo>,
        itemDetail: ItemDetail,
        variant: ItemDetail.Variant,
        quantity: Int
    ): Flow<AddToCartState> = flow {
        // Every non-null card detail the flow emits runs the whole sequence again, and the
        // returned flow ends only when cardDetailFlow completes, because collect suspends until
        // then.
        cardDetailFlow.collect(
            AddToCartCollector(this, itemDetail, variant, quantity, allowedBalance)
        )
    }.flowOn(Dispatchers.Default)

    fun buildCartItem(
        item: ItemDetail,
        variant: ItemDetail.Variant,
        quantity: Int,
        cardDetail: CardDetail,
        allowedBalance: List<RedeemInfo>,
        currentCart: List<CartItem>,
        catalogType: CardAction,
        storeId: String?
    ): CartItem? {
        // A zero or negative quantity yields null, which the collector reports as NotAdded.
        if (quantity <= 0) return null
        val balanceTypes = allowedBalance.map(RedeemInfo::getType)
        // Uses the static CatalogRepo.computeBuyLimit, whereas resolveAddResult asks the injected
        // repository instance.
        val buyLimit = CatalogRepo.computeBuyLimit(item, variant, currentCart, storeId)
        return CartItemBuilder.build(
            item = item,
            variant = variant,
            quantity = quantity,
            cardDetail = cardDetail,
            allowedBalance = balanceTypes,
            transactionType = catalogType,
            storeId = storeId,
            lineTotal = buyLimit
        )
    }

    // Donations and unknown limits are always allowed through; otherwise balances and the remaining limit decide
    fun resolveAddResult(
        item: ItemDetail,
        variant: ItemDetail.Variant,
        cartItems: List<CartItem>,
        storeId: String?,
        balances: List<RedeemInfo>
    ): CartCheckResult {
        val remaining = repository.computeBuyLimit(item, variant, cartItems, storeId)
        // Checks run in order. A null limit gives Pending before balances are looked at, and the
        // donation exemption applies only after both balance checks pass. Example: with remaining
        // 0, non-empty balances and hasRequiredRedeemInfo false, a regular item gives
        // LimitExceeded and a donation gives Pending. Remaining 3 gives Pending.
        return when {
            remaining == null -> CartCheckResult.Pending
            balances.isEmpty() -> CartCheckResult.CartCheckRejection.EmptyBalances
            balances.hasRequiredRedeemInfo() -> CartCheckResult.CartCheckRejection.BalancesUsed
            Category.fromValue(item.category.code) == Category.CategoryType.DONATION -> CartCheckResult.Pending
            remaining <= 0 -> CartCheckResult.CartCheckRejection.LimitExceeded
            else -> CartCheckResult.Pending
        }
    }

    private inner class AddToCartCollector(
        private val collector: FlowCollector<AddToCartState>,
        private val item: ItemDetail,
        private val variant: ItemDetail.Variant,
        private val quantity: Int,
        private val allowedBalance: List<RedeemInfo>
    ) : FlowCollector<CardDetail?> {

        override suspend fun emit(value: CardDetail?) {
            handleCardDetail(value)
        }

        private suspend fun handleCardDetail(card: CardDetail?) {
            // A null card emits nothing; the collector simply waits for the next value.
            if (card == null) return

            collector.emit(AddToCartState.Loading)

            // The cart is fetched once and reused for validation, the limit check and building the
            // item, so all three see the same snapshot.
            val cartItems = repository.fetchCartItems()
            if (!validateCart(item, cartItems, allowedBalance)) {
                collector.emit(AddToCartState.NotEligible)
                return
            }

            val store = repository.getStore()
            val result = resolveAddResult(
                item, variant, cartItems, store?.id, allowedBalance
            )
            // The specific rejection reason is passed through so the caller can tell a limit
            // problem from a balance problem.
            if (result is CartCheckResult.CartCheckRejection) {
                collector.emit(AddToCartState.AddToCartFailure.CartRejected(result))
                return
            }
            if (result == CartCheckResult.Ready) {
                collector.emit(AddToCartState.Loading)
                return
            }

            val cartItem = buildCartItem(
                item, variant, quantity, card, allowedBalance,
                cartItems, repository.getCatalogType(), store?.id
            )
            // The && short-circuits, so repository.addToCart is called only when building
            // succeeded; a null item and a false return both emit NotAdded.
            val state = if (cartItem != null && repository.addToCart(cartItem)) {
                AddToCartState.AddedToCart(cartItem, card)
            } else {
                AddToCartState.AddToCartFailure.NotAdded
            }
            collector.emit(state)
        }

    }

}
