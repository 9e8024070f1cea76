/*
 * Describes a user profile under data. data and its id must be present, but the other fields may
 * be null.
 */
package com.eldarel.common.model.network.response

import kotlinx.serialization.Serializable

@Serializable
data class UserProfileResponse(
    val data: Data
) {
    @Serializable
    data class Data(
        val id: String,
        val name: String? = null,
        val email: String? = null,
        val countryCode: String? = null,
        val phoneNumber: String? = null
    )
}
