package com.eldarel.common.model.network.response

import kotlinx.serialization.Serializable

@Serializable
data class CheckLockResponse(
    val data: Data? = null
) {
    /**
     * isLocked has no default, so a data object without it fails to decode.
     */
    @Serializable
    data class Data(
        val isLocked: Boolean,
        val lockedUntil: String? = null,
        val currentTime: String? = null,
        val message: String? = null,
        val email: String? = null
    )
}
