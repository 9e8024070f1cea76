package com.eldarel.common.model.network.response

import kotlinx.serialization.Serializable

/** A shop promo voucher the card can use at the store (ordersVoucherListV2); a bundle lists its own vouchers. */
@Serializable
class OrdersVoucherListResponse(
    val code: String? = null,
    val type: String? = null,
    val name: String? = null,
    val discountType: String? = null,
    val amount: Double? = null,
    val maxDiscount: Double? = null,
    val minPurchase: Double? = null,
    val minQuantity: Int? = null,
    val vouchers: List<OrdersVoucherListResponse> = emptyList(),
    val brand: String? = null,
    val description: String? = null,
    val imageUrl: String? = null,
    val terms: String? = null,
    val expiredAt: String? = null,
    val quantity: Int? = null,
)
