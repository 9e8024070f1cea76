package com.eldarel.common.model.network.request

import kotlinx.serialization.Serializable

/**
 * The fields are passed positionally; type is "wallet" or "balance", and walletName is set only
 * for a wallet.
 */
@Serializable
data class RedeemCashierRequest(
    val terminalIdQRString: String? = null,
    val distributionId: String? = null,
    val cardPin: String? = null,
    val amount: String? = null,
    val terminalId: String? = null,
    val type: String? = null,
    val walletName: String? = null
)
