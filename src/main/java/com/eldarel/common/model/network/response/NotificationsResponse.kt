/*
 * Decodes the user's notifications under data.
 */
package com.eldarel.common.model.network.response

import kotlinx.serialization.Serializable

/**
 * data and each notification's id are required. isRead falls back to false when absent, and ctaUrl
 * and deepLink are optional.
 */
@Serializable
data class NotificationsResponse(
    val data: List<Data>
) {
    @Serializable
    data class Data(val id: String, val title: String? = null, val message: String? = null, val isRead: Boolean = false,
                    val ctaUrl: String? = null, val deepLink: String? = null)
}
