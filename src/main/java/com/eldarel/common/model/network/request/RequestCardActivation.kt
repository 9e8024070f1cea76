/*
 * Body with optional cardNo and globalCardId, both defaulting to null.
 */
package com.eldarel.common.model.network.request

import kotlinx.serialization.Serializable

@Serializable
data class RequestCardActivation(
    val cardNo: String? = null,
    val globalCardId: String? = null
)
