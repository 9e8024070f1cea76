/*
 * Holds an unread notification count nested under data; both levels are null when absent.
 */
package com.eldarel.common.model.network.response

import kotlinx.serialization.Serializable

@Serializable
data class UnreadNotificationResponse(
    val data: Data? = null
) {
    @Serializable
    data class Data(
        val count: Int? = null
    )
}
