/*
 * For each card detail it receives, it builds a one-item cart from the loaded item detail and the
 * selected variant, asks PaymentRules which payment kinds that cart allows, and rebuilds the
 * shared paymentList from the redeem info. When external payments are permitted, it also collects
 * the key-check flow and appends those results plus the external providers, sorted by sortOrder.
 * It then emits the list as CardState.Loaded. The list instance belongs to the RedeemInfoCollector
 * that created it and is reused on every card emission.
 */
package com.eldarel.catalog.ui.category.pointExchange

import androidx.lifecycle.LiveDataScope
import cart.CartBuilder
import com.eldarel.catalog.ui.category.pointExchange.PointExchangeViewModelV2.CardState
import com.eldarel.common.model.network.response.RedeemInfoResponse
import com.eldarel.common.model.network.response.ResponseV2
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail
import com.eldarel.wallet.datasource.model.PaymentItem
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import payment.PaymentRules
import app.catalog.CatalogRepo

/**
 * Builds the payment methods available for [redeemInfo] on each card detail
 * and emits them as [CardState.Loaded].
 */
internal class CardPaymentCollector(
    private val viewModel: PointExchangeViewModelV2,
    private val redeemInfo: ResponseV2<RedeemInfoResponse>,
    private val paymentList: MutableList<PaymentItem>,
    private val scope: LiveDataScope<CardState?>
) : FlowCollector<CardDetail?> {

    override suspend fun emit(value: CardDetail?) {
        handleCardDetail(value)
    }

    suspend fun handleCardDetail(cardDetail: CardDetail?) {
        // A null card detail returns without emitting, so the last emitted CardState stays in
        // place.
        cardDetail ?: return
        val storeId = viewModel.repository.store?.id
        // The item-detail LiveData must already hold a value; otherwise `!!` throws a
        // NullPointerException.
        val itemDetail = getItemDetailLiveDataOf(viewModel).value!!
        val variant = viewModel.selectedVariant

        val redeemItems = CartBuilder.fromRedeemInfo(redeemInfo.data)

        val catalogType = viewModel.repository.catalogType
        val cartItems = viewModel.repository.fetchCartItems()
        // The computed limit goes to purchaseLimit below, while the cart's own buyLimit is fixed
        // at 1.
        val buyLimit = CatalogRepo.computeBuyLimit(
            itemDetail, variant, cartItems, storeId.toString()
        )

        // listOfNotNull leaves itemCarts with zero or one element, depending on whether
        // buildCartItems returns null.
        val itemCarts = listOfNotNull(
            CartBuilder.buildCartItems(
                itemDetail = itemDetail,
                variant = variant,
                buyLimit = 1,
                myWallet = cardDetail,
                redeemInfo = redeemItems,
                disallowed = null,
                catalogType = catalogType,
                storeId = storeId,
                purchaseLimit = buyLimit
            )
        )

        // The single-element arrays act as mutable flags that start false, so a null result from
        // allowedTypes leaves every payment kind disallowed.
        val allowedBalance = booleanArrayOf(false)
        val allowedTadaCredits = booleanArrayOf(false)
        val allowedExternal = booleanArrayOf(false)

        // A cart with no items allows all three kinds. An empty itemCarts goes to the else branch
        // and passes an empty list to allowedTypes.
        if (itemCarts.size == 1 && itemCarts[0].items.isEmpty()) {
            allowedBalance[0] = true
            allowedTadaCredits[0] = true
            allowedExternal[0] = true
        } else {
            val allowedPayment = PaymentRules.allowedTypes(itemCarts.map { it.toCatalogItem() })
            allowedPayment?.let {
                // For example, ["balance","external"] sets balance and external to true and TADA
                // credits to false; the "wallet" entry controls the credits flag.
                allowedBalance[0] = it.contains("balance")
                allowedTadaCredits[0] = it.contains("wallet")
                allowedExternal[0] = it.contains("external")
            }
        }

        val paymentItems = PaymentItem.fromRedeemInfo(
            redeemInfoResponse = redeemInfo.data,
            amount = 0.0,
            myWallet = cardDetail,
            allowBalance = allowedBalance[0],
            allowWalletDriver = allowedTadaCredits[0]
        )
        // Clearing first makes each card emission replace the earlier payment items instead of
        // adding to them.
        paymentList.clear()
        paymentList.addAll(paymentItems)

        val allowedExternalPayments = redeemInfo.data.allowedExternalPayments
        if (allowedExternalPayments.isNotEmpty() && allowedExternal[0]) {
            // KeyCheckCollector assigns a new list to this holder on each Success, so the empty
            // list remains only when no success arrives.
            val keyCheckList = Ref.ObjectRef<MutableList<PaymentItem>>()
            keyCheckList.element = mutableListOf()
            // collect suspends until checkKeyFlow completes, and nothing below runs before that,
            // including the Loaded emission.
            viewModel.checkKeyFlow.collect(KeyCheckCollector(viewModel, keyCheckList))

            // Map allowed external payment providers to PaymentItems
            val temp = PaymentItem.fromAllowedExternal(
                context = viewModel.tadaApp,
                allowedExternalPayments = allowedExternalPayments,
                preSelectedPayment = itemCarts.any { it.isSelected },
                includeInSummary = false,
                requireEmails = false
            )

            // Merge with the key-check results
            keyCheckList.element.addAll(temp)

            // The sorted external and key-check items are appended after the redeem-info items,
            // whatever their sortOrder.
            if (keyCheckList.element.isNotEmpty()) {
                paymentList.addAll(keyCheckList.element.sortedWith(PaymentMethodComparator()))
            }
        }

        // The same mutable list instance is emitted every time.
        scope.emit(CardState.Loaded(paymentList))
    }
}
