package com.eldarel.common.model.network.response

import kotlinx.serialization.Serializable

/**
 * The account name, minimum top-up and authorization are read through functions of the same
 * names.
 */
@Serializable
data class CheckEWalletResponse(
    val success: Boolean? = null,
    private val name: String? = null,
    private val minTopUp: MinTopUp? = null,
    private val authorization: Authorization? = null
) {
    fun name(): String? = name

    fun minTopUp(): MinTopUp? = minTopUp

    fun authorization(): Authorization? = authorization

    @Serializable
    data class MinTopUp(
        val amount: Double? = null
    )

    @Serializable
    data class Authorization(
        val spendLimitAmount: Double? = null
    )
}
