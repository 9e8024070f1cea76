/*
 * Decodes a check result: success, name, minTopUp and authorization, each optional.
 */
package com.eldarel.common.model.network.response

import kotlinx.serialization.Serializable

@Serializable
data class CheckEWalletResponse(
    val success: Boolean? = null,
    val name: String? = null,
    val minTopUp: MinTopUp? = null,
    val authorization: Authorization? = null
) {
    /**
     * amount stays null when missing.
     */
    @Serializable
    data class MinTopUp(
        val amount: Double? = null
    )

    /**
     * spendLimitAmount may be null.
     */
    @Serializable
    data class Authorization(
        val spendLimitAmount: Double? = null
    )
}
