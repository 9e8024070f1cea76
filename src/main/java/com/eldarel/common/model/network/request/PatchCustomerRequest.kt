/*
 * Serializable body carrying one key and one value, both required non-null strings.
 */
package com.eldarel.common.model.network.request

import kotlinx.serialization.Serializable

@Serializable
data class PatchCustomerRequest(
    val key: String,
    val value: String
)
