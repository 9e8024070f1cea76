/*
 * Serializable paging request for card transactions, optionally scoped by a nullable distribution
 * id.
 */
package com.eldarel.common.model.network.request

import kotlinx.serialization.Serializable

@Serializable
data class CardTransactionRequest(
        val distributionId: String?,
        val page: Int,
        val limit: Int
) {
    /**
     * A null distributionId prints as 'null' in quotes.
     */
    override fun toString(): String =
            "CardTransactionParam{distributionId='$distributionId', page=$page, limit=$limit}"
}
