package app.checkout.ui

import androidx.lifecycle.LiveData
import app.carddetail.request.CardDetailRepo
import app.carddetail.request.cardScope
import app.carddetail.request.scopeCardDetail
import app.catalog.OrderRepo
import app.checkout.PaymentChoice
import app.shipping.ShippingMethod
import app.util.PhoneNumberHelper
import app.network.NetworkState
import cart.CartItem
import catalogtype.CardAction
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
import jsonutil.toJsonElement
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonObject
import voucher.Voucher2

abstract class BaseCheckoutViewModel : ScopedViewModel() {

    /**
     * Created once per view model; both cardDetail and checkout2 read card data through this
     * holder.
     */
    private val _scopeHolder: CardDetailRepo = scopeCardDetail()
    private val orderRepository = OrderRepo()

    val scopeHolder: CardDetailRepo
        get() = _scopeHolder

    val cardDetail: LiveData<CardDetail> = scopeHolder.getCardDetailSource()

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
        // Reads the current LiveData value without observing, so this is null if the source has
        // not emitted yet.
        val cardDetail = scopeHolder.getCardDetailSource().value
        val cardNumber = cardDetail?.card?.cardNumber
        val cardPin = cardDetail?.card?.cardPin

        // Fail fast when the card number or PIN is missing
        if (cardNumber == null || cardPin == null) {
            val error = "null parameter, cardNumber = $cardNumber, cardPin = $cardPin"
            // The failure is returned, not thrown, so callers handle it like any other failed
            // network state.
            return NetworkState.Failure.ThrowableFailure(NullPointerException(error))
        }

        // cardDetail is non-null here, because a null card detail makes cardNumber null and
        // returns above.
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

        // A Success can still carry an error in its body, so the cart is cleared only when both
        // checks pass.
        if (state is NetworkState.Success && state.value.data.error == null) {
            // Clear cart if order is created successfully
            clearCart(catalogType, store?.id)
        }

