/*
 * Decodes a list of lead-generation offers under data, each with its own rewards.
 */
package com.eldarel.common.model.network.response

import kotlinx.serialization.Serializable

@Serializable
data class LeadGenerationItemListResponse(
    val data: List<Data?>? = null
) {
    /**
     * The list's entries are nullable, so a JSON null element decodes without failing.
     */
    @Serializable
    data class Data(
        val id: String? = null,
        val name: String? = null,
        val imageUrl: String? = null,
        val offerType: String? = null,
        val rewards: List<Reward>? = null
    ) {
        /**
         * Reward name and amount are both optional.
         */
        @Serializable
        data class Reward(val name: String? = null, val amount: Double? = null)
    }
}
