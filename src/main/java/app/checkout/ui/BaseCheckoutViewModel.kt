/*
 * Builds and sends create-order requests for checkout screens backed by subclasses. checkout2
 * reads the locally cached card detail and builds a CreateOrderRequest through createOrderRequest2
 * from the payment choice, items, shipping, store, voucher and custom fields. It sends the request
 * through OrderRepo. A successful response with no error in its body starts clearCart, which
 * empties the stored cart for that card, catalog type and store on a background coroutine.
 * toCreateOrderItems turns cart items into the item list that callers pass in.
 */
package app.checkout.ui

import androidx.lifecycle.LiveData
import app.carddetail.request.CardDetailRepo
import app.carddetail.request.getCardDetailModel
import app.carddetail.request.scopeCardDetail
import app.catalog.OrderRepo
import app.checkout.PaymentChoice
import app.shipping.ShippingMethod
import app.util.PhoneNumberHelper
import app.network.NetworkState
import cart.CartItem
import card.CardAction
import com.eldarel.catalog.datasource.db.CatalogDatabase
import com.eldarel.common.model.network.request.CreateOrderRequest
import com.eldarel.common.model.network.response.CreateOrderResponse
import com.eldarel.wallet.base.BaseCardDetailFragment
import com.eldarel.wallet.base.ScopedViewModel
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail
import com.eldarel.wallet.datasource.db.cache.entity.ShippingAddress
import com.eldarel.wallet.datasource.model.PaymentItem
import com.eldarel.wallet.model.CatalogStore
import customfield.CustomField
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonObject
import voucher.Voucher2

abstract class BaseCheckoutViewModel : ScopedViewModel() {

    /**
     * Obtained once when the view model is built and shared by every call; scopeHolder exposes it
     * read-only.
     */
    private val _scopeHolder: CardDetailRepo = getCardDetailModel()
    private val orderRepository = OrderRepo()

    val scopeHolder: CardDetailRepo
        get() = _scopeHolder

    /**
     * A LiveData from its own getLocalCardDetail call, separate from the one that checkout2 reads.
     */
    val cardDetail: LiveData<CardDetail?> = scopeHolder.getLocalCardDetail()

    suspend fun checkout2(
        selectedPayment: PaymentChoice.PaymentRoute,
        orderItems: List<CreateOrderRequest.Item>,
        email: String? = null,
        shippingAddress: ShippingAddress? = null,
        catalogType: CardAction,
        store: CatalogStore? = null,
        shippingMethod: ShippingMethod? = null,
        voucher: Voucher2? = null,
        customFields: List<CustomField>? = null,
    ): NetworkState<CreateOrderResponse> {
        // Reads the LiveData's current value synchronously, so a card detail that is not yet
        // loaded gives null here and the order fails without any network call.
        val cardDetail = scopeHolder.getLocalCardDetail().value
        val cardNumber = cardDetail?.card?.no
        val cardPin = cardDetail?.card?.pin

        // Fail fast when the card number or PIN is missing
        if (cardNumber == null || cardPin == null) {
            // The message shows which of the two values was null.
            val error = "null parameter, cardNumber = $cardNumber, cardPin = $cardPin"
            // Returns the failure as a state instead of throwing, so callers handle it like any
            // other failed request.
            return NetworkState.Failed.ThrowableFailure(NullPointerException(error))
        }

        // The !! cannot fail here: a non-null cardNumber means cardDetail was non-null.
        val createOrderRequest = createOrderRequest2(
            cardDetail!!,
            selectedPayment,
            orderItems,
            email,
            shippingAddress,
            shippingMethod,
            store,
            voucher,
            customFields,
        )

        // Call CreateOrder API
        val state = orderRepository.createOrder(createOrderRequest)

        // A Success whose body still carries an error leaves the cart untouched.
        if (state is NetworkState.Success && state.value.data.error == null) {
            // Clear cart if order is created successfully
            clearCart(catalogType, store?.id)
        }

        // Unwraps the response so that callers get the CreateOrderResponse held in data, with
        // failures passed through.
        return state.map { it.data }
    }

    fun clearCart(catalogType: CardAction, storeId: String?) {
        // Fire-and-forget: checkout2 returns before the cart is cleared.
        scope.launch(Dispatchers.IO) {
            // The card id comes from the card-detail scope under the card qualifier, not from the
            // order request.
            val cardId = scopeCardDetail().get<String>(BaseCardDetailFragment.QUALIFIER_CARD)
            val categoryDao = scopeCardDetail().get<CatalogDatabase>().categoryDao

            categoryDao.clearCart(cardId, catalogType.string, storeId)
        }
    }

    /**
     * Keeps the cart's item order, and every item gets the same phone and countryCode.
     */
    fun List<CartItem>.toCreateOrderItems(
        phone: String?,
        countryCode: String?,
        conversionRate: Double,
    ) = this.map { cartItem ->
        val itemRefId = cartItem.notes
        // customPriceConverted is false only when a custom price is set and null otherwise; blank
        // notes are sent as null.
        CreateOrderRequest.Item(
            id = cartItem.itemId,
            variantId = cartItem.variantId,
            quantity = cartItem.quantity,
            phone = phone,
            countryCode = countryCode,
            customPrice = cartItem.customPrice,
            customPriceConverted = if (cartItem.customPrice != null) {
                false
            } else {
                null
            },
            catalogId = cartItem.catalogId,
            categoryId = cartItem.categoryId,
            notes = itemRefId.takeIf { !it.isNullOrBlank() },
        )
    }

