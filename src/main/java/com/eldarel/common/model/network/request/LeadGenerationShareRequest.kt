/*
 * Body with one optional itemId, null unless the caller sets it.
 */
package com.eldarel.common.model.network.request

import kotlinx.serialization.Serializable

@Serializable
data class LeadGenerationShareRequest(
    val itemId: String? = null
)
