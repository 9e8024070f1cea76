package com.eldarel.common.model.network.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PerkListResponse(
    val id: String? = null,
    val title: String? = null,
    val type: String? = null,
    val code: String? = null,
    val key: String? = null,
    val priority: Int? = null,
    val imageUrl: String? = null,
    val levels: List<JalleTroResponse.Level>? = null,
    @SerialName("referralToken") private val referralTokenValue: String? = null,
    @SerialName("referralShortLink") private val referralShortLinkValue: String? = null,
    @SerialName("startDate") private val startDateValue: String? = null,
    @SerialName("endDate") private val endDateValue: String? = null,
) {
    // pu.buildReferral reads these as calls
    fun referralToken(): String? = referralTokenValue
    fun referralShortLink(): String? = referralShortLinkValue
    fun startDate(): String? = startDateValue
    fun endDate(): String? = endDateValue
}
