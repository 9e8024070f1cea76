package com.eldarel.common.model.network.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResponseVoucherStackList(
    val voucherStacks: List<VoucherStack> = emptyList()
) {
    /**
     * One eGift of a stack (the vouchers of one eGift master), keyed as the voucher list's items
     * (VoucherMapper.fromVoucherStack).
     */
    @Serializable
    data class VoucherStack(
        val id: String,
        @SerialName("code") val number: String? = null,
        val merchantMId: String? = null,
        val expiredAt: String? = null,
        val usedAt: String? = null,
        val status: String? = null,
        val name: String? = null,
        val programName: String? = null,
        val imageUrl: String? = null
    )
}
