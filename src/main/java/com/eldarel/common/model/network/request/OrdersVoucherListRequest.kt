/*
 * Serializable body pairing cardId and storeId; name and code are optional and default to null.
 */
package com.eldarel.common.model.network.request

import kotlinx.serialization.Serializable

@Serializable
data class OrdersVoucherListRequest(
    val cardId: String,
    val storeId: String,
    val name: String? = null,
    val code: String? = null
)
