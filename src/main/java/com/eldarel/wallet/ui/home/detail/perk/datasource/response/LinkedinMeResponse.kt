/*
 * Serializable holder for a response that carries only a string "id" field.
 */
package com.eldarel.wallet.ui.home.detail.perk.datasource.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LinkedinMeResponse(
    @SerialName(value = "id") val id: String
)
