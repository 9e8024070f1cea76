package com.eldarel.catalog.ui.checkout

import app.carddetail.request.ShippingRepository
import app.catalog.OrderRepo
import app.history.mapper.ApiResult
import app.network.NetworkState
import app.shipping.Shipment
import app.shipping.ShippingMethod
import app.shipping.toShippingMethod
import cart.CartItem
import com.eldarel.catalog.ui.checkout.CheckoutViewModel.AddressState
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail
import com.eldarel.wallet.datasource.db.cache.entity.ShippingAddress
import com.eldarel.wallet.model.CatalogStore

/** Digital items ship nowhere; others go to the member's default saved address, if there is one. */
internal suspend fun ShippingRepository.getAddressState(items: List<CartItem>, shipment: Shipment?): AddressState {
    if (items.all { it.isDigital }) return AddressState.NotRequired
    return when (val result = getAddresses()) {
        is ApiResult.ApiSuccess -> result.result.firstOrNull { it.defaultAddress == true }
            ?.let { AddressState.Required.Selected.Custom(it) } ?: AddressState.Required.NoAddress
        is ApiResult.ApiFailure -> AddressState.Error.NetworkError(result.error)
    }
}

/** The couriers the items' shipping methods allow from the catalog's [store] (if it was opened for one) to [address]; null when none could be read. */
internal suspend fun ShippingRepository.getShippingMethods(
    card: CardDetail, address: ShippingAddress, items: List<CartItem>, shipment: Shipment?, store: CatalogStore?
): List<ShippingMethod>? {
    val allowed = items.flatMap { it.shippingMethod }.distinct()
    val state = OrderRepo().shippingOptions(allowed, items, store, address, card.program.id.orEmpty(), items.first().catalogId.orEmpty())
    return (state as? NetworkState.Success)?.value?.data?.map { it.toShippingMethod(null, false) }
}
