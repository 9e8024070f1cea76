/*
 * Serializable request body listing the wallet IDs to deassociate in one call.
 */
package com.eldarel.common.model.network.request

import kotlinx.serialization.Serializable

@Serializable
data class RequestWalletDeassociate(
    val walletIds: List<String>
)
