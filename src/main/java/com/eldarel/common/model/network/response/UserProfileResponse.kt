package com.eldarel.common.model.network.response

import kotlinx.serialization.Serializable

@Serializable
data class UserProfileResponse(
    val data: Data
) {
    @Serializable
    class Data
}
