package com.eldarel.common.model.network.response

import kotlinx.serialization.Serializable

@Serializable
data class ResponseVoucherList(
    val vouchers: List<Voucher> = emptyList()
) {
    @Serializable
    class Voucher
}
