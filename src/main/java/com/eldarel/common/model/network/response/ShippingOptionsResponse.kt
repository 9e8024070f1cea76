/*
 * Describes one shipping option: its price and minimum price, a delivery window from minDay to
 * maxDay, and a maximum distance. Every field is null when absent.
 */
package com.eldarel.common.model.network.response

import kotlinx.serialization.Serializable

@Serializable
data class ShippingOptionsResponse(
    val type: String? = null,
    val shippingMethod: String? = null,
    val name: String? = null,
    val logistic: String? = null,
    val price: Double? = null,
    val minPrice: Double? = null,
    val minDay: Int? = null,
    val maxDay: Int? = null,
    val maxDistance: Double? = null,
    val rateId: String? = null
)
