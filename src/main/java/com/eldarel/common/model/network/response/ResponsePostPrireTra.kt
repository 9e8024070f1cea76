package com.eldarel.common.model.network.response

import kotlinx.serialization.Serializable

/**
 * The answer to a membership form: whether it was taken, and the card when one was issued at once.
 */
@Serializable
class ResponsePostPrireTra(
    val success: Boolean = false,
    val card: PrireTraDetailResponse.Data.CardInfo? = null
)
