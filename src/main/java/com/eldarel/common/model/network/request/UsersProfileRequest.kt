/*
 * Holds the user profile values that a request sends, serialized with kotlinx.serialization.
 */
package com.eldarel.common.model.network.request

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a caller may set any subset of them by name.
 */
@Serializable
data class UsersProfileRequest(
    val name: String? = null,
    val nickname: String? = null,
    val birth: String? = null,
    val gender: String? = null,
    val email: String? = null,
    val language: String? = null
)
