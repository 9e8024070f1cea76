package com.eldarel.common.model.network.response

import kotlinx.serialization.Serializable

/** A partner where a receipt can be claimed; [name] is the partner name a claim sends back. */
@Serializable
class JallaVoPurchaseLocationResponse(
    val id: Int = 0,
    val name: String? = null,
    val label: String? = null,
)
