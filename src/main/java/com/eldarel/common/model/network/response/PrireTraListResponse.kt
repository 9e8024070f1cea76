package com.eldarel.common.model.network.response

import kotlinx.serialization.Serializable

/** An offer of the open-membership lists, as mapper.toOffer reads it. */
@Serializable
class PrireTraListResponse(
    val id: String? = null,
    val name: String? = null,
    val imageUrl: String? = null,
    val label: String? = null,
    val showLabel: Boolean? = null,
    val showIndicator: Boolean? = null,
    val benefit: String? = null,
    val distance: Double? = null,
    val isJoined: Boolean? = null,
    val isDetailAvailable: Boolean? = null
)
