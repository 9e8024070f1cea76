/*
 * Holds the token JSON reply; SerialName maps access_token and expires_in onto camel-case
 * properties.
 */
package com.eldarel.wallet.ui.home.detail.perk.datasource.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LinkedInAuthTokenResponse(
    @SerialName("access_token") val accessToken: String,
    @SerialName("expires_in") val expiresIn: Long,
)