        return state.map { it.data }
    }

    fun clearCart(catalogType: CardAction, storeId: String?) {
        // Runs on the IO dispatcher without being awaited, so checkout2 may return before the cart
        // is deleted.
        scope.launch(Dispatchers.IO) {
            val cardId = cardScope().get<String>(BaseCardDetailFragment.cardIdQualifier)
            val categoryDao = cardScope().get<CatalogDatabase>().categoryDao

            categoryDao.clearCart(cardId, catalogType.string, storeId)
        }
    }

    fun List<CartItem>.toCreateOrderItems(
        phone: String?,
        countryCode: String?,
        conversionRate: Double,
    ) = this.map { cartItem ->
        val itemRefId = cartItem.itemRefId
        // acceptOfferPrice is false only when a custom price is set and null otherwise; a blank
        // itemRefId is sent as null.
        CreateOrderRequest.Item(
            sku = cartItem.sku,
            quantity = cartItem.quantity,
            buyerPhone = phone,
            buyerPhoneCountryCode = countryCode,
            price = cartItem.price,
            customPrice = cartItem.customPrice,
            acceptOfferPrice = if (cartItem.customPrice != null) {
                false
            } else {
                null
            },
            loyaltyCurrency = cartItem.loyaltyCurrency,
            earnLoyaltyAmount = cartItem.earnLoyaltyAmount,
            itemRefId = itemRefId.takeIf { !it.isNullOrBlank() },
        )
    }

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
        val isWalletBalance = paymentItem is PaymentItem.PaymentItemWithAmount.BalancePayment
        // A balance payment sends its walletId with type "wallet"; every other payment sends type
        // "balance" and no wallet id.
        val walletCode =
            if (isWalletBalance) (paymentItem as PaymentItem.PaymentItemWithAmount.BalancePayment).walletId else null
        val walletType = if (isWalletBalance) "wallet" else "balance"
        // Provider of an external payment, feeding pspCode and pspId; null for every other payment
        // kind.
        val also =
            if (paymentItem is PaymentItem.ExternalPayment) paymentItem.provider else null

        // Only Stripe and Billplz external payments carry a currency, taken from the merchant and
        // falling back to "IDR"; all others send null.
        val currency = when {
            paymentItem is PaymentItem.ExternalPayment -> when {
                paymentItem.provider?.code == "stripe" ||
                    paymentItem.provider?.code == "billplz" ->
                    cardDetail.merchant?.currency ?: "IDR"

                else -> null
            }

            else -> null
        }

        // Custom fields become a JSON object keyed by field key; on duplicate keys the last field
        // wins, and a null list sends no metadata.
        val metadata = customFields?.associate { it.key to it.value.toJsonElement() }
            ?.let { JsonObject(it) }

        // An amount is sent only for an external paid choice whose item has an amount. Balance
        // payments are scaled by rate, so amount 100 at rate 1.5 gives 150.
        val paymentAmount = if (selectedPayment is PaymentChoice.Paid.ExternalPaidChoice &&
            paymentItem is PaymentItem.PaymentItemWithAmount
        ) {
            val paymentItemWithAmount = paymentItem as PaymentItem.PaymentItemWithAmount
            if (isWalletBalance) {
                paymentItemWithAmount.amount *
                    (paymentItemWithAmount as PaymentItem.PaymentItemWithAmount.BalancePayment).rate
            } else {
                paymentItemWithAmount.amount
            }
        } else {
            null
        }

        // deviceInfo is set only when the payment id is "qris", compared ignoring case.
        val payment = CreateOrderRequest.Payment(
            amount = paymentAmount,
            otherPayments = selectedPayment.external
                ?.let { listOf(CreateOrderRequest.Payment.OtherPayments(it.id, it.provider?.code ?: "")) },
            paymentId = paymentItem.id,
            paymentType = walletType,
            walletId = walletCode,
            cardNumber = cardDetail.card.cardNumber,
            cardPin = cardDetail.card.cardPin,
            pspCode = also?.code,
            pspId = also?.id,
            currency = currency,
            deviceInfo = "MobAppAndroid".takeIf { paymentItem.id.equals("qris", true) },
        )

        // A missing name is sent as the literal text "null". When the helper returns null, the raw
        // phone number is sent unchanged.
        val recipient = shippingAddress?.let {
            CreateOrderRequest.Recipient(
                fullName = it.fullName ?: "null",
                email = email,
                phoneNumber = PhoneNumberHelper.normalizePhoneNumber(it.phoneNumber) ?: it.phoneNumber,
                streetAddress = it.streetAddress,
                city = it.city,
                country = it.country,
                postalCode = it.postalCode,
            )
        }

        // Shipping is built only when method, address and store are all present. The destination
        // is formatted as "lat,lng", for example "-6.2,106.8".
        val shipping = if (shippingMethod != null && shippingAddress != null && store != null) {
            val destinationLatitude = shippingAddress.latitude
            val destinationLongitude = shippingAddress.longitude

            val location = "$destinationLatitude,$destinationLongitude"

            CreateOrderRequest.Shipping(
                logistic = shippingMethod.logistic,
                shippingMethod = shippingMethod.shippingMethod!!,
                originLocation = store.location,
                destinationLocation = location,
                destinationCity = shippingAddress.city,
                merchantId = store.id,
                shippingRateId = shippingMethod.rateId,
            )
        } else {
            null
        }

        // Only internal shipping methods add their price as an order fee.
        val orderFee = if (shippingMethod != null && shippingMethod.type == "internal") {
            CreateOrderRequest.OrderFeeRequest(shippingMethod.price)
        } else {
            null
        }

        // The voucher code goes into amount, and a null type falls back to "egift".
        val voucherRequest = voucher?.let {
            CreateOrderRequest.Voucher(
                id = it.type ?: "egift",
                amount = it.code,
            )
        }

        return CreateOrderRequest(
            orderFee = orderFee,
            recipient = recipient,
            storeId = store?.id,
            payment = payment,
            items = orderItems,
            shipping = shipping,
            voucher = voucherRequest,
            customFields = metadata,
        )
    }
}
