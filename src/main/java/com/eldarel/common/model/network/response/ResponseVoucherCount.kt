/*
 * Holds a single voucher count, null when the key is absent.
 */
package com.eldarel.common.model.network.response

import kotlinx.serialization.Serializable

@Serializable
data class ResponseVoucherCount(
    val count: Int? = null
)
