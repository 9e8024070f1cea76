/*
 * Serializable card-list request combining an archived flag with page number and page size.
 */
package com.eldarel.common.model.network.request

import kotlinx.serialization.Serializable

@Serializable
data class CardListRequest(
        val archived: Boolean,
        val page: Int,
        val perPage: Int
)
