/*
 * Serializable request body pairing an mId with a number, both required.
 */
package com.eldarel.common.model.network.request

import kotlinx.serialization.Serializable

@Serializable
data class RequestDranoToExternalPair(
    val mId: String,
    val number: String,
)
