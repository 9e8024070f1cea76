package com.eldarel.wallet.datasource.db.cache.entity

/**
 * A notification of the member's inbox, one row of Notification (its page of the list kept). The rows the
 * data source adds itself ("-1" the programs row, "-2" the default one) take their id as their type.
 */
data class NotificationEntity(
    val id: String,
    val title: String? = null,
    val message: String? = null,
    val subtitle: String? = null,
    val imageUrl: String? = null,
    val ctaUrl: String? = null,
    val deepLink: String? = null,
    val type: String? = id.takeIf { it == "-1" || it == "-2" },
    val isRead: Boolean = false,
    val isHidden: Boolean = false,
    val page: Int = 1,
)
