/*
 * Body listing items plus deliveryType, rewardProgramId, shippingArea and totalPrice, all
 * required.
 */
package com.eldarel.common.model.network.request

import kotlinx.serialization.Serializable

@Serializable
data class ShippingFeeRequest(
    val deliveryType: String,
    val rewardProgramId: String,
    val shippingArea: String,
    val totalPrice: Double,
    val items: List<Item>
) {
    /**
     * name is nullable but has no default, so every call passes it.
     */
    @Serializable
    data class Item(
        val id: String,
        val variantId: String,
        val name: String?,
        val quantity: Int
    )
}
