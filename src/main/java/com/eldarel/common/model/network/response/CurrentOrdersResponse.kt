package com.eldarel.common.model.network.response

import kotlinx.serialization.Serializable

@Serializable
data class CurrentOrdersResponse(
    val data: List<Data> = emptyList()
) {
    /**
     * status and orderNumber have no default, because they are passed on where a String is
     * required.
     */
    @Serializable
    data class Data(
        val id: String? = null,
        val type: String? = null,
        val status: String,
        val orderNumber: String,
        val transactionId: String? = null,
        val items: List<Item> = emptyList()
    ) {
        @Serializable
        data class Item(
            val name: String? = null,
            val imageUrl: String? = null
        )
    }
}
