/*
 * Holds a paid-member flag and the membership's id, status and premium tier, all optional.
 */
package com.eldarel.common.model.network.response

import kotlinx.serialization.Serializable

@Serializable
data class PaidMembershipInfoResponse(
    val isPaidMember: Boolean? = null,
    val paidMembership: PaidMembership? = null
) {
    @Serializable
    data class PaidMembership(
        val id: String? = null,
        val status: String? = null,
        val premiumTier: String? = null
    )
}
