/*
 * Describes a voucher list; a missing vouchers key gives an empty list. In each Voucher, id and
 * isVoucherActive have no default, so a voucher missing either one fails the whole decode. The
 * JSON key code is read into number, and isReachLimitDailyUsage falls back to false.
 */
package com.eldarel.common.model.network.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResponseVoucherList(
    val vouchers: List<Voucher> = emptyList()
) {
    /**
     * One voucher (eGift) of the list, with what the wallet's voucher table keeps of it
     * (VoucherMapper.toVoucher).
     */
    @Serializable
    data class Voucher(
        val id: String,
        val walletId: String? = null,
        val masterId: String? = null,
        @SerialName("code") val number: String? = null,
        val merchantMId: String? = null,
        val expiredAt: String? = null,
        val usedAt: String? = null,
        val status: String? = null,
        val name: String? = null,
        val imageUrl: String? = null,
        val minTransaction: Double? = null,
        val merchantName: String? = null,
        val totalEgift: Int? = null,
        val isReachLimitDailyUsage: Boolean = false,
        val globalStatus: String? = null,
        val isVoucherActive: Boolean
    )
}
