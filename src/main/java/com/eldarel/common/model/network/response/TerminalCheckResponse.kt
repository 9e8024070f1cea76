package com.eldarel.common.model.network.response

import kotlinx.serialization.Serializable

/**
 * The cashier terminal a typed-in code names, with the store it stands in; SearchMappers.mapTerminalCheck
 * carries these into UseAtCashier.
 */
@Serializable
data class TerminalCheckResponse(
    val terminalId: String? = null,
    val storeDistributorBrand: String? = null,
    val storeLocation: String? = null
)
