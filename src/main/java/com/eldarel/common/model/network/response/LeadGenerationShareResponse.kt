/*
 * Wraps under data the message, link and image path for sharing a lead-generation offer, all
 * optional.
 */
package com.eldarel.common.model.network.response

import kotlinx.serialization.Serializable

@Serializable
data class LeadGenerationShareResponse(
    val data: Data? = null
) {
    @Serializable
    data class Data(
        val message: String? = null,
        val link: String? = null,
        val imagePath: String? = null
    )
}
