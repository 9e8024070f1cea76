package com.eldarel.common.model.network.response

import kotlinx.serialization.Serializable

/** One sale of an ambassador's item, as the sale histories list it. */
@Serializable
class SalesHistoryResponse(
    val itemName: String? = null,
    val imageUrl: String? = null,
    val quantity: Int? = null,
    val price: Double? = null,
    val total: Double? = null,
    /** The reward for each item sold, as the text shown. */
    val reward: String? = null,
    val orderCode: String? = null,
    val createdAt: String? = null
)
