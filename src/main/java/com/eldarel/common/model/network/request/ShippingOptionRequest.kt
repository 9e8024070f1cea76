/*
 * Body listing productItem entries, origin, destination and allowedShippingFee codes.
 */
package com.eldarel.common.model.network.request

import kotlinx.serialization.Serializable

/**
 * The four nullable fields have no defaults, so each constructor call passes all eleven arguments.
 */
@Serializable
data class ShippingOptionRequest(
    val allowedShippingFee: List<String>,
    val totalPrice: Double,
    val originId: String,
    val productItem: List<ShippingPriceItem>,
    val catalogId: String,
    val rewardProgramId: String,
    val destinationAddress: String,
    val originLocation: String?,
    val zone: String?,
    val subDistrict: String?,
    val code: String?
) {
    /**
     * name and weight are nullable without defaults; quantity is a plain Int.
     */
    @Serializable
    data class ShippingPriceItem(
        val id: String,
        val name: String?,
        val quantity: Int,
        val variantId: String,
        val weight: Double?
    )
}
