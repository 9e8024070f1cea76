/*
 * Three optional counters; a missing one decodes as null, not zero.
 */
package com.eldarel.common.model.network.request

import kotlinx.serialization.Serializable

@Serializable
data class ReferralCountResponse(
    val pending: Int? = null,
    val registered: Int? = null,
    val purchase: Int? = null
)
