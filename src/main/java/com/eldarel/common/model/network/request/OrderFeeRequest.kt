/*
 * Serializable request body with optional program, payment type, shipping fee, line items and
 * subscription program; every top-level field defaults to null, so callers set only what applies.
 */
package com.eldarel.common.model.network.request

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
data class OrderFeeRequest(
    val programId: String? = null,
    val paymentType: String? = null,
    val shippingFee: Double? = null,
    val items: List<Item>? = null,
    val subscriptionProgramId: String? = null
) {
    /**
     * Unlike the outer request, each line item is Parcelable, so it can travel in Android Bundles,
     * and all three of its fields are required.
     */
    @Parcelize
    @Serializable
    data class Item(
        val id: String,
        val variantId: String,
        val quantity: Int
    ) : Parcelable
}
