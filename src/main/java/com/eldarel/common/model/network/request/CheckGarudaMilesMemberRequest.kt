/*
 * Serializable request carrying a number; memberId falls back to a fixed default unless given.
 */
package com.eldarel.common.model.network.request

import kotlinx.serialization.Serializable

@Suppress("PropertyName")
@Serializable
data class CheckGarudaMilesMemberRequest(
    val memberId: String = "tadagaruda",
    val number: String
)
