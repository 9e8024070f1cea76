package com.eldarel.common.model.network.request

import kotlinx.serialization.Serializable

/**
 * The fields are passed positionally.
 */
@Serializable
data class RequestRedeemVoucher(
    val number: String? = null,
    val mId: String? = null,
    val cashierCode: String? = null,
    val billNumber: String? = null,
    val amount: String? = null
)
