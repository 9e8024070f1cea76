/*
 * Pairs a perk id with a card id, each null when absent.
 */
package com.eldarel.common.model.network.response

import kotlinx.serialization.Serializable

@Serializable
data class ResponsePerkV1(
    val perkId: String? = null,
    val cardId: String? = null
)
