package com.eldarel.common.model.network.response

import kotlinx.serialization.Serializable

/**
 * The cashier terminal a scanned QR code names, with the store it stands in; SearchMappers.mapQrParse
 * carries these into UseAtCashier.
 */
@Serializable
data class QRParseResponse(
    val terminalId: String? = null,
    val storeDistributorBrand: String? = null,
    val storeLocation: String? = null
)
