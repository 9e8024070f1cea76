/*
 * Holds one promotion banner entry decoded from JSON. Unlike the other fields, type has no default
 * value, while the rest become null when their key is missing.
 */
package com.eldarel.common.model.network.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CardPromotionBannerResponse(

    @SerialName("type")
    val type: String?,

    @SerialName("value")
    val value: String? = null,

    @SerialName("imageUrl")
    val imageUrl: String? = null,

    @SerialName("isRedirect")
    val isRedirect: Boolean? = null,

    @SerialName("position")
    val position: Int? = null
)
