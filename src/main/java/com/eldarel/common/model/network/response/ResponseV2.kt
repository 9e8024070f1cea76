package com.eldarel.common.model.network.response

import kotlinx.serialization.Serializable

/**
 * data has no default, so the key must be present; with a nullable T it may hold null.
 */
@Serializable
data class ResponseV2<T>(
    val data: T,
    val total: Int? = null
)
