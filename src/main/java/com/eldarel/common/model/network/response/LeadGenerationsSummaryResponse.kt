/*
 * Decodes, under data, the counts of pending, approved and rejected leads plus the rewards earned;
 * every field is optional.
 */
package com.eldarel.common.model.network.response

import kotlinx.serialization.Serializable

@Serializable
data class LeadGenerationsSummaryResponse(
    val data: Data? = null
) {
    @Serializable
    data class Data(
        val pending: Int? = null,
        val approved: Int? = null,
        val rejected: Int? = null,
        val rewards: List<Reward?>? = null
    ) {
        /**
         * Reward entries may be null; value is a Double, unlike the history reward's text amount.
         */
        @Serializable
        data class Reward(
            val type: String? = null,
            val name: String? = null,
            val value: Double? = null
        )
    }
}
