/*
 * Serializable network reply with three optional flags, each null when the payload omits it.
 */
package com.eldarel.common.model.network.response

import kotlinx.serialization.Serializable

@Serializable
data class PinInfoResponse (
    val isHavePin: Boolean? = null,
    val isNewDevice: Boolean? = null,
    val isNewUser: Boolean? = null
)
