/*
 * Serializable request holding an e-wallet product and phone number, both non-null.
 */
package com.eldarel.common.model.network.request

import kotlinx.serialization.Serializable

@Serializable
data class CheckEWalletRequest(
        val eWalletProduct: String,
        val phoneNumber: String
)
