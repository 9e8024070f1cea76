/*
 * Body pairing a required input string with an item reference.
 */
package com.eldarel.common.model.network.request

import kotlinx.serialization.Serializable

@Serializable
data class VendorInquiryRequest(
    val input: String,
    val item: Item
) {
    /**
     * Both id and variantId are required, non-null strings.
     */
    @Serializable
    data class Item(
        val id: String,
        val variantId: String
    )
}
