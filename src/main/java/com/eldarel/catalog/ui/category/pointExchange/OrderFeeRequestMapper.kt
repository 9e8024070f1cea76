/*
 * Turns an item detail into an order-fee Listing. It builds a request for one unit of the
 * currently selected variant, with the merchant taken from the payment item and the program from
 * the card. A null input yields an error Listing instead of a request.
 */
package com.eldarel.catalog.ui.category.pointExchange

import androidx.arch.core.util.Function
import app.livedata.Listing2 as Listing
import app.util.orderFeeToJson
import com.eldarel.common.model.network.request.OrderFeeRequest
import com.eldarel.common.model.network.response.ItemDetail
import com.eldarel.common.model.network.response.OrderFeeResponse
import com.eldarel.common.model.network.response.ResponseV2
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail
import com.eldarel.wallet.datasource.model.PaymentItem

/**
 * Transforms [ItemDetail] into an order-fee listing.
 *
 * Captures the selected variant (via the view model property), constructs
 * an [OrderFeeRequest] for [cardDetail]'s program, and fetches the fee through
 * the view model's `apiService.getOrderFee`.
 */
internal class OrderFeeRequestMapper(
    private val viewModel: PointExchangeViewModelV2,
    private val paymentItem: PaymentItem,
    private val cardDetail: CardDetail
) : Function<ItemDetail?, Listing<ResponseV2<List<OrderFeeResponse>>>?> {

    override fun apply(input: ItemDetail?): Listing<ResponseV2<List<OrderFeeResponse>>>? {
        val item = input ?: return Listing.error("null item")
        // The variant is read when apply runs, so the fee follows whichever variant is selected at
        // that moment.
        val selectedVariant = viewModel.getSelectedVariant()
        val itemId = item.item.id
        val variantId = selectedVariant.id
        // The quantity is fixed at 1.
        val data = listOf(OrderFeeRequest.Item(itemId, variantId, 1))
        // If the payment item has no id, the merchant falls back to "tada".
        val merchantId = paymentItem.id ?: "tada"
        val programId = cardDetail.programId
        val request = OrderFeeRequest(programId, merchantId, items = data)
        return Listing {
            // The identifier is the JSON form of the same request that is sent as the body.
            viewModel.getApiService().getOrderFee(
                identifier = request.orderFeeToJson(),
                body = request,
            )
        }
    }
}
