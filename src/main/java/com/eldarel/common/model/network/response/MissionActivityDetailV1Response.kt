/*
 * Models a mission activity detail response whose only field, maskedId, may be absent.
 */
package com.eldarel.common.model.network.response

import kotlinx.serialization.Serializable

@Serializable
data class MissionActivityDetailV1Response(
    val maskedId: String? = null,
)
