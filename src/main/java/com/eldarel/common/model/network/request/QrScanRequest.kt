/*
 * Body with optional qrContent and cardNumber, each null by default.
 */
package com.eldarel.common.model.network.request

import kotlinx.serialization.Serializable

@Serializable
data class QrScanRequest(
    val qrContent: String? = null,
    val cardNumber: String? = null
)
