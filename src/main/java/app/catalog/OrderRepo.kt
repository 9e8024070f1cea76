/*
 * Sends order-related requests to the remote service for voucher checks and lists, order creation,
 * fee quotes, a fixed address, shipping fees and shipping options. Most methods build a request
 * object, turn it into JSON with a matching extension function, and pass both the JSON and the
 * object to the service inside stateNetworkCall, which wraps the reply in a NetworkState. The
 * class keeps no fields, so the calls need no particular order. Both fee helpers convert their
 * inputs into fee items and pass them to fetchFee.
 */
package app.catalog

import cart.CartItem
import app.network.NetworkState
import app.network.stateNetworkCall
import app.util.TextFormatter
import app.util.createOrderToJson
import app.util.orderFeeToJson
import app.util.ordersVoucherCheckToJson
import app.util.ordersVoucherListToJson
import app.util.shippingFeeToJson
import app.util.shippingOptionToJson
import com.eldarel.common.model.network.request.CreateOrderRequest
import com.eldarel.common.model.network.request.OrderFeeRequest
import com.eldarel.common.model.network.request.OrdersVoucherCheckRequest
import com.eldarel.common.model.network.request.OrdersVoucherListRequest
import com.eldarel.common.model.network.request.ShippingFeeRequest
import com.eldarel.common.model.network.request.ShippingOptionRequest
import com.eldarel.common.model.network.response.CreateOrderResponse
import com.eldarel.common.model.network.response.FixedAddressResponse
import com.eldarel.common.model.network.response.OrderFeeResponse
import com.eldarel.common.model.network.response.OrdersVoucherCheckResponse
import com.eldarel.common.model.network.response.OrdersVoucherListResponse
import com.eldarel.common.model.network.response.ResponseV2
import com.eldarel.common.model.network.response.ShippingFeeResponse
import com.eldarel.common.model.network.response.ShippingOptionsResponse
import com.eldarel.wallet.base.KoinBaseComponent
import com.eldarel.wallet.datasource.db.cache.entity.ShippingAddress
import com.eldarel.wallet.model.CatalogStore

/**
 * Holds no state of its own, so each call depends only on its arguments.
 */
class OrderRepo : KoinBaseComponent() {
    suspend fun checkVoucher(cardId: String, storeId: String): NetworkState<ResponseV2<OrdersVoucherCheckResponse>> {
        val req = OrdersVoucherCheckRequest(cardId = cardId, storeId = storeId)
        // The service receives the same request twice: once as its JSON form and once as the
        // object.
        return stateNetworkCall { injectedService.ordersVoucherCheck(req.ordersVoucherCheckToJson(), req) }
    }

    suspend fun createOrder(req: CreateOrderRequest): NetworkState<ResponseV2<CreateOrderResponse>> {
        return stateNetworkCall { injectedService.createOrder2(req.createOrderToJson(), requestCreateOrder = req) }
    }

    /**
     * Quotes one item with no payment type, so fetchFee applies its fallback. When quantity is
     * left out, one unit is priced.
     */
    suspend fun feeForItem(
        programId: String,
        shippingFee: Double?,
        itemId: String,
        variantId: String,
        quantity: Int = 1,
    ): NetworkState<ResponseV2<List<OrderFeeResponse>>> =
        fetchFee(programId, shippingFee, null, listOf(OrderFeeRequest.Item(itemId, variantId, quantity)))

    /**
     * Each cart line keeps its item id, variant id and quantity. An empty cart sends an empty item
     * list.
     */
    suspend fun feeForCart(
        programId: String,
        shippingFee: Double?,
        paymentType: String?,
        items: List<CartItem>,
    ): NetworkState<ResponseV2<List<OrderFeeResponse>>> =
        fetchFee(programId, shippingFee, paymentType, items.map { OrderFeeRequest.Item(it.itemId, it.variantId, it.quantity) })

