/*
 * Decodes one entry of a perk list, with its card levels, referral token and short link.
 */
package com.eldarel.common.model.network.response

import kotlinx.serialization.Serializable

/**
 * Every field is optional. levels reuses JalleTroResponse.Level, and startDate and endDate arrive
 * as text.
 */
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
    val referralToken: String? = null,
    val referralShortLink: String? = null,
    val startDate: String? = null,
    val endDate: String? = null,
)
