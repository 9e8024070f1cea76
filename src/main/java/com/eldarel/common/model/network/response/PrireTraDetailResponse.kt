package com.eldarel.common.model.network.response

import kotlinx.serialization.Serializable

@Serializable
class PrireTraDetailResponse {

    val data: Data? = null

    @Serializable
    data class Data(
        val id: String? = null,
        val image: String? = null,
        val subscription: Subscription? = null
    ) {
        @Serializable
        data class Subscription(
            val id: String? = null
        )
    }

    @Serializable
    class GiftcardRule {
        @Serializable
        data class Distributor(
            val id: String? = null
        )
    }
}
