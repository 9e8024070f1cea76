/*
 * Serializable request with three optional identifiers, each null unless set.
 */
package com.eldarel.common.model.network.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Suppress("PropertyName")
@Serializable
data class CheckKeyRequest(
    val mId: String? = null,
    val sId: String? = null,
    @SerialName("ProgramId") val programId: String? = null,
)
