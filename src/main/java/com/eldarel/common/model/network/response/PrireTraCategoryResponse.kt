package com.eldarel.common.model.network.response

import kotlinx.serialization.Serializable

/** A category of open memberships, as mapper.toOpenMembershipCategory reads it. */
@Serializable
class PrireTraCategoryResponse(
    val id: String? = null,
    val name: String? = null,
    val position: Int? = null
)
