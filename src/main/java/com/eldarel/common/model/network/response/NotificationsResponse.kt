package com.eldarel.common.model.network.response

import kotlinx.serialization.Serializable

@Serializable
data class NotificationsResponse(
    val data: List<Data>
) {
    @Serializable
    class Data
}
