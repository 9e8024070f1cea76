/*
 * Body with required transactionId and rate, plus nullable description; no range check on rate.
 */
package com.eldarel.common.model.network.request

import kotlinx.serialization.Serializable

@Serializable
data class StoreRatingRequest(
    val transactionId: String,
    val rate: Int,
    val description: String?
)
