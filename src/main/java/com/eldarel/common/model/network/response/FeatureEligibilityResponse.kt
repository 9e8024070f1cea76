/*
 * Decodes a feature's name, active flag, description and icon URL, all optional.
 */
package com.eldarel.common.model.network.response

import kotlinx.serialization.Serializable

@Serializable
data class FeatureEligibilityResponse(
    val name: String? = null,
    val isActive: Boolean? = null,
    val description: String? = null,
    val iconUrl: String? = null
)
