package com.eldarel.common.model.network.response

import kotlinx.serialization.Serializable

@Serializable
data class LeadGenerationsHistoryResponse(
    val data: List<Data>? = null
) {
    @Serializable
    data class Data(
        val id: String? = null,
        val title: String? = null,
        val imageUrl: String? = null,
        val username: String? = null,
        val rewards: List<Reward?>? = null
    ) {
        /**
         * amount is text; the history list groups it only when it parses as a number.
         */
        @Serializable
        data class Reward(
            val amount: String? = null,
            val unit: String? = null
        )
    }
}