    /**
     * Shared by both fee helpers. shippingFee may be null and is passed through unchanged.
     */
    suspend fun fetchFee(
        programId: String,
        shippingFee: Double?,
        paymentType: String?,
        items: List<OrderFeeRequest.Item>,
    ): NetworkState<ResponseV2<List<OrderFeeResponse>>> {
        val req = OrderFeeRequest(
            programId = programId,
            // Falls back to the wallet's own payment type when none is chosen
            paymentType = paymentType ?: "tada",
            shippingFee = shippingFee,
            items = items,
        )
        return stateNetworkCall {
            injectedService.getOrderFee(req.orderFeeToJson(), body = req)
        }
    }

    /**
     * Sends only the program id, with no JSON body, and the data in the reply may be null.
     */
    suspend fun fixedAddress(
        programId: String
    ): NetworkState<ResponseV2<FixedAddressResponse?>> {
        return stateNetworkCall { injectedService.fixedAddress(programId) }
    }

    /**
     * totalPrice uses customPrice over fixedPrice per unit, and 0.0 when both are null. For
     * example, a line of 2 with customPrice null and fixedPrice 10.0 adds 20.0, and a line of 3
     * with customPrice 4.0 adds 12.0, giving 32.0.
     */
    suspend fun shippingFee(
        items: List<CartItem>,
        shippingType: String,
        programId: String,
        areaId: String
    ): NetworkState<ShippingFeeResponse> {
        // Delivery type is always "Normal" here. The caller's shippingType goes to the service as
        // the city path segment.
        val req = ShippingFeeRequest(
            deliveryType = "Normal",
            rewardProgramId = programId,
            shippingArea = areaId,
            totalPrice = items.sumOf { it.quantity * (it.customPrice ?: it.fixedPrice ?: 0.0) },
            items = items.map { item ->
                ShippingFeeRequest.Item(item.itemId, item.variantId, item.itemName, item.quantity)
            }
        )
        // Mapping through it.data lets this method return the ShippingFeeResponse itself rather
        // than the ResponseV2 wrapper that the other methods return.
        return stateNetworkCall {
            injectedService.getShippingFee(req.shippingFeeToJson(), cityId = shippingType, request = req)
        }.map { it.data }
    }

    suspend fun shippingOptions(
        allowedShippingMethod: List<String>,
        items: List<CartItem>,
        store: CatalogStore?,
        address: ShippingAddress,
        programId: String,
        catalogId: String
    ): NetworkState<ResponseV2<List<ShippingOptionsResponse>>> {
        // totalPrice follows the same customPrice, fixedPrice, 0.0 rule as shippingFee. The
        // destination is the address latitude and longitude joined by a comma. originLocation is
        // null when there is no store or the store has no latitude.
        val req = ShippingOptionRequest(
            allowedShippingFee = allowedShippingMethod,
            totalPrice = items.sumOf { it.quantity * (it.customPrice ?: it.fixedPrice ?: 0.0) },
            originId = store?.id ?: "",
            productItem = items.map {
                // The argument order differs from ShippingFeeRequest.Item: the name comes before
                // the quantity, followed by the variant id and weight.
                ShippingOptionRequest.ShippingPriceItem(it.itemId, it.itemName, it.quantity, it.variantId, it.weight)
            },
            catalogId = catalogId,
            rewardProgramId = programId,
            destinationAddress = "${address.latitude},${address.longitude}",
            originLocation = store?.latitude?.let { with(TextFormatter) { "$it,${store?.longitude}".nullIfBlank() } },
            zone = address.areaId,
            subDistrict = address.subDistrict?.name,
            code = address.zipcode
        )
        // The request is sent both as its JSON form and as the object.
        return stateNetworkCall {
            injectedService.getShippingOptions(req.shippingOptionToJson(), request = req)
        }
    }

    /**
     * When promoCode is omitted, the request's code field is null, so only the card and store
     * filter the list.
     */
    suspend fun voucherList(
        cardId: String,
        storeId: String,
        promoCode: String? = null,
    ): NetworkState<ResponseV2<List<OrdersVoucherListResponse>>> {
        val req = OrdersVoucherListRequest(
            cardId = cardId,
            storeId = storeId,
            code = promoCode,
        )
        // Uses the V2 voucher list endpoint and passes the JSON and the request body together.
        return stateNetworkCall {
            injectedService.ordersVoucherListV2(req.ordersVoucherListToJson(), body = req)
        }
    }
}