    /**
     * Only assembles the request and makes no calls, but throws through !! if shipping is built
     * without shippingMethod.shippingMethod or store.id, or if a voucher has no code.
     */
    fun createOrderRequest2(
        cardDetail: CardDetail,
        selectedPayment: PaymentChoice.PaymentRoute,
        orderItems: List<CreateOrderRequest.Item>,
        email: String? = null,
        shippingAddress: ShippingAddress?,
        shippingMethod: ShippingMethod?,
        store: CatalogStore?,
        voucher: Voucher2?,
        customFields: List<CustomField>? = null,
    ): CreateOrderRequest {
        val paymentItem = selectedPayment.payment
        // A BalancePayment gives walletType "wallet" and its paymentId as walletName; any other
        // payment gives "balance" and a null walletName.
        val isWalletBalance = paymentItem is PaymentItem.PaymentItemWithAmount.BalancePayment
        val walletCode =
            if (isWalletBalance) (paymentItem as PaymentItem.PaymentItemWithAmount.BalancePayment).paymentId else null
        val walletType = if (isWalletBalance) "wallet" else "balance"
        // Only external payments carry a provider, which later fills channel (its code) and
        // channelCode (its id).
        val provider =
            if (paymentItem is PaymentItem.ExternalPayment) paymentItem.provider else null

        // Only external payments whose provider code is "stripe" or "billplz" get a currency; for
        // example, stripe with no merchant currencyCode sends "IDR", and all other payments send
        // null.
        val currency = when {
            paymentItem is PaymentItem.ExternalPayment -> when {
                paymentItem.provider?.code == "stripe" ||
                    paymentItem.provider?.code == "billplz" ->
                    cardDetail.merchant?.currencyCode ?: "IDR"

                else -> null
            }

            else -> null
        }

        // A null list sends no customField and an empty list sends an empty object; when keys
        // repeat, associate keeps the last value.
        val metadata = customFields?.associate { it.key to JsonPrimitive(it.value) }
            ?.let { JsonObject(it) }

        // An amount is sent only for an ExternalPaidChoice whose payment item carries an amount;
        // otherwise it is null.
        val paymentAmount = if (selectedPayment is PaymentChoice.PaidChoice.ExternalPaidChoice &&
            paymentItem is PaymentItem.PaymentItemWithAmount
        ) {
            if (isWalletBalance) {
                // Balance payments are scaled by their rate; for example, amount 50 at rate 2
                // sends 100.
                paymentItem.amount *
                    (paymentItem as PaymentItem.PaymentItemWithAmount.BalancePayment).rate
            } else {
                paymentItem.amount
            }
        } else {
            null
        }

        // otherPayments is a one-element list built from the external choice, with "" when its
        // provider has no code. deviceInfo is set only when the payment id equals "qris", ignoring
        // case.
        val payment = CreateOrderRequest.Payment(
            amount = paymentAmount,
            otherPayments = selectedPayment.external
                ?.let { listOf(CreateOrderRequest.Payment.OtherPayments(it.id, it.provider?.code ?: "")) },
            type = paymentItem.id,
            walletType = walletType,
            walletName = walletCode,
            cardNumber = cardDetail.card.no,
            cardPin = cardDetail.card.pin,
            channel = provider?.code,
            channelCode = provider?.id,
            currency = currency,
            deviceInfo = "MobAppAndroid".takeIf { paymentItem.id.equals("qris", true) },
        )

        // No shipping address means no recipient. A missing name becomes the literal text "null",
        // and the raw phone is kept when normalizing returns null.
        val recipient = shippingAddress?.let {
            CreateOrderRequest.Recipient(
                firstName = it.recipientName ?: "null",
                email = email,
                phone = PhoneNumberHelper.normalizePhoneNumber(it.phone) ?: it.phone,
                address = it.address,
                cityId = it.cityId,
                postalCode = it.zipcode,
            )
        }

        // Shipping needs a method, an address and a store together; if any of them is missing, no
        // shipping block is sent.
        val shipping = if (shippingMethod != null && shippingAddress != null && store != null) {
            val destinationLatitude = shippingAddress.latitude
            val destinationLongitude = shippingAddress.longitude

            // Coordinates are joined as "lat,lng"; for example, -6.2 and 106.8 give "-6.2,106.8".
            val location = "$destinationLatitude,$destinationLongitude"

            CreateOrderRequest.Shipping(
                vendor = shippingMethod.logistic,
                method = shippingMethod.shippingMethod!!,
                originCoord = "${store.latitude},${store.longitude}",
                destinationCoord = location,
                destinationAreaId = shippingAddress.areaId,
                storeId = store.id!!,
                rateId = shippingMethod.rateId,
            )
        } else {
            null
        }

        // The fee depends only on the shipping method being of type "internal", even when shipping
        // itself is null because the address or store is missing.
        val orderFee = if (shippingMethod != null && shippingMethod.type == "internal") {
            CreateOrderRequest.OrderFeeRequest(shippingMethod.price)
        } else {
            null
        }

        // A null type falls back to "egift".
        val voucherRequest = voucher?.let {
            // The voucher code must be non-null, or the !! throws.
            CreateOrderRequest.Voucher(
                type = it.type ?: "egift",
                code = it.code!!,
            )
        }

        // storeId is sent whenever a store is given, even without shipping.
        return CreateOrderRequest(
            fee = orderFee,
            recipient = recipient,
            storeId = store?.id,
            payment = payment,
            items = orderItems,
            shipping = shipping,
            voucher = voucherRequest,
            customField = metadata,
        )
    }
}
