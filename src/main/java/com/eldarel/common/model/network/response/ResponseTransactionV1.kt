/*
 * Holds only a transaction id, which is null when the key is absent.
 */
package com.eldarel.common.model.network.response

import kotlinx.serialization.Serializable

@Serializable
data class ResponseTransactionV1(
    val id: String? = null
)
