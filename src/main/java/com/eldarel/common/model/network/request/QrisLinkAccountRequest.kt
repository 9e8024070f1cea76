/*
 * Body carrying one optional cardId, null unless the caller supplies it.
 */
package com.eldarel.common.model.network.request

import kotlinx.serialization.Serializable

@Serializable
data class QrisLinkAccountRequest(
    val cardId: String? = null
)
