package com.eldarel.common.model.network.response

import kotlinx.serialization.Serializable

/**
 * cards lacks a default, so decoding fails without it.
 */
@Serializable
data class ResponseCardList(
    val cards: List<Card>
) {
    @Serializable
    class Card
}
