package com.eldarel.common.model.network.response

import kotlinx.serialization.Serializable

@Serializable
data class ResponseVoucherStackList(
    val voucherStacks: List<VoucherStack> = emptyList()
) {
    @Serializable
    class VoucherStack
}
