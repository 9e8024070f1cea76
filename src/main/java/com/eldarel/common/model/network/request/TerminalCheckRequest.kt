package com.eldarel.common.model.network.request

import kotlinx.serialization.Serializable

/**
 * The terminal to check and the card it is checked for; QRRepo sends both as path and query
 * values of checkTerminals.
 */
@Serializable
data class TerminalCheckRequest(
    val terminalId: String,
    val merchantId: String? = null
)
