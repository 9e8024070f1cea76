package com.eldarel.common.model.network.response

import kotlinx.serialization.Serializable

/** The partner program's answer for a member number (checkGarudaMilesUserAccount); a miss carries only a status. */
@Serializable
data class GarudaMilesMemberResponse(
    val garudaMilesMember: String? = null,
    val balance: Double? = null,
    val accountActivated: Boolean? = null,
    val lastUpdateBalance: String? = null,
    val msg: String? = null,
    val homeBase: String? = null,
    val valueToPoint: Double? = null,
    val status: String? = null,
) {
    @Serializable
    data class Status(
        val message: String? = null,
    )
}
