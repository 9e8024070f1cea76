package com.eldarel.catalog.ui.checkout

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.map
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail
import fw.RenewInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.launch
import app.shipping.ShippingRate
import yt.Voucher2

class CheckoutViewModel(
    private val cartItems: Flow<List<CartItem>?>,
    val subtotal: LiveData<Double?>,
    val selectedDiscount: LiveData<Discount.Applied>,
    val cardDetail: LiveData<CardDetail>,
    private val paymentReference: LiveData<String>,
    private val redeemedPoints: Flow<Int>,
    shipmentInfo: LiveData<ShipmentInfo?>,
    voucher: StateFlow<Voucher2>?,
    pointsValue: LiveData<Double>,
    renewInfo: LiveData<RenewInfo>,
    useWallet: Boolean,
) : ViewModel() {

    data class Price(val amount: Double)

    data class CartItem(val price: Price)

    data class ShipmentInfo(val rate: ShippingRate?)

    data class Summary(val items: List<CartItem>, val subtotal: Double?)

    data class PaymentState(
        val useWallet: Boolean,
        val renewInfo: RenewInfo?,
        val reference: String?,
        val cardDetail: CardDetail?,
    )

    sealed class Discount {
        sealed class Applied : Discount() {
            data class Fixed(val amount: Double) : Applied()
        }
    }

    val summary: Flow<Summary> = run {
        val lines = mutableListOf<CartItem>()
        // Reuses one buffer across emissions; clearing it first keeps items from a previous cart
        // out, and toList() hands each Summary its own copy so a later clear leaves it intact.
        cartItems.transform { items ->
            lines.clear()
            items?.let { lines.addAll(it) }
            // Subtotal is read once, when the cart emits, and may still be null; a later subtotal
            // change alone emits nothing.
            emit(Summary(lines.toList(), subtotal.value))
        }
    }

    val shippingFee: LiveData<Double?> = shipmentInfo.map { it?.rate?.price }

    val discount: LiveData<Discount?> = discountOf(voucher, pointsValue)

    val paymentState: LiveData<PaymentState> = paymentStateOf(renewInfo, useWallet)

    /**
     * Emits only after all four sources have emitted at least once.
     */
    val totalAmount: Flow<Double?> = combine(
        cartItems,
        subtotal.asFlow(),
        discount.asFlow(),
        redeemedPoints
    ) { items, subtotal, discount, points ->
        if (items != null && subtotal != null) {
            var itemsTotal = 0.0
            // A null discount counts as 0.
            val discountAmount = if (discount is Discount.Applied.Fixed) discount.amount else 0.0
            for (item in items) {
                itemsTotal += item.price.amount
            }
            // Example: items 10 + 5, subtotal 20, points 3, fixed discount 2 gives 15 + 17 - 2 =
            // 30.
            itemsTotal + (subtotal - points) - discountAmount
        } else {
            null
        }
    }

    private fun discountOf(voucher: StateFlow<Voucher2>?, pointsValue: LiveData<Double>): LiveData<Discount?> {
        val mediator = MediatorLiveData<Discount?>()

        fun update(currentVoucher: Voucher2?, currentSubtotal: Double?, selection: Discount.Applied?, points: Double?) {
            // The selection passes through only while both a voucher and a subtotal exist;
            // otherwise the discount is null.
            mediator.value = if (currentVoucher != null && currentSubtotal != null) selection else null
        }

        mediator.addSource(subtotal) {
            // The voucher is read as it stands when another source changes; a voucher change alone
            // triggers no update.
            update(voucher?.value, it, selectedDiscount.value, pointsValue.value)
        }
        mediator.addSource(selectedDiscount) {
            update(voucher?.value, subtotal.value, it, pointsValue.value)
        }
        mediator.addSource(pointsValue) {
            update(voucher?.value, subtotal.value, selectedDiscount.value, it)
        }
        return mediator
    }

    private fun paymentStateOf(renewInfo: LiveData<RenewInfo>, useWallet: Boolean): LiveData<PaymentState> {
        val mediator = MediatorLiveData<PaymentState>()

        fun update(info: RenewInfo?, reference: String?, detail: CardDetail?) {
            mediator.value = PaymentState(useWallet, info, reference, detail)
        }

        mediator.addSource(paymentReference) {
            // RenewInfo is read at that moment and is not a source, so its changes alone emit no
            // new state.
            update(renewInfo.value, it, cardDetail.value)
        }
        mediator.addSource(cardDetail) {
            update(renewInfo.value, paymentReference.value, it)
        }
        return mediator
    }

    // Emits a snapshot of the latest value of every source flow whenever any of them emits.
    private fun <T> mergeMapped(vararg flows: Flow<T>): Flow<Map<Flow<T>, T?>> = channelFlow {
        // Every entry starts as null until its flow emits; a flow passed twice shares one key.
        val values = flows.associate { it to null as T? }.toMutableMap()
        for (flow in flows) {
            launch {
                flow.collect {
                    values[flow] = it
                    send(values.toMap())
                }
            }
        }
    }
}
